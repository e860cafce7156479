/*
 * Binds a small message layout to LayoutSomethingWentWrongBinding: a RelativeLayout root in slot
 * 0, a centre view in slot 1 and two TextViews in slots 2 and 3. OrderListBindingImpl casts its
 * included layout_something_went_wrong slot to this base type and calls invalidateAll,
 * hasPendingBindings and executeBindingsOn on it, so these methods also run when that parent
 * rebinds.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class SomethingWentWrongBindingImpl extends LayoutSomethingWentWrongBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts somethingWentWrongIncludes = null;
    @Nullable
    private static final SparseIntArray somethingWentWrongViewsWithIds;
    // variables
    private long somethingWentWrongDirtyFlags = -1L;

    static {
        somethingWentWrongViewsWithIds = new SparseIntArray();
        somethingWentWrongViewsWithIds.put(R.id.something_went_wrong_center_layout, 1);
        somethingWentWrongViewsWithIds.put(R.id.something_went_wrong_message_header, 2);
        somethingWentWrongViewsWithIds.put(R.id.something_went_wrong_message_description, 3);
    }

    public SomethingWentWrongBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, somethingWentWrongIncludes, somethingWentWrongViewsWithIds));
    }

    private SomethingWentWrongBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is cast only to View, so any view type at that id is accepted. The two TextViews
        // follow the base parameter order, slot 3 before slot 2.
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (RelativeLayout)bindings[0]
        );
        this.emptyContainer.setTag(null);
        setRootTag(root);
        // Leaves the flag nonzero and requests a rebind, so the first executeBindings is the call
        // that clears it.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.somethingWentWrongDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.somethingWentWrongDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.somethingWentWrongDirtyFlags = 0;
        }
    }
}
