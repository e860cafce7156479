/*
 * Abstract data binding base that stores one view, passed in by a subclass, in a public final
 * field after ViewDataBinding is set up.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RootViewBinding extends ViewDataBinding {
    public final View rootView;

    protected RootViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              View rootView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootView = rootView;
    }
}
