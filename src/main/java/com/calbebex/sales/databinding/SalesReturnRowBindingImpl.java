/*
 * Binds a list row and passes its views to the SummaryCardBinding parent. The RelativeLayout root
 * holds an upper LinearLayout with number and status text, and a lower RelativeLayout with account
 * name, amount and date. No expression is bound, so the dirty flag only tracks a requested rebind.
 * invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class SalesReturnRowBindingImpl extends SummaryCardBinding {

    // views
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 1 to 7 follow the order of these puts. Slot 0 is the root row layout.
        viewsWithIds.put(R.id.row_sales_return_upper_layout, 1);
        viewsWithIds.put(R.id.row_sales_return_no, 2);
        viewsWithIds.put(R.id.row_sales_return_status, 3);
        viewsWithIds.put(R.id.row_sales_return_lower_layout, 4);
        viewsWithIds.put(R.id.row_sales_return_account_name, 5);
        viewsWithIds.put(R.id.row_sales_return_amount, 6);
        viewsWithIds.put(R.id.row_sales_return_date, 7);
    }

    // dirty flag
    private  long mDirtyFlags = -1L;

    public SalesReturnRowBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View view
    ) {
        // Eight slots: the root plus the seven ids. Every index cast in the constructor must be
        // below 8.
        this(
                bindingComponent,
                view,
                mapBindings(
                        bindingComponent,
                        view,
                        8,
                        includedLayouts,
                        viewsWithIds
                )
        );
    }

    private SalesReturnRowBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // The arguments follow the parent's parameter order, not slot order. The first is slot 5
        // (account name), and the root from slot 0 is the sixth.
        super(
                bindingComponent,
                root,
                0
                , (AppCompatTextView) bindings[5] // rowSalesReturnAccountName
                , (AppCompatTextView) bindings[6] // rowSalesReturnAmount
                , (AppCompatTextView) bindings[7] // rowSalesReturnDate
                , (RelativeLayout) bindings[4] // rowSalesReturnLowerLayout
                , (AppCompatTextView) bindings[2] // rowSalesReturnNo
                , (RelativeLayout) bindings[0] // rowLayout
                , (AppCompatTextView) bindings[3] // rowSalesReturnStatus
                , (LinearLayout) bindings[1] // rowSalesReturnUpperLayout
        );


        // bind views
        this.rowLayout.setTag(null);

        // root
        setRootTag(root);
        // Marks the row dirty, so the first scheduled pass runs executeBindings and clears the
        // flag.
        invalidateAll();
    }

    /**
     * Invalidates all binding expressions and requests a rebind.
     */
    @Override
    public void invalidateAll() {

        synchronized (this) {
            // Any nonzero value reads as pending in hasPendingBindings.
            mDirtyFlags = 1;
        }

        requestRebind();
    }

    /**
     * @return true while any dirty flag is still set.
     */
    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            // The flag is read under the same lock that invalidateAll and executeBindings use to
            // write it.
            return mDirtyFlags != 0;
        }
    }

    /**
     * Clears the dirty flags; this layout has no binding expressions to evaluate.
     */
    @Override
    protected void executeBindings() {

        synchronized (this) {

            mDirtyFlags = 0;
        }
    }
}
