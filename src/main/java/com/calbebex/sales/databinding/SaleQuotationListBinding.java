/*
 * Binds a sales quotation list screen. It has a CoordinatorLayout root with a swipe-to-refresh
 * RecyclerView, a progress bar layout, add-lead, add-account and add-new buttons, and a fragment
 * container. Three included layouts cover the empty, sync-now and error states. mapBindings fills
 * 17 slots, using INCLUDES for the included layouts in slots 2 to 4 and VIEW_ID_MAP for slots 5 to
 * 16. Invalidating, executing and checking for pending work are all forwarded to the three
 * included bindings, so they stay in step with this one.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.calbebex.sales.R;

public class SaleQuotationListBinding extends ListWithSyncBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_ID_MAP;
    private long dirtyFlags = -1L;

    static {
        // 17 is the total slot count, and it must equal the size passed to mapBindings in the
        // public constructor.
        INCLUDES = new ViewDataBinding.IncludedLayouts(
                17);
        // The includes declared under slot 1 go into slots 2, 3 and 4, following the order of the
        // name array. The constructor casts those slots to EmptyViewBinding, SyncNowLayoutBinding
        // and LayoutSomethingWentWrongBinding, so reordering one array without the others hands a view to the wrong
        // binding class.
        INCLUDES.setIncludes(
                1,
                new String[]{"layout_empty_view","layout_sync_now_view","layout_something_went_wrong"
                ,},
                new int[]{2, 3, 4},
                new int[]{R.layout.layout_empty_view, R.layout.layout_sync_now_view,
                        R.layout.layout_something_went_wrong});

        // Slots 5 to 16 come after the include slots. Slot 0, the root, and slot 1, the parent
        // named in setIncludes, have no id entry here.
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP
                .put(R.id.sale_quotation_list_swipe_refresh_layout, 5);
        VIEW_ID_MAP.put(R.id.sale_quotation_list_recycler_view, 6);
        VIEW_ID_MAP
                .put(R.id.sale_quotation_list_progress_bar_layout, 7);
        VIEW_ID_MAP
                .put(R.id.sale_quotation_list_progress_bar, 8);
        VIEW_ID_MAP.put(R.id.sale_quotation_list_add_lead_layout, 9);
        VIEW_ID_MAP
                .put(R.id.sale_quotation_list_add_lead_text_view, 10);
        VIEW_ID_MAP.put(R.id.sale_quotation_list_add_lead, 11);
        VIEW_ID_MAP
                .put(R.id.sale_quotation_list_add_account_layout, 12);
        VIEW_ID_MAP
                .put(R.id.sale_quotation_list_add_account_text_view, 13);
        VIEW_ID_MAP
                .put(R.id.sale_quotation_list_add_account, 14);
        VIEW_ID_MAP.put(R.id.sale_quotation_list_add_new_button, 15);
        VIEW_ID_MAP.put(R.id.fragment_container, 16);
    }


    public SaleQuotationListBinding(androidx.databinding.DataBindingComponent
                                            bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 17, INCLUDES, VIEW_ID_MAP));
    }

    private SaleQuotationListBinding(androidx.databinding.DataBindingComponent
                                             bindingComponent,
                                     View root,
                                     Object[] bindings) {

        // Each cast must match the superclass parameter at that position. The three included slots
        // are cast to their binding classes, not to views, because mapBindings builds a binding
        // object for each include.
        super(bindingComponent, root, 3, (EmptyViewBinding) bindings[2],
                (LinearLayout) bindings[16],
                (FloatingActionButton) bindings[14],
                (LinearLayout) bindings[12],
                (AppCompatTextView) bindings[13],
                (FloatingActionButton) bindings[11],
                (LinearLayout) bindings[9],
                (AppCompatTextView) bindings[10],
                (FloatingActionButton) bindings[15],
                (FrameLayout) bindings[1],
                (CoordinatorLayout) bindings[0],
                (ProgressBar) bindings[8], (LinearLayout) bindings[7],
                (RecyclerView) bindings[6],
                (LayoutSomethingWentWrongBinding) bindings[4],
                (SwipeRefreshLayout)
                        bindings[5],
                (SyncNowLayoutBinding) bindings[3]);

        // setContainedBinding makes this binding the parent of each included binding, so a rebind
        // request from an include is routed through this binding.
        setContainedBinding(emptyState);
        // Clears the data-binding tags on the container and the coordinator once mapping has used
        // them.
        container.setTag(null);
        coordinator.setTag(null);
        setContainedBinding(somethingWrong);
        setContainedBinding(syncNow);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {

        synchronized (this) {
            dirtyFlags = 0L;
        }
        // Runs each included binding after this binding's own flag has been cleared. An include
        // does work only if it has changes pending.
        executeBindingsOn(emptyState);
        executeBindingsOn(syncNow);
        executeBindingsOn(somethingWrong);

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks this binding's flag under the lock, then each include outside it, and returns
            // true at the first one with pending work. The order of the checks does not change the
            // result.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (emptyState.hasPendingBindings()) {
            return true;
        }
        if (syncNow.hasPendingBindings()) {
            return true;
        }
        return
                somethingWrong.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            // Any non-zero value makes hasPendingBindings return true until executeBindings sets
            // the flag back to 0.
            dirtyFlags = 8L;
        }
        // The includes are invalidated before requestRebind, so their flags are already set when
        // the scheduled rebind executes them.
        emptyState.invalidateAll();
        syncNow.invalidateAll();
        somethingWrong.invalidateAll();
        requestRebind();
    }


}
