/*
 * Binds a quotation-detail screen laid out as a coordinator layout with a toolbar, tabs, a view
 * pager, a floating button and two included layouts, a sync-now view and an error view. Views are
 * found by slot index through mapBindings and handed to ToolbarTabsBinding, and the two includes
 * become children of this binding. invalidateAll, executeBindings and hasPendingBindings each act
 * on this binding's flag and then on both children. The whole tree is therefore invalidated,
 * rebound or queried together.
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

public class ActivitySaleQuotationDetailBindingImpl extends ToolbarTabsBinding  {


    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // Included layouts and the binding index of each view with an id
    static {
        // Seven slots: the root at 0, the includes at 1 and 2 inside it, and the four id-bearing
        // views at 3 to 6.
        sIncludes = new IncludedLayouts(7);
        String[] layouts = new String[]{"layout_sync_now_view", "layout_something_went_wrong"};
        int[] indexes = new int[]{1, 2};
        int[] layoutIds = new int[]{R.layout.layout_sync_now_view, R.layout.layout_something_went_wrong};
        sIncludes.setIncludes(0, layouts, indexes, layoutIds);
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sale_quotation_detail_toolbar, 3);
        sViewsWithIds.put(R.id.sale_quotation_detail_tab, 4);
        sViewsWithIds.put(R.id.sale_quotation_detail_view_pager, 5);
        sViewsWithIds.put(R.id.sale_quotation_detail_add_activity_fab, 6);
    }

    private long mDirtyFlags;

    public ActivitySaleQuotationDetailBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivitySaleQuotationDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 4 and 3 are passed in that order, tabs before toolbar, to match
        // ToolbarTabsBinding's parameters rather than the toolbar-first order of the id table.
        super(bindingComponent, root, 2,  (CoordinatorLayout) bindings[0], (FloatingActionButton) bindings[6],
                (LayoutSomethingWentWrongBinding) bindings[2],
                (SyncNowLayoutBinding) bindings[1], (TabLayout) bindings[4],
                (Toolbar) bindings[3], (ViewPager) bindings[5]);
        // Overwritten by invalidateAll at the end of the constructor, so the flag is 4 once
        // construction ends.
        this.mDirtyFlags = -1L;
        this.coordinatorLayout.setTag(null);
        this.setContainedBinding(this.includedHeader);
        this.setContainedBinding(this.includedFooter);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the children run, so a change arriving during their work marks this
            // binding dirty again.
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
        // Short-circuits: the header is asked only when the footer has nothing pending.
        return this.includedFooter.hasPendingBindings()
                || this.includedHeader.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is 1 << 2, one bit above the two local fields passed to super.
            this.mDirtyFlags = 4L;
        }

        this.includedFooter.invalidateAll();
        this.includedHeader.invalidateAll();
        this.requestRebind();
    }


}
