/*
 * Holds the views of a report list screen: a progress bar, a list, a toolbar binding and three
 * include bindings for empty, error and progress states, all set once by a subclass.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityPendingReportBinding extends ViewDataBinding {

    public final ProgressBar progressBar;
    public final ToolbarBinding toolbarInclude;
    public final LayoutSomethingWentWrongBinding emptyState;
    public final RecyclerView recyclerView;
    public final EmptyViewBinding errorState;
    public final SyncNowLayoutBinding progressState;

    /**
     * Parameter order differs from field order: include lands in errorState, and toolbarInclude
     * comes last.
     */
    protected ActivityPendingReportBinding(Object compo, View view, int c, EmptyViewBinding include, SyncNowLayoutBinding progressState, ProgressBar progressBar, RecyclerView recyclerView, LayoutSomethingWentWrongBinding emptyState, ToolbarBinding toolbarInclude) {
        super(compo, view, c);
        this.progressBar = progressBar;
        this.toolbarInclude = toolbarInclude;
        this.emptyState = emptyState;
        this.recyclerView = recyclerView;
        this.errorState = include;
        this.progressState = progressState;
    }
}
