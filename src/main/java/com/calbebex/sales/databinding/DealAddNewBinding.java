/*
 * Builds a three-slot binding for a root linear layout that holds two included layouts, a toolbar
 * and a content layout, and no id-mapped views. The constructors hand the child bindings to the
 * superclass, keep the root in a private field, clear its tag and register the children. Every
 * later call to invalidateAll, hasPendingBindings or executeBindings is passed on to emptyState
 * and progressState in a fixed order after dirtyFlags is handled.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class DealAddNewBinding extends BaseLayoutBinding  {

    /**
     * Slot 0 is the root, and slots 1 and 2 hold the toolbar and content bindings.
     */
    private static final IncludedLayouts includes = new IncludedLayouts(3);
    private static final SparseIntArray viewIds;

    static {
        // Both includes hang under slot 0; the names, slots and layout ids pair up by position.
        includes.setIncludes(
                0,
                new String[] {"toolbar", "content_deal_add_new"},
                new int[] {1, 2},
                new int[] {R.layout.toolbar, R.layout.content_deal_add_new});
        // With no id table, every view must be reached through the root or the includes; a view
        // that needs a field would first need an id entry and a new slot.
        viewIds = null;
    }

    // Pending-change bits; cleared when bindings execute.
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;

    public DealAddNewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIds));
    }
    private DealAddNewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives only the two child bindings; the root view stays in this class's
        // own field.
        super(bindingComponent, root, 2
                , (ToolbarBinding) bindings[1]
                , (DetailScreenBinding) bindings[2]
        );
        // Registered before the root field is set; these calls use only the children super already
        // received.
        this.setContainedBinding(emptyState);
        this.setContainedBinding(progressState);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Replaces the initial -1 in dirtyFlags with 4, which is 1 << 2, matching the 2 passed to
        // super.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // The pass does nothing of its own beyond clearing the flags, then flushes both children
        // in order.
        ViewDataBinding.executeBindingsOn(this.emptyState);
        ViewDataBinding.executeBindingsOn(this.progressState);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }

        // The checks stop at the first child that still has work.
        if (this.emptyState.hasPendingBindings()) {
            return true;
        }
        if (this.progressState.hasPendingBindings()) {
            return true;
        }

        return false;
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any non-zero value makes hasPendingBindings report true until the next pass.
            this.dirtyFlags = 4;
        }
        this.emptyState.invalidateAll();
        this.progressState.invalidateAll();
        this.requestRebind();
    }

}
