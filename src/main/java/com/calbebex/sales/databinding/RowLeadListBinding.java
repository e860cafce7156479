/*
 * Binds a lead list row that has no variables and no included layouts. mapBindings fills a
 * five-slot array, slot 0 being the root and slots 1 to 4 the ids in VIEW_IDS, and the private
 * constructor passes them to the ItemBinding constructor in that class's argument order. The dirty
 * flag only records whether the first rebind has run, since executeBindings sets no values.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class RowLeadListBinding extends ItemBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    // Dirty Flag
    private long mDirtyFlags = -1L;

    static {
        INCLUDES = null;

        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.row_lead_list_name, 1);
        VIEW_IDS.put(R.id.row_lead_list_status, 2);
        VIEW_IDS.put(R.id.row_lead_list_area, 3);
        VIEW_IDS.put(R.id.row_lead_list_divider, 4);
    }

    public RowLeadListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }
    private RowLeadListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: 3, 4, 1, 0, 2. Slot 0, the RelativeLayout root,
        // is the fourth argument, and slot 4, the divider id, is passed as a plain View.
        super(bindingComponent, root, 0 ,(TextView) bindings[3] ,(View) bindings[4] ,(TextView) bindings[1] ,(RelativeLayout) bindings[0] ,(TextView) bindings[2]);

        // itemLayout is not declared here, so it is inherited, and it is read only after the super
        // call has run.
        this.itemLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings () {
        synchronized ( this ) {
            mDirtyFlags = 0L;
        }

    }
    @Override
    public void invalidateAll () {
        synchronized ( this ) {
            // Any nonzero flag counts as pending; executeBindings resets it to 0.
            mDirtyFlags = 1L;
        }

        requestRebind();
    }
    @Override
    public boolean hasPendingBindings () {
        synchronized ( this ) {
            if ( mDirtyFlags != 0L ) {
                return true;
            }
        }
        return false;
    }
}
