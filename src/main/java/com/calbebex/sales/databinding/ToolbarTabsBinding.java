/*
 * Holds a tabbed screen's CoordinatorLayout, toolbar, tab layout, view pager and floating action
 * button in public final fields, with bindings for an included header and footer. The fields are
 * set from the constructor after ViewDataBinding is initialised. The fields match
 * MainTabsBinding's, but this constructor takes tabLayout before toolbar, so subclass arguments
 * must follow this order.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarTabsBinding extends ViewDataBinding {
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fab;
    /**
     * Header and footer are bindings of included layouts; their views are reached through them.
     */
    @NonNull
    public final LayoutSomethingWentWrongBinding includedHeader;
    @NonNull
    public final SyncNowLayoutBinding includedFooter;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;
    protected ToolbarTabsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout
        , com.google.android.material.floatingactionbutton.FloatingActionButton fab
        , LayoutSomethingWentWrongBinding includedHeader
        , SyncNowLayoutBinding includedFooter
        , com.google.android.material.tabs.TabLayout tabLayout
        , androidx.appcompat.widget.Toolbar toolbar
        , androidx.viewpager.widget.ViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coordinatorLayout = coordinatorLayout;
        this.fab = fab;
        this.includedHeader = includedHeader;
        this.includedFooter = includedFooter;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
}
