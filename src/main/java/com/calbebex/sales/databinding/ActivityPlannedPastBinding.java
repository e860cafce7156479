/*
 * Binds a fixed layout with two parallel list sections, planned and past, onto the view fields of
 * EmptyStateListBinding, without binding any variables. Each section has a header text, a
 * container, a recycler view, an empty-state text, a progress bar and a button. The public
 * constructor scans the root once through mapBindings, and the private one casts each slot into
 * the parent's parameter order. After that, the dirtyFlags methods only track whether a rebind is
 * pending.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class ActivityPlannedPastBinding extends EmptyStateListBinding {

    /**
     * Null because the layout has no included layouts for mapBindings to turn into child bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is left for the root, so the 14
     * entries plus the root give the 15 slots requested from mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.activity_nested_scroll_view, 1);
        sViewsWithIds.put(R.id.activity_relative_layout, 2);
        sViewsWithIds.put(R.id.activity_planned_text_view, 3);
        sViewsWithIds.put(R.id.activity_planned_layout, 4);
        sViewsWithIds.put(R.id.activity_planned_recycler_view, 5);
        sViewsWithIds.put(R.id.activity_empty_planned_text_view, 6);
        sViewsWithIds.put(R.id.activity_planned_progressbar, 7);
        sViewsWithIds.put(R.id.btn_planned, 8);
        sViewsWithIds.put(R.id.activity_past_text_view, 9);
        sViewsWithIds.put(R.id.activity_past_layout, 10);
        sViewsWithIds.put(R.id.activity_past_recycler_view, 11);
        sViewsWithIds.put(R.id.activity_empty_past_text_view, 12);
        sViewsWithIds.put(R.id.activity_past_progressbar, 13);
        sViewsWithIds.put(R.id.btn_past, 14);
    }
    /**
     * Starts with every bit set, so a pending bind is reported until executeBindings first clears
     * it. The constructor's invalidateAll then narrows it to the single bit 0x1.
     */
    private long dirtyFlags = -1L;

    public ActivityPlannedPastBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityPlannedPastBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the parent constructor's parameter order, not slot order. For example,
        // bindings[12], the past empty-state text view, comes first, and bindings[0], the
        // CoordinatorLayout, is fourth. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.ProgressBar) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[8]
            );
        // Clears this view's tag and records the binding on the root so it can be looked up from
        // the view; invalidateAll then schedules the first bind.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the one dirty bit under the lock before requestRebind schedules
                // executeBindings.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means invalidateAll has run since the last executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no variables there is nothing to write to the views, so clearing the flags is
            // the whole bind.
            dirtyFlags = 0;
        }
    }
}
