/*
 * Turns an inflated stock confirmation view tree into a binding. mapBindings places the root, the
 * included toolbar and two id-bearing views in a 4-slot array, and the private constructor casts
 * them into the base fields before marking the binding dirty. With no variables bound, a rebind
 * only clears the dirty flag and rebinds the toolbar child.
 */
package com.calbebex.sales.databinding;

import in.calbebex.sales.R;

public class ConfirmStockBindingImpl extends com.calbebex.sales.databinding.ConfirmStockBindingBase  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: the root in 0, the toolbar include in 1, the reason input in 2 and the list
        // in 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0
            , new String[] {"toolbar"}
            , new int[] {1}
            , new int[] {R.layout.toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.confirm_stock_reason, 2);
        sViewsWithIds.put(R.id.confirm_stock_recycler_view, 3);
    }
    /**
     * Root LinearLayout, kept here because the base class has no field for it.
     */
    private final android.widget.LinearLayout mboundView0;

    public ConfirmStockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ConfirmStockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Arguments follow the base constructor's order (reason, list, toolbar), not the slot
        // order.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.calbebex.sales.databinding.ToolbarBinding) bindings[1]
            );
        setContainedBinding(this.toolbarBinding);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the toolbar as well means one call refreshes both bindings.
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
        // A pending toolbar rebind counts as pending for this binding too.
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
            // Reset before the toolbar rebind, so an invalidation that arrives meanwhile marks the
            // binding dirty again.
            mDirtyFlags = 0;
        }
        com.calbebex.sales.databinding.ToolbarBinding.executeBindingsOn(toolbarBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
