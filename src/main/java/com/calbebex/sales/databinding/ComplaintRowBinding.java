/*
 * Binds a complaint row layout to LabelValueBinding. The constructor finds six views in one pass
 * over the root and passes them to the superclass. No values are bound, so a single dirty bit is
 * set by invalidateAll, cleared by executeBindings and read by hasPendingBindings.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class ComplaintRowBinding extends LabelValueBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * These ids fill slots 1 to 5. Slot 0 is the RelativeLayout passed as container.
     */
    private static final SparseIntArray viewIdToIndex;

    static {
        includedLayouts = null;
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.complaint_row_upper_layout, 1);
        viewIdToIndex.put(R.id.complaint_row_no, 2);
        viewIdToIndex.put(R.id.complaint_row_status, 3);
        viewIdToIndex.put(R.id.complaint_row_date, 4);
        viewIdToIndex.put(R.id.complaint_row_account_name, 5);
    }

    private long dirtyFlags = -1L;

    public ComplaintRowBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus the five ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIdToIndex));
    }

    private ComplaintRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order. For example, slot 5,
        // the account name view, comes first. The 0 is the local field count.
        super(bindingComponent
                , root
                , 0
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[2]
                , (RelativeLayout) bindings[0]
                , (AppCompatTextView) bindings[3]
                , (LinearLayout) bindings[1]);
        // Clears the tag that located the root container during mapping.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Single pending bit. The -1 from the field initializer is replaced here while the
            // constructor runs.
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
