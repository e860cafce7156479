package com.calbebex.sales.databinding;

import android.view.View;

public abstract class DialogFormBinding extends androidx.databinding.ViewDataBinding {
  public final androidx.appcompat.widget.AppCompatButton submitButton;
  public final android.widget.EditText nameEdit;
  public final android.widget.TextView labelText;
  public final android.widget.EditText valueEdit;
  public final com.calbebex.sales.databinding.ToolbarBinding toolbarInclude;

  protected DialogFormBinding(Object component_, View root_, int localFieldCount
      , androidx.appcompat.widget.AppCompatButton submitButton, android.widget.EditText nameEdit
      , com.google.android.material.textfield.TextInputLayout nameEditortextinputlayoutid
      , android.widget.TextView labelText, android.widget.EditText valueEdit
      , com.google.android.material.textfield.TextInputLayout valueCtextinputlayoutid
      , com.calbebex.sales.databinding.ToolbarBinding toolbarInclude) {
    super(component_, root_, localFieldCount);
    this.submitButton = submitButton;
    this.nameEdit = nameEdit;
    this.labelText = labelText;
    this.valueEdit = valueEdit;
    this.toolbarInclude = toolbarInclude;
  }
}
