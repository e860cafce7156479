/*
 * Holds final references to the views of a complaint list screen, so a subclass supplies them once
 * and callers reach them as fields. The subclass finds each view and passes it to the protected
 * constructor in parameter order, and the constructor stores them after the ViewDataBinding setup.
 * The three nested bindings give access to the views inside the included empty, error and
 * no-internet layouts.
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
 * Base for the complaint list: a swipe-refresh list with an add button and its empty, no-internet and error states.
 */
public abstract class ComplaintBindingBase extends ViewDataBinding {

    public final FloatingActionButton fab;
    public final FrameLayout frameLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final ProgressBar progressBar;
    public final LinearLayout complaintProgressBarLayout;
    public final RecyclerView rvComplaint;
    public final SwipeRefreshLayout complaintSwipeRefreshLayout;
    public final EmptyViewBinding layoutNoData;
    public final LayoutSomethingWentWrongBinding layoutError;
    public final SyncNowLayoutBinding layoutNoInternet;

    /**
     * No two parameters share a type or are subtypes of each other, so a subclass that passes them
     * out of order fails to compile rather than mixing up fields.
     */
    protected ComplaintBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                   FloatingActionButton fab, FrameLayout frameLayout,
                                   CoordinatorLayout coordinatorLayout, ProgressBar progressBar,
                                   LinearLayout complaintProgressBarLayout, RecyclerView rvComplaint,
                                   SwipeRefreshLayout complaintSwipeRefreshLayout, EmptyViewBinding layoutNoData,
                                   LayoutSomethingWentWrongBinding layoutError, SyncNowLayoutBinding layoutNoInternet) {
        // The local field count passed on tells ViewDataBinding how many observable fields it must
        // track for this binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.fab = fab;
        this.frameLayout = frameLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.progressBar = progressBar;
        this.complaintProgressBarLayout = complaintProgressBarLayout;
        this.rvComplaint = rvComplaint;
        this.complaintSwipeRefreshLayout = complaintSwipeRefreshLayout;
        this.layoutNoData = layoutNoData;
        this.layoutError = layoutError;
        this.layoutNoInternet = layoutNoInternet;
    }
}
