/*
 * Groups the views of a list screen as final fields, set once in the constructor: title and
 * subtitle, a coordinator layout, a loading bar with its list and empty text, and a second planned
 * list with its own progress bar. It also holds a footer text and two buttons. Callers read these
 * fields to toggle progress, lists and messages, since the class itself holds no binding logic.
 */
package com.calbebex.sales.databinding;

import android.view.View;

public abstract class EmptyStateListBinding extends androidx.databinding.ViewDataBinding {
  public final androidx.appcompat.widget.AppCompatTextView titleText;
  public final androidx.appcompat.widget.AppCompatTextView subtitleText;
  public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
  public final android.widget.ProgressBar progressBar;
  public final androidx.recyclerview.widget.RecyclerView recyclerView;
  public final androidx.appcompat.widget.AppCompatTextView emptyText;
  public final android.widget.RelativeLayout emptyLayout;
  public final android.widget.ProgressBar activityPlannedProgressbar;
  public final androidx.recyclerview.widget.RecyclerView activityPlannedRecyclerView;
  public final androidx.appcompat.widget.AppCompatTextView footerText;
  public final android.widget.Button btnPast;
  public final android.widget.Button btnPlanned;

  /**
   * The order is fixed by the subclasses that call it. scrollView and footerLayout are taken but
   * not stored, and two RelativeLayout parameters, emptyLayout and emptyLayout2, are both
   * accepted.
   */
  protected EmptyStateListBinding(Object component_, View root_, int localFieldCount
      , androidx.appcompat.widget.AppCompatTextView titleText
      , androidx.appcompat.widget.AppCompatTextView subtitleText
      , androidx.core.widget.NestedScrollView scrollView
      , androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout
      , android.widget.RelativeLayout emptyLayout, android.widget.ProgressBar progressBar
      , androidx.recyclerview.widget.RecyclerView recyclerView
      , androidx.appcompat.widget.AppCompatTextView emptyText
      , android.widget.RelativeLayout emptyLayout2
      , android.widget.ProgressBar activityPlannedProgressbar
      , androidx.recyclerview.widget.RecyclerView activityPlannedRecyclerView
      , androidx.appcompat.widget.AppCompatTextView footerText, android.widget.RelativeLayout footerLayout
      , android.widget.Button btnPast, android.widget.Button btnPlanned) {
    super(component_, root_, localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.coordinatorLayout = coordinatorLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
    // The emptyLayout field takes the emptyLayout2 argument, and the first RelativeLayout argument
    // is dropped, so visibility changes through this field act on the second one passed.
    this.emptyLayout = emptyLayout2;
    this.activityPlannedProgressbar = activityPlannedProgressbar;
    this.activityPlannedRecyclerView = activityPlannedRecyclerView;
    this.footerText = footerText;
    this.btnPast = btnPast;
    this.btnPlanned = btnPlanned;
  }
}
