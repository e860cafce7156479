/*
 * Binds a filter dialog with a radio group, two radio buttons, a clear button and a root
 * LinearLayout. The public constructor walks the inflated tree with mapBindings, which uses
 * VIEW_ID_MAP to put each view into a five-element array. The private constructor then casts those
 * slots into the superclass fields. dirtyFlags only records whether a rebind is pending, and
 * executeBindings only clears it, because this layout binds no expressions.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class FilterSalesTypeBinding extends RadioGroupDialogBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_ID_MAP;
    /**
     * Starts at -1, with every bit set, so the binding reads as dirty even before invalidateAll
     * narrows it to a single bit.
     */
    private long dirtyFlags = -1;

    static {
        INCLUDES = null;
        VIEW_ID_MAP = new SparseIntArray();
        // Each slot number must match the index that the private constructor casts. Slot 0, cast
        // to the root LinearLayout, has no id entry here.
        VIEW_ID_MAP.put(R.id.filter_sales_type_radio_group, 1);
        VIEW_ID_MAP.put(R.id.filter_sales_type_primary_radio_button, 2);
        VIEW_ID_MAP.put(R.id.filter_sales_type_secondary_radio_button, 3);
        VIEW_ID_MAP.put(R.id.filter_clear_sales_type_button, 4);
    }

    public FilterSalesTypeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_ID_MAP));
    }

    private FilterSalesTypeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                   Object[] bindings) {

        super(bindingComponent, root, 0, (AppCompatButton) bindings[4],
                (LinearLayout) bindings[0],
                (RadioButton) bindings[2], (RadioGroup) bindings[1],
                (RadioButton) bindings[3]);

        // Clears the tag that data binding used to find the root view during mapping, which leaves
        // the view's tag free for other use.
        buttonLayout.setTag(null);

        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind, so hasPendingBindings returns
        // true until executeBindings runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {

        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }


}
