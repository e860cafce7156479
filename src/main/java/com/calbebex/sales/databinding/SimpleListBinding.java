/*
 * Holds a title text view and a RecyclerView for a simple list. They are copied once, after
 * ViewDataBinding is initialised, from the headerText and recyclerView arguments.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SimpleListBinding extends ViewDataBinding {
    public final android.widget.TextView titleText;
    public final androidx.recyclerview.widget.RecyclerView itemList;

  protected SimpleListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView headerText, androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = headerText;
    this.itemList = recyclerView;
  }

}
