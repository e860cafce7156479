/*
 * Turns an inflated expense-row tree into typed fields. mapBindings fills an eight-slot array by
 * the id table below. The private constructor casts slots 1 to 7 in order into the superclass
 * arguments and keeps slot 0, the LinearLayout root, here. Construction ends by marking the
 * binding dirty and requesting a rebind. Since no variables exist, the later executeBindings pass
 * only resets the flag that hasPendingBindings reports.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

/**
 * Binds one expense row of the expense list: amount, attachment count, date, type, number, reason
 * and status.
 */
public class RowExpenseBinding extends AbstractSummaryRowBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers are fixed per id: amount is 1 and status is 7. Each index must match the
        // cast of the same index in the private constructor, or that cast throws
        // ClassCastException when the view type differs.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.row_expense_amount_text_view, 1);
        sViewsWithIds.put(R.id.row_expense_attachment_text_view, 2);
        sViewsWithIds.put(R.id.row_expense_date_text_view, 3);
        sViewsWithIds.put(R.id.row_expense_type_text_view, 4);
        sViewsWithIds.put(R.id.row_expense_number_text_view, 5);
        sViewsWithIds.put(R.id.row_expense_reason_text_view, 6);
        sViewsWithIds.put(R.id.row_expense_status_text_view, 7);
    }

    /**
     * All bits are set from the start, so hasPendingBindings is true until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;

    public RowExpenseBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 8 covers the root at index 0 and the seven ids at 1 to 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private RowExpenseBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 and 7 are cast to plain TextView, the other five to AppCompatTextView.
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[1]
                , (TextView) bindings[2]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[6]
                , (TextView) bindings[7]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain tag after mapBindings has used it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the single flag; any nonzero value counts as pending.
            mDirtyFlags = 0x1L;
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
        // Long writes are not guaranteed atomic in Java, so every read and write of the flag goes
        // through the same lock.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
