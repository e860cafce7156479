/*
 * Holds a list screen's views together with the bindings of three included layouts and a toolbar.
 * All of them are found by a subclass and stored as given in same-named public final fields.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the outstanding report: the list, the due amount, a toolbar and its empty, no-internet and error states.
 */
public abstract class ListWithEmptyBinding extends ViewDataBinding {

    public final AppCompatTextView emptyText;
    /**
     * emptyView, errorView, footerView and toolbar are bindings of included layouts, and their
     * views are reached through their own fields.
     */
    public final EmptyViewBinding emptyView;
    public final SyncNowLayoutBinding errorView;
    /**
     * Unlike the invoice and payment bases, progressBar here is a real ProgressBar.
     */
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final LayoutSomethingWentWrongBinding footerView;
    public final ToolbarBinding toolbar;

    protected ListWithEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   AppCompatTextView emptyText, EmptyViewBinding emptyView,
                                   SyncNowLayoutBinding errorView, ProgressBar progressBar,
                                   RecyclerView recyclerView, LayoutSomethingWentWrongBinding footerView,
                                   ToolbarBinding toolbar) {
        // Only the first three arguments go to ViewDataBinding; it never sees the rest.
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyText = emptyText;
        this.emptyView = emptyView;
        this.errorView = errorView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.footerView = footerView;
        this.toolbar = toolbar;
    }
}
