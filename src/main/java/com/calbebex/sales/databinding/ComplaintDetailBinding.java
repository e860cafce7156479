/*
 * Binds a tabbed detail screen: a CoordinatorLayout root with a toolbar, tabs, a view pager and an
 * add button, plus two included layouts for a sync prompt and an error state. mapBindings fills a
 * seven-slot array from the include table and the id table. The private constructor passes the
 * slots to the superclass and attaches both include bindings as children. Invalidating, checking
 * and executing this binding therefore also reach the includes.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import in.calbebex.sales.R;

public class ComplaintDetailBinding extends MainTabsBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // Included layouts and the binding index of each view with an id
    static {
        // Seven slots: the root at 0, the two includes at 1 and 2, and the four views with ids at
        // 3 to 6.
        sIncludes = new IncludedLayouts(7);
        String[] layouts = new String[]{"layout_sync_now_view", "layout_something_went_wrong"};
        int[] indexes = new int[]{1, 2};
        int[] layoutIds = new int[]{R.layout.layout_sync_now_view, R.layout.layout_something_went_wrong};
        // Both layouts are included directly inside slot 0, the root, and their bindings fill
        // slots 1 and 2 in that order.
        sIncludes.setIncludes(0, layouts, indexes, layoutIds);
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.complaint_detail_toolbar, 3);
        sViewsWithIds.put(R.id.complaint_tab, 4);
        sViewsWithIds.put(R.id.complaint_view_pager, 5);
        sViewsWithIds.put(R.id.complaint_detail_add_activity_fab, 6);
    }

    private long mDirtyFlags;

    public ComplaintDetailBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 7, sIncludes, sViewsWithIds));
    }
    private ComplaintDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, one per included binding. Each cast must match the slot index set in
        // the static block, or construction throws ClassCastException.
        super(bindingComponent, root, 2,  (CoordinatorLayout) bindings[0], (FloatingActionButton) bindings[6],
                (LayoutSomethingWentWrongBinding) bindings[2],
                (SyncNowLayoutBinding) bindings[1], (Toolbar) bindings[3], (TabLayout) bindings[4],
                (ViewPager) bindings[5]);
        this.mDirtyFlags = -1L;
        this.coordinatorLayout.setTag(null);
        // Attaching each include as a contained binding makes this binding its container, so the
        // child's rebind requests go through this one.
        this.setContainedBinding(this.includedHeader);
        this.setContainedBinding(this.includedFooter);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock before the includes run, so a change that arrives
            // meanwhile sets a fresh bit instead of being wiped.
            this.mDirtyFlags = 0L;
        }

        executeBindingsOn(this.includedFooter);
        executeBindingsOn(this.includedHeader);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // The includes are asked only after this binding's own flags are clear; a pending change
        // in either one makes the whole screen pending.
        return this.includedFooter.hasPendingBindings()
                || this.includedHeader.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is 1 << 2, the bit just above bits 0 and 1, which belong to the two local fields.
            this.mDirtyFlags = 4L;
        }

        // The includes are dirtied before requestRebind, so the scheduled pass finds work in them
        // when it calls executeBindingsOn.
        this.includedFooter.invalidateAll();
        this.includedHeader.invalidateAll();
        this.requestRebind();
    }


}
