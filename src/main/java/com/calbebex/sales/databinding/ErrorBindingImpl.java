/*
 * Finds the error layout's views and passes them to ErrorBinding. mapBindings returns a five-slot
 * array, with the id table placing icon, error text, description and back button in slots 1 to 4,
 * and the private constructor casts each slot to its view type. executeBindings sets no view
 * values and only clears the flag, so the dirty flag just records whether a rebind is pending;
 * invalidateAll sets it and requests a rebind.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class ErrorBindingImpl extends ErrorBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray viewIdMap;

    static {
        INCLUDES = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.error_icon, 1);
        viewIdMap.put(R.id.error, 2);
        viewIdMap.put(R.id.error_description, 3);
        viewIdMap.put(R.id.back_button, 4);
    }

    /**
     * Starts as -1, with all bits set, but the constructor's invalidateAll replaces it with 1,
     * which is 1 << 0 because localFieldCount is 0.
     */
    private long dirtyFlags = -1;

    public ErrorBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, viewIdMap));
    }

    private ErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatButton) bindings[4], (TextView) bindings[2], (TextView) bindings[3],
                (ImageView) bindings[1], (LinearLayout) bindings[0]);
        // Slot 0 is the root LinearLayout, which mapBindings finds by its layout tag rather than
        // by an id; the tag is cleared once mapping is done.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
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
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        this.requestRebind();
    }
}
