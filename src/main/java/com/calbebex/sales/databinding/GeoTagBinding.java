/*
 * Binds a CoordinatorLayout screen that holds two floating action buttons and a toolbar included
 * inside a nested LinearLayout, with no variables. mapBindings fills five slots: 0 the root, 1 the
 * content layout, 2 the toolbar binding, and 3 and 4 the buttons. The constructor registers the
 * toolbar as contained and requests a rebind. Every later invalidate, pending-check or execute
 * call also reaches the toolbar.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.calbebex.sales.R;

public class GeoTagBinding extends DualFabLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    // Here the include's parent is slot 1 (the content LinearLayout), not the root, and the
    // toolbar lands in slot 2.
    sIncludes.setIncludes(1, new String[] {"toolbar"}, new int[] {2}, new int[] {R.layout.toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.geo_tag_fab_done, 3);
    sViewsWithIds.put(R.id.geo_tag_fab_route, 4);
  }

  @NonNull
  private final CoordinatorLayout rootLayout;

  @NonNull
  private final LinearLayout contentLayout;

  private long dirtyFlags = -1L;

  public GeoTagBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private GeoTagBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (FloatingActionButton) bindings[3]
        , (FloatingActionButton) bindings[4]
        , (ToolbarBinding) bindings[2]
        );
    this.setContainedBinding(toolbar);
    this.rootLayout = (CoordinatorLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.contentLayout = (LinearLayout) bindings[1];
    this.contentLayout.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The local field count is 1 (the toolbar), so bit 0 is taken and 2 (bit 1) is the
      // full-rebind flag.
      dirtyFlags = 2;
    }
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // This binding's own flags are checked first; the toolbar is asked only when nothing is
    // pending here.
    if (toolbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
      ViewDataBinding.executeBindingsOn(toolbar);
  }
}
