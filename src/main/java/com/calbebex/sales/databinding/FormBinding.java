/*
 * Holds final references to the views of a form screen: title, label, value, hint, error and
 * footer texts, two spinners including a SearchableSpinner, buttons, a scroll view and layouts.
 * The protected constructor takes fourteen views but keeps thirteen, and some fields are filled
 * from arguments with other names. A subclass must therefore pass each view in its exact position.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.calbebex.sales.utils.searchablespinner.SearchableSpinner;

public abstract class FormBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    @NonNull
    public final LinearLayout formLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView labelText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatSpinner spinner;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView valueText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView hintText;
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    public final Button button;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final SearchableSpinner searchableSpinner;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView errorText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView footerText;
    @NonNull
    public final AppCompatButton submitButton;

  /**
   * Positions matter more than names here. The seventh argument becomes buttonLayout and the
   * twelfth becomes footerText, while the thirteenth argument, named buttonLayout, is not stored.
   */
  protected FormBinding(Object _bindingComponent, View _root, int _localFieldCount
    , androidx.appcompat.widget.AppCompatTextView titleText
    , LinearLayout formLayout
    , androidx.appcompat.widget.AppCompatTextView labelText
    , androidx.appcompat.widget.AppCompatSpinner spinner
    , androidx.appcompat.widget.AppCompatTextView valueText
    , androidx.appcompat.widget.AppCompatTextView hintText
    , LinearLayout additionalDynamiceFields
    , Button button
    , NestedScrollView scrollView
    , SearchableSpinner searchableSpinner
    , androidx.appcompat.widget.AppCompatTextView errorText
    , androidx.appcompat.widget.AppCompatTextView footer
    , LinearLayout buttonLayout
    , AppCompatButton submitButton
  ) {
    // The base class is set up before any field is assigned, as the Java super call requires.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.formLayout = formLayout;
    this.labelText = labelText;
    this.spinner = spinner;
    this.valueText = valueText;
    this.hintText = hintText;
    // Whatever view is passed seventh is what callers see as buttonLayout.
    this.buttonLayout = additionalDynamiceFields;
    this.button = button;
    this.scrollView = scrollView;
    this.searchableSpinner = searchableSpinner;
    this.errorText = errorText;
    this.footerText = footer;
    this.submitButton = submitButton;
  }
}
