/*
 * Declares an abstract data binding base that holds twenty view references, seven LinearLayouts
 * and thirteen TextViews, for a header, a title and product detail rows such as codes, amounts,
 * tax and stock. A subclass locates the views and passes them to the protected constructor, which
 * stores each one in the field of the same name. Nothing here reads or changes the views, and
 * there is no binding logic of its own.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ExpenseSummaryLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout subProductDetailBrandLayout;

  @NonNull
  public final LinearLayout subProductDetailCategoryLayout;

  @NonNull
  public final TextView subProductDetailCategoryName;

  @NonNull
  public final TextView subProductDetailEn13Code;

  @NonNull
  public final LinearLayout subProductDetailEn13CodeLayout;

  @NonNull
  public final TextView subProductDetailHsnCode;

  @NonNull
  public final LinearLayout subProductDetailHsnCodeLayout;

  @NonNull
  public final TextView subProductDetailProdCode;

  @NonNull
  public final TextView subProductDetailProdDiscount;

  @NonNull
  public final TextView subProductDetailProdFinalAmount;

  @NonNull
  public final TextView subProductDetailProdName;

  @NonNull
  public final TextView subProductDetailProdOriginalAmount;

  @NonNull
  public final TextView subProductDetailProdTax;

  @NonNull
  public final TextView subProductDetailStock;

  @NonNull
  public final LinearLayout subProductDetailStockLayout;

  @NonNull
  public final TextView subProductDetailStockUnit;

  @NonNull
  public final TextView subProductDetailZohoItem;

  @NonNull
  public final LinearLayout subProductDetailZohoItemLayout;

  /**
   * Keep parameter positions in step with subclasses, which
   * pass views by position.
   */
  protected ExpenseSummaryLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout headerLayout, TextView titleText, LinearLayout subProductDetailBrandLayout,
      LinearLayout subProductDetailCategoryLayout, TextView subProductDetailCategoryName, TextView subProductDetailEn13Code, LinearLayout subProductDetailEn13CodeLayout,
      TextView subProductDetailHsnCode, LinearLayout subProductDetailHsnCodeLayout, TextView subProductDetailProdCode, TextView subProductDetailProdDiscount,
      TextView subProductDetailProdFinalAmount, TextView subProductDetailProdName, TextView subProductDetailProdOriginalAmount, TextView subProductDetailProdTax,
      TextView subProductDetailStock, LinearLayout subProductDetailStockLayout, TextView subProductDetailStockUnit, TextView subProductDetailZohoItem,
      LinearLayout subProductDetailZohoItemLayout) {
    // _bindingComponent is typed Object, as in ViewDataBinding's own constructor. _localFieldCount
    // goes straight to ViewDataBinding, which sizes its tracking of observed fields from it.
    super(_bindingComponent, _root, _localFieldCount);
    // Every field is final and must be assigned here, so adding a view needs a field, a parameter
    // and an assignment line.
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.subProductDetailBrandLayout = subProductDetailBrandLayout;
    this.subProductDetailCategoryLayout = subProductDetailCategoryLayout;
    this.subProductDetailCategoryName = subProductDetailCategoryName;
    this.subProductDetailEn13Code = subProductDetailEn13Code;
    this.subProductDetailEn13CodeLayout = subProductDetailEn13CodeLayout;
    this.subProductDetailHsnCode = subProductDetailHsnCode;
    this.subProductDetailHsnCodeLayout = subProductDetailHsnCodeLayout;
    this.subProductDetailProdCode = subProductDetailProdCode;
    this.subProductDetailProdDiscount = subProductDetailProdDiscount;
    this.subProductDetailProdFinalAmount = subProductDetailProdFinalAmount;
    // Following the parameter list, the product final amount is the twelfth view argument and the
    // product name the thirteenth.
    this.subProductDetailProdName = subProductDetailProdName;
    this.subProductDetailProdOriginalAmount = subProductDetailProdOriginalAmount;
    this.subProductDetailProdTax = subProductDetailProdTax;
    this.subProductDetailStock = subProductDetailStock;
    this.subProductDetailStockLayout = subProductDetailStockLayout;
    this.subProductDetailStockUnit = subProductDetailStockUnit;
    this.subProductDetailZohoItem = subProductDetailZohoItem;
    this.subProductDetailZohoItemLayout = subProductDetailZohoItemLayout;
  }
}
