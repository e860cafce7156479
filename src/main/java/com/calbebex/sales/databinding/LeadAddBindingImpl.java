/*
 * Binds the lead creation form to the many view fields of ActivityAddLeadBinding. These include
 * text inputs with their layouts, spinners with titles and error labels, searchable spinners for
 * country, state, city and area, an attribute container and a floating button. The layout includes
 * a toolbar, whose child binding the constructor passes to the superclass and registers as
 * contained. The public constructor maps 35 slots, and the private constructor casts them in the
 * superclass parameter order. dirtyFlags and the toolbar binding together decide whether a rebind
 * is pending, and invalidateAll, executeBindings and hasPendingBindings each pass through to the
 * toolbar.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calbebex.sales.utils.searchablespinner.SearchableSpinner;

public class LeadAddBindingImpl extends ActivityAddLeadBinding {

    /**
     * Sized 35 to match the bindings array; only the root, slot 0, includes another layout.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(35);
    private static final SparseIntArray VIEW_IDS;

    static {
        // The toolbar layout included by the root gets slot 1, so mapped IDs start at 2.
        INCLUDES.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{in.calbebex.sales.R.layout.toolbar});
        // Maps 33 IDs to slots 2 through 34; each slot must stay in step with the cast list in the
        // private constructor.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(in.calbebex.sales.R.id.lead_add_nested_scroll_view, 2);
        VIEW_IDS.put(in.calbebex.sales.R.id.lead_add_linear_layout, 3);
        VIEW_IDS.put(in.calbebex.sales.R.id.lead_add_name_text_layout, 4);
        VIEW_IDS.put(in.calbebex.sales.R.id.lead_add_name_edit_text, 5);
        VIEW_IDS.put(in.calbebex.sales.R.id.lead_add_select_lead_source, 6);
        VIEW_IDS.put(in.calbebex.sales.R.id.lead_add_lead_source_spinner, 7);
        VIEW_IDS.put(in.calbebex.sales.R.id.lead_add_lead_source_error_text_view, 8);
        VIEW_IDS.put(in.calbebex.sales.R.id.lead_add_select_lead_status, 9);
        VIEW_IDS.put(in.calbebex.sales.R.id.lead_add_lead_status_spinner, 10);
        VIEW_IDS.put(in.calbebex.sales.R.id.lead_add_lead_status_error_text_view, 11);
        VIEW_IDS.put(in.calbebex.sales.R.id.lead_add_select_lead_industry, 12);
        VIEW_IDS.put(in.calbebex.sales.R.id.lead_add_lead_industry_spinner, 13);
        VIEW_IDS.put(in.calbebex.sales.R.id.lead_add_lead_industry_error_text_view, 14);
        VIEW_IDS.put(in.calbebex.sales.R.id.lead_add_email_text_layout, 15);
        VIEW_IDS.put(in.calbebex.sales.R.id.lead_add_email_edit_text, 16);
        VIEW_IDS.put(in.calbebex.sales.R.id.lead_add_contact_no_text_layout, 17);
        VIEW_IDS.put(in.calbebex.sales.R.id.lead_add_contact_no_edit_text, 18);
        VIEW_IDS.put(in.calbebex.sales.R.id.lead_add_fetch_current_address, 19);
        VIEW_IDS.put(in.calbebex.sales.R.id.lead_add_address_text_layout, 20);
        VIEW_IDS.put(in.calbebex.sales.R.id.lead_add_address_edit_text, 21);
        VIEW_IDS.put(in.calbebex.sales.R.id.lead_add_pincode_text_layout, 22);
        VIEW_IDS.put(in.calbebex.sales.R.id.lead_add_pincode_edit_text, 23);
        VIEW_IDS.put(in.calbebex.sales.R.id.lead_add_select_country_title, 24);
        VIEW_IDS.put(in.calbebex.sales.R.id.lead_add_select_country_spinner, 25);
        VIEW_IDS.put(in.calbebex.sales.R.id.lead_add_select_state_title, 26);
        VIEW_IDS.put(in.calbebex.sales.R.id.lead_add_select_state_spinner, 27);
        VIEW_IDS.put(in.calbebex.sales.R.id.lead_add_select_city_title, 28);
        VIEW_IDS.put(in.calbebex.sales.R.id.lead_add_select_city_spinner, 29);
        VIEW_IDS.put(in.calbebex.sales.R.id.lead_add_select_area_title, 30);
        VIEW_IDS.put(in.calbebex.sales.R.id.lead_add_select_area_spinner, 31);
        VIEW_IDS.put(in.calbebex.sales.R.id.lead_country_validation, 32);
        VIEW_IDS.put(in.calbebex.sales.R.id.lead_add_attribute_linear_layout, 33);
        VIEW_IDS.put(in.calbebex.sales.R.id.lead_add_fab, 34);
    }

    /**
     * -1 sets every bit, so the new binding reports pending work until it first executes.
     */
    private long dirtyFlags = -1;

    public LeadAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // 35 slots are the root, the toolbar and the 33 mapped views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 35, INCLUDES, VIEW_IDS));
    }

    private LeadAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // One observed local field is declared. The order here follows the superclass parameters:
        // slot 21, the address input, comes first, slot 0, the CoordinatorLayout root, is sixth,
        // and the toolbar binding at slot 1 is second to last. Swapping two casts of the same type
        // would still compile but bind the wrong views.
        super(bindingComponent, view, 1
                , (TextInputEditText) bindings[21]
                , (TextInputLayout) bindings[20]
                , (LinearLayout) bindings[33]
                , (TextInputEditText) bindings[18]
                , (TextInputLayout) bindings[17]
                , (CoordinatorLayout) bindings[0]
                , (TextInputEditText) bindings[16]
                , (TextInputLayout) bindings[15]
                , (FloatingActionButton) bindings[34]
                , (AppCompatTextView) bindings[19]
                , (AppCompatTextView) bindings[14]
                , (AppCompatSpinner) bindings[13]
                , (AppCompatTextView) bindings[8]
                , (AppCompatSpinner) bindings[7]
                , (AppCompatTextView) bindings[11]
                , (AppCompatSpinner) bindings[10]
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
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[9]
                , (SearchableSpinner) bindings[27]
                , (AppCompatTextView) bindings[26]
                , (ToolbarBinding) bindings[1]
                , (AppCompatTextView) bindings[32]
        );
        // The root reaches the superclass as coordinatorLayout; its binding tag is cleared before
        // setRootTag stores this binding on the view.
        this.coordinatorLayout.setTag(null);
        // Linking the toolbar as contained lets its own invalidations schedule this binding's
        // rebind.
        setContainedBinding(toolbarInclude);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // After the local flag is cleared, the toolbar binding executes its own pending work.
        ViewDataBinding.executeBindingsOn(toolbarInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        // Pending work in the toolbar counts as pending for this binding as well.
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is 1 << 1, the bit after the one local-field bit.
            dirtyFlags = 2;
        }

        // The toolbar is invalidated before requestRebind, so the scheduled pass refreshes both
        // bindings.
        toolbarInclude.invalidateAll();
        requestRebind();
    }

}
