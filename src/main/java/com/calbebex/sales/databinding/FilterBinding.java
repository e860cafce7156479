/*
 * Holds final references to a filter screen's views: a scroll view, a brand layout, a
 * SearchableSpinner with its title, and a text view named for the no-brand case. The protected
 * constructor sets each field once from the argument of the same name.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.calbebex.sales.utils.searchablespinner.SearchableSpinner;

public abstract class FilterBinding extends ViewDataBinding {

    public final LinearLayout manageBrandBrandLayout;

    public final SearchableSpinner manageBrandDefaultOrderToIdSpinner;

    public final NestedScrollView scrollView;

    public final AppCompatTextView manageBrandDefaultOrderToIdTitle;

    public final TextView manageBrandNoBrandTextView;

    protected FilterBinding(Object bindingComponent, View root, int localFieldCount,
            NestedScrollView scrollView, LinearLayout manageBrandBrandLayout, SearchableSpinner manageBrandDefaultOrderToIdSpinner,
            AppCompatTextView manageBrandDefaultOrderToIdTitle, TextView manageBrandNoBrandTextView) {
        super(bindingComponent, root, localFieldCount);
        // The assignments run in a different order from the parameters, where scrollView comes
        // first, so callers must follow the parameter list.
        this.manageBrandBrandLayout = manageBrandBrandLayout;
        this.manageBrandDefaultOrderToIdSpinner = manageBrandDefaultOrderToIdSpinner;
        this.scrollView = scrollView;
        this.manageBrandDefaultOrderToIdTitle = manageBrandDefaultOrderToIdTitle;
        this.manageBrandNoBrandTextView = manageBrandNoBrandTextView;
    }

}
