/*
 * Concrete binding for the sync-now layout, whose root LinearLayout (slot 0) holds a message
 * TextView (slot 1) and a button (slot 2). The root goes to the superclass as containerLayout, so
 * no separate root field is kept here. The rebind cycle only sets and clears one dirty bit. The
 * abstract type it extends is the one CustomerTargetBinding and ExpenseListBinding use for their
 * included sync-now child.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class SyncNowBinding extends SyncNowLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.sync_now_text_view, 1);
    sViewsWithIds.put(R.id.sync_now_button, 2);
  }

  private long dirtyFlags = -1L;

  public SyncNowBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private SyncNowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatButton) bindings[2]
        , (LinearLayout) bindings[0]
        , (TextView) bindings[1]
        );
    // containerLayout is the root from slot 0; its tag is cleared before setRootTag links the root
    // to this binding.
    this.containerLayout.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
