/*
 * Concrete binding for a route schedule row: a LinearLayout root holding date, area, reason and
 * holiday-indicator text views and a checkbox. The public constructor maps the five ids plus the
 * root into a six-slot array. The private constructor casts the slots, passes them to
 * RowUserRouteScheduleBinding, tags the root and requests a rebind. It has no bound variables, so
 * executeBindings only clears the dirty flag.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class RouteScheduleRowBinding extends RowUserRouteScheduleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.row_user_route_schedule_date, 1);
        sViewsWithIds.put(R.id.row_user_route_schedule_area, 2);
        sViewsWithIds.put(R.id.row_user_route_schedule_reason, 3);
        sViewsWithIds.put(R.id.row_user_route_schedule_holiday_indicator, 4);
        sViewsWithIds.put(R.id.row_user_route_schedule_checkbox, 5);
    }

    private final LinearLayout rootLayout;
    /**
     * -1 marks the binding pending until executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public RouteScheduleRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the root in slot 0 plus the five ids in slots 1 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private RouteScheduleRowBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in the superclass's order: area (slot 2), checkbox (slot 5), date (slot 1),
        // holiday indicator (slot 4), reason (slot 3). Only the checkbox is cast to
        // AppCompatCheckBox, and the others must be TextViews or the cast throws.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (AppCompatCheckBox) bindings[5]
                , (TextView) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // The tag mapBindings left on the root is cleared, and setRootTag then stores this binding
        // on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // Any nonzero flag, including the initial -1, means a rebind is still due.
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view values are set; clearing the flag makes hasPendingBindings false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
