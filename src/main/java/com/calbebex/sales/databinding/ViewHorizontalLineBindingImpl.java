/*
 * Binds a layout made of a single view to RootViewBinding. With no id table and no includes,
 * mapBindings fills a one-slot array with the root alone, and that root goes to the base as
 * rootView. The dirty flag only tracks whether a rebind is pending. SubConfirmBindingImpl includes
 * view_horizontal_line and casts that slot to RootViewBinding, the base this class extends.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ViewHorizontalLineBindingImpl extends RootViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts viewHorizontalLineIncludes = null;
    @Nullable
    private static final SparseIntArray viewHorizontalLineViewsWithIds = null;

    /**
     * Starts at -1 and returns to zero only in executeBindings.
     */
    private long viewHorizontalLineDirtyFlags = -1L;

    public ViewHorizontalLineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size is 1 because only the root is mapped, since both static tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, viewHorizontalLineIncludes, viewHorizontalLineViewsWithIds));
    }

    private ViewHorizontalLineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[0]
        );
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.viewHorizontalLineDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.viewHorizontalLineDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.viewHorizontalLineDirtyFlags = 0;
        }
    }
}
