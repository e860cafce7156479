/*
 * Base binding for a card layout holding header, count, price, total and footer text views,
 * several LinearLayout containers and a RecyclerView. The protected constructor copies the views a
 * subclass passes in into public final fields, which callers read directly. Most field names
 * describe where a view sits, not what it shows, and many differ from the argument that fills
 * them.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractCardListBinding extends ViewDataBinding {
    public final TextView titleText;
    public final LinearLayout headerLayout;
    public final TextView subtitleText;
    public final LinearLayout contentLayout;
    public final TextView countText;
    public final RecyclerView itemList;
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    public final TextView leftText;
    public final LinearLayout footerLayout;
    public final TextView footerText;
    public final TextView priceText;
    public final TextView totalText;
    public final LinearLayout bottomLayout;
    public final TextView bottomText;

    /**
     * Views are matched by position. clientText becomes titleText, containerLayout becomes
     * headerLayout, locationText becomes subtitleText, detailLayout becomes contentLayout,
     * buttonLayout becomes footerLayout and providedAmountText becomes footerText. When wiring a
     * subclass, follow these assignments, not the names.
     */
    protected AbstractCardListBinding(Object _bindingComponent,
                                      View _root, int _localFieldCount, TextView clientText,
                                      LinearLayout containerLayout, TextView locationText,
                                      LinearLayout detailLayout, TextView countText,
                                      RecyclerView itemList,
                                      LinearLayout leftLayout, LinearLayout rightLayout,
                                      TextView priceText,
                                      LinearLayout buttonLayout,
                                      TextView providedAmountText,
                                      TextView balanceAmountText,
                                      TextView orderAmountText,
                                      LinearLayout bottomLayout,
                                      TextView paymentAmountText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = clientText;
        this.headerLayout = containerLayout;
        this.subtitleText = locationText;
        this.contentLayout = detailLayout;
        this.countText = countText;
        this.itemList = itemList;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        // The argument named priceText goes to leftText, not to the field named priceText.
        this.leftText = priceText;
        this.footerLayout = buttonLayout;
        this.footerText = providedAmountText;
        // The priceText field receives balanceAmountText, and totalText on the next line receives
        // orderAmountText. Code that writes a price must therefore use the views these arguments
        // supply.
        this.priceText = balanceAmountText;
        this.totalText = orderAmountText;
        this.bottomLayout = bottomLayout;
        // bottomText is filled from paymentAmountText, the last argument, so the order of the
        // final view arguments decides which view it holds.
        this.bottomText = paymentAmountText;
    }
}
