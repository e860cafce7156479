/*
 * Binds the route schedule screen. Slot 0 is the LinearLayout root, with the included toolbar at
 * slot 2. Slot 1 is a FrameLayout holding the included sync-now and error layouts at slots 3 and
 * 4. Slots 5 to 21 hold the month navigation, schedule list, a sticky action area with
 * change-route, draft, submit, reject and approve buttons, the approval message and the progress
 * bars. Three include bindings are children of this one, so every execute, pending check and
 * invalidate handles the local flag and then the toolbar, contentPanel and itemPanel bindings in
 * that order.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.calbebex.sales.R;

public class RouteScheduleBinding extends DealDetailLayout {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    /**
     * The FrameLayout from slot 1 that parents the sync-now and error includes; it is kept here
     * rather than in the superclass.
     */
    private final FrameLayout mboundView1;
    private final LinearLayout mboundView0;

    static {
        // 22 slots: root, frame, three includes and seventeen ids; the count must equal the one
        // given to mapBindings in the public constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        // Includes are registered per parent slot: the toolbar under slot 0 here, and the other
        // two under slot 1 on the next line.
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{2}, new int[]{R.layout.toolbar});
        sIncludes.setIncludes(1, new String[]{"layout_sync_now_view", "layout_something_went_wrong"}, new int[]{3, 4}, new int[]{R.layout.layout_sync_now_view, R.layout.layout_something_went_wrong});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.route_schedule_previous, 5);
        sViewsWithIds.put(R.id.route_schedule_month_text_view, 6);
        sViewsWithIds.put(R.id.route_schedule_next, 7);
        sViewsWithIds.put(R.id.route_schedule_content_view, 8);
        sViewsWithIds.put(R.id.route_schedule_recycler_view, 9);
        sViewsWithIds.put(R.id.user_route_bottom_sticky_frame_layout, 10);
        sViewsWithIds.put(R.id.route_schedule_progress_bar, 11);
        sViewsWithIds.put(R.id.route_schedule_bottom_sticky_layout, 12);
        sViewsWithIds.put(R.id.route_schedule_change_route, 13);
        sViewsWithIds.put(R.id.route_schedule_draft_and_submit_layout, 14);
        sViewsWithIds.put(R.id.route_schedule_draft_button, 15);
        sViewsWithIds.put(R.id.route_schedule_submit_button, 16);
        sViewsWithIds.put(R.id.route_schedule_reject_and_approve_layout, 17);
        sViewsWithIds.put(R.id.route_schedule_reject_button, 18);
        sViewsWithIds.put(R.id.route_schedule_approve_button, 19);
        sViewsWithIds.put(R.id.route_schedule_approval_message, 20);
        // route_progress_bar gets slot 21, separate from route_schedule_progress_bar at slot 11;
        // both reach the superclass as ProgressBars.
        sViewsWithIds.put(R.id.route_progress_bar, 21);
    }

    public RouteScheduleBinding(DataBindingComponent bindingComponent, View root) {
        // The slot count here must equal the 22 used to size the include table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private RouteScheduleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3, one for each include. Slots 2, 3 and 4 hold include bindings rather
        // than views, and slot 21 is passed first.
        super(bindingComponent, root, 3,
                (ProgressBar) bindings[21],
                (AppCompatTextView) bindings[20],
                (AppCompatButton) bindings[19],
                (LinearLayout) bindings[12],
                (AppCompatButton) bindings[13],
                (SyncNowLayoutBinding) bindings[3],
                (RelativeLayout) bindings[8],
                (LinearLayout) bindings[14],
                (AppCompatButton) bindings[15],
                (AppCompatTextView) bindings[6],
                (AppCompatImageView) bindings[7],
                (AppCompatImageView) bindings[5],
                (ProgressBar) bindings[11],
                (RecyclerView) bindings[9],
                (LinearLayout) bindings[17],
                (AppCompatButton) bindings[18],
                (LayoutSomethingWentWrongBinding) bindings[4],
                (AppCompatButton) bindings[16],
                (ToolbarBinding) bindings[2],
                (FrameLayout) bindings[10]);
        this.mDirtyFlags = -1;
        // Both containers mapped by tag, slots 0 and 1, are stored here and have their tags
        // cleared after mapping.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        // All three includes are registered before invalidateAll below requests the first rebind.
        setContainedBinding(this.contentPanel);
        setContainedBinding(this.itemPanel);
        setContainedBinding(this.toolbarInclude);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.toolbarInclude);
        executeBindingsOn(this.contentPanel);
        executeBindingsOn(this.itemPanel);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolbarInclude.hasPendingBindings()) {
            return true;
        }
        // Reached only if the local flag and the toolbar are clean; any pending child is enough to
        // return true.
        if (this.contentPanel.hasPendingBindings()) {
            return true;
        }
        if (this.itemPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is bit 3, just above the three local field bits, computed as 1 << 3. It requests a
            // full rebind of this binding, and the three calls below do the same for each include.
            this.mDirtyFlags = 8;
        }
        this.toolbarInclude.invalidateAll();
        this.contentPanel.invalidateAll();
        this.itemPanel.invalidateAll();
        requestRebind();
    }
}
