package com.calbebex.sales.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RowOrderAttributeBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatImageView iconView;
    public final androidx.appcompat.widget.AppCompatImageView closeIcon;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.TextView titleText;
    public final android.widget.LinearLayout leftLayout;
    public final android.widget.LinearLayout rightLayout;
    public final android.widget.TextView valueText;
    public final android.widget.TextView labelText;
    public final android.view.View dividerView;
    public final android.widget.TextView detailText;
    public final android.widget.TextView statusText;

  /**
   * container is held in no field. iconView comes from nextPageButton and closeIcon from
   * viewOrderButton. valueText comes from currentDateText, labelText from customerNameText,
   * detailText from channelNameText and statusText from orderDateText.
   */
  protected RowOrderAttributeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.FrameLayout container,
        androidx.appcompat.widget.AppCompatImageView nextPageButton,
        androidx.appcompat.widget.AppCompatImageView viewOrderButton,
        android.widget.ProgressBar loadProgress, android.widget.TextView titleText,
        android.widget.LinearLayout currentDateLayout,
        android.widget.LinearLayout customerNameLayout,
        android.widget.TextView currentDateText, android.widget.TextView customerNameText,
        android.view.View divider1, android.widget.TextView channelNameText,
        android.widget.TextView orderDateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = nextPageButton;
    this.closeIcon = viewOrderButton;
    this.progressBar = loadProgress;
    this.titleText = titleText;
    this.leftLayout = currentDateLayout;
    this.rightLayout = customerNameLayout;
    this.valueText = currentDateText;
    this.labelText = customerNameText;
    this.dividerView = divider1;
    this.detailText = channelNameText;
    this.statusText = orderDateText;
  }

}
