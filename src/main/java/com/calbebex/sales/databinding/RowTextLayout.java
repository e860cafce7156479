/*
 * Keeps references to a row's id, date, amount and quantity text views and its LinearLayout. These
 * are taken from the eight views a subclass passes to the constructor.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RowTextLayout extends ViewDataBinding {


    // views
    public final TextView subDispatchAmount;
    public final TextView subDispatchDate;
    public final TextView subDispatchId;
    public final LinearLayout rowLayout;
    public final TextView subDispatchQty;

    /**
     * The kept and the other TextView parameters alternate. A subclass must pass them in exactly
     * this order, or a field gets the wrong view without any compile error.
     */
    protected RowTextLayout(Object component, View root, int localFieldCount,
                            TextView subDispatchAmount, TextView topLeftText,
                            TextView subDispatchDate, TextView subDispatchId,
                            TextView bottomLeftText, LinearLayout rowLayout,
                            TextView subDispatchQty, TextView bottomRightText)
    {
        super(
                component,
                root,
                localFieldCount
        );

        // Only the views named by the fields below are stored.
        this.subDispatchAmount = subDispatchAmount;
        this.subDispatchDate = subDispatchDate;
        this.subDispatchId = subDispatchId;
        this.rowLayout = rowLayout;
        this.subDispatchQty = subDispatchQty;
    }

}
