/*
 * Declares no fields: the constructor accepts an input edit text, a name text view and a spinner
 * but only initialises ViewDataBinding, so none of the three views is reachable through this
 * binding.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

public abstract class InputSpinnerBinding extends ViewDataBinding {


  protected InputSpinnerBinding(Object _bindingComponent, View _root, int _localFieldCount
    , TextInputEditText inputEditText
    , TextView nameTextView
    , AppCompatSpinner spinner
  ) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
