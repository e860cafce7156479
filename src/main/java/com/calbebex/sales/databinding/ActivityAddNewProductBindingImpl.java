/*
 * Data binding for the add-new-product screen. It maps five views, which include a toolbar and
 * content_add_new_product, plus a fab, onto FabLayoutBinding. Those two included bindings, held by
 * the base as toolbar and searchBar, are invalidated, checked and executed together with this one.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.calbebex.sales.R;

public class ActivityAddNewProductBindingImpl extends FabLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Five slots; both includes sit in the LinearLayout at slot 1 and their bindings land in slots
    // 2 and 3.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(1, new String[] {"toolbar", "content_add_new_product"}, new int[] {2, 3}, new int[] {R.layout.toolbar, R.layout.content_add_new_product});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fab, 4);
  }

  @NonNull
  private final FrameLayout container;

  @NonNull
  private final LinearLayout contentLayout;

  private long dirtyFlags = -1L;

  public ActivityAddNewProductBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ActivityAddNewProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 2 is the local field count; the casts must match the slots set in the static block.
    super(bindingComponent, root, 2
        , (ToolbarBinding) bindings[2]
        , (FloatingActionButton) bindings[4]
        , (ItemFormBinding) bindings[3]
        );
    // Registers both includes as contained, so they rebind with this binding.
    this.setContainedBinding(toolbar);
    this.setContainedBinding(searchBar);
    this.container = (FrameLayout) bindings[0];
    this.container.setTag(null);
    this.contentLayout = (LinearLayout) bindings[1];
    this.contentLayout.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Nonzero marks a pending rebind; the first frame then runs executeBindings.
      dirtyFlags = 4;
    }
    toolbar.invalidateAll();
    searchBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Either include still pending counts as pending for the whole screen.
    if (toolbar.hasPendingBindings()) {
      return true;
    }
    if (searchBar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Cleared before the includes run, so a change during the run schedules another pass.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
      ViewDataBinding.executeBindingsOn(toolbar);
      ViewDataBinding.executeBindingsOn(searchBar);
  }
}
