/*
 * Exposes a tabbed screen's CoordinatorLayout, add button, Toolbar, TabLayout and ViewPager as
 * final public fields. It also holds included bindings for a sync-now state and a
 * something-went-wrong state. All are assigned once when a subclass calls the protected
 * constructor. The included layouts' own views are reached through their binding objects, not
 * through this class.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public abstract class TabPagerToolbarBinding extends ViewDataBinding {

    public final CoordinatorLayout coordinatorLayout;
    public final FloatingActionButton addButton;
    public final LayoutSomethingWentWrongBinding somethingWentWrongState;
    public final SyncNowLayoutBinding syncNowState;
    public final Toolbar toolbar;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    /**
     * Here toolbar comes before tabLayout, which is the reverse of TabPagerBinding. Because each
     * parameter has a distinct type, passing them in the wrong order is caught at compile time.
     */
    protected TabPagerToolbarBinding(Object
                                             bindingComponent, View root, int localFieldCount,
                                     CoordinatorLayout coordinatorLayout,
                                     FloatingActionButton addButton,
                                     LayoutSomethingWentWrongBinding somethingWentWrongState,
                                     SyncNowLayoutBinding syncNowState,
                                     Toolbar toolbar,
                                     TabLayout tabLayout, ViewPager viewPager) {

        super(bindingComponent, root, localFieldCount);
        this.coordinatorLayout = coordinatorLayout;
        this.addButton = addButton;
        this.somethingWentWrongState = somethingWentWrongState;
        this.syncNowState = syncNowState;
        this.toolbar = toolbar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }


}
