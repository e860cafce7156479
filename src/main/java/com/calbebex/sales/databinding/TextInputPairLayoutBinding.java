/*
 * Declares an abstract data binding base whose constructor takes two pairs of input field and
 * layout, second pair first, and passes the component, root and local field count on to
 * ViewDataBinding.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class TextInputPairLayoutBinding extends ViewDataBinding {
  protected TextInputPairLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText secondInputField, TextInputLayout secondInputLayout,
      TextInputEditText firstInputField, TextInputLayout firstInputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
