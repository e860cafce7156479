/*
 * Base binding type that passes the component, root view and local field count to ViewDataBinding.
 * Of the views it receives, only the included RootViewBinding is kept, as the public contentLayout
 * field.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ContentBinding extends ViewDataBinding {

  public final RootViewBinding contentLayout;

  protected ContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnForgot, TextView btnLogin, RootViewBinding contentLayout,
      TextView dateTv, ImageView imageView, TextView mobileLl, RelativeLayout root,
      LinearLayout textContainer, AppCompatTextView textView1, TextView textView2) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned once here and final afterwards, so callers get the same included binding for the
    // life of this object.
    this.contentLayout = contentLayout;
  }
}
