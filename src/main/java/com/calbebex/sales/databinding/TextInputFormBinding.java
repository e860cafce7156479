/*
 * Exposes a form's apply button, progress bar, one radio button, an edit text with its
 * TextInputLayout, and a spinner as final public fields. A subclass fills them once through the
 * protected constructor.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

public abstract class TextInputFormBinding extends ViewDataBinding {

    public final AppCompatButton leaveApplyLeave;
    public final ProgressBar progressBar;
    public final RadioButton radioButton;
    public final AppCompatEditText editText;
    public final TextInputLayout inputLayout;
    public final AppCompatSpinner spinner;

    /**
     * Arguments are matched by position, and two RadioButton parameters sit side by side. A
     * swapped pair compiles without error, which changes which button the radioButton field refers
     * to.
     */
    protected TextInputFormBinding(Object
                                           bindingComponent, View root, int localFieldCount,
                                   AppCompatButton leaveApplyLeave,
                                   ProgressBar progressBar,
                                   RadioButton rateRadioButton,
                                   RadioButton radioButton,
                                   RadioGroup radioGroup,
                                   AppCompatEditText editText,
                                   TextInputLayout inputLayout,
                                   AppCompatSpinner spinner) {

        super(bindingComponent, root, localFieldCount);
        this.leaveApplyLeave = leaveApplyLeave;
        this.progressBar = progressBar;
        // The radioButton field takes the rateRadioButton argument, not the argument named
        // radioButton. The view a subclass wants exposed here must therefore go in the
        // rateRadioButton position.
        this.radioButton = rateRadioButton;
        this.editText = editText;
        this.inputLayout = inputLayout;
        this.spinner = spinner;
    }


}
