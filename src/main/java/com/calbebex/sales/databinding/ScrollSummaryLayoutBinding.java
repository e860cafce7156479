/*
 * Declares an abstract data binding base holding two LinearLayout rows, a HorizontalScrollView and
 * three text views for a title, a time-ago label and a description. The protected constructor
 * stores each in the public final field of the same name.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ScrollSummaryLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout leftRow;

  @NonNull
  public final LinearLayout rightRow;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final TextView newsRowDescription;

  @NonNull
  public final TextView newsRowTimeAgo;

  @NonNull
  public final TextView newsRowTitle;

  /**
   * The views are passed in the order the fields are declared: the rows, the scroll view, then the
   * description, time-ago and title text.
   */
  protected ScrollSummaryLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout leftRow, LinearLayout rightRow, HorizontalScrollView scrollView,
      TextView newsRowDescription, TextView newsRowTimeAgo, TextView newsRowTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftRow = leftRow;
    this.rightRow = rightRow;
    this.scrollView = scrollView;
    this.newsRowDescription = newsRowDescription;
    this.newsRowTimeAgo = newsRowTimeAgo;
    this.newsRowTitle = newsRowTitle;
  }
}
