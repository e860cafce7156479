/*
 * Binds the order-report screen through ten slots: the root RelativeLayout at 0, a second
 * RelativeLayout at 1 holding the sync-now, empty and something-went-wrong includes at 3 to 5, the
 * toolbar include at 2 and four id-mapped views at 6 to 9. The private constructor casts these
 * into ActivityOrderReportBinding, keeps slots 0 and 1 so it can clear their tags, and registers
 * four contained bindings. invalidateAll, hasPendingBindings and executeBindings first handle the
 * dirty mask, then toolbarInclude, errorState, progressState and emptyState in that order.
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

public class OrderReportBinding extends ActivityOrderReportBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdsArray;
    private final RelativeLayout topLayout;
    private final RelativeLayout bottomLayout;

    private long dirtyFlags = -1L;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(10);
        includedLayouts.setIncludes(0,
                new String[]{"toolbar"},
                new int[]{2},
                new int[]{R.layout.toolbar});
        // The three includes share slot 1's view. Their slots 3, 4 and 5 line up position by
        // position with the names and layouts.
        includedLayouts.setIncludes(1,
                new String[]{"layout_sync_now_view", "layout_empty_view", "layout_something_went_wrong"},
                new int[]{3, 4, 5},
                new int[]{R.layout.layout_sync_now_view, R.layout.layout_empty_view, R.layout.layout_something_went_wrong});
        viewIdsArray = new SparseIntArray();
        // The four ids take the last slots, 6 to 9, which is why the array size is 10.
        viewIdsArray.put(R.id.order_report_recycler_view, 6);
        viewIdsArray.put(R.id.order_report_progressbar, 7);
        viewIdsArray.put(R.id.order_report_total_amount_view, 8);
        viewIdsArray.put(R.id.order_report_total_amount_text_view, 9);
    }

    public OrderReportBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10,
                includedLayouts, viewIdsArray));
    }

    private OrderReportBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 4, giving the invalidate-all bit 1 << 4 = 0x10. Following the
        // tables, the include slots are 2 toolbar, 3 sync-now, 4 empty and 5 something-went-wrong.
        super(bindingComponent, root, 4
                , (EmptyViewBinding)bindings[4]
                , (SyncNowLayoutBinding)bindings[3]
                , (ProgressBar)bindings[7]
                , (RecyclerView)bindings[6]
                , (LayoutSomethingWentWrongBinding)bindings[5]
                , (ToolbarBinding) bindings[2]
                , (TextView)bindings[9]
                , (LinearLayout)bindings[8]
        );
        // The two containers are not handed to the base class, so this class takes them and clears
        // the tags inflation left on them.
        this.topLayout = (RelativeLayout) bindings[0];
        this.topLayout.setTag(null);
        this.bottomLayout = (RelativeLayout) bindings[1];
        this.bottomLayout.setTag(null);
        // Each of the four include bindings becomes a child, so its rebind requests are routed
        // through this binding.
        setContainedBinding(this.progressState);
        setContainedBinding(this.errorState);
        setContainedBinding(this.emptyState);
        setContainedBinding(this.toolbarInclude);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The only bit this class sets, so any non-zero value means a full pass is due.
            dirtyFlags = 0x10L;
        }
        // All four children are marked stale, then one requestRebind schedules a single pass for
        // the whole tree.
        toolbarInclude.invalidateAll();
        errorState.invalidateAll();
        progressState.invalidateAll();
        emptyState.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any child makes the whole binding pending, so a clear mask alone does
        // not give false.
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        if (errorState.hasPendingBindings()) {
            return true;
        }
        if (progressState.hasPendingBindings()) {
            return true;
        }
        if (emptyState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared under the lock before the children run, so a later invalidation marks a
            // fresh pass.
            this.dirtyFlags = 0;
        }
        // Same child order as in invalidateAll and hasPendingBindings.
        ViewDataBinding.executeBindingsOn(this.toolbarInclude);
        ViewDataBinding.executeBindingsOn(this.errorState);
        ViewDataBinding.executeBindingsOn(this.progressState);
        ViewDataBinding.executeBindingsOn(this.emptyState);
    }
}
