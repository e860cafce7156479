/*
 * Maps the account-add form's 45-slot view tree onto the fields of ExpenseFormBinding and tracks
 * whether a rebind is pending. The public constructor walks the root with mapBindings, using
 * sViewsWithIds to decide which slot each ID-bearing view lands in. It then hands the filled array
 * to the private constructor, which casts each slot and passes it on in the superclass
 * constructor's parameter order. invalidateAll sets mDirtyFlags, hasPendingBindings reads it and
 * executeBindings clears it, all under the instance lock; no values are written into the views.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calbebex.sales.utils.searchablespinner.SearchableSpinner;

import in.calbebex.sales.R;

public class AccountAddBinding extends ExpenseFormBinding  {

    /**
     * No included layouts, so mapBindings gets null here and only the ID lookups fill slots.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled once when the class loads, shared by all instances, and read by mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers run from 1 to 44 with no gaps or repeats, while slot 0 is left for the root
        // view, which mapBindings fills itself. A new view needs the next free slot, and the count
        // of 45 in the public constructor must grow with it so the index stays inside the array.
        sViewsWithIds.put(R.id.content_account_add_new, 1);
        sViewsWithIds.put(R.id.account_add_customer_level_title, 2);
        sViewsWithIds.put(R.id.account_add_customer_level_spinner, 3);
        sViewsWithIds.put(R.id.account_add_brand_title, 4);
        sViewsWithIds.put(R.id.account_add_default_order_to_layout, 5);
        sViewsWithIds.put(R.id.account_add_default_order_to, 6);
        sViewsWithIds.put(R.id.account_add_brand_layout, 7);
        sViewsWithIds.put(R.id.account_add_manage_brand_button, 8);
        sViewsWithIds.put(R.id.account_add_brand_error, 9);
        sViewsWithIds.put(R.id.account_add_name_text_layout, 10);
        sViewsWithIds.put(R.id.account_add_name_edit_text, 11);
        sViewsWithIds.put(R.id.account_add_code_text_layout, 12);
        sViewsWithIds.put(R.id.account_add_code_edit_text, 13);
        sViewsWithIds.put(R.id.account_add_select_parent_account_title, 14);
        sViewsWithIds.put(R.id.account_add_parent_account_spinner, 15);
        sViewsWithIds.put(R.id.account_add_select_parent_account_error, 16);
        sViewsWithIds.put(R.id.account_add_price_group_account_title, 17);
        sViewsWithIds.put(R.id.account_add_select_price_group_spinner, 18);
        sViewsWithIds.put(R.id.account_add_email_text_layout, 19);
        sViewsWithIds.put(R.id.account_add_email_edit_text, 20);
        sViewsWithIds.put(R.id.account_add_contact_no_text_layout, 21);
        sViewsWithIds.put(R.id.account_add_contact_no_edit_text, 22);
        sViewsWithIds.put(R.id.account_add_fetch_current_address, 23);
        sViewsWithIds.put(R.id.account_add_address_text_layout, 24);
        sViewsWithIds.put(R.id.account_add_address_edit_text, 25);
        sViewsWithIds.put(R.id.account_add_select_country_title, 26);
        sViewsWithIds.put(R.id.account_add_select_country_spinner, 27);
        sViewsWithIds.put(R.id.account_add_select_state_title, 28);
        sViewsWithIds.put(R.id.account_add_select_state_spinner, 29);
        sViewsWithIds.put(R.id.account_add_select_city_title, 30);
        sViewsWithIds.put(R.id.account_add_select_city_spinner, 31);
        sViewsWithIds.put(R.id.account_add_select_area_title, 32);
        sViewsWithIds.put(R.id.account_add_select_area_spinner, 33);
        sViewsWithIds.put(R.id.account_country_validation, 34);
        sViewsWithIds.put(R.id.account_add_pincode_text_layout, 35);
        sViewsWithIds.put(R.id.account_add_pincode_edit_text, 36);
        sViewsWithIds.put(R.id.account_add_gst_layout, 37);
        sViewsWithIds.put(R.id.account_add_gst_type, 38);
        sViewsWithIds.put(R.id.account_add_gst_type_spinner, 39);
        sViewsWithIds.put(R.id.account_add_gst_no_text_layout, 40);
        sViewsWithIds.put(R.id.account_add_gst_no_edit_text, 41);
        sViewsWithIds.put(R.id.account_add_place_of_supply_id, 42);
        sViewsWithIds.put(R.id.account_add_place_of_supply_id_spinner, 43);
        sViewsWithIds.put(R.id.account_add_attribute_layout, 44);
    }

    // variables
    private long mDirtyFlags = -1L;

    /**
     * If the inflated tree lacks one of the mapped IDs, that slot stays null and the matching
     * superclass field is null.
     */
    public AccountAddBinding(DataBindingComponent bindingComponent, View root) {
        // 45 is the array length: slot 0 for the root plus the 44 ID slots above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }

    /**
     * Slot order and superclass parameter order differ, so each cast must hold the slot of the
     * view that parameter expects. For example, the first argument is bindings[25], the address
     * edit text, and the second is bindings[24], its text layout. The root in slot 0 must be a
     * NestedScrollView or the cast throws ClassCastException.
     */
    private AccountAddBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                    (TextInputEditText) bindings[25],
                    (TextInputLayout) bindings[24],
                    (LinearLayout) bindings[44],
                    (AppCompatTextView) bindings[9],
                    (LinearLayout) bindings[7],
                    (AppCompatTextView) bindings[4],
                    (TextInputEditText) bindings[13],
                    (TextInputLayout) bindings[12],
                    (TextInputEditText) bindings[22],
                    (TextInputLayout) bindings[21],
                    (AppCompatSpinner) bindings[3],
                    (AppCompatTextView) bindings[2],
                    (AppCompatTextView) bindings[6],
                    (LinearLayout) bindings[5],
                    (TextInputEditText) bindings[20],
                    (TextInputLayout) bindings[19],
                    (AppCompatTextView) bindings[23],
                    (LinearLayout) bindings[37],
                    (TextInputEditText) bindings[41],
                    (TextInputLayout) bindings[40],
                    (AppCompatTextView) bindings[38],
                    (AppCompatSpinner) bindings[39],
                    (Button) bindings[8],
                    (TextInputEditText) bindings[11],
                    (TextInputLayout) bindings[10],
                    (NestedScrollView) bindings[0],
                    (SearchableSpinner) bindings[15],
                    (TextInputEditText) bindings[36],
                    (TextInputLayout) bindings[35],
                    (AppCompatTextView) bindings[42],
                    (SearchableSpinner) bindings[43],
                    (AppCompatTextView) bindings[17],
                    (SearchableSpinner) bindings[33],
                    (AppCompatTextView) bindings[32],
                    (SearchableSpinner) bindings[31],
                    (AppCompatTextView) bindings[30],
                    (SearchableSpinner) bindings[27],
                    (AppCompatTextView) bindings[26],
                    (AppCompatTextView) bindings[16],
                    (AppCompatTextView) bindings[14],
                    (AppCompatSpinner) bindings[18],
                    (SearchableSpinner) bindings[29],
                    (AppCompatTextView) bindings[28],
                    (AppCompatTextView) bindings[34],
                    (LinearLayout) bindings[1]);
        // scrollView holds the root from slot 0; the layout tag that mapBindings read from it is
        // dropped now that mapping is done.
        scrollView.setTag(null);
        // Tags the root with this binding so the binding can be recovered from the view later.
        setRootTag(root);
        // mDirtyFlags starts at -1, and this replaces it with the single bit and schedules the
        // first pass.
        invalidateAll();
    }

    /**
     * The flag is set inside the lock and requestRebind is called outside it; the scheduled
     * executeBindings is what clears the flag again.
     */
    @Override
    public void invalidateAll() {

        synchronized(this) {
                // 0x1 is the only bit this binding uses; any nonzero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings write under, so a flag
        // set on another thread is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no bound variables there is nothing to push into the views, so clearing the flag is
        // the whole pass. hasPendingBindings then returns false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
