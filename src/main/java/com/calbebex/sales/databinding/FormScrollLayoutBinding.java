/*
 * Declares an abstract data binding base that exposes a button, a text input field, an error text
 * view and a spinner as public final fields, each set once in the protected constructor from the
 * argument of the same name.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

public abstract class FormScrollLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton dialogVisitFeedbackBtn;

  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final AppCompatTextView dialogVisitFeedbackErrorEditText;

  @NonNull
  public final AppCompatSpinner spinner;

  /**
   * Arguments are positional: after the leading LinearLayout come the button, the input field, the
   * error text view and the spinner, followed by a NestedScrollView.
   */
  protected FormScrollLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout TilSpinnerLayout, AppCompatButton dialogVisitFeedbackBtn, TextInputEditText inputField,
      AppCompatTextView dialogVisitFeedbackErrorEditText, AppCompatSpinner spinner, NestedScrollView limitNestedScroll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogVisitFeedbackBtn = dialogVisitFeedbackBtn;
    this.inputField = inputField;
    this.dialogVisitFeedbackErrorEditText = dialogVisitFeedbackErrorEditText;
    this.spinner = spinner;
  }
}
