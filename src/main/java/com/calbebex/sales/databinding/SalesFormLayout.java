package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Base binding for a sales form: search, amount, and start and end date inputs, each inside its
 * own layout, plus an apply button, a scroll container, a toolbar and a progress bar.
 */
public abstract class SalesFormLayout extends ViewDataBinding {


    // views
    public final AppCompatButton applyButton;
    public final TextInputEditText startDateInput;
    public final TextInputLayout startDateLayout;
    public final TextInputEditText endDateInput;
    public final TextInputLayout endDateLayout;
    public final NestedScrollView scrollContainer;
    public final TextInputEditText searchInput;
    public final TextInputLayout searchLayout;
    public final TextInputEditText amountInput;
    public final TextInputLayout amountLayout;
    public final RelativeLayout contentLayout;
    /**
     * This is the binding of the included toolbar layout, not a view.
     */
    public final ToolbarBinding toolbarInclude;
    public final ProgressBar progressBar;

    /**
     * Stores the views a subclass takes from its bindings array. The parameter order is fixed, and
     * a subclass must pass views in exactly this order. No argument is checked for null.
     */
    protected SalesFormLayout(
            Object component,
            View root,
            int localFieldCount,
            AppCompatButton applyButton,
            TextInputEditText startDateInput,
            TextInputLayout startDateLayout,
            TextInputEditText endDateInput,
            TextInputLayout endDateLayout,
            NestedScrollView scrollContainer,
            TextInputEditText searchInput,
            TextInputLayout searchLayout,
            TextInputEditText amountInput,
            TextInputLayout amountLayout,
            RelativeLayout contentLayout,
            ToolbarBinding toolbarInclude,
            ProgressBar progressBar
    ) {
        super(
                component,
                root,
                localFieldCount
        );

        this.applyButton = applyButton;
        this.startDateInput = startDateInput;
        this.startDateLayout = startDateLayout;
        this.endDateInput = endDateInput;
        this.endDateLayout = endDateLayout;
        this.scrollContainer = scrollContainer;
        this.searchInput = searchInput;
        this.searchLayout = searchLayout;
        this.amountInput = amountInput;
        this.amountLayout = amountLayout;
        this.contentLayout = contentLayout;
        // The included toolbar is stored as its binding so callers can reach its views.
        this.toolbarInclude = toolbarInclude;
        this.progressBar = progressBar;
    }

}
