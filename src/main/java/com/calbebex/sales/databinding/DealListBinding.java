/*
 * Maps the deal list screen, with three nested layouts, onto FabSwipeLayoutBinding and keeps those
 * nested bindings in step with this one. sIncludes has mapBindings turn the empty-view, sync-now
 * and error layouts found under the root into bindings in slots 1 to 3. sViewsWithIds places the
 * plain views in slots 4 to 13. invalidateAll, hasPendingBindings and executeBindings each act on
 * this binding's own flag and then on each nested binding in turn.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.calbebex.sales.R;

public class DealListBinding extends FabSwipeLayoutBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized 14 to match the slot count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // Index 0 means these layouts are included directly under the root. Names, slot numbers
        // and layout resources are matched by position, so layout_sync_now_view lands in slot 2
        // and is cast to SyncNowLayoutBinding below.
        sIncludes.setIncludes(0, new String[] {"layout_empty_view", "layout_sync_now_view", "layout_something_went_wrong"},
        new int[] {1, 2, 3},
        new int[] {R.layout.layout_empty_view,
                R.layout.layout_sync_now_view,
                R.layout.layout_something_went_wrong});
        sViewsWithIds = new SparseIntArray();
        // Numbering picks up at 4, after the include slots 1 to 3.
        sViewsWithIds.put(R.id.deal_list_swipe_refresh_layout, 4);
        sViewsWithIds.put(R.id.deal_list_recycler_view, 5);
        sViewsWithIds.put(R.id.deal_list_progress_bar_layout, 6);
        sViewsWithIds.put(R.id.deal_list_add_lead_layout, 7);
        sViewsWithIds.put(R.id.deal_list_add_lead_text_view, 8);
        sViewsWithIds.put(R.id.deal_list_add_lead, 9);
        sViewsWithIds.put(R.id.deal_list_add_account_layout, 10);
        sViewsWithIds.put(R.id.deal_list_add_account_text_view, 11);
        sViewsWithIds.put(R.id.deal_list_add_account, 12);
        sViewsWithIds.put(R.id.deal_list_add_new_button, 13);
    }

    // variables
    private long mDirtyFlags = -1L;

    public DealListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private DealListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the local field count given to ViewDataBinding and matches the three included
        // bindings. The root in slot 0 must be a CoordinatorLayout for its cast to succeed.
        super(bindingComponent, root, 3,
                    (FloatingActionButton) bindings[12],
                    (LinearLayout) bindings[10],
                    (AppCompatTextView) bindings[11],
                    (FloatingActionButton) bindings[9],
                    (LinearLayout) bindings[7],
                    (AppCompatTextView) bindings[8],
                    (FloatingActionButton) bindings[13],
                    (EmptyViewBinding) bindings[1],
                    (CoordinatorLayout) bindings[0],
                    (LinearLayout) bindings[6],
                    (RecyclerView) bindings[5],
                    (LayoutSomethingWentWrongBinding) bindings[3],
                    (SwipeRefreshLayout) bindings[4],
                    (SyncNowLayoutBinding) bindings[2]);
        // Makes this binding the container of each nested one, so a rebind request from a nested
        // binding is routed through this binding.
        setContainedBinding(this.includedEmptyView);
        coordinatorLayout.setTag(null);
        setContainedBinding(this.includedContentStatus);
        setContainedBinding(this.includedSyncNow);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {

        synchronized(this) {
                // 0x8 is this binding's own dirty bit; the nested bindings keep separate flags and
                // are invalidated below.
                mDirtyFlags = 0x8L;
        }
        // Nested bindings are invalidated before this binding's rebind request, so the coming pass
        // finds them pending too.
        includedEmptyView.invalidateAll();
        includedSyncNow.invalidateAll();
        includedContentStatus.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A nested binding with work left makes the screen count as pending even when this
        // binding's flag is clear. The checks run in the same order as invalidateAll.
        if (includedEmptyView.hasPendingBindings()) {
            return true;
        }
        if (includedSyncNow.hasPendingBindings()) {
            return true;
        }
        if (includedContentStatus.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // This binding has nothing of its own to apply, so the pass consists of running each
        // nested binding's pending work.
        executeBindingsOn(includedEmptyView);
        executeBindingsOn(includedSyncNow);
        executeBindingsOn(includedContentStatus);
    }
}
