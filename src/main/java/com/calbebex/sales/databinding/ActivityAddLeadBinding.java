package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calbebex.sales.utils.searchablespinner.SearchableSpinner;

/**
 * Base binding for the sales form. It exposes the form's views as final fields, set once in the
 * constructor.
 */
public abstract class ActivityAddLeadBinding extends ViewDataBinding {

    public final TextInputEditText firstEditText;
    public final TextInputLayout firstInputLayout;
    public final TextInputEditText secondEditText;
    public final TextInputLayout secondInputLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final TextInputEditText thirdEditText;
    public final TextInputLayout thirdInputLayout;
    public final FloatingActionButton floatingButton;
    public final AppCompatTextView headerText;
    public final AppCompatTextView firstSpinnerLabel;
    public final AppCompatSpinner firstSpinner;
    public final AppCompatTextView secondSpinnerLabel;
    public final AppCompatSpinner secondSpinner;
    public final AppCompatTextView thirdSpinnerLabel;
    public final AppCompatSpinner thirdSpinner;
    public final TextInputEditText fourthEditText;
    public final TextInputLayout fourthInputLayout;
    public final TextInputEditText fifthEditText;
    public final TextInputLayout fifthInputLayout;
    public final SearchableSpinner areaSpinner;
    public final AppCompatTextView areaLabel;
    public final SearchableSpinner cityMenuSpinner;
    public final AppCompatTextView cityLabel;
    public final SearchableSpinner stateSpinner;
    public final AppCompatTextView stateLabel;
    public final SearchableSpinner countrySpinner;
    public final AppCompatTextView countryLabel;
    public final ToolbarBinding toolbarInclude;
    public final AppCompatTextView footerText;

    /**
     * Subclasses pass views strictly by position. Many parameters share a type (TextInputEditText,
     * AppCompatTextView, SearchableSpinner), so a reordered argument still compiles but wires the
     * wrong view. c is passed unchanged to ViewDataBinding.
     */
    protected ActivityAddLeadBinding(Object compo, View view, int c, TextInputEditText firstEditText,
            TextInputLayout firstInputLayout, LinearLayout formLayout, TextInputEditText secondEditText,
            TextInputLayout secondInputLayout, CoordinatorLayout coordinatorLayout, TextInputEditText thirdEditText,
            TextInputLayout thirdInputLayout, FloatingActionButton floatingButton, AppCompatTextView headerText,
            AppCompatTextView firstSpinnerLabel, AppCompatSpinner firstSpinner, AppCompatTextView secondSpinnerLabel,
            AppCompatSpinner secondSpinner, AppCompatTextView thirdSpinnerLabel, AppCompatSpinner thirdSpinner,
            LinearLayout spinnerLayout, TextInputEditText fourthEditText, TextInputLayout fourthInputLayout,
            NestedScrollView scrollView, TextInputEditText fifthEditText, TextInputLayout fifthInputLayout,
            SearchableSpinner areaSpinner, AppCompatTextView areaLabel, SearchableSpinner cityMenuSpinner,
            AppCompatTextView cityLabel, SearchableSpinner stateSpinner, AppCompatTextView stateLabel,
            AppCompatTextView extraLabel, AppCompatTextView secondExtraLabel, AppCompatTextView thirdExtraLabel,
            SearchableSpinner countrySpinner, AppCompatTextView countryLabel, ToolbarBinding toolbarInclude,
            AppCompatTextView footerText) {
        super(compo, view, c);
        this.firstEditText = firstEditText;
        this.firstInputLayout = firstInputLayout;
        this.secondEditText = secondEditText;
        this.secondInputLayout = secondInputLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.thirdEditText = thirdEditText;
        this.thirdInputLayout = thirdInputLayout;
        this.floatingButton = floatingButton;
        this.headerText = headerText;
        this.firstSpinnerLabel = firstSpinnerLabel;
        this.firstSpinner = firstSpinner;
        this.secondSpinnerLabel = secondSpinnerLabel;
        this.secondSpinner = secondSpinner;
        this.thirdSpinnerLabel = thirdSpinnerLabel;
        this.thirdSpinner = thirdSpinner;
        this.fourthEditText = fourthEditText;
        this.fourthInputLayout = fourthInputLayout;
        this.fifthEditText = fifthEditText;
        this.fifthInputLayout = fifthInputLayout;
        this.areaSpinner = areaSpinner;
        this.areaLabel = areaLabel;
        this.cityMenuSpinner = cityMenuSpinner;
        this.cityLabel = cityLabel;
        this.stateSpinner = stateSpinner;
        this.stateLabel = stateLabel;
        this.countrySpinner = countrySpinner;
        this.countryLabel = countryLabel;
        // Nested binding of the included toolbar layout; its own views are reached through it.
        this.toolbarInclude = toolbarInclude;
        this.footerText = footerText;
    }
}
