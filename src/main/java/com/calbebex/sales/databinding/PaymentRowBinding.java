/*
 * Maps a payment row layout's seven identified views and its RelativeLayout into the parent's
 * fields. An upper line holds the number and status, and a lower line holds the account name,
 * amount and date. The public constructor finds all views in one mapBindings pass, and the private
 * one casts and reorders them. After that, dirtyFlags only records whether a rebind is
 * outstanding.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

/**
 * Binds a payment row onto the RowPaymentCollectionBinding fields. It binds no variables.
 */
public class PaymentRowBinding extends RowPaymentCollectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids take slots 1 to 7 and the root takes slot 0, so mapBindings is asked for 8.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.row_payment_upper_layout, 1);
        sViewsWithIds.put(R.id.row_payment_no, 2);
        sViewsWithIds.put(R.id.row_payment_status, 3);
        sViewsWithIds.put(R.id.row_payment_lower_layout, 4);
        sViewsWithIds.put(R.id.row_payment_account_name, 5);
        sViewsWithIds.put(R.id.row_payment_amount, 6);
        sViewsWithIds.put(R.id.row_payment_date, 7);
    }
    /**
     * All bits set means a bind is pending. The constructor's invalidateAll sets 0x1, and
     * executeBindings sets 0.
     */
    private long dirtyFlags = -1L;

    public PaymentRowBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PaymentRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Account name (slot 5), amount (6) and date (7) come first, and the upper LinearLayout
        // (slot 1) comes last. The arguments follow the parent's parameter order, not slot order.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            );
        // Clears relativeLayout's tag and attaches this binding to the root before the first bind
        // is requested.
        this.relativeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings use when writing.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
