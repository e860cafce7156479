/*
 * Connects a splash layout to LetterSpacingBinding with four slots: a FrameLayout root at 0, an
 * ImageView at 1, and two LetterSpacingTextViews at 2 and 3, all found by id since there are no
 * included layouts. With no local fields and no child bindings, the binding methods only set, test
 * or clear a single flag.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calbebex.sales.utils.LetterSpacingTextView;

import in.calbebex.sales.R;

public class SplashLayoutBinding extends LetterSpacingBinding {
  @Nullable
  private static final IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.login_logo_image_view, 1);
    viewsWithIds.put(R.id.splash_text_title, 2);
    viewsWithIds.put(R.id.tag_testing, 3);
  }

  // views
  @NonNull
  private final FrameLayout rootFrame;

  private long dirtyFlags = -1L;

  public SplashLayoutBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // includes is null, so mapBindings has no included layouts to expand, and the slot count of 4
    // covers the root plus the three id-mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
  }

  private SplashLayoutBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The local field count is 0, so the flag used below is 0x1.
    super(bindingComponent, root, 0, ( ImageView ) bindings[1], ( LetterSpacingTextView ) bindings[2], ( LetterSpacingTextView ) bindings[3]);
    this.rootFrame = ( FrameLayout ) bindings[0];
    this.rootFrame.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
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
        // Nothing is bound here; the pass just clears the pending flag.
        this.dirtyFlags = 0;
    }
  }
}
