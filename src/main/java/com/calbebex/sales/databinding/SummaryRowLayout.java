/*
 * Keeps a LinearLayout and three text views of a summary row. They are chosen from the seven views
 * a subclass passes in.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class SummaryRowLayout extends ViewDataBinding {


    // views
    public final LinearLayout rootLayout;
    public final AppCompatTextView pbAmountText;
    public final AppCompatTextView pbBillNoText;
    public final AppCompatTextView pbPendingAmountText;

    /**
     * The value1, value2 and value3 parameters sit between the kept views, so arguments must
     * follow this order for each field to get its intended text view.
     */
    protected SummaryRowLayout(Object component, View root, int localFieldCount,
                               LinearLayout rootLayout, AppCompatTextView pbAmountText,
                               AppCompatTextView value1, AppCompatTextView pbBillNoText,
                               AppCompatTextView value2, AppCompatTextView pbPendingAmountText,
                               AppCompatTextView value3)
    {
        super(
                component,
                root,
                localFieldCount
        );

        this.rootLayout = rootLayout;
        this.pbAmountText = pbAmountText;
        this.pbBillNoText = pbBillNoText;
        this.pbPendingAmountText = pbPendingAmountText;
    }

}
