/*
 * Binds a static info screen with an error image, heading, description and button to
 * ActivitySoftwareChangeInfoBinding. It has no includes and no nested bindings. Mapping fills five
 * slots by id, and the binding methods only set, check or clear this class's own dirty flags.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;

import in.calbebex.sales.R;

public class SoftwareChangeBindingImpl extends ActivitySoftwareChangeInfoBinding {

    private static final IncludedLayouts sIncludes;

    static {
        // Null because this layout includes no other layouts.
        sIncludes = null;
    }

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.software_change_error_image_view, 1);
        sViewsWithIds.put(R.id.software_change_heading_text_view, 2);
        sViewsWithIds.put(R.id.software_change_description_text_view, 3);
        sViewsWithIds.put(R.id.software_change_button, 4);
    }

    private long dirtyFlags = -1L;

    public SoftwareChangeBindingImpl(DataBindingComponent bindingComponent,
                                     View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5,
                sIncludes, sViewsWithIds));
    }

    private SoftwareChangeBindingImpl(DataBindingComponent bindingComponent,
                                      View root, Object[] bindings) {
        // The 0 local field count matches the absence of included bindings. The root LinearLayout
        // from slot 0 is passed first, and the ids fill slots 1 to 4.
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[0],
                (AppCompatButton) bindings[4],
                (TextView) bindings[3],
                (ImageView) bindings[1],
                (TextView) bindings[2]
        );
        this.container.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions or children, so executing only marks the binding clean.
            this.dirtyFlags = 0;
        }
    }   @Override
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
            // With no local fields, bit 0 itself (1) is the full-invalidation bit.
            dirtyFlags = 1;
        }
        requestRebind();
    }

}
