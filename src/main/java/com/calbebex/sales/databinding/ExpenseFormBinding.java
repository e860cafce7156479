package com.calbebex.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the expense form: numbered input texts with their layouts, labels, plain and searchable
 * spinners, a button and the scroll view, all set once in the constructor.
 */
abstract public class ExpenseFormBinding extends ViewDataBinding {
    /**
     * Each inputTextN is passed directly before its inputLayoutN, from 1 to 7.
     */
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText inputText1;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout inputLayout1;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView label1;
    @NonNull
    public final android.widget.LinearLayout layout1;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView label2;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText inputText2;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout inputLayout2;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText inputText3;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout inputLayout3;
    /**
     * spinner1, spinner2 and spinner8 are AppCompatSpinner, while spinner3 to spinner7 and
     * spinner9 are SearchableSpinner, so code handling one kind cannot take the other.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatSpinner spinner1;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView label3;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView label4;
    @NonNull
    public final android.widget.LinearLayout layout2;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText inputText4;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout inputLayout4;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView label5;
    @NonNull
    public final android.widget.LinearLayout layout3;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText inputText5;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout inputLayout5;
    @NonNull
    public final androidx.appcompat.widget.AppCompatSpinner spinner2;
    @NonNull
    public final android.widget.Button button;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText inputText6;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout inputLayout6;
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;
    @NonNull
    public final com.calbebex.sales.utils.searchablespinner.SearchableSpinner spinner3;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText inputText7;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout inputLayout7;
    @NonNull
    public final com.calbebex.sales.utils.searchablespinner.SearchableSpinner spinner4;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView label6;
    @NonNull
    public final com.calbebex.sales.utils.searchablespinner.SearchableSpinner spinner5;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView label7;
    @NonNull
    public final com.calbebex.sales.utils.searchablespinner.SearchableSpinner spinner6;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView label8;
    @NonNull
    public final com.calbebex.sales.utils.searchablespinner.SearchableSpinner spinner7;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView label9;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView label10;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView label11;
    @NonNull
    public final androidx.appcompat.widget.AppCompatSpinner spinner8;
    @NonNull
    public final com.calbebex.sales.utils.searchablespinner.SearchableSpinner spinner9;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView label12;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView label13;

  /**
   * Forty-five views arrive in fixed order, and a subclass casts each slot to the type declared
   * here. Swapping two parameters of the same type compiles but binds the wrong view.
   */
  protected ExpenseFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.textfield.TextInputEditText inputText1
        , com.google.android.material.textfield.TextInputLayout inputLayout1
        , android.widget.LinearLayout contentLayout
        , androidx.appcompat.widget.AppCompatTextView label1
        , android.widget.LinearLayout expenseCategoryLayout
        , androidx.appcompat.widget.AppCompatTextView label2
        , com.google.android.material.textfield.TextInputEditText inputText2
        , com.google.android.material.textfield.TextInputLayout inputLayout2
        , com.google.android.material.textfield.TextInputEditText inputText3
        , com.google.android.material.textfield.TextInputLayout inputLayout3
        , androidx.appcompat.widget.AppCompatSpinner spinner1
        , androidx.appcompat.widget.AppCompatTextView label3
        , androidx.appcompat.widget.AppCompatTextView label4
        , android.widget.LinearLayout layout2
        , com.google.android.material.textfield.TextInputEditText inputText4
        , com.google.android.material.textfield.TextInputLayout inputLayout4
        , androidx.appcompat.widget.AppCompatTextView label5
        , android.widget.LinearLayout layout3
        , com.google.android.material.textfield.TextInputEditText inputText5
        , com.google.android.material.textfield.TextInputLayout inputLayout5
        , androidx.appcompat.widget.AppCompatTextView extraLabel1
        , androidx.appcompat.widget.AppCompatSpinner spinner2
        , android.widget.Button button
        , com.google.android.material.textfield.TextInputEditText inputText6
        , com.google.android.material.textfield.TextInputLayout inputLayout6
        , androidx.core.widget.NestedScrollView scrollView
        , com.calbebex.sales.utils.searchablespinner.SearchableSpinner spinner3
        , com.google.android.material.textfield.TextInputEditText inputText7
        , com.google.android.material.textfield.TextInputLayout inputLayout7
        , androidx.appcompat.widget.AppCompatTextView extraLabel2
        , com.calbebex.sales.utils.searchablespinner.SearchableSpinner spinner4
        , androidx.appcompat.widget.AppCompatTextView label6
        , com.calbebex.sales.utils.searchablespinner.SearchableSpinner spinner5
        , androidx.appcompat.widget.AppCompatTextView label7
        , com.calbebex.sales.utils.searchablespinner.SearchableSpinner spinner6
        , androidx.appcompat.widget.AppCompatTextView label8
        , com.calbebex.sales.utils.searchablespinner.SearchableSpinner spinner7
        , androidx.appcompat.widget.AppCompatTextView label9
        , androidx.appcompat.widget.AppCompatTextView label10
        , androidx.appcompat.widget.AppCompatTextView label11
        , androidx.appcompat.widget.AppCompatSpinner spinner8
        , com.calbebex.sales.utils.searchablespinner.SearchableSpinner spinner9
        , androidx.appcompat.widget.AppCompatTextView label12
        , androidx.appcompat.widget.AppCompatTextView label13
        , android.widget.LinearLayout app
    ) {
        // The base constructor runs first, and every field below stays null until its own line
        // runs.
        super(_bindingComponent, _root, _localFieldCount);
        this.inputText1 = inputText1;
        this.inputLayout1 = inputLayout1;
        this.label1 = label1;
        // layout1 holds the view passed as expenseCategoryLayout, not the one passed as
        // contentLayout.
        this.layout1 = expenseCategoryLayout;
        this.label2 = label2;
        this.inputText2 = inputText2;
        this.inputLayout2 = inputLayout2;
        this.inputText3 = inputText3;
        this.inputLayout3 = inputLayout3;
        this.spinner1 = spinner1;
        this.label3 = label3;
        this.label4 = label4;
        this.layout2 = layout2;
        this.inputText4 = inputText4;
        this.inputLayout4 = inputLayout4;
        this.label5 = label5;
        this.layout3 = layout3;
        this.inputText5 = inputText5;
        this.inputLayout5 = inputLayout5;
        // spinner2 comes after extraLabel1 in the parameter list, so anything inserted before it
        // shifts its position.
        this.spinner2 = spinner2;
        this.button = button;
        this.inputText6 = inputText6;
        this.inputLayout6 = inputLayout6;
        this.scrollView = scrollView;
        this.spinner3 = spinner3;
        this.inputText7 = inputText7;
        this.inputLayout7 = inputLayout7;
        this.spinner4 = spinner4;
        this.label6 = label6;
        this.spinner5 = spinner5;
        this.label7 = label7;
        this.spinner6 = spinner6;
        this.label8 = label8;
        this.spinner7 = spinner7;
        this.label9 = label9;
        this.label10 = label10;
        this.label11 = label11;
        this.spinner8 = spinner8;
        this.spinner9 = spinner9;
        this.label12 = label12;
        // Every field is final, so each view is fixed for the binding's lifetime, and a different
        // view needs a new binding.
        this.label13 = label13;
    }
}
