/*
 * Holds final references to one row's widgets: a delete ImageButton and an ImageView. It also
 * keeps text views for name, rate, remark, product quantity, product unit, multi-unit, title and
 * subtitle. The protected constructor passes its first three arguments to ViewDataBinding and
 * copies each widget into the field of the same name.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class TitleBarBinding extends ViewDataBinding {

    public final ImageButton subConfirmDeleteButton;
    public final TextView subConfirmRateTextView;
    public final TextView subConfirmNameTextView;
    public final TextView subConfirmRemarkTextView;
    public final AppCompatTextView subConfirmMultiUnit;
    public final ImageView subConfirmImageView;
    public final TextView subtitleText;
    public final TextView subConfirmProductQtyTextView;
    public final TextView subConfirmProdUnit;
    public final TextView titleText;

    /**
     * Most stored widgets are TextView or AppCompatTextView, so a subclass can swap two text
     * arguments without a compile error and the fields would show each other's text. Keep the
     * argument order matched to the parameter names.
     */
    protected TitleBarBinding(Object compo, View view, int c, TextView titleText, ImageButton subConfirmDeleteButton, TextView subConfirmRateTextView, ImageView subConfirmImageView, LinearLayout menuLayout, AppCompatTextView subConfirmMultiUnit, TextView subConfirmNameTextView, TextView subConfirmRemarkTextView, TextView separatorText, TextView subConfirmProductQtyTextView, TextView subtitleText, TextView subConfirmProdUnit, HorizontalScrollView scrollView) {
        super(compo, view, c);
        this.subConfirmDeleteButton = subConfirmDeleteButton;
        this.subConfirmRateTextView = subConfirmRateTextView;
        this.subConfirmNameTextView = subConfirmNameTextView;
        this.subConfirmRemarkTextView = subConfirmRemarkTextView;
        this.subConfirmMultiUnit = subConfirmMultiUnit;
        this.subConfirmImageView = subConfirmImageView;
        this.subtitleText = subtitleText;
        this.subConfirmProductQtyTextView = subConfirmProductQtyTextView;
        this.subConfirmProdUnit = subConfirmProdUnit;
        this.titleText = titleText;
    }
}
