/*
 * Binds an inflated detail-screen layout to the typed view fields of DetailScreenBinding; the
 * layout includes no other layouts and binds no variables. The public constructor has the data
 * binding library collect views into a 17-slot array using VIEW_IDS, and the private constructor
 * casts each slot for the superclass. A dirtyFlags mask, read and written under the instance lock,
 * records whether a rebind is pending: invalidateAll sets it and schedules a rebind, and
 * executeBindings clears it.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import in.calbebex.sales.R;

public class AccountDealAddBindingImpl extends DetailScreenBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps view resource IDs to slots in the bindings array; slot 0 is not listed here and holds
     * the root, which is cast below to NestedScrollView.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.content_account_add_new, 1);
        VIEW_IDS.put(R.id.account_add_select_dead_pipeline_title, 2);
        VIEW_IDS.put(R.id.account_add_dead_pipeline_spinner, 3);
        VIEW_IDS.put(R.id.account_add_select_dead_pipeline_error, 4);
        VIEW_IDS.put(R.id.deal_add_expecting_closing_date_text_layout, 5);
        VIEW_IDS.put(R.id.deal_add_expecting_closing_date_edit_text, 6);
        VIEW_IDS.put(R.id.content_deal_add_new_attribute_view, 7);
        VIEW_IDS.put(R.id.deal_add_product, 8);
        VIEW_IDS.put(R.id.deal_add_new_product, 9);
        VIEW_IDS.put(R.id.confirm_order_product_list_layout, 10);
        VIEW_IDS.put(R.id.content_deal_add_new_product_details, 11);
        VIEW_IDS.put(R.id.confirm_order_product_list, 12);
        VIEW_IDS.put(R.id.confirm_order_add_charge_product, 13);
        VIEW_IDS.put(R.id.confirm_order_product_tax_view, 14);
        VIEW_IDS.put(R.id.confirm_order_final_amount_text_view, 15);
        VIEW_IDS.put(R.id.empty_layout, 16);
    }

    /**
     * Starts as -1, with all bits set, so a rebind counts as pending until executeBindings first
     * runs.
     */
    private long dirtyFlags = -1;

    public AccountDealAddBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The 17 slots hold the root in slot 0 and the 16 mapped IDs in slots 1 to 16.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 17, INCLUDES, VIEW_IDS));
    }

    private AccountDealAddBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 0 is the count of observed local fields. The casts follow the superclass parameter
        // order, not slot numbers, so a layout change must update VIEW_IDS and this list together.
        super(bindingComponent, view, 0
                , (AppCompatSpinner) bindings[3]
                , (NestedScrollView) bindings[0]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[13]
                , (TextView) bindings[15]
                , (RecyclerView) bindings[12]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[14]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[7]
                , (TextView) bindings[11]
                , (TextInputEditText) bindings[6]
                , (TextInputLayout) bindings[5]
                , (AppCompatButton) bindings[9]
                , (AppCompatButton) bindings[8]
                , (TextView) bindings[16]
        );
        // Clears the library's binding tag on the scroll view, then tags the root with this
        // binding and marks everything dirty.
        this.scrollView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no variables and no child bindings, running the bindings just clears the
            // pending flag.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is 1 << 0, the first bit past the zero local-field bits.
            dirtyFlags = 1;
        }

        requestRebind();
    }

}
