/*
 * Holds typed references to a circular progress card: a text label, the progress circle, and
 * achieved and target totals. Four of the five views received are kept.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.calbebex.sales.utils.CircularProgressBar;

public abstract class ProgressCircleBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final CircularProgressBar progressCircle;

  @NonNull
  public final AppCompatTextView rowTargetTotalAchieved;

  @NonNull
  public final AppCompatTextView rowTargetTotalTarget;

  protected ProgressCircleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView title, AppCompatTextView subTitle, CircularProgressBar circularProgressBar,
      AppCompatTextView rowTargetTotalAchieved, AppCompatTextView rowTargetTotalTarget) {
    super(_bindingComponent, _root, _localFieldCount);
    // titleText is taken from subTitle, the second text argument. The first, title, is not stored.
    this.titleText = subTitle;
    this.progressCircle = circularProgressBar;
    this.rowTargetTotalAchieved = rowTargetTotalAchieved;
    this.rowTargetTotalTarget = rowTargetTotalTarget;
  }
}
