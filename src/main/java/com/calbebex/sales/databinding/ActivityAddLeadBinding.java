/*
 * Gives the lead entry form typed access to its inputs and helpers. The inputs are text fields
 * paired with their TextInputLayout wrappers, three plain spinners each paired with an error text
 * view, four searchable spinners with their labels, a floating action button and an included
 * toolbar binding. A concrete subclass locates the views and calls the protected constructor,
 * which hands compo, view and c to ViewDataBinding and copies the views into final fields.
 */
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

    /**
     * Each edit text is kept together with the TextInputLayout that wraps it, because in the
     * Material library hint and error text are set on the wrapper, not on the edit text.
     */
    public final TextInputEditText leadAddAddressEditText;
    public final TextInputLayout leadAddAddressTextLayout;
    public final TextInputEditText leadAddContactNoEditText;
    public final TextInputLayout leadAddContactNoTextLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final TextInputEditText leadAddEmailEditText;
    public final TextInputLayout leadAddEmailTextLayout;
    public final FloatingActionButton leadAddFab;
    public final AppCompatTextView headerText;
    /**
     * AppCompatSpinner has no built-in error display like TextInputLayout, so each of the three
     * plain spinners (industry, source and status) is stored next to a separate AppCompatTextView
     * named for its error.
     */
    public final AppCompatTextView leadAddLeadIndustryErrorTextView;
    public final AppCompatSpinner leadAddLeadIndustrySpinner;
    public final AppCompatTextView leadAddLeadSourceErrorTextView;
    public final AppCompatSpinner leadAddLeadSourceSpinner;
    public final AppCompatTextView leadAddLeadStatusErrorTextView;
    public final AppCompatSpinner leadAddLeadStatusSpinner;
    public final TextInputEditText leadAddNameEditText;
    public final TextInputLayout leadAddNameTextLayout;
    public final TextInputEditText leadAddPincodeEditText;
    public final TextInputLayout leadAddPincodeTextLayout;
    /**
     * Area, city, country and state use the project's SearchableSpinner rather than
     * AppCompatSpinner, and each is stored next to its own label text view.
     */
    public final SearchableSpinner areaSpinner;
    public final AppCompatTextView areaLabel;
    public final SearchableSpinner leadAddSelectCitySpinner;
    public final AppCompatTextView cityLabel;
    public final SearchableSpinner leadAddSelectCountrySpinner;
    public final AppCompatTextView leadAddSelectCountryTitle;
    public final SearchableSpinner leadAddSelectStateSpinner;
    public final AppCompatTextView leadAddSelectStateTitle;
    /**
     * Unlike the other fields, this holds a binding object rather than a view.
     */
    public final ToolbarBinding toolbarInclude;
    public final AppCompatTextView footerText;

    /**
     * Subclasses pass views strictly by position. Many parameters share a type (TextInputEditText,
     * AppCompatTextView, SearchableSpinner), so a reordered argument still compiles but wires the
     * wrong view. c is passed unchanged to ViewDataBinding.
     */
    protected ActivityAddLeadBinding(Object compo, View view, int c, TextInputEditText leadAddAddressEditText,
            TextInputLayout leadAddAddressTextLayout, LinearLayout formLayout, TextInputEditText leadAddContactNoEditText,
            TextInputLayout leadAddContactNoTextLayout, CoordinatorLayout coordinatorLayout, TextInputEditText leadAddEmailEditText,
            TextInputLayout leadAddEmailTextLayout, FloatingActionButton leadAddFab, AppCompatTextView headerText,
            AppCompatTextView leadAddLeadIndustryErrorTextView, AppCompatSpinner leadAddLeadIndustrySpinner, AppCompatTextView leadAddLeadSourceErrorTextView,
            AppCompatSpinner leadAddLeadSourceSpinner, AppCompatTextView leadAddLeadStatusErrorTextView, AppCompatSpinner leadAddLeadStatusSpinner,
            LinearLayout spinnerLayout, TextInputEditText leadAddNameEditText, TextInputLayout leadAddNameTextLayout,
            NestedScrollView scrollView, TextInputEditText leadAddPincodeEditText, TextInputLayout leadAddPincodeTextLayout,
            SearchableSpinner areaSpinner, AppCompatTextView areaLabel, SearchableSpinner leadAddSelectCitySpinner,
            AppCompatTextView cityLabel, SearchableSpinner leadAddSelectCountrySpinner, AppCompatTextView leadAddSelectCountryTitle,
            AppCompatTextView extraLabel, AppCompatTextView secondExtraLabel, AppCompatTextView thirdExtraLabel,
            SearchableSpinner leadAddSelectStateSpinner, AppCompatTextView leadAddSelectStateTitle, ToolbarBinding toolbarInclude,
            AppCompatTextView footerText) {
        // The base class is constructed first, and c sizes its table of observed local fields.
        super(compo, view, c);
        this.leadAddAddressEditText = leadAddAddressEditText;
        this.leadAddAddressTextLayout = leadAddAddressTextLayout;
        this.leadAddContactNoEditText = leadAddContactNoEditText;
        this.leadAddContactNoTextLayout = leadAddContactNoTextLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.leadAddEmailEditText = leadAddEmailEditText;
        this.leadAddEmailTextLayout = leadAddEmailTextLayout;
        this.leadAddFab = leadAddFab;
        this.headerText = headerText;
        this.leadAddLeadIndustryErrorTextView = leadAddLeadIndustryErrorTextView;
        this.leadAddLeadIndustrySpinner = leadAddLeadIndustrySpinner;
        this.leadAddLeadSourceErrorTextView = leadAddLeadSourceErrorTextView;
        this.leadAddLeadSourceSpinner = leadAddLeadSourceSpinner;
        this.leadAddLeadStatusErrorTextView = leadAddLeadStatusErrorTextView;
        this.leadAddLeadStatusSpinner = leadAddLeadStatusSpinner;
        this.leadAddNameEditText = leadAddNameEditText;
        this.leadAddNameTextLayout = leadAddNameTextLayout;
        this.leadAddPincodeEditText = leadAddPincodeEditText;
        this.leadAddPincodeTextLayout = leadAddPincodeTextLayout;
        // Area, city, country and state are assigned in the same spinner-then-label pairs as their
        // declarations.
        this.areaSpinner = areaSpinner;
        this.areaLabel = areaLabel;
        this.leadAddSelectCitySpinner = leadAddSelectCitySpinner;
        this.cityLabel = cityLabel;
        this.leadAddSelectCountrySpinner = leadAddSelectCountrySpinner;
        this.leadAddSelectCountryTitle = leadAddSelectCountryTitle;
        this.leadAddSelectStateSpinner = leadAddSelectStateSpinner;
        this.leadAddSelectStateTitle = leadAddSelectStateTitle;
        // Nested binding of the included toolbar layout; its own views are reached through it.
        this.toolbarInclude = toolbarInclude;
        this.footerText = footerText;
    }
}
