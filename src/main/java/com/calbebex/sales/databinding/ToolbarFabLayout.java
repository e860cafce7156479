/*
 * Holds a FloatingActionButton and two included layouts, a toolbar and an ExpenseFormBinding. Each
 * included layout is reached through its own binding, and a subclass supplies all three through
 * the constructor.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ToolbarFabLayout extends ViewDataBinding {


    // views
    public final ToolbarBinding toolbarInclude;
    public final FloatingActionButton fab;
    /**
     * Included layout. Its views are reached through this binding.
     */
    public final ExpenseFormBinding navigationInclude;

    protected ToolbarFabLayout(
            Object component,
            View root,
            int localFieldCount,
            ToolbarBinding toolbarInclude,
            FloatingActionButton fab,
            ExpenseFormBinding navigationInclude
    )
    {
        super(
                component,
                root,
                localFieldCount
        );

        this.toolbarInclude = toolbarInclude;
        this.fab = fab;
        this.navigationInclude = navigationInclude;
    }

}
