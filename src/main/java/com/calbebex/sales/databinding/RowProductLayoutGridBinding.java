/*
 * Declares nineteen views of a cart product row as public final fields, set once when a subclass
 * calls the protected constructor and never reassigned. The constructor hands the component, root
 * and local field count to ViewDataBinding. It then stores each view argument in the field of the
 * same name, in the order the parameters are listed.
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

/**
 * Base for a product row of the order cart: image, name, offer, rate and discount, quantity and unit, stock, bundle quantity, amount, tax and remark.
 */
public abstract class RowProductLayoutGridBinding extends ViewDataBinding {

    /**
     * offerTextLayout is a FrameLayout, the only one among these fields.
     */
    public final FrameLayout offerTextLayout;
    public final TextView amountTextView;
    public final LinearLayout bundleQtyLayout;
    public final TextView bundleQtyTextView;
    /**
     * discountEditText, quantityEditText, rateEditText and remarkEditText are the four EditText
     * fields.
     */
    public final EditText discountEditText;
    public final ImageView imageView;
    public final RelativeLayout imageViewLayout;
    public final ImageView isNewImageView;
    public final TextView nameTextView;
    public final AppCompatTextView offerDiscountTextView;
    public final EditText quantityEditText;
    public final LinearLayout quantityLayout;
    public final LinearLayout rateDiscountLayout;
    public final EditText rateEditText;
    public final EditText remarkEditText;
    public final TextView stockTextView;
    public final TextView taxTextView;
    /**
     * The unit is held twice, as unitSpinner and as unitTextView, two different widget types side
     * by side.
     */
    public final AppCompatSpinner unitSpinner;
    public final TextView unitTextView;

    /**
     * Nineteen views arrive in sequence and several types repeat: six TextViews, four EditTexts,
     * three LinearLayouts and two ImageViews. Swapping two of one type in a subclass call still
     * compiles and binds the wrong fields.
     */
    protected RowProductLayoutGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 FrameLayout offerTextLayout, TextView amountTextView,
                                 LinearLayout bundleQtyLayout, TextView bundleQtyTextView,
                                 EditText discountEditText, ImageView imageView,
                                 RelativeLayout imageViewLayout, ImageView isNewImageView,
                                 TextView nameTextView, AppCompatTextView offerDiscountTextView,
                                 EditText quantityEditText, LinearLayout quantityLayout,
                                 LinearLayout rateDiscountLayout, EditText rateEditText,
                                 EditText remarkEditText, TextView stockTextView, TextView taxTextView,
                                 AppCompatSpinner unitSpinner, TextView unitTextView) {
        // The superclass is set up before any field here is assigned, so no field holds its view
        // during its constructor.
        super(_bindingComponent, _root, _localFieldCount);
        this.offerTextLayout = offerTextLayout;
        this.amountTextView = amountTextView;
        this.bundleQtyLayout = bundleQtyLayout;
        this.bundleQtyTextView = bundleQtyTextView;
        this.discountEditText = discountEditText;
        this.imageView = imageView;
        this.imageViewLayout = imageViewLayout;
        this.isNewImageView = isNewImageView;
        this.nameTextView = nameTextView;
        this.offerDiscountTextView = offerDiscountTextView;
        this.quantityEditText = quantityEditText;
        this.quantityLayout = quantityLayout;
        this.rateDiscountLayout = rateDiscountLayout;
        this.rateEditText = rateEditText;
        this.remarkEditText = remarkEditText;
        this.stockTextView = stockTextView;
        this.taxTextView = taxTextView;
        this.unitSpinner = unitSpinner;
        this.unitTextView = unitTextView;
    }
}
