/*
 * Exposes a dialog form's button, date and value edit texts, label and included toolbar binding as
 * final fields, set once by the constructor.
 */
package com.calbebex.sales.databinding;

import android.view.View;

public abstract class DialogFormBinding extends androidx.databinding.ViewDataBinding {
  public final androidx.appcompat.widget.AppCompatButton reportGenerateButton;
  public final android.widget.EditText reportGenerateFromDateEditText;
  public final android.widget.TextView labelText;
  public final android.widget.EditText valueEdit;
  public final com.calbebex.sales.databinding.ToolbarBinding toolbarInclude;

  /**
   * Both TextInputLayout parameters are dropped, so only their edit texts are reachable. The two
   * EditText parameters are not adjacent but share a type, so swapping them at a call site
   * compiles and crosses the fields.
   */
  protected DialogFormBinding(Object component_, View root_, int localFieldCount
      , androidx.appcompat.widget.AppCompatButton reportGenerateButton, android.widget.EditText reportGenerateFromDateEditText
      , com.google.android.material.textfield.TextInputLayout nameEditortextinputlayoutid
      , android.widget.TextView labelText, android.widget.EditText valueEdit
      , com.google.android.material.textfield.TextInputLayout valueCtextinputlayoutid
      , com.calbebex.sales.databinding.ToolbarBinding toolbarInclude) {
    super(component_, root_, localFieldCount);
    this.reportGenerateButton = reportGenerateButton;
    this.reportGenerateFromDateEditText = reportGenerateFromDateEditText;
    this.labelText = labelText;
    this.valueEdit = valueEdit;
    this.toolbarInclude = toolbarInclude;
  }
}
