/*
 * Abstract binding base whose constructor only forwards the component, root view and local field
 * count to ViewDataBinding.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SimpleTextBinding extends ViewDataBinding {

    protected SimpleTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                TextView simpleTextView) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
