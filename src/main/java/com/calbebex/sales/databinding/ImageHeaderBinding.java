package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.calbebex.sales.utils.CustomImageView;

/**
 * Abstract holder for the header views. Every field is final, so each view reference is set once
 * by the subclass constructor and stays the same for the life of the binding.
 */
public abstract class ImageHeaderBinding extends ViewDataBinding {

  public final ProgressBar progressBar;

  public final AppCompatTextView titleTextView;

  public final CustomImageView firstImageView;

  public final CustomImageView secondImageView;

  public final CustomImageView thirdImageView;

  public final FrameLayout frameLayout;

  public final CustomImageView fourthImageView;

  /**
   * Arguments are matched by position, not name. A subclass must pass the views in this exact
   * order, with frameLayout between the third and fourth image views.
   */
  protected ImageHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar, AppCompatTextView titleTextView, CustomImageView firstImageView, CustomImageView secondImageView, CustomImageView thirdImageView, FrameLayout frameLayout, CustomImageView fourthImageView, View rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.titleTextView = titleTextView;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.thirdImageView = thirdImageView;
    this.frameLayout = frameLayout;
    this.fourthImageView = fourthImageView;
  }
}
