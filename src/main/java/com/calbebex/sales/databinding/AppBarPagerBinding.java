/*
 * Holds final references to the views of a screen that stacks a toolbar, an app bar and two linear
 * layouts above a ViewPager inside a CoordinatorLayout, so callers reach each view by field
 * instead of searching the hierarchy. A subclass finds the views and hands them to the protected
 * constructor. That constructor first passes the binding component, root and local field count to
 * ViewDataBinding and then stores each view once.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AppBarPagerBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    public final LinearLayout topLayout;
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

  protected AppBarPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
    , androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout
    , LinearLayout topLayout
    , com.google.android.material.appbar.AppBarLayout appBar
    , LinearLayout bottomLayout
    , androidx.appcompat.widget.Toolbar toolbar
    , androidx.viewpager.widget.ViewPager viewPager
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.topLayout = topLayout;
    this.appBar = appBar;
    this.bottomLayout = bottomLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }
}
