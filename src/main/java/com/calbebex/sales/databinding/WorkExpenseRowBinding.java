/*
 * Builds the binding for a work expense row. mapBindings fills a 14-slot array with the root
 * LinearLayout and thirteen id-bearing views. The private constructor passes all thirteen views to
 * the RecyclerFormLayoutBinding base in that constructor's parameter order. No layouts are
 * included and no variables are bound, so the rebind cycle only sets and clears a dirty flag.
 */
package com.calbebex.sales.databinding;

import in.calbebex.sales.R;

public class WorkExpenseRowBinding extends com.calbebex.sales.databinding.RecyclerFormLayoutBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no includes, so mapBindings works from the id table alone.
        sIncludes = null;
        // Slots pair each TextInputLayout with its edit text, e.g. row_work_expense_start_km_til
        // maps to 2 and row_work_expense_start_km_et to 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.row_work_expense_expense_type, 1);
        sViewsWithIds.put(R.id.row_work_expense_start_km_til, 2);
        sViewsWithIds.put(R.id.row_work_expense_start_km_et, 3);
        sViewsWithIds.put(R.id.row_work_expense_end_km_til, 4);
        sViewsWithIds.put(R.id.row_work_expense_end_km_et, 5);
        sViewsWithIds.put(R.id.row_work_expense_total_km_til, 6);
        sViewsWithIds.put(R.id.row_work_expense_total_km_et, 7);
        sViewsWithIds.put(R.id.row_work_expense_rate_til, 8);
        sViewsWithIds.put(R.id.row_work_expense_rate_et, 9);
        sViewsWithIds.put(R.id.row_work_expense_claim_amt_til, 10);
        sViewsWithIds.put(R.id.row_work_expense_claim_amt_et, 11);
        sViewsWithIds.put(R.id.row_work_expense_attachment_recycler_view, 12);
        sViewsWithIds.put(R.id.row_work_expense_attachment_validation, 13);
    }
    /**
     * Root view, kept here because the base constructor takes no argument for it.
     */
    private final android.widget.LinearLayout mboundView0;

    public WorkExpenseRowBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // 14 = the root in slot 0 plus the thirteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private WorkExpenseRowBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Local field count is 0. The base's argument order is not the slot order: slot 12 comes
        // first, then 13, 11, 10. A wrong index would fail the cast or swap two fields of the same
        // type.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Nonzero, so hasPendingBindings returns true until executeBindings writes 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flag matters, since there are no child bindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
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
            // Clearing the flag is the whole rebind; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
