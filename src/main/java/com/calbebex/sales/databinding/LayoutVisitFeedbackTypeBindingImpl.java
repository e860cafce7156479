/*
 * Concrete binding for a layout with a LinearLayout root holding a spinner, an error text and an
 * edit text. mapBindings fills a four-slot array from the static id table. The constructor passes
 * slots 1 to 3 to InputSpinnerBinding and keeps the root privately. The dirty-flag methods only
 * track whether a rebind is due, since no variables are bound.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import in.calbebex.sales.R;

public class LayoutVisitFeedbackTypeBindingImpl extends InputSpinnerBinding {

    @Nullable
    private final static ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private final static SparseIntArray viewIds;

    static {
        // Slot 0 is the root, so the three ids take slots 1 to 3. The array size of 4 passed to
        // mapBindings must stay one more than the highest slot.
        final SparseIntArray sparseIntArray = new SparseIntArray();
        sparseIntArray.put(R.id.dialog_visit_feedback_type_spinner, 1);
        sparseIntArray.put(R.id.dialog_visit_feedback_error_edit_text, 2);
        sparseIntArray.put(R.id.dialog_visit_feedback_edit_text, 3);
        viewIds = sparseIntArray;
    }

    /**
     * The root view from slot 0, held here because the superclass constructor takes no root field.
     */
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public LayoutVisitFeedbackTypeBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes,
                viewIds));
    }

    private LayoutVisitFeedbackTypeBindingImpl(DataBindingComponent bindingComponent, View root,
                                        Object[] bindings) {
        super(bindingComponent, root, 0
                // dialog_visit_feedback_edit_text
                , (TextInputEditText) bindings[3]
                // dialog_visit_feedback_error_edit_text
                , (TextView) bindings[2]
                // dialog_visit_feedback_type_spinner
                , (AppCompatSpinner) bindings[1]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout's tag on the root before setRootTag ties this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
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
