/*
 * Holds a title and a value AppCompatTextView as final public fields, which a subclass sets once,
 * for a layout that shows a labeled value.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBinding extends ViewDataBinding {

    public final AppCompatTextView titleText;
    public final AppCompatTextView valueText;

    /**
     * Both parameters share a type, so the argument order alone decides which view becomes the
     * title.
     */
    protected TwoTextBinding(Object
                                     bindingComponent, View root, int localFieldCount,
                             AppCompatTextView titleText,
                             AppCompatTextView valueText) {

        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.valueText = valueText;
    }


}
