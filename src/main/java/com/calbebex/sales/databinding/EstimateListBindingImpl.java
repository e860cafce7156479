/*
 * Binds the estimate list screen to the view fields of RefreshListBinding, including three layouts
 * included inside the FrameLayout at slot 1. The constructor collects 17 slots, passes the three
 * child bindings to the superclass and registers each as contained; the superclass exposes them as
 * progressState, emptyState and errorState. invalidateAll, hasPendingBindings and executeBindings
 * each handle this binding's dirtyFlags first and then visit all three children. A change in any
 * child therefore makes the whole screen report a pending rebind.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.calbebex.sales.R;

public class EstimateListBindingImpl extends RefreshListBinding {

    /**
     * Sized 17 to match the bindings array; only slot 1 has includes.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(17);
    private static final SparseIntArray VIEW_IDS;

    static {
        // Slot 1 includes the empty, sync-now and error layouts, whose child bindings fill slots
        // 2, 3 and 4.
        INCLUDES.setIncludes(1, new String[]{"layout_empty_view", "layout_sync_now_view", "layout_something_went_wrong"}, new int[]{2, 3, 4}, new int[]{R.layout.layout_empty_view, R.layout.layout_sync_now_view, R.layout.layout_something_went_wrong});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.estimate_list_swipe_refresh_layout, 5);
        VIEW_IDS.put(R.id.estimate_list_recycler_view, 6);
        VIEW_IDS.put(R.id.estimate_list_progress_bar_layout, 7);
        VIEW_IDS.put(R.id.estimate_list_progress_bar, 8);
        VIEW_IDS.put(R.id.estimate_list_add_lead_layout, 9);
        VIEW_IDS.put(R.id.estimate_list_add_lead_text_view, 10);
        VIEW_IDS.put(R.id.estimate_list_add_lead, 11);
        VIEW_IDS.put(R.id.estimate_list_add_account_layout, 12);
        VIEW_IDS.put(R.id.estimate_list_add_account_text_view, 13);
        VIEW_IDS.put(R.id.estimate_list_add_account, 14);
        VIEW_IDS.put(R.id.estimate_list_add_new_button, 15);
        VIEW_IDS.put(R.id.fragment_container, 16);
    }

    /**
     * Starts at -1, so a rebind is pending until the first executeBindings call.
     */
    private long dirtyFlags = -1;

    public EstimateListBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The 17 slots are the root, the include container, three child bindings, and the 12
        // mapped IDs in slots 5 to 16.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 17, INCLUDES, VIEW_IDS));
    }

    private EstimateListBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 3 local fields, one per included layout. Slot 4, layout_something_went_wrong, is cast to
        // LayoutSomethingWentWrongBinding. Slot 3, layout_sync_now_view, is cast to SyncNowLayoutBinding.
        super(bindingComponent, view, 3
                , (EmptyViewBinding) bindings[2]
                , (FloatingActionButton) bindings[14]
                , (LinearLayout) bindings[12]
                , (AppCompatTextView) bindings[13]
                , (FloatingActionButton) bindings[15]
                , (LinearLayout) bindings[9]
                , (AppCompatTextView) bindings[10]
                , (FloatingActionButton) bindings[11]
                , (FrameLayout) bindings[1]
                , (CoordinatorLayout) bindings[0]
                , (ProgressBar) bindings[8]
                , (LinearLayout) bindings[7]
                , (RecyclerView) bindings[6]
                , (LayoutSomethingWentWrongBinding) bindings[4]
                , (SwipeRefreshLayout) bindings[5]
                , (LinearLayout) bindings[16]
                , (SyncNowLayoutBinding) bindings[3]
        );
        // Each child binding is registered as contained so its rebind requests go through this
        // binding; contentFrame and coordinatorLayout have their binding tags cleared.
        setContainedBinding(progressState);
        this.contentFrame.setTag(null);
        this.coordinatorLayout.setTag(null);
        setContainedBinding(emptyState);
        setContainedBinding(errorState);
        // The root is tagged with this binding only after the children are linked, and
        // invalidateAll then marks everything dirty.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // Children run in a fixed order: progress, then error, then empty state.
        ViewDataBinding.executeBindingsOn(progressState);
        ViewDataBinding.executeBindingsOn(errorState);
        ViewDataBinding.executeBindingsOn(emptyState);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        // The children are checked in the same order, and the check stops at the first one with
        // pending work.
        if (progressState.hasPendingBindings()) {
            return true;
        }
        if (errorState.hasPendingBindings()) {
            return true;
        }
        if (emptyState.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is 1 << 3, the bit just past the three local-field bits given to super.
            dirtyFlags = 8;
        }

        progressState.invalidateAll();
        errorState.invalidateAll();
        emptyState.invalidateAll();
        requestRebind();
    }

}
