/*
 * Binds a bill row found by id through mapBindings: a root linear layout in slot 0, a title view
 * in slot 1, and three title and text pairs in slots 2 to 7. The pairs are bill number, pending
 * amount and amount. The private constructor passes slots to the parent out of numeric order,
 * following the parent's parameter list, and keeps the root itself. With no variables or includes,
 * the dirty-flag methods only record whether a bind is outstanding.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class PendingBillItemBindingImpl extends SummaryRowLayout  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers set the indices read in the constructor, so moving an id means
        // changing the matching cast there.
        sViewsWithIds.put(in.calbebex.sales.R.id.bill_title_view, 1);
        sViewsWithIds.put(in.calbebex.sales.R.id.pb_bill_no_title, 2);
        sViewsWithIds.put(in.calbebex.sales.R.id.pb_pending_amount_title, 3);
        sViewsWithIds.put(in.calbebex.sales.R.id.pb_amount_title, 4);
        sViewsWithIds.put(in.calbebex.sales.R.id.pb_bill_no_text, 5);
        sViewsWithIds.put(in.calbebex.sales.R.id.pb_pending_amount_text, 6);
        sViewsWithIds.put(in.calbebex.sales.R.id.pb_amount_text, 7);
    }
    // views
    private final android.widget.LinearLayout rootLayout3;

    public PendingBillItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PendingBillItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order 1, 7, 4, 5, 2, 6, 3 follows the parent's parameters, not the slots: the amount
        // text in slot 7 goes second and the amount title in slot 4 third. The six texts are all
        // AppCompatTextView, so a wrong index compiles and shows the wrong value.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // The root in slot 0 stays in this class instead of going to the parent, and its tag is
        // cleared after mapping.
        this.rootLayout3 = (android.widget.LinearLayout) bindings[0];
        this.rootLayout3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    private long mDirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole bind, since this layout has no expressions to
            // evaluate.
            mDirtyFlags = 0;
        }
    }
}
