package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Base binding for a swipe-to-refresh list with filter and sort bars, three floating buttons and
 * three included state layouts.
 */
public abstract class RefreshListBinding extends ViewDataBinding {

    public final AppCompatTextView filterText;
    public final FloatingActionButton refreshButton;
    public final FloatingActionButton scrollTopButton;
    public final LinearLayout filterLayout;
    public final AppCompatTextView sortText;
    public final FloatingActionButton addButton;
    public final EmptyViewBinding progressState;
    public final SwipeRefreshLayout swipeRefresh;
    public final CoordinatorLayout coordinatorLayout;
    public final LinearLayout bottomLayout;
    public final SyncNowLayoutBinding errorState;
    public final LayoutSomethingWentWrongBinding emptyState;
    public final LinearLayout sortLayout;
    public final RecyclerView recyclerView;
    public final FrameLayout contentFrame;

    /**
     * Arguments are positional. The three FloatingActionButton parameters are addButton (second),
     * scrollTopButton (fifth) and refreshButton (eighth). Keep that order in every subclass, or
     * the buttons swap without a compile error.
     */
    protected RefreshListBinding(Object compo, View view, int c, EmptyViewBinding include, FloatingActionButton addButton, LinearLayout filterLayout, AppCompatTextView filterText, FloatingActionButton scrollTopButton, LinearLayout sortLayout, AppCompatTextView sortText, FloatingActionButton refreshButton, FrameLayout contentFrame, CoordinatorLayout coordinatorLayout, ProgressBar progressBar, LinearLayout bottomLayout, RecyclerView recyclerView, LayoutSomethingWentWrongBinding emptyState, SwipeRefreshLayout swipeRefresh, LinearLayout listLayout, SyncNowLayoutBinding errorState) {
        super(compo, view, c);
        this.filterText = filterText;
        this.refreshButton = refreshButton;
        this.scrollTopButton = scrollTopButton;
        this.filterLayout = filterLayout;
        this.sortText = sortText;
        this.addButton = addButton;
        // The first argument, an EmptyViewBinding named include, is kept as progressState.
        // errorState is the SyncNowLayoutBinding and emptyState the LayoutSomethingWentWrongBinding.
        this.progressState = include;
        this.swipeRefresh = swipeRefresh;
        this.coordinatorLayout = coordinatorLayout;
        this.bottomLayout = bottomLayout;
        this.errorState = errorState;
        this.emptyState = emptyState;
        this.sortLayout = sortLayout;
        this.recyclerView = recyclerView;
        this.contentFrame = contentFrame;
    }
}
