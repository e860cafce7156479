/*
 * Exposes a tabbed screen's CoordinatorLayout, add button, TabLayout, Toolbar and ViewPager as
 * final public fields. It also holds included bindings for a sync-now state and a
 * something-went-wrong state. All are set once by a subclass constructor. Callers reach the pager
 * and tabs directly, and reach the included layouts' views through those binding objects.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public abstract class TabPagerBinding extends ViewDataBinding {

    public final CoordinatorLayout coordinatorLayout;
    public final FloatingActionButton addButton;
    public final LayoutSomethingWentWrongBinding
            somethingWentWrongState;
    public final SyncNowLayoutBinding syncNowState;
    public final TabLayout tabLayout;
    public final Toolbar toolbar;
    public final ViewPager viewPager;

    /**
     * Here tabLayout comes before toolbar, which is the reverse of TabPagerToolbarBinding. Their
     * types differ, so a subclass that passes them in the wrong order fails to compile instead of
     * binding the wrong view.
     */
    protected TabPagerBinding(Object
                                      bindingComponent, View root, int localFieldCount,
                              CoordinatorLayout coordinatorLayout,
                              FloatingActionButton addButton,
                              LayoutSomethingWentWrongBinding
                                      somethingWentWrongState,
                              SyncNowLayoutBinding syncNowState,
                              TabLayout tabLayout,
                              Toolbar toolbar, ViewPager viewPager) {

        super(bindingComponent, root, localFieldCount);
        this.coordinatorLayout = coordinatorLayout;
        this.addButton = addButton;
        this.somethingWentWrongState = somethingWentWrongState;
        this.syncNowState = syncNowState;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }


}
