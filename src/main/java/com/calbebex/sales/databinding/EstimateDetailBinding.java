/*
 * Binds a coordinator layout that holds a toolbar, tabs, a view pager and a floating button, plus
 * two included state layouts for sync-now and error screens. mapBindings fills seven slots: the
 * two includes under the root go to slots 1 and 2, and id-mapped views go to 3 through 6. After
 * super takes the cast slots, the constructor clears the root tag, registers both children and
 * invalidates. The three lifecycle overrides then share dirtyFlags under the lock and forward to
 * syncNowState before somethingWentWrongState.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import in.calbebex.sales.R;

public class EstimateDetailBinding extends TabPagerBinding  {

    /**
     * Seven slots: 0 is the root, 1 and 2 are included bindings, and 3 to 6 are views found by id.
     */
    private static final IncludedLayouts includes = new IncludedLayouts(7);
    private static final SparseIntArray viewIds;

    static {
        // Both includes are direct children of slot 0; layout_sync_now_view goes to slot 1 and
        // layout_something_went_wrong to slot 2, matching the array positions.
        includes.setIncludes(
                0,
                new String[] {"layout_sync_now_view", "layout_something_went_wrong"},
                new int[] {1, 2},
                new int[] {R.layout.layout_sync_now_view, R.layout.layout_something_went_wrong});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.estimate_detail_toolbar, 3);
        viewIds.put(R.id.estimate_detail_tab, 4);
        viewIds.put(R.id.estimate_detail_view_pager, 5);
        viewIds.put(R.id.estimate_detail_add_activity_fab, 6);
    }

    // Pending-change bits; cleared when bindings execute.
    private long dirtyFlags = -1;

    public EstimateDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The count 7 must agree with IncludedLayouts(7) and cover slot 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIds));
    }
    private EstimateDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters: the root in slot 0 comes first, then the button
        // in slot 6. A cast that does not match the real view type throws at construction.
        super(bindingComponent, root, 2
                , (CoordinatorLayout) bindings[0]
                , (FloatingActionButton) bindings[6]
                , (LayoutSomethingWentWrongBinding) bindings[2]
                , (SyncNowLayoutBinding) bindings[1]
                , (TabLayout) bindings[4]
                , (Toolbar) bindings[3]
                , (ViewPager) bindings[5]
        );
        // The root was found by tag rather than id, so its tag is cleared after mapping.
        this.coordinatorLayout.setTag(null);
        // Both children are registered so that their rebind requests reach this binding.
        this.setContainedBinding(somethingWentWrongState);
        this.setContainedBinding(syncNowState);
        this.setRootTag(root);
        // Must come after super because it calls into both child bindings; dirtyFlags goes from -1
        // to 4.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Zeroing happens under the lock and before the children run, so an invalidation
            // during their pass is kept for the next one.
            this.dirtyFlags = 0;
        }
        // Only the two included layouts are flushed; this class evaluates nothing itself.
        ViewDataBinding.executeBindingsOn(this.syncNowState);
        ViewDataBinding.executeBindingsOn(this.somethingWentWrongState);
    }

    @Override
    public boolean hasPendingBindings() {
        // Own bits first, then each child in the same order executeBindings uses.
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }

        if (this.syncNowState.hasPendingBindings()) {
            return true;
        }
        if (this.somethingWentWrongState.hasPendingBindings()) {
            return true;
        }

        return false;
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 4 is 1 << 2, matching the 2 passed to super.
            this.dirtyFlags = 4;
        }
        this.syncNowState.invalidateAll();
        this.somethingWentWrongState.invalidateAll();
        this.requestRebind();
    }

}
