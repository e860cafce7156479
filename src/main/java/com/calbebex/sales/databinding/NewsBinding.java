/*
 * Base binding for a news list screen. It exposes the FrameLayout container, the RecyclerView
 * inside a SwipeRefreshLayout, and three included bindings for the empty, sync-now and error
 * states. Each is a public final field set once in the constructor.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class NewsBinding extends ViewDataBinding {

  public final EmptyViewBinding emptyView;

  public final FrameLayout container;

  public final RecyclerView newsRecyclerView;

  public final LayoutSomethingWentWrongBinding somethingWentWrongView;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public final SyncNowLayoutBinding syncNowView;

  /**
   * The progress-bar LinearLayout is accepted in the parameter list, but no field here holds it.
   */
  protected NewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptyViewBinding emptyView, FrameLayout container, RecyclerView newsRecyclerView,
      LayoutSomethingWentWrongBinding somethingWentWrongView, SwipeRefreshLayout swipeRefreshLayout,
      LinearLayout newsrListProgressBarLayout, SyncNowLayoutBinding syncNowView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.container = container;
    this.newsRecyclerView = newsRecyclerView;
    this.somethingWentWrongView = somethingWentWrongView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.syncNowView = syncNowView;
  }
}
