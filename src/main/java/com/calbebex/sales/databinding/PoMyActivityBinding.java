/*
 * Looks up a dialog's two buttons and its LinearLayout root once, passes the buttons to the
 * two-button superclass and keeps the root here. With no variables or includes, the only state is
 * one dirty flag. invalidateAll sets it and schedules a rebind, and executeBindings clears it
 * without touching any view.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

/**
 * Binds the punch-out dialog: its confirm and cancel buttons.
 */
public class PoMyActivityBinding extends AbstractTwoButtonBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The buttons take slots 1 and 2 and the root takes slot 0, so mapBindings is given a size
        // of 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.punch_out_confirm_button, 1);
        sViewsWithIds.put(R.id.punch_out_cancel_button, 2);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;

    public PoMyActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PoMyActivityBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Confirm is passed before cancel, matching slots 1 and 2; swapping them would swap the
        // superclass fields.
        super(bindingComponent, root, 0
                , (AppCompatButton) bindings[1]
                , (AppCompatButton) bindings[2]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Once the root is held, its lookup tag is no longer needed, so it is removed.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
