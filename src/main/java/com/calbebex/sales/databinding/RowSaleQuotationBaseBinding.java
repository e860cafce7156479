/*
 * Exposes the views of a sale quotation row as public final fields that a subclass fixes once
 * through the protected constructor. That constructor first sets up ViewDataBinding with the
 * component, root and local field count, then copies ten views across unchanged.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a sale quotation row: serial number, status, level, date, amount and the customer it is for.
 */
public abstract class RowSaleQuotationBaseBinding extends ViewDataBinding {

    /**
     * rootLayout and lowerLayout are both RelativeLayout; the other containers are the FrameLayout
     * rowLayout and the LinearLayout upperLayout.
     */
    public final RelativeLayout rootLayout;
    public final AppCompatTextView nameText;
    public final AppCompatTextView rowSaleQuotationAmout;
    public final FrameLayout rowLayout;
    /**
     * rowSaleQuotationBoxLayout is typed AppCompatTextView, not a layout, so it can take text.
     */
    public final AppCompatTextView rowSaleQuotationBoxLayout;
    public final AppCompatTextView dateText;
    public final RelativeLayout lowerLayout;
    public final AppCompatTextView rowSaleQuotationNo;
    public final AppCompatTextView statusText;
    public final LinearLayout upperLayout;

    /**
     * Six arguments are AppCompatTextView and two are RelativeLayout, so only their position in
     * the call tells them apart.
     */
    protected RowSaleQuotationBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          RelativeLayout rootLayout, AppCompatTextView nameText,
                                          AppCompatTextView rowSaleQuotationAmout, FrameLayout rowLayout,
                                          AppCompatTextView rowSaleQuotationBoxLayout, AppCompatTextView dateText,
                                          RelativeLayout lowerLayout, AppCompatTextView rowSaleQuotationNo,
                                          AppCompatTextView statusText, LinearLayout upperLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.nameText = nameText;
        this.rowSaleQuotationAmout = rowSaleQuotationAmout;
        this.rowLayout = rowLayout;
        this.rowSaleQuotationBoxLayout = rowSaleQuotationBoxLayout;
        this.dateText = dateText;
        this.lowerLayout = lowerLayout;
        this.rowSaleQuotationNo = rowSaleQuotationNo;
        this.statusText = statusText;
        this.upperLayout = upperLayout;
    }
}
