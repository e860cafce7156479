/*
 * Declares an abstract data binding base holding an image view, two icons and a progress bar as
 * public final fields, which the protected constructor sets from the same-named arguments.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.calbebex.sales.utils.CustomImageView;

public abstract class ImageLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final CustomImageView complaintAttachmentImageView;

  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final ProgressBar loadingBar;

  /**
   * complaintAttachmentImageView is typed as the app's CustomImageView rather than a platform
   * image view.
   */
  protected ImageLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView leftIcon, CustomImageView complaintAttachmentImageView, AppCompatImageView rightIcon,
      ProgressBar loadingBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIcon = leftIcon;
    this.complaintAttachmentImageView = complaintAttachmentImageView;
    this.rightIcon = rightIcon;
    this.loadingBar = loadingBar;
  }
}
