/*
 * The layout has no included bindings and no variables, so the only state is one dirty flag.
 * mapBindings fills fourteen slots, with the root coordinator layout at 0 and thirteen id-bearing
 * views at 1 to 13. The constructor passes all but the root to the parent. invalidateAll sets the
 * flag and schedules a rebind, executeBindings clears it, and hasPendingBindings reports whether
 * it is set.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.calbebex.sales.R;

/**
 * Binds the estimate detail view onto the views held by FragmentEstimateDetailBinding. Nothing is computed
 * here.
 */
public class FragmentEstimateDetailBindingImpl extends FragmentEstimateDetailBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdToIndex;

    static {
        // Null because no included layouts are declared for this screen.
        includedLayouts = null;
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.estimate_detail_number, 1);
        viewIdToIndex.put(R.id.estimate_detail_date, 2);
        viewIdToIndex.put(R.id.estimate_detail_name, 3);
        viewIdToIndex.put(R.id.estimate_detail_owner_layout, 4);
        viewIdToIndex.put(R.id.estimate_detail_owner_name, 5);
        viewIdToIndex.put(R.id.estimate_attribute_linear_layout, 6);
        viewIdToIndex.put(R.id.estimate_detail_product_view, 7);
        viewIdToIndex.put(R.id.estimate_detail_product_container, 8);
        viewIdToIndex.put(R.id.estimate_detail_product_tax_view, 9);
        viewIdToIndex.put(R.id.estimate_detail_total_amount, 10);
        viewIdToIndex.put(R.id.product_not_available_textview, 11);
        viewIdToIndex.put(R.id.estimate_detail_tnc_view, 12);
        viewIdToIndex.put(R.id.estimate_detail_tnc_textview, 13);
    }

    private final CoordinatorLayout rootLayout;
    private long dirtyFlags = -1L;

    public FragmentEstimateDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 14 is the root slot plus the thirteen ids mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includedLayouts, viewIdToIndex));
    }

    private FragmentEstimateDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow FragmentEstimateDetailBinding's parameter order, not slot order: slot 6
        // goes first, then 2, 3 and 1. Since many slots are TextView or LinearLayout, a reordering
        // would compile and put the wrong view in a field.
        super(bindingComponent
                , root
                , 0
                , (LinearLayout) bindings[6]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
                , (LinearLayout) bindings[4]
                , (TextView) bindings[5]
                , (RecyclerView) bindings[8]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[7]
                , (TextView) bindings[13]
                , (LinearLayout) bindings[12]
                , (TextView) bindings[10]
                , (TextView) bindings[11]);
        // The root is kept here only to clear its tag; the parent does not receive it.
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
            // Read under the same lock that invalidateAll and executeBindings write under.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is 1 << 0, as no local fields are passed to super; any nonzero value makes
            // hasPendingBindings return true.
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
