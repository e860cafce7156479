/*
 * Holds final references to a tabbed screen's views: a floating action button, a toolbar, a
 * TabLayout, a ViewPager and an included binding of type LayoutSomethingWentWrongBinding. The
 * protected constructor initialises ViewDataBinding and then stores each of the five arguments
 * unchanged.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TabbedPagerBinding extends ViewDataBinding {

    // views
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fab;
    /**
     * The only field typed as a binding; the other four are views.
     */
    @NonNull
    public final LayoutSomethingWentWrongBinding tabToolbar;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

  protected TabbedPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
    , com.google.android.material.floatingactionbutton.FloatingActionButton fab
    , LayoutSomethingWentWrongBinding tabToolbar
    , com.google.android.material.tabs.TabLayout tabLayout
    , androidx.appcompat.widget.Toolbar toolbar
    , androidx.viewpager.widget.ViewPager viewPager
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fab = fab;
    this.tabToolbar = tabToolbar;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }
}
