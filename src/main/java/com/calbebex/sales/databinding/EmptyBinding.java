/*
 * Binds the empty-state layout. Three ids map to slots 1 to 3, and the root LinearLayout sits in
 * slot 0; all four go to the parent as containerLayout and its image, text and button fields. A
 * dirty flag under the instance lock is set by invalidateAll, cleared by executeBindings and read
 * by hasPendingBindings.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class EmptyBinding extends EmptyViewBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.empty_image_view, 1);
        sViewsWithIds.put(R.id.empty_text_view, 2);
        sViewsWithIds.put(R.id.empty_action_button, 3);
    }

    public EmptyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root at 0, the image at 1, the text at 2 and the action button at 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private EmptyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Arguments follow the parent's parameter order, so the root (slot 0) is third and the
        // button (slot 3) is last.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (LinearLayout) bindings[0]
                , (AppCompatButton) bindings[3]
        );
        this.mDirtyFlags = -1L;

        this.containerLayout.setTag(null);
        this.setRootTag(root);
        // Sets the flag to 1 and requests a rebind, so a new binding reports pending work until
        // its bindings have run.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
