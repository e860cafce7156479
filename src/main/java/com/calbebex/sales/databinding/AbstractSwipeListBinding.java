/*
 * Base binding for a list screen with pull-to-refresh, an add button, a progress bar, an
 * empty-message text and an included EmptyViewBinding. The protected constructor stores each view
 * a subclass passes in as a public final field.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class AbstractSwipeListBinding extends ViewDataBinding {


    public final FloatingActionButton addButton;
    public final EmptyViewBinding loadingInclude;
    public final ProgressBar progressBar;
    public final RecyclerView itemList;
    public final SwipeRefreshLayout refreshLayout;
    public final AppCompatTextView emptyText;

    protected AbstractSwipeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       FloatingActionButton addButton, EmptyViewBinding loadingInclude, ProgressBar progressBar,
                                       RecyclerView itemsList, SwipeRefreshLayout swipeRefreshLayout,
                                       AppCompatTextView emptyMessageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.loadingInclude = loadingInclude;
        this.progressBar = progressBar;
        // itemList is filled from itemsList, refreshLayout from swipeRefreshLayout and emptyText
        // from emptyMessageText. The other three fields keep their argument names.
        this.itemList = itemsList;
        this.refreshLayout = swipeRefreshLayout;
        this.emptyText = emptyMessageText;
    }
}
