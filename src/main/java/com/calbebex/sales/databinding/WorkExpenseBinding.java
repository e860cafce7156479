/*
 * Binds a root linear layout holding an included toolbar, a parent layout and a punch-out button.
 * mapBindings fills four slots: the root, found by tag, in 0, the toolbar binding in 1, and two
 * id-mapped views in 2 and 3. The constructor passes three of them to the superclass, keeps the
 * root in rootLayout4, clears its tag, registers emptyState as contained and invalidates. The
 * lifecycle overrides then guard dirtyFlags with the lock and forward only to emptyState.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class WorkExpenseBinding extends ButtonBarBinding  {

    /**
     * Four slots: root, toolbar binding, parent layout, button.
     */
    private static final IncludedLayouts includes = new IncludedLayouts(4);
    private static final SparseIntArray viewIds;

    static {
        // The toolbar include sits under slot 0 and its binding goes to slot 1.
        includes.setIncludes(
                0,
                new String[] {"toolbar"},
                new int[] {1},
                new int[] {R.layout.toolbar});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.work_expense_parent_layout, 2);
        viewIds.put(R.id.work_expense_punch_out_button, 3);
    }

    // Pending-change bits; cleared when bindings execute.
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout4;

    public WorkExpenseBinding(DataBindingComponent bindingComponent, View root) {
        // 4 must match IncludedLayouts(4) and cover slot 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIds));
    }
    private WorkExpenseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is not passed to super; this class holds it itself. The order of the casts
        // follows the superclass parameters.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[2]
                , (AppCompatButton) bindings[3]
                , (ToolbarBinding) bindings[1]
        );
        this.rootLayout4 = (LinearLayout) bindings[0];
        // The root was found by tag, so the tag is cleared once the view is stored.
        this.rootLayout4.setTag(null);
        this.setContainedBinding(emptyState);
        this.setRootTag(root);
        // Needs emptyState from super; moves dirtyFlags from -1 to 2, which is 1 << 1.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Zeroed under the lock before the child runs, so a concurrent invalidate still leaves
            // a bit set.
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.emptyState);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }

        // Consulted only when this binding's own bits are zero.
        if (this.emptyState.hasPendingBindings()) {
            return true;
        }

        return false;
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2;
        }
        this.emptyState.invalidateAll();
        this.requestRebind();
    }

}
