/*
 * Holds direct references to a report screen's views and included bindings, so callers reach them
 * as public final fields instead of looking them up. The protected constructor hands the
 * component, root and local field count to ViewDataBinding, then copies each remaining argument
 * into the field of the same name. The class does nothing beyond storage. Because most arguments
 * share the type TextView or View, the compiler cannot catch two of them being swapped.
 */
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
  public final android.widget.TextView maActivitiesGenerated;
  /**
   * Divider fields are typed View, so their constructor positions accept any view class. Only the
   * TextView slots require a TextView.
   */
  public final android.view.View maActivitiesGeneratedDivider;
  public final android.widget.TextView maActivitiesGeneratedTitle;
  public final android.widget.TextView maDistanceTravelled;
  public final android.widget.TextView maDurationOfVisits;
  public final android.widget.TextView maDurationOnField;
  public final android.widget.TextView maExpenseClaimAmount;
  public final android.widget.TextView maNoOfCustomerGenerated;
  public final android.widget.TextView maPaymentCollectionAmount;
  public final android.widget.TextView maPrimaryOrderAmount;
  public final android.view.View maPrimaryOrderAmountDivider;
  public final android.widget.TextView maPrimaryOrderAmountTitle;
  public final android.widget.TextView maProductiveVisits;
  public final android.widget.TextView maSecondaryOrderAmount;
  public final android.view.View maSecondaryOrderAmountDivider;
  public final android.widget.TextView maSecondaryOrderAmountTitle;
  public final android.widget.TextView maTotalOrderAmount;
  public final android.widget.TextView maTotalVisits;
  public final androidx.core.widget.NestedScrollView scrollView;
  public final android.widget.ProgressBar progressBar;
  /**
   * A nested binding, not a view. The included layout's own views are reached through it.
   */
  public final com.calbebex.sales.databinding.ToolbarBinding toolbarInclude;
  public final android.widget.FrameLayout frameContainer;
  /**
   * footerInclude and summaryInclude have different binding types, so unlike the TextViews,
   * passing one in the other's place fails to compile.
   */
  public final com.calbebex.sales.databinding.LayoutSomethingWentWrongBinding footerInclude;
  public final com.calbebex.sales.databinding.SyncNowLayoutBinding summaryInclude;

  /**
   * Order is fixed: the parameter named discountText, which has no field, comes between
   * maPaymentCollectionAmount and maPrimaryOrderAmount.
   */
  protected ActivityMyActivityReportBinding(Object component_, View root_, int localFieldCount
      , android.widget.TextView titleText, android.view.View divider
      , android.widget.TextView subtitleText, android.widget.TextView maActivitiesGenerated
      , android.view.View maActivitiesGeneratedDivider, android.widget.TextView maActivitiesGeneratedTitle
      , android.widget.TextView maDistanceTravelled, android.widget.TextView maDurationOfVisits
      , android.widget.TextView maDurationOnField, android.widget.TextView maExpenseClaimAmount
      , android.widget.TextView maNoOfCustomerGenerated, android.widget.TextView maPaymentCollectionAmount
      , android.widget.TextView discountText, android.widget.TextView maPrimaryOrderAmount
      , android.view.View maPrimaryOrderAmountDivider, android.widget.TextView maPrimaryOrderAmountTitle
      , android.widget.TextView maProductiveVisits, android.widget.TextView maSecondaryOrderAmount
      , android.view.View maSecondaryOrderAmountDivider, android.widget.TextView maSecondaryOrderAmountTitle
      , android.widget.TextView maTotalOrderAmount, android.widget.TextView maTotalVisits
      , androidx.core.widget.NestedScrollView scrollView
      , android.widget.ProgressBar progressBar
      , com.calbebex.sales.databinding.ToolbarBinding toolbarInclude
      , android.widget.FrameLayout frameContainer
      , com.calbebex.sales.databinding.LayoutSomethingWentWrongBinding footerInclude
      , com.calbebex.sales.databinding.SyncNowLayoutBinding summaryInclude) {
    // localFieldCount is passed on unchanged. ViewDataBinding uses it to size its table of
    // observed fields, so it must match the count the subclass works with.
    super(component_, root_, localFieldCount);
    // Arguments are stored as given, with no null check, so a null passed here stays in the final
    // field for the binding's lifetime.
    this.titleText = titleText;
    this.divider = divider;
    this.subtitleText = subtitleText;
    this.maActivitiesGenerated = maActivitiesGenerated;
    this.maActivitiesGeneratedDivider = maActivitiesGeneratedDivider;
    this.maActivitiesGeneratedTitle = maActivitiesGeneratedTitle;
    this.maDistanceTravelled = maDistanceTravelled;
    this.maDurationOfVisits = maDurationOfVisits;
    this.maDurationOnField = maDurationOnField;
    this.maExpenseClaimAmount = maExpenseClaimAmount;
    this.maNoOfCustomerGenerated = maNoOfCustomerGenerated;
    this.maPaymentCollectionAmount = maPaymentCollectionAmount;
    // Takes the parameter listed after discountText. Assignments go by parameter name, so
    // reordering these lines changes nothing. Reordering the parameters changes which view a
    // caller's argument ends up in.
    this.maPrimaryOrderAmount = maPrimaryOrderAmount;
    this.maPrimaryOrderAmountDivider = maPrimaryOrderAmountDivider;
    this.maPrimaryOrderAmountTitle = maPrimaryOrderAmountTitle;
    this.maProductiveVisits = maProductiveVisits;
    this.maSecondaryOrderAmount = maSecondaryOrderAmount;
    this.maSecondaryOrderAmountDivider = maSecondaryOrderAmountDivider;
    this.maSecondaryOrderAmountTitle = maSecondaryOrderAmountTitle;
    this.maTotalOrderAmount = maTotalOrderAmount;
    this.maTotalVisits = maTotalVisits;
    this.scrollView = scrollView;
    this.progressBar = progressBar;
    this.toolbarInclude = toolbarInclude;
    this.frameContainer = frameContainer;
    this.footerInclude = footerInclude;
    this.summaryInclude = summaryInclude;
  }
}
