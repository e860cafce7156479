/*
 * Binds one filter row layout to RowFilterMyActivityBinding. mapBindings fills an 8-slot array,
 * with the root in slot 0 and slots 1 to 7 taken from the id table. The private constructor passes
 * all eight slots to the base, cast to TextView, ImageView or LinearLayout. The dirty flag works
 * as in the other bindings without variables: invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reports it.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class RowFilterMyActivityBindingImpl extends RowFilterMyActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts rowFilterIncludes = null;
    @Nullable
    private static final SparseIntArray rowFilterViewsWithIds;
    // variables
    private long rowFilterDirtyFlags = -1L;

    static {
        rowFilterViewsWithIds = new SparseIntArray();
        // Slots must stay below 8. The from-date and to-date labels and text views take slots 4 to
        // 7.
        rowFilterViewsWithIds.put(R.id.row_filter_my_activity_layout_text_view, 1);
        rowFilterViewsWithIds.put(R.id.row_filter_my_activity_layout_check_image_view, 2);
        rowFilterViewsWithIds.put(R.id.row_filter_my_activity_parent_layout, 3);
        rowFilterViewsWithIds.put(R.id.row_filter_my_activity_from_date_label, 4);
        rowFilterViewsWithIds.put(R.id.row_filter_my_activity_from_date_text_view, 5);
        rowFilterViewsWithIds.put(R.id.row_filter_my_activity_to_date_label, 6);
        rowFilterViewsWithIds.put(R.id.row_filter_my_activity_to_date_text_view, 7);
    }

    public RowFilterMyActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, rowFilterIncludes, rowFilterViewsWithIds));
    }

    private RowFilterMyActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, so slot 0, the root LinearLayout, is the
        // sixth argument.
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (ImageView) bindings[2]
                , (TextView) bindings[1]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[0]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
        );
        // rowContainer is a base-class field. Its tag is cleared after mapBindings has read it.
        this.rowContainer.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so hasPendingBindings is true from construction until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock matches the writers, because a long write is not guaranteed atomic in Java
        // without a lock or volatile.
        synchronized (this) {
            if (this.rowFilterDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.rowFilterDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.rowFilterDirtyFlags = 0;
        }
    }
}
