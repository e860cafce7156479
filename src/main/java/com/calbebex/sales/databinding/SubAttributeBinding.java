/*
 * Finds the child views of an inflated sub-attribute layout and hands them to the
 * RowOrderAttributeBinding constructor. The public constructor calls ViewDataBinding.mapBindings,
 * which walks the view tree into a 13-slot array using sViewsWithIds to place each listed id. The
 * private constructor then casts those slots to widget types, keeps slot 0 as the root
 * LinearLayout, tags the root with this binding and marks the binding dirty. No variables are
 * bound, so executeBindings only clears the dirty flag.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class SubAttributeBinding extends RowOrderAttributeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each layout id to its array slot; ids fill slots 1 to 12 and slot 0 is left for the
     * root view.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sub_attribute_title, 1);
        sViewsWithIds.put(R.id.sub_attribute_title_devider, 2);
        sViewsWithIds.put(R.id.sub_attribute_display_view, 3);
        sViewsWithIds.put(R.id.sub_attribute_name, 4);
        sViewsWithIds.put(R.id.sub_attribute_value, 5);
        sViewsWithIds.put(R.id.sub_attribute_attachment_view, 6);
        sViewsWithIds.put(R.id.sub_attribute_title_text_view, 7);
        sViewsWithIds.put(R.id.sub_attribute_attachment_image_view, 8);
        sViewsWithIds.put(R.id.sub_attribute_attachment_text_view, 9);
        sViewsWithIds.put(R.id.sub_attribute_attachment_action_view, 10);
        sViewsWithIds.put(R.id.sub_attribute_attachment_progressbar, 11);
        sViewsWithIds.put(R.id.sub_attribute_attachment_download_image_view, 12);
    }

    private final LinearLayout rootLayout;

    /**
     * Starts at -1, but the constructor's invalidateAll sets it to 1 at once. It is read and
     * written only under this object's lock, which also keeps the 64-bit write from tearing.
     */
    private long dirtyFlags = -1L;

    public SubAttributeBinding(androidx.databinding.DataBindingComponent compo, View view) {
        // 13 is one more than the highest slot, 12, so the array holds the root at 0 plus all
        // twelve mapped ids.
        this(compo, view, mapBindings(compo, view, 13, sIncludes, sViewsWithIds));
    }

    private SubAttributeBinding(androidx.databinding.DataBindingComponent compo, View view, Object[] bindings) {
        super(compo, view, 0, (FrameLayout) bindings[10],
                (AppCompatImageView) bindings[12], (AppCompatImageView) bindings[8],
                (ProgressBar) bindings[11], (TextView) bindings[9],
                (LinearLayout) bindings[6], (LinearLayout) bindings[3],
                (TextView) bindings[4], (TextView) bindings[1],
                (View) bindings[2], (TextView) bindings[7],
                (TextView) bindings[5]);
        rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's tag frees it after mapBindings used it to find the root; setRootTag
        // then records this binding on the view so the binding can be looked up from it later.
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this){
            dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this){
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this){
            if (dirtyFlags != 0){
                return true;
            }
        }

        return false;
    }
}
