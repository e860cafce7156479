/*
 * Binds an order detail fragment built from a coordinator layout and thirteen id-bearing views,
 * with no includes or variables. mapBindings fills fourteen slots, all but the root go to
 * TextDetailLayoutBinding, and the root is kept only to clear its tag. A single dirty flag drives
 * the binding. invalidateAll sets it and requests a rebind, executeBindings clears it and
 * hasPendingBindings reads it, each under the instance lock.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.calbebex.sales.R;

public class FragmentOrderDetailBindingImpl extends TextDetailLayoutBinding  {


    /**
     * Null because this layout declares no included layouts; slot 0 is the root and slots 1 to 13
     * come from the id table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.order_detail_order_number, 1);
        sViewsWithIds.put(R.id.order_detail_order_date, 2);
        sViewsWithIds.put(R.id.order_detail_name, 3);
        sViewsWithIds.put(R.id.order_detail_owner_layout, 4);
        sViewsWithIds.put(R.id.order_detail_owner_name, 5);
        sViewsWithIds.put(R.id.order_attribute_linear_layout, 6);
        sViewsWithIds.put(R.id.order_detail_product_view, 7);
        sViewsWithIds.put(R.id.order_detail_product_container, 8);
        sViewsWithIds.put(R.id.order_detail_product_tax_view, 9);
        sViewsWithIds.put(R.id.order_detail_total_amount, 10);
        sViewsWithIds.put(R.id.product_not_available_textview, 11);
        sViewsWithIds.put(R.id.order_detail_tnc_view, 12);
        sViewsWithIds.put(R.id.order_detail_tnc_textview, 13);
    }
    // views
    private final CoordinatorLayout mboundView0;

    // variables
    private long mDirtyFlags = -1L;

    public FragmentOrderDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 14 slots: the root at 0 plus the thirteen ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private FragmentOrderDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields. The casts follow TextDetailLayoutBinding's parameter order: slot 6
        // first, then 3, 2 and 1. Same-typed views would compile in any order, so this order must
        // match the parent's.
        super(bindingComponent, root, 0,
                    (LinearLayout) bindings[6],
                    (TextView) bindings[3],
                    (TextView) bindings[2],
                    (TextView) bindings[1],
                    (LinearLayout) bindings[4],
                    (TextView) bindings[5],
                    (RecyclerView) bindings[8],
                    (LinearLayout) bindings[9],
                    (LinearLayout) bindings[7],
                    (TextView) bindings[13],
                    (LinearLayout) bindings[12],
                    (TextView) bindings[10],
                    (TextView) bindings[11]);
        mboundView0 = (CoordinatorLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {

        synchronized(this) {
                // 0x1 is 1 << 0 since there are no local fields; the constructor's call here
                // overwrites the field's initial -1.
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
        // There are no child bindings, so the flag alone decides.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound from data, so clearing the flag is the whole execution step.
            mDirtyFlags = 0;
        }
    }
}
