/*
 * Concrete binding for a row with a LinearLayout root and one TextView, which is handed to
 * TextOnlyBinding. The dirty flag starts at -1; invalidateAll sets it to 1 and requests a rebind,
 * and executeBindings resets it to 0, since the row binds no variables.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class RowDistributorOrderLayoutBindingImpl extends TextOnlyBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_ID_MAP;
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1;

    static {
        INCLUDES = null;
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.distributor_order, 1);
    }

    public RowDistributorOrderLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Size 2 covers the root at slot 0 and the single id in VIEW_ID_MAP at slot 1.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_ID_MAP));
    }

    private RowDistributorOrderLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                     Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);

        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {

        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use, so the check sees their latest value across
        // threads.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }


}
