/*
 * Holds two included layout bindings, one of type ToolbarBinding and one of type
 * DetailScreenBinding, which a subclass passes in once at construction; both fields are final, so
 * they stay the same for the binding's whole life.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * An inflated binding layout.
 */
public abstract class BaseLayoutBinding
        extends ViewDataBinding {

    public final ToolbarBinding emptyState;
    public final DetailScreenBinding progressState;

    protected BaseLayoutBinding(Object
                                        bindingComponent,
                                View root, int localFieldCount,
                                ToolbarBinding emptyState,
                                DetailScreenBinding progressState) {

        super(bindingComponent, root, localFieldCount);
        this.emptyState = emptyState;
        this.progressState = progressState;
    }


}
