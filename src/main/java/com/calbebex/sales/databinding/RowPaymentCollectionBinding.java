package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class RowPaymentCollectionBinding extends ViewDataBinding {

  public final AppCompatTextView firstTextView;

  public final AppCompatTextView secondTextView;

  public final AppCompatTextView thirdTextView;

  public final AppCompatTextView fourthTextView;

  public final RelativeLayout relativeLayout;

  public final AppCompatTextView fifthTextView;

  /**
   * Two RelativeLayout arguments come in, but only the second one, relativeLayout2, is stored in
   * relativeLayout. Callers must put the layout they want kept in that slot.
   */
  protected RowPaymentCollectionBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView firstTextView, AppCompatTextView secondTextView, AppCompatTextView thirdTextView, RelativeLayout relativeLayout, AppCompatTextView fourthTextView, RelativeLayout relativeLayout2, AppCompatTextView fifthTextView, LinearLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.relativeLayout = relativeLayout2;
    this.fifthTextView = fifthTextView;
  }
}
