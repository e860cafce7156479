package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import in.calbebex.sales.R;

/**
 * Distributor order binding with no expressions of its own. It tracks dirty state and forwards to
 * four included bindings.
 */
public class DistributorOrderBinding extends ProgressListBinding  {


    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayout mboundView0;
    // Included layouts and the binding index of each view with an id
    static {
        sIncludes = new IncludedLayouts(8);
        String[] layouts = new String[]{"toolbar"};
        int[] indexes = new int[]{2};
        int[] layoutIds = new int[]{R.layout.toolbar};
        // There are two include groups. The toolbar sits inside the root LinearLayout at index 0,
        // while the empty, sync-now and error layouts (indexes 3, 4 and 5) sit inside the
        // FrameLayout at index 1.
        sIncludes.setIncludes(0, layouts, indexes, layoutIds);
        sIncludes.setIncludes(1, new String[]{"layout_empty_view", "layout_sync_now_view", "layout_something_went_wrong"}, new int[]{3, 4, 5}, new int[]{R.layout.layout_empty_view, R.layout.layout_sync_now_view, R.layout.layout_something_went_wrong});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.distributor_order_recycler_view, 6);
        sViewsWithIds.put(R.id.distributor_order_progress_bar, 7);
    }

    private long mDirtyFlags;

    public DistributorOrderBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 8, sIncludes, sViewsWithIds));
    }
    private DistributorOrderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 4 matches the four included bindings. Argument order follows
        // the ProgressListBinding constructor.
        super(bindingComponent, root, 4,  (ProgressBar) bindings[7],
                (RecyclerView) bindings[6],
                (ToolbarBinding) bindings[2],
                (EmptyViewBinding) bindings[3], (FrameLayout) bindings[1],
                (LayoutSomethingWentWrongBinding) bindings[5],
                (SyncNowLayoutBinding) bindings[4]);
        this.mDirtyFlags = -1L;
        this.setContainedBinding(this.includedHeader);
        this.setContainedBinding(this.includedEmptyState);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // frameLayout is bindings[1], the parent of the three content includes, and its mapping
        // tag is cleared like the root's.
        this.frameLayout.setTag(null);
        this.setContainedBinding(this.includedToolbar);
        this.setContainedBinding(this.includedFooter);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }

        executeBindingsOn(this.includedHeader);
        executeBindingsOn(this.includedEmptyState);
        executeBindingsOn(this.includedFooter);
        executeBindingsOn(this.includedToolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Evaluation short-circuits, so the remaining children are not asked once one reports
        // pending work.
        return this.includedHeader.hasPendingBindings()
                || this.includedEmptyState.hasPendingBindings()
                || this.includedFooter.hasPendingBindings()
                || this.includedToolbar.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is 1 << 4, the bit just above the four per-include bits.
            this.mDirtyFlags = 16L;
        }

        this.includedHeader.invalidateAll();
        this.includedEmptyState.invalidateAll();
        this.includedFooter.invalidateAll();
        this.includedToolbar.invalidateAll();
        // Requested after all four children are invalidated, so one pass refreshes them together.
        this.requestRebind();
    }
}
