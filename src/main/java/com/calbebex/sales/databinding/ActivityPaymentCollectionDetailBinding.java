/*
 * Declares the view fields for a screen with a floating button, tabs, a toolbar, a view pager and
 * two included bindings, an empty view and a sync-now view. A subclass maps the views and passes
 * them in. Each field is final and set once in the constructor, so the references stay fixed for
 * the binding's life.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

abstract public class ActivityPaymentCollectionDetailBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton floatingActionButton;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;
    @NonNull
    public final com.calbebex.sales.databinding.EmptyViewBinding tabContentInclude;
    @NonNull
    public final com.calbebex.sales.databinding.SyncNowLayoutBinding toolbarInclude;

  /**
   * Subclasses must pass the views in this parameter order, with the two include bindings last;
   * _localFieldCount goes straight to ViewDataBinding.
   */
  protected ActivityPaymentCollectionDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.floatingactionbutton.FloatingActionButton floatingActionButton
        , com.google.android.material.tabs.TabLayout tabLayout
        , androidx.appcompat.widget.Toolbar toolbar
        , androidx.viewpager.widget.ViewPager viewPager
        , com.calbebex.sales.databinding.EmptyViewBinding tabContentInclude
        , com.calbebex.sales.databinding.SyncNowLayoutBinding toolbarInclude
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.floatingActionButton = floatingActionButton;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
        this.tabContentInclude = tabContentInclude;
        this.toolbarInclude = toolbarInclude;
    }
}
