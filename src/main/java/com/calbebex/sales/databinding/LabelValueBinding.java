/*
 * Holds the views of a label and value row as public final fields: the label, value, row number,
 * status text and the enclosing RelativeLayout. They are filled once, after ViewDataBinding is
 * initialised.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LabelValueBinding extends ViewDataBinding {
  public final androidx.appcompat.widget.AppCompatTextView labelText;
  public final androidx.appcompat.widget.AppCompatTextView valueText;
  /**
   * A text view, so the row number has to be set as text.
   */
  public final androidx.appcompat.widget.AppCompatTextView complaintRowNo;
  public final android.widget.RelativeLayout container;
  /**
   * Typed AppCompatTextView, so it takes text, not progress values.
   */
  public final androidx.appcompat.widget.AppCompatTextView statusText;

  /**
   * statusText is fed by the parameter named progressBar and container by rootLayout.
   * emptyLayout is held in no field.
   */
  protected LabelValueBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.appcompat.widget.AppCompatTextView labelText,
        androidx.appcompat.widget.AppCompatTextView valueText,
        androidx.appcompat.widget.AppCompatTextView complaintRowNo,
        android.widget.RelativeLayout rootLayout,
        androidx.appcompat.widget.AppCompatTextView progressBar,
        android.widget.LinearLayout emptyLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelText = labelText;
    this.valueText = valueText;
    this.complaintRowNo = complaintRowNo;
    this.container = rootLayout;
    this.statusText = progressBar;
  }

}
