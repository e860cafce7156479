/*
 * Binds an activity frame made of a RelativeLayout root, an included toolbar and a FrameLayout
 * container to ContentFrameBinding. Mapping fills three slots, the constructor wires the toolbar
 * in as a contained binding, and the binding methods forward to that toolbar after handling this
 * class's own dirty flags.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class ContainerActivityBindingImpl extends ContentFrameBinding {

    private static final IncludedLayouts sIncludes;

    static {
        // Three slots: the root at 0, the toolbar include nested in it at 1, and the container id
        // at 2.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
    }

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 2);
    }

    private long dirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    public ContainerActivityBindingImpl(DataBindingComponent bindingComponent,
                                        View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3,
                sIncludes, sViewsWithIds));
    }

    private ContainerActivityBindingImpl(DataBindingComponent bindingComponent,
                                         View root, Object[] bindings) {
        super(bindingComponent, root, 1,
                (FrameLayout) bindings[2],
                (ToolbarBinding) bindings[1]
        );
        // Makes this binding the container of the toolbar binding, so rebinds of the toolbar are
        // requested through it.
        this.setContainedBinding(toolbar);
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root needed its tag only so mapBindings could find it, so the tag is cleared.
        rootLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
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
            // One local field means bit 0 is taken, so 2 (1 << 1) is the full-invalidation bit.
            dirtyFlags = 2;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

}
