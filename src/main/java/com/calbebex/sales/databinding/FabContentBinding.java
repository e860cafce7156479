/*
 * Exposes a floating action button and two included layout bindings, a toolbar and a detail
 * screen, as final fields that the protected constructor sets once, after ViewDataBinding has been
 * initialised.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class FabContentBinding extends ViewDataBinding {

    // views
    @Nullable
    public final ToolbarBinding toolbar;
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fab;
    /**
     * Marked nullable like toolbar, so check both included bindings for null before use.
     */
    @Nullable
    public final DetailScreenBinding contentFab;

  protected FabContentBinding(Object _bindingComponent, View _root, int _localFieldCount
    , ToolbarBinding toolbar
    , com.google.android.material.floatingactionbutton.FloatingActionButton fab
    , DetailScreenBinding contentFab
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.fab = fab;
    this.contentFab = contentFab;
  }
}
