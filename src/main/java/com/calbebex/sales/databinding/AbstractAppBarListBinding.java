/*
 * Holds view references for a layout with an app bar, toolbar, progress bar, list, add button and
 * an included EmptyViewBinding, and exposes two of them as public final fields. A subclass passes
 * in the views it finds in the inflated layout. The constructor forwards the binding component,
 * root and local field count to ViewDataBinding before it fills the fields.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class AbstractAppBarListBinding extends ViewDataBinding {

    public final EmptyViewBinding loadingInclude;
    /**
     * Set once in the constructor from the argument of the same name. Because it is final, the
     * reference cannot be replaced after construction.
     */
    public final FrameLayout contentContainer;

    protected AbstractAppBarListBinding(Object _bindingComponent,
                                        View _root, int _localFieldCount, AppBarLayout appBarLayout,
                                        ProgressBar activityProgressBar, LinearLayout contentWrapper,
                                        EmptyViewBinding loadingInclude,
                                        FloatingActionButton addButton, FrameLayout contentContainer,
                                        RecyclerView itemList,
                                        Toolbar toolbar, TextView toolbarTitle) {
        // Java requires the super call to run first. _localFieldCount is the number of observable
        // locals ViewDataBinding tracks for this binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingInclude = loadingInclude;
        this.contentContainer = contentContainer;
    }
}
