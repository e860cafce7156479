/*
 * Exposes the account list screen's views as typed fields: an outer frame, a swipe-refresh
 * wrapper, a coordinator layout, a recycler, a progress row and two included layouts for the empty
 * and error states. The protected constructor passes its first three arguments to ViewDataBinding
 * and then assigns each remaining argument to its final field.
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

/**
 * Base for the account list: a swipe-refresh list with a page progress row and its empty and error states.
 */
public abstract class AccountListBinding extends ViewDataBinding {

    public final FrameLayout rootFrame;
    public final SwipeRefreshLayout swipeRefresh;
    public final CoordinatorLayout rootLayout;
    public final RecyclerView recyclerView;
    /**
     * emptyState and headerInclude are binding objects for included layouts, not views, so their
     * inner views are reached through them.
     */
    public final EmptyViewBinding emptyState;
    public final ProgressBar progressBar;
    public final LinearLayout orderListProgressBarLayout;
    public final LayoutSomethingWentWrongBinding headerInclude;

    /**
     * The included bindings are interleaved with the views, so subclasses must pass all eight in
     * exactly this order.
     */
    protected AccountListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 FrameLayout rootFrame, SwipeRefreshLayout swipeRefresh,
                                 CoordinatorLayout rootLayout, RecyclerView recyclerView,
                                 EmptyViewBinding emptyState, ProgressBar progressBar,
                                 LinearLayout orderListProgressBarLayout, LayoutSomethingWentWrongBinding headerInclude) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootFrame = rootFrame;
        this.swipeRefresh = swipeRefresh;
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.emptyState = emptyState;
        this.progressBar = progressBar;
        this.orderListProgressBarLayout = orderListProgressBarLayout;
        this.headerInclude = headerInclude;
    }
}
