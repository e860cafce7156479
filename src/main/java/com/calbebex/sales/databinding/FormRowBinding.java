package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a form row made of labels and one editable field.
 */
public abstract class FormRowBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView typeText;

  @NonNull
  public final AppCompatTextView amountText;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final AppCompatEditText inputEdit;

  @NonNull
  public final AppCompatTextView hintText;

  /**
   * Fields follow argument position, not parameter names: nameText takes bankTxt, typeText takes
   * chequeNumberTxt and hintText takes typeTxt. Most arguments share one type, so a reordering
   * still compiles.
   */
  protected FormRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, AppCompatTextView labelTxt, AppCompatTextView nameTxt,
      LinearLayout bottomLayout, AppCompatTextView bankTxt, AppCompatTextView chequeNumberTxt,
      AppCompatTextView amountTxt, AppCompatTextView dateTxt, AppCompatTextView mediumTxt,
      LinearLayout mainNumberLayout, AppCompatEditText chequeNumberEt, AppCompatTextView typeTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelText = labelTxt;
    this.nameText = bankTxt;
    this.typeText = chequeNumberTxt;
    this.amountText = amountTxt;
    this.dateText = dateTxt;
    this.inputEdit = chequeNumberEt;
    this.hintText = typeTxt;
  }
}
