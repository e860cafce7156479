/*
 * Finds the sales return detail views once at construction, hands them to the card-list superclass
 * and keeps only the root here. There are no variables or includes, so binding does nothing beyond
 * clearing a single dirty flag. The public constructor has mapBindings fill a sixteen-slot array
 * from the id table. The private constructor then casts each slot, and invalidateAll schedules the
 * first, empty, bind.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.calbebex.sales.R;

/**
 * Binds the sales return detail: its header, products, taxes and totals.
 */
public class FragmentSalesReturnDetailBindingImpl extends AbstractCardListBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids map to slots 1 to 15 and slot 0 is the root, which is why the size passed to
        // mapBindings is 16. A new id needs a new slot and a larger size.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sales_return_detail_title_text_view, 1);
        sViewsWithIds.put(R.id.sales_return_detail_header_layout, 2);
        sViewsWithIds.put(R.id.sales_return_detail_subtitle_text_view, 3);
        sViewsWithIds.put(R.id.sales_return_detail_content_layout, 4);
        sViewsWithIds.put(R.id.sales_return_detail_count_text_view, 5);
        sViewsWithIds.put(R.id.sales_return_detail_product_recycler_view, 6);
        sViewsWithIds.put(R.id.sales_return_detail_left_layout, 7);
        sViewsWithIds.put(R.id.sales_return_detail_right_layout, 8);
        sViewsWithIds.put(R.id.sales_return_detail_left_text_view, 9);
        sViewsWithIds.put(R.id.sales_return_detail_footer_layout, 10);
        sViewsWithIds.put(R.id.sales_return_detail_footer_text_view, 11);
        sViewsWithIds.put(R.id.sales_return_detail_price_text_view, 12);
        sViewsWithIds.put(R.id.sales_return_detail_total_text_view, 13);
        sViewsWithIds.put(R.id.sales_return_detail_bottom_layout, 14);
        sViewsWithIds.put(R.id.sales_return_detail_bottom_text_view, 15);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final NestedScrollView mboundView0;

    public FragmentSalesReturnDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private FragmentSalesReturnDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts here run in slot order, 1 to 15, and that order must also match the superclass
        // parameter order. If a view type changes in the layout, its cast breaks.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (LinearLayout) bindings[2]
                , (TextView) bindings[3]
                , (LinearLayout) bindings[4]
                , (TextView) bindings[5]
                , (RecyclerView) bindings[6]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[8]
                , (TextView) bindings[9]
                , (LinearLayout) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (LinearLayout) bindings[14]
                , (TextView) bindings[15]
        );
        // The NestedScrollView root is not passed to super. Its lookup tag is removed once it is
        // held.
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding so the binding can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Because the flags begin at -1, this returns true from construction until the first
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
