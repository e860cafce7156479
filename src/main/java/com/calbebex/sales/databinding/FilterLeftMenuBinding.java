/*
 * Binds a filter menu row to TitleContainerBinding and nests one included horizontal-line layout,
 * whose binding this class keeps in its own field. Every pass, pending check and invalidation here
 * is forwarded to that nested binding. As a result, the row counts as pending while either this
 * object or the nested binding is dirty.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class FilterLeftMenuBinding extends TitleContainerBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdToIndex;

    static {
        // Four slots: the root at 0, the include at 1, and the two ids at 2 and 3.
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        // The view_horizontal_line include sits inside the view at slot 0, and its binding lands
        // in slot 1.
        includedLayouts.setIncludes(0, new String[]{"view_horizontal_line"}, new int[]{1}, new int[]{R.layout.view_horizontal_line});
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.filter_counter, 2);
        viewIdToIndex.put(R.id.filter_left_menu_name, 3);
    }

    private final RootViewBinding horizontalLineBinding;
    private long dirtyFlags = -1L;

    public FilterLeftMenuBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdToIndex));
    }

    private FilterLeftMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent
                , root
                , 0
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[3]
                , (RelativeLayout) bindings[0]);
        this.container.setTag(null);
        // The included binding is stored here, not in the superclass.
        this.horizontalLineBinding = (RootViewBinding) bindings[1];
        // Rebind requests from the nested binding are routed through this one.
        setContainedBinding(this.horizontalLineBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs the nested binding's pending work after this object's flag has been cleared.
        ViewDataBinding.executeBindingsOn(this.horizontalLineBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock, since the lock guards only this object's flag.
        if (this.horizontalLineBinding.hasPendingBindings()) return true;

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        // Invalidating the child as well makes a full refresh reach the line view too.
        this.horizontalLineBinding.invalidateAll();
        requestRebind();
    }
}
