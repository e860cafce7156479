/*
 * Abstract holder for a list-row layout. It passes the component, root and local field count to
 * ViewDataBinding and exposes the row's container LinearLayout as a public final field, set once
 * by the subclass constructor.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class OrderRowBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout containerLayout;

  protected OrderRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView rowRightBottomSecondaryText, TextView rowRightTopSecondaryText,
      ImageView rowStatusImage, LinearLayout containerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
  }

}
