/*
 * Holds the account action screen's views as public final fields, each set once by the
 * constructor. A concrete subclass passes its binding component, root view and local field count
 * on to ViewDataBinding, along with one reference per view. Callers then use these fields to reach
 * the scroll container, action labels, timer button and text, and the past and planned sections,
 * without looking each view up.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the account action screen: the action buttons, the visit timer and the planned and past activity lists.
 */
public abstract class AbstractAccountActionBinding extends ViewDataBinding {

    public final HorizontalScrollView actionLayout;
    public final TextView addComplaintTextView;
    public final FrameLayout container;
    public final TextView dealTextView;
    /**
     * The past and planned sections mirror each other: each has a RelativeLayout, two
     * AppCompatTextView fields and a RecyclerView, spread through this alphabetical list rather
     * than grouped by section.
     */
    public final AppCompatTextView emptyPastTextView;
    public final AppCompatTextView emptyPlannedTextView;
    public final TextView estimateTextView;
    public final TextView invoiceTextView;
    public final RelativeLayout pastLayout;
    public final AppCompatTextView pastTextView;
    public final TextView paymentCollectionTextView;
    public final TextView placeOrderTextView;
    public final TextView placeSalesReturnTextView;
    public final RelativeLayout plannedLayout;
    public final AppCompatTextView plannedTextView;
    public final TextView reportTextView;
    public final TextView saleQuotationTextView;
    public final TextView stockTextView;
    /**
     * timeButton is the only button-typed view here; the timer value shown beside it lives in the
     * plain TextView visitTimerText.
     */
    public final AppCompatButton timeButton;
    public final TextView visitNoteTextView;
    public final TextView visitTimerText;
    /**
     * The two RecyclerViews come last, both as fields and as constructor parameters.
     */
    public final RecyclerView pastRecyclerView;
    public final RecyclerView plannedRecyclerView;

    /**
     * Protected, so only subclasses and this package can build a binding. Arguments are positional
     * and most share the TextView type, so swapping two of them still compiles but binds the wrong
     * view to a field.
     */
    protected AbstractAccountActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           HorizontalScrollView actionLayout, TextView addComplaintTextView,
                                           FrameLayout container, TextView dealTextView,
                                           AppCompatTextView emptyPastTextView,
                                           AppCompatTextView emptyPlannedTextView, TextView estimateTextView,
                                           TextView invoiceTextView, RelativeLayout pastLayout,
                                           AppCompatTextView pastTextView, TextView paymentCollectionTextView,
                                           TextView placeOrderTextView, TextView placeSalesReturnTextView,
                                           RelativeLayout plannedLayout, AppCompatTextView plannedTextView,
                                           TextView reportTextView, TextView saleQuotationTextView,
                                           TextView stockTextView, AppCompatButton timeButton,
                                           TextView visitNoteTextView, TextView visitTimerText,
                                           RecyclerView pastRecyclerView, RecyclerView plannedRecyclerView) {
        // Java requires the super call first; ViewDataBinding receives the root view and the count
        // of local observable fields it tracks.
        super(_bindingComponent, _root, _localFieldCount);
        // Each field is final, so this is its only assignment; no argument is checked, and a null
        // is stored as given.
        this.actionLayout = actionLayout;
        this.addComplaintTextView = addComplaintTextView;
        this.container = container;
        this.dealTextView = dealTextView;
        this.emptyPastTextView = emptyPastTextView;
        this.emptyPlannedTextView = emptyPlannedTextView;
        this.estimateTextView = estimateTextView;
        this.invoiceTextView = invoiceTextView;
        this.pastLayout = pastLayout;
        this.pastTextView = pastTextView;
        this.paymentCollectionTextView = paymentCollectionTextView;
        this.placeOrderTextView = placeOrderTextView;
        this.placeSalesReturnTextView = placeSalesReturnTextView;
        this.plannedLayout = plannedLayout;
        this.plannedTextView = plannedTextView;
        this.reportTextView = reportTextView;
        this.saleQuotationTextView = saleQuotationTextView;
        this.stockTextView = stockTextView;
        this.timeButton = timeButton;
        this.visitNoteTextView = visitNoteTextView;
        this.visitTimerText = visitTimerText;
        this.pastRecyclerView = pastRecyclerView;
        this.plannedRecyclerView = plannedRecyclerView;
    }
}
