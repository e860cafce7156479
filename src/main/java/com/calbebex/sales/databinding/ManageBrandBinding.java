/*
 * Binds the manage-brand layout. Four ids map to slots 1 to 4, and mapBindings fills a 5-slot
 * array; the root NestedScrollView in slot 0 becomes the parent's scrollView. One dirty flag under
 * the instance lock records whether a rebind is pending: invalidateAll sets it and executeBindings
 * clears it.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calbebex.sales.utils.searchablespinner.SearchableSpinner;

import in.calbebex.sales.R;

public class ManageBrandBinding extends FilterBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.manage_brand_default_order_to_id_title, 1);
        sViewsWithIds.put(R.id.manage_brand_default_order_to_id_spinner, 2);
        sViewsWithIds.put(R.id.manage_brand_brand_layout, 3);
        sViewsWithIds.put(R.id.manage_brand_no_brand_text_view, 4);
    }

    public ManageBrandBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ManageBrandBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Order is the parent's: slot 0 first, then the brand layout (3), the searchable spinner
        // (2), its title (1) and the no-brand text (4).
        super(bindingComponent, root, 0
                , (NestedScrollView) bindings[0]
                , (LinearLayout) bindings[3]
                , (SearchableSpinner) bindings[2]
                , (AppCompatTextView) bindings[1]
                , (TextView) bindings[4]
        );
        this.mDirtyFlags = -1L;

        // Clears the root's mapping tag before setRootTag attaches this binding to the same view.
        this.scrollView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
