/*
 * Exposes the stock confirmation screen's reason input, its RecyclerView and the included toolbar
 * binding as public final fields. They are assigned once from the subclass's constructor
 * arguments, after ViewDataBinding is initialised.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ConfirmStockBindingBase extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatEditText reasonEdit;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final ToolbarBinding toolbarBinding;

  protected ConfirmStockBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.appcompat.widget.AppCompatEditText reasonEdit,
        androidx.recyclerview.widget.RecyclerView recyclerView, ToolbarBinding toolbarBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reasonEdit = reasonEdit;
    this.recyclerView = recyclerView;
    this.toolbarBinding = toolbarBinding;
  }
}
