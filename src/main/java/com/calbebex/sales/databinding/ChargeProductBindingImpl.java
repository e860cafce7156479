/*
 * Binds a charge-product row layout to the view fields of EditFormBinding. The public constructor
 * has mapBindings walk root and fill an 8-slot array: slot 0 is the root ConstraintLayout, and
 * slots 1 to 7 are the views keyed in sViewsWithIds. The private constructor then passes those
 * views on. No variables are bound, so invalidateAll, hasPendingBindings and executeBindings only
 * raise, test and clear mDirtyFlags.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.calbebex.sales.R;

public class ChargeProductBindingImpl extends EditFormBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Each slot must stay below the 8
        // passed to mapBindings, and slot 0 is kept for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.charge_product_name, 1);
        sViewsWithIds.put(R.id.charge_product_rate_qty_layout, 2);
        sViewsWithIds.put(R.id.charge_product_rate_edit_text, 3);
        sViewsWithIds.put(R.id.charge_product_qty_edit_text, 4);
        sViewsWithIds.put(R.id.charge_product_unit_text_view, 5);
        sViewsWithIds.put(R.id.charge_product_amount_text_view, 6);
        sViewsWithIds.put(R.id.charge_product_divider, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ChargeProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ChargeProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the EditFormBinding parameter order, not slot order: slot 6, the amount
        // text view, goes first, and slot 1, the name, goes third.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.view.View) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Java applies the mDirtyFlags initializer once super() returns, so this call replaces the
        // all-ones start value with 0x1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    // dirty flag values
    private long mDirtyFlags = 0xffffffffffffffffL;
}
