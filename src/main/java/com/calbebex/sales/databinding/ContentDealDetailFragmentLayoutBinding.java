/*
 * Declares the views of a deal-detail fragment: a container, a list, title and message texts, and
 * empty and progress layouts. A subclass passes these in after mapping, and each field is final
 * and set once in the constructor.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ContentDealDetailFragmentLayoutBinding extends ViewDataBinding {
    // views and include layouts
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout emptyLayout;
    @NonNull
    public final LinearLayout progressLayout;
    @NonNull
    public final TextView messageText;

    /**
     * Subclasses must pass views in this exact parameter order; several share a type, so a swap
     * would still compile but bind the wrong view. localFieldCount goes straight to
     * ViewDataBinding.
     */
    protected ContentDealDetailFragmentLayoutBinding(Object bindingComponent, View root, int localFieldCount
            , @NonNull LinearLayout container
            , @NonNull TextView subtitleText
            , @NonNull RecyclerView recyclerView
            , @NonNull TextView titleText
            , @NonNull LinearLayout emptyLayout
            , @NonNull LinearLayout progressLayout
            , @NonNull TextView messageText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.emptyLayout = emptyLayout;
        this.progressLayout = progressLayout;
        this.messageText = messageText;
    }
}
