/*
 * Binds a LinearLayout with minimum and maximum price inputs and a clear button onto
 * DualInputButtonsBinding's fields. Views are located once by id and handed to the parent. Because
 * no variables are bound, the binding then only tracks a pending-rebind flag.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class FilterPriceBinding extends DualInputButtonsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Three ids fill slots 1 to 3 and slot 0 is the root, so mapBindings is asked for 4.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.filter_minimum_price, 1);
        sViewsWithIds.put(R.id.filter_maximum_price, 2);
        sViewsWithIds.put(R.id.filter_clear_price_button, 3);
    }
    /**
     * Every bit is set until the constructor's invalidateAll replaces it with 0x1.
     */
    private long dirtyFlags = -1L;

    public FilterPriceBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FilterPriceBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The button from slot 3 comes first, then maximum price (slot 2) before minimum price
        // (slot 1), then the LinearLayout from slot 0. This matches the parent's parameters rather
        // than the slot order.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears buttonContainer's tag and records this binding on the root before invalidateAll
        // schedules the first bind.
        this.buttonContainer.setTag(null);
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
