/*
 * Maps the route schedule dialog's eight-slot layout onto SpinnerFormLayoutBinding: two searchable
 * spinners, an objective edit text, a progress bar, and a button row with two buttons. The public
 * constructor collects slots with mapBindings, and the private one casts slots 1 to 7 into the
 * superclass while keeping the root LinearLayout itself. invalidateAll, hasPendingBindings and
 * executeBindings set, test and clear one dirty flag under the instance lock.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calbebex.sales.utils.searchablespinner.SearchableSpinner;

import in.calbebex.sales.R;

public class RouteScheduleDialogBinding extends SpinnerFormLayoutBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.route_schedule_work_profile_dialog_spinner, 1);
        sViewsWithIds.put(R.id.route_schedule_area_dialog_spinner, 2);
        sViewsWithIds.put(R.id.route_schedule_area_dialog_objective, 3);
        sViewsWithIds.put(R.id.route_schedule_progress_bar, 4);
        sViewsWithIds.put(R.id.route_schedule_btn_layout, 5);
        sViewsWithIds.put(R.id.route_schedule_area_dialog_leave, 6);
        sViewsWithIds.put(R.id.route_schedule_area_dialog_apply, 7);
    }
    // views
    private final LinearLayout mboundView0;

    // variables
    private long mDirtyFlags = -1L;

    public RouteScheduleDialogBinding(DataBindingComponent bindingComponent, View root) {
        // 8 slots: the root at 0 and IDs 1 to 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private RouteScheduleDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order, not slot order: the apply button in slot 7 comes
        // first and the work profile spinner in slot 1 comes last.
        super(bindingComponent, root, 0,
                    (AppCompatButton) bindings[7],
                    (AppCompatButton) bindings[6],
                    (AppCompatEditText) bindings[3],
                    (SearchableSpinner) bindings[2],
                    (LinearLayout) bindings[5],
                    (ProgressBar) bindings[4],
                    (SearchableSpinner) bindings[1]);
        // Kept as a field of this class; the cast requires the dialog root to be a LinearLayout.
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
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

    /**
     * No variables are bound, so the pass only clears mDirtyFlags.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
