/*
 * Holds a report detail screen's views as final fields, and the constructor copies each kept
 * argument once. The views are a title and subtitle, a content layout with label, divider and
 * value texts, three visit-detail texts, a recycler view, a nested scroll view, a footer text and
 * an included toolbar binding. The class offers no other behaviour, so callers fill the texts and
 * the list themselves.
 */
package com.calbebex.sales.databinding;

import android.view.View;

public abstract class ReportDetailBinding extends androidx.databinding.ViewDataBinding {
  public final android.widget.TextView titleText;
  public final android.widget.TextView subtitleText;
  public final android.widget.LinearLayout contentLayout;
  public final android.widget.TextView labelText;
  /**
   * Typed as a plain View, so only generic View calls such as setVisibility apply to it.
   */
  public final android.view.View divider;
  public final android.widget.TextView valueText;
  public final android.widget.TextView visitDetailDistributorTitle;
  public final android.widget.TextView visitDetailFeedbackText;
  public final android.widget.TextView visitDetailFeedbackTypeText;
  public final androidx.recyclerview.widget.RecyclerView recyclerView;
  public final androidx.core.widget.NestedScrollView scrollView;
  public final android.widget.TextView footerText;
  public final com.calbebex.sales.databinding.ToolbarBinding toolbarInclude;

  /**
   * labelText2, valueText2 and dateText2 sit in the parameter list but are held in no field.
   * Mixing up two adjacent TextViews still compiles.
   */
  protected ReportDetailBinding(Object component_, View root_, int localFieldCount
      , android.widget.TextView titleText, android.widget.TextView subtitleText
      , android.widget.LinearLayout contentLayout, android.widget.TextView labelText
      , android.widget.TextView labelText2, android.view.View divider
      , android.widget.TextView valueText, android.widget.TextView visitDetailDistributorTitle
      , android.widget.TextView visitDetailFeedbackText, android.widget.TextView valueText2
      , android.widget.TextView visitDetailFeedbackTypeText, android.widget.TextView dateText2
      , androidx.recyclerview.widget.RecyclerView recyclerView
      , androidx.core.widget.NestedScrollView scrollView, android.widget.TextView footerText
      , com.calbebex.sales.databinding.ToolbarBinding toolbarInclude) {
    super(component_, root_, localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.contentLayout = contentLayout;
    // labelText takes the fourth view argument, and the TextView right after it is the one
    // dropped.
    this.labelText = labelText;
    this.divider = divider;
    this.valueText = valueText;
    this.visitDetailDistributorTitle = visitDetailDistributorTitle;
    this.visitDetailFeedbackText = visitDetailFeedbackText;
    // This field takes the argument after valueText2, so shifting any earlier argument moves it
    // onto another view.
    this.visitDetailFeedbackTypeText = visitDetailFeedbackTypeText;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.footerText = footerText;
    this.toolbarInclude = toolbarInclude;
  }
}
