/*
 * Binds a visit row to RowVisitListLayoutBinding through a 7-slot array from mapBindings. Slots 1
 * and 4 are LinearLayouts, and slots 2, 3, 5 and 6 are AppCompatTextViews. No variables are bound,
 * so invalidateAll, hasPendingBindings and executeBindings only set, test and clear mDirtyFlags.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.calbebex.sales.R;

/**
 * Binds one visit row. It keeps no root field of its own, because the root RelativeLayout in slot
 * 0 is passed to RowVisitListLayoutBinding as rootLayout.
 */
public class VisitRowBindingImpl extends RowVisitListLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.visit_row_left_layout, 1);
        sViewsWithIds.put(R.id.visit_row_account_name, 2);
        sViewsWithIds.put(R.id.visit_row_feedback_type, 3);
        sViewsWithIds.put(R.id.visit_row_right_layout, 4);
        sViewsWithIds.put(R.id.visit_row_date, 5);
        sViewsWithIds.put(R.id.visit_row_duration, 6);
    }

    public VisitRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private VisitRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The four AppCompatTextView arguments, from slots 2, 5, 6 and 3, share one type, so only
        // their order decides which field each fills; a swap compiles.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[4]
            );
        // rootLayout is read right after super() returns, so the superclass constructor must
        // already have assigned it, or this line throws NullPointerException.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Holding the lock keeps this read from interleaving with the writes in invalidateAll and
        // executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag values
    private long mDirtyFlags = 0xffffffffffffffffL;
}
