/*
 * Binds the change-password screen. Static tables give the included toolbar layout and each
 * id-mapped view a slot in the array that mapBindings fills, and the private constructor casts
 * those slots into the superclass fields. There are no binding expressions, so mDirtyFlags only
 * records that a full rebind is pending. executeBindings, hasPendingBindings and invalidateAll
 * each handle that flag and then pass the same call to the toolbar binding. Construction goes
 * through the public constructor, which builds the array the private one unpacks.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import in.calbebex.sales.R;

public class ChangePasswordBinding extends SalesFormLayout {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        // Thirteen slots: 0 is the root, 1 the toolbar include and 2 to 12 the views listed below;
        // this must match the 13 passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The toolbar layout is included directly under the view at slot 0, and its binding object
        // is stored at slot 1.
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.change_pass_nested_scrollview, 2);
        sViewsWithIds.put(R.id.change_pass_email_text_input_layout, 3);
        sViewsWithIds.put(R.id.change_pass_email_edit_text, 4);
        sViewsWithIds.put(R.id.change_pass_oldpassword_text_input_layout, 5);
        sViewsWithIds.put(R.id.change_pass_oldpassword_edit_text, 6);
        sViewsWithIds.put(R.id.change_pass_newpassword_text_input_layout, 7);
        sViewsWithIds.put(R.id.change_pass_newpassword_edit_text, 8);
        sViewsWithIds.put(R.id.change_pass_confirmpassword_text_input_layout, 9);
        sViewsWithIds.put(R.id.change_pass_confirmpassword_edit_text, 10);
        sViewsWithIds.put(R.id.change_pass_button, 11);
        sViewsWithIds.put(R.id.change_password_progress, 12);
    }

    public ChangePasswordBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ChangePasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, one per included binding. Each cast must match the
        // view's type in the layout or it fails at runtime; for example slot 11,
        // change_pass_button, must be an AppCompatButton.
        super(bindingComponent, root, 1,
                (AppCompatButton) bindings[11],
                (TextInputEditText) bindings[10],
                (TextInputLayout) bindings[9],
                (TextInputEditText) bindings[4],
                (TextInputLayout) bindings[3],
                (NestedScrollView) bindings[2],
                (TextInputEditText) bindings[8],
                (TextInputLayout) bindings[7],
                (TextInputEditText) bindings[6],
                (TextInputLayout) bindings[5],
                (RelativeLayout) bindings[0],
                (ToolbarBinding) bindings[1],
                (ProgressBar) bindings[12]);
        // All bits are set until invalidateAll below replaces the value with the single
        // full-rebind bit.
        this.mDirtyFlags = -1;
        this.contentLayout.setTag(null);
        setContainedBinding(this.toolbarInclude);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // This layout has no expressions of its own, so the only work is letting the toolbar
        // binding apply its pending changes.
        executeBindingsOn(this.toolbarInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the included toolbar counts as pending work here too.
        if (this.toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is bit 1, the bit just above the one local field bit, computed as 1 << 1; it means
            // rebind everything.
            this.mDirtyFlags = 2;
        }
        this.toolbarInclude.invalidateAll();
        requestRebind();
    }
}
