/*
 * Holds the app bar, its Toolbar and a title text view, filled once after ViewDataBinding is
 * initialised. The confirmation bindings keep it as a child binding to reach these widgets.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding extends ViewDataBinding {
    public final com.google.android.material.appbar.AppBarLayout appBar;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView titleText;

  protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.google.android.material.appbar.AppBarLayout appBarLayout,
        androidx.appcompat.widget.Toolbar toolbar, android.widget.TextView headerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBarLayout;
    this.toolbar = toolbar;
    this.titleText = headerText;
  }

}
