/*
 * Abstract binding base that holds two views found by a generated subclass: the scroll view and
 * the binding of an included layout. Both are public final, so callers reach them directly.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the deal detail fragment: a scroll view around the included deal content.
 */
public abstract class ScrollContentBinding extends ViewDataBinding {

    public final NestedScrollView scrollView;
    public final ContentDealDetailFragmentLayoutBinding toolbar;

    /**
     * The first three arguments go straight to ViewDataBinding, and both views are stored as
     * given.
     */
    protected ScrollContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   NestedScrollView scrollView, ContentDealDetailFragmentLayoutBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView;
        this.toolbar = toolbar;
    }
}
