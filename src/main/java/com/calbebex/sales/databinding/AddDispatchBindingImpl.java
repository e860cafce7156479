/*
 * Binds the add-dispatch form layout to typed view fields. A static table gives each view id a
 * slot in a 15-entry array, the public constructor has mapBindings fill that array from the
 * inflated tree, and the private constructor hands the typed views to FormBaseBinding. The
 * included toolbar is the only nested binding. Rebinding, the pending check and invalidation each
 * work on this class's own flags and then pass to the toolbar binding. Build it through the public
 * constructor, because the private one expects an array already filled in slot order.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import in.calbebex.sales.R;

public class AddDispatchBindingImpl extends FormBaseBinding {

    private static final IncludedLayouts sIncludes;

    static {
        // Slot 0 is the root layout and the toolbar include is nested in it at slot 1. The id
        // table below supplies slots 2 to 14, giving 15 slots in all.
        sIncludes = new IncludedLayouts(15);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
    }

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.add_dispatch_date_til, 2);
        sViewsWithIds.put(R.id.add_dispatch_date_et, 3);
        sViewsWithIds.put(R.id.add_dispatch_code_til, 4);
        sViewsWithIds.put(R.id.add_dispatch_code_et, 5);
        sViewsWithIds.put(R.id.add_dispatch_invoice_no_til, 6);
        sViewsWithIds.put(R.id.add_dispatch_invoice_no_et, 7);
        sViewsWithIds.put(R.id.add_dispatch_invoice_date_til, 8);
        sViewsWithIds.put(R.id.add_dispatch_invoice_date_et, 9);
        sViewsWithIds.put(R.id.add_dispatch_transport_spinner, 10);
        sViewsWithIds.put(R.id.add_dispatch_attribute_view, 11);
        sViewsWithIds.put(R.id.add_dispatch_product_recycler_view, 12);
        sViewsWithIds.put(R.id.add_dispatch_product_not_available_textview, 13);
        sViewsWithIds.put(R.id.add_dispatch_progress_bar, 14);
    }

    /**
     * Every bit is set at construction, so hasPendingBindings reports true until the first
     * executeBindings clears the flags.
     */
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public AddDispatchBindingImpl(DataBindingComponent bindingComponent,
                                  View root) {
        // The mapping call sits inside this(...) because the array must exist before the
        // superclass constructor runs, and that call has to come first.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15,
                sIncludes, sViewsWithIds));
    }

    private AddDispatchBindingImpl(DataBindingComponent bindingComponent,
                                   View root, Object[] bindings) {
        // The 1 is the local field count, one for the nested toolbar binding. Each cast must match
        // the slot its id was given above; for example, slot 11 is the attribute LinearLayout.
        super(bindingComponent, root, 1,
                (LinearLayout) bindings[11],
                (TextInputEditText) bindings[5],
                (TextInputLayout) bindings[4],
                (TextInputEditText) bindings[3],
                (TextInputLayout) bindings[2],
                (TextInputEditText) bindings[9],
                (TextInputLayout) bindings[8],
                (TextInputEditText) bindings[7],
                (TextInputLayout) bindings[6],
                (TextView) bindings[13],
                (RecyclerView) bindings[12],
                (ProgressBar) bindings[14],
                (ToolbarBinding) bindings[1],
                (Spinner) bindings[10]
        );
        // Makes this binding the container of the toolbar binding, so the toolbar's rebind
        // requests go through this binding instead of being scheduled on their own.
        this.setContainedBinding(toolbar);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root view, since that tag is only
        // needed during mapping.
        rootLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock before the child runs, so an invalidation that
            // arrives during the toolbar pass sets them again and stays pending.
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }   @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With one local field at bit 0, the value 2 is 1 << 1, the bit that marks the whole
            // binding as stale.
            dirtyFlags = 2;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

}
