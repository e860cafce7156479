/*
 * Keeps final references to a clear button, two EditText date inputs and a LinearLayout, all
 * supplied by a subclass through the protected constructor.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class DealFilterLayout extends ViewDataBinding {


    // views
    public final AppCompatButton clearButton;
    public final EditText fromDateInput;
    public final LinearLayout buttonLayout;
    public final EditText toDateInput;

    /**
     * The two EditText arguments share a type, so only their position decides which becomes
     * fromDateInput and which toDateInput.
     */
    protected DealFilterLayout(Object component, View root, int localFieldCount,
                               AppCompatButton clearButton, EditText fromDateInput,
                               LinearLayout buttonLayout, EditText toDateInput
    ) {
        super(
                component,
                root,
                localFieldCount
        );

        // The fields are set once, after super returns, and never change.
        this.clearButton = clearButton;
        this.fromDateInput = fromDateInput;
        this.buttonLayout = buttonLayout;
        this.toDateInput = toDateInput;
    }

}
