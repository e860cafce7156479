/*
 * Binds an expense row whose root LinearLayout includes the view_horizontal_line layout.
 * mapBindings fills an 11-slot array: slot 0 is the root, slot 1 the included layout's binding,
 * and slots 2 to 10 the views keyed in sViewsWithIds. Every flag operation is passed on to the
 * included binding: invalidateAll, hasPendingBindings and executeBindings also reach
 * contentLayout, so the nested views are rebound with the row.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.calbebex.sales.R;

public class RowExpenseBindingImpl extends ContentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        // Declares one include inside the view at slot 0, inflated from
        // R.layout.view_horizontal_line, with its binding stored at slot 1; the ids in
        // sViewsWithIds therefore start at 2.
        sIncludes.setIncludes(0, 
            new String[] {"view_horizontal_line"},
            new int[] {1},
            new int[] {in.calbebex.sales.R.layout.view_horizontal_line});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.row_expense_image_view, 2);
        sViewsWithIds.put(R.id.row_expense_receipt_layout, 3);
        sViewsWithIds.put(R.id.row_expense_id, 4);
        sViewsWithIds.put(R.id.row_expense_status, 5);
        sViewsWithIds.put(R.id.row_expense_type, 6);
        sViewsWithIds.put(R.id.row_expense_right_layout, 7);
        sViewsWithIds.put(R.id.row_expense_date, 8);
        sViewsWithIds.put(R.id.row_expense_amount, 9);
        sViewsWithIds.put(R.id.row_expense_note, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RowExpenseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private RowExpenseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 here, where the other rows pass 0. bindings[1] is cast to
        // RootViewBinding because slot 1 holds the included binding, not a view.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (com.calbebex.sales.databinding.RootViewBinding) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes the included binding a child of this one. It reads contentLayout, so it must run
        // after super() has set that field.
        setContainedBinding(this.contentLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x2 rather than 0x1; any nonzero value keeps hasPendingBindings true until
                // executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        contentLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending work for the row.
        if (contentLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending bindings once this binding's own flags are cleared.
        executeBindingsOn(contentLayout);
    }
    // dirty flag values
    private long mDirtyFlags = 0xffffffffffffffffL;
}
