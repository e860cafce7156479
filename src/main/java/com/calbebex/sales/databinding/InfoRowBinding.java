/*
 * Exposes a row's label, value, subtitle, icon and dispatch-quantity views as final public fields.
 * They are set once, when a subclass passes the inflated views to the constructor.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class InfoRowBinding extends ViewDataBinding {

    public final TextView labelText;
    public final TextView valueText;
    public final TextView subtitleText;
    public final AppCompatImageView iconImage;
    public final TextView quantityDispatchText;

    /**
     * Arguments are matched by position. Many parameters share the TextView or LinearLayout type,
     * so a subclass that swaps two of them still compiles but binds the wrong view to a field.
     */
    protected InfoRowBinding(Object
                                     bindingComponent, View root, int localFieldCount,
                             TextView labelText,
                             TextView progressText,
                             LinearLayout reasonLayout,
                             TextView valueText,
                             TextView subtitleText,
                             TextView subtitleTextView,
                             LinearLayout subtitleLayout,
                             AppCompatImageView iconImage,
                             LinearLayout imageLayout,
                             TextView quantityDispatchText,
                             TextView titleText,
                             LinearLayout imageRightLayout) {

        super(bindingComponent, root, localFieldCount);
        this.labelText = labelText;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.quantityDispatchText = quantityDispatchText;
    }


}
