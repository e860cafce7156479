/*
 * Base binding that exposes a primary and a secondary TextView as public final fields, set once
 * after ViewDataBinding is initialised with the component, root and local field count.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TwoLineTextBinding extends ViewDataBinding {

  public final TextView primaryTextView;

  public final TextView secondaryTextView;

  protected TwoLineTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView primaryTextView, TextView secondaryTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryTextView = primaryTextView;
    this.secondaryTextView = secondaryTextView;
  }
}
