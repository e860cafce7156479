/*
 * Base binding that exposes a single LinearLayout as rootLayout and forwards the component, root
 * and observable-field count unchanged to ViewDataBinding.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LinearLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    protected LinearLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }
}
