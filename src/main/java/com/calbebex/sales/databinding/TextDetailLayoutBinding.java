package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract holder for a detail screen with summary, detail and footer sections and an item list.
 * All fields are final and set once by the constructor.
 */
public abstract class TextDetailLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView valueOne;

  @NonNull
  public final LinearLayout footerBox;

  @NonNull
  public final TextView valueTwo;

  @NonNull
  public final TextView valueThree;

  protected TextDetailLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout summaryLayout, TextView labelOne, TextView labelTwo, TextView labelThree,
      LinearLayout detailLayout, TextView labelFour, RecyclerView itemList,
      LinearLayout footerLayout, LinearLayout headerLayout, TextView valueOne,
      LinearLayout rootFooterLayout, TextView valueTwo, TextView valueThree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.summaryLayout = summaryLayout;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.detailLayout = detailLayout;
    this.labelFour = labelFour;
    this.itemList = itemList;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.valueOne = valueOne;
    // footerBox takes the argument named rootFooterLayout. Because the names differ, match the two
    // by position when changing either.
    this.footerBox = rootFooterLayout;
    this.valueTwo = valueTwo;
    this.valueThree = valueThree;
  }
}
