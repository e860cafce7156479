/*
 * Keeps references to the views of a dialog layout: a title, text labels, a yes/no radio pair with
 * its radio group, a RecyclerView, a text input with its layout, a searchable spinner and an
 * included ToolbarBinding. The constructor forwards the first three arguments to ViewDataBinding
 * and copies view arguments into public final fields. It binds no data, so the code holding the
 * binding sets every value.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

abstract public class FilterDialogBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    @NonNull
    public final android.widget.TextView label1;
    @NonNull
    public final android.widget.TextView label2;
    @NonNull
    public final android.widget.RadioButton radioYes;
    @NonNull
    public final android.widget.TextView label3;
    @NonNull
    public final android.widget.RadioButton radioNo;
    @NonNull
    public final android.widget.TextView label4;
    @NonNull
    public final android.widget.TextView label5;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView label6;
    @NonNull
    public final android.widget.LinearLayout layout1;
    @NonNull
    public final android.widget.LinearLayout layout2;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.LinearLayout layout3;
    @NonNull
    public final android.widget.LinearLayout layout4;
    /**
     * The checked choice can be read with getCheckedRadioButtonId and compared with
     * radioYes.getId() or radioNo.getId(); a result of -1 means neither button is checked.
     */
    @NonNull
    public final android.widget.RadioGroup radioGroup;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText inputText;
    @NonNull
    public final android.widget.LinearLayout layout5;
    @NonNull
    public final android.widget.TextView label7;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout inputLayout;
    /**
     * This is the app's SearchableSpinner, not an AppCompatSpinner, so code written for platform
     * spinner fields cannot take it.
     */
    @NonNull
    public final com.calbebex.sales.utils.searchablespinner.SearchableSpinner spinner;
    @NonNull
    public final android.widget.TextView label8;
    /**
     * A nested binding rather than a view: its views are reached through its own fields, and this
     * class does not register it with setContainedBinding.
     */
    @NonNull
    public final com.calbebex.sales.databinding.ToolbarBinding includedLayout;

  /**
   * Positional parameters: label1, label2 and sectionLabel are adjacent TextView parameters, as
   * are label4 and label5. A subclass that passes them in another order still compiles but fills
   * the wrong fields.
   */
  protected FilterDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView titleText
        , android.widget.LinearLayout recyclerViewLayout
        , android.widget.Button applyFilter
        , android.widget.TextView headerLabel
        , android.widget.TextView label1
        , android.widget.TextView label2
        , android.widget.TextView sectionLabel
        , android.widget.RadioButton radioYes
        , android.widget.TextView label3
        , android.widget.RadioButton radioNo
        , androidx.core.widget.NestedScrollView nestedScrollView
        , android.widget.TextView label4
        , android.widget.TextView label5
        , androidx.appcompat.widget.AppCompatTextView label6
        , android.widget.LinearLayout layout1
        , android.widget.LinearLayout layout2
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.LinearLayout layout3
        , android.widget.LinearLayout layout4
        , android.widget.RadioGroup radioGroup
        , com.google.android.material.textfield.TextInputEditText inputText
        , android.widget.LinearLayout layout5
        , android.widget.TextView label7
        , com.google.android.material.textfield.TextInputLayout inputLayout
        , com.calbebex.sales.utils.searchablespinner.SearchableSpinner spinner
        , android.widget.TextView label8
        , android.widget.TextView label9
        , com.calbebex.sales.databinding.ToolbarBinding includedLayout
    ) {
        // Called first, as Java requires; the fields below are still unset while ViewDataBinding's
        // constructor runs.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.label1 = label1;
        this.label2 = label2;
        this.radioYes = radioYes;
        this.label3 = label3;
        this.radioNo = radioNo;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.recyclerView = recyclerView;
        this.layout3 = layout3;
        this.layout4 = layout4;
        this.radioGroup = radioGroup;
        this.inputText = inputText;
        this.layout5 = layout5;
        this.label7 = label7;
        this.inputLayout = inputLayout;
        this.spinner = spinner;
        this.label8 = label8;
        this.includedLayout = includedLayout;
    }
}
