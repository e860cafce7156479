/*
 * Holds final references to a lead-update form's views. These are text inputs for name, contact
 * number, email, address and pincode, each with its TextInputLayout, and industry, source and
 * status spinners, each with an error text. There are also searchable country, state, city and
 * area spinners with titles, a floating action button, a fetch-current-address text, a title text
 * and an included toolbar binding. The protected constructor sets each field once from the
 * argument of the same name, and the class has no methods.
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

public abstract class ProductFormBinding extends ViewDataBinding {

    public final AppCompatTextView leadUpdateFetchCurrentAddress;

    /**
     * The four SearchableSpinner fields come with AppCompatTextView titles. In the parameters each
     * spinner comes before its title, the reverse of the error-text order used for the
     * AppCompatSpinner fields.
     */
    public final SearchableSpinner leadUpdateSelectAreaSpinner;

    public final SearchableSpinner leadUpdateSelectStateSpinner;

    public final AppCompatTextView leadUpdateSelectCountryTitle;

    public final CoordinatorLayout coordinatorLayout;

    /**
     * Each TextInputEditText field has a TextInputLayout partner. The parameters always list the
     * edit text right before its layout, and because the two types differ, a swap within a pair
     * fails to compile.
     */
    public final TextInputEditText leadUpdateContactNoEditText;

    public final TextInputLayout leadUpdateContactNoTextLayout;

    /**
     * The industry, source and status AppCompatSpinner fields each have a companion
     * AppCompatTextView for error text instead of a TextInputLayout. In the parameters the error
     * text comes before its spinner.
     */
    public final AppCompatTextView leadUpdateLeadSourceErrorTextView;

    public final AppCompatSpinner leadUpdateLeadSourceSpinner;

    public final AppCompatTextView leadUpdateLeadStatusErrorTextView;

    public final AppCompatSpinner leadUpdateLeadStatusSpinner;

    public final AppCompatSpinner leadUpdateLeadIndustrySpinner;

    public final AppCompatTextView leadUpdateLeadIndustryErrorTextView;

    public final TextInputEditText leadUpdatePincodeEditText;

    public final TextInputLayout leadUpdatePincodeTextLayout;

    public final AppCompatTextView leadUpdateSelectAreaTitle;

    public final SearchableSpinner leadUpdateSelectCitySpinner;

    public final AppCompatTextView leadUpdateSelectCityTitle;

    public final SearchableSpinner leadUpdateSelectCountrySpinner;

    public final TextInputEditText leadUpdateAddressEditText;

    public final TextInputLayout leadUpdateAddressTextLayout;

    public final TextInputEditText leadUpdateEmailEditText;

    public final TextInputLayout leadUpdateEmailTextLayout;

    /**
     * The state spinner and title come after subtitleTextView, hintTextView and noteTextView,
     * which are three more AppCompatTextView parameters. A misplaced argument there compiles and
     * puts the wrong view in leadUpdateSelectStateTitle.
     */
    public final AppCompatTextView leadUpdateSelectStateTitle;

    public final TextInputEditText leadUpdateNameEditText;

    public final TextInputLayout leadUpdateNameTextLayout;

    public final FloatingActionButton leadUpdateFab;

    /**
     * This is one of many AppCompatTextView parameters; it is the one placed right after
     * coordinatorLayout.
     */
    public final AppCompatTextView titleTextView;

    /**
     * This is a ToolbarBinding, not a view: the included toolbar's views are reached through this
     * object, and it is the last constructor argument.
     */
    public final ToolbarBinding toolbar;

    /**
     * basicDetailsLayout, footerLayout, scrollView, subtitleTextView, hintTextView and
     * noteTextView are accepted but not stored. Argument order differs from field order, so
     * callers must follow the parameter list, not the field list.
     */
    protected ProductFormBinding(Object bindingComponent, View root, int localFieldCount,
            TextInputEditText leadUpdateAddressEditText, TextInputLayout leadUpdateAddressTextLayout, LinearLayout basicDetailsLayout,
            TextInputEditText leadUpdateContactNoEditText, TextInputLayout leadUpdateContactNoTextLayout,
            CoordinatorLayout coordinatorLayout, AppCompatTextView titleTextView,
            TextInputEditText leadUpdateEmailEditText, TextInputLayout leadUpdateEmailTextLayout,
            FloatingActionButton leadUpdateFab, AppCompatTextView leadUpdateFetchCurrentAddress,
            AppCompatTextView leadUpdateLeadIndustryErrorTextView, AppCompatSpinner leadUpdateLeadIndustrySpinner,
            AppCompatTextView leadUpdateLeadSourceErrorTextView, AppCompatSpinner leadUpdateLeadSourceSpinner,
            AppCompatTextView leadUpdateLeadStatusErrorTextView, AppCompatSpinner leadUpdateLeadStatusSpinner,
            LinearLayout footerLayout, TextInputEditText leadUpdateNameEditText,
            TextInputLayout leadUpdateNameTextLayout, NestedScrollView scrollView,
            TextInputEditText leadUpdatePincodeEditText, TextInputLayout leadUpdatePincodeTextLayout,
            SearchableSpinner leadUpdateSelectAreaSpinner, AppCompatTextView leadUpdateSelectAreaTitle,
            SearchableSpinner leadUpdateSelectCitySpinner, AppCompatTextView leadUpdateSelectCityTitle,
            SearchableSpinner leadUpdateSelectCountrySpinner, AppCompatTextView leadUpdateSelectCountryTitle,
            AppCompatTextView subtitleTextView, AppCompatTextView hintTextView,
            AppCompatTextView noteTextView, SearchableSpinner leadUpdateSelectStateSpinner,
            AppCompatTextView leadUpdateSelectStateTitle, ToolbarBinding toolbar) {
        // The fields are assigned in parameter order, so these lines can be checked against the
        // signature one by one, while the field declarations above use a different order.
        super(bindingComponent, root, localFieldCount);
        this.leadUpdateAddressEditText = leadUpdateAddressEditText;
        this.leadUpdateAddressTextLayout = leadUpdateAddressTextLayout;
        this.leadUpdateContactNoEditText = leadUpdateContactNoEditText;
        this.leadUpdateContactNoTextLayout = leadUpdateContactNoTextLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.titleTextView = titleTextView;
        this.leadUpdateEmailEditText = leadUpdateEmailEditText;
        this.leadUpdateEmailTextLayout = leadUpdateEmailTextLayout;
        this.leadUpdateFab = leadUpdateFab;
        this.leadUpdateFetchCurrentAddress = leadUpdateFetchCurrentAddress;
        this.leadUpdateLeadIndustryErrorTextView = leadUpdateLeadIndustryErrorTextView;
        this.leadUpdateLeadIndustrySpinner = leadUpdateLeadIndustrySpinner;
        this.leadUpdateLeadSourceErrorTextView = leadUpdateLeadSourceErrorTextView;
        this.leadUpdateLeadSourceSpinner = leadUpdateLeadSourceSpinner;
        this.leadUpdateLeadStatusErrorTextView = leadUpdateLeadStatusErrorTextView;
        this.leadUpdateLeadStatusSpinner = leadUpdateLeadStatusSpinner;
        this.leadUpdateNameEditText = leadUpdateNameEditText;
        this.leadUpdateNameTextLayout = leadUpdateNameTextLayout;
        this.leadUpdatePincodeEditText = leadUpdatePincodeEditText;
        this.leadUpdatePincodeTextLayout = leadUpdatePincodeTextLayout;
        this.leadUpdateSelectAreaSpinner = leadUpdateSelectAreaSpinner;
        this.leadUpdateSelectAreaTitle = leadUpdateSelectAreaTitle;
        this.leadUpdateSelectCitySpinner = leadUpdateSelectCitySpinner;
        this.leadUpdateSelectCityTitle = leadUpdateSelectCityTitle;
        this.leadUpdateSelectCountrySpinner = leadUpdateSelectCountrySpinner;
        this.leadUpdateSelectCountryTitle = leadUpdateSelectCountryTitle;
        this.leadUpdateSelectStateSpinner = leadUpdateSelectStateSpinner;
        this.leadUpdateSelectStateTitle = leadUpdateSelectStateTitle;
        this.toolbar = toolbar;
    }

}
