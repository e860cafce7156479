package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract base for a detail summary screen. Stored views are final and set only in the
 * constructor.
 */
public abstract class DetailSummaryBinding extends ViewDataBinding {

    // views
     public final AppCompatTextView titleText;
     public final AppCompatTextView subtitleText;
     public final LinearLayout summaryLayout;
     public final AppCompatTextView dateText;
     public final AppCompatTextView totalText;
     public final AppCompatTextView taxText;
     public final AppCompatTextView discountText;
     public final AppCompatTextView netText;
     public final AppCompatTextView freightText;
     public final LinearLayout itemsLayout;
     public final AppCompatTextView itemCountText;
     public final AppCompatTextView itemTotalText;
     /**
      * headerInclude and footerInclude are bindings, not views; each is its own RootViewBinding
      * instance.
      */
     public final RootViewBinding headerInclude;
     public final AppCompatTextView priceText;
     public final AppCompatTextView priceLabelText;
     public final RootViewBinding footerInclude;
     public final AppCompatTextView balanceText;
     public final AppCompatTextView paidText;
     public final AppCompatTextView dueText;
     public final AppCompatTextView noteText;
     public final AppCompatTextView signatureText;

    /**
     * Thirty-four arguments follow root and localFieldCount, and nearly all are AppCompatTextView.
     * Order alone ties each argument to its field, so a shifted argument still compiles. The two
     * RootViewBinding arguments, 13th and 16th, are likewise interchangeable by type.
     */
    protected DetailSummaryBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            AppCompatTextView titleText,
            AppCompatTextView subtitleText,
            LinearLayout summaryLayout,
            AppCompatTextView dateText,
            AppCompatTextView totalText,
            AppCompatTextView taxText,
            AppCompatTextView discountText,
            AppCompatTextView netText,
            AppCompatTextView freightText,
            LinearLayout itemsLayout,
            AppCompatTextView itemCountText,
            AppCompatTextView itemTotalText,
            RootViewBinding headerInclude,
            AppCompatTextView priceText,
            AppCompatTextView priceLabelText,
            RootViewBinding footerInclude,
            AppCompatTextView balanceText,
            AppCompatTextView paidText,
            AppCompatTextView dueText,
            AppCompatTextView headerText,
            AppCompatTextView headerValueText,
            AppCompatTextView footerLabelText,
            AppCompatTextView footerValueText,
            AppCompatTextView taxLabelText,
            AppCompatTextView discountLabelText,
            AppCompatTextView noteText,
            AppCompatTextView freightLabelText,
            AppCompatTextView netLabelText,
            AppCompatTextView grandTotalText,
            AppCompatTextView signatureText,
            AppCompatTextView signatureLabelText,
            AppCompatTextView noteLabelText,
            AppCompatTextView dueLabelText,
            AppCompatTextView paidLabelText
           ) {
        super(bindingComponent, root, localFieldCount);

        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.summaryLayout = summaryLayout;
        this.dateText = dateText;
        this.totalText = totalText;
        this.taxText = taxText;
        this.discountText = discountText;
        this.netText = netText;
        this.freightText = freightText;
        this.itemsLayout = itemsLayout;
        this.itemCountText = itemCountText;
        this.itemTotalText = itemTotalText;
        this.headerInclude = headerInclude;
        this.priceText = priceText;
        this.priceLabelText = priceLabelText;
        this.footerInclude = footerInclude;
        this.balanceText = balanceText;
        this.paidText = paidText;
        this.dueText = dueText;
        this.noteText = noteText;
        this.signatureText = signatureText;
    }
}
