/*
 * Abstract binding for a visit row that exposes four text views and a RelativeLayout root layout.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class RowVisitListLayoutBinding extends ViewDataBinding {

  public final AppCompatTextView visitRowAccountName;

  public final AppCompatTextView visitRowDate;

  public final AppCompatTextView visitRowDuration;

  public final AppCompatTextView visitRowFeedbackType;

  public final RelativeLayout rootLayout;

  /**
   * The parentLayout and root LinearLayout arguments are accepted but not stored, yet subclasses
   * must still pass them in these positions. The four text views are all AppCompatTextView, so
   * their order alone decides which field each one fills.
   */
  protected RowVisitListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView visitRowAccountName, AppCompatTextView visitRowDate,
      AppCompatTextView visitRowDuration, AppCompatTextView visitRowFeedbackType,
      LinearLayout parentLayout, RelativeLayout rootLayout, LinearLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.visitRowAccountName = visitRowAccountName;
    this.visitRowDate = visitRowDate;
    this.visitRowDuration = visitRowDuration;
    this.visitRowFeedbackType = visitRowFeedbackType;
    this.rootLayout = rootLayout;
  }
}
