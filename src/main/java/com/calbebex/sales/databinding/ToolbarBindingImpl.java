/*
 * Concrete binding for an app bar layout with a toolbar and a title text; the app bar is the root
 * view.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import in.calbebex.sales.R;

/**
 * Implementation class of {@link ToolbarBinding}
 *
 */
public class ToolbarBindingImpl extends ToolbarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The root AppBarLayout takes slot 0, so mapBindings is given size 3: the root plus these
        // two ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbar_title_textview, 2);
    }

    /**
     * Begins at -1 so a rebind is pending from the start. Only invalidateAll (1) and
     * executeBindings (0) change it, and always under the instance lock.
     */
    private long dirtyFlags = -1L;

    // Constructor
    public ToolbarBindingImpl(androidx.databinding.DataBindingComponent compo, View view) {
        this(compo, view, mapBindings(compo, view, 3, sIncludes, sViewsWithIds));
    }

    private ToolbarBindingImpl(androidx.databinding.DataBindingComponent compo, View view, Object[] bindings) {
        super(compo, view, 0, (AppBarLayout) bindings[0],
                (Toolbar) bindings[1], (TextView) bindings[2]);
        // appBar is the root from slot 0. Its layout tag is cleared before setRootTag links this
        // binding to view.
        appBar.setTag(null);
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
