/*
 * Connects an item-entry form layout to ItemFormBinding. The constructor walks the inflated view
 * tree once, collects fourteen views into an index-keyed array, and hands them to the superclass
 * fields. The layout has no bound values and no included layouts, so the dirty flag is the only
 * state. invalidateAll sets the flag and asks for a rebind, executeBindings only clears it, and
 * hasPendingBindings reports whether it is nonzero.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import in.calbebex.sales.R;

public class AddNewProductBinding extends ItemFormBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps each layout view id to its slot in the array returned by mapBindings. Slot 0 is not
     * listed here; it is the NestedScrollView passed to the superclass as scrollView.
     */
    private static final SparseIntArray viewIdToIndex;

    static {
        includedLayouts = null;
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.content_account_add_new, 1);
        viewIdToIndex.put(R.id.add_new_product_name_text_input_layout, 2);
        viewIdToIndex.put(R.id.add_new_product_name_edit_text, 3);
        viewIdToIndex.put(R.id.add_new_product_price_text_input_layout, 4);
        viewIdToIndex.put(R.id.add_new_product_add_price_edit_text, 5);
        viewIdToIndex.put(R.id.add_new_product_discount_text_input_layout, 6);
        viewIdToIndex.put(R.id.add_new_product_add_discount_edit_text, 7);
        viewIdToIndex.put(R.id.add_new_product_tax_text_input_layout, 8);
        viewIdToIndex.put(R.id.add_new_product_add_tax_edit_text, 9);
        viewIdToIndex.put(R.id.add_new_product_quantity_text_input_layout, 10);
        viewIdToIndex.put(R.id.add_new_product_add_quantity_edit_text, 11);
        viewIdToIndex.put(R.id.pc_spinner_hint_text_view, 12);
        viewIdToIndex.put(R.id.add_new_product_unit_spinner, 13);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces it with 0x1
     * before the object is returned.
     */
    private long dirtyFlags = -1L;

    public AddNewProductBinding(DataBindingComponent bindingComponent, View root) {
        // 14 is the array length, one more than the highest slot (13) in viewIdToIndex. A new view
        // id needs a new slot and a larger count here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includedLayouts, viewIdToIndex));
    }

    private AddNewProductBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes views in its own parameter order, not slot order; for example, slot
        // 7, the discount edit text, comes first. Moving a slot in viewIdToIndex means changing
        // the matching cast here. The 0 is passed as the local field count.
        super(bindingComponent
                , root
                , 0
                , (TextInputEditText) bindings[7]
                , (TextInputEditText) bindings[5]
                , (TextInputEditText) bindings[11]
                , (TextInputEditText) bindings[9]
                , (TextInputLayout) bindings[6]
                , (TextInputEditText) bindings[3]
                , (TextInputLayout) bindings[2]
                , (NestedScrollView) bindings[0]
                , (TextInputLayout) bindings[4]
                , (TextInputLayout) bindings[10]
                , (TextInputLayout) bindings[8]
                , (AppCompatSpinner) bindings[13]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[12]);
        // Clears the tag on the root scroll view that was used to locate it while the views were
        // mapped.
        this.scrollView.setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound in this layout, so a pass only resets the flag. The lock keeps the
            // reset ordered with invalidateAll called from another thread.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is 1 << 0, the bit just above a local field count of 0. It keeps
            // hasPendingBindings true until the next executeBindings.
            this.dirtyFlags = 0x1L;
        }
        // Scheduled after the flag is written, so the later pass sees it set.
        requestRebind();
    }
}
