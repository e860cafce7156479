/*
 * Binds a row layout onto CheckableRowBinding's view fields, binding no variables. The row holds
 * name, date and assign-to/done-by text views, a check box and a divider. The public constructor
 * finds the six views in one pass, and the private one passes them on in the parent's parameter
 * order. After that, dirtyFlags only records whether a rebind is pending.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class ActivityRowBinding extends CheckableRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Five ids take slots 1 to 5 and the root takes slot 0, hence 6 in mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.row_activity_name_text_view, 1);
        sViewsWithIds.put(R.id.row_activity_date_text_view, 2);
        sViewsWithIds.put(R.id.row_activity_assign_to_done_by_text_view, 3);
        sViewsWithIds.put(R.id.row_activity_check_box, 4);
        sViewsWithIds.put(R.id.row_activity_horizontal_divider, 5);
    }
    /**
     * -1L sets every bit, so hasPendingBindings is true from construction until the first
     * executeBindings.
     */
    private long dirtyFlags = -1L;

    public ActivityRowBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows CheckableRowBinding's parameters: bindings[3], the assign-to text view,
        // comes first, and the RelativeLayout from bindings[0] comes last.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.view.View) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Clearing the tag and calling setRootTag tie this binding to the root view before the
        // first rebind is scheduled.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever invalidateAll has set a bit that executeBindings has not yet cleared.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
