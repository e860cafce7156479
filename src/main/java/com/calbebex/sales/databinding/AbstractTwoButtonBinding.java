package com.calbebex.sales.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a binding that holds a pair of buttons.
 */
public abstract class AbstractTwoButtonBinding extends ViewDataBinding {

    public final AppCompatButton positiveButton;
    public final AppCompatButton negativeButton;

    /**
     * The first button becomes positiveButton and the second becomes negativeButton; swapping them
     * at the call site swaps their roles.
     */
    protected AbstractTwoButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       final AppCompatButton appCompatButton, AppCompatButton appCompatButton2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.positiveButton = appCompatButton;
        this.negativeButton = appCompatButton2;
    }
}
