/*
 * Exposes the views of an account detail summary layout as public final fields for a subclass to
 * fill. The subclass passes every view positionally to the constructor, which hands the base state
 * to ViewDataBinding and copies each view it keeps into the field of the same name. Two of the
 * fields, headerInclude and footerInclude, are RootViewBinding instances for included layouts
 * rather than plain views, so their inner views are reached through those bindings.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class DetailSummaryBinding extends ViewDataBinding {

    // views
     public final AppCompatTextView titleText;
     public final AppCompatTextView subtitleText;
     /**
      * accountDetailAttributeLayout and itemsLayout are the only LinearLayout fields; apart from
      * the two RootViewBinding fields, every other field is an AppCompatTextView.
      */
     public final LinearLayout accountDetailAttributeLayout;
     public final AppCompatTextView accountDetailCityTextView;
     public final AppCompatTextView accountDetailCodeTextView;
     public final AppCompatTextView accountDetailContactNumberTextView;
     public final AppCompatTextView accountDetailCountryTextView;
     public final AppCompatTextView accountDetailDistributorTextView;
     public final AppCompatTextView accountDetailEmailTextView;
     public final LinearLayout itemsLayout;
     public final AppCompatTextView itemCountText;
     public final AppCompatTextView accountDetailGstType;
     /**
      * Shares the RootViewBinding type with footerInclude, so swapping those two constructor
      * arguments would compile without any warning.
      */
     public final RootViewBinding headerInclude;
     public final AppCompatTextView accountDetailLevelTextView;
     public final AppCompatTextView accountDetailNameTextView;
     public final RootViewBinding footerInclude;
     public final AppCompatTextView accountDetailPinCodeTextView;
     public final AppCompatTextView accountDetailPlaceOfSupply;
     public final AppCompatTextView accountDetailStateTextView;
     public final AppCompatTextView accountDetailTitleDistributor;
     public final AppCompatTextView accountDetailTitleLevel;

    /**
     * Arguments are positional and nearly all are AppCompatTextView, so the compiler cannot catch
     * an argument moved to another slot; a shift fills a field with the wrong view. A subclass
     * must match the order here, not the order of the field declarations above: for example
     * accountDetailTitleDistributor comes after discountLabelText and before freightLabelText, and
     * accountDetailTitleLevel sits between grandTotalText and signatureLabelText.
     */
    protected DetailSummaryBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            AppCompatTextView titleText,
            AppCompatTextView subtitleText,
            LinearLayout accountDetailAttributeLayout,
            AppCompatTextView accountDetailCityTextView,
            AppCompatTextView accountDetailCodeTextView,
            AppCompatTextView accountDetailContactNumberTextView,
            AppCompatTextView accountDetailCountryTextView,
            AppCompatTextView accountDetailDistributorTextView,
            AppCompatTextView accountDetailEmailTextView,
            LinearLayout itemsLayout,
            AppCompatTextView itemCountText,
            AppCompatTextView accountDetailGstType,
            RootViewBinding headerInclude,
            AppCompatTextView accountDetailLevelTextView,
            AppCompatTextView accountDetailNameTextView,
            RootViewBinding footerInclude,
            AppCompatTextView accountDetailPinCodeTextView,
            AppCompatTextView accountDetailPlaceOfSupply,
            AppCompatTextView accountDetailStateTextView,
            AppCompatTextView headerText,
            AppCompatTextView headerValueText,
            AppCompatTextView footerLabelText,
            AppCompatTextView footerValueText,
            AppCompatTextView taxLabelText,
            AppCompatTextView discountLabelText,
            AppCompatTextView accountDetailTitleDistributor,
            AppCompatTextView freightLabelText,
            AppCompatTextView netLabelText,
            AppCompatTextView grandTotalText,
            AppCompatTextView accountDetailTitleLevel,
            AppCompatTextView signatureLabelText,
            AppCompatTextView noteLabelText,
            AppCompatTextView dueLabelText,
            AppCompatTextView paidLabelText
           ) {
        // Java requires this super call before any field assignment, so the three base arguments
        // reach ViewDataBinding first.
        super(bindingComponent, root, localFieldCount);

        // Each final field must be assigned exactly once in this constructor, since Java rejects a
        // constructor that can leave a final field unset.
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.accountDetailAttributeLayout = accountDetailAttributeLayout;
        this.accountDetailCityTextView = accountDetailCityTextView;
        this.accountDetailCodeTextView = accountDetailCodeTextView;
        this.accountDetailContactNumberTextView = accountDetailContactNumberTextView;
        this.accountDetailCountryTextView = accountDetailCountryTextView;
        this.accountDetailDistributorTextView = accountDetailDistributorTextView;
        this.accountDetailEmailTextView = accountDetailEmailTextView;
        this.itemsLayout = itemsLayout;
        this.itemCountText = itemCountText;
        this.accountDetailGstType = accountDetailGstType;
        this.headerInclude = headerInclude;
        this.accountDetailLevelTextView = accountDetailLevelTextView;
        this.accountDetailNameTextView = accountDetailNameTextView;
        this.footerInclude = footerInclude;
        this.accountDetailPinCodeTextView = accountDetailPinCodeTextView;
        this.accountDetailPlaceOfSupply = accountDetailPlaceOfSupply;
        this.accountDetailStateTextView = accountDetailStateTextView;
        this.accountDetailTitleDistributor = accountDetailTitleDistributor;
        this.accountDetailTitleLevel = accountDetailTitleLevel;
    }
}
