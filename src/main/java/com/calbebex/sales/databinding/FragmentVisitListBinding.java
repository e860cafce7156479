/*
 * Keeps the visit list screen's views and included bindings for a subclass that finds them. The
 * constructor passes only its first three arguments to ViewDataBinding and stores the rest.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentVisitListBinding extends ViewDataBinding {
    public final EmptyViewBinding headerInclude;
    public final SyncNowLayoutBinding actionInclude;
    public final android.widget.FrameLayout container;
    public final android.widget.LinearLayout contentLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    public final LayoutSomethingWentWrongBinding emptyInclude;

  /**
   * All seven arguments are kept under new names. The parameter headerInclude becomes
   * actionInclude, layoutEmpty becomes headerInclude and netInclude becomes emptyInclude.
   */
  protected FragmentVisitListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        EmptyViewBinding layoutEmpty, SyncNowLayoutBinding headerInclude,
        android.widget.FrameLayout errorLayout, android.widget.LinearLayout layoutError,
        androidx.recyclerview.widget.RecyclerView imageList,
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayoutTodayRoutePlan,
        LayoutSomethingWentWrongBinding netInclude) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerInclude = layoutEmpty;
    this.actionInclude = headerInclude;
    // The view arguments also change names: errorLayout goes to container and layoutError to
    // contentLayout, each keeping its type.
    this.container = errorLayout;
    this.contentLayout = layoutError;
    // imageList becomes recyclerView, and swipeRefreshLayoutTodayRoutePlan becomes swipeRefresh.
    this.recyclerView = imageList;
    this.swipeRefresh = swipeRefreshLayoutTodayRoutePlan;
    this.emptyInclude = netInclude;
  }

}
