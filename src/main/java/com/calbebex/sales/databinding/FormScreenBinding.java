/*
 * Holds typed references to the views of a multi-part form screen as final fields, set once by the
 * constructor. These include text inputs with their TextInputLayouts, plain and searchable
 * spinners, a rich-text editor, a list, a checkbox, a floating action button, progress and footer
 * areas, and an included toolbar binding. Callers read the fields directly, since the class adds
 * no behaviour. Many fields come in named pairs of an AppCompatEditText and a matching
 * TextInputLayout, such as addActivityCcEt and addActivityCcTil. Code reading input uses the edit
 * text, and code setting hints or errors uses the layout.
 */
package com.calbebex.sales.databinding;

import android.view.View;

public abstract class FormScreenBinding extends androidx.databinding.ViewDataBinding {
  /**
   * The generic editText, container, inputLayout, titleText, spinner and labelText fields each
   * take the view passed in the matching position at the start of the constructor's list.
   */
  public final androidx.appcompat.widget.AppCompatEditText editText;

  public final android.widget.LinearLayout container;
  public final com.google.android.material.textfield.TextInputLayout inputLayout;
  public final androidx.appcompat.widget.AppCompatTextView titleText;
  public final android.widget.Spinner spinner;
  public final androidx.appcompat.widget.AppCompatTextView labelText;
  /**
   * Three fields are declared as SearchableSpinner: this one, addActivityLinkedToIdSpinner and
   * addActivityTemplateSpinner. spinner and addActivityLinkedToSpinner are declared as
   * android.widget.Spinner, so callers must use the declared type of each.
   */
  public final com.calbebex.sales.utils.searchablespinner.SearchableSpinner addActivityAssignToSpinner;
  // ===== Checkbox =====
  public final androidx.appcompat.widget.AppCompatCheckBox checkBox;
  // ===== List (RecyclerView) =====
  public final androidx.recyclerview.widget.RecyclerView recyclerView;
  /**
   * The edit texts and input layouts below each take the constructor parameter with the same name.
   */
  public final androidx.appcompat.widget.AppCompatEditText addActivityCcEt;
  public final com.google.android.material.textfield.TextInputLayout addActivityCcTil;
  public final androidx.appcompat.widget.AppCompatEditText addActivityContactNoEt;
  public final com.google.android.material.textfield.TextInputLayout addActivityContactNoTil;
  public final androidx.appcompat.widget.AppCompatEditText addActivityDateEditText;
  public final com.google.android.material.textfield.TextInputLayout addActivityDateTextInputLayout;
  public final androidx.appcompat.widget.AppCompatEditText addActivityEmailIdEt;
  public final com.google.android.material.textfield.TextInputLayout addActivityEmailIdTil;
  /**
   * The screen's floating action button; click handling is attached by callers, not here.
   */
  public final com.google.android.material.floatingactionbutton.FloatingActionButton addActivityFab;
  public final android.widget.LinearLayout contentLayout;
  /**
   * The linked-to choice uses two views, this searchable spinner and the plain
   * addActivityLinkedToSpinner below, which callers set up separately.
   */
  public final com.calbebex.sales.utils.searchablespinner.SearchableSpinner addActivityLinkedToIdSpinner;
  public final android.widget.Spinner addActivityLinkedToSpinner;
  public final android.widget.LinearLayout listContainer;
  public final androidx.appcompat.widget.AppCompatTextView footerText;
  /**
   * Typed from the jp.wasabeef.richeditor library rather than AppCompat, unlike every other text
   * input field here.
   */
  public final jp.wasabeef.richeditor.RichEditor richEditor;
  public final androidx.appcompat.widget.AppCompatEditText addActivityNoteEditText;
  public final com.google.android.material.textfield.TextInputLayout addActivityNoteTextInputLayout;
  public final android.widget.ProgressBar progressBar;
  public final android.widget.LinearLayout sectionLayout;
  public final androidx.appcompat.widget.AppCompatEditText addActivitySmsCcEt;
  public final com.google.android.material.textfield.TextInputLayout addActivitySmsCcTil;
  public final androidx.appcompat.widget.AppCompatEditText addActivitySmsMessageEt;
  public final com.google.android.material.textfield.TextInputLayout addActivitySmsMessageTil;
  public final android.widget.LinearLayout addActivitySmsView;
  public final androidx.appcompat.widget.AppCompatEditText addActivitySubjectEt;
  public final com.google.android.material.textfield.TextInputLayout addActivitySubjectTil;
  public final com.calbebex.sales.utils.searchablespinner.SearchableSpinner addActivityTemplateSpinner;
  public final androidx.appcompat.widget.AppCompatEditText addActivityTimeEditText;
  public final com.google.android.material.textfield.TextInputLayout addActivityTimeTextInputLayout;
  /**
   * A nested binding, not a view; the toolbar's own views are reached through it.
   */
  public final com.calbebex.sales.databinding.ToolbarBinding toolbarInclude;
  public final android.widget.LinearLayout footerLayout;
  public final androidx.appcompat.widget.AppCompatTextView addOnlineActivityLinkedToIdNameTextView;
  public final androidx.appcompat.widget.AppCompatTextView addOnlineActivityLinkedToNameTextView;

  /**
   * The constructor takes more views than it stores. label1, container1, labelSecondDuplicate,
   * labelThirdDuplicate, scrollView, labelSecondDuplicate1, footerLabel, labelSecond2 and
   * labelThird2 are dropped. The arguments are positional and many share a type, so a subclass
   * that shifts one still compiles and wires the wrong views.
   */
  protected FormScreenBinding(Object component_, View root_, int localFieldCount
      , androidx.appcompat.widget.AppCompatEditText editText, android.widget.LinearLayout container
      , com.google.android.material.textfield.TextInputLayout inputLayout, androidx.appcompat.widget.AppCompatTextView titleText
      , android.widget.Spinner spinner, androidx.appcompat.widget.AppCompatTextView labelText
      , com.calbebex.sales.utils.searchablespinner.SearchableSpinner addActivityAssignToSpinner, androidx.appcompat.widget.AppCompatTextView label1
      , androidx.appcompat.widget.AppCompatCheckBox checkBox, androidx.recyclerview.widget.RecyclerView recyclerView
      , androidx.appcompat.widget.AppCompatEditText addActivityCcEt, com.google.android.material.textfield.TextInputLayout addActivityCcTil
      , androidx.appcompat.widget.AppCompatEditText addActivityContactNoEt, com.google.android.material.textfield.TextInputLayout addActivityContactNoTil
      , androidx.appcompat.widget.AppCompatEditText addActivityDateEditText, com.google.android.material.textfield.TextInputLayout addActivityDateTextInputLayout
      , androidx.appcompat.widget.AppCompatEditText addActivityEmailIdEt, com.google.android.material.textfield.TextInputLayout addActivityEmailIdTil
      , com.google.android.material.floatingactionbutton.FloatingActionButton addActivityFab, android.widget.LinearLayout container1
      , android.widget.LinearLayout contentLayout, com.calbebex.sales.utils.searchablespinner.SearchableSpinner addActivityLinkedToIdSpinner, androidx.appcompat.widget.AppCompatTextView labelSecondDuplicate
      , android.widget.Spinner addActivityLinkedToSpinner, androidx.appcompat.widget.AppCompatTextView labelThirdDuplicate
      , android.widget.LinearLayout listContainer, androidx.appcompat.widget.AppCompatTextView footerText
      , jp.wasabeef.richeditor.RichEditor richEditor, androidx.core.widget.NestedScrollView scrollView
      , androidx.appcompat.widget.AppCompatEditText addActivityNoteEditText, com.google.android.material.textfield.TextInputLayout addActivityNoteTextInputLayout
      , android.widget.ProgressBar progressBar, android.widget.LinearLayout sectionLayout1
      , androidx.appcompat.widget.AppCompatEditText addActivitySmsCcEt, com.google.android.material.textfield.TextInputLayout addActivitySmsCcTil
      , androidx.appcompat.widget.AppCompatEditText addActivitySmsMessageEt, com.google.android.material.textfield.TextInputLayout addActivitySmsMessageTil
      , android.widget.LinearLayout addActivitySmsView, androidx.appcompat.widget.AppCompatEditText addActivitySubjectEt
      , com.google.android.material.textfield.TextInputLayout addActivitySubjectTil, com.calbebex.sales.utils.searchablespinner.SearchableSpinner addActivityTemplateSpinner
      , androidx.appcompat.widget.AppCompatTextView labelSecondDuplicate1, androidx.appcompat.widget.AppCompatEditText addActivityTimeEditText
      , com.google.android.material.textfield.TextInputLayout addActivityTimeTextInputLayout, com.calbebex.sales.databinding.ToolbarBinding toolbarInclude
      , androidx.appcompat.widget.AppCompatTextView footerLabel, android.widget.LinearLayout footerLayout
      , androidx.appcompat.widget.AppCompatTextView addOnlineActivityLinkedToIdNameTextView, androidx.appcompat.widget.AppCompatTextView labelSecond2
      , androidx.appcompat.widget.AppCompatTextView addOnlineActivityLinkedToNameTextView, androidx.appcompat.widget.AppCompatTextView labelThird2) {
    // The component and localFieldCount pass straight to ViewDataBinding, and this class registers
    // no observed fields itself.
    super(component_, root_, localFieldCount);
    this.editText = editText;
    // The second parameter is the one kept; container1, later in the list, is discarded.
    this.container = container;
    this.inputLayout = inputLayout;
    this.titleText = titleText;
    this.spinner = spinner;
    this.labelText = labelText;
    this.addActivityAssignToSpinner = addActivityAssignToSpinner;
    this.checkBox = checkBox;
    this.recyclerView = recyclerView;
    this.addActivityCcEt = addActivityCcEt;
    this.addActivityCcTil = addActivityCcTil;
    this.addActivityContactNoEt = addActivityContactNoEt;
    this.addActivityContactNoTil = addActivityContactNoTil;
    this.addActivityDateEditText = addActivityDateEditText;
    this.addActivityDateTextInputLayout = addActivityDateTextInputLayout;
    this.addActivityEmailIdEt = addActivityEmailIdEt;
    this.addActivityEmailIdTil = addActivityEmailIdTil;
    this.addActivityFab = addActivityFab;
    this.contentLayout = contentLayout;
    this.addActivityLinkedToIdSpinner = addActivityLinkedToIdSpinner;
    this.addActivityLinkedToSpinner = addActivityLinkedToSpinner;
    this.listContainer = listContainer;
    this.footerText = footerText;
    this.richEditor = richEditor;
    this.addActivityNoteEditText = addActivityNoteEditText;
    this.addActivityNoteTextInputLayout = addActivityNoteTextInputLayout;
    this.progressBar = progressBar;
    // The sectionLayout field is fed from the sectionLayout1 parameter, since there is no
    // parameter named sectionLayout.
    this.sectionLayout = sectionLayout1;
    this.addActivitySmsCcEt = addActivitySmsCcEt;
    this.addActivitySmsCcTil = addActivitySmsCcTil;
    this.addActivitySmsMessageEt = addActivitySmsMessageEt;
    this.addActivitySmsMessageTil = addActivitySmsMessageTil;
    this.addActivitySmsView = addActivitySmsView;
    this.addActivitySubjectEt = addActivitySubjectEt;
    this.addActivitySubjectTil = addActivitySubjectTil;
    this.addActivityTemplateSpinner = addActivityTemplateSpinner;
    this.addActivityTimeEditText = addActivityTimeEditText;
    this.addActivityTimeTextInputLayout = addActivityTimeTextInputLayout;
    this.toolbarInclude = toolbarInclude;
    this.footerLayout = footerLayout;
    // Only the two linked-to name views are kept; the labelSecond2 and labelThird2 views passed
    // after each are dropped.
    this.addOnlineActivityLinkedToIdNameTextView = addOnlineActivityLinkedToIdNameTextView;
    this.addOnlineActivityLinkedToNameTextView = addOnlineActivityLinkedToNameTextView;
  }
}
