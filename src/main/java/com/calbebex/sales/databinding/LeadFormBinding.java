package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the form's views as public final fields. Each is assigned once in the constructor and
 * never replaced.
 */
public abstract class LeadFormBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final TextView titleView;
    public final AppCompatTextView helperTextView;
    public final EditText inputEditText;
    public final ImageView leftIconView;
    public final ImageView rightIconView;
    public final TextView messageView;
    public final AppCompatTextView errorTextView;
    public final EditText emailEditText;
    public final EditText firstEditText;
    public final EditText secondEditText;
    public final TextView labelView;
    public final TextView hintView;
    public final AppCompatSpinner dropdownSpinner;
    public final TextView summaryView;

    /**
     * Each view is stored exactly as passed, so a null argument leaves its field null for the life
     * of the binding. _localFieldCount goes unchanged to ViewDataBinding.
     */
    protected LeadFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              FrameLayout container, TextView titleView,
                              AppCompatTextView helperTextView, EditText inputEditText,
                              ImageView leftIconView, RelativeLayout contentLayout,
                              ImageView rightIconView, TextView messageView,
                              AppCompatTextView errorTextView, EditText emailEditText,
                              LinearLayout horizontalLayout, LinearLayout verticalLayout,
                              EditText firstEditText, EditText secondEditText, TextView labelView,
                              TextView hintView, AppCompatSpinner dropdownSpinner,
                              TextView summaryView) {
        // Java requires the base class to be built before any field here is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.titleView = titleView;
        this.helperTextView = helperTextView;
        this.inputEditText = inputEditText;
        this.leftIconView = leftIconView;
        this.rightIconView = rightIconView;
        this.messageView = messageView;
        this.errorTextView = errorTextView;
        this.emailEditText = emailEditText;
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.labelView = labelView;
        this.hintView = hintView;
        this.dropdownSpinner = dropdownSpinner;
        this.summaryView = summaryView;
    }
}
