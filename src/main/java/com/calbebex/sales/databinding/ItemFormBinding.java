package com.calbebex.sales.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Field names differ from their source parameters, so read the assignments before relying on a
 * name.
 */
public abstract class ItemFormBinding extends ViewDataBinding {
    public final com.google.android.material.textfield.TextInputEditText nameEdit;
    public final com.google.android.material.textfield.TextInputEditText codeEdit;
    public final com.google.android.material.textfield.TextInputEditText amountEdit;
    public final com.google.android.material.textfield.TextInputEditText noteEdit;
    public final com.google.android.material.textfield.TextInputEditText descEdit;
    public final com.google.android.material.textfield.TextInputLayout nameLayout;
    public final androidx.core.widget.NestedScrollView scrollView;
    public final com.google.android.material.textfield.TextInputLayout codeLayout;
    public final com.google.android.material.textfield.TextInputLayout amountLayout;
    public final androidx.appcompat.widget.AppCompatSpinner typeSpinner;

  /**
   * expenseReasonTil, statusTil, rootView and validationMessage are held in no field. nameEdit
   * comes from cusDocumentNameEt, noteEdit from expenseReason and descEdit from remarksEt.
   * nameLayout comes from documentDateTil, codeLayout from documentNameTil and amountLayout from
   * expenseStatus.
   */
  protected ItemFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.google.android.material.textfield.TextInputEditText cusDocumentNameEt,
        com.google.android.material.textfield.TextInputEditText documentCodeEt,
        com.google.android.material.textfield.TextInputEditText expensePrice,
        com.google.android.material.textfield.TextInputEditText expenseReason,
        com.google.android.material.textfield.TextInputLayout expenseReasonTil,
        com.google.android.material.textfield.TextInputEditText remarksEt,
        com.google.android.material.textfield.TextInputLayout documentDateTil,
        androidx.core.widget.NestedScrollView scrollView,
        com.google.android.material.textfield.TextInputLayout documentNameTil,
        com.google.android.material.textfield.TextInputLayout expenseStatus,
        com.google.android.material.textfield.TextInputLayout statusTil,
        androidx.appcompat.widget.AppCompatSpinner spinner, android.widget.LinearLayout rootView,
        android.widget.TextView validationMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameEdit = cusDocumentNameEt;
    this.codeEdit = documentCodeEt;
    this.amountEdit = expensePrice;
    this.noteEdit = expenseReason;
    this.descEdit = remarksEt;
    this.nameLayout = documentDateTil;
    this.scrollView = scrollView;
    this.codeLayout = documentNameTil;
    this.amountLayout = expenseStatus;
    this.typeSpinner = spinner;
  }

}
