/*
 * Binds a filter layout whose root LinearLayout holds two EditText date inputs and a clear button,
 * and passes them to the SearchInputBinding parent. The layout has no binding expressions, so the
 * dirty flag only records that a rebind was requested. invalidateAll sets the flag,
 * executeBindings clears it and hasPendingBindings reports it.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class DealFilterBindingImpl extends SearchInputBinding {

    // views
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
    static {
        // Views found by id go into slots 1 to 3, in the order of these puts. Slot 0 is the root.
        viewsWithIds.put(R.id.filter_deal_from_expected_closing_date, 1);
        viewsWithIds.put(R.id.filter_deal_to_expected_closing_date, 2);
        viewsWithIds.put(R.id.filter_clear_expected_closing_date_button, 3);
    }

    // dirty flag
    private  long mDirtyFlags = -1L;

    public DealFilterBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View view
    ) {
        // Four slots: the root plus the three ids above.
        this(
                bindingComponent,
                view,
                mapBindings(
                        bindingComponent,
                        view,
                        4,
                        includedLayouts,
                        viewsWithIds
                )
        );
    }

    private DealFilterBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // Zero observable fields, since no view here is bound to data. The arguments follow the
        // parent's order: slot 3 comes first and the root in slot 0 second.
        super(
                bindingComponent,
                root,
                0
                , (AppCompatButton) bindings[3] // filterClearExpectedClosingDateButton
                , (LinearLayout) bindings[0] // container
                , (EditText) bindings[1] // filterDealFromExpectedClosingDate
                , (EditText) bindings[2] // filterDealToExpectedClosingDate
        );


        // bind views
        this.container.setTag(null);

        // root
        setRootTag(root);
        // Leaves the binding marked dirty, so the first scheduled pass runs executeBindings once
        // and clears the flag.
        invalidateAll();
    }

    /**
     * Invalidates all binding expressions and requests a rebind.
     */
    @Override
    public void invalidateAll() {

        synchronized (this) {
            // Any nonzero value counts as pending.
            mDirtyFlags = 1;
        }

        // Asks the framework to schedule executeBindings. The flag set above is what
        // hasPendingBindings reports until that pass runs.
        requestRebind();
    }

    /**
     * @return true while any dirty flag is still set.
     */
    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            return mDirtyFlags != 0;
        }
    }

    /**
     * Clears the dirty flags; this layout has no binding expressions to evaluate.
     */
    @Override
    protected void executeBindings() {

        synchronized (this) {

            mDirtyFlags = 0;
        }
    }
}
