package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.calbebex.sales.utils.searchablespinner.SearchableSpinner;

public abstract class FilterBinding extends ViewDataBinding {

    public final LinearLayout filterLayout;

    public final SearchableSpinner filterSpinner;

    public final NestedScrollView scrollView;

    public final AppCompatTextView filterLabel;

    public final TextView resetTextView;

    /**
     * The account-named arguments fill the generic filter fields: accountSpinner becomes
     * filterSpinner, accountSelectorText becomes filterLabel and activityTextView becomes
     * resetTextView.
     */
    protected FilterBinding(Object bindingComponent, View root, int localFieldCount,
            NestedScrollView scrollView, LinearLayout filterLayout, SearchableSpinner accountSpinner,
            AppCompatTextView accountSelectorText, TextView activityTextView) {
        super(bindingComponent, root, localFieldCount);
        this.filterLayout = filterLayout;
        this.filterSpinner = accountSpinner;
        this.scrollView = scrollView;
        this.filterLabel = accountSelectorText;
        this.resetTextView = activityTextView;
    }

}
