/*
 * Abstract holder for the views of an image header: a progress bar, a title, four CustomImageView
 * instances and a frame. A subclass locates the views and passes them to the protected
 * constructor, which forwards the binding component, root and local field count to
 * ViewDataBinding. Each view is kept in a public final field, so callers read it directly and it
 * cannot be reassigned.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.calbebex.sales.utils.CustomImageView;

public abstract class ImageHeaderBinding extends ViewDataBinding {

  public final ProgressBar progressBar;

  public final AppCompatTextView titleTextView;

  public final CustomImageView mediaImage;

  public final CustomImageView mediaImageDownload;

  public final CustomImageView mediaImageShare;

  public final FrameLayout frameLayout;

  public final CustomImageView mediaPlayImage;

  protected ImageHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar, AppCompatTextView titleTextView, CustomImageView mediaImage, CustomImageView mediaImageDownload, CustomImageView mediaImageShare, FrameLayout frameLayout, CustomImageView mediaPlayImage, View rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.titleTextView = titleTextView;
    this.mediaImage = mediaImage;
    this.mediaImageDownload = mediaImageDownload;
    this.mediaImageShare = mediaImageShare;
    this.frameLayout = frameLayout;
    this.mediaPlayImage = mediaPlayImage;
  }
}
