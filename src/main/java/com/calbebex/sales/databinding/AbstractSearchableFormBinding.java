/*
 * Base binding for a form with two radio buttons, a RadioGroup, a SearchableSpinner, a final
 * amount text, parent customer text views, a product list and a toolbar include. The protected
 * constructor receives the subclass's views by position and keeps them in public final fields for
 * screen code to read. The RadioGroup and both radio buttons are held as separate fields.
 */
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

public abstract class AbstractSearchableFormBinding extends ViewDataBinding {
    public final AppCompatTextView headerText;
    public final TextView labelText;
    public final TextView valueText;
    public final RadioButton confirmOrderDirectRb;
    public final TextView confirmOrderFinalAmountTextView;
    public final RadioButton confirmOrderIndirectRb;
    public final SearchableSpinner confirmOrderOrderToSpinner;
    public final TextView confirmOrderOrderToTypeTitle;
    public final TextView confirmOrderParentCustomerNameTitle;
    public final TextView confirmOrderParentCustomerTextView;
    public final AppCompatTextView actionText;
    public final LinearLayout detailsLayout;
    public final LinearLayout footerLayout;
    public final RecyclerView itemList;
    public final LinearLayout confirmOrderProductListLayout;
    public final LinearLayout buttonLayout;
    public final RadioGroup optionGroup;
    public final ToolbarBinding footerInclude;

    /**
     * Positional examples: availableText becomes headerText, codeText becomes labelText, countText
     * becomes valueText, requiredText becomes actionText, summaryDetailsLayout becomes
     * detailsLayout and buttonContainer becomes footerLayout. A subclass must pass views in
     * exactly this parameter order.
     */
    protected AbstractSearchableFormBinding(Object _bindingComponent,
                                            View _root, int _localFieldCount, AppCompatTextView availableText,
                                            LinearLayout summaryLayout,
                                            Button buttonLayout,
                                            TextView clearText,
                                            TextView codeText,
                                            TextView countText, TextView detailText,
                                            RadioButton confirmOrderDirectRb,
                                            TextView confirmOrderFinalAmountTextView,
                                            RadioButton confirmOrderIndirectRb,
                                            NestedScrollView nestedScrollView, SearchableSpinner confirmOrderOrderToSpinner,
                                            TextView confirmOrderOrderToTypeTitle, TextView confirmOrderParentCustomerNameTitle,
                                            TextView confirmOrderParentCustomerTextView, AppCompatTextView requiredText, LinearLayout
                                                    summaryDetailsLayout,
                                            LinearLayout buttonContainer, RecyclerView itemList,
                                            LinearLayout confirmOrderProductListLayout, LinearLayout radioGroup,
                                            RadioGroup itemColumn,
                                            TextView scrollIndicator, ToolbarBinding toolbarInclude) {
        super(_bindingComponent, _root, _localFieldCount);
        // Some field names do not follow argument names; each field takes the argument named on
        // the right of its assignment.
        this.headerText = availableText;
        this.labelText = codeText;
        this.valueText = countText;
        this.confirmOrderDirectRb = confirmOrderDirectRb;
        this.confirmOrderFinalAmountTextView = confirmOrderFinalAmountTextView;
        this.confirmOrderIndirectRb = confirmOrderIndirectRb;
        this.confirmOrderOrderToSpinner = confirmOrderOrderToSpinner;
        this.confirmOrderOrderToTypeTitle = confirmOrderOrderToTypeTitle;
        this.confirmOrderParentCustomerNameTitle = confirmOrderParentCustomerNameTitle;
        this.confirmOrderParentCustomerTextView = confirmOrderParentCustomerTextView;
        this.actionText = requiredText;
        this.detailsLayout = summaryDetailsLayout;
        this.footerLayout = buttonContainer;
        this.itemList = itemList;
        this.confirmOrderProductListLayout = confirmOrderProductListLayout;
        // The field buttonLayout is a LinearLayout taken from the argument named radioGroup. The
        // Button parameter that shares the field's name is a different view.
        this.buttonLayout = radioGroup;
        // optionGroup, the only RadioGroup field, comes from the argument named itemColumn.
        this.optionGroup = itemColumn;
        // The toolbar include is stored as footerInclude, so toolbar views are reached through
        // that field even though its name says footer.
        this.footerInclude = toolbarInclude;
    }
}
