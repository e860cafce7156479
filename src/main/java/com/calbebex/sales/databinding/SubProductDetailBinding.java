/*
 * Maps the sub-product detail panel, a twenty-slot tree of product text fields and the row layouts
 * that hold them, onto ExpenseSummaryLayoutBinding. sViewsWithIds gives each ID-bearing view its
 * slot, mapBindings fills the array from the inflated root, and the private constructor casts the
 * slots into the superclass's parameter order. The three overrides share mDirtyFlags under the
 * instance lock: invalidateAll raises it and requests a rebind, hasPendingBindings reports it, and
 * executeBindings clears it without writing into the views.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

/**
 * Binds the sub-product detail panel. The root LinearLayout is the superclass field headerLayout.
 */
public class SubProductDetailBinding extends ExpenseSummaryLayoutBinding  {

    /**
     * Null because the panel has no included layouts, so slots are filled only from the ID table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Numbers 1 to 19 are each used once. Six fields have a row layout numbered just before
        // their text view; for example, the category layout is 6 and the category name is 7.
        sViewsWithIds.put(R.id.sub_product_detail_prod_code, 1);
        sViewsWithIds.put(R.id.sub_product_detail_prod_name, 2);
        sViewsWithIds.put(R.id.sub_product_detail_prod_final_amount, 3);
        sViewsWithIds.put(R.id.sub_product_detail_prod_original_amount, 4);
        sViewsWithIds.put(R.id.sub_product_detail_prod_discount, 5);
        sViewsWithIds.put(R.id.sub_product_detail_category_layout, 6);
        sViewsWithIds.put(R.id.sub_product_detail_category_name, 7);
        sViewsWithIds.put(R.id.sub_product_detail_zoho_item_layout, 8);
        sViewsWithIds.put(R.id.sub_product_detail_zoho_item, 9);
        sViewsWithIds.put(R.id.sub_product_detail_en13_code_layout, 10);
        sViewsWithIds.put(R.id.sub_product_detail_en13_code, 11);
        sViewsWithIds.put(R.id.sub_product_detail_brand_layout, 12);
        sViewsWithIds.put(R.id.sub_product_detail_brand, 13);
        sViewsWithIds.put(R.id.sub_product_detail_hsn_code_layout, 14);
        sViewsWithIds.put(R.id.sub_product_detail_hsn_code, 15);
        sViewsWithIds.put(R.id.sub_product_detail_stock_layout, 16);
        sViewsWithIds.put(R.id.sub_product_detail_stock, 17);
        sViewsWithIds.put(R.id.sub_product_detail_stock_unit, 18);
        sViewsWithIds.put(R.id.sub_product_detail_prod_tax, 19);
    }

    // variables
    private long mDirtyFlags = -1L;

    public SubProductDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Twenty slots: the headerLayout root at 0 plus slots 1 to 19.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private SubProductDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Superclass order differs from slot order, so a new field needs its slot cast placed at
        // that field's parameter position. For example, the brand text in slot 13 is the second
        // argument and its row layout in slot 12 is the third. Slot 0 must hold a LinearLayout for
        // the first cast to succeed.
        super(bindingComponent, root, 0,
                    (LinearLayout) bindings[0],
                    (TextView) bindings[13],
                    (LinearLayout) bindings[12],
                    (LinearLayout) bindings[6],
                    (TextView) bindings[7],
                    (TextView) bindings[11],
                    (LinearLayout) bindings[10],
                    (TextView) bindings[15],
                    (LinearLayout) bindings[14],
                    (TextView) bindings[1],
                    (TextView) bindings[5],
                    (TextView) bindings[3],
                    (TextView) bindings[2],
                    (TextView) bindings[4],
                    (TextView) bindings[19],
                    (TextView) bindings[17],
                    (LinearLayout) bindings[16],
                    (TextView) bindings[18],
                    (TextView) bindings[9],
                    (LinearLayout) bindings[8]);
        // headerLayout is the root in slot 0, and its tag is cleared once mapping is done.
        headerLayout.setTag(null);
        // Tags the root with this binding so the binding can be recovered from the view.
        setRootTag(root);
        // The field starts at -1 and this sets it to 0x1, so the panel reports pending work until
        // the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {

        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Uses the lock shared with the writers, so the flag read here reflects the latest invalidate
     * or clear.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No values are bound, so clearing the flag is the full pass.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
