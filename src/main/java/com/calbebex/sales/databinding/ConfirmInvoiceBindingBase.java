/*
 * Gives the invoice confirmation screen typed access to its views as public final fields that are
 * set once and never reassigned. A subclass finds the views and passes them in by position. The
 * constructor first initialises ViewDataBinding with the binding component, root and local field
 * count. It then copies eleven of the sixteen view arguments, plus the included toolbar's binding.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ConfirmInvoiceBindingBase extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatTextView addChargeProductText;
    public final android.widget.TextView customerNameText;
    public final android.widget.TextView dateText;
    public final android.widget.TextView finalAmountText;
    public final android.widget.TextView parentCustomerTitle;
    public final android.widget.TextView parentCustomerText;
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.LinearLayout productEmptyView;
    public final androidx.recyclerview.widget.RecyclerView productList;
    public final android.widget.LinearLayout productListLayout;
    public final android.widget.LinearLayout productTaxView;
    /**
     * A child binding, not a view; the toolbar widgets are reached through its own fields.
     */
    public final ToolbarBinding toolbarBinding;

  /**
   * Argument order must match what subclasses pass. attributeView, continueButton,
   * customerNameTitle, dateTitle and nestedScrollView are accepted but held in no field, so code
   * that needs them must find them under getRoot().
   */
  protected ConfirmInvoiceBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.appcompat.widget.AppCompatTextView addChargeProductText, android.widget.LinearLayout attributeView,
        android.widget.Button continueButton, android.widget.TextView customerNameTitle,
        android.widget.TextView customerNameText, android.widget.TextView dateText,
        android.widget.TextView dateTitle, android.widget.TextView finalAmountText,
        androidx.core.widget.NestedScrollView nestedScrollView, android.widget.TextView parentCustomerTitle,
        android.widget.TextView parentCustomerText, android.widget.LinearLayout rootLayout,
        android.widget.LinearLayout productEmptyView, androidx.recyclerview.widget.RecyclerView productList,
        android.widget.LinearLayout productListLayout, android.widget.LinearLayout productTaxView,
        ToolbarBinding toolbarBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addChargeProductText = addChargeProductText;
    this.customerNameText = customerNameText;
    this.dateText = dateText;
    this.finalAmountText = finalAmountText;
    this.parentCustomerTitle = parentCustomerTitle;
    this.parentCustomerText = parentCustomerText;
    this.rootLayout = rootLayout;
    this.productEmptyView = productEmptyView;
    this.productList = productList;
    this.productListLayout = productListLayout;
    this.productTaxView = productTaxView;
    this.toolbarBinding = toolbarBinding;
  }
}
