/*
 * Abstract ViewDataBinding base that holds two FloatingActionButton references and the binding of
 * an included toolbar layout, all set once through the constructor.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class DualFabLayoutBinding extends ViewDataBinding {

    @NonNull
    public final FloatingActionButton primaryFab;
    @NonNull
    public final FloatingActionButton secondaryFab;
    // views and include layouts
    @NonNull
    public final ToolbarBinding toolbar;

    /**
     * primaryFab and secondaryFab share one type, so a subclass call that swaps them still
     * compiles and exchanges the buttons without warning.
     */
    protected DualFabLayoutBinding(Object bindingComponent, View root, int localFieldCount
            , @NonNull FloatingActionButton primaryFab
            , @NonNull FloatingActionButton secondaryFab
            , @NonNull ToolbarBinding toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.primaryFab = primaryFab;
        this.secondaryFab = secondaryFab;
        this.toolbar = toolbar;
    }
}
