/*
 * Holds final references to a list screen: a RecyclerView, a SwipeRefreshLayout, progress layouts,
 * and two included layout bindings, an EmptyViewBinding and a ToolbarBinding. Each field is set
 * once by the protected constructor.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class ProductListBinding extends ViewDataBinding {

    public final LinearLayout bottomProgressLayout;

    public final EmptyViewBinding emptyView;

    public final RecyclerView recyclerView;

    /**
     * ProductListBindingImpl fills this from slot 0, the layout's root view, while the
     * RelativeLayout in slot 1 stays private to that subclass.
     */
    public final LinearLayout progressLayout;

    public final SwipeRefreshLayout swipeRefreshLayout;

    public final ToolbarBinding toolbar;

    protected ProductListBinding(Object bindingComponent, View root, int localFieldCount,
            ProgressBar bottomProgressbar, LinearLayout bottomProgressLayout, EmptyViewBinding emptyView,
            LinearLayout progressLayout, RecyclerView recyclerView,
            SwipeRefreshLayout swipeRefreshLayout, ToolbarBinding toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.bottomProgressLayout = bottomProgressLayout;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.progressLayout = progressLayout;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
    }

}
