/*
 * Binds a fragment layout made of a LinearLayout root, an included toolbar and a FrameLayout
 * container to ListContainerBinding. Three mapped slots are cast and passed up, the toolbar
 * binding held in toolbarLayout is attached as a child, and execute, pending and invalidate calls
 * handle this binding's flags and then that child.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class ContainerFragmentBindingImpl extends ListContainerBinding {

    private static final IncludedLayouts sIncludes;

    static {
        // The root LinearLayout is slot 0, the toolbar include is nested in it at slot 1, and the
        // container id takes slot 2.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
    }

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 2);
    }

    private long dirtyFlags = -1L;

    public ContainerFragmentBindingImpl(DataBindingComponent bindingComponent,
                                        View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3,
                sIncludes, sViewsWithIds));
    }

    private ContainerFragmentBindingImpl(DataBindingComponent bindingComponent,
                                         View root, Object[] bindings) {
        // The root from slot 0 is passed to the superclass as a LinearLayout, so the layout root
        // must stay that type.
        super(bindingComponent, root, 1,
                (FrameLayout) bindings[2],
                (LinearLayout) bindings[0],
                (ToolbarBinding) bindings[1]
        );
        // Clears the mapping tag on the inherited container field.
        this.container.setTag(null);
        this.setContainedBinding(toolbarLayout);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.toolbarLayout);
    }   @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 belongs to the single local field, so 2 (1 << 1) flags the whole binding for
            // rebind.
            dirtyFlags = 2;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }

}
