/*
 * Builds the punch-in screen's binding. One tree walk fills sixteen slots: the root LinearLayout
 * at slot 0 and fifteen views found by id at slots 1 to 15, all of which go to the base class.
 * There are no includes and no expression values. The binding's only state is a dirty flag that
 * invalidateAll sets and executeBindings clears.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class PunchInBinding extends FormScrollBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        // Each id takes a distinct slot from 1 to 15. The size 16 passed to mapBindings covers
        // slot 0 plus these.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.punch_in_user_name, 1);
        viewsWithIds.put(R.id.target_no_target_view, 2);
        viewsWithIds.put(R.id.target_no_target_image_view, 3);
        viewsWithIds.put(R.id.activity_punch_in_message, 4);
        viewsWithIds.put(R.id.punch_in_active_container, 5);
        viewsWithIds.put(R.id.punch_in_target_type_spinner, 6);
        viewsWithIds.put(R.id.punch_in_target_time_indicator, 7);
        viewsWithIds.put(R.id.target_main_container, 8);
        viewsWithIds.put(R.id.target_nested_scroll_view, 9);
        viewsWithIds.put(R.id.target_sub_container, 10);
        viewsWithIds.put(R.id.target_empty_target_view, 11);
        viewsWithIds.put(R.id.punch_in_action_container, 12);
        viewsWithIds.put(R.id.activity_punch_in_button, 13);
        viewsWithIds.put(R.id.activity_punch_in_skip_text_view, 14);
        viewsWithIds.put(R.id.activity_punch_in_holiday_text_view, 15);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * With 0 tracked fields, 0x1 is the full-rebind flag. The value is -1 until the constructor
     * calls invalidateAll.
     */
    private  long mDirtyFlags = -1L;

    public PunchInBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includes, viewsWithIds));

    }
    /**
     * The base takes the slots in its own parameter order. For example, the button at slot 13
     * comes first and the holiday text view at slot 15 second, so a new view needs both an id
     * entry and a place in this call.
     */
    private PunchInBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatButton) bindings[13],
                (android.widget.TextView) bindings[15], (androidx.appcompat.widget.AppCompatTextView) bindings[4],
                (android.widget.TextView) bindings[14], (android.widget.RelativeLayout) bindings[12],
                (android.widget.LinearLayout) bindings[5], (androidx.appcompat.widget.AppCompatTextView) bindings[7],
                (androidx.appcompat.widget.AppCompatSpinner) bindings[6], (androidx.appcompat.widget.AppCompatTextView) bindings[1],
                (android.widget.LinearLayout) bindings[11], (android.widget.LinearLayout) bindings[8],
                (androidx.core.widget.NestedScrollView) bindings[9], (androidx.appcompat.widget.AppCompatImageView) bindings[3],
                (android.widget.LinearLayout) bindings[2], (android.widget.LinearLayout) bindings[10]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);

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
}
