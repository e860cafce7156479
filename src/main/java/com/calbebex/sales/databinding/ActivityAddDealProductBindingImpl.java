/*
 * Data binding for the add-deal-product screen, mapping ten views, one of them the included
 * layout_empty_view, onto the fields of AbstractAppBarListBinding. It binds no expressions of its
 * own. invalidateAll, hasPendingBindings and executeBindings each also act on the included
 * binding, so both rebind together.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.calbebex.sales.R;

public class ActivityAddDealProductBindingImpl extends AbstractAppBarListBinding  {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdsArray;
    private final RelativeLayout rootLayout;

    private long dirtyFlags = -1L;

    static {
        // Ten slots in the bindings array; the include sits inside the view at slot 1 and its
        // binding lands in slot 2.
        includedLayouts = new ViewDataBinding.IncludedLayouts(10);
        includedLayouts.setIncludes(1,
                new String[]{"layout_empty_view"},
                new int[]{2},
                new int[]{R.layout.layout_empty_view});
        // Views with ids get fixed slots 3 to 9; the private constructor casts by these same
        // indices, so both must change together.
        viewIdsArray = new SparseIntArray();
        viewIdsArray.put(R.id.appbar, 3);
        viewIdsArray.put(R.id.product_list_toolbar, 4);
        viewIdsArray.put(R.id.toolbar_title_textview, 5);
        viewIdsArray.put(R.id.product_list_recycler_view, 6);
        viewIdsArray.put(R.id.product_list_bottom_progressbar_layout, 7);
        viewIdsArray.put(R.id.product_list_bottom_progressbar, 8);
        viewIdsArray.put(R.id.product_list_fab_button, 9);
    }

    public ActivityAddDealProductBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root and fills the array by the slots set up in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10,
                includedLayouts, viewIdsArray));
    }

    private ActivityAddDealProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the local field count handed to ViewDataBinding; slot 0 is the FrameLayout root
        // used as the content container.
        super(bindingComponent, root, 1
                , (AppBarLayout)bindings[3]
                , (ProgressBar)bindings[8]
                , (LinearLayout)bindings[7]
                , (EmptyViewBinding) bindings[2]
                , (FloatingActionButton)bindings[9]
                , (FrameLayout) bindings[0]
                , (RecyclerView)bindings[6]
                , (Toolbar)bindings[4]
                , (TextView)bindings[5]
        );
        // The layout tags only let mapBindings find views, so they are cleared once mapped.
        this.rootLayout = (RelativeLayout) bindings[1];
        this.rootLayout.setTag(null);
        // Makes this binding the container of the included empty view, so it rebinds as part of
        // this one.
        setContainedBinding(this.loadingInclude);
        this.contentContainer.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first frame runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value means a rebind is pending; the other methods read it under the
            // same lock.
            dirtyFlags = 0x2L;
        }
        loadingInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending include counts too, so callers see work left in either binding.
        if (loadingInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared under the lock before running, so a change arriving meanwhile sets it again
            // and schedules another pass.
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.loadingInclude);
    }
}
