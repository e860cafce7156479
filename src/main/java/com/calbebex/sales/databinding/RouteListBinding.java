/*
 * Binds the route customer list. Slot 0 is a LinearLayout root, and slot 1 is a FrameLayout
 * holding the included empty-state and error layouts at slots 2 and 3. Slots 4 to 11 hold the
 * sort-by-distance controls, route text, change button, recycler and progress views. The two
 * include bindings are children of this one, so executing, checking for pending work and
 * invalidating each handle the local flag first and then emptyStateInclude and itemPanel, in that
 * order.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.calbebex.sales.R;

public class RouteListBinding extends DetailPanelLayout {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The includes belong to slot 1, so their parent is the FrameLayout rather than the root.
        sIncludes.setIncludes(1, new String[]{"layout_empty_view", "layout_something_went_wrong"}, new int[]{2, 3}, new int[]{R.layout.layout_empty_view, R.layout.layout_something_went_wrong});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_route_sorting, 4);
        sViewsWithIds.put(R.id.text_view_route_sort_by_distance, 5);
        sViewsWithIds.put(R.id.image_view_route_sort_by_distance, 6);
        sViewsWithIds.put(R.id.route_route_text_view, 7);
        sViewsWithIds.put(R.id.route_change_button, 8);
        sViewsWithIds.put(R.id.route_customer_recycler_view, 9);
        sViewsWithIds.put(R.id.route_progress_bar_layout, 10);
        sViewsWithIds.put(R.id.route_progress_bar, 11);
    }

    public RouteListBinding(DataBindingComponent bindingComponent, View root) {
        // 12 slots: root, frame, two includes and eight ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private RouteListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 matches the two includes; slot 3 is the error layout's binding
        // object, cast to LayoutSomethingWentWrongBinding.
        super(bindingComponent, root, 2,
                (AppCompatImageView) bindings[6],
                (LinearLayout) bindings[4],
                (FrameLayout) bindings[1],
                (AppCompatButton) bindings[8],
                (RecyclerView) bindings[9],
                (EmptyViewBinding) bindings[2],
                (ProgressBar) bindings[11],
                (LinearLayout) bindings[10],
                (AppCompatTextView) bindings[7],
                (LayoutSomethingWentWrongBinding) bindings[3],
                (AppCompatTextView) bindings[5]);
        this.mDirtyFlags = -1;
        // The root is stored here; the FrameLayout is reached through the superclass field
        // detailFrame.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The frame from slot 1 was mapped by tag rather than id, so its tag is cleared like the
        // root's.
        this.detailFrame.setTag(null);
        setContainedBinding(this.emptyStateInclude);
        // Both includes are registered before invalidateAll requests the first rebind.
        setContainedBinding(this.itemPanel);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.emptyStateInclude);
        executeBindingsOn(this.itemPanel);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.emptyStateInclude.hasPendingBindings()) {
            return true;
        }
        // Any one pending child is enough to report pending work.
        if (this.itemPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is bit 2, above the two local field bits, meaning rebind everything.
            this.mDirtyFlags = 4;
        }
        this.emptyStateInclude.invalidateAll();
        this.itemPanel.invalidateAll();
        requestRebind();
    }
}
