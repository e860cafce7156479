package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.calbebex.sales.utils.searchablespinner.SearchableSpinner;

/**
 * Base for the area-level form: toolbar include, route, reason and objective sections, location
 * spinners, and area, quantity and remark inputs.
 */
public abstract class AreaLevelFormBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatEditText changeReasonEditText;
    @NonNull
    public final TextInputLayout changeReasonLayout;
    @NonNull
    public final AppCompatTextView countryTitle;
    @NonNull
    public final Spinner countrySpinner;
    @NonNull
    public final AppCompatTextView stateTitle;
    @NonNull
    public final SearchableSpinner stateSpinner;
    @NonNull
    public final AppCompatEditText areaEditText;
    @NonNull
    public final TextInputLayout areaLayout;
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final LinearLayout routeLayout;
    @NonNull
    public final LinearLayout reasonLayout;
    @NonNull
    public final AppCompatTextView objectiveTitle;
    @NonNull
    public final SearchableSpinner citySpinner;
    @NonNull
    public final Spinner unitSpinner;
    @NonNull
    public final AppCompatEditText quantityEditText;
    @NonNull
    public final TextInputLayout quantityLayout;
    @NonNull
    public final AppCompatEditText remarkEditText;
    @NonNull
    public final TextInputLayout remarkLayout;
    @NonNull
    public final ToolbarBinding toolbar;
    @NonNull
    public final LinearLayout objectiveLayout;
    @NonNull
    public final AppCompatTextView changedRouteTitle;
    @NonNull
    public final AppCompatTextView currentRouteTitle;

    /**
     * Only 22 of the 30 views become fields. cityTitle, spareLayout, cityLabel, unitLabel,
     * scrollView, routeTitle, spareTitle and spareLabel are accepted but not reachable through
     * this type. Long runs of AppCompatTextView and LinearLayout arguments mean a swapped order
     * compiles. countrySpinner and unitSpinner are plain Spinner, while stateSpinner and
     * citySpinner must be SearchableSpinner.
     */
    protected AreaLevelFormBinding(Object bindingComponent, View root, int localFieldCount
            , @NonNull AppCompatEditText changeReasonEditText
            , @NonNull TextInputLayout changeReasonLayout
            , @NonNull AppCompatTextView countryTitle
            , @NonNull Spinner countrySpinner
            , @NonNull AppCompatTextView stateTitle
            , @NonNull SearchableSpinner stateSpinner
            , @NonNull AppCompatTextView cityTitle
            , @NonNull AppCompatEditText areaEditText
            , @NonNull TextInputLayout areaLayout
            , @NonNull FloatingActionButton fab
            , @NonNull LinearLayout routeLayout
            , @NonNull LinearLayout spareLayout
            , @NonNull LinearLayout reasonLayout
            , @NonNull AppCompatTextView objectiveTitle
            , @NonNull SearchableSpinner citySpinner
            , @NonNull AppCompatTextView cityLabel
            , @NonNull Spinner unitSpinner
            , @NonNull AppCompatTextView unitLabel
            , @NonNull NestedScrollView scrollView
            , @NonNull AppCompatEditText quantityEditText
            , @NonNull TextInputLayout quantityLayout
            , @NonNull AppCompatEditText remarkEditText
            , @NonNull TextInputLayout remarkLayout
            , @NonNull ToolbarBinding toolbar
            , @NonNull AppCompatTextView routeTitle
            , @NonNull LinearLayout objectiveLayout
            , @NonNull AppCompatTextView changedRouteTitle
            , @NonNull AppCompatTextView spareTitle
            , @NonNull AppCompatTextView currentRouteTitle
            , @NonNull AppCompatTextView spareLabel
    ) {
        super(bindingComponent, root, localFieldCount);
        this.changeReasonEditText = changeReasonEditText;
        this.changeReasonLayout = changeReasonLayout;
        this.countryTitle = countryTitle;
        this.countrySpinner = countrySpinner;
        this.stateTitle = stateTitle;
        this.stateSpinner = stateSpinner;
        this.areaEditText = areaEditText;
        this.areaLayout = areaLayout;
        this.fab = fab;
        this.routeLayout = routeLayout;
        this.reasonLayout = reasonLayout;
        this.objectiveTitle = objectiveTitle;
        this.citySpinner = citySpinner;
        this.unitSpinner = unitSpinner;
        this.quantityEditText = quantityEditText;
        this.quantityLayout = quantityLayout;
        this.remarkEditText = remarkEditText;
        this.remarkLayout = remarkLayout;
        this.toolbar = toolbar;
        this.objectiveLayout = objectiveLayout;
        this.changedRouteTitle = changedRouteTitle;
        this.currentRouteTitle = currentRouteTitle;
    }
}
