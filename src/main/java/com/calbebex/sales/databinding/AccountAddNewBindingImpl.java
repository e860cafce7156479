/*
 * Binds a layout whose root frame holds a linear container with two included layouts and a
 * floating action button. The public constructor maps the root view into a five-slot array. The
 * private constructor hands slots 2, 4 and 3 to the parent by position and registers the parent's
 * toolbarInclude and navigationInclude as child bindings. One dirty-flag field gates rebinding:
 * invalidateAll sets it and cascades to both includes, hasPendingBindings checks it and both
 * includes, and executeBindings clears it and then runs the includes.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class AccountAddNewBindingImpl extends ToolbarFabLayout  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slot count 5 must match the 5 passed to mapBindings: 0 is the root frame, 1 the
        // linear container, 2 and 3 the includes, and 4 the button.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The includes hang under the view in slot 1, and the name, slot and layout arrays are
        // read in parallel, so "toolbar" maps to slot 2 and "content_account_add_new" to slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"toolbar", "content_account_add_new"},
            new int[] {2, 3},
            new int[] {in.calbebex.sales.R.layout.toolbar,
                in.calbebex.sales.R.layout.content_account_add_new});
        sViewsWithIds = new SparseIntArray();
        // The button has an id but no expressions, so it is found by id into slot 4.
        sViewsWithIds.put(in.calbebex.sales.R.id.fab, 4);
    }
    // views
    private final android.widget.FrameLayout frameContainer;
    private final android.widget.LinearLayout linearContainer;

    public AccountAddNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AccountAddNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts rely on the slot layout from the static block, so a layout change that moves a
        // view fails here with ClassCastException.
        super(bindingComponent, root, 2
            , (com.calbebex.sales.databinding.ToolbarBinding) bindings[2]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (com.calbebex.sales.databinding.ExpenseFormBinding) bindings[3]
            );
        // Each include is marked as contained before the cascading calls below treat it as a
        // child.
        this.setContainedBinding(this.toolbarInclude);
        this.setContainedBinding(this.navigationInclude);
        this.frameContainer = (android.widget.FrameLayout) bindings[0];
        // Clearing the tag removes the marker mapBindings used to find this view.
        this.frameContainer.setTag(null);
        this.linearContainer = (android.widget.LinearLayout) bindings[1];
        this.linearContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starting at -1, with all bits set, makes the binding dirty before invalidateAll runs; any
     * nonzero value counts as pending.
     */
    private long mDirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4;
        }
        toolbarInclude.invalidateAll();
        navigationInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent still reports pending work if either include has some.
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        if (navigationInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is cleared before the includes run, so an invalidation made while they
            // execute is kept.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(toolbarInclude);
        ViewDataBinding.executeBindingsOn(navigationInclude);
    }
}
