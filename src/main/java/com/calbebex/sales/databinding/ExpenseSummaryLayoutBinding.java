package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for an expense summary with a header, six rows and twelve value texts. Fields
 * are final and set once here.
 */
public abstract class ExpenseSummaryLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final TextView valueOne;

  @NonNull
  public final TextView valueTwo;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final TextView valueThree;

  @NonNull
  public final LinearLayout rowFour;

  @NonNull
  public final TextView valueFour;

  @NonNull
  public final TextView valueFive;

  @NonNull
  public final TextView valueSix;

  @NonNull
  public final TextView valueSeven;

  @NonNull
  public final TextView valueEight;

  @NonNull
  public final TextView valueNine;

  @NonNull
  public final TextView valueTen;

  @NonNull
  public final LinearLayout rowFive;

  @NonNull
  public final TextView valueEleven;

  @NonNull
  public final TextView valueTwelve;

  @NonNull
  public final LinearLayout rowSix;

  /**
   * rowOne, rowFour and rowSix are filled from the parameters prefixed summaryRow, so renaming a
   * field does not rename its parameter. Keep parameter positions in step with subclasses, which
   * pass views by position.
   */
  protected ExpenseSummaryLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout headerLayout, TextView titleText, LinearLayout summaryRowOne,
      LinearLayout rowTwo, TextView valueOne, TextView valueTwo, LinearLayout rowThree,
      TextView valueThree, LinearLayout summaryRowFour, TextView valueFour, TextView valueFive,
      TextView valueSix, TextView valueSeven, TextView valueEight, TextView valueNine,
      TextView valueTen, LinearLayout rowFive, TextView valueEleven, TextView valueTwelve,
      LinearLayout summaryRowSix) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.rowOne = summaryRowOne;
    this.rowTwo = rowTwo;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.rowThree = rowThree;
    this.valueThree = valueThree;
    this.rowFour = summaryRowFour;
    this.valueFour = valueFour;
    this.valueFive = valueFive;
    this.valueSix = valueSix;
    this.valueSeven = valueSeven;
    this.valueEight = valueEight;
    this.valueNine = valueNine;
    this.valueTen = valueTen;
    this.rowFive = rowFive;
    this.valueEleven = valueEleven;
    this.valueTwelve = valueTwelve;
    this.rowSix = summaryRowSix;
  }
}
