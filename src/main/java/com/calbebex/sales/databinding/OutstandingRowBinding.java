/*
 * Binds a bill row: bill number, date, overdue days, bill and pending amounts with their titles, a
 * quantity symbol and a quantity edit text. These sit in a RelativeLayout under a FrameLayout
 * root. The public constructor runs mapBindings over 13 slots keyed by VIEW_ID_MAP. The private
 * constructor casts each slot to the view type that the FormRowBinding superclass expects. No
 * expressions are bound, so the dirty-flag methods only track whether a rebind was requested.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class OutstandingRowBinding extends FormRowBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_ID_MAP;
    /**
     * Root view from slot 0. It is kept here because the superclass constructor does not take it.
     */
    private final FrameLayout rootLayout;
    private long dirtyFlags = -1;

    static {
        INCLUDES = null;
        VIEW_ID_MAP = new SparseIntArray();
        // Slots 1 to 12 must line up with the bindings[] indices in the private constructor. For
        // example, pb_bill_no goes to slot 2, which is passed as the sixth view argument to the
        // superclass.
        VIEW_ID_MAP
                .put(R.id.outstanding_row_detail_layout, 1);
        VIEW_ID_MAP.put(R.id.pb_bill_no, 2);
        VIEW_ID_MAP.put(R.id.pb_bill_date, 3);
        VIEW_ID_MAP.put(R.id.pb_overdue_days, 4);
        VIEW_ID_MAP.put(R.id.pb_bill_amount_view, 5);
        VIEW_ID_MAP.put(R.id.pb_bill_amount_title, 6);
        VIEW_ID_MAP.put(R.id.pb_bill_amount_text, 7);
        VIEW_ID_MAP.put(R.id.pb_pending_amount_view,
                8);
        VIEW_ID_MAP.put(R.id.pb_pending_amount_title,
                9);
        VIEW_ID_MAP.put(R.id.pb_pending_amount_text,
                10);
        VIEW_ID_MAP.put(R.id.pb_qty_symbol, 11);
        VIEW_ID_MAP.put(R.id.pb_qty_edit_text, 12);
    }


    public OutstandingRowBinding(androidx.databinding.DataBindingComponent
                                         bindingComponent, View root) {

        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 13, INCLUDES, VIEW_ID_MAP));
    }

    private OutstandingRowBinding(androidx.databinding.DataBindingComponent
                                          bindingComponent,
                                  View root,
                                  Object[] bindings) {

        // The arguments follow the superclass parameter order, not slot order, which is why the
        // indices jump around. Each cast must match both the view type in the layout and the
        // parameter type, or a ClassCastException is thrown during construction.
        super(bindingComponent, root, 0,
                (RelativeLayout) bindings[1],
                (AppCompatTextView) bindings[7], (AppCompatTextView)
                        bindings[6], (LinearLayout) bindings[5],
                (AppCompatTextView) bindings[3],
                (AppCompatTextView) bindings[2],
                (AppCompatTextView)
                        bindings[4], (AppCompatTextView) bindings[10],
                (AppCompatTextView) bindings[9],
                (LinearLayout) bindings[8],
                (AppCompatEditText) bindings[12], (AppCompatTextView)
                        bindings[11]);

        rootLayout = (FrameLayout) bindings[0];
        // Clears the data-binding tag on the root layout now that mapping has found it.
        rootLayout.setTag(null);

        setRootTag(root);
        // Sets the dirty flag and requests the first rebind.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {

        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }


}
