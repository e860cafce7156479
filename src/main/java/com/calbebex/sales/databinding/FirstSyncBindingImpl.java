/*
 * Binds the first-sync loading layout to the view fields of LoadingBinding; the layout has no
 * included layouts and binds no variables. The constructor collects 7 slots, passes six views to
 * the superclass and keeps the FrameLayout root itself. dirtyFlags alone tracks whether a rebind
 * is pending.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class FirstSyncBindingImpl extends LoadingBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.activity_first_sync, 1);
        VIEW_IDS.put(R.id.firstSyncProgressBar, 2);
        VIEW_IDS.put(R.id.firstSyncTextView, 3);
        VIEW_IDS.put(R.id.network_view, 4);
        VIEW_IDS.put(R.id.network_error, 5);
        VIEW_IDS.put(R.id.network_sync_now, 6);
    }

    private final FrameLayout rootLayout;
    private long dirtyFlags = -1;

    public FirstSyncBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The 7 slots are the root in slot 0 plus the six mapped IDs.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, INCLUDES, VIEW_IDS));
    }

    private FirstSyncBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // No local fields are observed. The casts follow the superclass parameter order, so slot
        // 4, the network view, is passed last.
        super(bindingComponent, view, 0
                , (RelativeLayout) bindings[1]
                , (ProgressBar) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (Button) bindings[6]
                , (LinearLayout) bindings[4]
        );
        // The root has no superclass field, so it is kept here, and its binding tag is cleared
        // before setRootTag tags it with this binding.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is 1 << 0, since no local-field bits are reserved.
            dirtyFlags = 1;
        }

        requestRebind();
    }

}
