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
 * Base for filter screen bindings. Subclasses pass views by position, and the public final fields
 * are assigned once in the constructor.
 */
public abstract class ActivityConfirmEstimateBinding extends ViewDataBinding {

    public final AppCompatTextView titleText;
    public final TextView minPriceText;
    public final TextView maxPriceText;
    public final RadioButton primaryRadioButton;
    public final SearchableSpinner customerSpinner;
    public final TextView dateFromText;
    public final TextView dateToText;
    public final RadioButton secondaryRadioButton;
    public final TextView statusText;
    public final TextView resetText;
    public final AppCompatTextView applyText;
    public final LinearLayout filterLayout;
    public final LinearLayout bottomLayout;
    public final RecyclerView recyclerView;
    public final LinearLayout emptyLayout;
    public final LinearLayout progressLayout;
    public final RadioGroup typeRadioGroup;
    public final ToolbarBinding loadingState;

    /**
     * Subclasses must follow this exact parameter order. Many neighbouring parameters are
     * TextView, so passing them in the wrong order still compiles and puts views in the wrong
     * fields.
     */
    protected ActivityConfirmEstimateBinding(Object
                                     bindingComponent, View root, int localFieldCount,
                             AppCompatTextView titleText, LinearLayout actionToolbar,
                             Button addButton,
                             TextView backButton,
                             TextView minPriceText,
                             TextView maxPriceText,
                             TextView clearText,
                             RadioButton primaryRadioButton,
                             SearchableSpinner customerSpinner,
                             TextView dateFromText,
                             TextView dateToText,
                             RadioButton secondaryRadioButton,
                             NestedScrollView scrollView,
                             TextView statusText,
                             TextView resetText,
                             AppCompatTextView applyText,
                             LinearLayout filterLayout,
                             LinearLayout bottomLayout,
                             RecyclerView recyclerView,
                             LinearLayout emptyLayout,
                             LinearLayout progressLayout,
                             RadioGroup typeRadioGroup,
                             TextView applyButton,
                             ToolbarBinding loadingState) {

        // localFieldCount goes unchanged to ViewDataBinding, which sizes its observed field table
        // from it.
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.minPriceText = minPriceText;
        this.maxPriceText = maxPriceText;
        this.primaryRadioButton = primaryRadioButton;
        this.customerSpinner = customerSpinner;
        this.dateFromText = dateFromText;
        this.dateToText = dateToText;
        this.secondaryRadioButton = secondaryRadioButton;
        this.statusText = statusText;
        this.resetText = resetText;
        this.applyText = applyText;
        this.filterLayout = filterLayout;
        this.bottomLayout = bottomLayout;
        this.recyclerView = recyclerView;
        this.emptyLayout = emptyLayout;
        this.progressLayout = progressLayout;
        this.typeRadioGroup = typeRadioGroup;
        this.loadingState = loadingState;
    }


}
