/*
 * Binds a pipeline stage row whose layout has no id-mapped views. mapBindings fills a one-slot
 * array with the root, and the constructor keeps that root and schedules a pass. That pass only
 * clears the dirty flag that hasPendingBindings reports.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds one pipeline stage row. No code reads its views, so only the root is held.
 */
public class RowPipelineStageBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * All bits are set until invalidateAll lowers the value to 0x1 in the constructor.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;

    public RowPipelineStageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing null as the id table and 1 as the size means only the root, at index 0, is
        // collected.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, null));
    }

    private RowPipelineStageBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing observable is watched.
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
