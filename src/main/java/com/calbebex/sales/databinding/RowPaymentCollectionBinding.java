/*
 * Gives a payment-collection row public final fields for its account name, amount, date, number,
 * status and one RelativeLayout, filled once by a subclass through the protected constructor. The
 * constructor takes more views than it keeps, and only the fields declared here are reachable
 * through this binding.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class RowPaymentCollectionBinding extends ViewDataBinding {

  /**
   * The five text fields are all AppCompatTextView, so only their order in a subclass call keeps
   * account name, amount, date, number and status apart.
   */
  public final AppCompatTextView rowPaymentAccountName;

  public final AppCompatTextView rowPaymentAmount;

  public final AppCompatTextView rowPaymentDate;

  public final AppCompatTextView rowPaymentNo;

  public final RelativeLayout relativeLayout;

  public final AppCompatTextView rowPaymentStatus;

  /**
   * Two RelativeLayout arguments come in, but only the second one, relativeLayout2, is stored in
   * relativeLayout. Callers must put the layout they want kept in that slot.
   */
  protected RowPaymentCollectionBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView rowPaymentAccountName, AppCompatTextView rowPaymentAmount, AppCompatTextView rowPaymentDate, RelativeLayout relativeLayout, AppCompatTextView rowPaymentNo, RelativeLayout relativeLayout2, AppCompatTextView rowPaymentStatus, LinearLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rowPaymentAccountName = rowPaymentAccountName;
    this.rowPaymentAmount = rowPaymentAmount;
    this.rowPaymentDate = rowPaymentDate;
    this.rowPaymentNo = rowPaymentNo;
    this.relativeLayout = relativeLayout2;
    this.rowPaymentStatus = rowPaymentStatus;
  }
}
