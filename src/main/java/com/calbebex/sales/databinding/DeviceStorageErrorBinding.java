/*
 * Binds the device storage error layout, which has no variables and no included layouts.
 * mapBindings fills a four-slot array from the root and VIEW_IDS, the private constructor hands
 * slots 1 to 3 to the base class, and the dirty-flag methods only track whether the initial rebind
 * has run, since executeBindings sets no view values.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class DeviceStorageErrorBinding extends DeviceStorageErrorBaseBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    // views
     private final LinearLayout rootLayout;

    // Dirty Flag
    private long mDirtyFlags = -1L;

    static {
        // With no included layouts, mapBindings resolves views only through the root and VIEW_IDS.
        INCLUDES = null;

        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.device_storage_error_image_view, 1);
        VIEW_IDS.put(R.id.device_storage_error_description_text_view, 2);
        VIEW_IDS.put(R.id.device_storage_error_exit_btn, 3);
    }

    public DeviceStorageErrorBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }
    private DeviceStorageErrorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0; slot 2 goes to the text argument, slot 3 to the button and slot
        // 1 to the image, following the base constructor's order rather than slot order.
        super(bindingComponent, root, 0 ,(AppCompatTextView) bindings[2] ,(AppCompatButton) bindings[3] ,(AppCompatImageView) bindings[1]);

        this.rootLayout = (LinearLayout) bindings[0];
        // Slot 0 is the LinearLayout root; clearing its tag after mapping leaves the tag free for
        // other use.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings () {
        synchronized ( this ) {
            mDirtyFlags = 0L;
        }

    }
    @Override
    public void invalidateAll () {
        synchronized ( this ) {
            // Marks the binding dirty; hasPendingBindings then returns true until executeBindings
            // resets the flag to 0.
            mDirtyFlags = 1L;
        }

        requestRebind();
    }
    @Override
    public boolean hasPendingBindings () {
        synchronized ( this ) {
            if ( mDirtyFlags != 0L ) {
                return true;
            }
        }
        return false;
    }
}
