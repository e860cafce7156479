/*
 * Binds a dialog layout: a RelativeLayout root with a message TextView and a LinearLayout holding
 * two buttons, all passed to the DualButtonBinding parent. No expression is bound, so the dirty
 * flag only records a requested rebind. invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reports it.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class LogoutDialogBindingImpl extends DualButtonBinding {

    // views
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 1 to 4 follow the order of these puts. Slot 0 is the root.
        viewsWithIds.put(R.id.logout_message, 1);
        viewsWithIds.put(R.id.logout_button_layout, 2);
        viewsWithIds.put(R.id.logout_no, 3);
        viewsWithIds.put(R.id.logout_yes, 4);
    }

    // dirty flag
    private  long mDirtyFlags = -1L;

    public LogoutDialogBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View view
    ) {
        // Five slots: the root plus the four ids.
        this(
                bindingComponent,
                view,
                mapBindings(
                        bindingComponent,
                        view,
                        5,
                        includedLayouts,
                        viewsWithIds
                )
        );
    }

    private LogoutDialogBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // The arguments follow the parent's order. The button layout from slot 2 comes first, then
        // the root from slot 0, the message, and the two buttons from slots 3 and 4.
        super(
                bindingComponent,
                root,
                0
                , (LinearLayout) bindings[2] // logoutButtonLayout
                , (RelativeLayout) bindings[0] // root
                , (TextView) bindings[1] // logoutMessage
                , (Button) bindings[3] // logoutNo
                , (Button) bindings[4] // logoutYes
        );


        // bind views
        this.root.setTag(null);

        // root
        setRootTag(root);
        // Runs after setRootTag, which receives the View parameter root, not the parent field
        // this.root.
        invalidateAll();
    }

    /**
     * Invalidates all binding expressions and requests a rebind.
     */
    @Override
    public void invalidateAll() {

        synchronized (this) {
            // Any nonzero value reads as pending.
            mDirtyFlags = 1;
        }

        requestRebind();
    }

    /**
     * @return true while any dirty flag is still set.
     */
    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            return mDirtyFlags != 0;
        }
    }

    /**
     * Clears the dirty flags; this layout has no binding expressions to evaluate.
     */
    @Override
    protected void executeBindings() {

        synchronized (this) {

            mDirtyFlags = 0;
        }
    }
}
