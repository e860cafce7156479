/*
 * Exposes the inputs of a product entry form as public final fields. These are the name, price,
 * quantity, discount and tax edit texts, some of their TextInputLayouts, a unit spinner and the
 * scroll container. The subclass passes fourteen view arguments by position. After ViewDataBinding
 * is initialised, ten are copied into fields and four are dropped.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Some field names differ from their source parameters, so read the assignments before relying on a
 * name.
 */
public abstract class ItemFormBinding extends ViewDataBinding {
    /**
     * The four numeric inputs are TextInputEditText, and their text arrives as an Editable.
     * Callers must parse it and handle empty or non-numeric input themselves.
     */
    public final com.google.android.material.textfield.TextInputEditText addNewProductAddDiscountEditText;
    public final com.google.android.material.textfield.TextInputEditText addNewProductAddPriceEditText;
    public final com.google.android.material.textfield.TextInputEditText addNewProductAddQuantityEditText;
    public final com.google.android.material.textfield.TextInputEditText addNewProductAddTaxEditText;
    public final com.google.android.material.textfield.TextInputEditText addNewProductNameEditText;
    /**
     * Typed TextInputLayout, so setError or setHint on it affects the layout that was passed as
     * documentDateTil.
     */
    public final com.google.android.material.textfield.TextInputLayout nameLayout;
    public final androidx.core.widget.NestedScrollView scrollView;
    /**
     * Price and quantity keep their wrapping layouts, e.g. for showing an error. Discount and tax
     * have no layout among the fields.
     */
    public final com.google.android.material.textfield.TextInputLayout addNewProductPriceTextInputLayout;
    public final com.google.android.material.textfield.TextInputLayout addNewProductQuantityTextInputLayout;
    /**
     * The unit comes from the spinner's selected item rather than from a text field.
     */
    public final androidx.appcompat.widget.AppCompatSpinner addNewProductUnitSpinner;

  /**
   * expenseReasonTil, statusTil, rootView and validationMessage are held in no field. nameLayout
   * comes from documentDateTil.
   */
  protected ItemFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.google.android.material.textfield.TextInputEditText addNewProductAddDiscountEditText,
        com.google.android.material.textfield.TextInputEditText addNewProductAddPriceEditText,
        com.google.android.material.textfield.TextInputEditText addNewProductAddQuantityEditText,
        com.google.android.material.textfield.TextInputEditText addNewProductAddTaxEditText,
        com.google.android.material.textfield.TextInputLayout expenseReasonTil,
        com.google.android.material.textfield.TextInputEditText addNewProductNameEditText,
        com.google.android.material.textfield.TextInputLayout documentDateTil,
        androidx.core.widget.NestedScrollView scrollView,
        com.google.android.material.textfield.TextInputLayout addNewProductPriceTextInputLayout,
        com.google.android.material.textfield.TextInputLayout addNewProductQuantityTextInputLayout,
        com.google.android.material.textfield.TextInputLayout statusTil,
        androidx.appcompat.widget.AppCompatSpinner addNewProductUnitSpinner, android.widget.LinearLayout rootView,
        android.widget.TextView validationMessage) {
    // Base initialisation must come before the copies. The assignments then follow parameter
    // order, skipping the four arguments that are not kept.
    super(_bindingComponent, _root, _localFieldCount);
    this.addNewProductAddDiscountEditText = addNewProductAddDiscountEditText;
    this.addNewProductAddPriceEditText = addNewProductAddPriceEditText;
    this.addNewProductAddQuantityEditText = addNewProductAddQuantityEditText;
    this.addNewProductAddTaxEditText = addNewProductAddTaxEditText;
    this.addNewProductNameEditText = addNewProductNameEditText;
    this.nameLayout = documentDateTil;
    this.scrollView = scrollView;
    this.addNewProductPriceTextInputLayout = addNewProductPriceTextInputLayout;
    this.addNewProductQuantityTextInputLayout = addNewProductQuantityTextInputLayout;
    this.addNewProductUnitSpinner = addNewProductUnitSpinner;
  }

}
