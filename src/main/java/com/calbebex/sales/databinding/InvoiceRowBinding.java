/*
 * Wraps an inflated row of five text views split across two layouts. mapBindings fills eight
 * slots, the root plus the seven ids in viewIds, and the private constructor casts them into
 * FourTextRowBinding's constructor and marks the binding dirty. Nothing is bound to variables, so
 * mDirtyFlags only records a requested rebind: invalidateAll sets it and schedules a pass,
 * hasPendingBindings reports it, and executeBindings clears it without touching any view.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class InvoiceRowBinding extends FourTextRowBinding {

    @Nullable
    private final static ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private final static SparseIntArray viewIds;

    static {
        // Slot numbers 1 to 7 must be unique and fit the size 8 given to mapBindings; slot 0 is
        // reserved for the root.
        final SparseIntArray sparseIntArray = new SparseIntArray();
        sparseIntArray.put(R.id.row_invoice_upper_layout, 1);
        sparseIntArray.put(R.id.row_invoice_no, 2);
        sparseIntArray.put(R.id.row_invoice_status, 3);
        sparseIntArray.put(R.id.row_invoice_lower_layout, 4);
        sparseIntArray.put(R.id.row_invoice_account_name, 5);
        sparseIntArray.put(R.id.row_invoice_amount, 6);
        sparseIntArray.put(R.id.row_invoice_date, 7);
        viewIds = sparseIntArray;
    }

    /**
     * Holds every bit set until the constructor's invalidateAll replaces it with 1, the bit just
     * above the zero local fields.
     */
    private long mDirtyFlags = -1L;

    public InvoiceRowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes,
                viewIds));
    }

    private InvoiceRowBinding(DataBindingComponent bindingComponent, View root,
                              Object[] bindings) {
        // Arguments follow FourTextRowBinding's parameter order, not slot order; a cast that does
        // not match the inflated view class throws ClassCastException here.
        super(bindingComponent, root, 0
                // row_invoice_account_name
                , (AppCompatTextView) bindings[5]
                // row_invoice_amount
                , (AppCompatTextView) bindings[6]
                // row_invoice_date
                , (AppCompatTextView) bindings[7]
                // row_invoice_lower_layout
                , (RelativeLayout) bindings[4]
                // row_invoice_no
                , (AppCompatTextView) bindings[2]
                // root view
                , (RelativeLayout) bindings[0]
                // row_invoice_status
                , (AppCompatTextView) bindings[3]
                // row_invoice_upper_layout
                , (LinearLayout) bindings[1]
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
