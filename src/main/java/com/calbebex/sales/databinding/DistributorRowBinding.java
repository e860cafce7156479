/*
 * Binds a LinearLayout row holding a name and an order-count text view onto SimpleRowBinding's
 * fields. There are no variables, so binding only clears dirtyFlags.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class DistributorRowBinding extends SimpleRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Two ids in slots 1 and 2, plus the root in slot 0, give the 3 slots passed to mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.distributor_name, 1);
        sViewsWithIds.put(R.id.distributor_order_count, 2);
    }
    private long dirtyFlags = -1L;

    public DistributorRowBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DistributorRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the name, then the order count, then the LinearLayout from slot 0, matching
        // SimpleRowBinding's parameter order. The 0 means no observable fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty bit under the same monitor that hasPendingBindings and
                // executeBindings lock, so all three see a consistent value.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing to bind. Resetting to 0 makes hasPendingBindings return false until the next
        // invalidateAll.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
