/*
 * Binds a confirmation row that includes one horizontal-line layout. The public constructor has
 * mapBindings fill a fifteen-slot array: slot 0 the root, slot 1 the included line binding, and
 * slots 2 to 14 the ids in VIEW_IDS. The private constructor passes thirteen of these slots to the
 * HeaderBinding constructor and keeps the root and the included binding itself. Each dirty-flag
 * method also forwards to the included binding, so a rebind, invalidation or pending check covers
 * both.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class SubConfirmBinding extends HeaderBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    // views
    private final RootViewBinding viewHorizontalLine;
    private final LinearLayout rootLayout;

    // Dirty Flag
    private long mDirtyFlags = -1L;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(15);
        // The root, slot 0, includes view_horizontal_line, whose binding is placed in slot 1.
        INCLUDES.setIncludes(0, new String[]{"view_horizontal_line"},  new int[]{1}, new int[] {R.layout.view_horizontal_line});

        VIEW_IDS = new SparseIntArray();
        // Thirteen ids fill slots 2 to 14; with the root and the include, that makes the 15 slots
        // passed to mapBindings.
        VIEW_IDS.put(R.id.sub_confirm_name_and_stock_layout, 2);
        VIEW_IDS.put(R.id.sub_confirm_code_text_view, 3);
        VIEW_IDS.put(R.id.sub_confirm_name_scroll_view, 4);
        VIEW_IDS.put(R.id.sub_confirm_name_text_view, 5);
        VIEW_IDS.put(R.id.sub_confirm_rate_layout, 6);
        VIEW_IDS.put(R.id.sub_confirm_product_qty_text_view, 7);
        VIEW_IDS.put(R.id.sub_confirm_prod_unit, 8);
        VIEW_IDS.put(R.id.sub_confirm_product_cross_text_view, 9);
        VIEW_IDS.put(R.id.sub_confirm_rate_text_view, 10);
        VIEW_IDS.put(R.id.sub_confirm_discount_text_view, 11);
        VIEW_IDS.put(R.id.sub_confirm_delete_button, 12);
        VIEW_IDS.put(R.id.sub_confirm_amount_text_view, 13);
        VIEW_IDS.put(R.id.sub_confirm_multi_unit_text_view, 14);
    }

    public SubConfirmBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, INCLUDES, VIEW_IDS));
    }
    private SubConfirmBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is 13, 3, 12, 11, 14, 2, 4, 5, 8, 9, 7, 6, 10: for example slot 13, the
        // amount id, is the first argument, and slot 12, the delete button, is the only
        // ImageButton. Slots 4 and 6 are both cast to HorizontalScrollView, so their positions
        // must not be swapped.
        super(bindingComponent, root, 0 ,(TextView) bindings[13] ,(TextView) bindings[3] ,(ImageButton) bindings[12] ,(TextView) bindings[11] ,(AppCompatTextView) bindings[14] ,(RelativeLayout) bindings[2] ,(HorizontalScrollView) bindings[4] ,(TextView) bindings[5] ,(TextView) bindings[8] ,(TextView) bindings[9] ,(TextView) bindings[7] ,(HorizontalScrollView) bindings[6] ,(TextView) bindings[10]);

        viewHorizontalLine = (RootViewBinding) bindings[1];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.viewHorizontalLine);

        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);

        setRootTag(root);
        // Marks this binding and the included line binding dirty and schedules the first rebind.
        invalidateAll();
    }
    @Override
    protected void executeBindings () {
        synchronized ( this ) {
            mDirtyFlags = 0L;
        }

        // The included binding is rebound only after this binding's own flag has been cleared.
        ViewDataBinding.executeBindingsOn(viewHorizontalLine);
    }
    @Override
    public void invalidateAll () {
        synchronized ( this ) {
            mDirtyFlags = 1L;
        }

        // Invalidating the included binding too makes the next rebind refresh both.
        viewHorizontalLine.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings () {
        synchronized ( this ) {
            if ( mDirtyFlags != 0L ) {
                return true;
            }
        }
        // A pending change in the included line binding also makes this binding report pending
        // work.
        if ( viewHorizontalLine.hasPendingBindings() ) {
            return true;
        }
        return false;
    }
}
