/*
 * Gives the schedule confirmation screen typed access to its list, its month navigation controls,
 * its progress bar and three alternate state layouts. Three of the fields hold binding objects for
 * included layouts rather than plain views, so the views inside those layouts are reached through
 * those objects. A subclass supplies everything to the protected constructor, which forwards the
 * first three arguments to ViewDataBinding and stores the rest in final fields.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the route schedule confirmation list with month navigation and its empty, no-internet and error states.
 */
public abstract class AbstractScheduleConfirmationBinding extends ViewDataBinding {

    public final ImageTextItemBinding emptyLayout;
    public final AppCompatTextView monthText;
    /**
     * Next and previous are two separate image views of the same type, each stored in its own
     * field.
     */
    public final AppCompatImageView scheduleConformationNext;
    public final AppCompatImageView scheduleConformationPrevious;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final LayoutSomethingWentWrongBinding errorLayout;
    public final SyncNowLayoutBinding noInternetLayout;

    /**
     * Arguments are matched by position; the two AppCompatImageView parameters sit side by side,
     * so passing next and previous in swapped order compiles but reverses them.
     */
    protected AbstractScheduleConfirmationBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                  ImageTextItemBinding emptyLayout,
                                                  AppCompatTextView monthText,
                                                  AppCompatImageView scheduleConformationNext,
                                                  AppCompatImageView scheduleConformationPrevious,
                                                  ProgressBar progressBar, RecyclerView recyclerView,
                                                  LayoutSomethingWentWrongBinding errorLayout,
                                                  SyncNowLayoutBinding noInternetLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyLayout = emptyLayout;
        this.monthText = monthText;
        this.scheduleConformationNext = scheduleConformationNext;
        this.scheduleConformationPrevious = scheduleConformationPrevious;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.errorLayout = errorLayout;
        this.noInternetLayout = noInternetLayout;
    }
}
