package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a row of four text views with a LinearLayout root.
 */
public abstract class TextRowBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView firstText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView secondText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView thirdText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView fourthText;
    @NonNull
    public final LinearLayout rootLayout;

  /**
   * All four text parameters are AppCompatTextView, so a reordering still compiles but swaps their
   * contents.
   */
  protected TextRowBinding(Object _bindingComponent, View _root, int _localFieldCount
    , androidx.appcompat.widget.AppCompatTextView firstText
    , androidx.appcompat.widget.AppCompatTextView secondText
    , androidx.appcompat.widget.AppCompatTextView thirdText
    , androidx.appcompat.widget.AppCompatTextView fourthText
    , LinearLayout rootLayout
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.rootLayout = rootLayout;
  }
}
