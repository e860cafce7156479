/*
 * Holds final references to a header's views: title, subtitle and action texts, a delete button,
 * and name, unit, quantity and rate texts. Each is set once by the protected constructor.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderBinding extends ViewDataBinding {

    public final TextView titleTextView;

    public final ImageButton subConfirmDeleteButton;

    public final TextView subtitleTextView;

    public final AppCompatTextView actionTextView;

    public final TextView subConfirmNameTextView;

    public final TextView subConfirmProdUnit;

    public final TextView subConfirmProductQtyTextView;

    public final TextView subConfirmRateTextView;

    protected HeaderBinding(Object bindingComponent, View root, int localFieldCount,
            TextView bodyTextView, TextView titleTextView, ImageButton subConfirmDeleteButton,
            TextView subtitleTextView, AppCompatTextView headerTextAction,
            RelativeLayout headerLayout, HorizontalScrollView contentLayout, TextView subConfirmNameTextView,
            TextView subConfirmProdUnit, TextView transactionAmountText, TextView subConfirmProductQtyTextView,
            HorizontalScrollView rootLayout, TextView subConfirmRateTextView) {
        super(bindingComponent, root, localFieldCount);
        // The titleTextView field is filled from the bodyTextView argument, not from the parameter
        // that is named titleTextView. actionTextView likewise takes headerTextAction, and every
        // other field takes the argument of its own name.
        this.titleTextView = bodyTextView;
        this.subConfirmDeleteButton = subConfirmDeleteButton;
        this.subtitleTextView = subtitleTextView;
        this.actionTextView = headerTextAction;
        // The four subConfirm texts are TextView parameters placed among other TextView
        // parameters, so only their position decides which view each field holds.
        this.subConfirmNameTextView = subConfirmNameTextView;
        this.subConfirmProdUnit = subConfirmProdUnit;
        this.subConfirmProductQtyTextView = subConfirmProductQtyTextView;
        this.subConfirmRateTextView = subConfirmRateTextView;
    }

}
