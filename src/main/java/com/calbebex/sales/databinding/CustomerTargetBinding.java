/*
 * Binds a screen with spinner, text, scroll and container views beside three included child
 * layouts (toolbar, layout_sync_now_view and layout_something_went_wrong), with no variables of
 * its own. mapBindings fills a ten-slot array, and the private constructor passes the slots to the
 * superclass. It then registers the three child bindings as contained and requests a first full
 * rebind. Invalidation, the pending check and execution each cascade to the three children in
 * turn.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class CustomerTargetBinding extends CustomerTargetContentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    // The includes sit directly under slot 0 (the root) and land in slots 1, 2 and 3. The names,
    // slot indexes and layout ids line up by position across the three arrays.
    sIncludes.setIncludes(0, new String[] {"toolbar", "layout_sync_now_view", "layout_something_went_wrong"}, new int[] {1, 2, 3}, new int[] {R.layout.toolbar, R.layout.layout_sync_now_view, R.layout.layout_something_went_wrong});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.customer_target_type_spinner, 4);
    sViewsWithIds.put(R.id.customer_target_time_indicator, 5);
    sViewsWithIds.put(R.id.customer_target_main_container, 6);
    sViewsWithIds.put(R.id.customer_target_nested_scroll_view, 7);
    sViewsWithIds.put(R.id.customer_target_sub_container, 8);
    sViewsWithIds.put(R.id.customer_target_empty_target_view, 9);
  }

  @NonNull
  private final LinearLayout rootLayout;

  private long dirtyFlags = -1L;

  public CustomerTargetBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private CustomerTargetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 3 is the local field count, one per included binding, which is why invalidateAll uses
    // bit 3 (value 8) rather than bit 0.
    super(bindingComponent, root, 3
        , (LinearLayout) bindings[9]
        , (LinearLayout) bindings[6]
        , (NestedScrollView) bindings[7]
        , (SyncNowLayoutBinding) bindings[2]
        , (LayoutSomethingWentWrongBinding) bindings[3]
        , (LinearLayout) bindings[8]
        , (AppCompatTextView) bindings[5]
        , (ToolbarBinding) bindings[1]
        , (AppCompatSpinner) bindings[4]
        );
    // The superclass constructor assigns these fields, so registration must come after super. It
    // must also come before invalidateAll, which dereferences them.
    this.setContainedBinding(noInternetLayout);
    this.setContainedBinding(errorLayout);
    this.setContainedBinding(toolbarLayout);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bits 0 to 2 are reserved for the three children, so 8 (binary 1000) is the first free bit
      // and marks a full rebind.
      dirtyFlags = 8;
    }
    toolbarLayout.invalidateAll();
    noInternetLayout.invalidateAll();
    errorLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (toolbarLayout.hasPendingBindings()) {
      return true;
    }
    if (noInternetLayout.hasPendingBindings()) {
      return true;
    }
    if (errorLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
      // The children are rebound after this binding's flags are cleared, outside the synchronized
      // block, so a child's work never runs while this binding's monitor is held.
      ViewDataBinding.executeBindingsOn(toolbarLayout);
      ViewDataBinding.executeBindingsOn(noInternetLayout);
      ViewDataBinding.executeBindingsOn(errorLayout);
  }
}
