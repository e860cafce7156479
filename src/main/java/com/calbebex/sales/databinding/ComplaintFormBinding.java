/*
 * Binds the complaint entry form: a FrameLayout root with an inner LinearLayout that holds an
 * included toolbar and the form's date and message inputs, spinners, radio buttons, attachment
 * list and add button. The public constructor maps the tree into twenty slots. The private one
 * casts each slot to its widget type for the superclass and keeps the inner LinearLayout itself.
 * Invalidating, checking and executing pass through to the one included toolbar binding.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calbebex.sales.utils.searchablespinner.SearchableSpinner;

import in.calbebex.sales.R;

public class ComplaintFormBinding extends SalesFormBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayout mboundView0;
    // Included layouts and the binding index of each view with an id
    static {
        // Twenty slots: 0 is the FrameLayout root, 1 the inner LinearLayout, 2 the toolbar
        // include, and 3 to 19 the views listed below.
        sIncludes = new IncludedLayouts(20);
        String[] layouts = new String[]{"toolbar"};
        int[] indexes = new int[]{2};
        int[] layoutIds = new int[]{R.layout.toolbar};
        // The toolbar is included inside slot 1, the inner LinearLayout, not the root, so the
        // first argument is 1 rather than 0.
        sIncludes.setIncludes(1, layouts, indexes, layoutIds);
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.complaint_account_name_tv, 3);
        sViewsWithIds.put(R.id.complaint_date_til, 4);
        sViewsWithIds.put(R.id.complaint_date_et, 5);
        sViewsWithIds.put(R.id.complaint_type_spinner, 6);
        sViewsWithIds.put(R.id.complaint_complaint_to_type_title, 7);
        sViewsWithIds.put(R.id.complaint_radio_group, 8);
        sViewsWithIds.put(R.id.complaint_direct_rb, 9);
        sViewsWithIds.put(R.id.complaint_indirect_rb, 10);
        sViewsWithIds.put(R.id.complaint_parent_customer_name_title, 11);
        sViewsWithIds.put(R.id.complaint_complaint_to_spinner, 12);
        sViewsWithIds.put(R.id.complaint_parent_customer_text_view, 13);
        sViewsWithIds.put(R.id.complaint_parent_name_error, 14);
        sViewsWithIds.put(R.id.complaint_message_til, 15);
        sViewsWithIds.put(R.id.complaint_message_et, 16);
        sViewsWithIds.put(R.id.complaint_attachment_recycler_view, 17);
        sViewsWithIds.put(R.id.complaint_attribute_view, 18);
        sViewsWithIds.put(R.id.complaint_add_button, 19);
    }

    private long mDirtyFlags;

    public ComplaintFormBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 20, sIncludes, sViewsWithIds));
    }
    private ComplaintFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments must follow the superclass parameter order. Several share a type, such as the
        // two TextInputEditTexts from slots 5 and 16, so swapping them would still compile and
        // bind the wrong widget.
        super(bindingComponent, root, 1, (FrameLayout) bindings[0], (TextView) bindings[3],
                (FloatingActionButton) bindings[19], (RecyclerView) bindings[17],
                (LinearLayout) bindings[18], (SearchableSpinner) bindings[12], (TextView) bindings[7],
                (TextInputEditText) bindings[5], (TextInputLayout) bindings[4],
                (RadioButton) bindings[9], (RadioButton) bindings[10],
                (TextInputEditText) bindings[16], (TextInputLayout) bindings[15],
                (TextView) bindings[11], (TextView) bindings[13],
                (AppCompatTextView) bindings[14], (RadioGroup) bindings[8],
                (ToolbarBinding) bindings[2], (Spinner) bindings[6]);
        this.mDirtyFlags = -1L;
        // Slots 0 and 1 were found through their mapping tags, which are cleared once mapping is
        // done.
        this.frameLayout.setTag(null);
        // The toolbar binding becomes a child of this one, matching the single local field passed
        // to super.
        this.setContainedBinding(this.includedLayout);
        this.mboundView0 = (LinearLayout) bindings[1];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing under the lock before the toolbar runs means a change that arrives
            // meanwhile sets a fresh bit instead of being lost.
            this.mDirtyFlags = 0L;
        }

        executeBindingsOn(this.includedLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Once this binding's flags are clear, the answer depends only on the toolbar include.
        return this.includedLayout.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is 1 << 1, the bit above bit 0, which belongs to the single local field.
            this.mDirtyFlags = 2L;
        }

        // The toolbar is dirtied before requestRebind, so the scheduled pass re-executes it too.
        this.includedLayout.invalidateAll();
        this.requestRebind();
    }


}
