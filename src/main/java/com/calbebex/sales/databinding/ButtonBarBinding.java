/*
 * Exposes a LinearLayout container, an action button and an included ToolbarBinding as final
 * public fields, so callers can reach these views straight from the binding without looking them
 * up by id.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonBarBinding extends ViewDataBinding {

    public final LinearLayout rootLayout;
    public final AppCompatButton actionButton;
    public final ToolbarBinding emptyState;

    /**
     * Hands the binding component, root and local field count to ViewDataBinding before it stores
     * the views; the subclass decides which inflated view goes in each slot.
     */
    protected ButtonBarBinding(Object
                                       bindingComponent, View root, int localFieldCount,
                               LinearLayout rootLayout,
                               AppCompatButton actionButton,
                               ToolbarBinding emptyState) {

        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.emptyState = emptyState;
    }


}
