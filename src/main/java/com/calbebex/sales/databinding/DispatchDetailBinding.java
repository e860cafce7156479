/*
 * Binds the dispatch detail screen, which includes no other layouts. The static id table gives
 * sixteen views slots 1 to 16, slot 0 holds the CoordinatorLayout root, and the private
 * constructor casts the slots into the superclass fields. With no binding expressions and a local
 * field count of 0, mDirtyFlags is a single full-rebind bit that invalidateAll sets and
 * executeBindings clears.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.calbebex.sales.R;

public class DispatchDetailBinding extends ActivityDispatchProductListBinding {
    /**
     * Null because the layout includes no other layouts, so mapBindings resolves views only
     * through the id table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final CoordinatorLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dispatch_toolbar, 1);
        sViewsWithIds.put(R.id.dispatch_toolbar_title_textview, 2);
        sViewsWithIds.put(R.id.dispatch_detail_order_number, 3);
        sViewsWithIds.put(R.id.dispatch_detail_order_code, 4);
        sViewsWithIds.put(R.id.dispatch_date, 5);
        sViewsWithIds.put(R.id.dispatch_detail_invoice_no, 6);
        sViewsWithIds.put(R.id.dispatch_detail_invoice_date, 7);
        sViewsWithIds.put(R.id.dispatch_detail_transport_name, 8);
        sViewsWithIds.put(R.id.dispatch_attribute_linear_layout, 9);
        sViewsWithIds.put(R.id.dispatch_product_view, 10);
        sViewsWithIds.put(R.id.dispatch_product_container, 11);
        sViewsWithIds.put(R.id.dispatch_product_tax_view, 12);
        sViewsWithIds.put(R.id.dispatch_total, 13);
        sViewsWithIds.put(R.id.dispatch_product_not_available_textview, 14);
        sViewsWithIds.put(R.id.dispatch_detail_tnc_view, 15);
        sViewsWithIds.put(R.id.dispatch_detail_tnc_textview, 16);
    }

    public DispatchDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 17 is slot 0 for the root plus the sixteen ids below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private DispatchDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass constructor's parameter order, not in slot order; for
        // example slot 9, dispatch_attribute_linear_layout, goes first as a LinearLayout.
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[9],
                (TextView) bindings[5],
                (TextView) bindings[7],
                (TextView) bindings[6],
                (TextView) bindings[4],
                (TextView) bindings[3],
                (TextView) bindings[16],
                (LinearLayout) bindings[15],
                (TextView) bindings[8],
                (RecyclerView) bindings[11],
                (TextView) bindings[14],
                (LinearLayout) bindings[12],
                (LinearLayout) bindings[10],
                (Toolbar) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[13]);
        this.mDirtyFlags = -1;
        // The root is kept in this class rather than in the superclass, and its tag is cleared
        // once mapping is done.
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to evaluate, so executing only marks the binding clean.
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
            // 1 is bit 0, which is the full-rebind bit when there are no local fields;
            // requestRebind then schedules executeBindings.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
}
