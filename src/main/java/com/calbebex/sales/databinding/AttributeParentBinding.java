/*
 * Binds a layout whose root is a CoordinatorLayout holding one LinearLayout with an id. It has no
 * variables or includes, so a binding pass only clears the dirty flag. The public constructor maps
 * the view tree into a two-slot array, and the private one passes slot 1 to the superclass and
 * keeps slot 0 as the root. invalidateAll then schedules the first pass.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import in.calbebex.sales.R;

public class AttributeParentBinding extends LinearLayoutBinding  {


    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final CoordinatorLayout mboundView0;
    // No included layouts; binding index of each view with an id
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.attribute_parent_layout, 1);
    }

    private long mDirtyFlags;

    public AttributeParentBinding(DataBindingComponent component, View root) {
        // Two slots: the root at 0 and the LinearLayout at 1.
        this(component, root, mapBindings(component, root, 2, sIncludes, sViewsWithIds));
    }
    private AttributeParentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[1]);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // The root was found through its mapping tag, which is cleared once mapping is done.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing to observe, a pass only resets the flags so hasPendingBindings turns
            // false.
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
            // 1 is 1 << 0: with zero local fields passed to super, the invalidate-all flag takes
            // bit 0.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }


}
