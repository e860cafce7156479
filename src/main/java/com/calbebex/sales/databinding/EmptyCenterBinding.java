/*
 * Wraps an inflated empty-state layout made of an image view and a text view inside a linear
 * layout. mapBindings fills four slots, the root plus the three ids in viewIds, and the private
 * constructor casts them into ImageTextItemBinding's constructor and marks the binding dirty. No
 * variables are bound, so mDirtyFlags only tracks a requested rebind: invalidateAll sets it and
 * executeBindings clears it.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class EmptyCenterBinding extends ImageTextItemBinding {

    @Nullable
    private final static ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private final static SparseIntArray viewIds;

    static {
        final SparseIntArray sparseIntArray = new SparseIntArray();
        sparseIntArray.put(R.id.empty_center_layout, 1);
        sparseIntArray.put(R.id.empty_imageview, 2);
        sparseIntArray.put(R.id.empty_textview, 3);
        viewIds = sparseIntArray;
    }

    /**
     * Holds every bit set until the constructor's invalidateAll sets the lone bit 1, which is 1
     * shifted left by the field count 0 passed to super.
     */
    private long mDirtyFlags = -1L;

    public EmptyCenterBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes,
                viewIds));
    }

    private EmptyCenterBinding(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // Arguments follow the superclass parameter order; each cast must match the inflated view
        // at that slot.
        super(bindingComponent, root, 0
                // empty_center_layout
                , (LinearLayout) bindings[1]
                // root view
                , (RelativeLayout) bindings[0]
                // empty_imageview
                , (ImageView) bindings[2]
                // empty_textview
                , (TextView) bindings[3]
        );
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Schedules executeBindings instead of running it now, so several invalidations before the
        // next frame cost one pass.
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
