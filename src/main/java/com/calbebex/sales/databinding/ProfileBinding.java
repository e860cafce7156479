/*
 * Holds final references to a payment-detail layout's views: name, amount, date, payment mode,
 * status, description title and text, owner title, text and view, and a terms text. These sit
 * under header, content, footer and action layouts, with a divider. The protected constructor sets
 * each field once, and the class has no methods.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

/**
 * Views of a profile screen. Two field names differ from the names of the arguments that fill
 * them.
 */
public abstract class ProfileBinding extends ViewDataBinding {

    public final TextView nameTextView;

    public final LinearLayout actionLayout;

    public final TextView pcdPaymentDescriptionText;

    public final TextView pcdTncTextview;

    /**
     * The description pair and the owner pair are both passed with the text first and the title
     * second.
     */
    public final TextView pcdPaymentDescriptionTitle;

    public final TextView pcdPaymentModeText;

    public final LinearLayout contentLayout;

    public final TextView pcdPaymentOwnerText;

    public final TextView pcdAmountText;

    public final LinearLayout footerLayout;

    public final LinearLayout headerLayout;

    public final TextView pcdPaymentOwnerTitle;

    public final TextView pcdPaymentStatusText;

    public final TextView pcdDateText;

    /**
     * This is typed as plain View, as is pcdPaymentOwnerView, so only View methods are available
     * through these two fields.
     */
    public final View dividerView;

    public final View pcdPaymentOwnerView;

    /**
     * dividerView takes dividerAddress and actionLayout headerLayout2; every other field takes the
     * argument of its own name. Reordering arguments at the call site changes which view
     * each field holds. Label views, scrollView and subtitleTextView are dropped.
     */
    protected ProfileBinding(Object bindingComponent, View root, int localFieldCount,
            TextView nameTextView, TextView nameLabelTextView, TextView pcdAmountText,
            TextView cityLabelTextView, LinearLayout headerLayout, LinearLayout contentLayout,
            LinearLayout footerLayout, TextView pcdDateText, TextView cityTextViewLabel,
            NestedScrollView scrollView, TextView pcdPaymentDescriptionText, TextView pcdPaymentDescriptionTitle,
            View dividerAddress, TextView pcdPaymentModeText, TextView subtitleTextView,
            TextView pcdPaymentOwnerText, TextView pcdPaymentOwnerTitle, View pcdPaymentOwnerView,
            TextView pcdPaymentStatusText, TextView labelTextView, TextView pcdTncTextview,
            LinearLayout headerLayout2) {
        super(bindingComponent, root, localFieldCount);
        // headerLayout, contentLayout and footerLayout are consecutive LinearLayout parameters,
        // and runs of TextView parameters surround them, so the compiler catches no swap within
        // those runs.
        this.nameTextView = nameTextView;
        this.actionLayout = headerLayout2;
        this.pcdPaymentDescriptionText = pcdPaymentDescriptionText;
        this.pcdTncTextview = pcdTncTextview;
        this.pcdPaymentDescriptionTitle = pcdPaymentDescriptionTitle;
        this.pcdPaymentModeText = pcdPaymentModeText;
        this.contentLayout = contentLayout;
        this.pcdPaymentOwnerText = pcdPaymentOwnerText;
        this.pcdAmountText = pcdAmountText;
        this.footerLayout = footerLayout;
        this.headerLayout = headerLayout;
        this.pcdPaymentOwnerTitle = pcdPaymentOwnerTitle;
        this.pcdPaymentStatusText = pcdPaymentStatusText;
        this.pcdDateText = pcdDateText;
        this.dividerView = dividerAddress;
        this.pcdPaymentOwnerView = pcdPaymentOwnerView;
    }

}
