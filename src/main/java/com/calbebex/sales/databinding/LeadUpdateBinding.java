/*
 * Binds the lead update form, including a nested toolbar binding. sIncludes places the toolbar
 * layout in slot 1, 33 view ids take slots 2 to 34, and mapBindings fills a 35-slot array that the
 * private constructor casts and passes to the parent. The toolbar binding is attached as a
 * contained binding and each binding call is forwarded to it: invalidateAll invalidates it,
 * executeBindings runs its bindings, and hasPendingBindings asks it when this binding's own flags
 * are clear. The root CoordinatorLayout is reached through the parent's coordinatorLayout field.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calbebex.sales.utils.searchablespinner.SearchableSpinner;

import in.calbebex.sales.R;

/**
 * Process: Lead,    Mode: Update
 */

public class LeadUpdateBinding extends ProductFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        // the toolbar layout is included at binding index 1 under the root view
        sIncludes = new ViewDataBinding.IncludedLayouts(35);
        // The 0 says the include sits under the root, and the name, slot and layout arrays are
        // parallel, one entry per included layout.
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});

        // View slots start at 2 because slot 0 is the root and slot 1 is the toolbar include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lead_update_nested_scroll_view, 2);
        sViewsWithIds.put(R.id.lead_update_linear_layout, 3);
        sViewsWithIds.put(R.id.lead_update_name_text_layout, 4);
        sViewsWithIds.put(R.id.lead_update_name_edit_text, 5);
        sViewsWithIds.put(R.id.lead_update_select_lead_status, 6);
        sViewsWithIds.put(R.id.lead_update_lead_status_spinner, 7);
        sViewsWithIds.put(R.id.lead_update_lead_status_error_text_view, 8);
        sViewsWithIds.put(R.id.lead_update_select_lead_source, 9);
        sViewsWithIds.put(R.id.lead_update_lead_source_spinner, 10);
        sViewsWithIds.put(R.id.lead_update_lead_source_error_text_view, 11);
        sViewsWithIds.put(R.id.lead_update_select_lead_industry, 12);
        sViewsWithIds.put(R.id.lead_update_lead_industry_spinner, 13);
        sViewsWithIds.put(R.id.lead_update_lead_industry_error_text_view, 14);
        sViewsWithIds.put(R.id.lead_update_email_text_layout, 15);
        sViewsWithIds.put(R.id.lead_update_email_edit_text, 16);
        sViewsWithIds.put(R.id.lead_update_contact_no_text_layout, 17);
        sViewsWithIds.put(R.id.lead_update_contact_no_edit_text, 18);
        sViewsWithIds.put(R.id.lead_update_fetch_current_address, 19);
        sViewsWithIds.put(R.id.lead_update_address_text_layout, 20);
        sViewsWithIds.put(R.id.lead_update_address_edit_text, 21);
        sViewsWithIds.put(R.id.lead_update_pincode_text_layout, 22);
        sViewsWithIds.put(R.id.lead_update_pincode_edit_text, 23);
        sViewsWithIds.put(R.id.lead_update_select_country_title, 24);
        sViewsWithIds.put(R.id.lead_update_select_country_spinner, 25);
        sViewsWithIds.put(R.id.lead_update_select_state_title, 26);
        sViewsWithIds.put(R.id.lead_update_select_state_spinner, 27);
        sViewsWithIds.put(R.id.lead_update_select_city_title, 28);
        sViewsWithIds.put(R.id.lead_update_select_city_spinner, 29);
        sViewsWithIds.put(R.id.lead_update_select_area_title, 30);
        sViewsWithIds.put(R.id.lead_update_select_area_spinner, 31);
        sViewsWithIds.put(R.id.lead_update_country_validation, 32);
        sViewsWithIds.put(R.id.lead_update_attribute_linear_layout, 33);
        sViewsWithIds.put(R.id.lead_update_fab, 34);
    }

    public LeadUpdateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 35 covers slots 0 through 34, the last being the floating action button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }

    private LeadUpdateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 1 is the count of observed local fields. The last argument, slot 1, is the included
        // toolbar's binding object rather than a view. The other casts follow the parent's
        // parameter order, and slot 0 goes in sixth as the CoordinatorLayout.
        super(bindingComponent, root, 1
                , (TextInputEditText) bindings[21]
                , (TextInputLayout) bindings[20]
                , (LinearLayout) bindings[33]
                , (TextInputEditText) bindings[18]
                , (TextInputLayout) bindings[17]
                , (CoordinatorLayout) bindings[0]
                , (AppCompatTextView) bindings[32]
                , (TextInputEditText) bindings[16]
                , (TextInputLayout) bindings[15]
                , (FloatingActionButton) bindings[34]
                , (AppCompatTextView) bindings[19]
                , (AppCompatTextView) bindings[14]
                , (AppCompatSpinner) bindings[13]
                , (AppCompatTextView) bindings[11]
                , (AppCompatSpinner) bindings[10]
                , (AppCompatTextView) bindings[8]
                , (AppCompatSpinner) bindings[7]
                , (LinearLayout) bindings[3]
                , (TextInputEditText) bindings[5]
                , (TextInputLayout) bindings[4]
                , (NestedScrollView) bindings[2]
                , (TextInputEditText) bindings[23]
                , (TextInputLayout) bindings[22]
                , (SearchableSpinner) bindings[31]
                , (AppCompatTextView) bindings[30]
                , (SearchableSpinner) bindings[29]
                , (AppCompatTextView) bindings[28]
                , (SearchableSpinner) bindings[25]
                , (AppCompatTextView) bindings[24]
                , (AppCompatTextView) bindings[12]
                , (AppCompatTextView) bindings[9]
                , (AppCompatTextView) bindings[6]
                , (SearchableSpinner) bindings[27]
                , (AppCompatTextView) bindings[26]
                , (ToolbarBinding) bindings[1]
        );
        this.mDirtyFlags = -1L;
        this.coordinatorLayout.setTag(null);
        // Links the toolbar binding to this one, so rebind requests from the toolbar go through
        // this binding.
        this.setContainedBinding(this.toolbar);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }

        // Runs after this binding's flag is cleared and outside the lock, so the toolbar's views
        // update in the same pass.
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's own flag is checked first under the lock, and the toolbar is asked
            // only when that flag is clear, so a dirty toolbar on its own still reports pending
            // work.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return this.toolbar.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the value 2, where the bindings without an include use 1; the toolbar is
            // invalidated as well, so both bindings rebind on the next pass.
            this.mDirtyFlags = 2L;
        }
        this.toolbar.invalidateAll();
        this.requestRebind();
    }
}
