/*
 * Wraps an inflated row layout: the public constructor has mapBindings fill a seven-slot array,
 * with slot 0 as the root and slots 1 to 6 as the views in viewIds. The private constructor casts
 * those slots into ListRowBinding's constructor and marks the binding dirty. No variables are
 * bound, so mDirtyFlags only records that a rebind was requested: invalidateAll sets it,
 * hasPendingBindings reports it and executeBindings clears it without touching any view.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class CustomerRowBinding extends ListRowBinding {

    @Nullable
    private final static ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private final static SparseIntArray viewIds;

    static {
        // Maps each view id to its slot in the array mapBindings fills; slot numbers must stay
        // unique and below the size 7 passed to mapBindings.
        final SparseIntArray sparseIntArray = new SparseIntArray();
        sparseIntArray.put(R.id.row_customer_detail_layout, 1);
        sparseIntArray.put(R.id.row_customer_name, 2);
        sparseIntArray.put(R.id.row_customer_place, 3);
        sparseIntArray.put(R.id.row_customer_amount_layout, 4);
        sparseIntArray.put(R.id.row_customer_dua_amount, 5);
        sparseIntArray.put(R.id.row_customer_amount, 6);
        viewIds = sparseIntArray;
    }

    /**
     * Starts with every bit set, so a fresh binding reports pending work; the constructor's
     * invalidateAll then narrows it to 1, which is 1 shifted left by the local field count 0
     * passed to super.
     */
    private long mDirtyFlags = -1L;

    public CustomerRowBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes,
                viewIds));
    }

    private CustomerRowBinding(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, so each cast must match
        // both the inflated view class and that parameter, or construction fails with a
        // ClassCastException.
        super(bindingComponent, root, 0
                // row_customer_amount
                , (TextView) bindings[6]
                // row_customer_amount_layout
                , (LinearLayout) bindings[4]
                // row_customer_detail_layout
                , (LinearLayout) bindings[1]
                // row_customer_dua_amount
                , (TextView) bindings[5]
                // row_customer_name
                , (TextView) bindings[2]
                // root view
                , (RelativeLayout) bindings[0]
                // row_customer_place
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
