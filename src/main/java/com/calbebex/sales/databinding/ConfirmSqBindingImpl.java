/*
 * Binds the confirm screen layout, which holds a date, customer, direct/indirect choice,
 * parent-customer spinner, product list, totals and a continue button, to typed fields on
 * FilterFormBinding. The public constructor maps the inflated tree into a 24-slot array using the
 * id table and the toolbar include, and the private constructor casts each slot and passes it up.
 * The included toolbar lives in toolbarLayout and is the only nested binding. Executing, checking
 * and invalidating this binding each touch its own dirty flags first and then forward to that
 * toolbar binding.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.utils.searchablespinner.SearchableSpinner;

import in.calbebex.sales.R;

public class ConfirmSqBindingImpl extends FilterFormBinding {

    private static final IncludedLayouts sIncludes;

    static {
        // There are 24 slots: slot 0 is the root LinearLayout, slot 1 is the toolbar include
        // nested in it, and the ids below take slots 2 to 23.
        sIncludes = new IncludedLayouts(24);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
    }

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.confirm_sq_nested_scrollview, 2);
        sViewsWithIds.put(R.id.confirm_sq_title, 3);
        sViewsWithIds.put(R.id.confirm_sq_date_title, 4);
        sViewsWithIds.put(R.id.confirm_sq_date_text_view, 5);
        sViewsWithIds.put(R.id.confirm_sq_customer_name_title, 6);
        sViewsWithIds.put(R.id.confirm_sq_customer_text_view, 7);
        sViewsWithIds.put(R.id.confirm_sq_sq_to_type_title, 8);
        sViewsWithIds.put(R.id.confirm_sq_radio_group, 9);
        sViewsWithIds.put(R.id.confirm_sq_direct_rb, 10);
        sViewsWithIds.put(R.id.confirm_sq_indirect_rb, 11);
        sViewsWithIds.put(R.id.confirm_sq_parent_customer_name_title, 12);
        sViewsWithIds.put(R.id.confirm_sq_sq_to_spinner, 13);
        sViewsWithIds.put(R.id.confirm_sq_parent_customer_text_view, 14);
        sViewsWithIds.put(R.id.confirm_sq_parent_name_error, 15);
        sViewsWithIds.put(R.id.confirm_sq_attribute_view, 16);
        sViewsWithIds.put(R.id.confirm_sq_product_list_layout, 17);
        sViewsWithIds.put(R.id.confirm_sq_product_list, 18);
        sViewsWithIds.put(R.id.confirm_sq_add_charge_product, 19);
        sViewsWithIds.put(R.id.confirm_sq_product_tax_view, 20);
        sViewsWithIds.put(R.id.confirm_sq_final_amount_text_view, 21);
        sViewsWithIds.put(R.id.confirm_sq_product_empty_view, 22);
        sViewsWithIds.put(R.id.confirm_sq_continue_button, 23);
    }

    /**
     * Starts with every bit set, so the binding counts as pending until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public ConfirmSqBindingImpl(DataBindingComponent bindingComponent,
                                View root) {
        // Mapping runs in the argument of this(...) because the superclass constructor must be the
        // first call and needs the finished array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24,
                sIncludes, sViewsWithIds));
    }

    private ConfirmSqBindingImpl(DataBindingComponent bindingComponent,
                                 View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, so the root from slot 0
        // appears in the middle of the list. If a slot is paired with the wrong cast, building the
        // binding fails with ClassCastException.
        super(bindingComponent, root, 1,
                (AppCompatTextView) bindings[19],
                (LinearLayout) bindings[16],
                (Button) bindings[23],
                (TextView) bindings[6],
                (TextView) bindings[7],
                (TextView) bindings[5],
                (TextView) bindings[4],
                (RadioButton) bindings[10],
                (TextView) bindings[21],
                (RadioButton) bindings[11],
                (NestedScrollView) bindings[2],
                (TextView) bindings[12],
                (TextView) bindings[14],
                (AppCompatTextView) bindings[15],
                (LinearLayout) bindings[0],
                (LinearLayout) bindings[22],
                (RecyclerView) bindings[18],
                (LinearLayout) bindings[17],
                (LinearLayout) bindings[20],
                (RadioGroup) bindings[9],
                (SearchableSpinner) bindings[13],
                (TextView) bindings[8],
                (TextView) bindings[3],
                (ToolbarBinding) bindings[1]
        );
        // Clears the mapping tag on the inherited filterLayout view now that lookup by tag is
        // done.
        this.filterLayout.setTag(null);
        // Makes this binding the container of the toolbar binding, so the toolbar's rebinds are
        // driven from here.
        this.setContainedBinding(toolbarLayout);
        // Stores this binding on the root view so it can be retrieved from that view later.
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are reset inside the lock before the child pass runs, so a concurrent
            // invalidateAll is not lost.
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.toolbarLayout);
    }   @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The binding is still pending if the nested toolbar has work, even when this binding's
        // own flags are zero.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With one local field occupying bit 0, the value 2 (1 << 1) marks everything stale.
            dirtyFlags = 2;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }

}
