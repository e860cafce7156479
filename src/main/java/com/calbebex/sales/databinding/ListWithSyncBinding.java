/*
 * Holds typed references to a list screen with pull-to-refresh: a coordinator and frame container,
 * a swipe-refresh recycler view, three add buttons, header and count texts, and three included
 * bindings for the empty, error and sync states. The constructor stores fifteen of its seventeen
 * views. The LinearLayout named error and the horizontal ProgressBar are taken and not kept.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ListWithSyncBinding extends ViewDataBinding {
  @NonNull
  public final EmptyViewBinding emptyState;

  @NonNull
  public final FloatingActionButton addFab;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final FloatingActionButton saleQuotationListAddLead;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AppCompatTextView countText;

  @NonNull
  public final FloatingActionButton saleQuotationListAddNewButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LayoutSomethingWentWrongBinding somethingWrong;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final SyncNowLayoutBinding syncNow;

  protected ListWithSyncBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptyViewBinding emptyState, LinearLayout error, FloatingActionButton fab,
      LinearLayout headerLayout, AppCompatTextView noOfStates, FloatingActionButton saleQuotationListAddLead,
      LinearLayout topLayout, AppCompatTextView statesText, FloatingActionButton saleQuotationListAddNewButton,
      FrameLayout frameLayout, CoordinatorLayout coordinatorLayout, ProgressBar horizontalProgress,
      LinearLayout horizontalProgressLayout, RecyclerView recyclerView, LayoutSomethingWentWrongBinding header,
      SwipeRefreshLayout swipeLayout, SyncNowLayoutBinding footer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyState = emptyState;
    // Three FloatingActionButton arguments share one type, so their order alone decides which is
    // addFab and which are the two sale quotation buttons.
    this.addFab = fab;
    this.headerLayout = headerLayout;
    // titleText takes noOfStates and countText takes statesText. Both are AppCompatTextView, so
    // the order of a subclass call decides which is which.
    this.titleText = noOfStates;
    this.saleQuotationListAddLead = saleQuotationListAddLead;
    this.contentLayout = topLayout;
    this.countText = statesText;
    this.saleQuotationListAddNewButton = saleQuotationListAddNewButton;
    this.container = frameLayout;
    this.coordinator = coordinatorLayout;
    // bottomLayout holds the layout around the horizontal progress bar; the bar itself is not
    // stored.
    this.bottomLayout = horizontalProgressLayout;
    this.recyclerView = recyclerView;
    // somethingWrong comes from the parameter named header and syncNow from footer. Their distinct
    // binding types fix which include lands in each field.
    this.somethingWrong = header;
    this.swipeRefresh = swipeLayout;
    this.syncNow = footer;
  }
}
