/*
 * Concrete binding for an estimate row whose RelativeLayout root is mapped with nine child views:
 * a FrameLayout container, a box text, an upper LinearLayout with number and status texts, and a
 * lower RelativeLayout with account name, amount and date. Unlike the other row bindings in this
 * package, it hands the root itself (slot 0) to AbstractEstimateBoxBinding and declares no root
 * field of its own. No variables are bound, so executeBindings only clears the dirty flag.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class EstimateBoxBinding extends AbstractEstimateBoxBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.row_estimate_box_container, 1);
        sViewsWithIds.put(R.id.row_estimate_box_layout, 2);
        sViewsWithIds.put(R.id.row_estimate_upper_layout, 3);
        sViewsWithIds.put(R.id.row_estimate_no, 4);
        sViewsWithIds.put(R.id.row_estimate_status, 5);
        sViewsWithIds.put(R.id.row_estimate_lower_layout, 6);
        sViewsWithIds.put(R.id.row_estimate_account_name, 7);
        sViewsWithIds.put(R.id.row_estimate_amount, 8);
        sViewsWithIds.put(R.id.row_estimate_date, 9);
    }

    /**
     * Starts as -1 (all bits set), so the binding reads as pending until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public EstimateBoxBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root in slot 0 plus the nine ids in slots 1 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private EstimateBoxBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root RelativeLayout from slot 0 is the first argument. Slot 2,
        // row_estimate_box_layout, is cast to AppCompatTextView, so that id must name a text view.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[0]
                , (AppCompatTextView) bindings[7]
                , (AppCompatTextView) bindings[8]
                , (FrameLayout) bindings[1]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[9]
                , (RelativeLayout) bindings[6]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[5]
                , (LinearLayout) bindings[3]
        );
        // rootLayout is inherited rather than declared here. Because this line runs after super
        // returns, the superclass constructor must already have set the field.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No views are written. Resetting to 0 makes hasPendingBindings false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
