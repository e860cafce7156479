/*
 * Gives a searchable list screen public final fields for its containers, the item list, a second
 * RecyclerView with its container, a SearchView and a title. It also holds six included objects,
 * such as the search input, empty view and toolbar bindings. The constructor initialises
 * ViewDataBinding, then copies thirteen of its eighteen arguments. Several go into fields named
 * differently from their parameters.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SearchListBinding extends ViewDataBinding {
    public final android.widget.RelativeLayout emptyContainer;
    public final android.widget.LinearLayout listContainer;
    public final SearchInputBinding headerLayout;
    public final android.widget.TextView titleText;
    public final EmptyViewBinding footerLayout;
    public final androidx.recyclerview.widget.RecyclerView itemList;
    public final DealFilterLayout emptyLayout;
    public final DualInputButtonsBinding progressLayout;
    /**
     * A separate RecyclerView from itemList, so it needs its own adapter and layout manager.
     */
    public final androidx.recyclerview.widget.RecyclerView filterRightRecyclerView;
    public final android.widget.RelativeLayout filterRightRecyclerViewContainer;
    public final RadioGroupDialogBinding errorLayout;
    /**
     * An androidx SearchView, so query listeners use its OnQueryTextListener.
     */
    public final androidx.appcompat.widget.SearchView searchView;
    public final ToolbarBinding toolbarBinding;

  /**
   * retryButton, cancelButton, loadingLayout, loadingProgress and the LinearLayout emptyLayout are
   * dropped. The field emptyLayout holds the DealFilterLayout argument emptyText, headerLayout
   * holds searchInput, footerLayout holds netLayout and progressLayout holds loadingActionLayout.
   */
  protected SearchListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.RelativeLayout emptyContainer, android.widget.Button retryButton,
        android.widget.LinearLayout emptyLayout, android.widget.Button cancelButton,
        android.widget.LinearLayout listContainer, SearchInputBinding searchInput,
        android.widget.TextView titleText, EmptyViewBinding netLayout,
        androidx.recyclerview.widget.RecyclerView itemList, android.widget.LinearLayout loadingLayout,
        DealFilterLayout emptyText, DualInputButtonsBinding loadingActionLayout,
        android.widget.ProgressBar loadingProgress,
        androidx.recyclerview.widget.RecyclerView filterRightRecyclerView,
        android.widget.RelativeLayout filterRightRecyclerViewContainer, RadioGroupDialogBinding errorLayout,
        androidx.appcompat.widget.SearchView searchView, ToolbarBinding toolbarBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyContainer = emptyContainer;
    this.listContainer = listContainer;
    this.headerLayout = searchInput;
    this.titleText = titleText;
    this.footerLayout = netLayout;
    this.itemList = itemList;
    this.emptyLayout = emptyText;
    this.progressLayout = loadingActionLayout;
    this.filterRightRecyclerView = filterRightRecyclerView;
    this.filterRightRecyclerViewContainer = filterRightRecyclerViewContainer;
    this.errorLayout = errorLayout;
    this.searchView = searchView;
    this.toolbarBinding = toolbarBinding;
  }
}
