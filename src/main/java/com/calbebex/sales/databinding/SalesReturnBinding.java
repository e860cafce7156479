/*
 * Binds a screen with a swipe-refresh list, progress views, an add button and three included state
 * layouts inside a container view. mapBindings fills ten slots: the coordinator root in 0, the
 * container in 1, the includes in 2 to 4 and id-mapped views in 5 to 9. The constructor gives the
 * casts to the superclass, registers the three children as emptyState, loadingState and
 * errorState, clears the two tags and invalidates. The lifecycle overrides share dirtyFlags under
 * the lock and forward to emptyState, errorState and loadingState in that order.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.calbebex.sales.R;

public class SalesReturnBinding extends SalesReturnBindingBase  {

    /**
     * Slot 1 is the container for the includes, and their bindings land in slots 2, 3 and 4.
     */
    private static final IncludedLayouts includes = new IncludedLayouts(10);
    private static final SparseIntArray viewIds;

    static {
        // Names, slots and layout ids pair by position: layout_empty_view goes to 2,
        // layout_sync_now_view to 3 and layout_something_went_wrong to 4.
        includes.setIncludes(
                1,
                new String[] {"layout_empty_view", "layout_sync_now_view", "layout_something_went_wrong"},
                new int[] {2, 3, 4},
                new int[] {R.layout.layout_empty_view, R.layout.layout_sync_now_view, R.layout.layout_something_went_wrong});
        // Slots 5 to 9 come from ids; slots 0 and 1 are not listed, so they are found by tag.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.sales_return_swipe_refresh_layout, 5);
        viewIds.put(R.id.sales_return_recycler_view, 6);
        viewIds.put(R.id.sales_return_progress_bar_layout, 7);
        viewIds.put(R.id.sales_return_progress_bar, 8);
        viewIds.put(R.id.sales_return_add_new_button, 9);
    }

    // Pending-change bits; cleared when bindings execute.
    private long dirtyFlags = -1;


    public SalesReturnBinding(DataBindingComponent bindingComponent, View root) {
        // 10 matches IncludedLayouts(10) and covers slot 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewIds));
    }
    private SalesReturnBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass parameter order starts with the included binding in slot 2. Each cast
        // must match the actual class in its slot, or construction throws ClassCastException.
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
        // Registered children route their rebind requests through this binding; the two tag clears
        // in between affect only the views found by tag in slots 1 and 0.
        this.setContainedBinding(emptyState);
        this.frameLayout.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.setContainedBinding(loadingState);
        this.setContainedBinding(errorState);
        this.setRootTag(root);
        // Must follow super, because it touches all three children; it replaces the initial -1
        // with 8.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared under the lock before the children run, so an invalidation during their
            // passes is kept.
            this.dirtyFlags = 0;
        }
        // Only the included layouts are flushed; nothing is bound directly here.
        ViewDataBinding.executeBindingsOn(this.emptyState);
        ViewDataBinding.executeBindingsOn(this.errorState);
        ViewDataBinding.executeBindingsOn(this.loadingState);
    }

    @Override
    public boolean hasPendingBindings() {
        // Own bits come first, then the children in the same order executeBindings uses.
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }

        if (this.emptyState.hasPendingBindings()) {
            return true;
        }
        if (this.errorState.hasPendingBindings()) {
            return true;
        }
        if (this.loadingState.hasPendingBindings()) {
            return true;
        }

        return false;
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 8 is 1 << 3, matching the 3 passed to super.
            this.dirtyFlags = 8;
        }
        this.emptyState.invalidateAll();
        this.errorState.invalidateAll();
        this.loadingState.invalidateAll();
        this.requestRebind();
    }

}
