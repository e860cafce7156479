/*
 * Base binding for a tabbed screen with a TabLayout, a ViewPager, a Toolbar, an add button and two
 * nested bindings, LayoutSomethingWentWrongBinding and SyncNowLayoutBinding. The protected
 * constructor stores each argument in the public final field of the same name, in parameter order.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public abstract class AbstractTabbedPagerBinding extends ViewDataBinding {


    public final FloatingActionButton addButton;
    public final LayoutSomethingWentWrongBinding headerInclude;
    public final SyncNowLayoutBinding footerInclude;
    /**
     * This class does not connect the TabLayout to the ViewPager, so code that uses the binding
     * must link them.
     */
    public final TabLayout tabLayout;
    public final Toolbar toolbar;
    public final ViewPager viewPager;

    protected AbstractTabbedPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         FloatingActionButton addButton, LayoutSomethingWentWrongBinding headerInclude, SyncNowLayoutBinding footerInclude, TabLayout tabLayout, Toolbar toolbar, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.headerInclude = headerInclude;
        this.footerInclude = footerInclude;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
}
