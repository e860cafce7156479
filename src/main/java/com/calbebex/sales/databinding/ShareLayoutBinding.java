/*
 * Exposes a share panel's icon, action button, two more image views and a RadioGroup of options.
 * It also adds static inflate helpers that build the binding from the layout_share layout.
 * Inflation runs through ViewDataBinding.inflateInternal with no parent, so the caller must attach
 * the returned root itself.
 */
package com.calbebex.sales.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public abstract class ShareLayoutBinding extends ViewDataBinding {
  public final androidx.appcompat.widget.AppCompatImageView iconView;
  public final androidx.appcompat.widget.AppCompatButton actionButton;
  public final androidx.appcompat.widget.AppCompatImageView btnShareWhatsApp;
  public final androidx.appcompat.widget.AppCompatImageView shareIcon;
  public final android.widget.RadioGroup optionGroup;

  /**
   * Fields are renamed from their arguments: iconView from imageView, actionButton from
   * shareButton, shareIcon from imageTypeSpinner and optionGroup from rgType. rbText and rbImage
   * are not stored; they are reached through optionGroup.
   */
  protected ShareLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               androidx.appcompat.widget.AppCompatImageView imageView,
                               androidx.appcompat.widget.AppCompatButton shareButton,
                               androidx.appcompat.widget.AppCompatImageView btnShareWhatsApp,
                               androidx.appcompat.widget.AppCompatImageView imageTypeSpinner,
                               android.widget.RadioGroup rgType, android.widget.RadioButton rbText,
                               android.widget.RadioButton rbImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = imageView;
    this.actionButton = shareButton;
    this.btnShareWhatsApp = btnShareWhatsApp;
    this.shareIcon = imageTypeSpinner;
    this.optionGroup = rgType;
  }

  public static ShareLayoutBinding inflate(LayoutInflater inflater) {
    // Uses the default DataBindingComponent set through DataBindingUtil, which is null if none has
    // been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShareLayoutBinding inflate(LayoutInflater inflater,
                                           Object component) {
    return (ShareLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_share, null, false, component);
  }

}
