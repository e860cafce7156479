/*
 * Binds a product item view. A RelativeLayout root sits at slot 0 and four id-mapped views fill
 * slots 1 to 4: the detail image, the offer frame, the offer view and the new-product image. There
 * are no includes and no expressions, so the binding holds only a single full-rebind flag.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class ProductItemBinding extends ProfileImageLayout {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.product_detail_image_view, 1);
        sViewsWithIds.put(R.id.offer_text_frame_layout, 2);
        sViewsWithIds.put(R.id.offer_product_image_view, 3);
        sViewsWithIds.put(R.id.new_product_image_view, 4);
    }

    public ProductItemBinding(DataBindingComponent bindingComponent, View root) {
        // 5 slots: the root plus four ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ProductItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, starting with slot 4. Slot 3,
        // offer_product_image_view, is cast to AppCompatTextView, so the layout must declare that
        // view as a text view.
        super(bindingComponent, root, 0,
                (ImageView) bindings[4],
                (AppCompatTextView) bindings[3],
                (FrameLayout) bindings[2],
                (RelativeLayout) bindings[0],
                (ImageView) bindings[1]);
        this.mDirtyFlags = -1;
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the full-rebind bit because the local field count is 0.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
}
