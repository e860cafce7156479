/*
 * Wraps an inflated screen with an app bar, a toolbar, a view pager and two linear layouts under a
 * CoordinatorLayout root. mapBindings fills six slots from viewIds, and the private constructor
 * casts them into AppBarPagerBinding's constructor and marks the binding dirty. There are no
 * variables or includes, so the dirty flag only records a requested rebind, which executeBindings
 * clears without updating views.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import in.calbebex.sales.R;

public class ProductDetailBinding extends AppBarPagerBinding {

    @Nullable
    private final static ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private final static SparseIntArray viewIds;

    static {
        // Slots 1 to 5 follow the root at slot 0, giving the six slots passed to mapBindings;
        // includes is null because nothing is included.
        final SparseIntArray sparseIntArray = new SparseIntArray();
        sparseIntArray.put(R.id.product_detail_appbar_layout, 1);
        sparseIntArray.put(R.id.product_detail_viewpager, 2);
        sparseIntArray.put(R.id.pager_container, 3);
        sparseIntArray.put(R.id.product_detail_toolbar, 4);
        sparseIntArray.put(R.id.product_detail_description_layout, 5);
        viewIds = sparseIntArray;
    }

    /**
     * Holds every bit set until the constructor's invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    public ProductDetailBinding(@NonNull final DataBindingComponent bindingComponent,
                                @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes,
                viewIds));
    }

    private ProductDetailBinding(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // The 0 is the local field count, which puts the invalidate-all bit at 1; casts follow
        // AppBarPagerBinding's parameter order.
        super(bindingComponent, root
                , 0
                // root view
                , (CoordinatorLayout) bindings[0]
                // pager_container
                , (LinearLayout) bindings[3]
                // product_detail_appbar_layout
                , (AppBarLayout) bindings[1]
                // product_detail_description_layout
                , (LinearLayout) bindings[5]
                // product_detail_toolbar
                , (Toolbar) bindings[4]
                // product_detail_viewpager
                , (ViewPager) bindings[2]
        );
        // Clears the plain tag on coordinatorLayout before setRootTag attaches this binding to the
        // root.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
