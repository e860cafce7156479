/*
 * Connects a filter-style layout to ListScreenBinding. mapBindings fills 9 slots: the LinearLayout
 * root at 0, the toolbar include's binding at 1, a NestedScrollView at 2, and three text views and
 * three RecyclerViews at 3 to 8. The constructor passes every slot except the root to the
 * superclass, keeps the root itself, registers includedLayout as a child and forces a rebind. The
 * binding methods track one dirty flag and forward to that child.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.calbebex.sales.R;

public class MyActivityLayoutBinding extends ListScreenBinding {
  @Nullable
  private static final IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray viewsWithIds;

  static {
    // There are nine slots: the root, the toolbar binding and seven id-mapped views. Keep this in
    // step with the 9 given to mapBindings.
    includes = new IncludedLayouts(9);
    includes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {R.layout.toolbar});
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.activity_nested_scroll_view, 2);
    viewsWithIds.put(R.id.filter_my_activity_activity_status_text_view, 3);
    viewsWithIds.put(R.id.filter_my_activity_recycler_view_status, 4);
    viewsWithIds.put(R.id.filter_my_activity_period_text_view, 5);
    viewsWithIds.put(R.id.filter_my_activity_recycler_view_period, 6);
    viewsWithIds.put(R.id.activity_planned_activity_type_text_view, 7);
    viewsWithIds.put(R.id.filter_my_activity_recycler_view_type, 8);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;

  private long dirtyFlags = -1L;

  public MyActivityLayoutBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
  }

  private MyActivityLayoutBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1, ( NestedScrollView ) bindings[2], ( AppCompatTextView ) bindings[7], ( AppCompatTextView ) bindings[3], ( AppCompatTextView ) bindings[5], ( RecyclerView ) bindings[6], ( RecyclerView ) bindings[4], ( RecyclerView ) bindings[8], ( ToolbarBinding ) bindings[1]);
    // Slot 0 is not among the superclass arguments, so the root is held and untagged here.
    this.rootLayout = ( LinearLayout ) bindings[0];
    this.rootLayout.setTag(null);
    this.setContainedBinding(this.includedLayout);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is set under the lock so it cannot interleave with the clear in executeBindings.
        dirtyFlags = 0x2L;
    }
    this.includedLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // Even when this binding's own flags are clear, pending work in the toolbar child still
    // counts.
    if (this.includedLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        this.dirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(this.includedLayout);
  }
}
