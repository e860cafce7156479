/*
 * Holds the views of a form screen inside a NestedScrollView: four TextInputEditText inputs, each
 * with its own TextInputLayout, plus a button, a progress bar, a RelativeLayout and an included
 * toolbar. A TextInputLayout is the Material view that shows the hint and error for the edit text
 * it wraps. So text is read from the edit text and errors are shown on the paired layout. A
 * subclass passes every view to the protected constructor.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class SalesFormLayout extends ViewDataBinding {


    // views
    public final AppCompatButton changePassButton;
    /**
     * Each edit text is declared next to its TextInputLayout. Both must come from the same input,
     * or errors show under the wrong field.
     */
    public final TextInputEditText changePassConfirmpasswordEditText;
    public final TextInputLayout changePassConfirmpasswordTextInputLayout;
    public final TextInputEditText changePassEmailEditText;
    public final TextInputLayout changePassEmailTextInputLayout;
    public final NestedScrollView scrollContainer;
    public final TextInputEditText changePassNewpasswordEditText;
    public final TextInputLayout changePassNewpasswordTextInputLayout;
    public final TextInputEditText changePassOldpasswordEditText;
    public final TextInputLayout changePassOldpasswordTextInputLayout;
    public final RelativeLayout contentLayout;
    /**
     * Included toolbar, reached through its own binding.
     */
    public final ToolbarBinding toolbarInclude;
    public final ProgressBar progressBar;

    /**
     * Eight arguments share just two types, TextInputEditText and TextInputLayout. A swapped pair
     * still compiles, so keep the declared order.
     */
    protected SalesFormLayout(
            Object component,
            View root,
            int localFieldCount,
            AppCompatButton changePassButton,
            TextInputEditText changePassConfirmpasswordEditText,
            TextInputLayout changePassConfirmpasswordTextInputLayout,
            TextInputEditText changePassEmailEditText,
            TextInputLayout changePassEmailTextInputLayout,
            NestedScrollView scrollContainer,
            TextInputEditText changePassNewpasswordEditText,
            TextInputLayout changePassNewpasswordTextInputLayout,
            TextInputEditText changePassOldpasswordEditText,
            TextInputLayout changePassOldpasswordTextInputLayout,
            RelativeLayout contentLayout,
            ToolbarBinding toolbarInclude,
            ProgressBar progressBar
    ) {
        // The base is set up first, with the component, root and count of observable fields.
        super(
                component,
                root,
                localFieldCount
        );

        this.changePassButton = changePassButton;
        this.changePassConfirmpasswordEditText = changePassConfirmpasswordEditText;
        this.changePassConfirmpasswordTextInputLayout = changePassConfirmpasswordTextInputLayout;
        this.changePassEmailEditText = changePassEmailEditText;
        this.changePassEmailTextInputLayout = changePassEmailTextInputLayout;
        this.scrollContainer = scrollContainer;
        this.changePassNewpasswordEditText = changePassNewpasswordEditText;
        this.changePassNewpasswordTextInputLayout = changePassNewpasswordTextInputLayout;
        this.changePassOldpasswordEditText = changePassOldpasswordEditText;
        this.changePassOldpasswordTextInputLayout = changePassOldpasswordTextInputLayout;
        this.contentLayout = contentLayout;
        this.toolbarInclude = toolbarInclude;
        this.progressBar = progressBar;
    }

}
