/*
 * Ties a view tree to typed fields: a swipe-refresh list, progress views, an add button and three
 * included state layouts held as child bindings. The public constructor has mapBindings walk the
 * root into a ten-slot array, and the private constructor casts those slots into the superclass,
 * registers the children and marks everything dirty. After that, invalidateAll, hasPendingBindings
 * and executeBindings share dirtyFlags under the object's lock and forward to the same three
 * children, so a rebind here also rebinds the empty, sync-now and error layouts.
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

public class ComplaintBinding extends ComplaintBindingBase  {

    /**
     * Ten slots in all; slot 1 is the container that hosts the three included layouts, whose
     * bindings are stored in slots 2, 3 and 4.
     */
    private static final IncludedLayouts includes = new IncludedLayouts(10);
    /**
     * Maps plain view ids to slots 5 through 9, so mapBindings can place those views by id; slots
     * 0 and 1 are not listed and are found another way.
     */
    private static final SparseIntArray viewIds;

    static {
        // The three arrays line up by position, so layout_empty_view goes to slot 2 and
        // layout_something_went_wrong goes to slot 4; reordering one array without the others
        // would put a binding in the wrong slot.
        includes.setIncludes(
                1,
                new String[] {"layout_empty_view", "layout_sync_now_view", "layout_something_went_wrong"},
                new int[] {2, 3, 4},
                new int[] {R.layout.layout_empty_view, R.layout.layout_sync_now_view, R.layout.layout_something_went_wrong});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.complaint_swipe_refresh_layout, 5);
        viewIds.put(R.id.complaint_recycler_view, 6);
        viewIds.put(R.id.complaint_progress_bar_layout, 7);
        viewIds.put(R.id.complaint_progress_bar, 8);
        viewIds.put(R.id.complaint_add_new_button, 9);
    }

    // Pending-change bits; cleared when bindings execute.
    private long dirtyFlags = -1;

    public ComplaintBinding(DataBindingComponent bindingComponent, View root) {
        // The count 10 must match IncludedLayouts(10) and reach the highest slot used, 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewIds));
    }
    private ComplaintBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass constructor, not the slot numbers: slot 9, the
        // add button, comes first. Each cast must match the real view class in that slot, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 3
                , (FloatingActionButton) bindings[9]
                , (FrameLayout) bindings[1]
                , (CoordinatorLayout) bindings[0]
                , (ProgressBar) bindings[8]
                , (LinearLayout) bindings[7]
                , (RecyclerView) bindings[6]
                , (SwipeRefreshLayout) bindings[5]
                , (EmptyViewBinding) bindings[2]
                , (LayoutSomethingWentWrongBinding) bindings[4]
                , (SyncNowLayoutBinding) bindings[3]
        );
        // Slots 0 and 1 have no id mapping, so mapBindings found these views by their tag;
        // clearing it leaves the tag free for other use.
        this.frameLayout.setTag(null);
        this.coordinatorLayout.setTag(null);
        // Registering each child as contained makes its rebind requests go through this binding
        // instead of scheduling their own.
        this.setContainedBinding(layoutNoData);
        this.setContainedBinding(layoutNoInternet);
        this.setContainedBinding(layoutError);
        this.setRootTag(root);
        // Must come last, because it dereferences the three child bindings handed to super. It
        // also replaces the initial -1 in dirtyFlags with 8.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock before the children run, so an invalidateAll
            // that arrives during the child passes sets a fresh bit and is not lost.
            this.dirtyFlags = 0;
        }
        // No expressions of its own are evaluated; a pass here only flushes the three included
        // layouts.
        ViewDataBinding.executeBindingsOn(this.layoutNoData);
        ViewDataBinding.executeBindingsOn(this.layoutError);
        ViewDataBinding.executeBindingsOn(this.layoutNoInternet);
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked under the lock; the child checks that follow run outside it and
        // stop at the first child with pending work.
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }

        if (this.layoutNoData.hasPendingBindings()) {
            return true;
        }
        if (this.layoutError.hasPendingBindings()) {
            return true;
        }
        if (this.layoutNoInternet.hasPendingBindings()) {
            return true;
        }

        return false;
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 8 is 1 << 3, the bit just above the count 3 passed to super; any non-zero value
            // keeps hasPendingBindings true until executeBindings zeroes it.
            this.dirtyFlags = 8;
        }
        this.layoutNoData.invalidateAll();
        this.layoutError.invalidateAll();
        this.layoutNoInternet.invalidateAll();
        // Requests a later executeBindings pass instead of running bindings inline.
        this.requestRebind();
    }

}
