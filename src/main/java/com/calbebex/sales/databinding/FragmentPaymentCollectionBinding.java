/*
 * Holds the views of a payment collection list screen for a subclass that finds them and passes
 * them in. Each argument is kept unchanged, with no checks, in the public final field of the same
 * name, so a null argument stays null.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Base for the payment collection list: a swipe-refresh list with an add button and its empty, no-internet and error states.
 */
public abstract class FragmentPaymentCollectionBinding extends ViewDataBinding {

    public final EmptyViewBinding layoutNoData;
    public final FloatingActionButton fabAdd;
    /**
     * Typed as a LinearLayout, not a ProgressBar, so only LinearLayout and View methods are
     * available on it.
     */
    public final LinearLayout progressBar;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final CoordinatorLayout coordinatorLayout;
    /**
     * layoutNoData, layoutError and layoutNoInternet hold bindings of included layouts, not views,
     * so their views are reached through these objects.
     */
    public final LayoutSomethingWentWrongBinding layoutError;
    public final SyncNowLayoutBinding layoutNoInternet;

    protected FragmentPaymentCollectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                               EmptyViewBinding layoutNoData, FloatingActionButton fabAdd,
                                               LinearLayout progressBar, RecyclerView recyclerView,
                                               SwipeRefreshLayout swipeRefreshLayout,
                                               CoordinatorLayout coordinatorLayout, LayoutSomethingWentWrongBinding layoutError,
                                               SyncNowLayoutBinding layoutNoInternet) {
        // The local field count is handed to ViewDataBinding as given; the subclass decides its
        // value.
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutNoData = layoutNoData;
        this.fabAdd = fabAdd;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.layoutError = layoutError;
        this.layoutNoInternet = layoutNoInternet;
    }
}
