package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a text row: number, status, account and amount text inside a row layout.
 */
public abstract class RowTextLayout extends ViewDataBinding {


    // views
    public final TextView numberText;
    public final TextView statusText;
    public final TextView accountText;
    public final LinearLayout rowLayout;
    public final TextView amountText;

    /**
     * A subclass must pass its eight text views and layout in exactly this order. All the text
     * views share a type, so a swap still compiles.
     */
    protected RowTextLayout(Object component, View root, int localFieldCount,
                            TextView numberText, TextView topLeftText,
                            TextView statusText, TextView accountText,
                            TextView bottomLeftText, LinearLayout rowLayout,
                            TextView amountText, TextView bottomRightText)
    {
        super(
                component,
                root,
                localFieldCount
        );

        this.numberText = numberText;
        this.statusText = statusText;
        this.accountText = accountText;
        this.rowLayout = rowLayout;
        this.amountText = amountText;
    }

}
