/*
 * Data-binding class for the route approval status row: it collects the row's views by id once and
 * hands them to TextRowBinding, which holds them as fields. The layout binds no variables, so the
 * dirty flag only records that a rebind was requested, and executeBindings just clears it.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class RouteApprovalStatusBinding extends TextRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id maps to its slot in the array that mapBindings fills; slot 0 is the root, which
        // is why the array size passed below is 6.
        sViewsWithIds.put(R.id.rsc_user_route_approval_detail, 1);
        sViewsWithIds.put(R.id.rsc_name_text_view, 2);
        sViewsWithIds.put(R.id.rsc_status_text_view, 3);
        sViewsWithIds.put(R.id.rsc_reason_text_view, 4);
        sViewsWithIds.put(R.id.rsc_separator_text_view, 5);
    }

    // views
    @NonNull
    private final FrameLayout rootLayout5;

    public RouteApprovalStatusBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RouteApprovalStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered into the parameter order TextRowBinding expects: name, reason,
        // separator and status views, then the LinearLayout container. Each cast must match the
        // view type in the layout.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            );
        // The root's own tag is cleared, and setRootTag then records this binding on the root
        // view.
        this.rootLayout5 = (FrameLayout) bindings[0];
        this.rootLayout5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Sets the single flag and requests a rebind; hasPendingBindings stays true until the next
     * executeBindings clears it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
