/*
 * Keeps final references to the views of a details screen as public fields. They are set once by
 * the protected constructor, which a concrete subclass calls after it has found the views, so
 * callers read fields instead of looking views up. The ViewDataBinding base takes the binding
 * component, the root view and the local field count, and handles rebinding.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DetailsBinding extends ViewDataBinding {

    public final LinearLayout bottomLayout;

    public final TextView emptyTextView;

    public final LinearLayout detailsLayout;

    public final LinearLayout rowLayout;

    public final TextView rowTitleTextView;

    public final TextView rowValueTextView;

    public final LinearLayout footerLayout;

    public final TextView invoiceDetailOwnerName;

    public final TextView subtitleTextView;

    public final RecyclerView itemsRecyclerView;

    public final TextView titleTextView;

    public final LinearLayout rootLayout;

    public final TextView valueTextView;

    protected DetailsBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout bottomLayout, TextView emptyTextView, TextView rowTitleTextView,
            TextView rowValueTextView, LinearLayout detailsLayout, TextView invoiceDetailOwnerName,
            TextView subtitleTextView, LinearLayout rowLayout, TextView titleTextView,
            RecyclerView itemsRecyclerView, TextView valueTextView,
            LinearLayout footerLayout, LinearLayout rootLayout) {
        // Every field is assigned from the argument of the same name, but the parameter order
        // differs from the field order. Many neighbouring parameters also share a type, such as
        // rowTitleTextView and rowValueTextView, so swapped arguments compile and silently bind
        // the wrong views.
        super(bindingComponent, root, localFieldCount);
        this.bottomLayout = bottomLayout;
        this.emptyTextView = emptyTextView;
        this.detailsLayout = detailsLayout;
        this.rowLayout = rowLayout;
        this.rowTitleTextView = rowTitleTextView;
        this.rowValueTextView = rowValueTextView;
        this.footerLayout = footerLayout;
        this.invoiceDetailOwnerName = invoiceDetailOwnerName;
        this.subtitleTextView = subtitleTextView;
        this.itemsRecyclerView = itemsRecyclerView;
        this.titleTextView = titleTextView;
        this.rootLayout = rootLayout;
        this.valueTextView = valueTextView;
    }

}
