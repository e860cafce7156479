/*
 * Holds a reference to the single TextView of a text-only layout, which a subclass passes in.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextOnlyBinding extends ViewDataBinding {
  @NonNull
  public final TextView label;

  protected TextOnlyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = txt;
  }
}
