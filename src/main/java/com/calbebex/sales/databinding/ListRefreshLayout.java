/*
 * Holds the views of a pull-to-refresh list screen: a SwipeRefreshLayout, a RecyclerView in a
 * LinearLayout, a progress bar, a floating action button and an included empty-state layout. A
 * subclass passes the views, already looked up, to the constructor. Callers use the public final
 * fields directly.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ListRefreshLayout extends ViewDataBinding {


    // views
    public final EmptyViewBinding emptyStateInclude;
    public final FloatingActionButton leadListFab;
    public final ProgressBar loadingBar;
    public final LinearLayout listContainer;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Each parameter has a different type except the two layouts, so a mix-up between
     * listContainer and refreshLayout fails to compile only when the types differ.
     */
    protected ListRefreshLayout(
            Object component,
            View root,
            int localFieldCount,
            EmptyViewBinding emptyStateInclude,
            FloatingActionButton leadListFab,
            ProgressBar loadingBar,
            LinearLayout listContainer,
            RecyclerView recyclerView,
            SwipeRefreshLayout refreshLayout
    ) {
        super(
                component,
                root,
                localFieldCount
        );

        this.emptyStateInclude = emptyStateInclude;
        this.leadListFab = leadListFab;
        this.loadingBar = loadingBar;
        this.listContainer = listContainer;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

}
