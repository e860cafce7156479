/*
 * Exposes a recycler view with an included toolbar binding and an included empty-view binding, all
 * final and set once by the constructor.
 */
package com.calbebex.sales.databinding;

import android.view.View;

public abstract class ListWithToolbarBinding extends androidx.databinding.ViewDataBinding {
  public final com.calbebex.sales.databinding.EmptyViewBinding contentInclude;
  public final androidx.recyclerview.widget.RecyclerView recyclerView;
  public final com.calbebex.sales.databinding.ToolbarBinding toolbarInclude;

  /**
   * Each argument has a distinct type, so the compiler rejects a misordered call; nulls are stored
   * unchecked.
   */
  protected ListWithToolbarBinding(Object component_, View root_, int localFieldCount
      , com.calbebex.sales.databinding.EmptyViewBinding contentInclude
      , androidx.recyclerview.widget.RecyclerView recyclerView
      , com.calbebex.sales.databinding.ToolbarBinding toolbarInclude) {
    super(component_, root_, localFieldCount);
    this.contentInclude = contentInclude;
    this.recyclerView = recyclerView;
    this.toolbarInclude = toolbarInclude;
  }
}
