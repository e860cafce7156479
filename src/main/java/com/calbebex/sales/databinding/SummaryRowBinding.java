/*
 * Exposes the views of a summary row as public final fields: title, subtitle and value texts, a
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

public abstract class SummaryRowBinding extends ViewDataBinding {

    // views
     public final AppCompatTextView titleText;
     public final AppCompatTextView subtitleText;
     public final AppCompatTextView valueText;
     public final AppCompatTextView dealRowNo;
     public final RelativeLayout rowLayout;
     public final AppCompatTextView dealRowStatus;

    /**
     * leadingLayout and rowLayout are both RelativeLayout, and dealRowNo and dealRowStatus share
     * the AppCompatTextView type with the three texts before them, so a shifted argument compiles
     * and binds the wrong view.
     */
    protected SummaryRowBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            AppCompatTextView titleText,
            AppCompatTextView subtitleText,
            AppCompatTextView valueText,
            RelativeLayout leadingLayout,
            AppCompatTextView dealRowNo,
            RelativeLayout rowLayout,
            AppCompatTextView dealRowStatus,
            LinearLayout containerLayout
           ) {
        super(bindingComponent, root, localFieldCount);

        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.dealRowNo = dealRowNo;
        this.rowLayout = rowLayout;
        this.dealRowStatus = dealRowStatus;
    }
}
