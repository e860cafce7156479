package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calbebex.sales.utils.searchablespinner.SearchableSpinner;

/**
 * Views of the product form. Category, country, state and city use SearchableSpinner, while unit,
 * brand and type use AppCompatSpinner, so code that fills or reads them must handle the two
 * spinner types separately.
 */
public abstract class ProductFormBinding extends ViewDataBinding {

    public final AppCompatTextView categoryLabel;

    public final SearchableSpinner categorySpinner;

    public final SearchableSpinner citySpinner;

    public final AppCompatTextView cityLabel;

    public final CoordinatorLayout coordinatorLayout;

    public final TextInputEditText descriptionEditText;

    public final TextInputLayout descriptionLayout;

    public final AppCompatTextView brandLabel;

    public final AppCompatSpinner brandSpinner;

    public final AppCompatTextView typeLabel;

    public final AppCompatSpinner typeSpinner;

    public final AppCompatSpinner unitSpinner;

    public final AppCompatTextView unitLabel;

    public final TextInputEditText weightEditText;

    public final TextInputLayout weightLayout;

    public final AppCompatTextView countryLabel;

    public final SearchableSpinner countrySpinner;

    public final AppCompatTextView stateLabel;

    public final SearchableSpinner stateSpinner;

    public final TextInputEditText nameEditText;

    public final TextInputLayout nameLayout;

    public final TextInputEditText priceEditText;

    public final TextInputLayout priceLayout;

    public final AppCompatTextView pincodeLabel;

    public final TextInputEditText quantityEditText;

    public final TextInputLayout quantityLayout;

    public final FloatingActionButton saveButton;

    public final AppCompatTextView titleTextView;

    public final ToolbarBinding toolbar;

    /**
     * basicDetailsLayout, footerLayout, scrollView, subtitleTextView, hintTextView and
     * noteTextView are accepted but not stored. Arguments named with a View suffix fill fields
     * without it; for example categoryLabelView becomes categoryLabel and citySpinnerView becomes
     * citySpinner. Argument order differs from field order, so callers must follow the parameter
     * list, not the field list.
     */
    protected ProductFormBinding(Object bindingComponent, View root, int localFieldCount,
            TextInputEditText nameEditText, TextInputLayout nameLayout, LinearLayout basicDetailsLayout,
            TextInputEditText descriptionEditText, TextInputLayout descriptionLayout,
            CoordinatorLayout coordinatorLayout, AppCompatTextView titleTextView,
            TextInputEditText priceEditText, TextInputLayout priceLayout,
            FloatingActionButton saveButton, AppCompatTextView categoryLabelView,
            AppCompatTextView unitLabelView, AppCompatSpinner unitSpinnerView,
            AppCompatTextView brandLabelView, AppCompatSpinner brandSpinnerView,
            AppCompatTextView typeLabelView, AppCompatSpinner typeSpinnerView,
            LinearLayout footerLayout, TextInputEditText quantityEditText,
            TextInputLayout quantityLayout, NestedScrollView scrollView,
            TextInputEditText weightEditText, TextInputLayout weightLayout,
            SearchableSpinner categorySpinnerView, AppCompatTextView countryLabelView,
            SearchableSpinner countrySpinnerView, AppCompatTextView stateLabelView,
            SearchableSpinner stateSpinnerView, AppCompatTextView cityLabelView,
            AppCompatTextView subtitleTextView, AppCompatTextView hintTextView,
            AppCompatTextView noteTextView, SearchableSpinner citySpinnerView,
            AppCompatTextView pincodeLabelView, ToolbarBinding toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.nameEditText = nameEditText;
        this.nameLayout = nameLayout;
        this.descriptionEditText = descriptionEditText;
        this.descriptionLayout = descriptionLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.titleTextView = titleTextView;
        this.priceEditText = priceEditText;
        this.priceLayout = priceLayout;
        this.saveButton = saveButton;
        this.categoryLabel = categoryLabelView;
        this.unitLabel = unitLabelView;
        this.unitSpinner = unitSpinnerView;
        this.brandLabel = brandLabelView;
        this.brandSpinner = brandSpinnerView;
        this.typeLabel = typeLabelView;
        this.typeSpinner = typeSpinnerView;
        this.quantityEditText = quantityEditText;
        this.quantityLayout = quantityLayout;
        this.weightEditText = weightEditText;
        this.weightLayout = weightLayout;
        this.categorySpinner = categorySpinnerView;
        this.countryLabel = countryLabelView;
        this.countrySpinner = countrySpinnerView;
        this.stateLabel = stateLabelView;
        this.stateSpinner = stateSpinnerView;
        this.cityLabel = cityLabelView;
        this.citySpinner = citySpinnerView;
        this.pincodeLabel = pincodeLabelView;
        this.toolbar = toolbar;
    }

}
