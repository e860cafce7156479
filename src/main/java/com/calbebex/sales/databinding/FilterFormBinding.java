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
    public final TextView customerNameText;
    public final TextView dateText;
    public final TextView dateLabel;
    public final RadioButton directRadio;
    public final TextView grandTotalText;
    public final RadioButton indirectRadio;
    public final NestedScrollView scrollView;
    public final TextView ownerLabel;
    public final TextView ownerNameText;
    public final AppCompatTextView ownerErrorText;
    public final LinearLayout filterLayout;
    public final LinearLayout emptyCartView;
    public final RecyclerView productRecycler;
    public final LinearLayout cartContentView;
    public final LinearLayout taxContainer;
    public final RadioGroup ownerTypeGroup;
    public final SearchableSpinner ownerSpinner;
    public final TextView ownerTypeLabel;
    public final TextView titleText;
    public final ToolbarBinding toolbarLayout;

    protected FilterFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                AppCompatTextView addChargeButton, LinearLayout attributeLayout,
                                Button continueButton, TextView customerNameLabel, TextView customerNameText,
                                TextView dateText, TextView dateLabel, RadioButton directRadio,
                                TextView grandTotalText, RadioButton indirectRadio,
                                NestedScrollView scrollView, TextView ownerLabel, TextView ownerNameText,
                                AppCompatTextView ownerErrorText, LinearLayout filterLayout,
                                LinearLayout emptyCartView, RecyclerView productRecycler,
                                LinearLayout cartContentView, LinearLayout taxContainer,
                                RadioGroup ownerTypeGroup, SearchableSpinner ownerSpinner,
                                TextView ownerTypeLabel, TextView titleText, ToolbarBinding toolbarLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addChargeButton = addChargeButton;
        this.attributeLayout = attributeLayout;
        this.continueButton = continueButton;
        this.customerNameLabel = customerNameLabel;
        this.customerNameText = customerNameText;
        this.dateText = dateText;
        this.dateLabel = dateLabel;
        this.directRadio = directRadio;
        this.grandTotalText = grandTotalText;
        this.indirectRadio = indirectRadio;
        this.scrollView = scrollView;
        this.ownerLabel = ownerLabel;
        this.ownerNameText = ownerNameText;
        this.ownerErrorText = ownerErrorText;
        this.filterLayout = filterLayout;
        this.emptyCartView = emptyCartView;
        this.productRecycler = productRecycler;
        this.cartContentView = cartContentView;
        this.taxContainer = taxContainer;
        this.ownerTypeGroup = ownerTypeGroup;
        this.ownerSpinner = ownerSpinner;
        this.ownerTypeLabel = ownerTypeLabel;
        this.titleText = titleText;
        this.toolbarLayout = toolbarLayout;
    }
}
