/*
 * Binds the charge-product list layout through a five-slot array: the root LinearLayout (0), a
 * FrameLayout found by its layout tag (1), the toolbar include (2), the empty-view include placed
 * inside that frame (3) and the recycler view (4). The constructor passes these to
 * ListWithToolbarBinding and registers both includes as contained. The invalidate, pending and
 * execute methods each handle this class's dirty flag and then the includes, toolbar first and
 * content second.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class ChargeProductBinding extends ListWithToolbarBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewsWithIds;

  static  {
      includedLayouts =  new ViewDataBinding.IncludedLayouts(5);
          includedLayouts.setIncludes(0, 
              new String[] {"toolbar"},
              new int[] {2},
              new int[] {R.layout.toolbar});
          // The 1 is the parent slot, the content frame, so the empty view is included inside the
          // frame rather than the root, and its binding goes to slot 3.
          includedLayouts.setIncludes(1, 
              new String[] {"layout_empty_view"},
              new int[] {3},
              new int[] {R.layout.layout_empty_view});
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.charge_product_recycler_view, 4);
  }

  private long mDirtyFlags = -1L;

  /**
   * Slot 1 has no id entry, so mapBindings finds this frame by its layout tag; the field is kept
   * so that tag can be cleared.
   */
  private final FrameLayout contentFrame;

  private final LinearLayout rootLayout;

  public ChargeProductBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
  }
  private ChargeProductBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 2
        , (EmptyViewBinding) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (ToolbarBinding) bindings[2]
        );
    this.setContainedBinding(this.contentInclude);
    this.setContainedBinding(this.toolbarInclude);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.contentFrame = (android.widget.FrameLayout) bindings[1];
    this.contentFrame.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 1 shifted left by the local field count of 2 gives 0x4L.
        mDirtyFlags = 0x4L;
    }
    toolbarInclude.invalidateAll();
    contentInclude.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Returns at the first include with pending work, so the content include is only asked when
    // the toolbar has none.
    if (toolbarInclude.hasPendingBindings()) {
        return true;
    }
    if (contentInclude.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(toolbarInclude);
    executeBindingsOn(contentInclude);
  }
}
