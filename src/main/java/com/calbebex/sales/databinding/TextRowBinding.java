/*
 * Exposes four AppCompatTextViews, for a name, a reason, a separator and a status, plus the
 * LinearLayout root of a text row, as public final fields. The protected constructor initialises
 * ViewDataBinding first and then stores each of the five views under the same name it was passed
 * with. Unlike some sibling bindings, it drops and renames no argument.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextRowBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView rscNameTextView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView rscReasonTextView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView rscSeparatorTextView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView rscStatusTextView;
    @NonNull
    public final LinearLayout rootLayout;

  protected TextRowBinding(Object _bindingComponent, View _root, int _localFieldCount
    , androidx.appcompat.widget.AppCompatTextView rscNameTextView
    , androidx.appcompat.widget.AppCompatTextView rscReasonTextView
    , androidx.appcompat.widget.AppCompatTextView rscSeparatorTextView
    , androidx.appcompat.widget.AppCompatTextView rscStatusTextView
    , LinearLayout rootLayout
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rscNameTextView = rscNameTextView;
    this.rscReasonTextView = rscReasonTextView;
    this.rscSeparatorTextView = rscSeparatorTextView;
    this.rscStatusTextView = rscStatusTextView;
    this.rootLayout = rootLayout;
  }
}
