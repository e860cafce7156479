/*
 * Holds typed references to the views of one row layout: two linear layouts, two text views, an
 * icon and two buttons. A subclass hands the views to the constructor, which passes the base state
 * to ViewDataBinding and stores each view in a public final field that callers read directly.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class ActionRowBinding extends ViewDataBinding {

    // views
     public final LinearLayout firstLayout;
     public final LinearLayout secondLayout;
     public final TextView firstText;
     public final ImageView icon;
     public final TextView secondText;
     public final AppCompatButton firstButton;
     public final AppCompatButton secondButton;

    /**
     * firstText and secondText share a type, as do the two layouts and the two buttons, so only
     * argument position decides which field each view fills; a swapped pair still compiles.
     */
    protected ActionRowBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            LinearLayout firstLayout,
            LinearLayout secondLayout,
            TextView firstText,
            ImageView icon,
            TextView secondText,
            AppCompatButton firstButton,
            AppCompatButton secondButton
           ) {
        super(bindingComponent, root, localFieldCount);

        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.firstText = firstText;
        this.icon = icon;
        this.secondText = secondText;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }
}
