/*
 * Binds a deal detail screen: a FrameLayout root holding a NestedScrollView, which includes the
 * deal detail content layout. There is no id table, so mapBindings fills three slots from tags and
 * the include alone. The constructor attaches the inherited toolbar binding as a child. Execute,
 * pending and invalidate calls act on this class's flags and then on that child.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class DealDetailFragmentBindingImpl extends ScrollContentBinding {

    private static final IncludedLayouts sIncludes;

    static {
        sIncludes = new IncludedLayouts(3);
        // The include is nested in slot 1, the NestedScrollView, and its binding lands in slot 2,
        // with slot 0 as the root; that makes three slots.
        sIncludes.setIncludes(1, new String[]{"content_deal_detail_fragment_layout"}, new int[]{2}, new int[]{R.layout.content_deal_detail_fragment_layout});
    }

    private static final SparseIntArray sViewsWithIds;

    static {
        // Null means no views are looked up by id; only tagged views and the include are mapped.
        sViewsWithIds = null;
    }

    private final FrameLayout contentContainer;
    private long dirtyFlags = -1L;

    public DealDetailFragmentBindingImpl(DataBindingComponent bindingComponent,
                                         View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3,
                sIncludes, sViewsWithIds));
    }

    private DealDetailFragmentBindingImpl(DataBindingComponent bindingComponent,
                                          View root, Object[] bindings) {
        super(bindingComponent, root, 1,
                (NestedScrollView) bindings[1],
                (ContentDealDetailFragmentLayoutBinding) bindings[2]
        );
        this.scrollView.setTag(null);
        // Makes this binding the container of the nested binding in the inherited toolbar field,
        // so that binding's rebinds are driven from here.
        this.setContainedBinding(toolbar);
        this.contentContainer = (FrameLayout) bindings[0];
        contentContainer.setTag(null);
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
            // With one local field at bit 0, the value 2 (1 << 1) marks a full rebind.
            dirtyFlags = 2;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

}
