/*
 * Binds the outstanding report screen to ListWithEmptyBinding. It maps nine slots: a
 * RelativeLayout root holding the toolbar include, and an inner RelativeLayout holding the empty,
 * error and sync-now includes along with the list, due-amount text and progress bar. The
 * constructor clears the tags on both layouts and attaches four nested bindings as children.
 * Execute, pending and invalidate calls handle this class's flags and then visit the children in a
 * fixed order.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.calbebex.sales.R;

public class OutstandingReportBindingImpl extends ListWithEmptyBinding {

    private static final IncludedLayouts sIncludes;

    static {
        sIncludes = new IncludedLayouts(9);
        // The toolbar include is nested in the root at slot 0, but its binding takes slot 5, after
        // the inner includes.
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{5}, new int[]{R.layout.toolbar});
        // The three state layouts are nested in slot 1, the inner RelativeLayout, and take slots 2
        // to 4; ids fill slots 6 to 8, for nine slots.
        sIncludes.setIncludes(1, new String[]{"layout_empty_view", "layout_something_went_wrong", "layout_sync_now_view"}, new int[]{2, 3, 4}, new int[]{R.layout.layout_empty_view, R.layout.layout_something_went_wrong, R.layout.layout_sync_now_view});
    }

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.outstanding_report_progressbar, 6);
        sViewsWithIds.put(R.id.outstanding_report_due_amount, 7);
        sViewsWithIds.put(R.id.outstanding_report_recycler_view, 8);
    }

    private final RelativeLayout containerLayout;
    private long dirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    public OutstandingReportBindingImpl(DataBindingComponent bindingComponent,
                                        View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9,
                sIncludes, sViewsWithIds));
    }

    private OutstandingReportBindingImpl(DataBindingComponent bindingComponent,
                                         View root, Object[] bindings) {
        // The 4 counts the four included bindings this class tracks as local fields.
        super(bindingComponent, root, 4,
                (AppCompatTextView) bindings[7],
                (EmptyViewBinding) bindings[2],
                (SyncNowLayoutBinding) bindings[4],
                (ProgressBar) bindings[6],
                (RecyclerView) bindings[8],
                (LayoutSomethingWentWrongBinding) bindings[3],
                (ToolbarBinding) bindings[5]
        );
        // The root and the inner layout are kept only here as private fields, and their mapping
        // tags are cleared.
        this.rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        this.containerLayout = (RelativeLayout) bindings[1];
        containerLayout.setTag(null);
        // All four nested bindings become children, so their rebinds are requested through this
        // binding.
        this.setContainedBinding(emptyView);
        this.setContainedBinding(errorView);
        this.setContainedBinding(footerView);
        this.setContainedBinding(toolbar);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Children are executed in this order: empty, footer, error, toolbar.
        ViewDataBinding.executeBindingsOn(this.emptyView);
        ViewDataBinding.executeBindingsOn(this.footerView);
        ViewDataBinding.executeBindingsOn(this.errorView);
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }   @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (emptyView.hasPendingBindings()) {
            return true;
        }
        if (footerView.hasPendingBindings()) {
            return true;
        }
        if (errorView.hasPendingBindings()) {
            return true;
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Four local fields occupy bits 0 to 3, so 16 (1 << 4) means the whole binding is
            // stale.
            dirtyFlags = 16;
        }
        emptyView.invalidateAll();
        footerView.invalidateAll();
        errorView.invalidateAll();
        toolbar.invalidateAll();
        requestRebind();
    }

}
