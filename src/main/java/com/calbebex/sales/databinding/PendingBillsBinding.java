/*
 * Binds the pending bills screen to FabFormBinding: amount fields, an add button, a progress bar
 * and three included layouts. The constructor maps thirteen slots in one pass, keeps the root
 * LinearLayout and an inner FrameLayout in its own fields, and attaches the toolbar, header and
 * footer includes as contained bindings. The three binding methods then act on this object's flag
 * and forward the same call to those three included bindings, always toolbar first.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.calbebex.sales.R;

public class PendingBillsBinding extends FabFormBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdToIndex;

    static {
        // 13 slots: the root and frame at 0 and 1, the includes at 2 to 4, and the ids at 5 to 12.
        includedLayouts = new ViewDataBinding.IncludedLayouts(13);
        // The toolbar include sits inside the view at slot 0 and fills slot 2.
        includedLayouts.setIncludes(0, new String[]{"toolbar"}, new int[]{2}, new int[]{R.layout.toolbar});
        // The sync-now and error includes sit inside the FrameLayout at slot 1 and fill slots 3
        // and 4.
        includedLayouts.setIncludes(1, new String[]{"layout_sync_now_view", "layout_something_went_wrong"}, new int[]{3, 4}, new int[]{R.layout.layout_sync_now_view, R.layout.layout_something_went_wrong});
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.payment_amount, 5);
        viewIdToIndex.put(R.id.pending_bills_parent_layout, 6);
        viewIdToIndex.put(R.id.unBilled_amount_info, 7);
        viewIdToIndex.put(R.id.pb_unBilled_name, 8);
        viewIdToIndex.put(R.id.pb_unbilled_amount_symbol, 9);
        viewIdToIndex.put(R.id.pb_unBilled_amount, 10);
        viewIdToIndex.put(R.id.pending_bills_add_button, 11);
        viewIdToIndex.put(R.id.pending_bills_progress_bar, 12);
    }

    private final LinearLayout rootLayout;
    private final FrameLayout containerLayout;
    private long dirtyFlags = -1L;

    public PendingBillsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includedLayouts, viewIdToIndex));
    }

    private PendingBillsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the local field count and matches the three included bindings. Arguments are in
        // superclass parameter order; for example, slot 5, the payment amount view, comes first
        // and slot 2, the toolbar, last.
        super(bindingComponent
                , root
                , 3
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[10]
                , (AppCompatTextView) bindings[8]
                , (AppCompatTextView) bindings[9]
                , (FloatingActionButton) bindings[11]
                , (SyncNowLayoutBinding) bindings[3]
                , (LinearLayout) bindings[6]
                , (ProgressBar) bindings[12]
                , (LayoutSomethingWentWrongBinding) bindings[4]
                , (LinearLayout) bindings[7]
                , (ToolbarBinding) bindings[2]);
        // The root and the frame are not superclass fields, so this class stores them and clears
        // their mapping tags.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.containerLayout = (FrameLayout) bindings[1];
        this.containerLayout.setTag(null);
        // Contained bindings send their rebind requests through this binding.
        setContainedBinding(this.headerInclude);
        setContainedBinding(this.footerInclude);
        setContainedBinding(this.toolbarBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // This object's flag is cleared first, and then each include runs its pending work.
        // Nothing else is bound here.
        ViewDataBinding.executeBindingsOn(this.toolbarBinding);
        ViewDataBinding.executeBindingsOn(this.headerInclude);
        ViewDataBinding.executeBindingsOn(this.footerInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Stops at the first include with pending work. These checks run outside the lock.
        if (this.toolbarBinding.hasPendingBindings()) return true;
        if (this.headerInclude.hasPendingBindings()) return true;
        if (this.footerInclude.hasPendingBindings()) return true;

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is 1 << 3, the bit just above the local field count of 3.
            this.dirtyFlags = 0x8L;
        }
        this.toolbarBinding.invalidateAll();
        this.headerInclude.invalidateAll();
        this.footerInclude.invalidateAll();
        // Requested only after all three includes have been invalidated.
        requestRebind();
    }
}
