package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the customer target screen: a period spinner, the target rows and the no-data, no-internet and error states.
 */
public abstract class CustomerTargetContentBinding extends ViewDataBinding {

    public final LinearLayout noDataLayout;
    public final LinearLayout targetLayout;
    public final NestedScrollView scrollView;
    public final SyncNowLayoutBinding noInternetLayout;
    public final LayoutSomethingWentWrongBinding errorLayout;
    public final LinearLayout targetContainer;
    public final AppCompatTextView rangeText;
    public final ToolbarBinding toolbarLayout;
    public final AppCompatSpinner periodSpinner;

    protected CustomerTargetContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           LinearLayout noDataLayout, LinearLayout targetLayout,
                                           NestedScrollView scrollView, SyncNowLayoutBinding noInternetLayout,
                                           LayoutSomethingWentWrongBinding errorLayout, LinearLayout targetContainer,
                                           AppCompatTextView rangeText, ToolbarBinding toolbarLayout,
                                           AppCompatSpinner periodSpinner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.noDataLayout = noDataLayout;
        this.targetLayout = targetLayout;
        this.scrollView = scrollView;
        this.noInternetLayout = noInternetLayout;
        this.errorLayout = errorLayout;
        this.targetContainer = targetContainer;
        this.rangeText = rangeText;
        this.toolbarLayout = toolbarLayout;
        this.periodSpinner = periodSpinner;
    }
}
