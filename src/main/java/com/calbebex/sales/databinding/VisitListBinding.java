/*
 * Binds the visit list screen to FragmentVisitListBinding. The constructor maps seven slots,
 * including three included layouts placed inside the FrameLayout at slot 0, and attaches those
 * three as contained bindings. After that, executeBindings, hasPendingBindings and invalidateAll
 * each work on this object's flag. Each then forwards to headerInclude, actionInclude and
 * emptyInclude, in that order.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.calbebex.sales.R;

/**
 * Binds the visit list: three included state views plus the swipe-refresh list, all held by
 * FragmentVisitListBinding.
 */
public class VisitListBinding extends FragmentVisitListBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdToIndex;

    static {
        // Seven slots: the FrameLayout at 0, the includes at 1 to 3, and the ids at 4 to 6.
        includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        // All three includes sit inside the slot 0 view and fill slots 1, 2 and 3 in the listed
        // order.
        includedLayouts.setIncludes(0, new String[]{"layout_empty_view", "layout_sync_now_view", "layout_something_went_wrong"}, new int[]{1, 2, 3}, new int[]{R.layout.layout_empty_view, R.layout.layout_sync_now_view, R.layout.layout_something_went_wrong});
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.visit_list_swipe_refresh_layout, 4);
        viewIdToIndex.put(R.id.visit_list_recycler_view, 5);
        viewIdToIndex.put(R.id.visit_list_progress_bar_layout, 6);
    }

    private long dirtyFlags = -1L;

    public VisitListBinding(DataBindingComponent bindingComponent, View root) {
        // Must equal the IncludedLayouts size of 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewIdToIndex));
    }

    private VisitListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 matches the three included bindings. The casts make slot 1 an EmptyViewBinding,
        // slot 2 a SyncNowLayoutBinding and slot 3 a LayoutSomethingWentWrongBinding.
        super(bindingComponent
                , root
                , 3
                , (EmptyViewBinding) bindings[1]
                , (SyncNowLayoutBinding) bindings[2]
                , (FrameLayout) bindings[0]
                , (LinearLayout) bindings[6]
                , (RecyclerView) bindings[5]
                , (SwipeRefreshLayout) bindings[4]
                , (LayoutSomethingWentWrongBinding) bindings[3]);
        // Contained bindings route their rebind requests through this one.
        setContainedBinding(this.headerInclude);
        setContainedBinding(this.actionInclude);
        // Clears the mapping tag on the slot 0 container.
        this.container.setTag(null);
        setContainedBinding(this.emptyInclude);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // This object's flag is cleared first, and the pass then consists only of the three
        // includes' pending work.
        ViewDataBinding.executeBindingsOn(this.headerInclude);
        ViewDataBinding.executeBindingsOn(this.actionInclude);
        ViewDataBinding.executeBindingsOn(this.emptyInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock, and the first include with pending work ends the scan.
        if (this.headerInclude.hasPendingBindings()) return true;
        if (this.actionInclude.hasPendingBindings()) return true;
        if (this.emptyInclude.hasPendingBindings()) return true;

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is 1 << 3, the bit just above the local field count of 3.
            this.dirtyFlags = 0x8L;
        }
        this.headerInclude.invalidateAll();
        this.actionInclude.invalidateAll();
        this.emptyInclude.invalidateAll();
        // Scheduled after all three includes have been invalidated, so the pass finds every one of
        // them dirty.
        requestRebind();
    }
}
