/*
 * Stores the invoice list screen's views and included bindings for a subclass that looks them up.
 * Every constructor argument lands unchanged in the public final field of the same name.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Base for the invoice list: a swipe-refresh list with an add button and its empty, no-internet and error states.
 */
public abstract class InvoiceListBindingBase extends ViewDataBinding {

    public final EmptyViewBinding emptyView;
    public final FloatingActionButton fabAdd;
    /**
     * Declared as a LinearLayout, not a ProgressBar, so only LinearLayout and View methods are
     * available on it.
     */
    public final LinearLayout progressBar;
    public final RecyclerView invoiceList;
    public final SwipeRefreshLayout swipeRefresh;
    public final CoordinatorLayout coordinator;
    /**
     * emptyView, errorView and noInternetView are bindings of included layouts, not views; their
     * views are reached through them.
     */
    public final LayoutSomethingWentWrongBinding errorView;
    public final FrameLayout invoiceListFrameLayout;
    public final SyncNowLayoutBinding noInternetView;

    protected InvoiceListBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                     EmptyViewBinding emptyView, FloatingActionButton fabAdd,
                                     LinearLayout progressBar, RecyclerView invoiceList,
                                     SwipeRefreshLayout swipeRefresh, CoordinatorLayout coordinator,
                                     LayoutSomethingWentWrongBinding errorView, FrameLayout invoiceListFrameLayout,
                                     SyncNowLayoutBinding noInternetView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.fabAdd = fabAdd;
        this.progressBar = progressBar;
        this.invoiceList = invoiceList;
        this.swipeRefresh = swipeRefresh;
        this.coordinator = coordinator;
        this.errorView = errorView;
        this.invoiceListFrameLayout = invoiceListFrameLayout;
        // No argument is checked, so a null passed by the subclass stays null here.
        this.noInternetView = noInternetView;
    }
}
