package com.calbebex.sales.databinding;

import android.view.View;

/**
 * Base for two edit texts, a submit button and the container holding the buttons.
 */
public abstract class DualInputButtonsBinding extends androidx.databinding.ViewDataBinding {
  public final androidx.appcompat.widget.AppCompatButton submitButton;
  public final android.widget.EditText firstEdit;
  public final android.widget.EditText secondEdit;
  public final android.widget.LinearLayout buttonContainer;

  protected DualInputButtonsBinding(Object component_, View root_, int localFieldCount
      , androidx.appcompat.widget.AppCompatButton submitButton, android.widget.EditText firstEdit
      , android.widget.EditText secondEdit, android.widget.LinearLayout buttonContainer) {
    // Parameter and field order match one to one.
    super(component_, root_, localFieldCount);
    this.submitButton = submitButton;
    this.firstEdit = firstEdit;
    this.secondEdit = secondEdit;
    this.buttonContainer = buttonContainer;
  }
}
