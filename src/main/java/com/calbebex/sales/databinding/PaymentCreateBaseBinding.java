/*
 * Holds final references to the views of a payment-entry screen. These include an included
 * toolbar, direct and indirect radio buttons in a radio group, a SearchableSpinner for the payee,
 * and a payment-type spinner with its empty text. Account, parent-customer and error texts and
 * edit texts for date, amount and description complete the set. The protected constructor takes
 * twenty-four views in a fixed order and keeps seventeen, so a subclass must supply every view by
 * position even when no field holds it.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calbebex.sales.utils.searchablespinner.SearchableSpinner;

public abstract class PaymentCreateBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    /**
     * The only nullable field and the only one typed as a binding; it wraps the included toolbar
     * layout.
     */
    @Nullable
    public final ToolbarBinding toolbar;
    @NonNull
    public final RadioButton directRadioButton;
    @NonNull
    public final RadioButton indirectRadioButton;
    @NonNull
    public final TextView parentCustomerNameTitle;
    @NonNull
    public final TextView parentCustomerText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView parentNameError;
    @NonNull
    public final SearchableSpinner paymentToSpinner;
    @NonNull
    public final TextView paymentToTypeTitle;
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final TextView accountNameText;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText amountEditText;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText dateEditText;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText descriptionEditText;
    @NonNull
    public final TextView paymentTypeEmptyText;
    @NonNull
    public final Spinner paymentTypeSpinner;
    /**
     * Filled from the til_amount argument. The date layout passed as til_date is not kept, so only
     * the amount's TextInputLayout is reachable here.
     */
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout amountTextInputLayout;

  /**
   * The dropped arguments are addPayment, attributeView, containerLayout, description, scrollview,
   * spinnerHintText and til_date. They still fix the positions of the arguments around them, so
   * inserting or removing one shifts every later view.
   */
  protected PaymentCreateBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
    , androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout
    , ToolbarBinding toolbar
    , RadioButton directRadioButton
    , RadioButton indirectRadioButton
    , TextView parentCustomerNameTitle
    , TextView parentCustomerText
    , androidx.appcompat.widget.AppCompatTextView parentNameError
    , SearchableSpinner paymentToSpinner
    , TextView paymentToTypeTitle
    , RadioGroup radioGroup
    , TextView accountNameText
    , com.google.android.material.floatingactionbutton.FloatingActionButton addPayment
    , com.google.android.material.textfield.TextInputEditText amountEditText
    , LinearLayout attributeView
    , LinearLayout containerLayout
    , com.google.android.material.textfield.TextInputEditText dateEditText
    , com.google.android.material.textfield.TextInputLayout description
    , com.google.android.material.textfield.TextInputEditText descriptionEditText
    , TextView paymentTypeEmptyText
    , Spinner paymentTypeSpinner
    , androidx.core.widget.NestedScrollView scrollview
    , TextView spinnerHintText
    , com.google.android.material.textfield.TextInputLayout til_amount
    , com.google.android.material.textfield.TextInputLayout til_date
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
    this.directRadioButton = directRadioButton;
    this.indirectRadioButton = indirectRadioButton;
    this.parentCustomerNameTitle = parentCustomerNameTitle;
    this.parentCustomerText = parentCustomerText;
    this.parentNameError = parentNameError;
    this.paymentToSpinner = paymentToSpinner;
    this.paymentToTypeTitle = paymentToTypeTitle;
    this.radioGroup = radioGroup;
    this.accountNameText = accountNameText;
    // amountEditText is the thirteenth argument; the twelfth, addPayment, is skipped just before
    // it.
    this.amountEditText = amountEditText;
    this.dateEditText = dateEditText;
    // descriptionEditText is the eighteenth argument; the seventeenth, the description
    // TextInputLayout, is skipped.
    this.descriptionEditText = descriptionEditText;
    this.paymentTypeEmptyText = paymentTypeEmptyText;
    this.paymentTypeSpinner = paymentTypeSpinner;
    this.amountTextInputLayout = til_amount;
  }
}
