/*
 * Keeps a notice screen's five views as public final fields so callers reach them without lookups.
 * The protected constructor passes its first three arguments to ViewDataBinding and stores the
 * others.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the software change notice: an image, a heading, a description and one button.
 */
public abstract class ActivitySoftwareChangeInfoBinding extends ViewDataBinding {

    public final LinearLayout container;
    public final AppCompatButton actionButton;
    public final TextView descriptionTextView;
    public final ImageView errorImageView;
    public final TextView headingTextView;

    /**
     * descriptionTextView and headingTextView are both TextViews. Passing them in swapped order
     * compiles but puts each text in the other view.
     */
    protected ActivitySoftwareChangeInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                LinearLayout container, AppCompatButton actionButton,
                                TextView descriptionTextView, ImageView errorImageView,
                                TextView headingTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.actionButton = actionButton;
        this.descriptionTextView = descriptionTextView;
        this.errorImageView = errorImageView;
        this.headingTextView = headingTextView;
    }
}
