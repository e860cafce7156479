package com.calbebex.sales.databinding;

import android.view.View;

/**
 * Base for an invoice-style detail screen. Most parameters are TextViews side by side, so argument
 * order alone decides which view each field holds.
 */
public abstract class ActivityMyActivityReportBinding extends androidx.databinding.ViewDataBinding {
  public final android.widget.TextView titleText;
  public final android.view.View divider;
  public final android.widget.TextView subtitleText;
  public final android.widget.TextView amountText;
  public final android.view.View divider2;
  public final android.widget.TextView dueText;
  public final android.widget.TextView balanceText;
  public final android.widget.TextView paidText;
  public final android.widget.TextView totalText;
  public final android.widget.TextView taxText;
  /**
   * Filled from the parameter discountText2, not from the parameter named discountText.
   */
  public final android.widget.TextView discountText;
  public final android.widget.TextView shippingText;
  public final android.widget.TextView noteText;
  public final android.view.View divider3;
  public final android.widget.TextView dateText;
  public final android.widget.TextView referenceText;
  public final android.widget.TextView statusText;
  public final android.view.View divider4;
  public final android.widget.TextView customerText;
  public final android.widget.TextView addressText;
  public final android.widget.TextView phoneText;
  public final androidx.core.widget.NestedScrollView scrollView;
  public final android.widget.ProgressBar progressBar;
  public final com.calbebex.sales.databinding.ToolbarBinding toolbarInclude;
  public final android.widget.FrameLayout frameContainer;
  public final com.calbebex.sales.databinding.LayoutSomethingWentWrongBinding footerInclude;
  public final com.calbebex.sales.databinding.SyncNowLayoutBinding summaryInclude;

  /**
   * Order is fixed: taxText2, discountText2 and shippingText2 come before discountText and
   * noteText. The parameter named discountText has no field.
   */
  protected ActivityMyActivityReportBinding(Object component_, View root_, int localFieldCount
      , android.widget.TextView titleText, android.view.View divider
      , android.widget.TextView subtitleText, android.widget.TextView amountText
      , android.view.View divider2, android.widget.TextView dueText
      , android.widget.TextView balanceText, android.widget.TextView paidText
      , android.widget.TextView totalText, android.widget.TextView taxText2
      , android.widget.TextView discountText2, android.widget.TextView shippingText2
      , android.widget.TextView discountText, android.widget.TextView noteText
      , android.view.View divider3, android.widget.TextView dateText
      , android.widget.TextView referenceText, android.widget.TextView statusText
      , android.view.View divider4, android.widget.TextView customerText
      , android.widget.TextView addressText, android.widget.TextView phoneText
      , androidx.core.widget.NestedScrollView scrollView
      , android.widget.ProgressBar progressBar
      , com.calbebex.sales.databinding.ToolbarBinding toolbarInclude
      , android.widget.FrameLayout frameContainer
      , com.calbebex.sales.databinding.LayoutSomethingWentWrongBinding footerInclude
      , com.calbebex.sales.databinding.SyncNowLayoutBinding summaryInclude) {
    super(component_, root_, localFieldCount);
    this.titleText = titleText;
    this.divider = divider;
    this.subtitleText = subtitleText;
    this.amountText = amountText;
    this.divider2 = divider2;
    this.dueText = dueText;
    this.balanceText = balanceText;
    this.paidText = paidText;
    this.totalText = totalText;
    // taxText, discountText and shippingText take the "2" parameters.
    this.taxText = taxText2;
    this.discountText = discountText2;
    this.shippingText = shippingText2;
    this.noteText = noteText;
    this.divider3 = divider3;
    this.dateText = dateText;
    this.referenceText = referenceText;
    this.statusText = statusText;
    this.divider4 = divider4;
    this.customerText = customerText;
    this.addressText = addressText;
    this.phoneText = phoneText;
    this.scrollView = scrollView;
    this.progressBar = progressBar;
    this.toolbarInclude = toolbarInclude;
    this.frameContainer = frameContainer;
    this.footerInclude = footerInclude;
    this.summaryInclude = summaryInclude;
  }
}
