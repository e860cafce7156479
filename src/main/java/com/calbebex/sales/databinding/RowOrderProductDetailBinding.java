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
    public final ImageView productImageView;
    public final TextView nameText;
    public final HorizontalScrollView quantityLayout;
    public final TextView quantityText;
    public final TextView rateText;
    public final TextView amountText;
    public final TextView unitText;
    public final AppCompatTextView multiUnitText;

    protected RowOrderProductDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           TextView remarkText, View dividerView, TextView crossText,
                                           TextView discountText, ImageView productImageView,
                                           TextView nameText, HorizontalScrollView quantityLayout,
                                           TextView quantityText, TextView rateText, TextView amountText,
                                           TextView unitText, AppCompatTextView multiUnitText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.remarkText = remarkText;
        this.dividerView = dividerView;
        this.crossText = crossText;
        this.discountText = discountText;
        this.productImageView = productImageView;
        this.nameText = nameText;
        this.quantityLayout = quantityLayout;
        this.quantityText = quantityText;
        this.rateText = rateText;
        this.amountText = amountText;
        this.unitText = unitText;
        this.multiUnitText = multiUnitText;
    }
}
