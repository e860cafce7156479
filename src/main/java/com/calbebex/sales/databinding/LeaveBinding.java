package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import in.calbebex.sales.R;

/**
 * Maps a form with a spinner, a full-day/half-day radio group, a reason text field, a progress bar
 * and an apply button into typed fields; it has no included layouts. mapBindings fills nine slots:
 * the root in slot 0, found by tag, and eight views by id. The constructor passes the eight to the
 * superclass, keeps the root locally, clears its tag and invalidates. With no child bindings, the
 * three lifecycle overrides read or write dirtyFlags only.
 */
public class LeaveBinding extends TextInputFormBinding  {

    /**
     * No included layouts, so there are no child bindings to register, flush or invalidate.
     */
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIds;

    static {
        // Slots 1 through 8 are assigned by id; slot 0 is left for the root.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.leave_spinner, 1);
        viewIds.put(R.id.leave_radio_group, 2);
        viewIds.put(R.id.leave_radio_button_full_day, 3);
        viewIds.put(R.id.leave_radio_button_half_day, 4);
        viewIds.put(R.id.leave_reason_text_input_layout, 5);
        viewIds.put(R.id.leave_reason, 6);
        viewIds.put(R.id.leave_progress_bar, 7);
        viewIds.put(R.id.leave_apply_leave, 8);
    }

    // Pending-change bits; cleared when bindings execute.
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;

    public LeaveBinding(DataBindingComponent bindingComponent, View root) {
        // 9 covers slots 0 to 8; unlike the other bindings, there is no IncludedLayouts size to
        // keep in step.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewIds));
    }
    private LeaveBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed here matches the single bit 1 set by invalidateAll, which is 1 << 0. The
        // argument order follows the superclass constructor, for example slot 8 first.
        super(bindingComponent, root, 0
                , (AppCompatButton) bindings[8]
                , (ProgressBar) bindings[7]
                , (RadioButton) bindings[3]
                , (RadioButton) bindings[4]
                , (RadioGroup) bindings[2]
                , (AppCompatEditText) bindings[6]
                , (TextInputLayout) bindings[5]
                , (AppCompatSpinner) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // The root was found by tag, not id, so its tag is cleared once it is held in the field.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Sets dirtyFlags from -1 to 1 and asks for a first pass.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A pass only clears the bit, because there are no expressions or children to process.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // With no children, this is the whole answer: true from invalidateAll until the next
            // executeBindings.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any non-zero value keeps a pass pending.
            this.dirtyFlags = 1;
        }
        this.requestRebind();
    }

}
