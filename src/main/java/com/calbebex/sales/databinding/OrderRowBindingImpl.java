/*
 * Binds one inflated order row to CheckableItemBinding. The id table places ten child views in
 * slots 1 to 10 of an 11-slot array, with slot 0 holding the RelativeLayout root. The private
 * constructor casts all eleven slots and passes them to the base constructor. With no variables or
 * includes, the dirty flag only tracks whether a rebind is pending: invalidateAll sets it and
 * executeBindings clears it.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class OrderRowBindingImpl extends CheckableItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts orderRowIncludes = null;
    @Nullable
    private static final SparseIntArray orderRowViewsWithIds;
    // variables
    private long orderRowDirtyFlags = -1L;

    static {
        orderRowViewsWithIds = new SparseIntArray();
        // Slot numbers must be unique and below 11. The constructor chooses each view's cast by
        // its slot, so order_row_check_box in slot 3 becomes the AppCompatCheckBox argument.
        orderRowViewsWithIds.put(R.id.order_row_box_container, 1);
        orderRowViewsWithIds.put(R.id.order_row_box_layout, 2);
        orderRowViewsWithIds.put(R.id.order_row_check_box, 3);
        orderRowViewsWithIds.put(R.id.order_row_upper_layout, 4);
        orderRowViewsWithIds.put(R.id.order_row_no, 5);
        orderRowViewsWithIds.put(R.id.order_row_status, 6);
        orderRowViewsWithIds.put(R.id.order_row_lower_layout, 7);
        orderRowViewsWithIds.put(R.id.order_row_account_name, 8);
        orderRowViewsWithIds.put(R.id.order_row_amout, 9);
        orderRowViewsWithIds.put(R.id.order_row_date, 10);
    }

    public OrderRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, orderRowIncludes, orderRowViewsWithIds));
    }

    private OrderRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root in slot 0 goes to the base constructor along with the other views, rather than
        // into a private field as in some other bindings here.
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[8]
                , (AppCompatTextView) bindings[9]
                , (FrameLayout) bindings[1]
                , (AppCompatTextView) bindings[2]
                , (AppCompatCheckBox) bindings[3]
                , (AppCompatTextView) bindings[10]
                , (RelativeLayout) bindings[7]
                , (AppCompatTextView) bindings[5]
                , (RelativeLayout) bindings[0]
                , (AppCompatTextView) bindings[6]
                , (LinearLayout) bindings[4]
        );
        // actionLayout is a base-class field; only its plain tag is cleared before the binding is
        // attached to root.
        this.actionLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.orderRowDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set to 1 under the lock, before requestRebind schedules executeBindings.
            this.orderRowDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.orderRowDirtyFlags = 0;
        }
    }
}
