/*
 * Holds typed references to a form row layout: a label, four texts named for bill date, bill
 * number, overdue days and pending amount, an input field and a quantity symbol. The constructor
 * takes twelve views and keeps seven. The root layout, the name and medium texts, and both
 * LinearLayouts are received and dropped.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class FormRowBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatTextView pbBillDate;

  @NonNull
  public final AppCompatTextView pbBillNo;

  @NonNull
  public final AppCompatTextView pbOverdueDays;

  @NonNull
  public final AppCompatTextView pbPendingAmountText;

  @NonNull
  public final AppCompatEditText inputEdit;

  @NonNull
  public final AppCompatTextView pbQtySymbol;

  /**
   * Fields follow argument position. Most arguments share one type, so a reordering still
   * compiles.
   */
  protected FormRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, AppCompatTextView labelTxt, AppCompatTextView nameTxt,
      LinearLayout bottomLayout, AppCompatTextView pbBillDate, AppCompatTextView pbBillNo,
      AppCompatTextView pbOverdueDays, AppCompatTextView pbPendingAmountText, AppCompatTextView mediumTxt,
      LinearLayout mainNumberLayout, AppCompatEditText chequeNumberEt, AppCompatTextView pbQtySymbol) {
    super(_bindingComponent, _root, _localFieldCount);
    // labelTxt, the second view argument, becomes labelText. nameTxt, which follows it with the
    // same type, is not stored.
    this.labelText = labelTxt;
    this.pbBillDate = pbBillDate;
    this.pbBillNo = pbBillNo;
    this.pbOverdueDays = pbOverdueDays;
    this.pbPendingAmountText = pbPendingAmountText;
    // The input field comes from chequeNumberEt, the eleventh view argument and the only
    // AppCompatEditText.
    this.inputEdit = chequeNumberEt;
    this.pbQtySymbol = pbQtySymbol;
  }
}
