/*
 * Binds the message screen. Slot 0 is the RelativeLayout root, slots 1 and 2 hold the included
 * toolbar and empty-state bindings, and slots 3 to 11 hold the recycler, progress layout,
 * attachment views, message field and send button. The two includes are children of this binding:
 * every execute, pending check and invalidate handles this binding's flag first, then the toolbar,
 * then the empty state.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import in.calbebex.sales.R;

public class MessageActivityBinding extends SearchListLayout {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final RelativeLayout mboundView0;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // Both layouts are included directly under slot 0. Names, slots and layout ids are matched
        // by position, so toolbar goes to slot 1 and layout_empty_view to slot 2.
        sIncludes.setIncludes(0, new String[]{"toolbar", "layout_empty_view"}, new int[]{1, 2}, new int[]{R.layout.toolbar, R.layout.layout_empty_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message_activity_recycler_view, 3);
        sViewsWithIds.put(R.id.message_progress_bar_layout, 4);
        sViewsWithIds.put(R.id.message_activity_attachment_layout, 5);
        sViewsWithIds.put(R.id.message_activity_attachment_image, 6);
        sViewsWithIds.put(R.id.message_activity_attachment_file, 7);
        sViewsWithIds.put(R.id.message_activity_linear_layout, 8);
        sViewsWithIds.put(R.id.message_activity_attachment_button, 9);
        sViewsWithIds.put(R.id.message_activity_message_text_view, 10);
        sViewsWithIds.put(R.id.message_activity_send_button, 11);
    }

    public MessageActivityBinding(DataBindingComponent bindingComponent, View root) {
        // 12 slots: the root, two includes and the nine ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private MessageActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2, one for each included binding; slot 9, the attachment button, is
        // passed first as an ImageButton.
        super(bindingComponent, root, 2,
                (ImageButton) bindings[9],
                (ImageButton) bindings[7],
                (ImageButton) bindings[6],
                (LinearLayout) bindings[5],
                (LinearLayout) bindings[8],
                (TextInputEditText) bindings[10],
                (RecyclerView) bindings[3],
                (ImageButton) bindings[11],
                (ToolbarBinding) bindings[1],
                (EmptyViewBinding) bindings[2],
                (LinearLayout) bindings[4]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.toolbarInclude);
        // Both includes are registered before invalidateAll below requests the first rebind.
        setContainedBinding(this.emptyStateInclude);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.toolbarInclude);
        executeBindingsOn(this.emptyStateInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolbarInclude.hasPendingBindings()) {
            return true;
        }
        // Reached only when the local flag and the toolbar are both clean; any one pending source
        // is enough.
        if (this.emptyStateInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is bit 2, just above the two local field bits, computed as 1 << 2; it requests a
            // full rebind.
            this.mDirtyFlags = 4;
        }
        this.toolbarInclude.invalidateAll();
        this.emptyStateInclude.invalidateAll();
        requestRebind();
    }
}
