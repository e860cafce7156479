/*
 * Builds the payment-entry binding from an inflated root. mapBindings collects twenty-four slots,
 * and the private constructor casts each slot into the base's argument positions, links the
 * included toolbar binding, tags the root and requests a first rebind. invalidateAll,
 * hasPendingBindings and executeBindings each handle this binding's own flags and then forward to
 * the toolbar binding. The included layout is therefore invalidated, reported and rebound together
 * with its parent.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class PaymentCreateBinding extends PaymentCreateBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the twenty-four slots; index 0 is the root CoordinatorLayout that holds the
        // include.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        // The include tagged toolbar inside slot 0 is bound into slot 1, so bindings[1] is a
        // ToolbarBinding rather than a view.
        sIncludes.setIncludes(0,
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {R.layout.toolbar});
        // The keys map to slots 2 through 23; with the root and the include, that fills all
        // twenty-four.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pc_scrollview, 2);
        sViewsWithIds.put(R.id.pc_container_layout, 3);
        sViewsWithIds.put(R.id.pc_account_name_text_view, 4);
        sViewsWithIds.put(R.id.pc_til_date, 5);
        sViewsWithIds.put(R.id.pc_date_edit_text, 6);
        sViewsWithIds.put(R.id.pc_til_amount, 7);
        sViewsWithIds.put(R.id.pc_amount_edit_text, 8);
        sViewsWithIds.put(R.id.pc_spinner_hint_text_view, 9);
        sViewsWithIds.put(R.id.pc_payment_type_spinner, 10);
        sViewsWithIds.put(R.id.pc_payment_type_empty_text_view, 11);
        sViewsWithIds.put(R.id.payment_payment_to_type_title, 12);
        sViewsWithIds.put(R.id.payment_radio_group, 13);
        sViewsWithIds.put(R.id.payment_direct_rb, 14);
        sViewsWithIds.put(R.id.payment_indirect_rb, 15);
        sViewsWithIds.put(R.id.payment_parent_customer_name_title, 16);
        sViewsWithIds.put(R.id.payment_payment_to_spinner, 17);
        sViewsWithIds.put(R.id.payment_parent_customer_text_view, 18);
        sViewsWithIds.put(R.id.payment_parent_name_error, 19);
        sViewsWithIds.put(R.id.pc_description, 20);
        sViewsWithIds.put(R.id.pc_description_edit_text, 21);
        sViewsWithIds.put(R.id.pc_attribute_view, 22);
        sViewsWithIds.put(R.id.pc_add_payment, 23);
    }
    // pending rebind flags; -1 marks everything dirty
    private long mDirtyFlags = -1L;

    public PaymentCreateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private PaymentCreateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 here, so flag bit 0x1 belongs to that field and invalidateAll
        // uses 0x2. The casts follow the base's parameter order, not slot order. For example, the
        // third argument is bindings[14], the direct radio button, and the twelfth is
        // bindings[23], the add-payment button.
        super(bindingComponent, root, 1
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (ToolbarBinding) bindings[1]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (com.calbebex.sales.utils.searchablespinner.SearchableSpinner) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RadioGroup) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[23]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[20]
            , (com.google.android.material.textfield.TextInputEditText) bindings[21]
            , (android.widget.TextView) bindings[11]
            , (android.widget.Spinner) bindings[10]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            );
        this.coordinatorLayout.setTag(null);
        // Registers the toolbar binding as contained in this one, so its rebind requests are
        // routed through this parent.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-invalidate flag; 0x1 is left for the single local field.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the included toolbar as well, so one call refreshes both layouts.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts as pending here, even when this binding's
        // own flags are clear.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings after this binding's own flags are cleared.
        executeBindingsOn(toolbar);
    }
}
