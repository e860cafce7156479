/*
 * Exposes the views of an order-attribute row as public final fields that a subclass sets once
 * through the protected constructor, which takes twelve views and keeps eleven. Several parameters
 * land in fields with other names, so a subclass must pass arguments by the parameter list, not by
 * the field names.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RowOrderAttributeBinding extends ViewDataBinding {
    /**
     * The two image fields share a type, so swapping nextPageButton and
     * subAttributeAttachmentImageView in a subclass call compiles and fills each field with the
     * other view.
     */
    public final androidx.appcompat.widget.AppCompatImageView iconView;
    public final androidx.appcompat.widget.AppCompatImageView subAttributeAttachmentImageView;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.TextView titleText;
    public final android.widget.LinearLayout leftLayout;
    public final android.widget.LinearLayout rightLayout;
    public final android.widget.TextView valueText;
    public final android.widget.TextView labelText;
    public final android.view.View dividerView;
    public final android.widget.TextView detailText;
    public final android.widget.TextView subAttributeValue;

  /**
   * container is held in no field. iconView comes from nextPageButton. valueText comes from
   * currentDateText, labelText from customerNameText and detailText from channelNameText.
   */
  protected RowOrderAttributeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.FrameLayout container,
        androidx.appcompat.widget.AppCompatImageView nextPageButton,
        androidx.appcompat.widget.AppCompatImageView subAttributeAttachmentImageView,
        android.widget.ProgressBar loadProgress, android.widget.TextView titleText,
        android.widget.LinearLayout currentDateLayout,
        android.widget.LinearLayout customerNameLayout,
        android.widget.TextView currentDateText, android.widget.TextView customerNameText,
        android.view.View divider1, android.widget.TextView channelNameText,
        android.widget.TextView subAttributeValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = nextPageButton;
    this.subAttributeAttachmentImageView = subAttributeAttachmentImageView;
    // progressBar takes the loadProgress argument.
    this.progressBar = loadProgress;
    this.titleText = titleText;
    // currentDateLayout becomes leftLayout and customerNameLayout becomes rightLayout. Both are
    // LinearLayout, so only their order in the call decides which is which.
    this.leftLayout = currentDateLayout;
    this.rightLayout = customerNameLayout;
    this.valueText = currentDateText;
    this.labelText = customerNameText;
    // divider1 is stored as dividerView and is typed as a plain View.
    this.dividerView = divider1;
    this.detailText = channelNameText;
    this.subAttributeValue = subAttributeValue;
  }

}
