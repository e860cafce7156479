/*
 * Binds an inflated list screen made of a coordinator root, a swipe-refresh list, a progress
 * layout, an add button and a content frame that hosts three included layouts. The static tables
 * tell mapBindings which include goes to slots 2 to 4 and which id goes to slots 5 to 9. The
 * private constructor casts every slot for FragmentOrderListBinding and registers the three
 * included bindings as children. After that, the three dirty-flag methods each handle this
 * binding's flag and then all three children, so refreshing the screen also refreshes what sits
 * inside the frame.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.calbebex.sales.R;

public class OrderListBindingImpl extends FragmentOrderListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts orderListIncludes;
    @Nullable
    private static final SparseIntArray orderListViewsWithIds;
    // variables
    private long orderListDirtyFlags = -1L;

    static {
        // Sized 10 to match the array size passed to mapBindings.
        orderListIncludes = new ViewDataBinding.IncludedLayouts(10);
        // Slot 1 is the parent that holds the includes. Names, slots and layout ids are matched by
        // position, so slot 3 gets layout_sync_now_view.
        orderListIncludes.setIncludes(1, new String[]{"layout_empty_view", "layout_sync_now_view", "layout_something_went_wrong"},
                new int[]{2, 3, 4}, new int[]{R.layout.layout_empty_view, R.layout.layout_sync_now_view, R.layout.layout_something_went_wrong});
        orderListViewsWithIds = new SparseIntArray();
        orderListViewsWithIds.put(R.id.order_list_swipe_refresh_layout, 5);
        orderListViewsWithIds.put(R.id.order_list_recycler_view, 6);
        orderListViewsWithIds.put(R.id.order_list_progress_bar_layout, 7);
        orderListViewsWithIds.put(R.id.order_list_progress_bar, 8);
        orderListViewsWithIds.put(R.id.order_list_add_new_button, 9);
    }

    public OrderListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, orderListIncludes, orderListViewsWithIds));
    }

    private OrderListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the CoordinatorLayout root and slot 1 the frame holding the includes; each
        // slot from 0 to 9 is passed exactly once, in the base constructor's order.
        super(bindingComponent, root, 3
                , (EmptyViewBinding) bindings[2]
                , (FloatingActionButton) bindings[9]
                , (FrameLayout) bindings[1]
                , (CoordinatorLayout) bindings[0]
                , (ProgressBar) bindings[8]
                , (LinearLayout) bindings[7]
                , (RecyclerView) bindings[6]
                , (LayoutSomethingWentWrongBinding) bindings[4]
                , (SwipeRefreshLayout) bindings[5]
                , (SyncNowLayoutBinding) bindings[3]
        );
        // setContainedBinding registers each included binding as a child of this one, so that they
        // rebind together with it.
        setContainedBinding(this.progressState);
        this.contentFrame.setTag(null);
        this.coordinatorLayout.setTag(null);
        setContainedBinding(this.emptyState);
        setContainedBinding(this.errorState);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.orderListDirtyFlags != 0) {
                return true;
            }
        }
        // The check short-circuits: once this binding or an earlier child reports pending work,
        // the later children are not asked.
        return this.progressState.hasPendingBindings() || this.errorState.hasPendingBindings() || this.emptyState.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value means pending work. The children are invalidated before
            // requestRebind, so the scheduled pass finds them dirty as well.
            this.orderListDirtyFlags = 8L;
        }
        this.progressState.invalidateAll();
        this.errorState.invalidateAll();
        this.emptyState.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.orderListDirtyFlags = 0;
        }
        // Each child's pending work runs in turn, after this binding's flag has been cleared and
        // outside its lock.
        ViewDataBinding.executeBindingsOn(this.progressState);
        ViewDataBinding.executeBindingsOn(this.errorState);
        ViewDataBinding.executeBindingsOn(this.emptyState);
    }
}
