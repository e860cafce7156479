/*
 * Base binding for an image card with a loading ProgressBar, download and pause icons, an
 * attachment image, a title and an icon. The generated subclass supplies each view, and the
 * constructor stores them in public final fields after ViewDataBinding has recorded the component,
 * root and local field count.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageCardBinding extends ViewDataBinding {

  public final ProgressBar loadingProgressBar;

  public final ImageView subNewsAttachmentDownload;

  public final ImageView subNewsAttachmentImageView;

  public final ImageView subNewsAttachmentPause;

  public final TextView subNewsAttachmentTitleView;

  public final ImageView iconImageView;

  /**
   * Parameter order matches field order, so a subclass must pass the views in exactly this
   * sequence.
   */
  protected ImageCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar loadingProgressBar, ImageView subNewsAttachmentDownload, ImageView subNewsAttachmentImageView,
      ImageView subNewsAttachmentPause, TextView subNewsAttachmentTitleView, ImageView iconImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingProgressBar = loadingProgressBar;
    this.subNewsAttachmentDownload = subNewsAttachmentDownload;
    this.subNewsAttachmentImageView = subNewsAttachmentImageView;
    this.subNewsAttachmentPause = subNewsAttachmentPause;
    this.subNewsAttachmentTitleView = subNewsAttachmentTitleView;
    this.iconImageView = iconImageView;
  }
}
