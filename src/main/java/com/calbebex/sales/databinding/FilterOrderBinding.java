/*
 * Binds the order filter layout. Its two date fields and a clear button are looked up by id into
 * slots 1 to 3, the LinearLayout root is slot 0, and all four are handed to the superclass. No
 * expressions are bound, so the dirty flag only records that a rebind was requested.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class FilterOrderBinding extends DealFilterLayout {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.filter_order_from_date, 1);
        sViewsWithIds.put(R.id.filter_order_to_date, 2);
        sViewsWithIds.put(R.id.filter_clear_date_button, 3);
    }

    public FilterOrderBinding(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the root plus the three ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FilterOrderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (AppCompatButton) bindings[3],
                (EditText) bindings[1],
                (LinearLayout) bindings[0],
                (EditText) bindings[2]);
        this.mDirtyFlags = -1;
        // buttonLayout is the root from slot 0; its tag is cleared after mapping.
        this.buttonLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the full-rebind bit because the local field count is 0.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
}
