/*
 * Binds a CoordinatorLayout holding a RecyclerView and a not-found TextView, with no variables or
 * includes. mapBindings fills three slots: slots 1 and 2 go to the superclass and slot 0 stays
 * here as the root. After that, a single dirty bit drives a rebind cycle that pushes nothing.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.calbebex.sales.R;

public class OrderLogBinding extends RecyclerEmptyBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.order_log_container, 1);
    sViewsWithIds.put(R.id.order_log_not_found, 2);
  }

  @NonNull
  private final CoordinatorLayout rootLayout;

  private long dirtyFlags = -1L;

  public OrderLogBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three slots cover the root plus the two views with ids, whose highest index is 2.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private OrderLogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[1]
        , (TextView) bindings[2]
        );
    // Slot 0 is the root itself; its tag is cleared, and setRootTag then ties the root to this
    // binding.
    this.rootLayout = (CoordinatorLayout) bindings[0];
    this.rootLayout.setTag(null);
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
      // Only the flag is cleared, because there are no variables or children to push into the
      // views.
      this.dirtyFlags = 0;
    }
  }
}
