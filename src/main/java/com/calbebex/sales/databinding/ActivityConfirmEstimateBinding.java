/*
 * Exposes the screen's views as typed final fields. These are the customer, date and amount texts,
 * a radio group with two buttons, a searchable spinner with its type title, parent-customer texts
 * with an error text, a recycler with its empty and progress layouts, and an included toolbar
 * binding held as loadingState. A concrete subclass passes the views in the constructor's fixed
 * order, and each stored view is assigned once.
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

/**
 * Base for filter screen bindings. Subclasses pass views by position, and the public final fields
 * are assigned once in the constructor.
 */
public abstract class ActivityConfirmEstimateBinding extends ViewDataBinding {

    /**
     * titleText is a view of its own, separate from the toolbar binding stored in loadingState.
     */
    public final AppCompatTextView titleText;
    public final TextView confirmEstimateCustomerTextView;
    public final TextView confirmEstimateDateTextView;
    /**
     * Both radio buttons are kept as fields as well as their group, so a caller can check one
     * button directly or read the checked id from confirmEstimateRadioGroup.
     */
    public final RadioButton primaryRadioButton;
    public final SearchableSpinner confirmEstimateEstimateToSpinner;
    public final TextView confirmEstimateEstimateToTypeTitle;
    public final TextView confirmEstimateFinalAmountTextView;
    public final RadioButton secondaryRadioButton;
    public final TextView confirmEstimateParentCustomerNameTitle;
    public final TextView confirmEstimateParentCustomerTextView;
    /**
     * The only AppCompatTextView in the parent-customer group; the title and value fields beside
     * it are plain TextView.
     */
    public final AppCompatTextView confirmEstimateParentNameError;
    public final LinearLayout filterLayout;
    public final LinearLayout bottomLayout;
    public final RecyclerView recyclerView;
    /**
     * emptyLayout and progressLayout are plain LinearLayouts here, not included bindings, so none
     * of their child views are exposed as fields.
     */
    public final LinearLayout emptyLayout;
    public final LinearLayout progressLayout;
    public final RadioGroup confirmEstimateRadioGroup;
    /**
     * Holds a ToolbarBinding, which is a binding object for an included layout and not a View; the
     * views inside that layout are reached through this object.
     */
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
                             TextView confirmEstimateCustomerTextView,
                             TextView confirmEstimateDateTextView,
                             TextView clearText,
                             RadioButton primaryRadioButton,
                             SearchableSpinner confirmEstimateEstimateToSpinner,
                             TextView confirmEstimateEstimateToTypeTitle,
                             TextView confirmEstimateFinalAmountTextView,
                             RadioButton secondaryRadioButton,
                             NestedScrollView scrollView,
                             TextView confirmEstimateParentCustomerNameTitle,
                             TextView confirmEstimateParentCustomerTextView,
                             AppCompatTextView confirmEstimateParentNameError,
                             LinearLayout filterLayout,
                             LinearLayout bottomLayout,
                             RecyclerView recyclerView,
                             LinearLayout emptyLayout,
                             LinearLayout progressLayout,
                             RadioGroup confirmEstimateRadioGroup,
                             TextView applyButton,
                             ToolbarBinding loadingState) {

        // localFieldCount goes unchanged to ViewDataBinding, which sizes its observed field table
        // from it.
        super(bindingComponent, root, localFieldCount);
        // Assignments follow the field declarations; every stored field gets its same-named
        // parameter, so a renamed parameter needs its assignment renamed too.
        this.titleText = titleText;
        this.confirmEstimateCustomerTextView = confirmEstimateCustomerTextView;
        this.confirmEstimateDateTextView = confirmEstimateDateTextView;
        this.primaryRadioButton = primaryRadioButton;
        this.confirmEstimateEstimateToSpinner = confirmEstimateEstimateToSpinner;
        this.confirmEstimateEstimateToTypeTitle = confirmEstimateEstimateToTypeTitle;
        this.confirmEstimateFinalAmountTextView = confirmEstimateFinalAmountTextView;
        this.secondaryRadioButton = secondaryRadioButton;
        this.confirmEstimateParentCustomerNameTitle = confirmEstimateParentCustomerNameTitle;
        this.confirmEstimateParentCustomerTextView = confirmEstimateParentCustomerTextView;
        this.confirmEstimateParentNameError = confirmEstimateParentNameError;
        this.filterLayout = filterLayout;
        this.bottomLayout = bottomLayout;
        this.recyclerView = recyclerView;
        this.emptyLayout = emptyLayout;
        this.progressLayout = progressLayout;
        this.confirmEstimateRadioGroup = confirmEstimateRadioGroup;
        // loadingState is the last constructor parameter, so it is also the last field set.
        this.loadingState = loadingState;
    }


}
