/*
 * Keeps references to the views of a screen with a RecyclerView, a spinner, seven edit text
 * fields, five input layout fields, a progress bar, a coordinator layout and an included
 * ToolbarBinding named loadingInclude. The constructor hands the binding component, root and local
 * field count to ViewDataBinding, then stores view arguments in public final fields. No values are
 * bound here, so text, visibility and adapters are set by the code that holds the binding.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

abstract public class FormActivityBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView titleText;
    /**
     * The numbers do not follow the pairing order in the constructor. firstInputLayout comes after
     * secondEditText, and secondInputLayout after fourthEditText, so a layout's number does not
     * show which edit text it wraps.
     */
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText firstEditText;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText secondEditText;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout firstInputLayout;
    /**
     * An AppCompatSpinner, driven through standard calls such as setAdapter and setSelection.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatSpinner spinner;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText thirdEditText;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    /**
     * Nothing in this class changes the progress bar's visibility, so showing or hiding it is up
     * to the code holding the binding.
     */
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText fourthEditText;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout secondInputLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText fifthEditText;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout thirdInputLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText sixthEditText;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout fourthInputLayout;
    /**
     * Despite the field name, this is a nested binding object, not a view. Its views are reached
     * through its fields, and it is stored exactly as passed.
     */
    @NonNull
    public final com.calbebex.sales.databinding.ToolbarBinding loadingInclude;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText seventhEditText;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout fifthInputLayout;

  /**
   * Positional parameters: edit text and input layout parameters alternate, so swapping two inputs
   * or two layouts still compiles but fills the wrong fields.
   */
  protected FormActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.floatingactionbutton.FloatingActionButton applyFilter
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.appcompat.widget.AppCompatTextView noResult
        , android.widget.TextView titleText
        , com.google.android.material.textfield.TextInputEditText firstEditText
        , com.google.android.material.textfield.TextInputLayout textInputLayout
        , com.google.android.material.textfield.TextInputEditText secondEditText
        , com.google.android.material.textfield.TextInputLayout firstInputLayout
        , androidx.appcompat.widget.AppCompatSpinner spinner
        , android.widget.TextView subtitleText
        , androidx.core.widget.NestedScrollView nestedScrollView
        , com.google.android.material.textfield.TextInputEditText thirdEditText
        , com.google.android.material.textfield.TextInputLayout textInputLayout2
        , androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout
        , android.widget.ProgressBar progressBar
        , com.google.android.material.textfield.TextInputEditText fourthEditText
        , com.google.android.material.textfield.TextInputLayout secondInputLayout
        , com.google.android.material.textfield.TextInputEditText fifthEditText
        , com.google.android.material.textfield.TextInputLayout thirdInputLayout
        , com.google.android.material.textfield.TextInputEditText sixthEditText
        , com.google.android.material.textfield.TextInputLayout fourthInputLayout
        , com.calbebex.sales.databinding.ToolbarBinding loadingInclude
        , com.google.android.material.textfield.TextInputEditText seventhEditText
        , com.google.android.material.textfield.TextInputLayout fifthInputLayout
    ) {
        // Must come first in Java, so the view fields are unset while ViewDataBinding's
        // constructor runs.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.firstInputLayout = firstInputLayout;
        this.spinner = spinner;
        this.subtitleText = subtitleText;
        this.thirdEditText = thirdEditText;
        this.coordinatorLayout = coordinatorLayout;
        this.progressBar = progressBar;
        this.fourthEditText = fourthEditText;
        this.secondInputLayout = secondInputLayout;
        this.fifthEditText = fifthEditText;
        this.thirdInputLayout = thirdInputLayout;
        this.sixthEditText = sixthEditText;
        this.fourthInputLayout = fourthInputLayout;
        this.loadingInclude = loadingInclude;
        this.seventhEditText = seventhEditText;
        this.fifthInputLayout = fifthInputLayout;
    }
}
