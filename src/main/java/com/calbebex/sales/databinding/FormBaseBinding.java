/*
 * Holds final references to the views of a dispatch entry form: text inputs for title, dispatch
 * date, invoice date and invoice number, each paired with an input layout in the argument list. It
 * also holds a label, a list, a spinner, a progress bar, an attribute area and an included
 * toolbar. A subclass passes them to the protected constructor, which stores each once after the
 * ViewDataBinding setup.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Base for the add dispatch form: dispatch date and code, invoice number and date, transport, attributes and products.
 */
public abstract class FormBaseBinding extends ViewDataBinding {

    public final LinearLayout attributeLayout;
    public final TextInputEditText titleInput;
    public final TextInputLayout codeLayout;
    public final TextInputEditText addDispatchDateEt;
    public final TextInputLayout dateLayout;
    public final TextInputEditText addDispatchInvoiceDateEt;
    public final TextInputLayout invoiceDateLayout;
    public final TextInputEditText addDispatchInvoiceNoEt;
    public final TextInputLayout invoiceNoLayout;
    public final TextView label;
    public final RecyclerView list;
    public final ProgressBar progressBar;
    public final ToolbarBinding toolbar;
    public final Spinner spinner;

    /**
     * The four TextInputEditText and four TextInputLayout arguments alternate, edit text then
     * layout, so shifting them by one pair or swapping two of one type compiles and binds the
     * wrong field. The pairs run titleInput with codeLayout, then dispatch date, invoice date and
     * invoice number, each with its like-named layout.
     */
    protected FormBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              LinearLayout attributeLayout, TextInputEditText titleInput,
                              TextInputLayout codeLayout, TextInputEditText addDispatchDateEt,
                              TextInputLayout dateLayout, TextInputEditText addDispatchInvoiceDateEt,
                              TextInputLayout invoiceDateLayout, TextInputEditText addDispatchInvoiceNoEt,
                              TextInputLayout invoiceNoLayout, TextView label, RecyclerView list,
                              ProgressBar progressBar, ToolbarBinding toolbar, Spinner spinner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.attributeLayout = attributeLayout;
        this.titleInput = titleInput;
        this.codeLayout = codeLayout;
        this.addDispatchDateEt = addDispatchDateEt;
        this.dateLayout = dateLayout;
        this.addDispatchInvoiceDateEt = addDispatchInvoiceDateEt;
        this.invoiceDateLayout = invoiceDateLayout;
        this.addDispatchInvoiceNoEt = addDispatchInvoiceNoEt;
        this.invoiceNoLayout = invoiceNoLayout;
        this.label = label;
        this.list = list;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.spinner = spinner;
    }
}
