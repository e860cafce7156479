/*
 * Abstract base that exposes the sync-now button, container and message text as public final
 * fields. SyncNowBinding fills them, and CustomerTargetBinding and ExpenseListBinding hold their
 * included sync-now child through this type.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class SyncNowLayoutBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatButton syncNowButton;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView syncNowTextView;

  /**
   * The parameters are stored by position, so subclasses must pass the button, the container and
   * the text view in this order.
   */
  protected SyncNowLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton syncNowButton, LinearLayout containerLayout, TextView syncNowTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.syncNowButton = syncNowButton;
    this.containerLayout = containerLayout;
    this.syncNowTextView = syncNowTextView;
  }

}
