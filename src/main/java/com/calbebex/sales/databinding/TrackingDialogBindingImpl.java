/*
 * Binds a tracking dialog layout, made of a toolbar include, a title, a message and a button, to
 * the view fields of FooterBinding. The constructor maps 5 slots, keeps the RelativeLayout root
 * privately and registers the toolbar binding as contained. The rebind methods handle the local
 * dirtyFlags first and then the toolbar.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class TrackingDialogBindingImpl extends FooterBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray VIEW_IDS;

    static {
        // Slot 1 is the toolbar binding; the three mapped views take slots 2 to 4.
        INCLUDES.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.tracking_dialog_info_message_title, 2);
        VIEW_IDS.put(R.id.tracking_dialog_info_message, 3);
        VIEW_IDS.put(R.id.tracking_dialog_button, 4);
    }

    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1;

    public TrackingDialogBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, INCLUDES, VIEW_IDS));
    }

    private TrackingDialogBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The casts run from slot 4 down to slot 1, matching the superclass parameter order; one
        // local field is declared.
        super(bindingComponent, view, 1
                , (Button) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (ToolbarBinding) bindings[1]
        );
        // The root is not a superclass field, so it is stored here, and its tag is cleared before
        // setRootTag.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(toolbarInclude);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(toolbarInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is 1 << 1, one bit past the single local-field bit.
            dirtyFlags = 2;
        }

        toolbarInclude.invalidateAll();
        requestRebind();
    }

}
