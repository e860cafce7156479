package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class EmptyViewBinding extends ViewDataBinding {

    public final LinearLayout containerLayout;

    public final ImageView iconImageView;

    public final TextView emptyTextView;

    public final AppCompatButton actionButton;

    /**
     * Arguments arrive as icon, message, container, action button; each is assigned to the field of matching
     * meaning, not in declaration order.
     */
    protected EmptyViewBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView emptyViewIcon, TextView emptyTextView, LinearLayout emptyViewContainer,
            AppCompatButton emptyViewAction) {
        super(bindingComponent, root, localFieldCount);
        this.iconImageView = emptyViewIcon;
        this.emptyTextView = emptyTextView;
        this.containerLayout = emptyViewContainer;
        this.actionButton = emptyViewAction;
    }

}
