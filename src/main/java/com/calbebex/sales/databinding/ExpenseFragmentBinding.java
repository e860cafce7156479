/*
 * Holds final references to the views of an expense list screen: a swipe-refresh list, an add
 * button, a bottom progress row and a separate progress bar. It also holds the empty, error and
 * no-internet states, reached through nested bindings. A subclass passes every view to the
 * protected constructor, which stores each once after the ViewDataBinding setup.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Base for the expense list: a swipe-refresh list with an add button, a load-more row and its empty, no-internet and error states.
 */
public abstract class ExpenseFragmentBinding extends ViewDataBinding {

    public final FloatingActionButton fabAddExpense;
    public final LinearLayout expenseListBottomProgressBarLayout;
    /**
     * The empty state here is an ImageTextItemBinding rather than an EmptyViewBinding, so callers
     * reach that binding's fields and not EmptyViewBinding's.
     */
    public final ImageTextItemBinding layoutEmpty;
    public final ProgressBar progressBar;
    public final RecyclerView expenseListRecyclerView;
    public final LayoutSomethingWentWrongBinding layoutError;
    public final SwipeRefreshLayout swipeRefresh;
    public final SyncNowLayoutBinding layoutNoInternet;
    public final CoordinatorLayout coordinatorLayout;

    /**
     * Each parameter has its own type and none is a subtype of another, so an out-of-order call
     * fails to compile instead of binding a field to the wrong view.
     */
    protected ExpenseFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     FloatingActionButton fabAddExpense, LinearLayout expenseListBottomProgressBarLayout,
                                     ImageTextItemBinding layoutEmpty, ProgressBar progressBar,
                                     RecyclerView expenseListRecyclerView, LayoutSomethingWentWrongBinding layoutError,
                                     SwipeRefreshLayout swipeRefresh, SyncNowLayoutBinding layoutNoInternet,
                                     CoordinatorLayout coordinatorLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fabAddExpense = fabAddExpense;
        this.expenseListBottomProgressBarLayout = expenseListBottomProgressBarLayout;
        this.layoutEmpty = layoutEmpty;
        this.progressBar = progressBar;
        this.expenseListRecyclerView = expenseListRecyclerView;
        this.layoutError = layoutError;
        this.swipeRefresh = swipeRefresh;
        this.layoutNoInternet = layoutNoInternet;
        this.coordinatorLayout = coordinatorLayout;
    }
}
