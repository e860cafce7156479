package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a single-message layout. rowReportName is assigned once in the constructor and must not
 * be null.
 */
public abstract class MessageTextBinding extends ViewDataBinding {

  @NonNull
  public final TextView rowReportName;

  protected MessageTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView rowReportName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rowReportName = rowReportName;
  }

}
