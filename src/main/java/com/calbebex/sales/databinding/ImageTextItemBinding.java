/*
 * Exposes an icon, a text view and the RelativeLayout around them for an image-and-text item. The
 * constructor also receives a containerLayout LinearLayout as its first view but does not keep it,
 * so only three views are reachable through this binding.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView textView;

  protected ImageTextItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    , LinearLayout containerLayout
    , RelativeLayout container
    , ImageView icon
    , TextView textView
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.icon = icon;
    this.textView = textView;
  }
}
