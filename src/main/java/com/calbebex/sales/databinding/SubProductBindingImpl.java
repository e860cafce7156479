/*
 * Binds a product entry row to LeadFormBinding. The id table spreads image, offer, name, rate,
 * discount, stock, quantity, unit, amount, tax, base-rate and remark views over slots 1 to 18 of a
 * 19-slot array. The private constructor casts each slot to the type the base expects and passes
 * slots 1 to 18 exactly once. It keeps slot 0, the LinearLayout root, in a private field. With no
 * variables or includes, the dirty flag only tracks whether a rebind is pending.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class SubProductBindingImpl extends LeadFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts subProductIncludes = null;
    @Nullable
    private static final SparseIntArray subProductViewsWithIds;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // variables
    private long subProductDirtyFlags = -1L;

    static {
        subProductViewsWithIds = new SparseIntArray();
        // Each value is a unique slot index below 19. For example, sub_product_unit_spinner goes
        // to slot 14, which the constructor casts to AppCompatSpinner.
        subProductViewsWithIds.put(R.id.sub_product_image_view_layout, 1);
        subProductViewsWithIds.put(R.id.sub_product_image_view, 2);
        subProductViewsWithIds.put(R.id.sub_product_is_new_image_view, 3);
        subProductViewsWithIds.put(R.id.offer_text_frame_layout, 4);
        subProductViewsWithIds.put(R.id.sub_product_offer_discount_text_view, 5);
        subProductViewsWithIds.put(R.id.sub_product_name_text_view, 6);
        subProductViewsWithIds.put(R.id.sub_product_rate_discount_layout, 7);
        subProductViewsWithIds.put(R.id.sub_product_rate_edit_text, 8);
        subProductViewsWithIds.put(R.id.sub_product_discount_edit_text, 9);
        subProductViewsWithIds.put(R.id.sub_product_stock_text_view, 10);
        subProductViewsWithIds.put(R.id.sub_product_quantity_layout, 11);
        subProductViewsWithIds.put(R.id.sub_product_quantity_edit_text, 12);
        subProductViewsWithIds.put(R.id.sub_product_unit_text_view, 13);
        subProductViewsWithIds.put(R.id.sub_product_unit_spinner, 14);
        subProductViewsWithIds.put(R.id.sub_product_amount_text_view, 15);
        subProductViewsWithIds.put(R.id.sub_product_tax_text_view, 16);
        subProductViewsWithIds.put(R.id.sub_product_base_qty_rate_text_view, 17);
        subProductViewsWithIds.put(R.id.sub_product_remark_edit_text, 18);
    }

    public SubProductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, subProductIncludes, subProductViewsWithIds));
    }

    private SubProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is LeadFormBinding's, which mixes EditText, TextView and layout arguments. The
        // four EditText slots, 9, 12, 8 and 18, sit apart from one another, so moving one still
        // compiles but feeds a different field.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[4]
                , (TextView) bindings[15]
                , (AppCompatTextView) bindings[17]
                , (EditText) bindings[9]
                , (ImageView) bindings[2]
                , (RelativeLayout) bindings[1]
                , (ImageView) bindings[3]
                , (TextView) bindings[6]
                , (AppCompatTextView) bindings[5]
                , (EditText) bindings[12]
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[7]
                , (EditText) bindings[8]
                , (EditText) bindings[18]
                , (TextView) bindings[10]
                , (TextView) bindings[16]
                , (AppCompatSpinner) bindings[14]
                , (TextView) bindings[13]
        );
        // The root is not passed to the base, so it is cast and stored here before its tag is
        // cleared.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first bind; hasPendingBindings returns true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.subProductDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.subProductDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the flag is reset, since there are no variables to push into the views.
            this.subProductDirtyFlags = 0;
        }
    }
}
