/*
 * Exposes an error screen's back button, error text, description text and root layout as final
 * fields, which the protected constructor fills once. ErrorBindingImpl supplies the views from its
 * mapped slots.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class ErrorBinding extends ViewDataBinding {

    public final AppCompatButton backButton;

    public final TextView errorDescriptionTextView;

    public final TextView errorTextView;

    public final LinearLayout rootLayout;

    protected ErrorBinding(Object bindingComponent, View root, int localFieldCount, AppCompatButton backButton,
            TextView errorTextView, TextView errorDescriptionTextView, ImageView errorIconView,
            LinearLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        // errorTextView comes before errorDescriptionTextView among the parameters, and both are
        // TextView, so reversed arguments still compile.
        this.backButton = backButton;
        this.errorTextView = errorTextView;
        this.errorDescriptionTextView = errorDescriptionTextView;
        this.rootLayout = rootLayout;
    }

}
