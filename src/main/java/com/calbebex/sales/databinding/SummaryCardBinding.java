/*
 * Exposes the views of a summary card as public final fields: title, subtitle and value texts, a
 * row number and a status text, and the row's RelativeLayout. A subclass passes the views
 * positionally to the constructor, which forwards the base state to ViewDataBinding and copies the
 * views it keeps into fields.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class SummaryCardBinding extends ViewDataBinding {

    // views
     public final AppCompatTextView titleText;
     public final AppCompatTextView subtitleText;
     public final AppCompatTextView valueText;
     public final AppCompatTextView rowSalesReturnNo;
     public final RelativeLayout rowLayout;
     public final AppCompatTextView rowSalesReturnStatus;

    /**
     * Two RelativeLayout arguments, leadingLayout and rowLayout, are separated only by
     * rowSalesReturnNo, and six arguments are AppCompatTextView, so a shifted argument compiles
     * and binds the wrong view.
     */
    protected SummaryCardBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            AppCompatTextView titleText,
            AppCompatTextView subtitleText,
            AppCompatTextView valueText,
            RelativeLayout leadingLayout,
            AppCompatTextView rowSalesReturnNo,
            RelativeLayout rowLayout,
            AppCompatTextView rowSalesReturnStatus,
            LinearLayout containerLayout
           ) {
        super(bindingComponent, root, localFieldCount);

        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.rowSalesReturnNo = rowSalesReturnNo;
        this.rowLayout = rowLayout;
        this.rowSalesReturnStatus = rowSalesReturnStatus;
    }
}
