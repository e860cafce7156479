/*
 * Binds an expense-list screen on a CoordinatorLayout root, with a swipe-refresh RecyclerView,
 * progress indicators, an add button and three included child layouts. mapBindings fills a
 * nine-slot array whose slot 0 is the root itself. That root goes to the superclass as
 * coordinatorLayout instead of being kept in a field here. After super, the three children are
 * registered as contained and a full rebind is requested; invalidation, pending checks and
 * execution all cascade to the children.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.calbebex.sales.R;

public class ExpenseListBinding extends ExpenseFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    // The children are included directly under the root (slot 0) and take slots 1 to 3. Each
    // child's position must match across the three arrays.
    sIncludes.setIncludes(0, new String[] {"empty_layout", "layout_sync_now_view", "layout_something_went_wrong"}, new int[] {1, 2, 3}, new int[] {R.layout.empty_layout, R.layout.layout_sync_now_view, R.layout.layout_something_went_wrong});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.expense_list_swipe_refresh_layout, 4);
    sViewsWithIds.put(R.id.expense_list_recycler_view, 5);
    sViewsWithIds.put(R.id.expense_list_progress_bar, 6);
    sViewsWithIds.put(R.id.expense_list_bottom_progress_bar_layout, 7);
    sViewsWithIds.put(R.id.expense_list_add_new_button, 8);
  }

  private long dirtyFlags = -1L;

  public ExpenseListBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ExpenseListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The local field count of 3 covers the three children. Arguments follow the superclass
    // parameter order, so the root (slot 0) comes last.
    super(bindingComponent, root, 3
        , (FloatingActionButton) bindings[8]
        , (LinearLayout) bindings[7]
        , (ImageTextItemBinding) bindings[1]
        , (ProgressBar) bindings[6]
        , (RecyclerView) bindings[5]
        , (LayoutSomethingWentWrongBinding) bindings[3]
        , (SwipeRefreshLayout) bindings[4]
        , (SyncNowLayoutBinding) bindings[2]
        , (CoordinatorLayout) bindings[0]
        );
    this.setContainedBinding(layoutEmpty);
    this.setContainedBinding(layoutError);
    this.setContainedBinding(layoutNoInternet);
    // coordinatorLayout is the root view assigned by the superclass. Its tag is cleared here
    // before setRootTag links the root view to this binding.
    this.coordinatorLayout.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 8 is bit 3, the first bit above the children's bits 0 to 2.
      dirtyFlags = 8;
    }
    layoutEmpty.invalidateAll();
    layoutNoInternet.invalidateAll();
    layoutError.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (layoutEmpty.hasPendingBindings()) {
      return true;
    }
    if (layoutNoInternet.hasPendingBindings()) {
      return true;
    }
    if (layoutError.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
      ViewDataBinding.executeBindingsOn(layoutEmpty);
      ViewDataBinding.executeBindingsOn(layoutNoInternet);
      ViewDataBinding.executeBindingsOn(layoutError);
  }
}
