/*
 * Holds a two-field input row, its clear button and its container as final view references for
 * callers.
 */
package com.calbebex.sales.databinding;

import android.view.View;

public abstract class DualInputButtonsBinding extends androidx.databinding.ViewDataBinding {
  public final androidx.appcompat.widget.AppCompatButton filterClearPriceButton;
  public final android.widget.EditText filterMaximumPrice;
  public final android.widget.EditText filterMinimumPrice;
  public final android.widget.LinearLayout buttonContainer;

  /**
   * filterMaximumPrice comes before filterMinimumPrice, and both are EditText, so swapping them at
   * a call site compiles and silently crosses the two fields.
   */
  protected DualInputButtonsBinding(Object component_, View root_, int localFieldCount
      , androidx.appcompat.widget.AppCompatButton filterClearPriceButton, android.widget.EditText filterMaximumPrice
      , android.widget.EditText filterMinimumPrice, android.widget.LinearLayout buttonContainer) {
    super(component_, root_, localFieldCount);
    this.filterClearPriceButton = filterClearPriceButton;
    this.filterMaximumPrice = filterMaximumPrice;
    this.filterMinimumPrice = filterMinimumPrice;
    this.buttonContainer = buttonContainer;
  }
}
