/*
 * Binds a list screen whose FrameLayout at slot 1 hosts three included layouts beside a
 * swipe-refresh list, a progress layout and an add button. The private constructor casts nine
 * mapped slots into InvoiceListBindingBase's constructor, registers the three child bindings and
 * marks everything dirty. invalidateAll, hasPendingBindings and executeBindings each handle this
 * binding's flag first and then the children in the fixed order emptyView, noInternetView,
 * errorView.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.calbebex.sales.R;

public class InvoiceListBinding extends InvoiceListBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // Sized to the nine slots; the includes' parent is slot 1, not the root, and their
        // bindings go into slots 2, 3 and 4 by position in the tag, slot and layout arrays, which
        // must stay aligned.
        includes = new ViewDataBinding.IncludedLayouts(9);
        includes.setIncludes(
                1, new String[]{"layout_empty_view", "layout_sync_now_view", "layout_something_went_wrong"},
                new int[]{2, 3, 4},
                new int[]{R.layout.layout_empty_view, R.layout.layout_sync_now_view, R.layout.layout_something_went_wrong});
        // Plain views take slots 5 to 8, after the root, the FrameLayout and the three includes,
        // which gives the count 9 passed to mapBindings.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.invoice_list_swipe_refresh_layout, 5);
        viewIds.put(R.id.invoice_list_recycler_view, 6);
        viewIds.put(R.id.invoice_list_progress_bar_layout, 7);
        viewIds.put(R.id.invoice_list_add_new_button, 8);
    }

    private long mDirtyFlags = -1L;

    public InvoiceListBinding(@NonNull DataBindingComponent bindingComponent,
                              @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIds));
    }

    private InvoiceListBinding(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // Three local fields, one per included binding, put the invalidate-all bit at 1 shifted
        // left by 3, the 8 that invalidateAll sets.
        super(bindingComponent, root, 3
                // layout_empty_view
                , (EmptyViewBinding) bindings[2]
                // invoice_list_add_new_button
                , (FloatingActionButton) bindings[8]
                // invoice_list_progress_bar_layout
                , (LinearLayout) bindings[7]
                // invoice_list_recycler_view
                , (RecyclerView) bindings[6]
                // invoice_list_swipe_refresh_layout
                , (SwipeRefreshLayout) bindings[5]
                // root view
                , (CoordinatorLayout) bindings[0]
                // layout_something_went_wrong
                , (LayoutSomethingWentWrongBinding) bindings[4]
                // parent of the included layouts
                , (FrameLayout) bindings[1]
                // layout_sync_now_view
                , (SyncNowLayoutBinding) bindings[3]
        );
        // Each included binding is registered as contained so its rebind requests go through this
        // binding; the setTag(null) calls in between clear the plain tags on the coordinator and
        // the frame layout.
        setContainedBinding(this.emptyView);
        this.coordinator.setTag(null);
        setContainedBinding(this.errorView);
        this.invoiceListFrameLayout.setTag(null);
        setContainedBinding(this.noInternetView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8;
        }
        emptyView.invalidateAll();
        noInternetView.invalidateAll();
        errorView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Any child with pending work makes the whole screen pending; children are checked in the
        // same order invalidateAll uses.
        if (emptyView.hasPendingBindings()) {
            return true;
        }
        if (noInternetView.hasPendingBindings()) {
            return true;
        }
        if (errorView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(emptyView);
        executeBindingsOn(noInternetView);
        executeBindingsOn(errorView);
    }

}
