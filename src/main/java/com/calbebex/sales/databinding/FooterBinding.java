/*
 * Holds a Button and a nested ToolbarBinding; the constructor forwards its first three arguments
 * to ViewDataBinding and stores the parameter named include as toolbarInclude.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FooterBinding extends ViewDataBinding {

    public final Button actionButton;
    public final ToolbarBinding toolbarInclude;

    protected FooterBinding(Object compo, View view, int c, Button actionButton, TextView titleText, TextView recyclerView, ToolbarBinding include) {
        super(compo, view, c);
        this.actionButton = actionButton;
        this.toolbarInclude = include;
    }
}
