/*
 * Keeps a checkbox and a SearchableSpinner from a small layout. A subclass supplies both, and they
 * stay fixed for the binding's life.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.calbebex.sales.utils.searchablespinner.SearchableSpinner;

public abstract class SpinnerCheckLayout extends ViewDataBinding {


    // views
    public final AppCompatCheckBox manageBrandCheckbox;
    public final SearchableSpinner spinner;

    /**
     * The two views have different types, so swapping them fails to compile.
     */
    protected SpinnerCheckLayout(Object component, View root, int localFieldCount,
                                 AppCompatCheckBox manageBrandCheckbox, SearchableSpinner spinner
    ) {
        super(
                component,
                root,
                localFieldCount
        );

        this.manageBrandCheckbox = manageBrandCheckbox;
        this.spinner = spinner;
    }

}
