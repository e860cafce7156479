package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

/**
 * Views of a profile screen. Several field names differ from the names of the arguments that fill
 * them.
 */
public abstract class ProfileBinding extends ViewDataBinding {

    public final TextView nameTextView;

    public final LinearLayout actionLayout;

    public final TextView addressTextView;

    public final TextView amountTextView;

    public final TextView cityTextView;

    public final TextView companyTextView;

    public final LinearLayout contentLayout;

    public final TextView websiteTextView;

    public final TextView emailTextView;

    public final LinearLayout footerLayout;

    public final LinearLayout headerLayout;

    public final TextView noteTextView;

    public final TextView dateTextView;

    public final TextView phoneTextView;

    public final View dividerView;

    public final View secondDividerView;

    /**
     * addressTextView takes countryTextView, cityTextView countryLabelTextView, companyTextView
     * websiteTextView, websiteTextView stateLabelTextView, emailTextView amountTextView,
     * amountTextView cityTextView, dateTextView titleLabelTextView, phoneTextView emailTextView
     * and actionLayout headerLayout2. Reordering arguments at the call site changes which view
     * each field holds. Label views, scrollView and subtitleTextView are dropped.
     */
    protected ProfileBinding(Object bindingComponent, View root, int localFieldCount,
            TextView nameTextView, TextView nameLabelTextView, TextView amountTextView,
            TextView cityLabelTextView, LinearLayout headerLayout, LinearLayout contentLayout,
            LinearLayout footerLayout, TextView emailTextView, TextView cityTextViewLabel,
            NestedScrollView scrollView, TextView countryTextView, TextView countryLabelTextView,
            View dividerAddress, TextView websiteTextView, TextView subtitleTextView,
            TextView stateLabelTextView, TextView noteTextView, View dividerEmail,
            TextView titleLabelTextView, TextView labelTextView, TextView cityTextView,
            LinearLayout headerLayout2) {
        super(bindingComponent, root, localFieldCount);
        this.nameTextView = nameTextView;
        this.actionLayout = headerLayout2;
        this.addressTextView = countryTextView;
        this.amountTextView = cityTextView;
        this.cityTextView = countryLabelTextView;
        this.companyTextView = websiteTextView;
        this.contentLayout = contentLayout;
        this.websiteTextView = stateLabelTextView;
        this.emailTextView = amountTextView;
        this.footerLayout = footerLayout;
        this.headerLayout = headerLayout;
        this.noteTextView = noteTextView;
        this.dateTextView = titleLabelTextView;
        this.phoneTextView = emailTextView;
        this.dividerView = dividerAddress;
        this.secondDividerView = dividerEmail;
    }

}
