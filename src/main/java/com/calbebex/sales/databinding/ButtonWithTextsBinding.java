/*
 * Abstract ViewDataBinding base for a layout of one AppCompatButton, two image views and two text
 * views. A subclass passes the views in this parameter order, and the constructor hands the
 * component, root and localFieldCount on to ViewDataBinding.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonWithTextsBinding extends ViewDataBinding {
    protected ButtonWithTextsBinding(Object bindingComponent, View root, int localFieldCount
            , @NonNull AppCompatButton button
            , @NonNull AppCompatImageView firstImageView
            , @NonNull AppCompatImageView secondImageView
            , @NonNull AppCompatTextView firstTextView
            , @NonNull AppCompatTextView secondTextView
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
