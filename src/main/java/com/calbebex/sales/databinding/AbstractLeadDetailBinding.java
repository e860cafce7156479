/*
 * Keeps typed references to the lead detail screen's views, so a caller can write each lead field
 * straight into its text view. A concrete subclass finds the views and passes them in a fixed
 * order to the protected constructor. That constructor gives its first three arguments to
 * ViewDataBinding and assigns the rest to final fields, so each reference is set exactly once.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the lead detail screen: one text per lead field and the custom attribute layout.
 */
public abstract class AbstractLeadDetailBinding extends ViewDataBinding {

    public final AppCompatTextView addressText;
    public final AppCompatTextView areaText;
    /**
     * The only LinearLayout among the fields; unlike the text fields it is a container, and its
     * child views are not fields of this class.
     */
    public final LinearLayout attributeLayout;
    public final AppCompatTextView cityText;
    public final AppCompatTextView leadDetailContactNumberTextView;
    public final AppCompatTextView countryText;
    public final AppCompatTextView emailText;
    public final AppCompatTextView leadIndustryText;
    public final AppCompatTextView leadSourceText;
    public final AppCompatTextView nameText;
    /**
     * The scrolling container is kept as a field next to the texts, so callers can reach it
     * without a lookup.
     */
    public final NestedScrollView scrollView;
    public final AppCompatTextView pincodeText;
    public final AppCompatTextView stateText;

    /**
     * Eleven of the thirteen view parameters are AppCompatTextView, so arguments must follow this
     * order exactly; a swapped pair of text views compiles and shows lead data in the wrong place.
     */
    protected AbstractLeadDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        AppCompatTextView addressText, AppCompatTextView areaText,
                                        LinearLayout attributeLayout, AppCompatTextView cityText,
                                        AppCompatTextView leadDetailContactNumberTextView, AppCompatTextView countryText,
                                        AppCompatTextView emailText, AppCompatTextView leadIndustryText,
                                        AppCompatTextView leadSourceText, AppCompatTextView nameText,
                                        NestedScrollView scrollView, AppCompatTextView pincodeText,
                                        AppCompatTextView stateText) {
        // _localFieldCount goes through unchanged and must match what the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.addressText = addressText;
        this.areaText = areaText;
        this.attributeLayout = attributeLayout;
        this.cityText = cityText;
        this.leadDetailContactNumberTextView = leadDetailContactNumberTextView;
        this.countryText = countryText;
        this.emailText = emailText;
        this.leadIndustryText = leadIndustryText;
        this.leadSourceText = leadSourceText;
        this.nameText = nameText;
        this.scrollView = scrollView;
        this.pincodeText = pincodeText;
        this.stateText = stateText;
    }
}
