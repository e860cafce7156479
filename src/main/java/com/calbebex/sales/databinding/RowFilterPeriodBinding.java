/*
 * Maps a from-date and to-date input pair onto TextInputPairLayoutBinding and tracks a
 * pending-rebind flag. Slots 1 and 2 hold the from-date layout and edit text, slots 3 and 4 hold
 * the to-date pair, and the root LinearLayout in slot 0 stays in this class.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import in.calbebex.sales.R;

public class RowFilterPeriodBinding extends TextInputPairLayoutBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.row_filter_activity_period_from_date_text_layout, 1);
        sViewsWithIds.put(R.id.row_filter_activity_period_from_date_edit_text, 2);
        sViewsWithIds.put(R.id.row_filter_activity_period_to_date_text_layout, 3);
        sViewsWithIds.put(R.id.row_filter_activity_period_to_date_edit_text, 4);
    }
    // views
    private final LinearLayout mboundView0;

    // variables
    private long mDirtyFlags = -1L;

    public RowFilterPeriodBinding(DataBindingComponent bindingComponent, View root) {
        // 5 slots: the root plus the four IDs above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private RowFilterPeriodBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each pair is passed edit text first, then its layout, so the from pair goes in as slots
        // 2 then 1 and the to pair as slots 4 then 3.
        super(bindingComponent, root, 0,
                    (TextInputEditText) bindings[2],
                    (TextInputLayout) bindings[1],
                    (TextInputEditText) bindings[4],
                    (TextInputLayout) bindings[3]);
        mboundView0 = (LinearLayout) bindings[0];
        // Drops the root's layout tag once mapping has used it.
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single dirty bit and asks for a rebind; executeBindings clears it later.
     */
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
}
