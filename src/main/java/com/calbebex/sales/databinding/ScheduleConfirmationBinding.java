/*
 * Builds the schedule confirmation screen's binding from nine slots. The root FrameLayout at slot
 * 0 hosts three includes at slots 1 to 3: the empty, sync-now and something-went-wrong layouts.
 * Five views found by id fill slots 4 to 8. The includes and views go to the base class. This
 * class links the includes as children, used here as emptyLayout, noInternetLayout and
 * errorLayout, and forwards invalidation, pending checks and execution to them.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class ScheduleConfirmationBinding extends AbstractScheduleConfirmationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        // All three includes hang off parent slot 0. The names, slots and layout ids are parallel
        // arrays, so slot 2 is the sync-now layout.
        includes = new ViewDataBinding.IncludedLayouts(9);
        includes.setIncludes(0, new String[] {"empty_layout", "layout_sync_now_view", "layout_something_went_wrong"}
                , new int[] {1, 2, 3}
                , new int[] {R.layout.empty_layout, R.layout.layout_sync_now_view, R.layout.layout_something_went_wrong});
        // The previous, month, next, recycler view and progress bar ids map, in that order, to
        // slots 4 to 8.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.schedule_conformation_month_text_view, 5);
        viewsWithIds.put(R.id.schedule_conformation_next, 6);
        viewsWithIds.put(R.id.schedule_conformation_previous, 4);
        viewsWithIds.put(R.id.schedule_conformation_progress_bar, 8);
        viewsWithIds.put(R.id.schedule_conformation_recycler_view, 7);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * With three tracked fields on bits 0 to 2, the full-rebind flag is bit 3, 0x8.
     */
    private  long mDirtyFlags = -1L;

    public ScheduleConfirmationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewsWithIds));

    }
    private ScheduleConfirmationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 tracked fields, one per include: empty at 1, sync-now at 2, and something-went-wrong
        // at 3, typed LayoutSomethingWentWrongBinding.
        super(bindingComponent, root, 3, (com.calbebex.sales.databinding.ImageTextItemBinding) bindings[1], (androidx.appcompat.widget.AppCompatTextView) bindings[5],
                (androidx.appcompat.widget.AppCompatImageView) bindings[6], (androidx.appcompat.widget.AppCompatImageView) bindings[4],
                (android.widget.ProgressBar) bindings[8], (androidx.recyclerview.widget.RecyclerView) bindings[7],
                (com.calbebex.sales.databinding.LayoutSomethingWentWrongBinding) bindings[3], (com.calbebex.sales.databinding.SyncNowLayoutBinding) bindings[2]
        );
        // Links each include to this binding as its container before the first invalidation below,
        // so their rebinds are routed through here.
        setContainedBinding(this.emptyLayout);
        setContainedBinding(this.errorLayout);
        setContainedBinding(this.noInternetLayout);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        emptyLayout.invalidateAll();
        noInternetLayout.invalidateAll();
        errorLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (emptyLayout.hasPendingBindings()) {
            return true;
        }
        if (noInternetLayout.hasPendingBindings()) {
            return true;
        }
        if (errorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(emptyLayout);
        executeBindingsOn(noInternetLayout);
        executeBindingsOn(errorLayout);
    }
}
