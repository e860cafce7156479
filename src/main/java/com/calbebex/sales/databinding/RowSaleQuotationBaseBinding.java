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

    public final RelativeLayout rootLayout;
    public final AppCompatTextView nameText;
    public final AppCompatTextView amountText;
    public final FrameLayout rowLayout;
    public final AppCompatTextView levelText;
    public final AppCompatTextView dateText;
    public final RelativeLayout lowerLayout;
    public final AppCompatTextView serialNoText;
    public final AppCompatTextView statusText;
    public final LinearLayout upperLayout;

    protected RowSaleQuotationBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          RelativeLayout rootLayout, AppCompatTextView nameText,
                                          AppCompatTextView amountText, FrameLayout rowLayout,
                                          AppCompatTextView levelText, AppCompatTextView dateText,
                                          RelativeLayout lowerLayout, AppCompatTextView serialNoText,
                                          AppCompatTextView statusText, LinearLayout upperLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.nameText = nameText;
        this.amountText = amountText;
        this.rowLayout = rowLayout;
        this.levelText = levelText;
        this.dateText = dateText;
        this.lowerLayout = lowerLayout;
        this.serialNoText = serialNoText;
        this.statusText = statusText;
        this.upperLayout = upperLayout;
    }
}
