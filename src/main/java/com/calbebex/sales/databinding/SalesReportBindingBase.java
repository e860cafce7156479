/*
 * Gives the sales report screen typed access to its list, progress bar, total row and four
 * included-layout bindings, all public final fields set once by a subclass through the protected
 * constructor. The included parts arrive as their own binding objects rather than views, so their
 * inner views are reached through those bindings.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the sales report: the report list with its total row, a toolbar and its empty, no-internet and error states.
 */
public abstract class SalesReportBindingBase extends ViewDataBinding {

    /**
     * emptyLayout, noInternetLayout, errorLayout and toolbarLayout are child bindings of four
     * different types, so the compiler catches any mix-up among them.
     */
    public final EmptyViewBinding emptyLayout;
    public final SyncNowLayoutBinding noInternetLayout;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final LayoutSomethingWentWrongBinding errorLayout;
    public final ToolbarBinding toolbarLayout;
    public final TextView totalAmountText;
    public final LinearLayout totalLayout;

    protected SalesReportBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                     EmptyViewBinding emptyLayout, SyncNowLayoutBinding noInternetLayout,
                                     ProgressBar progressBar, RecyclerView recyclerView,
                                     LayoutSomethingWentWrongBinding errorLayout, ToolbarBinding toolbarLayout,
                                     TextView totalAmountText, LinearLayout totalLayout) {
        // Fields are assigned only after the superclass constructor returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyLayout = emptyLayout;
        this.noInternetLayout = noInternetLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.errorLayout = errorLayout;
        this.toolbarLayout = toolbarLayout;
        this.totalAmountText = totalAmountText;
        this.totalLayout = totalLayout;
    }
}
