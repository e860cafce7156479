/*
 * Abstract base binding for a selectable list row. The constructor passes the component, root and
 * field count to ViewDataBinding, then stores the checkbox, the name, code, amount and status text
 * views, and the two layouts in public final fields that callers set directly.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class SelectableItemBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatCheckBox rowMyActivityCheckBox;

    public final androidx.appcompat.widget.AppCompatTextView nameTextView;
    public final androidx.appcompat.widget.AppCompatTextView codeTextView;
    public final androidx.appcompat.widget.AppCompatTextView amountTextView;
    public final RelativeLayout rootLayout;
    public final LinearLayout contentLayout;
    public final androidx.appcompat.widget.AppCompatTextView statusTextView;

    /**
     * The views are assigned once here and the fields are final, so a subclass must supply every
     * view at construction, in this parameter order.
     */
    protected SelectableItemBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatCheckBox rowMyActivityCheckBox, androidx.appcompat.widget.AppCompatTextView nameTextView, View divider, androidx.appcompat.widget.AppCompatTextView codeTextView, androidx.appcompat.widget.AppCompatTextView amountTextView, RelativeLayout rootLayout, LinearLayout contentLayout,
                                       androidx.appcompat.widget.AppCompatTextView statusTextView) {
        super(_bindingComponent, _root, _localFieldCount);

        this.rowMyActivityCheckBox = rowMyActivityCheckBox;
        this.nameTextView = nameTextView;
        this.codeTextView = codeTextView;
        this.amountTextView = amountTextView;
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.statusTextView = statusTextView;
    }

}
