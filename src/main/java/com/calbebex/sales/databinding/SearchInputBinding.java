/*
 * Exposes a date-range filter input as public final fields: a clear button, a container layout,
 * and two EditText fields for the from and to expected closing dates. A subclass supplies the
 * views to the constructor, which forwards the base state to ViewDataBinding and stores each view
 * under the matching name.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class SearchInputBinding extends ViewDataBinding {

    // views
     public final AppCompatButton filterClearExpectedClosingDateButton;
     public final LinearLayout container;
     public final EditText filterDealFromExpectedClosingDate;
     public final EditText filterDealToExpectedClosingDate;

    /**
     * filterDealFromExpectedClosingDate and filterDealToExpectedClosingDate share the EditText
     * type, so only their argument order decides which field each fills.
     */
    protected SearchInputBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            AppCompatButton filterClearExpectedClosingDateButton,
            LinearLayout container,
            EditText filterDealFromExpectedClosingDate,
            EditText filterDealToExpectedClosingDate
           ) {
        // Java requires this super call to come first, before the final fields below are set.
        super(bindingComponent, root, localFieldCount);

        // Each of the four final fields is assigned exactly once, as Java requires for final
        // fields.
        this.filterClearExpectedClosingDateButton = filterClearExpectedClosingDateButton;
        this.container = container;
        this.filterDealFromExpectedClosingDate = filterDealFromExpectedClosingDate;
        this.filterDealToExpectedClosingDate = filterDealToExpectedClosingDate;
    }
}
