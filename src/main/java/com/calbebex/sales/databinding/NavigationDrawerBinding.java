/*
 * Holds a drawer screen's DrawerLayout and NavigationView, plus the binding of its included app
 * bar layout. Each constructor argument is stored after ViewDataBinding is initialised.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class NavigationDrawerBinding extends ViewDataBinding {
    /**
     * appBar is itself a binding, so the app bar's views are reached through its fields.
     */
    @NonNull
    public final ListContainerBinding appBar;
    @NonNull
    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    @NonNull
    public final com.google.android.material.navigation.NavigationView navView;
    protected NavigationDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ListContainerBinding appBar
        , androidx.drawerlayout.widget.DrawerLayout drawerLayout
        , com.google.android.material.navigation.NavigationView navView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.drawerLayout = drawerLayout;
        this.navView = navView;
    }
}
