package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract base for a search input form. Views are final once set in the constructor.
 */
public abstract class SearchInputBinding extends ViewDataBinding {

    // views
     public final AppCompatButton saveButton;
     public final LinearLayout container;
     public final EditText firstEdit;
     public final EditText secondEdit;

    /**
     * firstEdit and secondEdit share the EditText type, so only their argument order decides which
     * field each fills.
     */
    protected SearchInputBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            AppCompatButton saveButton,
            LinearLayout container,
            EditText firstEdit,
            EditText secondEdit
           ) {
        super(bindingComponent, root, localFieldCount);

        this.saveButton = saveButton;
        this.container = container;
        this.firstEdit = firstEdit;
        this.secondEdit = secondEdit;
    }
}
