/*
 * Keeps three RecyclerViews and an included ToolbarBinding as public final fields. They are set
 * from constructor arguments after ViewDataBinding receives the binding component, root and local
 * field count.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

abstract public class ListScreenBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView1;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView2;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView3;
    /**
     * A nested binding, not a view; its own fields give access to the toolbar's views.
     */
    @NonNull
    public final com.calbebex.sales.databinding.ToolbarBinding includedLayout;

  /**
   * The three RecyclerView parameters share one type, so only their order decides which list lands
   * in recyclerView1, recyclerView2 and recyclerView3. A swap still compiles.
   */
  protected ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.core.widget.NestedScrollView nestedScrollView
        , androidx.appcompat.widget.AppCompatTextView label1
        , androidx.appcompat.widget.AppCompatTextView label2
        , androidx.appcompat.widget.AppCompatTextView label3
        , androidx.recyclerview.widget.RecyclerView recyclerView1
        , androidx.recyclerview.widget.RecyclerView recyclerView2
        , androidx.recyclerview.widget.RecyclerView recyclerView3
        , com.calbebex.sales.databinding.ToolbarBinding includedLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView1 = recyclerView1;
        this.recyclerView2 = recyclerView2;
        this.recyclerView3 = recyclerView3;
        this.includedLayout = includedLayout;
    }
}
