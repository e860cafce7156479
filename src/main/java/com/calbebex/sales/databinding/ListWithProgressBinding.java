/*
 * Holds a list screen's progress bar, recycler view and frame container as final fields, set once
 * by the constructor. It also holds four nested bindings for a toolbar, an empty view, an error
 * footer and a sync summary. Callers switch between these areas themselves, since the class has no
 * binding logic of its own.
 */
package com.calbebex.sales.databinding;

import android.view.View;

public abstract class ListWithProgressBinding extends androidx.databinding.ViewDataBinding {
  public final android.widget.ProgressBar progressBar;
  public final androidx.recyclerview.widget.RecyclerView recyclerView;
  public final com.calbebex.sales.databinding.ToolbarBinding toolbarInclude;
  public final com.calbebex.sales.databinding.EmptyViewBinding contentInclude;
  public final android.widget.FrameLayout frameContainer;
  public final com.calbebex.sales.databinding.LayoutSomethingWentWrongBinding footerInclude;
  public final com.calbebex.sales.databinding.SyncNowLayoutBinding summaryInclude;

  /**
   * The four nested bindings have distinct types, so mixing them up fails to compile. Only the
   * view parameters rely on position, and null arguments are stored as given.
   */
  protected ListWithProgressBinding(Object component_, View root_, int localFieldCount
      , android.widget.ProgressBar progressBar
      , androidx.recyclerview.widget.RecyclerView recyclerView
      , com.calbebex.sales.databinding.ToolbarBinding toolbarInclude
      , com.calbebex.sales.databinding.EmptyViewBinding contentInclude
      , android.widget.FrameLayout frameContainer
      , com.calbebex.sales.databinding.LayoutSomethingWentWrongBinding footerInclude
      , com.calbebex.sales.databinding.SyncNowLayoutBinding summaryInclude) {
    super(component_, root_, localFieldCount);
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbarInclude = toolbarInclude;
    this.contentInclude = contentInclude;
    this.frameContainer = frameContainer;
    this.footerInclude = footerInclude;
    this.summaryInclude = summaryInclude;
  }
}
