package com.calbebex.sales.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a binding that holds a pair of buttons.
 */
public abstract class AbstractTwoButtonBinding extends ViewDataBinding {

    public final AppCompatButton punchOutConfirmButton;
    public final AppCompatButton punchOutCancelButton;

    /**
     * The first button becomes punchOutConfirmButton and the second punchOutCancelButton; swapping them
     * at the call site swaps their roles.
     */
    protected AbstractTwoButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       final AppCompatButton punchOutConfirmButton, AppCompatButton punchOutCancelButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.punchOutConfirmButton = punchOutConfirmButton;
        this.punchOutCancelButton = punchOutCancelButton;
    }
}
