package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract base for a scrolling product form. The views kept here are final and set only in the
 * constructor.
 */
public abstract class FormScrollBinding extends ViewDataBinding {

    // views
     public final AppCompatButton submitButton;
     public final TextView codeText;
     public final TextView nameText;
     public final LinearLayout nameAndStockLayout;
     public final AppCompatTextView qtyText;
     public final AppCompatSpinner unitSpinner;
     public final AppCompatTextView rateText;
     public final LinearLayout rateLayout;
     public final LinearLayout discountLayout;
     public final NestedScrollView scrollView;
     public final LinearLayout deleteLayout;
     public final LinearLayout amountLayout;

    /**
     * Arguments are positional. Many share TextView or LinearLayout types: rateLayout,
     * discountLayout, deleteLayout and amountLayout are all LinearLayout. A shifted argument still
     * compiles but binds the wrong view.
     */
    protected FormScrollBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            AppCompatButton submitButton,
            TextView codeText,
            AppCompatTextView productCrossText,
            TextView nameText,
            RelativeLayout rateTextLayout,
            LinearLayout nameAndStockLayout,
            AppCompatTextView qtyText,
            AppCompatSpinner unitSpinner,
            AppCompatTextView rateText,
            LinearLayout rateLayout,
            LinearLayout discountLayout,
            NestedScrollView scrollView,
            AppCompatImageView multiUnitImage,
            LinearLayout deleteLayout,
            LinearLayout amountLayout
           ) {
        super(bindingComponent, root, localFieldCount);

        this.submitButton = submitButton;
        this.codeText = codeText;
        this.nameText = nameText;
        this.nameAndStockLayout = nameAndStockLayout;
        this.qtyText = qtyText;
        this.unitSpinner = unitSpinner;
        this.rateText = rateText;
        this.rateLayout = rateLayout;
        this.discountLayout = discountLayout;
        this.scrollView = scrollView;
        this.deleteLayout = deleteLayout;
        this.amountLayout = amountLayout;
    }
}
