/*
 * Binds a row whose root linear layout holds a checkbox and a searchable spinner. They are found
 * by id into slots 1 and 2 of a three-slot array and handed to the parent by position. It has no
 * includes or variables, so the dirty flag only tracks whether a bind is due: invalidateAll sets
 * it and requests a rebind, and executeBindings clears it.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ManageBrandFilterBindingImpl extends SpinnerCheckLayout  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no included layouts, mapBindings is given null and finds only the root and the two
        // id-mapped views.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(in.calbebex.sales.R.id.manage_brand_checkbox, 1);
        sViewsWithIds.put(in.calbebex.sales.R.id.manage_brand_order_to_spinner, 2);
    }
    // views
    private final android.widget.LinearLayout rootLayout;

    public ManageBrandFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ManageBrandFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing here is observed, so no change callbacks are registered.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
            , (com.calbebex.sales.utils.searchablespinner.SearchableSpinner) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    private long mDirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only this one bit is used; hasPendingBindings treats any nonzero value as pending.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
