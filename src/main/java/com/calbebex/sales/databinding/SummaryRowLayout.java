package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a summary row with three label texts inside a root layout.
 */
public abstract class SummaryRowLayout extends ViewDataBinding {


    // views
    public final LinearLayout rootLayout;
    public final AppCompatTextView labelOneText;
    public final AppCompatTextView labelTwoText;
    public final AppCompatTextView labelThreeText;

    /**
     * Labels and values alternate in the parameter list. All of them are AppCompatTextView, so
     * passing them out of order still compiles.
     */
    protected SummaryRowLayout(Object component, View root, int localFieldCount,
                               LinearLayout rootLayout, AppCompatTextView labelOneText,
                               AppCompatTextView value1, AppCompatTextView labelTwoText,
                               AppCompatTextView value2, AppCompatTextView labelThreeText,
                               AppCompatTextView value3)
    {
        super(
                component,
                root,
                localFieldCount
        );

        this.rootLayout = rootLayout;
        this.labelOneText = labelOneText;
        this.labelTwoText = labelTwoText;
        this.labelThreeText = labelThreeText;
    }

}
