/*
 * Finds the child views of an inflated sub-product layout and passes them to the
 * RowProductLayoutGridBinding constructor. The public constructor runs ViewDataBinding.mapBindings
 * over the view tree into a 20-slot array, placing each id listed in sViewsWithIds at its slot.
 * The private constructor then casts slots 1 to 19 to widget types in the order the parent
 * constructor expects, keeps slot 0 as the root LinearLayout, tags the root and calls
 * invalidateAll. The dirty flag is the only state: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class SubProductBinding extends RowProductLayoutGridBinding{

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Each id gets a fixed slot from 1 to 19; the private constructor reads the same numbers, so
     * changing one here means changing its cast there too.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sub_product_image_view_layout, 1);
        sViewsWithIds.put(R.id.sub_product_image_view, 2);
        sViewsWithIds.put(R.id.sub_product_is_new_image_view, 3);
        sViewsWithIds.put(R.id.offer_text_frame_layout, 4);
        sViewsWithIds.put(R.id.sub_product_offer_discount_text_view, 5);
        sViewsWithIds.put(R.id.sub_product_name_text_view, 6);
        sViewsWithIds.put(R.id.sub_product_rate_discount_layout, 7);
        sViewsWithIds.put(R.id.sub_product_rate_edit_text, 8);
        sViewsWithIds.put(R.id.sub_product_discount_edit_text, 9);
        sViewsWithIds.put(R.id.sub_product_quantity_layout, 10);
        sViewsWithIds.put(R.id.sub_product_quantity_edit_text, 11);
        sViewsWithIds.put(R.id.sub_product_unit_text_view, 12);
        sViewsWithIds.put(R.id.sub_product_unit_spinner, 13);
        sViewsWithIds.put(R.id.sub_product_stock_text_view, 14);
        sViewsWithIds.put(R.id.sub_product_bundle_qty_layout, 15);
        sViewsWithIds.put(R.id.sub_product_bundle_qty_text_view, 16);
        sViewsWithIds.put(R.id.sub_product_amount_text_view, 17);
        sViewsWithIds.put(R.id.sub_product_tax_text_view, 18);
        sViewsWithIds.put(R.id.sub_product_remark_edit_text, 19);
    }

    private final LinearLayout rootLayout;

    /**
     * Overwritten with 1 by the invalidateAll call in the constructor; touched only inside
     * synchronized blocks so the long is written whole and seen by other threads.
     */
    private long dirtyFlags = -1L;

    public SubProductBinding(androidx.databinding.DataBindingComponent compo, View view) {
        // 20 is the highest slot, 19, plus one for the root at slot 0.
        this(compo, view, mapBindings(compo, view, 20, sIncludes, sViewsWithIds));
    }

    private SubProductBinding(androidx.databinding.DataBindingComponent compo, View view, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. For example,
        // slot 4 (the offer frame) goes first and slot 17 second. A view whose class does not
        // match its cast throws ClassCastException here, and an id absent from the layout leaves
        // its slot null, which the cast passes through.
        super(compo, view, 0, (FrameLayout) bindings[4],
                (TextView) bindings[17], (LinearLayout) bindings[15],
                (TextView) bindings[16], (EditText) bindings[9],
                (ImageView) bindings[2], (RelativeLayout) bindings[1],
                (ImageView) bindings[3], (TextView) bindings[6],
                (AppCompatTextView) bindings[5], (EditText) bindings[11],
                (LinearLayout) bindings[10], (LinearLayout) bindings[7],
                (EditText) bindings[8], (EditText) bindings[19],
                (TextView) bindings[14], (TextView) bindings[18],
                (AppCompatSpinner) bindings[13], (TextView) bindings[12]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        // Stores this binding on the root view so the binding can later be fetched from the view.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this){
            dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this){
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this){
            // True from construction or any invalidateAll until the next executeBindings resets
            // the flag to 0.
            if (dirtyFlags != 0){
                return true;
            }
        }

        return false;
    }
}
