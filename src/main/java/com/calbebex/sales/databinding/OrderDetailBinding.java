/*
 * Exposes the views of an order or outstanding-amount row as public final fields: amount, date,
 * company, due-date and number texts, two RelativeLayout containers, an image FrameLayout and a
 * footer text. A subclass passes the views positionally to the constructor, which forwards the
 * base state to ViewDataBinding and copies the views it keeps into the fields of the same name.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class OrderDetailBinding extends ViewDataBinding {

    // views
     public final TextView outstandingRowAmountText;
     public final TextView outstandingRowAmountTitle;
     /**
      * rowLayout and outstandingRowDetailLayout are both RelativeLayout, another pair that only
      * argument position tells apart.
      */
     public final RelativeLayout rowLayout;
     public final TextView outstandingRowCompanyName;
     public final TextView outstandingRowDateText;
     public final TextView outstandingRowDateTitle;
     public final RelativeLayout outstandingRowDetailLayout;
     public final AppCompatTextView outstandingRowDueDate;
     public final AppCompatTextView outstandingRowDueDays;
     public final AppCompatTextView outstandingRowNo;
     public final AppCompatTextView outstandingRowNoTitle;
     /**
      * imageContainer is the only FrameLayout, so a wrong view in that slot fails the type check
      * at the call site.
      */
     public final FrameLayout imageContainer;
     public final TextView outstandingRowPendingAmountText;
     /**
      * footerText is the last argument and follows outstandingRowPendingAmountText and
      * noteLabelText, so three TextView arguments in a row end the list.
      */
     public final TextView footerText;

    /**
     * Arguments are positional, and many share a type: outstandingRowDueDate,
     * outstandingRowDueDays, outstandingRowNo and outstandingRowNoTitle are all AppCompatTextView.
     * A shifted argument still compiles but fills the wrong field.
     */
    protected OrderDetailBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            TextView outstandingRowAmountText,
            TextView outstandingRowAmountTitle,
            RelativeLayout rowLayout,
            TextView outstandingRowCompanyName,
            TextView outstandingRowDateText,
            TextView outstandingRowDateTitle,
            RelativeLayout outstandingRowDetailLayout,
            AppCompatTextView outstandingRowDueDate,
            LinearLayout taxLayout,
            AppCompatTextView outstandingRowDueDays,
            AppCompatTextView outstandingRowNo,
            LinearLayout totalLayout,
            AppCompatTextView outstandingRowNoTitle,
            FrameLayout imageContainer,
            TextView outstandingRowPendingAmountText,
            TextView noteLabelText,
            TextView footerText
           ) {
        // Java requires this super call before the final fields below are assigned.
        super(bindingComponent, root, localFieldCount);

        this.outstandingRowAmountText = outstandingRowAmountText;
        this.outstandingRowAmountTitle = outstandingRowAmountTitle;
        this.rowLayout = rowLayout;
        this.outstandingRowCompanyName = outstandingRowCompanyName;
        this.outstandingRowDateText = outstandingRowDateText;
        this.outstandingRowDateTitle = outstandingRowDateTitle;
        this.outstandingRowDetailLayout = outstandingRowDetailLayout;
        this.outstandingRowDueDate = outstandingRowDueDate;
        this.outstandingRowDueDays = outstandingRowDueDays;
        this.outstandingRowNo = outstandingRowNo;
        this.outstandingRowNoTitle = outstandingRowNoTitle;
        this.imageContainer = imageContainer;
        this.outstandingRowPendingAmountText = outstandingRowPendingAmountText;
        this.footerText = footerText;
    }
}
