/*
 * Holds final references to the views of a list layout: a progress bar, a recycler view, an add
 * button, a swipe-refresh container, coordinator, linear and frame layouts, and three included
 * layout bindings. A subclass passes every view to the protected constructor, which hands the
 * component, root and local field count to ViewDataBinding and stores each view once.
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

public abstract class FragmentOrderListBinding extends ViewDataBinding {

    public final ProgressBar progressBar;
    public final EmptyViewBinding progressState;
    public final RecyclerView recyclerView;
    public final LayoutSomethingWentWrongBinding emptyState;
    public final FloatingActionButton addButton;
    public final SyncNowLayoutBinding errorState;
    public final SwipeRefreshLayout swipeRefresh;
    public final CoordinatorLayout coordinatorLayout;
    public final LinearLayout listLayout;
    public final FrameLayout contentFrame;

    /**
     * Parameter names do not match the fields they fill. Each field takes the argument of its own
     * type, so progressBar gets the ProgressBar named swipeRefresh and contentFrame gets the
     * FrameLayout named emptyState.
     */
    protected FragmentOrderListBinding(Object compo, View view, int c, EmptyViewBinding include, FloatingActionButton addButton, FrameLayout emptyState, CoordinatorLayout errorState, ProgressBar swipeRefresh, LinearLayout coordinatorLayout, RecyclerView listLayout, LayoutSomethingWentWrongBinding contentFrame, SwipeRefreshLayout progressState, SyncNowLayoutBinding include2) {
        super(compo, view, c);
        this.progressBar = swipeRefresh;
        this.progressState = include;
        this.recyclerView = listLayout;
        this.emptyState = contentFrame;
        this.addButton = addButton;
        this.errorState = include2;
        this.swipeRefresh = progressState;
        this.coordinatorLayout = errorState;
        this.listLayout = coordinatorLayout;
        this.contentFrame = emptyState;
    }
}
