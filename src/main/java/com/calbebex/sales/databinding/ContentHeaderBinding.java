/*
 * Abstract holder that exposes five header views as public final fields, which a concrete binding
 * fills through this constructor. It adds no binding logic of its own beyond passing the
 * component, root and local field count up to ViewDataBinding.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ContentHeaderBinding extends ViewDataBinding {

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  /**
   * The views are matched by position, so a subclass must pass them in exactly this parameter
   * order. _localFieldCount goes straight to ViewDataBinding.
   */
  protected ContentHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, ImageButton actionButton, ImageView iconImage,
      RelativeLayout titleLayout, LinearLayout iconLayout, TextView subtitleText,
      TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

}
