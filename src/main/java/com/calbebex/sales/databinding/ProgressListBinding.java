/*
 * Holds a list screen's FrameLayout, recycler view and progress bar, together with bindings for
 * four included layouts: header, toolbar, empty state and footer. The constructor initialises
 * ViewDataBinding first and then stores each argument in its public final field. Subclasses
 * therefore decide which view goes where.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressListBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * includedHeader and includedToolbar are both header bindings but of different types,
     * ToolbarBinding and LayoutSomethingWentWrongBinding. Pick the one matching the included layout.
     */
    @NonNull
    public final com.calbebex.sales.databinding.ToolbarBinding includedHeader;
    /**
     * Binding of the included empty-state layout; its views are reached through it.
     */
    @NonNull
    public final com.calbebex.sales.databinding.EmptyViewBinding includedEmptyState;
    @NonNull
    public final android.widget.FrameLayout frameLayout;
    @NonNull
    public final LayoutSomethingWentWrongBinding includedToolbar;
    /**
     * Footer binding of the same SyncNowLayoutBinding type that other bindings here expose as
     * includedFooter.
     */
    @NonNull
    public final SyncNowLayoutBinding includedFooter;
    /**
     * Subclasses must pass arguments in this order; the two header parameters, of different types,
     * sit third and sixth.
     */
    protected ProgressListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ProgressBar progressBar
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.calbebex.sales.databinding.ToolbarBinding includedHeader
        , com.calbebex.sales.databinding.EmptyViewBinding includedEmptyState
        , android.widget.FrameLayout frameLayout
        , LayoutSomethingWentWrongBinding includedToolbar
        , SyncNowLayoutBinding includedFooter
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.includedHeader = includedHeader;
        this.includedEmptyState = includedEmptyState;
        this.frameLayout = frameLayout;
        this.includedToolbar = includedToolbar;
        this.includedFooter = includedFooter;
    }
}
