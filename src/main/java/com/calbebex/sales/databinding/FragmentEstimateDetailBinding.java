/*
 * Holds final references to the views of an estimate detail screen, taking them through a
 * protected constructor whose parameter names differ from several field names. The subclass shown
 * maps view ids to slots and passes those slots here. So the field a view lands in depends on
 * argument position, not on either name.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Every argument is kept, some under new names. headerLayout comes from customerInfo,
 * subtitleText from price_discount and footerLayout from rootView.
 */
public abstract class FragmentEstimateDetailBinding extends ViewDataBinding {
    /**
     * Receives slot 6 in the subclass, the view with id estimate_attribute_linear_layout.
     */
    public final android.widget.LinearLayout headerLayout;
    /**
     * Gets slot 2 (estimate_detail_date) in the subclass, and subtitleText gets slot 3
     * (estimate_detail_name).
     */
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;
    public final android.widget.TextView estimateDetailNumber;
    public final android.widget.LinearLayout estimateDetailOwnerLayout;
    public final android.widget.TextView estimateDetailOwnerName;
    /**
     * In the subclass this receives slot 8, the view with id estimate_detail_product_container.
     */
    public final androidx.recyclerview.widget.RecyclerView itemList;
    /**
     * In the subclass this receives slot 9, the view with id estimate_detail_product_tax_view,
     * while bodyLayout receives slot 7, estimate_detail_product_view.
     */
    public final android.widget.LinearLayout footerLayout;
    public final android.widget.LinearLayout bodyLayout;
    public final android.widget.TextView estimateDetailTncTextview;
    /**
     * Receives slot 12, the view with id estimate_detail_tnc_view.
     */
    public final android.widget.LinearLayout actionLayout;
    public final android.widget.TextView estimateDetailTotalAmount;
    public final android.widget.TextView productNotAvailableTextview;

  /**
   * Arguments are positional, so views of one type can be swapped silently.
   */
  protected FragmentEstimateDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.LinearLayout customerInfo, android.widget.TextView headerTitle,
        android.widget.TextView price_discount, android.widget.TextView estimateDetailNumber,
        android.widget.LinearLayout estimateDetailOwnerLayout, android.widget.TextView estimateDetailOwnerName,
        androidx.recyclerview.widget.RecyclerView recyclerView,
        android.widget.LinearLayout rootView, android.widget.LinearLayout layout,
        android.widget.TextView estimateDetailTncTextview, android.widget.LinearLayout actionLayout,
        android.widget.TextView estimateDetailTotalAmount, android.widget.TextView productNotAvailableTextview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = customerInfo;
    this.titleText = headerTitle;
    this.subtitleText = price_discount;
    this.estimateDetailNumber = estimateDetailNumber;
    this.estimateDetailOwnerLayout = estimateDetailOwnerLayout;
    this.estimateDetailOwnerName = estimateDetailOwnerName;
    this.itemList = recyclerView;
    this.footerLayout = rootView;
    this.bodyLayout = layout;
    this.estimateDetailTncTextview = estimateDetailTncTextview;
    this.actionLayout = actionLayout;
    this.estimateDetailTotalAmount = estimateDetailTotalAmount;
    this.productNotAvailableTextview = productNotAvailableTextview;
  }

}
