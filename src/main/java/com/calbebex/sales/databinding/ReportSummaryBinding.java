package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of a report summary row. Fields are final and assigned only in the constructor,
 * so a subclass must supply every view and none can be swapped later.
 */
public abstract class ReportSummaryBinding extends ViewDataBinding {

  public final TextView dateTextView;

  public final TextView nameTextView;

  public final TextView valueTextView;

  public final TextView statusTextView;

  public final ProgressBar progressBar;

  public final TextView errorTextView;

  protected ReportSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateTextView, TextView nameTextView, TextView valueTextView,
      TextView statusTextView, ProgressBar progressBar, TextView errorTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateTextView = dateTextView;
    this.nameTextView = nameTextView;
    this.valueTextView = valueTextView;
    this.statusTextView = statusTextView;
    this.progressBar = progressBar;
    this.errorTextView = errorTextView;
  }
}
