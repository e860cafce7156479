/*
 * Abstract ViewDataBinding base for a layout of a RecyclerView and a message TextView; its
 * constructor passes the component, root and localFieldCount to ViewDataBinding.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerEmptyBinding extends ViewDataBinding {
    protected RecyclerEmptyBinding(Object bindingComponent, View root, int localFieldCount
            , @NonNull RecyclerView recyclerView
            , @NonNull TextView messageText
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
