package com.calbebex.sales.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Every argument is kept, but under new names. headerLayout comes from customerInfo, subtitleText
 * from price_discount, dateText from score_text and amountText from score. footerLayout comes from
 * rootView, totalText from subTitle and extraText from priceText.
 */
public abstract class FragmentEstimateDetailBinding extends ViewDataBinding {
    public final android.widget.LinearLayout headerLayout;
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;
    public final android.widget.TextView dateText;
    public final android.widget.LinearLayout summaryLayout;
    public final android.widget.TextView amountText;
    public final androidx.recyclerview.widget.RecyclerView itemList;
    public final android.widget.LinearLayout footerLayout;
    public final android.widget.LinearLayout bodyLayout;
    public final android.widget.TextView totalText;
    public final android.widget.LinearLayout actionLayout;
    public final android.widget.TextView noteText;
    public final android.widget.TextView extraText;

  /**
   * Arguments are positional, so views of one type can be swapped silently.
   */
  protected FragmentEstimateDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.LinearLayout customerInfo, android.widget.TextView headerTitle,
        android.widget.TextView price_discount, android.widget.TextView score_text,
        android.widget.LinearLayout maxLayout, android.widget.TextView score,
        androidx.recyclerview.widget.RecyclerView recyclerView,
        android.widget.LinearLayout rootView, android.widget.LinearLayout layout,
        android.widget.TextView subTitle, android.widget.LinearLayout actionLayout,
        android.widget.TextView descriptionText, android.widget.TextView priceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = customerInfo;
    this.titleText = headerTitle;
    this.subtitleText = price_discount;
    this.dateText = score_text;
    this.summaryLayout = maxLayout;
    this.amountText = score;
    this.itemList = recyclerView;
    this.footerLayout = rootView;
    this.bodyLayout = layout;
    this.totalText = subTitle;
    this.actionLayout = actionLayout;
    this.noteText = descriptionText;
    this.extraText = priceText;
  }

}
