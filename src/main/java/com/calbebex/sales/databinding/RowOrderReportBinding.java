/*
 * Binds an order report row, a RelativeLayout root with an image and five text views. mapBindings
 * fills a seven-slot array, the private constructor casts slots 1 to 6 into the StatusBinding
 * constructor's arguments and keeps slot 0 as rootLayout, and the dirty-flag methods only track
 * whether the first rebind has run, since executeBindings sets no values.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class RowOrderReportBinding extends StatusBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    // views
    private final RelativeLayout rootLayout;

    // Dirty Flag
    private long mDirtyFlags = -1L;

    static {
        INCLUDES = null;

        VIEW_IDS = new SparseIntArray();
        // Slots 1 to 6 must stay below the array size of 7 passed to mapBindings; slot 0 is not
        // listed because it holds the root.
        VIEW_IDS.put(R.id.row_order_report_image_view, 1);
        VIEW_IDS.put(R.id.row_order_report_product_name_text_view, 2);
        VIEW_IDS.put(R.id.row_order_report__prod_qty_title_text_view, 3);
        VIEW_IDS.put(R.id.row_order_report_prod_qty_text_view, 4);
        VIEW_IDS.put(R.id.row_order_report_unit_text_view, 5);
        VIEW_IDS.put(R.id.row_order_report_prod_rate_text_view, 6);
    }

    public RowOrderReportBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, VIEW_IDS));
    }
    private RowOrderReportBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is 1, 4, 3, 6, 2, 5: the image first, then the text views with the
        // quantity, quantity-title, rate, product-name and unit ids.
        super(bindingComponent, root, 0 ,(ImageView) bindings[1] ,(TextView) bindings[4] ,(TextView) bindings[3] ,(TextView) bindings[6] ,(TextView) bindings[2] ,(TextView) bindings[5]);

        rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag of the root layout once mapBindings has located it.
        rootLayout.setTag(null);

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
            // Any nonzero flag counts as pending; executeBindings resets 1L to 0.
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
