/*
 * Binds a coordinator-layout screen with a toolbar, tabs, a view pager, a floating button and two
 * included layouts, a sync-now view and an error view. The constructor maps seven views by slot
 * index, registers both includes as children and forces a first rebind through invalidateAll. The
 * dirty flag and the two children move together. invalidateAll dirties all three, executeBindings
 * clears this binding's flag and then runs each child, and hasPendingBindings is true while any of
 * them has work left.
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

public class ActivityOrderDetailsBindingImpl extends TabPagerToolbarBinding  {

    private static final IncludedLayouts includes = new IncludedLayouts(7);
    private static final SparseIntArray viewIds;

    static {
        // Both includes sit inside the root view (slot 0) and take slots 1 and 2; the ids below
        // take 3 to 6, which gives the count of 7 used by mapBindings.
        includes.setIncludes(
                0,
                new String[] {"layout_sync_now_view", "layout_something_went_wrong"},
                new int[] {1, 2},
                new int[] {R.layout.layout_sync_now_view, R.layout.layout_something_went_wrong});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.order_detail_toolbar, 3);
        viewIds.put(R.id.order_tab, 4);
        viewIds.put(R.id.order_view_pager, 5);
        viewIds.put(R.id.order_detail_add_actiivity_fab, 6);
    }

    // Pending-change bits; cleared when bindings execute.
    private long dirtyFlags = -1;

    public ActivityOrderDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIds));
    }
    private ActivityOrderDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parameter order of TabPagerToolbarBinding, so slot 6 (the
        // button) comes second although it is mapped last.
        super(bindingComponent, root, 2
                , (CoordinatorLayout) bindings[0]
                , (FloatingActionButton) bindings[6]
                , (LayoutSomethingWentWrongBinding) bindings[2]
                , (SyncNowLayoutBinding) bindings[1]
                , (Toolbar) bindings[3]
                , (TabLayout) bindings[4]
                , (ViewPager) bindings[5]
        );
        // Clears the root's tag once mapping has found the view.
        this.coordinatorLayout.setTag(null);
        this.setContainedBinding(somethingWentWrongState);
        this.setContainedBinding(syncNowState);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the children run and outside their calls, so a change signalled while
            // they execute marks this binding dirty again.
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.syncNowState);
        ViewDataBinding.executeBindingsOn(this.somethingWentWrongState);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }

        // Checked only after this binding's own flag is zero; the first dirty child ends the
        // search.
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
            // 4 is 1 << 2, the bit just above the two local fields passed to super.
            this.dirtyFlags = 4;
        }
        this.syncNowState.invalidateAll();
        this.somethingWentWrongState.invalidateAll();
        this.requestRebind();
    }

}
