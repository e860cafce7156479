/*
 * Holds final references to the views of a customer target screen: a type spinner, a time
 * indicator, and target rows in a scroll view. It also keeps the included toolbar, error and
 * no-internet layouts, reached through nested bindings. A subclass supplies every view to the
 * protected constructor, which stores them after the ViewDataBinding setup.
 */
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

    public final LinearLayout customerTargetEmptyTargetView;
    public final LinearLayout targetLayout;
    public final NestedScrollView scrollView;
    public final SyncNowLayoutBinding noInternetLayout;
    public final LayoutSomethingWentWrongBinding errorLayout;
    public final LinearLayout targetContainer;
    public final AppCompatTextView customerTargetTimeIndicator;
    public final ToolbarBinding toolbarLayout;
    public final AppCompatSpinner customerTargetTypeSpinner;

    /**
     * customerTargetEmptyTargetView, targetLayout and targetContainer are all LinearLayout, so
     * swapping any two compiles and binds the wrong view; their position is the only check. The
     * other arguments each have a distinct type.
     */
    protected CustomerTargetContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           LinearLayout customerTargetEmptyTargetView, LinearLayout targetLayout,
                                           NestedScrollView scrollView, SyncNowLayoutBinding noInternetLayout,
                                           LayoutSomethingWentWrongBinding errorLayout, LinearLayout targetContainer,
                                           AppCompatTextView customerTargetTimeIndicator, ToolbarBinding toolbarLayout,
                                           AppCompatSpinner customerTargetTypeSpinner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.customerTargetEmptyTargetView = customerTargetEmptyTargetView;
        this.targetLayout = targetLayout;
        this.scrollView = scrollView;
        this.noInternetLayout = noInternetLayout;
        this.errorLayout = errorLayout;
        this.targetContainer = targetContainer;
        this.customerTargetTimeIndicator = customerTargetTimeIndicator;
        this.toolbarLayout = toolbarLayout;
        this.customerTargetTypeSpinner = customerTargetTypeSpinner;
    }
}
