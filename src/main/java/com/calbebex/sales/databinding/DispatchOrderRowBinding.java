/*
 * Concrete binding for a row under a RelativeLayout root that contains an image, a name text and
 * three title-plus-value groups, for order quantity, quantity dispatched and difference. The
 * public constructor maps twelve ids plus the root into a 13-slot array. The private constructor
 * casts each slot, passes them to InfoRowBinding in that constructor's parameter order, tags the
 * root and schedules a rebind. No variables are bound, so executeBindings only clears the dirty
 * flag.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class DispatchOrderRowBinding extends InfoRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids take slots 1 to 12, and the super call below reads them by these numbers. For
        // example, slot 12 is difference_text and slot 3 is dispatch_order_name.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pending_report_image_view, 1);
        sViewsWithIds.put(R.id.pending_report_layout, 2);
        sViewsWithIds.put(R.id.dispatch_order_name, 3);
        sViewsWithIds.put(R.id.order_quantity_view, 4);
        sViewsWithIds.put(R.id.order_quantity_title, 5);
        sViewsWithIds.put(R.id.order_quantity_text, 6);
        sViewsWithIds.put(R.id.quantity_dispatch_view, 7);
        sViewsWithIds.put(R.id.quantity_dispatch_title, 8);
        sViewsWithIds.put(R.id.quantity_dispatch_text, 9);
        sViewsWithIds.put(R.id.difference_view, 10);
        sViewsWithIds.put(R.id.difference_title, 11);
        sViewsWithIds.put(R.id.difference_text, 12);
    }

    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    public DispatchOrderRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the root in slot 0 plus twelve id slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private DispatchOrderRowBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are not passed in index order. The first three arguments are slots 12, 11 and 10
        // (difference text, title and container), then slot 3 (the name). A cast throws
        // ClassCastException if the view at that id has another type.
        super(bindingComponent, root, 0
                , (TextView) bindings[12]
                , (TextView) bindings[11]
                , (LinearLayout) bindings[10]
                , (TextView) bindings[3]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (LinearLayout) bindings[4]
                , (AppCompatImageView) bindings[1]
                , (LinearLayout) bindings[2]
                , (TextView) bindings[9]
                , (TextView) bindings[8]
                , (LinearLayout) bindings[7]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's mapping tag is cleared, and this binding is then stored on the root so it can
        // be looked up from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll sets the flag to 1 and requests a rebind, which later runs
        // executeBindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, counts as pending.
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
            // This only resets the flag; the row's views must be filled through the inherited
            // fields.
            mDirtyFlags = 0;
        }
    }
}
