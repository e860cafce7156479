package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Holds four text views and their RelativeLayout container for a detail row. Fields are final and
 * assigned once, so replacing a view means building a new binding.
 */
public abstract class RowVisitListLayoutBinding extends ViewDataBinding {

  public final AppCompatTextView firstTextView;

  public final AppCompatTextView secondTextView;

  public final AppCompatTextView thirdTextView;

  public final AppCompatTextView fourthTextView;

  public final RelativeLayout rootLayout;

  protected RowVisitListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView firstTextView, AppCompatTextView secondTextView,
      AppCompatTextView thirdTextView, AppCompatTextView fourthTextView,
      LinearLayout parentLayout, RelativeLayout rootLayout, LinearLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.rootLayout = rootLayout;
  }
}
