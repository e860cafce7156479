/*
 * Binds a dispatch row: a root linear layout in slot 0, an included horizontal-line layout in slot
 * 1, and seven text views found by id in slots 2 to 8. The texts cover a label, id, date, quantity
 * and amount. The private constructor passes the texts and root to the parent by position and
 * keeps the include as a contained child. All three dirty-flag methods cascade to that child, so
 * the row stays pending while the line is.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class SubDispatchItemBindingImpl extends RowTextLayout  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots hold the root, the include and the seven ids below; the include sits under
        // the root at slot 0 and maps into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"view_horizontal_line"},
            new int[] {1},
            new int[] {in.calbebex.sales.R.layout.view_horizontal_line});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(in.calbebex.sales.R.id.sub_dispatch_label, 2);
        sViewsWithIds.put(in.calbebex.sales.R.id.sub_dispatch_id, 3);
        sViewsWithIds.put(in.calbebex.sales.R.id.sub_dispatch_date, 4);
        sViewsWithIds.put(in.calbebex.sales.R.id.sub_dispatch_qty_label, 5);
        sViewsWithIds.put(in.calbebex.sales.R.id.sub_dispatch_qty, 6);
        sViewsWithIds.put(in.calbebex.sales.R.id.sub_dispatch_amount_label, 7);
        sViewsWithIds.put(in.calbebex.sales.R.id.sub_dispatch_amount, 8);
    }
    // views
    private final com.calbebex.sales.databinding.RootViewBinding subHorizontalLine;

    public SubDispatchItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SubDispatchItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The text order 8, 7, 4, 3, 2, then 6 and 5 follows the parent's parameter list: the
        // amount in slot 8 goes first and the label in slot 2 fifth. The root in bindings[0] sits
        // between them.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // mapBindings has already built the include's binding object, so it is only cast and
        // registered here.
        this.subHorizontalLine = (com.calbebex.sales.databinding.RootViewBinding) bindings[1];
        this.setContainedBinding(this.subHorizontalLine);
        this.rowLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    private long mDirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        // The cascade makes the line redo its own pending work along with this row.
        subHorizontalLine.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (subHorizontalLine.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The include's bindings run after this row's flag is cleared, so the line is refreshed on
        // the same pass.
        ViewDataBinding.executeBindingsOn(subHorizontalLine);
    }
}
