/*
 * Builds the brand list binding from an inflated root view. The public constructor has mapBindings
 * walk the view tree into a six-slot array, using INCLUDES for the two included layouts and
 * VIEW_IDS for the two id-tagged views, and the private constructor casts each slot into a field.
 * A single dirty-flag word, read and written while synchronized on this, records whether a rebind
 * is pending, and each flag method also forwards to the toolbar and empty-view child bindings.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.calbebex.sales.R;

public class BrandListBinding extends BrandListBaseBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    // views
     private final LinearLayout rootLayout;
     private final FrameLayout contentLayout;

    // Dirty Flag
    private long mDirtyFlags = -1L;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(6);
        // Slot 0, rootLayout, includes the toolbar layout, whose binding lands in slot 2; slot 1,
        // contentLayout, includes the empty view layout, whose binding lands in slot 3.
        INCLUDES.setIncludes(0, new String[]{"toolbar"}, new int[]{2}, new int[]{R.layout.toolbar});
        INCLUDES.setIncludes(1, new String[]{"layout_empty_view"}, new int[]{3}, new int[]{R.layout.layout_empty_view});

        // Slots 4 and 5 are found by view id; every index used here must stay below the array size
        // of 6 passed to mapBindings.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.brand_list_recycler_view, 4);
        VIEW_IDS.put(R.id.brand_list_all_product_textview, 5);
    }

    public BrandListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
    }
    private BrandListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count, and the casts map slot 5 to title, slot 4 to
        // recyclerView, slot 2 to toolbar and slot 3 to emptyView.
        super(bindingComponent, root, 2 ,(AppCompatTextView) bindings[5] ,(RecyclerView) bindings[4] ,(ToolbarBinding) bindings[2] ,(EmptyViewBinding) bindings[3]);
        // Registers each included binding as a child of this one.
        setContainedBinding(this.toolbar);
        setContainedBinding(this.emptyView);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.contentLayout = (FrameLayout) bindings[1];
        this.contentLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings () {
        synchronized ( this ) {
            mDirtyFlags = 0L;
        }

        ViewDataBinding.executeBindingsOn(toolbar);
        ViewDataBinding.executeBindingsOn(emptyView);
    }
    @Override
    public void invalidateAll () {
        synchronized ( this ) {
            // 4L sets a single bit; any nonzero value makes hasPendingBindings return true until
            // executeBindings resets the word to 0.
            mDirtyFlags = 4L;
        }

        toolbar.invalidateAll();
        emptyView.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings () {
        synchronized ( this ) {
            if ( mDirtyFlags != 0L ) {
                return true;
            }
        }
        // Pending work in either child binding also counts as pending for this binding.
        if ( toolbar.hasPendingBindings() ) {
            return true;
        }
        if ( emptyView.hasPendingBindings() ) {
            return true;
        }
        return false;
    }
}
