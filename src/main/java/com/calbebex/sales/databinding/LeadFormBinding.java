/*
 * Abstract data binding base that holds references to the views of a form row. These are a
 * container, title and label text, an input field with left and right icons, and a set of
 * sub-product quantity, rate, remark, unit, tax, discount and base-rate views. A concrete binding
 * finds the views and passes them to the protected constructor. That constructor hands the binding
 * component, root and local-field count to ViewDataBinding and stores the views in public final
 * fields for callers to read directly.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class LeadFormBinding extends ViewDataBinding {
    /**
     * Each field is assigned once in the constructor and can be read by any code that holds the
     * binding.
     */
    public final FrameLayout container;
    public final TextView titleView;
    public final AppCompatTextView subProductBaseQtyRateTextView;
    public final EditText inputEditText;
    public final ImageView leftIconView;
    public final ImageView rightIconView;
    public final TextView subProductNameTextView;
    public final AppCompatTextView subProductOfferDiscountTextView;
    public final EditText subProductQuantityEditText;
    public final EditText subProductRateEditText;
    public final EditText subProductRemarkEditText;
    public final TextView labelView;
    public final TextView subProductTaxTextView;
    public final AppCompatSpinner subProductUnitSpinner;
    public final TextView subProductUnitTextView;

    /**
     * The parameter order is the contract with subclasses, which pass views by position. Several
     * parameters of the same type sit next to each other, so a swap compiles without error.
     */
    protected LeadFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              FrameLayout container, TextView titleView,
                              AppCompatTextView subProductBaseQtyRateTextView, EditText inputEditText,
                              ImageView leftIconView, RelativeLayout contentLayout,
                              ImageView rightIconView, TextView subProductNameTextView,
                              AppCompatTextView subProductOfferDiscountTextView, EditText subProductQuantityEditText,
                              LinearLayout horizontalLayout, LinearLayout verticalLayout,
                              EditText subProductRateEditText, EditText subProductRemarkEditText, TextView labelView,
                              TextView subProductTaxTextView, AppCompatSpinner subProductUnitSpinner,
                              TextView subProductUnitTextView) {
        // The library sets up its root and local-field tracking before any view field is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.titleView = titleView;
        this.subProductBaseQtyRateTextView = subProductBaseQtyRateTextView;
        this.inputEditText = inputEditText;
        this.leftIconView = leftIconView;
        this.rightIconView = rightIconView;
        this.subProductNameTextView = subProductNameTextView;
        this.subProductOfferDiscountTextView = subProductOfferDiscountTextView;
        this.subProductQuantityEditText = subProductQuantityEditText;
        this.subProductRateEditText = subProductRateEditText;
        this.subProductRemarkEditText = subProductRemarkEditText;
        this.labelView = labelView;
        this.subProductTaxTextView = subProductTaxTextView;
        this.subProductUnitSpinner = subProductUnitSpinner;
        this.subProductUnitTextView = subProductUnitTextView;
    }
}
