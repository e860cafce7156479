/*
 * Maps the visit feedback dialog onto FormScrollLayoutBinding: a seven-slot tree of a scroll view,
 * a type spinner, an error label, a feedback text field, an attribute container and a button. The
 * root LinearLayout stays in this class while slots 1 to 6 go to the superclass. The three
 * overrides set, test and clear mDirtyFlags under the instance lock.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import in.calbebex.sales.R;

public class VisitFeedbackDialogBinding extends FormScrollLayoutBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.dialog_visit_nested_scrollview, 1);
        sViewsWithIds.put(R.id.dialog_visit_feedback_type_spinner, 2);
        sViewsWithIds.put(R.id.dialog_visit_feedback_error_edit_text, 3);
        sViewsWithIds.put(R.id.dialog_visit_feedback_edit_text, 4);
        sViewsWithIds.put(R.id.dialog_visit_feedback_attribute_view, 5);
        sViewsWithIds.put(R.id.dialog_visit_feedback_btn, 6);
    }
    // views
    private final LinearLayout mboundView0;

    // variables
    private long mDirtyFlags = -1L;

    public VisitFeedbackDialogBinding(DataBindingComponent bindingComponent, View root) {
        // 7 slots: the root at 0 and IDs 1 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private VisitFeedbackDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments run from slot 5 down to slot 1, except the button in slot 6, which comes
        // second. A cast that lands on a view of the wrong type throws ClassCastException.
        super(bindingComponent, root, 0,
                    (LinearLayout) bindings[5],
                    (AppCompatButton) bindings[6],
                    (TextInputEditText) bindings[4],
                    (AppCompatTextView) bindings[3],
                    (AppCompatSpinner) bindings[2],
                    (NestedScrollView) bindings[1]);
        // The cast requires the dialog's root to be a LinearLayout, and its layout tag is cleared
        // after mapping.
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {

        synchronized(this) {
                // One dirty bit is enough since nothing in this dialog is bound; any nonzero value
                // reads as pending.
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
     * Only resets the flag; no view is written.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
