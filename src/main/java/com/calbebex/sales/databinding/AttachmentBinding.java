/*
 * Binds a layout of three LinearLayout sections that has no variables and no included layouts, so
 * its rebind cycle only sets and clears a dirty flag. The public constructor has mapBindings
 * collect the root and the three views with ids into a four-slot array. It then hands slots 1 to 3
 * to the superclass and keeps slot 0 as the root.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class AttachmentBinding extends ThreeLinearLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each value is a slot index in the array that mapBindings fills. The count passed below (4)
    // must be at least one more than the highest index here (3 + 1 = 4).
    sViewsWithIds.put(R.id.layout_image_attachment, 1);
    sViewsWithIds.put(R.id.layout_doc_attachment, 2);
    sViewsWithIds.put(R.id.layout_file_attachment, 3);
  }

  @NonNull
  private final LinearLayout rootLayout;

  private long dirtyFlags = -1L;

  public AttachmentBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private AttachmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order: slot 2 comes first, then 3,
    // then 1.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[2]
        , (LinearLayout) bindings[3]
        , (LinearLayout) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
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
      this.dirtyFlags = 0;
    }
  }
}
