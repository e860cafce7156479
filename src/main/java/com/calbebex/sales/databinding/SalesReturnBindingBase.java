/*
 * Collects the views of the sales return list screen into public final fields that a subclass sets
 * once through the protected constructor. They cover the list inside a swipe-refresh layout, a
 * floating action button, progress views, frame and coordinator containers and three
 * included-layout bindings.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Base for the sales return list: a swipe-refresh list with an add button and its empty, no-internet and error states.
 */
public abstract class SalesReturnBindingBase extends ViewDataBinding {

    public final EmptyViewBinding emptyState;
    public final FloatingActionButton fab;
    public final FrameLayout frameLayout;
    public final CoordinatorLayout coordinatorLayout;
    /**
     * progressBar and progressView are separate fields: a ProgressBar and a LinearLayout.
     */
    public final ProgressBar progressBar;
    public final LinearLayout progressView;
    public final RecyclerView recyclerView;
    /**
     * loadingState holds a LayoutSomethingWentWrongBinding and errorState a SyncNowLayoutBinding;
     * each field's type, not its name, says which included layout it is.
     */
    public final LayoutSomethingWentWrongBinding loadingState;
    public final SwipeRefreshLayout swipeRefresh;
    public final SyncNowLayoutBinding errorState;

    /**
     * Each of the ten arguments has a different type, so an out-of-order subclass call fails to
     * compile rather than binding the wrong view.
     */
    protected SalesReturnBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                     EmptyViewBinding emptyState, FloatingActionButton fab,
                                     FrameLayout frameLayout, CoordinatorLayout coordinatorLayout,
                                     ProgressBar progressBar, LinearLayout progressView,
                                     RecyclerView recyclerView, LayoutSomethingWentWrongBinding loadingState,
                                     SwipeRefreshLayout swipeRefresh, SyncNowLayoutBinding errorState) {
        // The component, root and local field count go to ViewDataBinding before any field here is
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyState = emptyState;
        this.fab = fab;
        this.frameLayout = frameLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.progressBar = progressBar;
        this.progressView = progressView;
        this.recyclerView = recyclerView;
        this.loadingState = loadingState;
        this.swipeRefresh = swipeRefresh;
        this.errorState = errorState;
    }
}
