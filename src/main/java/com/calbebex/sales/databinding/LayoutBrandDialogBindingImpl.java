/*
 * Concrete binding for a form dialog layout whose root is a NestedScrollView holding spinners,
 * titles, error texts, a brand layout and a submit button. The static id table tells mapBindings
 * where each view goes in the bindings array, and the private constructor hands those views to
 * FormBinding in its parameter order. The dirty-flag methods give ViewDataBinding its rebind
 * cycle, but no variables are bound, so a rebind only clears the flag.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calbebex.sales.utils.searchablespinner.SearchableSpinner;

import in.calbebex.sales.R;

public class LayoutBrandDialogBindingImpl extends FormBinding {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        includes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // ids run from 1 to 13.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.content_account_add_new, 1);
        viewIds.put(R.id.account_add_customer_level_title, 2);
        viewIds.put(R.id.account_add_customer_level_spinner, 3);
        viewIds.put(R.id.account_add_select_parent_account_title, 4);
        viewIds.put(R.id.account_add_parent_account_spinner, 5);
        viewIds.put(R.id.account_add_select_parent_account_error, 6);
        viewIds.put(R.id.account_add_brand_title, 7);
        viewIds.put(R.id.account_add_default_order_to_layout, 8);
        viewIds.put(R.id.account_add_default_order_to, 9);
        viewIds.put(R.id.account_add_brand_layout, 10);
        viewIds.put(R.id.account_add_manage_brand_button, 11);
        viewIds.put(R.id.account_add_brand_error, 12);
        viewIds.put(R.id.dialog_submit_btn, 13);
    }

    /**
     * Starts at -1 so every bit reads as dirty before the first rebind; invalidateAll sets 1 and
     * executeBindings sets 0.
     */
    private long mDirtyFlags = -1L;

    public LayoutBrandDialogBindingImpl(@NonNull DataBindingComponent bindingComponent,
                              @NonNull View root) {
        // The 14 is the bindings array size: the root at index 0 plus the 13 ids in viewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includes, viewIds));
    }

    private LayoutBrandDialogBindingImpl(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // The 0 is the local field count, so no observable fields are tracked. Each cast must
        // match the view type in the layout, or construction fails with a ClassCastException.
        super(bindingComponent, root, 0
                // account_add_brand_error
                , (AppCompatTextView) bindings[12]
                // account_add_brand_layout
                , (LinearLayout) bindings[10]
                // account_add_brand_title
                , (AppCompatTextView) bindings[7]
                // account_add_customer_level_spinner
                , (AppCompatSpinner) bindings[3]
                // account_add_customer_level_title
                , (AppCompatTextView) bindings[2]
                // account_add_default_order_to
                , (AppCompatTextView) bindings[9]
                // account_add_default_order_to_layout
                , (LinearLayout) bindings[8]
                // account_add_manage_brand_button
                , (Button) bindings[11]
                // root view
                , (NestedScrollView) bindings[0]
                // account_add_parent_account_spinner
                , (SearchableSpinner) bindings[5]
                // account_add_select_parent_account_error
                , (AppCompatTextView) bindings[6]
                // account_add_select_parent_account_title
                , (AppCompatTextView) bindings[4]
                // content_account_add_new
                , (LinearLayout) bindings[1]
                // dialog_submit_btn
                , (AppCompatButton) bindings[13]
        );
        // Clears the tag the layout put on the root view. setRootTag then links this binding to
        // root, and invalidateAll schedules the first pass.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Reports true from construction, or from any invalidateAll, until executeBindings has run.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
