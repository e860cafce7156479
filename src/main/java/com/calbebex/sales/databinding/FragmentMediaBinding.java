/*
 * Declares the views of a media list fragment: an included empty-state binding, a progress bar, a
 * list and a frame layout, each final and set once by a subclass constructor.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMediaBinding extends ViewDataBinding {
    @NonNull
    public final EmptyViewBinding includedEmptyState;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.FrameLayout frameLayout;
    /**
     * Subclasses pass the include first and the frame layout last; _localFieldCount goes to
     * ViewDataBinding.
     */
    protected FragmentMediaBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EmptyViewBinding includedEmptyState
        , android.widget.ProgressBar progressBar
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.FrameLayout frameLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includedEmptyState = includedEmptyState;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.frameLayout = frameLayout;
    }
}
