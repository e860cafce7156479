/*
 * Holds typed references to the dispatch detail screen. These are texts for dates, invoice, codes,
 * order number and transport, containers for attributes, terms, taxes and content, a product
 * recycler with an empty text, a toolbar with its title, and a total. A concrete subclass passes
 * all sixteen views in order to the protected constructor, which forwards the first three
 * arguments to ViewDataBinding and stores the views in final fields.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the dispatch detail screen: the dispatch header, its attributes, products, taxes, total and terms.
 */
public abstract class ActivityDispatchProductListBinding extends ViewDataBinding {

    /**
     * attributeContainer and taxLayout are LinearLayout containers, and their child views are not
     * fields of this class.
     */
    public final LinearLayout attributeContainer;
    public final TextView dispatchDateTextView;
    public final TextView invoiceDateTextView;
    public final TextView invoiceNoTextView;
    public final TextView dispatchCodeTextView;
    public final TextView dispatchDetailOrderNumber;
    public final TextView dispatchDetailTncTextview;
    public final LinearLayout dispatchDetailTncView;
    public final TextView transportNameTextView;
    public final RecyclerView productRecyclerView;
    /**
     * emptyView is a plain TextView beside the recycler, not an included layout.
     */
    public final TextView emptyView;
    public final LinearLayout taxLayout;
    public final LinearLayout contentLayout;
    /**
     * The toolbar is held directly as an androidx Toolbar with its own title text, not through an
     * included ToolbarBinding as on other screens.
     */
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    public final TextView dispatchTotal;

    /**
     * Ten of the sixteen views are TextView and four are LinearLayout, so a reordering within
     * either group still compiles but wires views to the wrong fields.
     */
    protected ActivityDispatchProductListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                 LinearLayout attributeContainer,
                                                 TextView dispatchDateTextView, TextView invoiceDateTextView,
                                                 TextView invoiceNoTextView, TextView dispatchCodeTextView,
                                                 TextView dispatchDetailOrderNumber, TextView dispatchDetailTncTextview,
                                                 LinearLayout dispatchDetailTncView, TextView transportNameTextView,
                                                 RecyclerView productRecyclerView, TextView emptyView,
                                                 LinearLayout taxLayout, LinearLayout contentLayout,
                                                 Toolbar toolbar, TextView toolbarTitle,
                                                 TextView dispatchTotal) {
        super(_bindingComponent, _root, _localFieldCount);
        this.attributeContainer = attributeContainer;
        this.dispatchDateTextView = dispatchDateTextView;
        this.invoiceDateTextView = invoiceDateTextView;
        this.invoiceNoTextView = invoiceNoTextView;
        this.dispatchCodeTextView = dispatchCodeTextView;
        this.dispatchDetailOrderNumber = dispatchDetailOrderNumber;
        this.dispatchDetailTncTextview = dispatchDetailTncTextview;
        this.dispatchDetailTncView = dispatchDetailTncView;
        this.transportNameTextView = transportNameTextView;
        this.productRecyclerView = productRecyclerView;
        this.emptyView = emptyView;
        this.taxLayout = taxLayout;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.dispatchTotal = dispatchTotal;
    }
}
