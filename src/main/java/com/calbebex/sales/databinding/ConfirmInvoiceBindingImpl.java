/*
 * Turns an inflated invoice confirmation view tree into a binding. Static tables tell mapBindings
 * where the included toolbar and each id-bearing view go in a 17-slot array. The private
 * constructor casts those slots into the base class fields, then marks the binding dirty and
 * requests a rebind. No variables or observed fields are bound, so executeBindings only clears the
 * flag and rebinds the toolbar child. hasPendingBindings reports work while either this binding's
 * flag or the toolbar's pending state is set.
 */
package com.calbebex.sales.databinding;

import in.calbebex.sales.R;

public class ConfirmInvoiceBindingImpl extends com.calbebex.sales.databinding.ConfirmInvoiceBindingBase  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 17 slots: the root in slot 0, the toolbar include in slot 1 and the id-bearing views in
        // slots 2 to 16.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        // The root at slot 0 includes the layout named toolbar, and that layout's binding lands in
        // slot 1.
        sIncludes.setIncludes(0
            , new String[] {"toolbar"}
            , new int[] {1}
            , new int[] {R.layout.toolbar});
        // Each id's slot must match the index the constructor casts, e.g. the continue button id
        // maps to 16 and is read back from bindings[16].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.confirm_invoice_nested_scrollview, 2);
        sViewsWithIds.put(R.id.confirm_invoice_date_title, 3);
        sViewsWithIds.put(R.id.confirm_invoice_date_text_view, 4);
        sViewsWithIds.put(R.id.confirm_invoice_customer_name_title, 5);
        sViewsWithIds.put(R.id.confirm_invoice_customer_text_view, 6);
        sViewsWithIds.put(R.id.confirm_invoice_parent_customer_name_title, 7);
        sViewsWithIds.put(R.id.confirm_invoice_parent_customer_text_view, 8);
        sViewsWithIds.put(R.id.confirm_invoice_attribute_view, 9);
        sViewsWithIds.put(R.id.confirm_invoice_product_list_layout, 10);
        sViewsWithIds.put(R.id.confirm_invoice_product_list, 11);
        sViewsWithIds.put(R.id.confirm_invoice_add_charge_product, 12);
        sViewsWithIds.put(R.id.confirm_invoice_product_tax_view, 13);
        sViewsWithIds.put(R.id.confirm_invoice_final_amount_text_view, 14);
        sViewsWithIds.put(R.id.confirm_invoice_product_empty_view, 15);
        sViewsWithIds.put(R.id.confirm_invoice_continue_button, 16);
    }

    public ConfirmInvoiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ConfirmInvoiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Local field count is 1. Each cast must match the view's real type, or construction
        // throws ClassCastException.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.Button) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (com.calbebex.sales.databinding.ToolbarBinding) bindings[1]
            );
        this.rootLayout.setTag(null);
        // Makes the toolbar a child of this binding; this must happen before invalidateAll, which
        // calls into it.
        setContainedBinding(this.toolbarBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means work is pending; 0x2L makes hasPendingBindings return
                // true until executeBindings writes 0.
                mDirtyFlags = 0x2L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock because the child binding keeps its own flags.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the rebind, so an invalidateAll that arrives during it sets the flag
            // again and is not lost.
            mDirtyFlags = 0;
        }
        com.calbebex.sales.databinding.ToolbarBinding.executeBindingsOn(toolbarBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
