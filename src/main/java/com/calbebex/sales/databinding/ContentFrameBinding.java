package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Base for an activity that shows a toolbar over a frame for its fragment.
 */
public abstract class ContentFrameBinding extends ViewDataBinding {

    public final FrameLayout container;
    public final ToolbarBinding toolbar;

    protected ContentFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  FrameLayout container, ToolbarBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.toolbar = toolbar;
    }
}
