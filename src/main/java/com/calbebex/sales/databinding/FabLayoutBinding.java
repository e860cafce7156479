/*
 * Abstract ViewDataBinding base holding one FloatingActionButton and two nested bindings, a
 * toolbar and a search bar, each set once by the constructor.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FabLayoutBinding extends ViewDataBinding {

    @NonNull
    public final FloatingActionButton fab;
    // views and include layouts
    @NonNull
    public final ToolbarBinding toolbar;
    @NonNull
    public final ItemFormBinding searchBar;

    /**
     * The parameter order is toolbar, fab, searchBar, which differs from the field order; a
     * subclass must follow the parameter order.
     */
    protected FabLayoutBinding(Object bindingComponent, View root, int localFieldCount
            , @NonNull ToolbarBinding toolbar
            , @NonNull FloatingActionButton fab
            , @NonNull ItemFormBinding searchBar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.fab = fab;
        this.searchBar = searchBar;
    }
}
