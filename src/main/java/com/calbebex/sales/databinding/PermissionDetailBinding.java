/*
 * Binds a ConstraintLayout permission screen with two images, a title, a description and an agree
 * button, with no variables or includes. mapBindings fills six slots. The constructor hands slots
 * 1 to 5 to the superclass in its parameter order and keeps slot 0 as the root. It then requests a
 * first rebind, which only clears a single dirty bit.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class PermissionDetailBinding extends ButtonWithTextsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These values are slots in the mapBindings array; they run from 1 to 5, so the count passed
    // to mapBindings is 6.
    sViewsWithIds.put(R.id.permission_detail_location_image, 1);
    sViewsWithIds.put(R.id.permission_detail_title, 2);
    sViewsWithIds.put(R.id.permission_detail_title_description, 3);
    sViewsWithIds.put(R.id.permission_detail_desc_image, 4);
    sViewsWithIds.put(R.id.permission_detail_agree, 5);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1L;

  public PermissionDetailBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private PermissionDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the superclass parameter order: the button (slot 5) first, then the two
    // images (slots 4 and 1), then the title and description (slots 2 and 3). Swapping two views
    // of the same type would still compile but wire them to the wrong fields.
    super(bindingComponent, root, 0
        , (AppCompatButton) bindings[5]
        , (AppCompatImageView) bindings[4]
        , (AppCompatImageView) bindings[1]
        , (AppCompatTextView) bindings[2]
        , (AppCompatTextView) bindings[3]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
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
