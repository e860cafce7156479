/*
 * Binds a row for outstanding entries and passes its views to the OrderDetailBinding parent. The
 * FrameLayout root holds a company section, a detail section, number and due-date groups, and
 * title/value text pairs for date, amount and pending amount. The constructor maps 17 slots, hands
 * them over in the parent's parameter order, clears the root's tag, tags the root and marks the
 * binding dirty. No expression is bound, so the dirty flag only records a requested rebind.
 * invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class OutstandingRowBindingImpl extends OrderDetailBinding {

    // views
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 1 to 16 follow the order of these puts. Each index is cast again in the
        // constructor, so adding or moving an id means changing both places.
        viewsWithIds.put(R.id.outstanding_row_company_layout, 1);
        viewsWithIds.put(R.id.outstanding_row_company_name, 2);
        viewsWithIds.put(R.id.outstanding_row_total, 3);
        viewsWithIds.put(R.id.outstanding_row_detail_layout, 4);
        viewsWithIds.put(R.id.outstanding_row_no_layout, 5);
        viewsWithIds.put(R.id.outstanding_row_no_title, 6);
        viewsWithIds.put(R.id.outstanding_row_no, 7);
        viewsWithIds.put(R.id.outstanding_row_due_date_layout, 8);
        viewsWithIds.put(R.id.outstanding_row_due_days, 9);
        viewsWithIds.put(R.id.outstanding_row_due_date, 10);
        viewsWithIds.put(R.id.outstanding_row_date_title, 11);
        viewsWithIds.put(R.id.outstanding_row_date_text, 12);
        // Each title/value pair takes neighbouring slots, title first: amount uses 13 and 14, and
        // pending amount uses 15 and 16.
        viewsWithIds.put(R.id.outstanding_row_amount_title, 13);
        viewsWithIds.put(R.id.outstanding_row_amount_text, 14);
        viewsWithIds.put(R.id.outstanding_row_pending_amount_title, 15);
        viewsWithIds.put(R.id.outstanding_row_pending_amount_text, 16);
    }

    // dirty flag
    private  long mDirtyFlags = -1L;

    public OutstandingRowBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View view
    ) {
        // Seventeen slots: the root plus sixteen ids. Every index cast in the constructor must be
        // below 17.
        this(
                bindingComponent,
                view,
                mapBindings(
                        bindingComponent,
                        view,
                        17,
                        includedLayouts,
                        viewsWithIds
                )
        );
    }

    private OutstandingRowBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // The arguments follow the parent's parameter order, not slot order. First come slot 14
        // (amount text), then 13 and 1, and the root from slot 0 is the fourteenth argument.
        super(
                bindingComponent,
                root,
                0
                , (TextView) bindings[14] // outstandingRowAmountText
                , (TextView) bindings[13] // outstandingRowAmountTitle
                , (RelativeLayout) bindings[1] // outstandingRowCompanyLayout
                , (TextView) bindings[2] // outstandingRowCompanyName
                , (TextView) bindings[12] // outstandingRowDateText
                , (TextView) bindings[11] // outstandingRowDateTitle
                , (RelativeLayout) bindings[4] // outstandingRowDetailLayout
                , (AppCompatTextView) bindings[10] // outstandingRowDueDate
                , (LinearLayout) bindings[8] // outstandingRowDueDateLayout
                , (AppCompatTextView) bindings[9] // outstandingRowDueDays
                , (AppCompatTextView) bindings[7] // outstandingRowNo
                , (LinearLayout) bindings[5] // outstandingRowNoLayout
                , (AppCompatTextView) bindings[6] // outstandingRowNoTitle
                , (FrameLayout) bindings[0] // imageContainer
                , (TextView) bindings[16] // outstandingRowPendingAmountText
                , (TextView) bindings[15] // outstandingRowPendingAmountTitle
                , (TextView) bindings[3] // outstandingRowTotal
        );


        // bind views
        this.imageContainer.setTag(null);

        // root
        setRootTag(root);
        // Marks the row dirty, so the first scheduled pass runs executeBindings and clears the
        // flag.
        invalidateAll();
    }

    /**
     * Invalidates all binding expressions and requests a rebind.
     */
    @Override
    public void invalidateAll() {

        synchronized (this) {
            // Any nonzero value reads as pending.
            mDirtyFlags = 1;
        }

        requestRebind();
    }

    /**
     * @return true while any dirty flag is still set.
     */
    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            // The flag is read under the lock that guards its writes in invalidateAll and
            // executeBindings.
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
