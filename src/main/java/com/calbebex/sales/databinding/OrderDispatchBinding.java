/*
 * Binds an order dispatch layout, made of a RecyclerView and a not-found TextView, to
 * SimpleListBinding, and keeps the root CoordinatorLayout in a field of its own. No values are
 * bound. The binding's state is therefore a single flag, set by invalidateAll and cleared by
 * executeBindings.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.calbebex.sales.R;

public class OrderDispatchBinding extends SimpleListBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdToIndex;

    static {
        includedLayouts = null;
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.order_dispatch_recyclerview, 1);
        viewIdToIndex.put(R.id.order_dispatch_product_not_found, 2);
    }

    private final CoordinatorLayout rootLayout;
    private long dirtyFlags = -1L;

    public OrderDispatchBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0 and the two ids at 1 and 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdToIndex));
    }

    private OrderDispatchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent
                , root
                , 0
                , (TextView) bindings[2]
                , (RecyclerView) bindings[1]);
        // The root is held here because the superclass takes only the list and the message view.
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            // 0x1 is 1 << 0, the bit just above the local field count of 0. It replaces the
            // initial -1 during construction.
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
