/*
 * Exposes a list screen's RecyclerView, its RelativeLayout container and an included
 * ImageTextItemBinding as final public fields. A subclass constructor assigns them once.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListBinding extends ViewDataBinding {

    public final ImageTextItemBinding listHeaderState;
    public final RelativeLayout rootLayout;
    public final RecyclerView recyclerView;

    /**
     * The included layout is stored as its own binding object, so its views are reached through
     * listHeaderState, not through this class.
     */
    protected RecyclerListBinding(Object
                                          bindingComponent, View root, int localFieldCount,
                                  ImageTextItemBinding listHeaderState,
                                  RelativeLayout rootLayout,
                                  RecyclerView recyclerView) {

        super(bindingComponent, root, localFieldCount);
        this.listHeaderState = listHeaderState;
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }


}
