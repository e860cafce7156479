/*
 * Holds final references to a home screen's views: app bar, toolbar, tabs and ViewPager, a
 * floating action button, several spinners including a SearchableSpinner, title and subtitle
 * texts, a scroll view and an empty-state text. The protected constructor receives twenty-three
 * views and keeps eighteen as fields. collapsingToolbar, titleLayout, the RelativeLayout named
 * appBarContent, searchLayout and fromLayout are not stored. A subclass supplies all of them in
 * order after ViewDataBinding is initialised.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calbebex.sales.utils.searchablespinner.SearchableSpinner;

public abstract class HomeBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fab;
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final SearchableSpinner searchableSpinner;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton actionButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subheadingText;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatSpinner categorySpinner;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    public final Spinner firstSpinner;
    @NonNull
    public final Spinner secondSpinner;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;
    /**
     * This included binding is filled from the last argument, toolbarLayout, not from the
     * RelativeLayout argument that shares this field's name. It is nullable, so check it before
     * use.
     */
    @Nullable
    public final SyncNowLayoutBinding appBarContent;

  /**
   * Arguments are matched by position: twenty-three views follow the binding component, root and
   * local field count. Swapping two views of the same type would still compile but would wire the
   * wrong view.
   */
  protected HomeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
    , TextView subtitleText
    , com.google.android.material.floatingactionbutton.FloatingActionButton fab
    , com.google.android.material.appbar.AppBarLayout appBar
    , SearchableSpinner searchableSpinner
    , com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar
    , androidx.appcompat.widget.AppCompatButton actionButton
    , TextView titleText
    , LinearLayout titleLayout
    , RelativeLayout appBarContent
    , TextView subheadingText
    , androidx.appcompat.widget.Toolbar toolbar
    , androidx.core.widget.NestedScrollView scrollView
    , LinearLayout searchLayout
    , androidx.appcompat.widget.AppCompatSpinner categorySpinner
    , androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout
    , Spinner firstSpinner
    , LinearLayout fromLayout
    , Spinner secondSpinner
    , LinearLayout contentLayout
    , com.google.android.material.tabs.TabLayout tabLayout
    , TextView emptyText
    , androidx.viewpager.widget.ViewPager viewPager
    , SyncNowLayoutBinding toolbarLayout
  ) {
    // Base initialisation runs first; no field can be assigned before it.
    super(_bindingComponent, _root, _localFieldCount);
    this.subtitleText = subtitleText;
    this.fab = fab;
    this.appBar = appBar;
    this.searchableSpinner = searchableSpinner;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.subheadingText = subheadingText;
    this.toolbar = toolbar;
    this.scrollView = scrollView;
    this.categorySpinner = categorySpinner;
    this.coordinatorLayout = coordinatorLayout;
    // firstSpinner and secondSpinner are plain Spinners, unlike categorySpinner, and the
    // fromLayout argument between them is skipped.
    this.firstSpinner = firstSpinner;
    this.secondSpinner = secondSpinner;
    this.contentLayout = contentLayout;
    this.tabLayout = tabLayout;
    this.emptyText = emptyText;
    this.viewPager = viewPager;
    this.appBarContent = toolbarLayout;
  }
}
