/*
 * Builds the update-stock list screen's binding from eight slots. The toolbar include sits at slot
 * 2 under the root LinearLayout, the empty-view include at slot 3 under the RelativeLayout at slot
 * 1, and four views found by id fill slots 4 to 7. Slots 0, 2 and 3 go to the base class with the
 * id-mapped views, and only slot 1 is held here. Its passes clear its own flags and forward to the
 * toolbar, then the empty view.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class UpdateStockBinding extends SwipeListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        // Two parent slots host one include each: slot 0 holds the toolbar at slot 2, and slot 1
        // holds layout_empty_view at slot 3.
        includes = new ViewDataBinding.IncludedLayouts(8);
        includes.setIncludes(0, new String[] {"toolbar"}
                , new int[] {2}
                , new int[] {in.calbebex.sales.R.layout.toolbar});
        includes.setIncludes(1, new String[] {"layout_empty_view"}
                , new int[] {3}
                , new int[] {in.calbebex.sales.R.layout.layout_empty_view});
        // The swipe layout, recycler view, progress bar layout and progress bar take slots 4 to 7
        // in that order.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(in.calbebex.sales.R.id.update_stock_bottom_progressbar, 7);
        viewsWithIds.put(in.calbebex.sales.R.id.update_stock_bottom_progressbar_layout, 6);
        viewsWithIds.put(in.calbebex.sales.R.id.update_stock_recycler_view, 5);
        viewsWithIds.put(in.calbebex.sales.R.id.update_stock_swipe_refresh_layout, 4);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    /**
     * With two tracked fields on bits 0 and 1, the full-rebind flag is 0x4.
     */
    private  long mDirtyFlags = -1L;

    public UpdateStockBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));

    }
    private UpdateStockBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (android.widget.ProgressBar) bindings[7], (android.widget.LinearLayout) bindings[6],
             (EmptyViewBinding) bindings[3], (android.widget.LinearLayout) bindings[0], (androidx.recyclerview.widget.RecyclerView) bindings[5],
             (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4], (ToolbarBinding) bindings[2]
            );
        // The RelativeLayout at slot 1 is the parent of the empty-view include; its mapping tag is
        // cleared so the view's tag is free.
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.emptyView);
        this.rootLayout.setTag(null);
        setContainedBinding(this.toolbar);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        emptyView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (emptyView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
        executeBindingsOn(emptyView);
    }
}
