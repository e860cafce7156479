/*
 * Binds the news list layout to NewsBinding. The public constructor maps the inflated tree into
 * seven slots, three of which hold included bindings for the empty, sync-now and error views. The
 * private constructor attaches each of the three as a child of this binding. Execution, the
 * pending check and invalidation each handle this class's flags and then visit the three children
 * in the same fixed order: empty, sync-now, error.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.calbebex.sales.R;

public class NewsBindingImpl extends NewsBinding {

    private static final IncludedLayouts sIncludes;

    static {
        sIncludes = new IncludedLayouts(7);
        // All three includes are nested in the root at slot 0 and fill slots 1, 2 and 3; the ids
        // below take slots 4 to 6, for seven in all.
        sIncludes.setIncludes(0, new String[]{"layout_empty_view", "layout_sync_now_view", "layout_something_went_wrong"}, new int[]{1, 2, 3}, new int[]{R.layout.layout_empty_view, R.layout.layout_sync_now_view, R.layout.layout_something_went_wrong});
    }

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.news_swipe_refresh_layout, 4);
        sViewsWithIds.put(R.id.news_recycler_view, 5);
        sViewsWithIds.put(R.id.newsr_list_progress_bar_layout, 6);
    }

    private long dirtyFlags = -1L;

    public NewsBindingImpl(DataBindingComponent bindingComponent,
                           View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7,
                sIncludes, sViewsWithIds));
    }

    private NewsBindingImpl(DataBindingComponent bindingComponent,
                            View root, Object[] bindings) {
        // The 3 is the local field count, one for each included binding.
        super(bindingComponent, root, 3,
                (EmptyViewBinding) bindings[1],
                (FrameLayout) bindings[0],
                (RecyclerView) bindings[5],
                (LayoutSomethingWentWrongBinding) bindings[3],
                (SwipeRefreshLayout) bindings[4],
                (LinearLayout) bindings[6],
                (SyncNowLayoutBinding) bindings[2]
        );
        // Each included binding is made a child here, so its rebind requests go through this
        // binding.
        this.setContainedBinding(emptyView);
        this.container.setTag(null);
        this.setContainedBinding(somethingWentWrongView);
        this.setContainedBinding(syncNowView);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // The children run one after another; a child with nothing dirty returns without work.
        ViewDataBinding.executeBindingsOn(this.emptyView);
        ViewDataBinding.executeBindingsOn(this.syncNowView);
        ViewDataBinding.executeBindingsOn(this.somethingWentWrongView);
    }   @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checks stop at the first child with pending work, so later children are not queried once
        // one reports true.
        if (emptyView.hasPendingBindings()) {
            return true;
        }
        if (syncNowView.hasPendingBindings()) {
            return true;
        }
        if (somethingWentWrongView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Three local fields take bits 0 to 2, so 8 (1 << 3) is the full-invalidation bit.
            dirtyFlags = 8;
        }
        emptyView.invalidateAll();
        syncNowView.invalidateAll();
        somethingWentWrongView.invalidateAll();
        requestRebind();
    }

}
