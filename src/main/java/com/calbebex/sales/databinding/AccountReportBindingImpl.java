/*
 * Binds a screen whose root CoordinatorLayout holds an included toolbar layout and a RecyclerView,
 * and passes them to the RecyclerToolbarBinding parent. The constructor looks the views up with
 * mapBindings, registers the toolbar as a contained binding, tags the root and marks everything
 * dirty. After that, invalidateAll, hasPendingBindings and executeBindings keep this binding's
 * dirty flag in step with the toolbar's. So a rebind of this screen also rebinds the toolbar.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.calbebex.sales.R;

public class AccountReportBindingImpl extends RecyclerToolbarBinding
{

    // views
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final android.util.SparseIntArray viewsWithIds;

    static
    {
        // Three slots in all: 0 is the root, 1 the included toolbar and 2 the list. The count must
        // equal the 3 passed to mapBindings.
        includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        // The include on the slot-0 view tagged "toolbar" is inflated from R.layout.toolbar and
        // stored in slot 1.
        includedLayouts.setIncludes(
                0,
                new String[]{
                        "toolbar"
                },
                new int[]{1},
                new int[]{
                        R.layout.toolbar
                }
        );
        viewsWithIds = new android.util.SparseIntArray();
        // The view with this id goes into slot 2, which the constructor casts to RecyclerView.
        viewsWithIds.put(R.id.account_report_list, 2);
    }

    /**
     * Kept here rather than in the parent, so the constructor can clear its tag after the lookup.
     */
    private final CoordinatorLayout rootLayout;
    // dirty flag
    private long mDirtyFlags = -1L;

    public AccountReportBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View view
    )
    {
        this(
                bindingComponent,
                view,
                mapBindings(
                        bindingComponent,
                        view,
                        3,
                        includedLayouts,
                        viewsWithIds
                )
        );
    }

    private AccountReportBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    )
    {
        // Each index cast here must match the tables above. A wrong index gives a
        // ClassCastException, or the wrong view in a field.
        super(
                bindingComponent,
                root,
                1
                , (RecyclerView) bindings[2] // accountReportList
                , (ToolbarBinding) bindings[1] // toolbar
        );

        // bind toolbar
        setContainedBinding(this.toolbar);

        // bind views
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);

        // root
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings()
    {

        synchronized (this)
        {

            if (mDirtyFlags != 0)
            {
                return true;
            }
        }

        // The toolbar is asked only after this binding's lock is released, so the two locks are
        // never held together.
        if (this.toolbar.hasPendingBindings())
        {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll()
    {

        synchronized (this)
        {
            // The flag is set to 2 here, but any nonzero value reads as pending in
            // hasPendingBindings.
            mDirtyFlags = 2L;
        }

        // The toolbar's own flags are set too, so executeBindingsOn below has work to do for it.
        this.toolbar.invalidateAll();

        requestRebind();
    }

    @Override
    protected void executeBindings()
    {

        synchronized (this)
        {

            // The flag is cleared before the toolbar runs. An invalidateAll that arrives during
            // the toolbar pass sets it again instead of being wiped.
            mDirtyFlags = 0;
        }

        executeBindingsOn(toolbar);
    }
}
