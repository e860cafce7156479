/*
 * Binds a sale quotation row with no variables and no included layouts. mapBindings fills a
 * ten-slot array from the root and the nine ids in VIEW_IDS, and the private constructor passes
 * every slot, cast to a view type, to the RowSaleQuotationBaseBinding constructor. The class
 * declares no view fields of its own, so rootLayout is inherited. The dirty flag only tracks
 * whether the first rebind has run.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class RowSaleQuotationBinding extends RowSaleQuotationBaseBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    // Dirty Flag
    private long mDirtyFlags = -1L;

    static {
        INCLUDES = null;

        // Nine ids fill slots 1 to 9; slot 0 is the root, which brings the array size to 10.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.row_sale_quotation_box_container, 1);
        VIEW_IDS.put(R.id.row_sale_quotation_box_layout, 2);
        VIEW_IDS.put(R.id.row_sale_quotation_upper_layout, 3);
        VIEW_IDS.put(R.id.row_sale_quotation_no, 4);
        VIEW_IDS.put(R.id.row_sale_quotation_status, 5);
        VIEW_IDS.put(R.id.row_sale_quotation_lower_layout, 6);
        VIEW_IDS.put(R.id.row_sale_quotation_account_name, 7);
        VIEW_IDS.put(R.id.row_sale_quotation_amout, 8);
        VIEW_IDS.put(R.id.row_sale_quotation_date, 9);
    }

    public RowSaleQuotationBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, INCLUDES, VIEW_IDS));
    }
    private RowSaleQuotationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in as 0, 7, 8, 1, 2, 9, 6, 4, 5, 3, so the root is the first argument and the
        // upper layout, slot 3, is the last. Each cast must match the class of the view in the
        // inflated layout, or construction fails with ClassCastException.
        super(bindingComponent, root, 0 ,(RelativeLayout) bindings[0] ,(AppCompatTextView) bindings[7] ,(AppCompatTextView) bindings[8] ,(FrameLayout) bindings[1] ,(AppCompatTextView) bindings[2] ,(AppCompatTextView) bindings[9] ,(RelativeLayout) bindings[6] ,(AppCompatTextView) bindings[4] ,(AppCompatTextView) bindings[5] ,(LinearLayout) bindings[3]);

        // rootLayout is inherited and must already be set by the base constructor, or this call
        // throws NullPointerException.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings () {
        synchronized ( this ) {
            mDirtyFlags = 0L;
        }

    }
    @Override
    public void invalidateAll () {
        synchronized ( this ) {
            // Any nonzero flag counts as pending; executeBindings resets it to 0.
            mDirtyFlags = 1L;
        }

        requestRebind();
    }
    @Override
    public boolean hasPendingBindings () {
        synchronized ( this ) {
            if ( mDirtyFlags != 0L ) {
                return true;
            }
        }
        return false;
    }
}
