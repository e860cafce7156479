/*
 * Exposes the views of a pull-to-refresh list screen as public final fields: a SwipeRefreshLayout,
 * a RecyclerView, the root LinearLayout, and bindings for the included toolbar and empty-view
 * layouts. A subclass supplies them to the constructor, which forwards the base state to
 * ViewDataBinding.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class SwipeListBinding extends ViewDataBinding {

    // views
     public final EmptyViewBinding emptyView;
     public final LinearLayout rootLayout;
     public final RecyclerView recyclerView;
     public final SwipeRefreshLayout swipeRefresh;
     public final ToolbarBinding toolbar;

    /**
     * After the two progress arguments, the rest follow the field order; progressLayout and
     * rootLayout are both LinearLayout, so swapping them still compiles.
     */
    protected SwipeListBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            ProgressBar progressBar,
            LinearLayout progressLayout,
            EmptyViewBinding emptyView,
            LinearLayout rootLayout,
            RecyclerView recyclerView,
            SwipeRefreshLayout swipeRefresh,
            ToolbarBinding toolbar
           ) {
        super(bindingComponent, root, localFieldCount);

        this.emptyView = emptyView;
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }
}
