/*
 * Binds a list screen whose root directly hosts three included layouts beside a swipe-refresh
 * list, a progress layout and an add button. The private constructor casts eight mapped slots into
 * FragmentPaymentCollectionBinding's constructor, registers the three child bindings and marks
 * everything dirty. invalidateAll, hasPendingBindings and executeBindings handle this binding's
 * flag first, then layoutNoData, layoutNoInternet and layoutError in that order.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.calbebex.sales.R;

public class PaymentCollectionListBinding extends FragmentPaymentCollectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        includes = new ViewDataBinding.IncludedLayouts(8);
        // The includes' parent is the root at slot 0, so their bindings take slots 1, 2 and 3,
        // matched by position across the tag, slot and layout arrays.
        includes.setIncludes(
                0, new String[]{"layout_empty_view", "layout_sync_now_view", "layout_something_went_wrong"},
                new int[]{1, 2, 3},
                new int[]{R.layout.layout_empty_view, R.layout.layout_sync_now_view, R.layout.layout_something_went_wrong});
        // Plain views follow at slots 4 to 7, giving the eight slots passed to IncludedLayouts and
        // mapBindings.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.payment_collection_list_swipe_refresh_layout, 4);
        viewIds.put(R.id.payment_collection_list_recycler_view, 5);
        viewIds.put(R.id.payment_collection_list_progress_bar_layout, 6);
        viewIds.put(R.id.payment_collection_list_add_new_button, 7);
    }

    /**
     * Holds every bit set until invalidateAll sets 8, the bit just past the three local fields.
     */
    private long mDirtyFlags = -1L;

    public PaymentCollectionListBinding(@NonNull DataBindingComponent bindingComponent,
                                        @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIds));
    }

    private PaymentCollectionListBinding(DataBindingComponent bindingComponent, View root,
                                         Object[] bindings) {
        // The 3 counts one local field per included binding; casts follow the superclass parameter
        // order and must match the inflated classes.
        super(bindingComponent, root, 3
                // layout_empty_view
                , (EmptyViewBinding) bindings[1]
                // payment_collection_list_add_new_button
                , (FloatingActionButton) bindings[7]
                // payment_collection_list_progress_bar_layout
                , (LinearLayout) bindings[6]
                // payment_collection_list_recycler_view
                , (RecyclerView) bindings[5]
                // payment_collection_list_swipe_refresh_layout
                , (SwipeRefreshLayout) bindings[4]
                // root view
                , (CoordinatorLayout) bindings[0]
                // layout_something_went_wrong
                , (LayoutSomethingWentWrongBinding) bindings[3]
                // layout_sync_now_view
                , (SyncNowLayoutBinding) bindings[2]
        );
        // Registering each child as contained routes its rebind requests through this binding, so
        // one pass here covers all four bindings.
        setContainedBinding(this.layoutNoData);
        this.coordinatorLayout.setTag(null);
        setContainedBinding(this.layoutError);
        setContainedBinding(this.layoutNoInternet);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8;
        }
        // Children must be invalidated explicitly, because executeBindings below only runs work
        // they already have pending.
        layoutNoData.invalidateAll();
        layoutNoInternet.invalidateAll();
        layoutError.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutNoData.hasPendingBindings()) {
            return true;
        }
        if (layoutNoInternet.hasPendingBindings()) {
            return true;
        }
        if (layoutError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Own flags are cleared before the children run, so a change arriving meanwhile marks this
        // binding dirty again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutNoData);
        executeBindingsOn(layoutNoInternet);
        executeBindingsOn(layoutError);
    }

}
