/*
 * Binds a stock product row onto SearchFieldBinding's fields: an image inside its own layout, a
 * name, an editable stock quantity and a unit label. The LinearLayout root is kept in a private
 * field, because the parent constructor takes no root view. Views are found once by id; with no
 * variables, binding reduces to clearing dirtyFlags.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class StockProductRowBinding extends SearchFieldBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Five ids in slots 1 to 5 and the root in slot 0 give 6 slots in mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.stock_product_image_view_layout, 1);
        sViewsWithIds.put(R.id.stock_product_image_view, 2);
        sViewsWithIds.put(R.id.stock_product_name_text_view, 3);
        sViewsWithIds.put(R.id.stock_product_stock_edit_text, 4);
        sViewsWithIds.put(R.id.stock_product_unit_text_view, 5);
    }
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout rootView;

    public StockProductRowBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private StockProductRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The image (slot 2) precedes its container layout (slot 1); the order follows
        // SearchFieldBinding's parameters.
        super(bindingComponent, root, 0
            , (com.calbebex.sales.utils.CustomImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Slot 0 is cast to LinearLayout here. Its tag is cleared and this binding is recorded on
        // it before the first bind is scheduled.
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero until executeBindings clears it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
