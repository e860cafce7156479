/*
 * Wraps an inflated brand-row view tree. The public constructor asks mapBindings to walk the tree
 * into a six-slot array, and the private one casts slots 1 to 5 into the superclass's view
 * arguments and keeps slot 0, the root LinearLayout, here. No variables are declared, so the dirty
 * flag only tracks whether the scheduled pass has run: invalidateAll sets it, executeBindings
 * clears it and hasPendingBindings reads it.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

/**
 * Binds one brand row: the brand's initial, its name and its product count.
 */
public class RowBrandProfileBinding extends AbstractTitledRowBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id gets a fixed slot, and mapBindings stores the view with that id at that index.
        // These numbers must match the casts in the private constructor; for example,
        // row_brand_layout goes to slot 2 and is read as a RelativeLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.row_brand_name_text_view, 1);
        sViewsWithIds.put(R.id.row_brand_layout, 2);
        sViewsWithIds.put(R.id.row_brand_product_count_text_view, 3);
        sViewsWithIds.put(R.id.row_brand_detail_layout, 4);
        sViewsWithIds.put(R.id.row_brand_initial_text_view, 5);
    }

    /**
     * Starts with every bit set, so the binding reports pending work even before the constructor's
     * invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;

    public RowBrandProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 plus the five mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private RowBrandProfileBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (RelativeLayout) bindings[2]
                , (TextView) bindings[3]
                , (RelativeLayout) bindings[4]
                , (AppCompatTextView) bindings[5]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain tag once mapping has read it.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can later be found from the view.
        setRootTag(root);
        // Schedules the first pass; nothing has been bound at this point.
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
            // With no variables to push into views, a pass only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
}
