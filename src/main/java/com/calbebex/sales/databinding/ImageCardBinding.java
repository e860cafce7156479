package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds a loading spinner, three image views, a message and an icon. All fields are final and set
 * once by the constructor, so they keep pointing at the same views while the binding lives.
 */
public abstract class ImageCardBinding extends ViewDataBinding {

  public final ProgressBar loadingProgressBar;

  public final ImageView firstImageView;

  public final ImageView secondImageView;

  public final ImageView thirdImageView;

  public final TextView messageTextView;

  public final ImageView iconImageView;

  protected ImageCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar loadingProgressBar, ImageView firstImageView, ImageView secondImageView,
      ImageView thirdImageView, TextView messageTextView, ImageView iconImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingProgressBar = loadingProgressBar;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.thirdImageView = thirdImageView;
    this.messageTextView = messageTextView;
    this.iconImageView = iconImageView;
  }
}
