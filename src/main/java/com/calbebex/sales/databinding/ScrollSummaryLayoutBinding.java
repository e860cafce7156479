package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for two rows inside a horizontal scroll view and three value texts. Every field
 * is final, non-null and set only in the constructor.
 */
public abstract class ScrollSummaryLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout leftRow;

  @NonNull
  public final LinearLayout rightRow;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final TextView valueOne;

  @NonNull
  public final TextView valueTwo;

  @NonNull
  public final TextView valueThree;

  protected ScrollSummaryLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout leftRow, LinearLayout rightRow, HorizontalScrollView scrollView,
      TextView valueOne, TextView valueTwo, TextView valueThree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftRow = leftRow;
    this.rightRow = rightRow;
    this.scrollView = scrollView;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.valueThree = valueThree;
  }
}
