/*
 * Binds a two-view row, a LinearLayout container holding a CheckBox, and hands both views to the
 * RowFilterRightLayoutBinding base. The public constructor maps the root into a slot array, and
 * the private one casts the slots and schedules a first rebind. executeBindings only clears the
 * dirty flags because no expressions are bound.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class FilterItemBinding extends RowFilterRightLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Puts the check box into slot 1; slot 0 is the root container.
        sViewsWithIds.put(R.id.filter_right_text_view, 1);
    }
    // pending rebind flags; -1 marks everything dirty
    private long mDirtyFlags = -1L;

    public FilterItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FilterItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A ClassCastException here means the layout's root or its slot 1 view is not the expected
        // LinearLayout or CheckBox.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.CheckBox) bindings[1]
            );
        this.containerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With a local field count of 0, bit 0x1 alone marks a full rebind.
                mDirtyFlags = 0x1L;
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
