package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.utils.searchablespinner.SearchableSpinner;

/**
 * Base for a searchable form binding; its views are exposed as public final fields.
 */
public abstract class AbstractSearchableFormBinding extends ViewDataBinding {
    public final AppCompatTextView headerText;
    public final TextView labelText;
    public final TextView valueText;
    public final RadioButton firstRadio;
    public final TextView secondLabel;
    public final RadioButton secondRadio;
    public final SearchableSpinner searchSpinner;
    public final TextView amountText;
    public final TextView dateText;
    public final TextView statusText;
    public final AppCompatTextView actionText;
    public final LinearLayout detailsLayout;
    public final LinearLayout footerLayout;
    public final RecyclerView itemList;
    public final LinearLayout summaryLayout;
    public final LinearLayout buttonLayout;
    public final RadioGroup optionGroup;
    public final ToolbarBinding footerInclude;

    /**
     * Arguments are matched only by position. Reordering two parameters of the same type still
     * compiles, but each field then holds the wrong view.
     */
    protected AbstractSearchableFormBinding(Object _bindingComponent,
                                            View _root, int _localFieldCount, AppCompatTextView availableText,
                                            LinearLayout summaryLayout,
                                            Button buttonLayout,
                                            TextView clearText,
                                            TextView codeText,
                                            TextView countText, TextView detailText,
                                            RadioButton firstRadio,
                                            TextView firstRadioText,
                                            RadioButton fourthRadio,
                                            NestedScrollView nestedScrollView, SearchableSpinner nameSpinner,
                                            TextView nameText, TextView quantityText,
                                            TextView rateText, AppCompatTextView requiredText, LinearLayout
                                                    summaryDetailsLayout,
                                            LinearLayout buttonContainer, RecyclerView itemList,
                                            LinearLayout productLayout, LinearLayout radioGroup,
                                            RadioGroup itemColumn,
                                            TextView scrollIndicator, ToolbarBinding toolbarInclude) {
        super(_bindingComponent, _root, _localFieldCount);
        // Field names do not follow argument names; each field takes the argument named on the
        // right of its assignment.
        this.headerText = availableText;
        this.labelText = codeText;
        this.valueText = countText;
        this.firstRadio = firstRadio;
        // secondLabel takes the argument named firstRadioText, and secondRadio takes the one named
        // fourthRadio.
        this.secondLabel = firstRadioText;
        this.secondRadio = fourthRadio;
        this.searchSpinner = nameSpinner;
        this.amountText = nameText;
        this.dateText = quantityText;
        this.statusText = rateText;
        this.actionText = requiredText;
        this.detailsLayout = summaryDetailsLayout;
        this.footerLayout = buttonContainer;
        this.itemList = itemList;
        // summaryLayout is filled from productLayout, not from the argument named summaryLayout.
        this.summaryLayout = productLayout;
        // The buttonLayout field is the LinearLayout passed as radioGroup, not the Button argument
        // of the same name.
        this.buttonLayout = radioGroup;
        // optionGroup is the RadioGroup passed as itemColumn.
        this.optionGroup = itemColumn;
        this.footerInclude = toolbarInclude;
    }
}
