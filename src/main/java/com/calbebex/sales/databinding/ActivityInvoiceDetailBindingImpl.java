/*
 * Data binding for the invoice detail screen: a CoordinatorLayout holding a RelativeLayout that
 * includes layout_something_went_wrong, plus a toolbar, tabs, a pager and a fab.
 * TabbedPagerBinding receives these views. Only the included binding, tabToolbar, is kept in step:
 * invalidating, checking and executing this binding also does so for it. No expressions are bound
 * here.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import in.calbebex.sales.R;

public class ActivityInvoiceDetailBindingImpl extends TabbedPagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // Seven slots; the include lives in the RelativeLayout at slot 1 and its binding goes in
        // slot 2.
        includes = new ViewDataBinding.IncludedLayouts(7);
        includes.setIncludes(
                1, new String[]{"layout_something_went_wrong"},
                new int[]{2},
                new int[]{R.layout.layout_something_went_wrong});
        // Toolbar, tabs, pager and fab get slots 3 to 6, the same indices the private constructor
        // casts.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.invoice_detail_toolbar, 3);
        viewIds.put(R.id.invoice_detail_tab, 4);
        viewIds.put(R.id.invoice_detail_view_pager, 5);
        viewIds.put(R.id.invoice_detail_add_activity_fab, 6);
    }

    private final CoordinatorLayout mboundView0;
    private final RelativeLayout mboundView1;
    private long mDirtyFlags = -1L;

    public ActivityInvoiceDetailBindingImpl(@NonNull DataBindingComponent bindingComponent,
                                 @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIds));
    }

    private ActivityInvoiceDetailBindingImpl(DataBindingComponent bindingComponent, View root,
                                  Object[] bindings) {
        // 1 is the local field count; slot 0 is the CoordinatorLayout root.
        super(bindingComponent, root, 1
                // invoice_detail_add_activity_fab
                , (FloatingActionButton) bindings[6]
                // layout_something_went_wrong
                , (LayoutSomethingWentWrongBinding) bindings[2]
                // invoice_detail_tab
                , (TabLayout) bindings[4]
                // invoice_detail_toolbar
                , (Toolbar) bindings[3]
                // invoice_detail_view_pager
                , (ViewPager) bindings[5]
        );
        // Makes this binding the included layout's container, so the two rebind together.
        setContainedBinding(this.tabToolbar);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value means pending; set so the first frame runs executeBindings.
            mDirtyFlags = 2;
        }
        tabToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The include's pending state counts as this binding's own.
        if (tabToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reset under the lock before running, so changes made during execution trigger a
            // further pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(tabToolbar);
    }

}
