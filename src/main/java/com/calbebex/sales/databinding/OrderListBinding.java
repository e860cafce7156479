/*
 * Binds the order list screen. Slot 0 is the CoordinatorLayout root, and slot 1 is a FrameLayout
 * that includes an empty-state layout and an error layout at slots 2 and 3. The swipe-refresh
 * layout, recycler and progress views fill slots 4 to 7. The three binding methods set, read or
 * clear the local full-rebind bit, then pass the same call to the empty-state and header include
 * bindings.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.calbebex.sales.R;

public class OrderListBinding extends AccountListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // These two layouts are included inside slot 1 rather than the root, so the FrameLayout is
        // their parent.
        sIncludes.setIncludes(1, new String[]{"layout_empty_view", "layout_something_went_wrong"}, new int[]{2, 3}, new int[]{R.layout.layout_empty_view, R.layout.layout_something_went_wrong});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.account_list_swipe_refresh_layout, 4);
        sViewsWithIds.put(R.id.customer_container, 5);
        sViewsWithIds.put(R.id.order_list_progress_bar_layout, 6);
        sViewsWithIds.put(R.id.order_list_progress_bar, 7);
    }

    public OrderListBinding(DataBindingComponent bindingComponent, View root) {
        // 8 slots: root, frame, two includes and four ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private OrderListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2, one for each include; slot 3 holds the error layout's binding
        // object, cast to LayoutSomethingWentWrongBinding, not a view.
        super(bindingComponent, root, 2,
                (FrameLayout) bindings[1],
                (SwipeRefreshLayout) bindings[4],
                (CoordinatorLayout) bindings[0],
                (RecyclerView) bindings[5],
                (EmptyViewBinding) bindings[2],
                (ProgressBar) bindings[7],
                (LinearLayout) bindings[6],
                (LayoutSomethingWentWrongBinding) bindings[3]);
        this.mDirtyFlags = -1;
        // The two containers mapped by tag rather than id, the root and the include parent, have
        // their tags cleared after mapping.
        this.rootFrame.setTag(null);
        this.rootLayout.setTag(null);
        setContainedBinding(this.emptyState);
        setContainedBinding(this.headerInclude);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.emptyState);
        executeBindingsOn(this.headerInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.emptyState.hasPendingBindings()) {
            return true;
        }
        if (this.headerInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is bit 2, above the two local field bits, and stands for rebind everything.
            this.mDirtyFlags = 4;
        }
        this.emptyState.invalidateAll();
        this.headerInclude.invalidateAll();
        requestRebind();
    }
}
