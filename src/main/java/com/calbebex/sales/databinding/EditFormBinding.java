/*
 * Base binding for a small edit form with a title, a label, quantity and rate inputs, and a footer
 * text. The generated subclass passes the views in, and the constructor stores five of them as
 * public final fields after handing the component, root and local field count to ViewDataBinding.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class EditFormBinding extends ViewDataBinding {

  public final AppCompatTextView titleTextView;

  public final AppCompatTextView labelTextView;

  public final AppCompatEditText chargeProductQtyEditText;

  public final AppCompatEditText chargeProductRateEditText;

  public final AppCompatTextView footerTextView;

  protected EditFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleTextView, View titleSeparatorView, AppCompatTextView labelTextView,
      AppCompatEditText chargeProductQtyEditText, AppCompatEditText chargeProductRateEditText,
      LinearLayout forgotContainer, AppCompatTextView footerTextView) {
    // The superclass must be set up first, and only then are the view fields assigned, once each.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleTextView = titleTextView;
    this.labelTextView = labelTextView;
    this.chargeProductQtyEditText = chargeProductQtyEditText;
    this.chargeProductRateEditText = chargeProductRateEditText;
    this.footerTextView = footerTextView;
  }
}
