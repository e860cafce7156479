/*
 * Finds the product list layout's views, with the toolbar and empty-view layouts included, and
 * hands them to ProductListBinding. Both included bindings are registered as contained children.
 * executeBindings runs them, hasPendingBindings asks them after checking its own flag, and
 * invalidateAll marks them dirty before requesting a rebind.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.calbebex.sales.R;

public class ProductListBindingImpl extends ProductListBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray viewIdMap;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(8);
        // In slot 0, the root, the include tagged "toolbar" becomes slot 2, and in slot 1 the
        // include tagged "layout_empty_view" becomes slot 3. Ids then fill slots 4 to 7, making
        // the eight slots that IncludedLayouts and mapBindings are sized for.
        INCLUDES.setIncludes(0, new String[]{"toolbar"}, new int[]{2}, new int[]{R.layout.toolbar});
        INCLUDES.setIncludes(1, new String[]{"layout_empty_view"}, new int[]{3},
                new int[]{R.layout.layout_empty_view});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.product_list_swipe_refresh_layout, 4);
        viewIdMap.put(R.id.product_list_recycler_view, 5);
        viewIdMap.put(R.id.product_list_bottom_progressbar_layout, 6);
        viewIdMap.put(R.id.product_list_bottom_progressbar, 7);
    }

    private final RelativeLayout progressLayout2;
    // pending rebind flags; all set until the first executeBindings
    private long dirtyFlags = -1;

    public ProductListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, viewIdMap));
    }

    private ProductListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 2, one for each included binding, and the root LinearLayout in slot 0
        // is passed as the progressLayout argument.
        super(bindingComponent, root, 2, (ProgressBar) bindings[7], (LinearLayout) bindings[6],
                (EmptyViewBinding) bindings[3], (LinearLayout) bindings[0], (RecyclerView) bindings[5],
                (SwipeRefreshLayout) bindings[4], (ToolbarBinding) bindings[2]);
        this.progressLayout2 = (RelativeLayout) bindings[1];
        this.progressLayout2.setTag(null);
        this.setContainedBinding(this.emptyView);
        this.progressLayout.setTag(null);
        this.setContainedBinding(this.toolbar);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // The flags are cleared under the lock first, and then the children run outside it,
        // toolbar before the empty view.
        ViewDataBinding.executeBindingsOn(this.toolbar);
        ViewDataBinding.executeBindingsOn(this.emptyView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        if (this.emptyView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is 1 << 2, the bit just past the two local-field slots.
            dirtyFlags = 4;
        }
        this.toolbar.invalidateAll();
        this.emptyView.invalidateAll();
        this.requestRebind();
    }
}
