/*
 * Declares an abstract data binding base for a screen with a swipe-to-refresh RecyclerView, three
 * floating action buttons, top and bottom title rows, and three included child bindings. The
 * protected constructor stores the views it receives in matching public final fields and passes
 * the component, root and local field count to ViewDataBinding.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FabSwipeLayoutBinding extends ViewDataBinding {
  /**
   * These fields are set only in the constructor and cannot be reassigned.
   */
  @NonNull
  public final FloatingActionButton primaryFab;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final AppCompatTextView topTitle;

  @NonNull
  public final FloatingActionButton secondaryFab;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final AppCompatTextView bottomTitle;

  @NonNull
  public final FloatingActionButton dealListAddNewButton;

  /**
   * includedEmptyView, includedContentStatus and includedSyncNow are child bindings, not views;
   * their roots and views are reached through each binding object.
   */
  @NonNull
  public final EmptyViewBinding includedEmptyView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LayoutSomethingWentWrongBinding includedContentStatus;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final SyncNowLayoutBinding includedSyncNow;

  protected FabSwipeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton primaryFab, LinearLayout topLayout, AppCompatTextView topTitle,
      FloatingActionButton secondaryFab, LinearLayout bottomLayout, AppCompatTextView bottomTitle,
      FloatingActionButton dealListAddNewButton, EmptyViewBinding includedEmptyView,
      CoordinatorLayout coordinatorLayout, LinearLayout rootLayout, RecyclerView recyclerView,
      LayoutSomethingWentWrongBinding includedContentStatus, SwipeRefreshLayout swipeRefresh,
      SyncNowLayoutBinding includedSyncNow) {
    // Callers pass arguments by position, so the coordinator layout must be the ninth view
    // argument after the local field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryFab = primaryFab;
    this.topLayout = topLayout;
    this.topTitle = topTitle;
    this.secondaryFab = secondaryFab;
    this.bottomLayout = bottomLayout;
    this.bottomTitle = bottomTitle;
    this.dealListAddNewButton = dealListAddNewButton;
    this.includedEmptyView = includedEmptyView;
    this.coordinatorLayout = coordinatorLayout;
    this.recyclerView = recyclerView;
    this.includedContentStatus = includedContentStatus;
    this.swipeRefresh = swipeRefresh;
    this.includedSyncNow = includedSyncNow;
  }
}
