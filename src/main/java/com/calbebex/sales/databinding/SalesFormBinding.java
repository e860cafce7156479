/*
 * Holds the views of a form screen in public final fields. These include a FrameLayout with list,
 * empty-state, header, footer and subtitle text views, a searchable spinner and a plain spinner,
 * and a message input. There are also direct and indirect radio buttons, a radio group and an
 * included toolbar binding. The constructor passes component, root and field count to
 * ViewDataBinding, then assigns the fields from its arguments. Subclasses must pass arguments in
 * exactly the parameter order.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SalesFormBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout frameLayout;
    @NonNull
    public final android.widget.TextView textView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * Spinner type from the app's searchablespinner package, separate from the plain Spinner field
     * below.
     */
    @NonNull
    public final com.calbebex.sales.utils.searchablespinner.SearchableSpinner complaintComplaintToSpinner;
    @NonNull
    public final android.widget.TextView emptyTextView;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText inputEditText;
    /**
     * Both radio buttons are exposed as fields alongside radioGroup.
     */
    @NonNull
    public final android.widget.RadioButton complaintDirectRb;
    @NonNull
    public final android.widget.RadioButton complaintIndirectRb;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText complaintMessageEt;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout complaintMessageTil;
    @NonNull
    public final android.widget.TextView headerTextView;
    @NonNull
    public final android.widget.TextView footerTextView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView subtitleTextView;
    @NonNull
    public final android.widget.RadioGroup radioGroup;
    /**
     * Binding of an included toolbar layout; its views are reached through its fields.
     */
    @NonNull
    public final ToolbarBinding includedLayout;
    @NonNull
    public final android.widget.Spinner spinner;
    /**
     * The order is fixed here: the floating action button comes third, between textView and
     * recyclerView, and complaintMessageEt comes just before complaintMessageTil.
     */
    protected SalesFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout frameLayout
        , android.widget.TextView textView
        , com.google.android.material.floatingactionbutton.FloatingActionButton Fab
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.LinearLayout secondInputLinearLayout
        , com.calbebex.sales.utils.searchablespinner.SearchableSpinner complaintComplaintToSpinner
        , android.widget.TextView emptyTextView
        , com.google.android.material.textfield.TextInputEditText inputEditText
        , com.google.android.material.textfield.TextInputLayout inputLayout
        , android.widget.RadioButton complaintDirectRb
        , android.widget.RadioButton complaintIndirectRb
        , com.google.android.material.textfield.TextInputEditText complaintMessageEt
        , com.google.android.material.textfield.TextInputLayout complaintMessageTil
        , android.widget.TextView headerTextView
        , android.widget.TextView footerTextView
        , androidx.appcompat.widget.AppCompatTextView subtitleTextView
        , android.widget.RadioGroup radioGroup
        , ToolbarBinding includedLayout
        , android.widget.Spinner spinner
    ) {
        // ViewDataBinding is initialised first; the assignments that follow take their values
        // straight from the arguments.
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.textView = textView;
        this.recyclerView = recyclerView;
        this.complaintComplaintToSpinner = complaintComplaintToSpinner;
        this.emptyTextView = emptyTextView;
        this.inputEditText = inputEditText;
        this.complaintDirectRb = complaintDirectRb;
        this.complaintIndirectRb = complaintIndirectRb;
        this.complaintMessageEt = complaintMessageEt;
        this.complaintMessageTil = complaintMessageTil;
        this.headerTextView = headerTextView;
        this.footerTextView = footerTextView;
        this.subtitleTextView = subtitleTextView;
        this.radioGroup = radioGroup;
        this.includedLayout = includedLayout;
        this.spinner = spinner;
    }
}
