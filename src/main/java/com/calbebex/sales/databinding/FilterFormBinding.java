/*
 * Holds final references to the views of a form screen with a date, a customer and a parent
 * customer, and a direct or indirect choice. Its other views are a searchable spinner, attribute
 * and filter rows, a product list with an empty view, a tax container, a final amount and a
 * continue button. A subclass passes them to the protected constructor in parameter order, and the
 * constructor stores each once after the ViewDataBinding setup. Callers then read and fill these
 * fields directly.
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
 * Base for the sale quotation confirmation: date, customer, the owner it goes to, attributes, the product cart with taxes and total.
 */
public abstract class FilterFormBinding extends ViewDataBinding {

    public final AppCompatTextView addChargeButton;
    public final LinearLayout attributeLayout;
    public final Button continueButton;
    public final TextView customerNameLabel;
    public final TextView confirmSqCustomerTextView;
    public final TextView dateText;
    public final TextView dateLabel;
    /**
     * directRadio and indirectRadio are held apart from confirmSqRadioGroup, so code can check
     * either the group or each button on its own.
     */
    public final RadioButton directRadio;
    public final TextView confirmSqFinalAmountTextView;
    public final RadioButton indirectRadio;
    public final NestedScrollView scrollView;
    public final TextView confirmSqParentCustomerNameTitle;
    public final TextView confirmSqParentCustomerTextView;
    public final AppCompatTextView confirmSqParentNameError;
    public final LinearLayout filterLayout;
    public final LinearLayout confirmSqProductEmptyView;
    public final RecyclerView productRecycler;
    public final LinearLayout confirmSqProductListLayout;
    public final LinearLayout taxContainer;
    public final RadioGroup confirmSqRadioGroup;
    /**
     * A SearchableSpinner from the app's utils package, so the subclass cast needs that class in
     * the layout, not a plain Spinner.
     */
    public final SearchableSpinner confirmSqSqToSpinner;
    public final TextView confirmSqSqToTypeTitle;
    public final TextView titleText;
    public final ToolbarBinding toolbarLayout;

    /**
     * Many arguments share a type: nine TextViews, five LinearLayouts and two RadioButtons, and
     * each AppCompatTextView also fits any TextView slot. A swap among them compiles and binds a
     * field to the wrong view, so the parameter order here is the only link between a field and
     * its view.
     */
    protected FilterFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                AppCompatTextView addChargeButton, LinearLayout attributeLayout,
                                Button continueButton, TextView customerNameLabel, TextView confirmSqCustomerTextView,
                                TextView dateText, TextView dateLabel, RadioButton directRadio,
                                TextView confirmSqFinalAmountTextView, RadioButton indirectRadio,
                                NestedScrollView scrollView, TextView confirmSqParentCustomerNameTitle, TextView confirmSqParentCustomerTextView,
                                AppCompatTextView confirmSqParentNameError, LinearLayout filterLayout,
                                LinearLayout confirmSqProductEmptyView, RecyclerView productRecycler,
                                LinearLayout confirmSqProductListLayout, LinearLayout taxContainer,
                                RadioGroup confirmSqRadioGroup, SearchableSpinner confirmSqSqToSpinner,
                                TextView confirmSqSqToTypeTitle, TextView titleText, ToolbarBinding toolbarLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addChargeButton = addChargeButton;
        this.attributeLayout = attributeLayout;
        this.continueButton = continueButton;
        this.customerNameLabel = customerNameLabel;
        this.confirmSqCustomerTextView = confirmSqCustomerTextView;
        this.dateText = dateText;
        this.dateLabel = dateLabel;
        this.directRadio = directRadio;
        this.confirmSqFinalAmountTextView = confirmSqFinalAmountTextView;
        this.indirectRadio = indirectRadio;
        this.scrollView = scrollView;
        this.confirmSqParentCustomerNameTitle = confirmSqParentCustomerNameTitle;
        this.confirmSqParentCustomerTextView = confirmSqParentCustomerTextView;
        this.confirmSqParentNameError = confirmSqParentNameError;
        this.filterLayout = filterLayout;
        this.confirmSqProductEmptyView = confirmSqProductEmptyView;
        this.productRecycler = productRecycler;
        this.confirmSqProductListLayout = confirmSqProductListLayout;
        this.taxContainer = taxContainer;
        this.confirmSqRadioGroup = confirmSqRadioGroup;
        this.confirmSqSqToSpinner = confirmSqSqToSpinner;
        this.confirmSqSqToTypeTitle = confirmSqSqToTypeTitle;
        this.titleText = titleText;
        this.toolbarLayout = toolbarLayout;
    }
}
