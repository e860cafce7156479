/*
 * Binds the pending report screen to the view fields of ActivityPendingReportBinding. The root at
 * slot 0 includes a toolbar, and a second RelativeLayout at slot 1 includes sync-now, empty and
 * error layouts. The constructor passes those four child bindings to the superclass, registers
 * each as contained, and keeps both RelativeLayouts as private fields. The rebind methods handle
 * this binding's dirtyFlags and then visit all four children in the same order: toolbar, error,
 * progress, empty.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.calbebex.sales.R;

public class PendingReportBindingImpl extends ActivityPendingReportBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(8);
    private static final SparseIntArray VIEW_IDS;

    static {
        // The root's toolbar include gets slot 2, after slot 1, which the second RelativeLayout
        // occupies.
        INCLUDES.setIncludes(0, new String[]{"toolbar"}, new int[]{2}, new int[]{R.layout.toolbar});
        // Three layouts included under secondaryLayout (slot 1) fill slots 3, 4 and 5 in this
        // order. Slot 5, layout_something_went_wrong, is cast to LayoutSomethingWentWrongBinding.
        INCLUDES.setIncludes(1, new String[]{"layout_sync_now_view", "layout_empty_view", "layout_something_went_wrong"}, new int[]{3, 4, 5}, new int[]{R.layout.layout_sync_now_view, R.layout.layout_empty_view, R.layout.layout_something_went_wrong});
        // Only two IDs are mapped, to slots 6 and 7, after slots 0 to 5, which the two layouts and
        // four includes use.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.pending_report_recycler_view, 6);
        VIEW_IDS.put(R.id.pending_report_progressbar, 7);
    }

    private final RelativeLayout primaryLayout;
    private final RelativeLayout secondaryLayout;
    private long dirtyFlags = -1;

    public PendingReportBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The 8 slots are the two layouts, four child bindings, the recycler view and the progress
        // bar.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, INCLUDES, VIEW_IDS));
    }

    private PendingReportBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Four observed local fields are declared.
        super(bindingComponent, view, 4
                , (EmptyViewBinding) bindings[4]
                , (SyncNowLayoutBinding) bindings[3]
                , (ProgressBar) bindings[7]
                , (RecyclerView) bindings[6]
                , (LayoutSomethingWentWrongBinding) bindings[5]
                , (ToolbarBinding) bindings[2]
        );
        this.primaryLayout = (RelativeLayout) bindings[0];
        this.primaryLayout.setTag(null);
        this.secondaryLayout = (RelativeLayout) bindings[1];
        this.secondaryLayout.setTag(null);
        // Child bindings are registered as contained before the root is tagged, so their rebind
        // requests route through this binding.
        setContainedBinding(progressState);
        setContainedBinding(errorState);
        setContainedBinding(emptyState);
        setContainedBinding(toolbarInclude);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(toolbarInclude);
        ViewDataBinding.executeBindingsOn(errorState);
        ViewDataBinding.executeBindingsOn(progressState);
        ViewDataBinding.executeBindingsOn(emptyState);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        if (errorState.hasPendingBindings()) {
            return true;
        }
        if (progressState.hasPendingBindings()) {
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
            // 16 is 1 << 4, the bit past the four local-field bits.
            dirtyFlags = 16;
        }

        // Every child is invalidated before the single requestRebind, so the next pass refreshes
        // all five bindings.
        toolbarInclude.invalidateAll();
        errorState.invalidateAll();
        progressState.invalidateAll();
        emptyState.invalidateAll();
        requestRebind();
    }

}
