/*
 * Data-binding class for a sub-order product row: mapBindings gathers the row's views by id into
 * an array once, and the constructor passes them to RowOrderProductDetailBinding, which holds them
 * as fields. No variables are bound, so invalidateAll only sets a dirty flag and requests a
 * rebind. executeBindings then clears the flag without touching any view.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class SubOrderProductBinding extends RowOrderProductDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id maps to its slot in the bindings array; slot 0 is the FrameLayout root, so 12
        // ids plus the root give the array size 13 used below.
        sViewsWithIds.put(R.id.sub_order_prod_image, 1);
        sViewsWithIds.put(R.id.sub_order_prod_name, 2);
        sViewsWithIds.put(R.id.sub_order_prod_discount, 3);
        sViewsWithIds.put(R.id.sub_order_prod_qty, 4);
        sViewsWithIds.put(R.id.sub_order_prod_qty_text_view, 5);
        sViewsWithIds.put(R.id.sub_order_prod_unit, 6);
        sViewsWithIds.put(R.id.sub_order_prod_cross_text_view, 7);
        sViewsWithIds.put(R.id.sub_order_prod_rate_text_view, 8);
        sViewsWithIds.put(R.id.sub_order_prod_total, 9);
        sViewsWithIds.put(R.id.sub_order_sub_product_text_view, 10);
        sViewsWithIds.put(R.id.order_prod_remark, 11);
        sViewsWithIds.put(R.id.order_view, 12);
    }

    // views
    @NonNull
    private final FrameLayout rootLayout;

    public SubOrderProductBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private SubOrderProductBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order RowOrderProductDetailBinding's constructor declares:
        // remark, order view, cross text, discount, image, name, quantity scroll view, quantity
        // text, rate, total, unit and sub-product text. Casts must match the layout's view types,
        // and reordering the arguments would put views into the wrong superclass fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.HorizontalScrollView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            );
        // The root's own tag is cleared, and setRootTag then records this binding on the root
        // view.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Runs on each rebind; with no bound expressions there is nothing to apply, so clearing the
     * flag is the whole job.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }
    /**
     * True between invalidateAll and the next executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
