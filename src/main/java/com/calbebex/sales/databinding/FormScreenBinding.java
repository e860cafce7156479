package com.calbebex.sales.databinding;

import android.view.View;

/**
 * Abstract holder for one form screen's views. A concrete subclass looks the views up and hands
 * them to the constructor. Callers reach them through these public final fields.
 */
public abstract class FormScreenBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Each field is assigned exactly once in the constructor and cannot be reassigned afterwards.
   */
  public final androidx.appcompat.widget.AppCompatEditText editText;

  public final android.widget.LinearLayout container;
  public final com.google.android.material.textfield.TextInputLayout inputLayout;
  public final androidx.appcompat.widget.AppCompatTextView titleText;
  public final android.widget.Spinner spinner;
  public final androidx.appcompat.widget.AppCompatTextView labelText;
  public final com.calbebex.sales.utils.searchablespinner.SearchableSpinner searchableSpinner;
  // ===== Checkbox =====
  public final androidx.appcompat.widget.AppCompatCheckBox checkBox;
  // ===== List (RecyclerView) =====
  public final androidx.recyclerview.widget.RecyclerView recyclerView;
  /**
   * Numbered edit texts and input layouts each take the constructor parameter with the same name.
   */
  public final androidx.appcompat.widget.AppCompatEditText editTextSecond;
  public final com.google.android.material.textfield.TextInputLayout inputLayoutSecond;
  public final androidx.appcompat.widget.AppCompatEditText editTextThird;
  public final com.google.android.material.textfield.TextInputLayout inputLayoutThird;
  public final androidx.appcompat.widget.AppCompatEditText editTextFourth;
  public final com.google.android.material.textfield.TextInputLayout inputLayoutFourth;
  public final androidx.appcompat.widget.AppCompatEditText editTextFifth;
  public final com.google.android.material.textfield.TextInputLayout inputLayoutFifth;
  public final com.google.android.material.floatingactionbutton.FloatingActionButton saveButton;
  public final android.widget.LinearLayout contentLayout;
  public final com.calbebex.sales.utils.searchablespinner.SearchableSpinner searchableSpinnerSecond;
  public final android.widget.Spinner spinnerSecond;
  public final android.widget.LinearLayout listContainer;
  public final androidx.appcompat.widget.AppCompatTextView footerText;
  /**
   * This field's type ties the class to the richeditor library at compile time.
   */
  public final jp.wasabeef.richeditor.RichEditor richEditor;
  public final androidx.appcompat.widget.AppCompatEditText editTextSixth;
  public final com.google.android.material.textfield.TextInputLayout inputLayoutSixth;
  public final android.widget.ProgressBar progressBar;
  public final android.widget.LinearLayout sectionLayout;
  public final androidx.appcompat.widget.AppCompatEditText editTextSeventh;
  public final com.google.android.material.textfield.TextInputLayout inputLayoutSeventh;
  public final androidx.appcompat.widget.AppCompatEditText editTextEighth;
  public final com.google.android.material.textfield.TextInputLayout inputLayoutEighth;
  public final android.widget.LinearLayout sectionLayoutSecond;
  public final androidx.appcompat.widget.AppCompatEditText editTextNinth;
  public final com.google.android.material.textfield.TextInputLayout inputLayoutNinth;
  public final com.calbebex.sales.utils.searchablespinner.SearchableSpinner spinnerThird;
  public final androidx.appcompat.widget.AppCompatEditText editTextTenth;
  public final com.google.android.material.textfield.TextInputLayout inputLayoutTenth;
  /**
   * Holds the included toolbar's binding, not a view; the toolbar's own views are reached through
   * it.
   */
  public final com.calbebex.sales.databinding.ToolbarBinding toolbarInclude;
  public final android.widget.LinearLayout footerLayout;
  public final androidx.appcompat.widget.AppCompatTextView labelSecond;
  public final androidx.appcompat.widget.AppCompatTextView labelThird;

  /**
   * Many neighbouring parameters share a type, such as AppCompatTextView, LinearLayout or
   * SearchableSpinner. A reordered argument still compiles and binds the wrong view, so callers
   * must keep this exact order. Several parameters, for example label1, container1, scrollView and
   * footerLabel, have no field here.
   */
  protected FormScreenBinding(Object component_, View root_, int localFieldCount
      , androidx.appcompat.widget.AppCompatEditText editText, android.widget.LinearLayout container
      , com.google.android.material.textfield.TextInputLayout inputLayout, androidx.appcompat.widget.AppCompatTextView titleText
      , android.widget.Spinner spinner, androidx.appcompat.widget.AppCompatTextView labelText
      , com.calbebex.sales.utils.searchablespinner.SearchableSpinner searchableSpinner, androidx.appcompat.widget.AppCompatTextView label1
      , androidx.appcompat.widget.AppCompatCheckBox checkBox, androidx.recyclerview.widget.RecyclerView recyclerView
      , androidx.appcompat.widget.AppCompatEditText editTextSecond, com.google.android.material.textfield.TextInputLayout inputLayoutSecond
      , androidx.appcompat.widget.AppCompatEditText editTextThird, com.google.android.material.textfield.TextInputLayout inputLayoutThird
      , androidx.appcompat.widget.AppCompatEditText editTextFourth, com.google.android.material.textfield.TextInputLayout inputLayoutFourth
      , androidx.appcompat.widget.AppCompatEditText editTextFifth, com.google.android.material.textfield.TextInputLayout inputLayoutFifth
      , com.google.android.material.floatingactionbutton.FloatingActionButton saveButton, android.widget.LinearLayout container1
      , android.widget.LinearLayout contentLayout, com.calbebex.sales.utils.searchablespinner.SearchableSpinner searchableSpinnerSecond, androidx.appcompat.widget.AppCompatTextView labelSecondDuplicate
      , android.widget.Spinner spinnerSecond, androidx.appcompat.widget.AppCompatTextView labelThirdDuplicate
      , android.widget.LinearLayout listContainer, androidx.appcompat.widget.AppCompatTextView footerText
      , jp.wasabeef.richeditor.RichEditor richEditor, androidx.core.widget.NestedScrollView scrollView
      , androidx.appcompat.widget.AppCompatEditText editTextSixth, com.google.android.material.textfield.TextInputLayout inputLayoutSixth
      , android.widget.ProgressBar progressBar, android.widget.LinearLayout sectionLayout1
      , androidx.appcompat.widget.AppCompatEditText editTextSeventh, com.google.android.material.textfield.TextInputLayout inputLayoutSeventh
      , androidx.appcompat.widget.AppCompatEditText editTextEighth, com.google.android.material.textfield.TextInputLayout inputLayoutEighth
      , android.widget.LinearLayout sectionLayoutSecond, androidx.appcompat.widget.AppCompatEditText editTextNinth
      , com.google.android.material.textfield.TextInputLayout inputLayoutNinth, com.calbebex.sales.utils.searchablespinner.SearchableSpinner spinnerThird
      , androidx.appcompat.widget.AppCompatTextView labelSecondDuplicate1, androidx.appcompat.widget.AppCompatEditText editTextTenth
      , com.google.android.material.textfield.TextInputLayout inputLayoutTenth, com.calbebex.sales.databinding.ToolbarBinding toolbarInclude
      , androidx.appcompat.widget.AppCompatTextView footerLabel, android.widget.LinearLayout footerLayout
      , androidx.appcompat.widget.AppCompatTextView labelSecond, androidx.appcompat.widget.AppCompatTextView labelSecond2
      , androidx.appcompat.widget.AppCompatTextView labelThird, androidx.appcompat.widget.AppCompatTextView labelThird2) {
    // localFieldCount is passed unchanged to ViewDataBinding, which sizes its per-field observer
    // tracking from it.
    super(component_, root_, localFieldCount);
    this.editText = editText;
    this.container = container;
    this.inputLayout = inputLayout;
    this.titleText = titleText;
    this.spinner = spinner;
    this.labelText = labelText;
    this.searchableSpinner = searchableSpinner;
    this.checkBox = checkBox;
    this.recyclerView = recyclerView;
    this.editTextSecond = editTextSecond;
    this.inputLayoutSecond = inputLayoutSecond;
    this.editTextThird = editTextThird;
    this.inputLayoutThird = inputLayoutThird;
    this.editTextFourth = editTextFourth;
    this.inputLayoutFourth = inputLayoutFourth;
    this.editTextFifth = editTextFifth;
    this.inputLayoutFifth = inputLayoutFifth;
    this.saveButton = saveButton;
    this.contentLayout = contentLayout;
    this.searchableSpinnerSecond = searchableSpinnerSecond;
    this.spinnerSecond = spinnerSecond;
    this.listContainer = listContainer;
    this.footerText = footerText;
    this.richEditor = richEditor;
    this.editTextSixth = editTextSixth;
    this.inputLayoutSixth = inputLayoutSixth;
    this.progressBar = progressBar;
    // The only field filled from a differently named parameter: sectionLayout takes
    // sectionLayout1.
    this.sectionLayout = sectionLayout1;
    this.editTextSeventh = editTextSeventh;
    this.inputLayoutSeventh = inputLayoutSeventh;
    this.editTextEighth = editTextEighth;
    this.inputLayoutEighth = inputLayoutEighth;
    this.sectionLayoutSecond = sectionLayoutSecond;
    this.editTextNinth = editTextNinth;
    this.inputLayoutNinth = inputLayoutNinth;
    this.spinnerThird = spinnerThird;
    this.editTextTenth = editTextTenth;
    this.inputLayoutTenth = inputLayoutTenth;
    this.toolbarInclude = toolbarInclude;
    this.footerLayout = footerLayout;
    // labelSecond and labelThird take the parameters of the same name, not labelSecond2,
    // labelThird2 or the Duplicate ones.
    this.labelSecond = labelSecond;
    this.labelThird = labelThird;
  }
}
