/*
 * Exposes the views of a brand list screen as public final fields: a title, a RecyclerView, and
 * the bindings of two included layouts, ToolbarBinding and EmptyViewBinding. BrandListBinding
 * fills them from the array that mapBindings builds, and callers reach the included layouts' own
 * views through toolbar and emptyView.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BrandListBaseBinding extends ViewDataBinding {

    // views
     public final AppCompatTextView title;
     public final RecyclerView recyclerView;
     public final ToolbarBinding toolbar;
     public final EmptyViewBinding emptyView;

    protected BrandListBaseBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            AppCompatTextView title,
            RecyclerView recyclerView,
            ToolbarBinding toolbar,
            EmptyViewBinding emptyView
           ) {
        super(bindingComponent, root, localFieldCount);

        this.title = title;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.emptyView = emptyView;
    }
}
