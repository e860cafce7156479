/*
 * Builds the typed view set for one my-activity row. mapBindings walks the inflated tree into nine
 * slots keyed by the id table. The private constructor casts slots 1 to 8 in table order into
 * SelectableItemBinding's arguments and keeps slot 0, the LinearLayout root, for itself. A single
 * dirty flag ties the rest together: the constructor and invalidateAll set it and request a
 * rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

/**
 * Binds one row of the my-activity list: a check box, the activity's name, code, amount and
 * status.
 */
public class RowMyActivityBinding extends SelectableItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The ids cover layouts and a divider as well as texts, so slot types differ. The divider
        // at 3 is read as a bare View, slot 6 as a RelativeLayout and slot 7 as a LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.row_my_activity_check_box, 1);
        sViewsWithIds.put(R.id.row_my_activity_name_text_view, 2);
        sViewsWithIds.put(R.id.row_my_activity_divider, 3);
        sViewsWithIds.put(R.id.row_my_activity_code_text_view, 4);
        sViewsWithIds.put(R.id.row_my_activity_amount_text_view, 5);
        sViewsWithIds.put(R.id.row_my_activity_root_layout, 6);
        sViewsWithIds.put(R.id.row_my_activity_content_layout, 7);
        sViewsWithIds.put(R.id.row_my_activity_status_text_view, 8);
    }

    /**
     * -1 sets every bit, so the binding counts as pending from the moment it exists.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;

    public RowMyActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: index 0 for the root plus the eight mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private RowMyActivityBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatCheckBox) bindings[1]
                , (AppCompatTextView) bindings[2]
                , (View) bindings[3]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[5]
                , (RelativeLayout) bindings[6]
                , (LinearLayout) bindings[7]
                , (AppCompatTextView) bindings[8]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain tag after mapping has read it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Ends construction with a pending flag and a scheduled pass, so the row counts as unbound
        // until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 0, the one flag this binding uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // No included bindings exist, so this flag alone answers the question.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The pass binds nothing and only marks the row clean; the flag stays 0 until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
