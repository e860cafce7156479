/*
 * Exposes the views of a detail screen as final fields, set once by the constructor. They include
 * a title and header, label and value texts, a number and owner-name text, a recycler view with a
 * product container, a terms text, and a footer and bottom area. Every received parameter is kept
 * and no behaviour is added, so callers populate the views directly.
 */
package com.calbebex.sales.databinding;

import android.view.View;

public abstract class SummaryListBinding extends androidx.databinding.ViewDataBinding {
  public final android.widget.TextView titleText;
  public final android.widget.LinearLayout headerLayout;
  public final android.widget.TextView labelText;
  public final android.widget.TextView valueText;
  public final android.widget.TextView saleQuotationDetailNumber;
  public final android.widget.LinearLayout rowLayout;
  public final android.widget.TextView saleQuotationDetailOwnerName;
  public final androidx.recyclerview.widget.RecyclerView recyclerView;
  public final android.widget.LinearLayout footerLayout;
  public final android.widget.LinearLayout saleQuotationDetailProductView;
  public final android.widget.TextView saleQuotationDetailTncTextview;
  public final android.widget.LinearLayout bottomLayout;
  public final android.widget.TextView bottomText;

  /**
   * Parameters map one to one onto fields in declared order. Seven TextView and five LinearLayout
   * parameters are interleaved, so a misplaced argument compiles and binds the wrong view.
   */
  protected SummaryListBinding(Object component_, View root_, int localFieldCount
      , android.widget.TextView titleText, android.widget.LinearLayout headerLayout
      , android.widget.TextView labelText, android.widget.TextView valueText
      , android.widget.TextView saleQuotationDetailNumber, android.widget.LinearLayout rowLayout
      , android.widget.TextView saleQuotationDetailOwnerName, androidx.recyclerview.widget.RecyclerView recyclerView
      , android.widget.LinearLayout footerLayout, android.widget.LinearLayout saleQuotationDetailProductView
      , android.widget.TextView saleQuotationDetailTncTextview, android.widget.LinearLayout bottomLayout
      , android.widget.TextView bottomText) {
    super(component_, root_, localFieldCount);
    this.titleText = titleText;
    this.headerLayout = headerLayout;
    this.labelText = labelText;
    this.valueText = valueText;
    this.saleQuotationDetailNumber = saleQuotationDetailNumber;
    this.rowLayout = rowLayout;
    this.saleQuotationDetailOwnerName = saleQuotationDetailOwnerName;
    this.recyclerView = recyclerView;
    this.footerLayout = footerLayout;
    this.saleQuotationDetailProductView = saleQuotationDetailProductView;
    this.saleQuotationDetailTncTextview = saleQuotationDetailTncTextview;
    this.bottomLayout = bottomLayout;
    this.bottomText = bottomText;
  }
}
