/*
 * Base binding for a single text input with an action button. The constructor forwards the
 * component, root and local field count to ViewDataBinding and then exposes the button, the
 * TextInputEditText and its TextInputLayout as public final fields for callers to read.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FormInputBinding extends ViewDataBinding {

  /**
   * The button field keeps the name it was given.
   */
  public final AppCompatButton rejectApplyReject;

  public final TextInputEditText inputEditText;

  public final TextInputLayout inputLayout;

  protected FormInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton rejectApplyReject, TextInputEditText inputEditText,
      TextInputLayout inputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rejectApplyReject = rejectApplyReject;
    this.inputEditText = inputEditText;
    this.inputLayout = inputLayout;
  }
}
