/*
 * Abstract binding for a row holding a LinearLayout container and a CheckBox. The protected
 * constructor stores both after passing the component, root and local field count to
 * ViewDataBinding.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RowFilterRightLayoutBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final CheckBox checkBox;

  protected RowFilterRightLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerLayout, CheckBox checkBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.checkBox = checkBox;
  }

}
