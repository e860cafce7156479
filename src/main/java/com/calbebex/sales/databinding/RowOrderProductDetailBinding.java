/*
 * Holds the views of an order's product row as public final fields, set once by a subclass through
 * the protected constructor and never reassigned. The constructor forwards the component, root and
 * local field count to ViewDataBinding, then copies its twelve view arguments one to one.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a product row of an order: image, name, quantity and unit, rate, discount, amount, multi-unit text and remark.
 */
public abstract class RowOrderProductDetailBinding extends ViewDataBinding {

    public final TextView remarkText;
    public final View dividerView;
    public final TextView crossText;
    public final TextView discountText;
    public final ImageView subOrderProdImage;
    public final TextView nameText;
    /**
     * subOrderProdQty is a HorizontalScrollView; the quantity text is in subOrderProdQtyTextView.
     */
    public final HorizontalScrollView subOrderProdQty;
    public final TextView subOrderProdQtyTextView;
    public final TextView rateText;
    public final TextView subOrderProdTotal;
    public final TextView unitText;
    public final AppCompatTextView subOrderSubProductTextView;

    /**
     * Eight of the view arguments are plain TextView, so the compiler cannot catch two of them
     * swapped in a subclass call.
     */
    protected RowOrderProductDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           TextView remarkText, View dividerView, TextView crossText,
                                           TextView discountText, ImageView subOrderProdImage,
                                           TextView nameText, HorizontalScrollView subOrderProdQty,
                                           TextView subOrderProdQtyTextView, TextView rateText, TextView subOrderProdTotal,
                                           TextView unitText, AppCompatTextView subOrderSubProductTextView) {
        // Fields are assigned after this returns, so they are still null during the superclass
        // constructor.
        super(_bindingComponent, _root, _localFieldCount);
        this.remarkText = remarkText;
        this.dividerView = dividerView;
        this.crossText = crossText;
        this.discountText = discountText;
        this.subOrderProdImage = subOrderProdImage;
        this.nameText = nameText;
        this.subOrderProdQty = subOrderProdQty;
        this.subOrderProdQtyTextView = subOrderProdQtyTextView;
        this.rateText = rateText;
        this.subOrderProdTotal = subOrderProdTotal;
        this.unitText = unitText;
        this.subOrderSubProductTextView = subOrderSubProductTextView;
    }
}
