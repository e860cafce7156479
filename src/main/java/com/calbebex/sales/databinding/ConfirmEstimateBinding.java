/*
 * Maps a form-style view tree of text views, radio buttons, a searchable spinner, a product list
 * and a continue button into typed fields, with one included toolbar layout as a child binding.
 * The public constructor has mapBindings fill a 24-slot array from the root, using the include
 * table for the toolbar and the id table for slots 2 to 23. The private constructor casts the
 * slots into the superclass, clears the one tag it needs to, registers the child and marks
 * everything dirty. From then on, dirtyFlags and the single child loadingState are the only state
 * that invalidateAll, hasPendingBindings and executeBindings touch.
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

public class ConfirmEstimateBinding extends ActivityConfirmEstimateBinding  {

    /**
     * 24 slots: slot 0 is the root, slot 1 the toolbar binding, and slots 2 through 23 come from
     * the id table below.
     */
    private static final IncludedLayouts includes = new IncludedLayouts(24);
    private static final SparseIntArray viewIds;

    static {
        // The toolbar include sits directly under the view in slot 0, and its binding is stored in
        // slot 1.
        includes.setIncludes(
                0,
                new String[] {"toolbar"},
                new int[] {1},
                new int[] {R.layout.toolbar});
        // Each id gets exactly one slot, 2 to 23 with no gaps, so a new view needs the next free
        // slot and a larger count in both IncludedLayouts and mapBindings.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.confirm_estimate_nested_scrollview, 2);
        viewIds.put(R.id.confirm_estimate_title, 3);
        viewIds.put(R.id.confirm_estimate_date_title, 4);
        viewIds.put(R.id.confirm_estimate_date_text_view, 5);
        viewIds.put(R.id.confirm_estimate_customer_name_title, 6);
        viewIds.put(R.id.confirm_estimate_customer_text_view, 7);
        viewIds.put(R.id.confirm_estimate_estimate_to_type_title, 8);
        viewIds.put(R.id.confirm_estimate_radio_group, 9);
        viewIds.put(R.id.confirm_estimate_direct_rb, 10);
        viewIds.put(R.id.confirm_estimate_indirect_rb, 11);
        viewIds.put(R.id.confirm_estimate_parent_customer_name_title, 12);
        viewIds.put(R.id.confirm_estimate_estimate_to_spinner, 13);
        viewIds.put(R.id.confirm_estimate_parent_customer_text_view, 14);
        viewIds.put(R.id.confirm_estimate_parent_name_error, 15);
        viewIds.put(R.id.confirm_estimate_attribute_view, 16);
        viewIds.put(R.id.confirm_estimate_product_list_layout, 17);
        viewIds.put(R.id.confirm_estimate_product_list, 18);
        viewIds.put(R.id.confirm_estimate_add_charge_product, 19);
        viewIds.put(R.id.confirm_estimate_product_tax_view, 20);
        viewIds.put(R.id.confirm_estimate_final_amount_text_view, 21);
        viewIds.put(R.id.confirm_estimate_product_empty_view, 22);
        viewIds.put(R.id.confirm_estimate_continue_button, 23);
    }

    // Pending-change bits; cleared when bindings execute.
    private long dirtyFlags = -1;

    public ConfirmEstimateBinding(DataBindingComponent bindingComponent, View root) {
        // The 24 here must equal the IncludedLayouts size and cover slot 23.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, includes, viewIds));
    }
    private ConfirmEstimateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's order, not slot order; for example slot 19
        // comes first and slot 0 is in the middle. The cast at each slot must match the real view
        // class there, or construction throws ClassCastException.
        super(bindingComponent, root, 1
                , (AppCompatTextView) bindings[19]
                , (LinearLayout) bindings[16]
                , (Button) bindings[23]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (RadioButton) bindings[10]
                , (SearchableSpinner) bindings[13]
                , (TextView) bindings[8]
                , (TextView) bindings[21]
                , (RadioButton) bindings[11]
                , (NestedScrollView) bindings[2]
                , (TextView) bindings[12]
                , (TextView) bindings[14]
                , (AppCompatTextView) bindings[15]
                , (LinearLayout) bindings[0]
                , (LinearLayout) bindings[22]
                , (RecyclerView) bindings[18]
                , (LinearLayout) bindings[17]
                , (LinearLayout) bindings[20]
                , (RadioGroup) bindings[9]
                , (TextView) bindings[3]
                , (ToolbarBinding) bindings[1]
        );
        // filterLayout is the only superclass view whose tag is cleared here. The others in this
        // array are located by id, so they have no tag to clear.
        this.filterLayout.setTag(null);
        // Makes the toolbar-side child route its rebind requests through this binding.
        this.setContainedBinding(loadingState);
        this.setRootTag(root);
        // Runs after super so loadingState is available; it replaces the initial -1 in dirtyFlags
        // with 2.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing first, under the lock, means an invalidateAll during the child pass leaves
            // a bit set and schedules another pass.
            this.dirtyFlags = 0;
        }
        // Nothing else is bound here; a pass only flushes the included child.
        ViewDataBinding.executeBindingsOn(this.loadingState);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own bits are checked first; the child is asked only when they are zero.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }

        if (this.loadingState.hasPendingBindings()) {
            return true;
        }

        return false;
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 2 is 1 << 1, one bit above the count 1 given to super; a non-zero value is all
            // hasPendingBindings needs.
            this.dirtyFlags = 2;
        }
        this.loadingState.invalidateAll();
        // Asks for a later executeBindings pass instead of binding inline.
        this.requestRebind();
    }

}
