/*
 * Binds a navigation header layout and passes its inner views to the ToggleRowBinding parent.
 * These are a LinearLayout, an ImageView, name and email text, and a SwitchCompat with its text.
 * The RelativeLayout root stays in this class's own field. No expression is bound, so the dirty
 * flag only tracks a requested rebind. invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reads it.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class NavHeaderBindingImpl extends ToggleRowBinding {

    // views
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 1 to 6 follow the order of these puts. Slot 0 is the root.
        viewsWithIds.put(R.id.nav_logged_in_user_layout, 1);
        viewsWithIds.put(R.id.header_user_profile_image_view, 2);
        viewsWithIds.put(R.id.header_user_name_text_view, 3);
        viewsWithIds.put(R.id.header_user_email_text_view, 4);
        viewsWithIds.put(R.id.header_user_attendance_in_switch, 5);
        viewsWithIds.put(R.id.header_user_attendance_text, 6);
    }

    // dirty flag
    private  long mDirtyFlags = -1L;
    /**
     * Inside the constructor, the parameter named root hides this field, so the field is written
     * as this.root and setRootTag receives the parameter.
     */
    private final RelativeLayout root;

    public NavHeaderBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View view
    ) {
        // Seven slots: the root plus the six ids.
        this(
                bindingComponent,
                view,
                mapBindings(
                        bindingComponent,
                        view,
                        7,
                        includedLayouts,
                        viewsWithIds
                )
        );
    }

    private NavHeaderBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // The arguments follow the parent's order: the switch from slot 5, its text from slot 6,
        // then email from 4, name from 3, image from 2 and the user layout from 1.
        super(
                bindingComponent,
                root,
                0
                , (SwitchCompat) bindings[5] // headerUserAttendanceInSwitch
                , (AppCompatTextView) bindings[6] // headerUserAttendanceText
                , (AppCompatTextView) bindings[4] // headerUserEmailTextView
                , (AppCompatTextView) bindings[3] // headerUserNameTextView
                , (ImageView) bindings[2] // headerUserProfileImageView
                , (LinearLayout) bindings[1] // navLoggedInUserLayout
        );

        // bind views
        this.root = (RelativeLayout) bindings[0];
        // The root was found by mapBindings before this line, so its tag can now be cleared.
        this.root.setTag(null);

        // root
        setRootTag(root);
        // Leaves the header dirty until the first scheduled executeBindings clears it.
        invalidateAll();
    }

    /**
     * Invalidates all binding expressions and requests a rebind.
     */
    @Override
    public void invalidateAll() {

        synchronized (this) {
            // Any nonzero value reads as pending in hasPendingBindings.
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
