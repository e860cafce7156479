/*
 * Binds the distributor list layout into an eight-slot array: the root LinearLayout (0), a tagged
 * FrameLayout (1), the toolbar include under the root (2), three includes inside the frame (empty
 * view 3, sync-now view 4, error view 5), then the recycler view (6) and the progress bar (7). The
 * four include bindings are registered as contained. Each lifecycle method visits them in the
 * order toolbar, content, summary, footer after handling this class's own flag.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class DistributorListBinding extends ListWithProgressBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewsWithIds;

  static  {
      includedLayouts =  new ViewDataBinding.IncludedLayouts(8);
          includedLayouts.setIncludes(0, 
              new String[] {"toolbar"},
              new int[] {2},
              new int[] {R.layout.toolbar});
          // One call lists all three layouts included inside the frame at slot 1. Names, slot
          // indexes and layout ids are matched by position, so the third name goes to slot 5.
          includedLayouts.setIncludes(1, 
              new String[] {"layout_empty_view","layout_sync_now_view","layout_something_went_wrong"},
              new int[] {3,4,5},
              new int[] {R.layout.layout_empty_view,
                  R.layout.layout_sync_now_view,
                  R.layout.layout_something_went_wrong});
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.distributor_recycler_view, 6);
    viewsWithIds.put(R.id.distributor_progress_bar, 7);
  }

  private long mDirtyFlags = -1L;

  private final LinearLayout rootLayout;

  public DistributorListBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds));
  }
  private DistributorListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 4 equals the number of include bindings, as it does in each concrete binding in this
    // package.
    super(bindingComponent, root, 4
        , (android.widget.ProgressBar) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (ToolbarBinding) bindings[2]
        , (EmptyViewBinding) bindings[3]
        , (android.widget.FrameLayout) bindings[1]
        , (LayoutSomethingWentWrongBinding) bindings[5]
        , (SyncNowLayoutBinding) bindings[4]
        );
    this.setContainedBinding(this.toolbarInclude);
    this.setContainedBinding(this.contentInclude);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // The frame was located by its layout tag, which is cleared here just as the root's is.
    this.frameContainer.setTag(null);
    this.setContainedBinding(this.footerInclude);
    this.setContainedBinding(this.summaryInclude);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 1 shifted left by four local fields gives 0x10L.
        mDirtyFlags = 0x10L;
    }
    toolbarInclude.invalidateAll();
    contentInclude.invalidateAll();
    summaryInclude.invalidateAll();
    footerInclude.invalidateAll();
    // One rebind request covers the whole tree, because the four includes were registered as
    // contained.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (toolbarInclude.hasPendingBindings()) {
        return true;
    }
    if (contentInclude.hasPendingBindings()) {
        return true;
    }
    if (summaryInclude.hasPendingBindings()) {
        return true;
    }
    if (footerInclude.hasPendingBindings()) {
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
    executeBindingsOn(summaryInclude);
    executeBindingsOn(footerInclude);
  }
}
