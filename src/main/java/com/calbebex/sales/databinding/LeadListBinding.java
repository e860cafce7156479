/*
 * Binds the lead list screen. An included empty-state layout fills slot 1, the swipe-refresh
 * layout, recycler, progress views and floating action button fill slots 2 to 6, and the
 * FrameLayout root is slot 0. The included binding is a child of this one, so executeBindings,
 * hasPendingBindings and invalidateAll each handle the local flag first and then the empty-state
 * binding.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.calbebex.sales.R;

public class LeadListBinding extends ListRefreshLayout {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final FrameLayout mboundView0;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The empty-state layout is included directly under the root at slot 0, and its binding
        // object goes to slot 1.
        sIncludes.setIncludes(0, new String[]{"layout_empty_view"}, new int[]{1}, new int[]{R.layout.layout_empty_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lead_swipe_refresh_layout, 2);
        sViewsWithIds.put(R.id.lead_recycler_view, 3);
        sViewsWithIds.put(R.id.lead_progress_bar, 4);
        sViewsWithIds.put(R.id.lead_progress_bar_layout, 5);
        sViewsWithIds.put(R.id.lead_list_fab, 6);
    }

    public LeadListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private LeadListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 matches the single included binding; slot 1 holds a binding object
        // rather than a view.
        super(bindingComponent, root, 1,
                (EmptyViewBinding) bindings[1],
                (FloatingActionButton) bindings[6],
                (ProgressBar) bindings[4],
                (LinearLayout) bindings[5],
                (RecyclerView) bindings[3],
                (SwipeRefreshLayout) bindings[2]);
        this.mDirtyFlags = -1;
        // The include is registered as part of this binding's hierarchy before invalidateAll below
        // requests the first rebind.
        setContainedBinding(this.emptyStateInclude);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // The child binding applies its own pending changes, because this layout has none of its
        // own.
        executeBindingsOn(this.emptyStateInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked only when the local flag is clean; either source being pending is enough.
        if (this.emptyStateInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the bit above the one local field bit, 1 << 1, meaning rebind everything;
            // invalidating the include makes the child rebind fully too.
            this.mDirtyFlags = 2;
        }
        this.emptyStateInclude.invalidateAll();
        requestRebind();
    }
}
