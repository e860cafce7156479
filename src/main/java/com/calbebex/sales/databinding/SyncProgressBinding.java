/*
 * Binds the sync progress screen to ProgressButtonBinding. Unlike the other bindings here, it sets
 * a value: the countText view shows an HTML-formatted string resource. The constructor maps
 * sixteen slots, and invalidateAll sets bit 0x1. The next executeBindings takes a snapshot of the
 * flags, clears them, and writes the text only when that bit was set.
 */
package com.calbebex.sales.databinding;

import android.text.Html;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.calbebex.sales.utils.CircularProgressBar;

import in.calbebex.sales.R;

public class SyncProgressBinding extends ProgressButtonBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdToIndex;

    static {
        includedLayouts = null;
        viewIdToIndex = new SparseIntArray();
        // The ids fill slots 2 to 15. Slot 0 is the root, and slot 1 is not listed here; it
        // becomes countText.
        viewIdToIndex.put(R.id.sync_guide_line_fifty_percent_vertical, 2);
        viewIdToIndex.put(R.id.sync_send_data_text_view, 3);
        viewIdToIndex.put(R.id.sync_save_data_progress_bar, 4);
        viewIdToIndex.put(R.id.sync_guide_line_twenty_five_percent, 5);
        viewIdToIndex.put(R.id.sync_receive_data_text_view, 6);
        viewIdToIndex.put(R.id.sync_receive_data_progress_bar, 7);
        viewIdToIndex.put(R.id.sync_guide_line_fifty_percent, 8);
        viewIdToIndex.put(R.id.sync_success_or_fail_message, 9);
        viewIdToIndex.put(R.id.sync_guide_line_eighty_percent, 10);
        viewIdToIndex.put(R.id.sync_main_progress_bar, 11);
        viewIdToIndex.put(R.id.sync_syncing_text_view, 12);
        viewIdToIndex.put(R.id.sync_retry_button, 13);
        viewIdToIndex.put(R.id.sync_exit_button, 14);
        viewIdToIndex.put(R.id.sync_finish_button, 15);
    }

    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public SyncProgressBinding(DataBindingComponent bindingComponent, View root) {
        // Sixteen slots, numbered 0 to 15.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, includedLayouts, viewIdToIndex));
    }

    private SyncProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order. Slot 1 is passed last as countText, the only view
        // this class writes to.
        super(bindingComponent
                , root
                , 0
                , (AppCompatButton) bindings[14]
                , (AppCompatButton) bindings[15]
                , (Guideline) bindings[10]
                , (Guideline) bindings[8]
                , (Guideline) bindings[2]
                , (Guideline) bindings[5]
                , (ProgressBar) bindings[11]
                , (CircularProgressBar) bindings[7]
                , (AppCompatTextView) bindings[6]
                , (AppCompatButton) bindings[13]
                , (CircularProgressBar) bindings[4]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[9]
                , (AppCompatTextView) bindings[12]
                , (AppCompatTextView) bindings[1]);
        // The root is kept here because the superclass does not take it.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears countText's mapping tag, the same way as the root's.
        this.countText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and reset inside the lock. An invalidateAll racing with this pass
        // is therefore either seen now or left set for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only bit 0x1 is tested. The constructor sets it, so the text is written on the first
        // pass and again after each invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {
            TextView countText1 = this.countText;
            // The string resource is read through the view's own Resources and parsed as HTML, so
            // markup in it shows as styled text rather than as raw tags.
            TextViewBindingAdapter.setText(
                    countText1,
                    Html.fromHtml(countText1.getResources().getString(R.string.string_sync_view_error_log))
            );
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the one bit that executeBindings reacts to.
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
