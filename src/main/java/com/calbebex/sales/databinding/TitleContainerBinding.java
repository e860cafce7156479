/*
 * Exposes two text views and their RelativeLayout container as public final fields, set once after
 * ViewDataBinding is initialised. titleText comes from textView_png_preview, subtitleText from
 * flashLabel and container from toolContainer.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TitleContainerBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    public final androidx.appcompat.widget.AppCompatTextView subtitleText;
    public final android.widget.RelativeLayout container;

  protected TitleContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.appcompat.widget.AppCompatTextView textView_png_preview,
        androidx.appcompat.widget.AppCompatTextView flashLabel,
        android.widget.RelativeLayout toolContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = textView_png_preview;
    this.subtitleText = flashLabel;
    this.container = toolContainer;
  }

}
