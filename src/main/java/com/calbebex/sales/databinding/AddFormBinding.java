package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calbebex.sales.utils.searchablespinner.SearchableSpinner;

/**
 * Base binding for the add form: name field, category, unit, tax and payment spinners, totals
 * labels and a save button.
 */
public abstract class AddFormBinding extends ViewDataBinding {

    public final AppCompatTextView captionText;
    public final AppCompatTextView hintText;
    public final AppCompatTextView helperText;
    public final TextInputEditText nameEdit;
    public final AppCompatButton saveButton;
    public final AppCompatTextView priceLabel;
    public final AppCompatTextView totalLabel;
    public final TextInputLayout nameLayout;
    public final AppCompatTextView unitLabel;
    public final AppCompatTextView taxLabel;
    public final AppCompatTextView labelOne;
    public final AppCompatTextView labelTwo;
    public final SearchableSpinner categorySpinner;
    public final LinearLayout remarkLayout;
    public final SearchableSpinner paymentSpinner;
    public final AppCompatTextView grandTotalLabel;
    public final AppCompatTextView paymentLabel;
    public final LinearLayout summaryLayout;
    public final AppCompatTextView summaryText;
    public final SearchableSpinner unitSpinner;
    public final SearchableSpinner taxSpinner;

    /**
     * Arguments are positional. Long runs of AppCompatTextView parameters and four
     * SearchableSpinner ones share a type, so reordering compiles but shows text in the wrong
     * label or lists in the wrong spinner. Subclasses must pass views in exactly this order.
     */
    protected AddFormBinding(Object compo, View view, int c, SearchableSpinner categorySpinner, AppCompatTextView captionText, AppCompatTextView hintText, TextInputEditText nameEdit, TextInputLayout nameLayout, AppCompatTextView helperText, AppCompatButton saveButton, AppCompatTextView priceLabel, AppCompatTextView totalLabel, SearchableSpinner unitSpinner, AppCompatTextView unitLabel, AppCompatTextView taxLabel, SearchableSpinner taxSpinner, AppCompatTextView extraLabel, AppCompatTextView labelOne, AppCompatTextView labelTwo, AppCompatTextView grandTotalLabel, LinearLayout remarkLayout, AppCompatTextView summaryText, LinearLayout summaryLayout, SearchableSpinner paymentSpinner, AppCompatTextView paymentLabel) {
        super(compo, view, c);
        // Fields are final and assigned once here. Callers read them directly.
        this.categorySpinner = categorySpinner;
        this.captionText = captionText;
        this.hintText = hintText;
        this.nameEdit = nameEdit;
        this.nameLayout = nameLayout;
        this.helperText = helperText;
        this.saveButton = saveButton;
        this.priceLabel = priceLabel;
        this.totalLabel = totalLabel;
        this.unitSpinner = unitSpinner;
        this.unitLabel = unitLabel;
        this.taxLabel = taxLabel;
        this.taxSpinner = taxSpinner;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.grandTotalLabel = grandTotalLabel;
        this.remarkLayout = remarkLayout;
        this.summaryText = summaryText;
        this.summaryLayout = summaryLayout;
        this.paymentSpinner = paymentSpinner;
        this.paymentLabel = paymentLabel;
    }
}
