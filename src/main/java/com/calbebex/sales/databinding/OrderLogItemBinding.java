/*
 * Binds an order log row, a LinearLayout root with an icon, a description and a date, and passes
 * them to the OrderRowBinding base. The public constructor maps the root into four slots, and the
 * private one casts each slot and requests a first rebind. executeBindings only clears the flags,
 * since nothing is bound to expressions.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class OrderLogItemBinding extends OrderRowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.order_log_icon, 1);
        sViewsWithIds.put(R.id.order_log_description, 2);
        sViewsWithIds.put(R.id.order_log_date, 3);
    }
    // pending rebind flags; -1 marks everything dirty
    private long mDirtyFlags = -1L;

    public OrderLogItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private OrderLogItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base expects date, description, icon and then root, so the slots are passed in
        // reverse: bindings[3] first and bindings[0] last.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears the root's tag, which mapBindings has already consumed.
        this.containerLayout.setTag(null);
        setRootTag(root);
        // Called last so that the rebind is requested only after every field and the root tag are
        // in place.
        invalidateAll();
    }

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
