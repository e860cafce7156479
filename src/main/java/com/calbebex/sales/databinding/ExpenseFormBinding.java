/*
 * Holds, in public final fields, the views of a form: text inputs for name, code, contact, email,
 * address, pincode and GST number, several spinners with their labels, a brand list and a scroll
 * container. A subclass finds the views and passes them to the single constructor. That
 * constructor forwards the binding component, root and local field count to ViewDataBinding, then
 * copies each view into its field. Nothing is bound or observed here, so screen code fills and
 * reads these views itself, and the fields stay fixed for the life of the binding.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the expense form: input texts with their layouts, labels, plain and searchable
 * spinners, a button and the scroll view, all set once in the constructor.
 */
abstract public class ExpenseFormBinding extends ViewDataBinding {
    /**
     * Each input text is passed directly before its layout.
     */
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText addressInput;
    /**
     * Errors and hints for the address go on this layout, while the typed text is read from
     * addressInput; the same split holds for every input and layout pair below.
     */
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout addressLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView brandErrorText;
    /**
     * A LinearLayout rather than a list widget, so any entries placed in it are its child views
     * and are added or removed through ViewGroup calls.
     */
    @NonNull
    public final android.widget.LinearLayout brandList;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView brandsLabel;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText accountCodeInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout accountCodeLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText contactInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout contactLayout;
    /**
     * customerLevelSpinner, gstTypeSpinner and priceGroupSpinner are AppCompatSpinner, while
     * parentAccountSpinner to countrySpinner and stateSpinner are SearchableSpinner, so code handling one kind cannot take the other.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatSpinner customerLevelSpinner;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView customerLevelLabel;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView defaultOrderText;
    @NonNull
    public final android.widget.LinearLayout defaultOrderLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText emailInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout emailLayout;
    /**
     * Typed AppCompatTextView, not Button, and addBrandButton is the only Button field; a click
     * listener still attaches to either through View.setOnClickListener.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView locationButton;
    /**
     * A LinearLayout kept apart from gstNoLayout and gstTypeSpinner, so it can be shown or hidden
     * as one view with setVisibility.
     */
    @NonNull
    public final android.widget.LinearLayout gstSection;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText gstNoInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout gstNoLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatSpinner gstTypeSpinner;
    @NonNull
    public final android.widget.Button addBrandButton;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText accountNameInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout accountNameLayout;
    /**
     * The only scroll container kept here, so bringing a field into view, for example before
     * showing an error, means scrolling this object.
     */
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;
    @NonNull
    public final com.calbebex.sales.utils.searchablespinner.SearchableSpinner parentAccountSpinner;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText pincodeInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout pincodeLayout;
    @NonNull
    public final com.calbebex.sales.utils.searchablespinner.SearchableSpinner placeOfSupplySpinner;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView priceGroupLabel;
    @NonNull
    public final com.calbebex.sales.utils.searchablespinner.SearchableSpinner areaSpinner;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView areaLabel;
    @NonNull
    public final com.calbebex.sales.utils.searchablespinner.SearchableSpinner citySpinner;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView cityLabel;
    @NonNull
    public final com.calbebex.sales.utils.searchablespinner.SearchableSpinner countrySpinner;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView countryLabel;
    /**
     * A plain text view. The spinner fields have no TextInputLayout of their own, so a message
     * about the parent account has to be written into a text view like this one; brandErrorText
     * and areaErrorText are the same kind of view.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView parentAccountError;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView parentAccountLabel;
    /**
     * A subclass that passes a view of the other spinner kind at this position fails to compile. A
     * cast of the wrong slot instead fails with ClassCastException when the binding is built.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatSpinner priceGroupSpinner;
    @NonNull
    public final com.calbebex.sales.utils.searchablespinner.SearchableSpinner stateSpinner;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView stateLabel;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView areaErrorText;

  protected ExpenseFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.textfield.TextInputEditText addressInput
        , com.google.android.material.textfield.TextInputLayout addressLayout
        , android.widget.LinearLayout contentLayout
        , androidx.appcompat.widget.AppCompatTextView brandErrorText
        , android.widget.LinearLayout expenseCategoryLayout
        , androidx.appcompat.widget.AppCompatTextView brandsLabel
        , com.google.android.material.textfield.TextInputEditText accountCodeInput
        , com.google.android.material.textfield.TextInputLayout accountCodeLayout
        , com.google.android.material.textfield.TextInputEditText contactInput
        , com.google.android.material.textfield.TextInputLayout contactLayout
        , androidx.appcompat.widget.AppCompatSpinner customerLevelSpinner
        , androidx.appcompat.widget.AppCompatTextView customerLevelLabel
        , androidx.appcompat.widget.AppCompatTextView defaultOrderText
        , android.widget.LinearLayout defaultOrderLayout
        , com.google.android.material.textfield.TextInputEditText emailInput
        , com.google.android.material.textfield.TextInputLayout emailLayout
        , androidx.appcompat.widget.AppCompatTextView locationButton
        , android.widget.LinearLayout gstSection
        , com.google.android.material.textfield.TextInputEditText gstNoInput
        , com.google.android.material.textfield.TextInputLayout gstNoLayout
        , androidx.appcompat.widget.AppCompatTextView extraLabel1
        , androidx.appcompat.widget.AppCompatSpinner gstTypeSpinner
        , android.widget.Button addBrandButton
        , com.google.android.material.textfield.TextInputEditText accountNameInput
        , com.google.android.material.textfield.TextInputLayout accountNameLayout
        , androidx.core.widget.NestedScrollView scrollView
        , com.calbebex.sales.utils.searchablespinner.SearchableSpinner parentAccountSpinner
        , com.google.android.material.textfield.TextInputEditText pincodeInput
        , com.google.android.material.textfield.TextInputLayout pincodeLayout
        , androidx.appcompat.widget.AppCompatTextView extraLabel2
        , com.calbebex.sales.utils.searchablespinner.SearchableSpinner placeOfSupplySpinner
        , androidx.appcompat.widget.AppCompatTextView priceGroupLabel
        , com.calbebex.sales.utils.searchablespinner.SearchableSpinner areaSpinner
        , androidx.appcompat.widget.AppCompatTextView areaLabel
        , com.calbebex.sales.utils.searchablespinner.SearchableSpinner citySpinner
        , androidx.appcompat.widget.AppCompatTextView cityLabel
        , com.calbebex.sales.utils.searchablespinner.SearchableSpinner countrySpinner
        , androidx.appcompat.widget.AppCompatTextView countryLabel
        , androidx.appcompat.widget.AppCompatTextView parentAccountError
        , androidx.appcompat.widget.AppCompatTextView parentAccountLabel
        , androidx.appcompat.widget.AppCompatSpinner priceGroupSpinner
        , com.calbebex.sales.utils.searchablespinner.SearchableSpinner stateSpinner
        , androidx.appcompat.widget.AppCompatTextView stateLabel
        , androidx.appcompat.widget.AppCompatTextView areaErrorText
        , android.widget.LinearLayout app
    ) {
        // Java requires this call first, and the view fields below are still unset while
        // ViewDataBinding's constructor runs, so that constructor cannot read them.
        super(_bindingComponent, _root, _localFieldCount);
        this.addressInput = addressInput;
        this.addressLayout = addressLayout;
        this.brandErrorText = brandErrorText;
        // brandList holds the view passed as expenseCategoryLayout, not the one passed as
        // contentLayout.
        this.brandList = expenseCategoryLayout;
        this.brandsLabel = brandsLabel;
        this.accountCodeInput = accountCodeInput;
        this.accountCodeLayout = accountCodeLayout;
        this.contactInput = contactInput;
        this.contactLayout = contactLayout;
        // This is the first of three AppCompatSpinner fields, with gstTypeSpinner and
        // priceGroupSpinner. These take standard Spinner calls such as setAdapter and
        // getSelectedItemPosition.
        this.customerLevelSpinner = customerLevelSpinner;
        this.customerLevelLabel = customerLevelLabel;
        this.defaultOrderText = defaultOrderText;
        this.defaultOrderLayout = defaultOrderLayout;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.locationButton = locationButton;
        this.gstSection = gstSection;
        this.gstNoInput = gstNoInput;
        this.gstNoLayout = gstNoLayout;
        // gstTypeSpinner comes after extraLabel1 in the parameter list, so anything inserted before
        // it shifts its position.
        this.gstTypeSpinner = gstTypeSpinner;
        this.addBrandButton = addBrandButton;
        this.accountNameInput = accountNameInput;
        this.accountNameLayout = accountNameLayout;
        this.scrollView = scrollView;
        // This is the first of six SearchableSpinner fields. parentAccountError and
        // parentAccountLabel are assigned much later, near the end of the list, not next to it.
        this.parentAccountSpinner = parentAccountSpinner;
        this.pincodeInput = pincodeInput;
        this.pincodeLayout = pincodeLayout;
        this.placeOfSupplySpinner = placeOfSupplySpinner;
        this.priceGroupLabel = priceGroupLabel;
        // areaSpinner, citySpinner and countrySpinner are each followed by their label, so the
        // parameters alternate spinner and text view here.
        this.areaSpinner = areaSpinner;
        this.areaLabel = areaLabel;
        this.citySpinner = citySpinner;
        this.cityLabel = cityLabel;
        this.countrySpinner = countrySpinner;
        this.countryLabel = countryLabel;
        this.parentAccountError = parentAccountError;
        this.parentAccountLabel = parentAccountLabel;
        this.priceGroupSpinner = priceGroupSpinner;
        this.stateSpinner = stateSpinner;
        this.stateLabel = stateLabel;
        this.areaErrorText = areaErrorText;
    }
}
