/*
 * Pairs a RecyclerView with the binding of an included toolbar layout as public final fields. A
 * subclass supplies both to the constructor, which forwards the base state to ViewDataBinding;
 * callers reach the toolbar's views through the toolbar binding.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerToolbarBinding extends ViewDataBinding {

    // views
     public final RecyclerView recyclerView;
     public final ToolbarBinding toolbar;

    protected RecyclerToolbarBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            RecyclerView recyclerView,
            ToolbarBinding toolbar
           ) {
        super(bindingComponent, root, localFieldCount);

        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
