/*
 * Binds a report screen: a list, a progress bar, a total-amount row and four included layouts, a
 * toolbar and three state screens. Two include groups and an id table fill ten slots through
 * mapBindings. The toolbar hangs under slot 0 and the state layouts under slot 1, both held in
 * this class's own fields. The constructor then clears both tags, registers all four children and
 * invalidates. Afterward every lifecycle call handles dirtyFlags under the lock and forwards to
 * noInternetLayout, emptyLayout, toolbarLayout and errorLayout in that order.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.calbebex.sales.R;

public class SalesReportBinding extends SalesReportBindingBase  {

    /**
     * Ten slots: 0 and 1 are parent views, 2 to 5 included bindings, and 6 to 9 views found by id.
     */
    private static final IncludedLayouts includes = new IncludedLayouts(10);
    private static final SparseIntArray viewIds;

    static {
        // The toolbar include belongs to slot 0 and is stored in slot 2.
        includes.setIncludes(
                0,
                new String[] {"toolbar"},
                new int[] {2},
                new int[] {R.layout.toolbar});
        // This second group belongs to slot 1: layout_sync_now_view goes to slot 3,
        // layout_empty_view to 4 and layout_something_went_wrong to 5, pairing by array position.
        includes.setIncludes(
                1,
                new String[] {"layout_sync_now_view", "layout_empty_view", "layout_something_went_wrong"},
                new int[] {3, 4, 5},
                new int[] {R.layout.layout_sync_now_view, R.layout.layout_empty_view, R.layout.layout_something_went_wrong});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.sales_report_recycler_view, 6);
        viewIds.put(R.id.sales_report_progressbar, 7);
        viewIds.put(R.id.sales_report_total_amount_view, 8);
        viewIds.put(R.id.sales_report_total_amount_text_view, 9);
    }

    // Pending-change bits; cleared when bindings execute.
    private long dirtyFlags = -1;
    private final RelativeLayout rootLayout;
    private final RelativeLayout altRootLayout;

    public SalesReportBinding(DataBindingComponent bindingComponent, View root) {
        // 10 matches IncludedLayouts(10) and covers slot 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewIds));
    }
    private SalesReportBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Super gets everything except slots 0 and 1; its parameter order differs from slot order,
        // for example slot 4 comes before slot 3. Any cast that does not fit the real view throws
        // at construction.
        super(bindingComponent, root, 4
                , (EmptyViewBinding) bindings[4]
                , (SyncNowLayoutBinding) bindings[3]
                , (ProgressBar) bindings[7]
                , (RecyclerView) bindings[6]
                , (LayoutSomethingWentWrongBinding) bindings[5]
                , (ToolbarBinding) bindings[2]
                , (TextView) bindings[9]
                , (LinearLayout) bindings[8]
        );
        // Both parent views hold includes and were found by tag, so each is stored and its tag
        // cleared.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.altRootLayout = (RelativeLayout) bindings[1];
        this.altRootLayout.setTag(null);
        // All four included bindings are registered so that their rebind requests go through this
        // one.
        this.setContainedBinding(toolbarLayout);
        this.setContainedBinding(emptyLayout);
        this.setContainedBinding(errorLayout);
        this.setContainedBinding(noInternetLayout);
        this.setRootTag(root);
        // Runs after every child is available; dirtyFlags goes from -1 to 16.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Zeroed first, under the lock, so an invalidateAll during the four child passes
            // leaves a bit for the next pass.
            this.dirtyFlags = 0;
        }
        // This binding evaluates nothing itself; a pass only flushes the four children.
        ViewDataBinding.executeBindingsOn(this.noInternetLayout);
        ViewDataBinding.executeBindingsOn(this.emptyLayout);
        ViewDataBinding.executeBindingsOn(this.toolbarLayout);
        ViewDataBinding.executeBindingsOn(this.errorLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }

        // Checked in the same order as executeBindings, stopping at the first child with pending
        // work.
        if (this.noInternetLayout.hasPendingBindings()) {
            return true;
        }
        if (this.emptyLayout.hasPendingBindings()) {
            return true;
        }
        if (this.toolbarLayout.hasPendingBindings()) {
            return true;
        }
        if (this.errorLayout.hasPendingBindings()) {
            return true;
        }

        return false;
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 16 is 1 << 4, one bit above the 4 passed to super.
            this.dirtyFlags = 16;
        }
        this.noInternetLayout.invalidateAll();
        this.emptyLayout.invalidateAll();
        this.toolbarLayout.invalidateAll();
        this.errorLayout.invalidateAll();
        this.requestRebind();
    }

}
