/*
 * Finds the fifteen views of the login layout and hands them to LoginBinding. The static id table
 * assigns slots 1 to 14 and the root takes slot 0; mapBindings returns the filled array, which the
 * private constructor casts into the superclass arguments. There are no included layouts and no
 * view values are set, so the pending state is one flag: invalidateAll sets it and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calbebex.sales.utils.LetterSpacingTextView;

import in.calbebex.sales.R;

public class LoginBindingImpl extends LoginBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray viewIdMap;

    static {
        INCLUDES = null;
        // The numbers are slot indexes into the array that mapBindings returns. They must stay
        // below its size of 15 and match the casts in the private constructor.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.login_progress, 1);
        viewIdMap.put(R.id.login_message, 2);
        viewIdMap.put(R.id.login_form, 3);
        viewIdMap.put(R.id.email_login_form, 4);
        viewIdMap.put(R.id.login_activity_logo, 5);
        viewIdMap.put(R.id.splash_text_title, 6);
        viewIdMap.put(R.id.login_email_text_input_layout, 7);
        viewIdMap.put(R.id.login_email_edit_text, 8);
        viewIdMap.put(R.id.login_password_text_input_layout, 9);
        viewIdMap.put(R.id.login_password_edit_text, 10);
        viewIdMap.put(R.id.login_remember_me_check_box, 11);
        viewIdMap.put(R.id.login_button, 12);
        viewIdMap.put(R.id.forgot_password_textview, 13);
        viewIdMap.put(R.id.signup_textview, 14);
    }

    // pending rebind flags; all set until the first executeBindings
    private long dirtyFlags = -1;

    public LoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, INCLUDES, viewIdMap));
    }

    private LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in LoginBinding's parameter order, not in slot order. For example,
        // slot 4, the email form layout, comes first and slot 14, the sign-up text, comes second
        // to last. If a layout view has another type at any slot, the cast here fails with
        // ClassCastException.
        super(bindingComponent, root, 0, (LinearLayout) bindings[4], (TextView) bindings[13], (ImageView) bindings[5],
                (AppCompatButton) bindings[12], (TextInputEditText) bindings[8], (TextInputLayout) bindings[7],
                (ScrollView) bindings[3], (TextView) bindings[2], (RelativeLayout) bindings[0],
                (TextInputEditText) bindings[10], (TextInputLayout) bindings[9], (ProgressBar) bindings[1],
                (AppCompatCheckBox) bindings[11], (TextView) bindings[14], (LetterSpacingTextView) bindings[6]);
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is 1 << 0, because localFieldCount is 0.
            dirtyFlags = 1;
        }
        this.requestRebind();
    }
}
