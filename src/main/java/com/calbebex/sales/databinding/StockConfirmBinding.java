/*
 * Binds a stock confirmation row. A code, name and stock text, an image with its layout, a delete
 * ImageButton and a name-and-stock layout go to the ContentHeaderBinding base. The root
 * LinearLayout and an included horizontal line binding are kept privately. Each of invalidateAll,
 * hasPendingBindings and executeBindings handles this binding's own flag and then forwards to the
 * included line binding, so both are invalidated, reported and rebound together.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class StockConfirmBinding extends ContentHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The include tagged view_horizontal_line inside root slot 0 is bound into slot 1, so
        // bindings[1] holds a RootViewBinding, not a view.
        sIncludes.setIncludes(0,
            new String[] {"view_horizontal_line"},
            new int[] {1},
            new int[] {R.layout.view_horizontal_line});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stock_confirm_image_view_layout, 2);
        sViewsWithIds.put(R.id.stock_confirm_image_view, 3);
        sViewsWithIds.put(R.id.stock_confirm_name_and_stock_layout, 4);
        sViewsWithIds.put(R.id.stock_confirm_code_text_view, 5);
        sViewsWithIds.put(R.id.stock_confirm_name_text_view, 6);
        sViewsWithIds.put(R.id.stock_confirm_stock_text_view, 7);
        sViewsWithIds.put(R.id.stock_confirm_delete_button, 8);
    }
    // pending rebind flags; -1 marks everything dirty
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RootViewBinding horizontalLine;
    @NonNull
    private final LinearLayout rootLayout;

    public StockConfirmBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private StockConfirmBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base's parameter order: the code text comes from slot 5, the delete
        // button from 8, the image from 3, and the image layout from 2. The name-and-stock layout
        // comes from 4, the name from 6 and the stock from 7.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.horizontalLine = (RootViewBinding) bindings[1];
        // Registers the included line as contained in this binding, so its rebind requests go
        // through this parent.
        setContainedBinding(this.horizontalLine);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        horizontalLine.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (horizontalLine.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(horizontalLine);
    }
}
