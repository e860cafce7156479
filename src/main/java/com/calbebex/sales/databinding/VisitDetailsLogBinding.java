/*
 * Binds a timeline entry layout that has no variables. The constructor maps five views, passes the
 * four inner ones to TimelineItemBinding and keeps the root itself. The dirty flag only records
 * that a rebind is pending: invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reports it.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calbebex.sales.utils.timeline.RoundTimelineView;

import in.calbebex.sales.R;

/**
 * Binds one entry of the visit log timeline: its marker, title and description.
 */
public class VisitDetailsLogBinding extends TimelineItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root layout, so these ids take slots 1 to 4, matching the casts in the
        // private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.visit_log_title_text_view, 1);
        sViewsWithIds.put(R.id.visit_log_description_text_view, 2);
        sViewsWithIds.put(R.id.visit_log_timeline_view, 3);
        sViewsWithIds.put(R.id.visit_log_content_layout, 4);
    }

    /**
     * Starts with all bits set, and the constructor's invalidateAll then sets it to 1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;

    public VisitDetailsLogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private VisitDetailsLogBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (RoundTimelineView) bindings[3]
                , (LinearLayout) bindings[4]
        );
        // bindings[0] is the root, kept here because the superclass takes only the four inner
        // views.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is written under the lock, and requestRebind is called after the lock is
            // released.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
