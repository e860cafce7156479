/*
 * Concrete binding for a complaint detail layout: it maps each view with an id to a slot, passes
 * slots 1 to 17 to the AbstractSummaryListBinding constructor and keeps the root itself. The
 * layout has no binding expressions, so its dirty flag only records whether a pass is pending:
 * invalidateAll sets it and queues a rebind, and executeBindings clears it without touching any
 * view.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.calbebex.sales.R;

/**
 * Binds the complaint detail: number, customer, date, type, message, feedback, owner, attributes
 * and attachments.
 */
public class FragmentComplaintDetailBindingImpl extends AbstractSummaryListBinding {
    /**
     * Null because the layout has no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array; slot 0 has no id entry, and the
        // code reads the root from bindings[0].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.complaint_detail_attribute_layout, 1);
        sViewsWithIds.put(R.id.complaint_detail_attachment_layout, 2);
        sViewsWithIds.put(R.id.complaint_detail_attachment_recycler_view, 3);
        sViewsWithIds.put(R.id.complaint_detail_feedback_type_text_view, 4);
        sViewsWithIds.put(R.id.complaint_detail_feedback_type_title, 5);
        sViewsWithIds.put(R.id.complaint_detail_serial_no_text_view, 6);
        sViewsWithIds.put(R.id.complaint_detail_complaint_type_text_view, 7);
        sViewsWithIds.put(R.id.complaint_detail_date_text_view, 8);
        sViewsWithIds.put(R.id.complaint_detail_feedback_text_view, 9);
        sViewsWithIds.put(R.id.complaint_detail_feedback_divider, 10);
        sViewsWithIds.put(R.id.complaint_detail_feedback_title, 11);
        sViewsWithIds.put(R.id.complaint_detail_feedback_type_divider, 12);
        sViewsWithIds.put(R.id.complaint_detail_message_text_view, 13);
        sViewsWithIds.put(R.id.complaint_detail_account_name_text_view, 14);
        sViewsWithIds.put(R.id.complaint_detail_owner_text_view, 15);
        sViewsWithIds.put(R.id.complaint_detail_owner_title, 16);
        sViewsWithIds.put(R.id.complaint_detail_owner_divider, 17);
    }

    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final NestedScrollView mboundView0;

    public FragmentComplaintDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the array size: slot 0 for the root plus the 17 id slots above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private FragmentComplaintDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked. Each cast must match
        // the view class in the layout, or construction throws ClassCastException; slots 10, 12
        // and 17 are passed as plain View, so any view class fits there.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[2]
                , (RecyclerView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (View) bindings[10]
                , (TextView) bindings[11]
                , (View) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (TextView) bindings[15]
                , (TextView) bindings[16]
                , (View) bindings[17]
        );
        this.mboundView0 = (NestedScrollView) bindings[0];
        // The tag is cleared once mapBindings has read it; setRootTag below then attaches this
        // binding to the root so it can be looked up from the view.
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
            // Any nonzero value, including the initial -1, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing to 0 is the whole pass; no view is written.
            mDirtyFlags = 0;
        }
    }
}
