/*
 * Holds a row's title text, value text and root linear layout as final fields, stored once by the
 * constructor.
 */
package com.calbebex.sales.databinding;

import android.view.View;

public abstract class SimpleRowBinding extends androidx.databinding.ViewDataBinding {
  public final android.widget.TextView titleText;
  public final android.widget.TextView valueText;
  public final android.widget.LinearLayout rootLayout;

  /**
   * titleText and valueText are both TextView, so swapping them in a call compiles but shows each
   * text in the other's place.
   */
  protected SimpleRowBinding(Object component_, View root_, int localFieldCount
      , android.widget.TextView titleText, android.widget.TextView valueText
      , android.widget.LinearLayout rootLayout) {
    super(component_, root_, localFieldCount);
    this.titleText = titleText;
    this.valueText = valueText;
    this.rootLayout = rootLayout;
  }
}
