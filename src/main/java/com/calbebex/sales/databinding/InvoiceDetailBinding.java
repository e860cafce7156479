/*
 * Binds the invoice detail layout. 13 view ids map to slots 1 to 13, and mapBindings fills a
 * 14-slot array from the root. The private constructor casts each slot and passes it to the parent
 * in its parameter order. The root CoordinatorLayout in slot 0 is kept only in this class's
 * rootView. A dirty-flag word, read and written under the instance lock, tracks pending rebinds
 * between invalidateAll and executeBindings.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.calbebex.sales.R;

public class InvoiceDetailBinding extends DetailsBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final CoordinatorLayout rootView;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.invoice_detail_invoice_number, 1);
        sViewsWithIds.put(R.id.invoice_detail_date, 2);
        sViewsWithIds.put(R.id.invoice_detail_invoice_customer_name, 3);
        sViewsWithIds.put(R.id.invoice_detail_owner_layout, 4);
        sViewsWithIds.put(R.id.invoice_detail_owner_name, 5);
        sViewsWithIds.put(R.id.invoice_attribute_linear_layout, 6);
        sViewsWithIds.put(R.id.invoice_product_view, 7);
        sViewsWithIds.put(R.id.invoice_product_container, 8);
        sViewsWithIds.put(R.id.invoice_product_tax_view, 9);
        sViewsWithIds.put(R.id.invoice_detail_total, 10);
        sViewsWithIds.put(R.id.invoice_product_not_available_textview, 11);
        sViewsWithIds.put(R.id.invoice_detail_tnc_view, 12);
        sViewsWithIds.put(R.id.invoice_detail_tnc_textview, 13);
    }

    public InvoiceDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private InvoiceDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The first view passed is slot 6, the attribute layout, and slot 0 is not passed at all.
        // The product list RecyclerView comes from slot 8, between the total text (10) and the
        // not-available text (11).
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[6]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
                , (LinearLayout) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[13]
                , (LinearLayout) bindings[12]
                , (TextView) bindings[10]
                , (RecyclerView) bindings[8]
                , (TextView) bindings[11]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[7]
        );
        this.mDirtyFlags = -1L;

        // Slot 0 is cast to CoordinatorLayout; if the layout's root has another type, this throws
        // ClassCastException.
        this.rootView = (CoordinatorLayout) bindings[0];
        this.rootView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means invalidateAll has run since the last executeBindings.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
