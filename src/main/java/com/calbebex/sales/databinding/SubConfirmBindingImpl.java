/*
 * Binds a product confirmation row made of a FrameLayout root, an included horizontal line and
 * thirteen id'd views. mapBindings fills 15 slots, using the include table for slot 1 and the id
 * table for slots 2 to 14. The private constructor passes slots 2 to 14 to TitleBarBinding and
 * keeps the root and the line binding in private fields. Each dirty-flag method handles its own
 * flag and then forwards to the line binding, so the line rebinds whenever this row does.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class SubConfirmBindingImpl extends TitleBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts subConfirmIncludes;
    @Nullable
    private static final SparseIntArray subConfirmViewsWithIds;
    // views
    @NonNull
    private final FrameLayout rootLayout;
    /**
     * Private, so code holding a TitleBarBinding cannot reach the line; only this class drives it.
     */
    @NonNull
    private final RootViewBinding horizontalLine;
    // variables
    private long subConfirmDirtyFlags = -1L;

    static {
        // Size 15 matches the mapBindings array. Index 0 places the include directly under the
        // root, and its binding lands in slot 1.
        subConfirmIncludes = new ViewDataBinding.IncludedLayouts(15);
        subConfirmIncludes.setIncludes(0, new String[]{"view_horizontal_line"}, new int[]{1}, new int[]{R.layout.view_horizontal_line});
        subConfirmViewsWithIds = new SparseIntArray();
        subConfirmViewsWithIds.put(R.id.sub_confirm_image_view_layout, 2);
        subConfirmViewsWithIds.put(R.id.sub_confirm_image_view, 3);
        subConfirmViewsWithIds.put(R.id.sub_confirm_name_text_view, 4);
        subConfirmViewsWithIds.put(R.id.sub_order_prod_qty, 5);
        subConfirmViewsWithIds.put(R.id.sub_confirm_product_qty_text_view, 6);
        subConfirmViewsWithIds.put(R.id.sub_confirm_prod_unit, 7);
        subConfirmViewsWithIds.put(R.id.sub_confirm_product_cross_text_view, 8);
        subConfirmViewsWithIds.put(R.id.sub_confirm_rate_text_view, 9);
        subConfirmViewsWithIds.put(R.id.sub_confirm_discount_text_view, 10);
        subConfirmViewsWithIds.put(R.id.sub_confirm_delete_button, 11);
        subConfirmViewsWithIds.put(R.id.sub_confirm_multi_unit, 12);
        subConfirmViewsWithIds.put(R.id.sub_confirm_remark_text_view, 13);
        subConfirmViewsWithIds.put(R.id.sub_confirm_amount_text_view, 14);
    }

    public SubConfirmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, subConfirmIncludes, subConfirmViewsWithIds));
    }

    private SubConfirmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows TitleBarBinding's parameters, not slot order. Most fields are named after
        // the id of the view they get; subtitleText gets the discount view.
        super(bindingComponent, root, 0
                , (TextView) bindings[14]
                , (ImageButton) bindings[11]
                , (TextView) bindings[9]
                , (ImageView) bindings[3]
                , (LinearLayout) bindings[2]
                , (AppCompatTextView) bindings[12]
                , (TextView) bindings[4]
                , (TextView) bindings[13]
                , (TextView) bindings[8]
                , (TextView) bindings[6]
                , (TextView) bindings[10]
                , (TextView) bindings[7]
                , (HorizontalScrollView) bindings[5]
        );
        // The line binding must be read from slot 1 and registered before invalidateAll runs,
        // because invalidateAll calls into it and would hit null otherwise.
        this.horizontalLine = (RootViewBinding) bindings[1];
        setContainedBinding(this.horizontalLine);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.subConfirmDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this row's own flag is zero; the answer then comes from the line
        // binding.
        return this.horizontalLine.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.subConfirmDirtyFlags = 1L;
        }
        // The child is invalidated first, so the rebind requested next finds it dirty too.
        this.horizontalLine.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.subConfirmDirtyFlags = 0;
        }
        // Runs after the flag is cleared and outside the lock, so the child's lock is never taken
        // while this one is held.
        ViewDataBinding.executeBindingsOn(this.horizontalLine);
    }
}
