/*
 * Binds a list item whose root frame holds a checkbox and a text view. They are found by id into
 * slots 1 and 2 of a three-slot array and passed to the parent in that order. With no includes or
 * variables, the dirty flag only records that a bind is due: invalidateAll sets it and asks for a
 * rebind, and executeBindings clears it.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class SearchableItemBindingImpl extends CheckBoxItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(in.calbebex.sales.R.id.sub_searchable_item_check_box, 1);
        sViewsWithIds.put(in.calbebex.sales.R.id.sub_searchable_item_text_view, 2);
    }
    // views
    private final android.widget.FrameLayout rootFrame;

    public SearchableItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array size 3 covers slots 0 to 2, matching the root plus the two ids registered in
        // the static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SearchableItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        // The root frame's mapping tag is cleared once it has been found, and the frame is kept
        // here, not passed to the parent.
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    private long mDirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
