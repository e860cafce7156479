/*
 * Holds final references to one list row's widgets: an icon ImageView and text views for title,
 * subtitle, value, detail, action and company address. It also keeps a divider View, a container
 * LinearLayout and a nested ToolbarBinding. The protected constructor forwards the first three
 * arguments to ViewDataBinding and copies each widget into the field of the same name.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemBinding extends ViewDataBinding {

    public final TextView actionText;
    public final View divider;
    public final TextView valueText;
    public final LinearLayout container;
    public final AppCompatTextView detailText;
    public final TextView companyAddress;
    public final ImageView iconImage;
    public final TextView subtitleText;
    public final TextView titleText;
    public final ToolbarBinding toolbarBinding;

    protected ListItemBinding(Object compo, View view, int c, TextView companyAddress, View divider, TextView valueText, ImageView iconImage, TextView titleText, TextView subtitleText, TextView labelText, LinearLayout container, AppCompatTextView detailText, View bottomDivider, TextView actionText, ToolbarBinding include) {
        super(compo, view, c);
        this.actionText = actionText;
        // The ToolbarBinding arrives as the parameter named include and is kept as toolbarBinding.
        this.toolbarBinding = include;
        this.valueText = valueText;
        this.detailText = detailText;
        this.companyAddress = companyAddress;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.container = container;
        this.titleText = titleText;
        this.divider = divider;
    }
}
