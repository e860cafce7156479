/*
 * Keeps a frame, a linear layout and an included toolbar binding for a subclass that finds them.
 * Each argument goes unchanged into the field of the same name.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Base for a toolbar over a frame that holds the current fragment.
 */
public abstract class ListContainerBinding extends ViewDataBinding {

    public final FrameLayout container;
    public final LinearLayout rootLayout;
    /**
     * A binding of the included toolbar layout, not a view itself.
     */
    public final ToolbarBinding toolbarLayout;

    protected ListContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   FrameLayout container, LinearLayout rootLayout,
                                   ToolbarBinding toolbarLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.rootLayout = rootLayout;
        this.toolbarLayout = toolbarLayout;
    }
}
