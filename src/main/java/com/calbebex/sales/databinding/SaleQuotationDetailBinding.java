/*
 * Binds a sale quotation detail screen onto SummaryListBinding's fields. The screen has number,
 * date and name text, an owner row, an attribute list, and a product section with a recycler view,
 * tax view and total amount. It also has a not-available message and a terms section. The
 * CoordinatorLayout root is kept in a private field of its own. Views are found once by id and
 * cast into the parent's order. Since no variables are bound, a pending-bind flag is the only
 * state.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class SaleQuotationDetailBinding extends SummaryListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Thirteen ids fill slots 1 to 13 and the root takes slot 0, giving the 14 slots passed to
     * mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.sale_quotation_detail_number, 1);
        sViewsWithIds.put(R.id.sale_quotation_detail_date, 2);
        sViewsWithIds.put(R.id.sale_quotation_detail_name, 3);
        sViewsWithIds.put(R.id.sale_quotation_detail_owner_layout, 4);
        sViewsWithIds.put(R.id.sale_quotation_detail_owner_name, 5);
        sViewsWithIds.put(R.id.sale_quotation_attribute_linear_layout, 6);
        sViewsWithIds.put(R.id.sale_quotation_detail_product_view, 7);
        sViewsWithIds.put(R.id.sale_quotation_detail_product_container, 8);
        sViewsWithIds.put(R.id.sale_quotation_detail_product_tax_view, 9);
        sViewsWithIds.put(R.id.sale_quotation_detail_total_amount, 10);
        sViewsWithIds.put(R.id.product_not_available_textview, 11);
        sViewsWithIds.put(R.id.sale_quotation_detail_tnc_view, 12);
        sViewsWithIds.put(R.id.sale_quotation_detail_tnc_textview, 13);
    }
    /**
     * -1L sets all bits, so a bind is reported pending until executeBindings runs; invalidateAll
     * narrows it to 0x1.
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;

    public SaleQuotationDetailBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private SaleQuotationDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow SummaryListBinding's parameters, not slot order. The not-available text
        // from slot 11 comes first and the attribute layout from slot 6 second. Then come date,
        // name and number from slots 2, 3 and 1, ending with the total amount from slot 10.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[10]
            );
        // The root in slot 0 is not among the parent's parameters, so it is cast and kept here.
        // Its tag is then cleared and this binding is recorded on the root.
        this.rootView = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no variables to apply, so resetting the flags is all the bind does.
            dirtyFlags = 0;
        }
    }
}
