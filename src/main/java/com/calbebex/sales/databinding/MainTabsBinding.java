/*
 * Holds the views of a tabbed screen as public final fields: a CoordinatorLayout, toolbar, tab
 * layout, view pager and floating action button, plus the bindings of two included layouts. The
 * constructor passes the component, root and field count to ViewDataBinding first, then stores
 * each argument unchanged. Subclasses supply the views.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MainTabsBinding extends ViewDataBinding {
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fab;
    /**
     * Binding of an included layout, so its own views are reached through it rather than directly.
     */
    @NonNull
    public final LayoutSomethingWentWrongBinding includedHeader;
    @NonNull
    public final SyncNowLayoutBinding includedFooter;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;
    /**
     * This parameter order fixes the order in which subclasses must pass their cast views.
     */
    protected MainTabsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout
        , com.google.android.material.floatingactionbutton.FloatingActionButton fab
        , LayoutSomethingWentWrongBinding includedHeader
        , SyncNowLayoutBinding includedFooter
        , androidx.appcompat.widget.Toolbar toolbar
        , com.google.android.material.tabs.TabLayout tabLayout
        , androidx.viewpager.widget.ViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coordinatorLayout = coordinatorLayout;
        this.fab = fab;
        this.includedHeader = includedHeader;
        this.includedFooter = includedFooter;
        this.toolbar = toolbar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
