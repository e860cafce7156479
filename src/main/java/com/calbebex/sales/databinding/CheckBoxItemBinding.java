/*
 * Declares an abstract ViewDataBinding base for a check-box list item; its constructor forwards
 * the binding component, root view and local field count to ViewDataBinding.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class CheckBoxItemBinding extends ViewDataBinding {
    protected CheckBoxItemBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatCheckBox checkBox, AppCompatTextView list_item) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
