/*
 * Binds the sales-return detail screen. A CoordinatorLayout root at slot 0 holds the sync-now and
 * something-went-wrong includes at slots 1 and 2, and slots 3 to 6 hold four id-mapped views: a
 * plain Toolbar, the tabs, a ViewPager and a floating button. The constructor casts these into
 * AbstractTabbedPagerBinding and registers headerInclude and footerInclude as children.
 * Invalidation, pending checks and binding passes act on the dirty mask first, then on
 * footerInclude and then headerInclude.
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

public class SalesReturnDetailBinding extends AbstractTabbedPagerBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdsArray;
    private final CoordinatorLayout coordinatorLayout;

    private long dirtyFlags = -1L;

    static {
        // Seven slots: the root, two includes and four ids.
        includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        includedLayouts.setIncludes(0,
                new String[]{"layout_sync_now_view", "layout_something_went_wrong"},
                new int[]{1, 2},
                new int[]{R.layout.layout_sync_now_view, R.layout.layout_something_went_wrong});
        viewIdsArray = new SparseIntArray();
        // The toolbar here is an ordinary view found by id, not an include, so it has no binding
        // of its own to register.
        viewIdsArray.put(R.id.sales_return_detail_toolbar, 3);
        viewIdsArray.put(R.id.sales_return_detail_tab, 4);
        viewIdsArray.put(R.id.sales_return_detail_view_pager, 5);
        viewIdsArray.put(R.id.sales_return_detail_add_activity_fab, 6);
    }

    public SalesReturnDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7,
                includedLayouts, viewIdsArray));
    }

    private SalesReturnDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 2, so the invalidate-all bit is 1 << 2 = 0x4. Slot 2 is cast to
        // the something-went-wrong binding and slot 1 to the sync-now binding, as set in the
        // include table.
        super(bindingComponent, root, 2
                , (FloatingActionButton)bindings[6]
                , (LayoutSomethingWentWrongBinding)bindings[2]
                , (SyncNowLayoutBinding)bindings[1]
                , (TabLayout)bindings[4]
                , (Toolbar)bindings[3]
                , (ViewPager)bindings[5]
        );
        // Slot 0 is not given to the base class, so the root is kept here to clear the tag
        // inflation set on it.
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        setContainedBinding(this.headerInclude);
        setContainedBinding(this.footerInclude);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the initial -1, and the class sets no other bit.
            dirtyFlags = 0x4L;
        }
        // Both children are marked stale before one requestRebind schedules a single pass.
        footerInclude.invalidateAll();
        headerInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero mask, including the initial -1, means a pass is due before the children
            // are even asked.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (footerInclude.hasPendingBindings()) {
            return true;
        }
        if (headerInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Cleared before the children run, so an invalidation during the pass leads to a new one.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.footerInclude);
        ViewDataBinding.executeBindingsOn(this.headerInclude);
    }
}
