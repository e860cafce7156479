/*
 * Declares an abstract data binding base for a detail screen. It holds header, detail and footer
 * layouts, a RecyclerView item list, and text views for name, date, number, owner, terms, total
 * amount and a not-available message. Each is kept as a public final field set once by the
 * protected constructor.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TextDetailLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout orderAttributeLinearLayout;

  @NonNull
  public final TextView orderDetailName;

  @NonNull
  public final TextView orderDetailOrderDate;

  @NonNull
  public final TextView orderDetailOrderNumber;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final TextView orderDetailOwnerName;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView orderDetailTncTextview;

  @NonNull
  public final LinearLayout footerBox;

  @NonNull
  public final TextView orderDetailTotalAmount;

  @NonNull
  public final TextView productNotAvailableTextview;

  protected TextDetailLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout orderAttributeLinearLayout, TextView orderDetailName, TextView orderDetailOrderDate, TextView orderDetailOrderNumber,
      LinearLayout detailLayout, TextView orderDetailOwnerName, RecyclerView itemList,
      LinearLayout footerLayout, LinearLayout headerLayout, TextView orderDetailTncTextview,
      LinearLayout rootFooterLayout, TextView orderDetailTotalAmount, TextView productNotAvailableTextview) {
    // Thirteen view arguments follow the local field count and each is stored; for instance,
    // itemList is the seventh and orderDetailTotalAmount the twelfth.
    super(_bindingComponent, _root, _localFieldCount);
    this.orderAttributeLinearLayout = orderAttributeLinearLayout;
    this.orderDetailName = orderDetailName;
    this.orderDetailOrderDate = orderDetailOrderDate;
    this.orderDetailOrderNumber = orderDetailOrderNumber;
    this.detailLayout = detailLayout;
    this.orderDetailOwnerName = orderDetailOwnerName;
    this.itemList = itemList;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.orderDetailTncTextview = orderDetailTncTextview;
    // footerBox takes the rootFooterLayout argument, the eleventh view, so the field name and
    // parameter name differ here.
    this.footerBox = rootFooterLayout;
    this.orderDetailTotalAmount = orderDetailTotalAmount;
    this.productNotAvailableTextview = productNotAvailableTextview;
  }
}
