/*
 * Binds the punch-out prompt. A ConstraintLayout root sits at slot 0, and slots 1 to 7 hold a
 * horizontal guideline, heading and description texts, the punch-out button and a layout with two
 * reminder actions, all looked up by id. Nothing is included and no expressions are evaluated, so
 * the three binding methods only set, read or clear one dirty bit.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class PunchOutBinding extends CardTotalsLayout {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.punch_out_horizontal_guideline, 1);
        sViewsWithIds.put(R.id.punch_out_message_heading, 2);
        sViewsWithIds.put(R.id.punch_out_message_description, 3);
        sViewsWithIds.put(R.id.punch_out_button, 4);
        sViewsWithIds.put(R.id.punch_out_reminder_action_layout, 5);
        sViewsWithIds.put(R.id.punch_out_remind_me_later, 6);
        sViewsWithIds.put(R.id.punch_out_dont_remind_me, 7);
    }

    public PunchOutBinding(DataBindingComponent bindingComponent, View root) {
        // 8 slots: the root and seven ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private PunchOutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The Guideline at slot 1 is passed like any other view. Slots 6 and 7, the two reminder
        // actions, are cast to plain TextView, while the heading and description are
        // AppCompatTextViews.
        super(bindingComponent, root, 0,
                (AppCompatButton) bindings[4],
                (TextView) bindings[7],
                (Guideline) bindings[1],
                (AppCompatTextView) bindings[3],
                (AppCompatTextView) bindings[2],
                (TextView) bindings[6],
                (LinearLayout) bindings[5]);
        this.mDirtyFlags = -1;
        // The root is kept in this class, not the superclass, and its tag is cleared after
        // mapping.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is bit 0, the full-rebind bit when there are no local fields.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
}
