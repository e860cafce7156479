/*
 * Holds a checkable row's checkbox, title, subtitle and root layout as final fields, set once by
 * the constructor.
 */
package com.calbebex.sales.databinding;

import android.view.View;

public abstract class CheckableRowBinding extends androidx.databinding.ViewDataBinding {
  public final androidx.appcompat.widget.AppCompatCheckBox checkBox;
  public final androidx.appcompat.widget.AppCompatTextView titleText;
  public final androidx.appcompat.widget.AppCompatTextView subtitleText;
  public final android.widget.RelativeLayout rootLayout;

  /**
   * rowCheckbox and divider are accepted but not kept. Three AppCompatTextView parameters sit side
   * by side, so a misordered call still compiles.
   */
  protected CheckableRowBinding(Object component_, View root_, int localFieldCount
      , androidx.appcompat.widget.AppCompatTextView rowCheckbox
      , androidx.appcompat.widget.AppCompatCheckBox checkBox
      , androidx.appcompat.widget.AppCompatTextView titleText, android.view.View divider
      , androidx.appcompat.widget.AppCompatTextView subtitleText
      , android.widget.RelativeLayout rootLayout) {
    super(component_, root_, localFieldCount);
    this.checkBox = checkBox;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.rootLayout = rootLayout;
  }
}
