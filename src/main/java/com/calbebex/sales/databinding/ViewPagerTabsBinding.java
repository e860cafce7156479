/*
 * Holds the views of a tabbed pager screen as final fields, set once by the constructor: a tab
 * layout, a view pager, a coordinator layout, a title text and a floating action button.
 */
package com.calbebex.sales.databinding;

import android.view.View;

public abstract class ViewPagerTabsBinding extends androidx.databinding.ViewDataBinding {
  public final com.google.android.material.floatingactionbutton.FloatingActionButton mainAccountFab;
  public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
  public final com.google.android.material.tabs.TabLayout tabLayout;
  public final androidx.viewpager.widget.ViewPager viewPager;
  public final androidx.appcompat.widget.AppCompatTextView titleText;

  /**
   * topContainer, the second argument, has no field; mainAccountFab comes first.
   */
  protected ViewPagerTabsBinding(Object component_, View root_, int localFieldCount
      , com.google.android.material.floatingactionbutton.FloatingActionButton mainAccountFab
      , android.widget.LinearLayout topContainer
      , androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout
      , com.google.android.material.tabs.TabLayout tabLayout
      , androidx.viewpager.widget.ViewPager viewPager
      , androidx.appcompat.widget.AppCompatTextView titleText) {
    super(component_, root_, localFieldCount);
    this.mainAccountFab = mainAccountFab;
    this.coordinatorLayout = coordinatorLayout;
    // tabLayout and viewPager are stored separately and nothing here links them, so callers must
    // connect them, for example with TabLayout.setupWithViewPager.
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.titleText = titleText;
  }
}
