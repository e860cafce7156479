/*
 * Builds the maintenance screen's binding from eight slots. The root NestedScrollView is at slot
 * 0, and seven views found by id fill slots 1 to 7; their layouts, texts, image and two buttons go
 * to the base class. With no includes and no expression values, a bind pass only clears the dirty
 * flag.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class MaintenanceBinding extends ActionRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.activity_maintenance, 1);
        viewsWithIds.put(R.id.maintenance_error_image_view, 2);
        viewsWithIds.put(R.id.maintenance_heading_text_view, 3);
        viewsWithIds.put(R.id.maintenance_description_text_view, 4);
        viewsWithIds.put(R.id.maintenance_action_container, 5);
        viewsWithIds.put(R.id.maintenance_link_button, 6);
        viewsWithIds.put(R.id.maintenance_retry_button, 7);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * With 0 tracked fields, the full-rebind bit is 0x1.
     */
    private  long mDirtyFlags = -1L;

    public MaintenanceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));

    }
    /**
     * The base takes the slots in its own parameter order, not slot order: 1, 5, 4, 2, 3, 6, 7.
     */
    private MaintenanceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[1], (android.widget.LinearLayout) bindings[5],
                (android.widget.TextView) bindings[4], (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[3],
                (androidx.appcompat.widget.AppCompatButton) bindings[6], (androidx.appcompat.widget.AppCompatButton) bindings[7]
        );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
