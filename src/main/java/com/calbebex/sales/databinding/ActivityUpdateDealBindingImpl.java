/*
 * Binds a screen whose frame-layout root holds a linear layout with an included toolbar, an
 * included content layout and a floating button. mapBindings fills five slots. The constructor
 * hands the toolbar, button and content binding to FabContentBinding, keeps the two container
 * views and registers both includes as children. invalidateAll dirties this binding and both
 * children and schedules a rebind. executeBindings clears the flag and then runs each child, and
 * hasPendingBindings checks the flag before either child.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.calbebex.sales.R;

public class ActivityUpdateDealBindingImpl extends FabContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        includes = new ViewDataBinding.IncludedLayouts(5);
        // The first argument 1 places both includes inside the linear layout at slot 1, not inside
        // the root; they take slots 2 and 3, and the button id takes 4.
        includes.setIncludes(
                1, new String[]{"toolbar", "content_deal_add_new"},
                new int[]{2, 3},
                new int[]{R.layout.toolbar, R.layout.content_deal_add_new});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.fab, 4);
    }

    private final FrameLayout mboundView0;
    private final LinearLayout mboundView1;
    private long mDirtyFlags = -1L;

    public ActivityUpdateDealBindingImpl(@NonNull DataBindingComponent bindingComponent,
                              @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds));
    }

    private ActivityUpdateDealBindingImpl(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        super(bindingComponent, root, 2
                // toolbar
                , (ToolbarBinding) bindings[2]
                // fab
                , (FloatingActionButton) bindings[4]
                // content_deal_add_new
                , (DetailScreenBinding) bindings[3]
        );
        setContainedBinding(this.toolbar);
        setContainedBinding(this.contentFab);
        // The two containers are kept here only so their tags can be cleared; no data is bound to
        // them.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is 1 << 2, one bit above the two local fields passed to super; it replaces the
            // field's initial -1.
            mDirtyFlags = 4;
        }
        toolbar.invalidateAll();
        contentFab.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (contentFab.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the children execute, so an invalidation during their work is kept.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
        executeBindingsOn(contentFab);
    }

}
