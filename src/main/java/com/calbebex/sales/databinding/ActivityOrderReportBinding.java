/*
 * Stores an order report screen's views as public final fields: a RecyclerView with a ProgressBar,
 * a LinearLayout and an amount TextView, and four nested bindings. The protected constructor
 * forwards its first three arguments to ViewDataBinding and assigns each of the rest to its field.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the order report: the report list with its total row, a toolbar and its empty, no-internet and error states.
 */
public abstract class ActivityOrderReportBinding extends ViewDataBinding {

    /**
     * Go by the declared types here: progressState is an EmptyViewBinding and errorState a
     * SyncNowLayoutBinding.
     */
    public final EmptyViewBinding progressState;
    public final SyncNowLayoutBinding errorState;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final LayoutSomethingWentWrongBinding emptyState;
    public final ToolbarBinding toolbarInclude;
    public final TextView amountText;
    public final LinearLayout amountLayout;

    protected ActivityOrderReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         EmptyViewBinding progressState, SyncNowLayoutBinding errorState,
                                         ProgressBar progressBar, RecyclerView recyclerView,
                                         LayoutSomethingWentWrongBinding emptyState, ToolbarBinding toolbarInclude,
                                         TextView amountText, LinearLayout amountLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressState = progressState;
        this.errorState = errorState;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.emptyState = emptyState;
        this.toolbarInclude = toolbarInclude;
        this.amountText = amountText;
        this.amountLayout = amountLayout;
    }
}
