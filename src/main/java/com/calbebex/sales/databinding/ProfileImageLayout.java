/*
 * Holds references to an image layout's views: two ImageView, a text view inside a FrameLayout,
 * and the RelativeLayout root. A subclass passes them all in, and they stay fixed for the
 * binding's life.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileImageLayout extends ViewDataBinding {


    // views
    public final ImageView newProductImageView;
    /**
     * The field's type is AppCompatTextView, so it takes text calls, not ImageView calls.
     */
    public final AppCompatTextView offerProductImageView;
    public final FrameLayout offerTextFrameLayout;
    public final RelativeLayout rootLayout;
    public final ImageView productDetailImageView;

    /**
     * The two ImageView parameters share a type, so only their position decides which becomes
     * newProductImageView and which productDetailImageView.
     */
    protected ProfileImageLayout(Object component, View root, int localFieldCount,
                                 ImageView newProductImageView, AppCompatTextView offerProductImageView,
                                 FrameLayout offerTextFrameLayout, RelativeLayout rootLayout,
                                 ImageView productDetailImageView
    ) {
        super(
                component,
                root,
                localFieldCount
        );

        this.newProductImageView = newProductImageView;
        this.offerProductImageView = offerProductImageView;
        this.offerTextFrameLayout = offerTextFrameLayout;
        this.rootLayout = rootLayout;
        this.productDetailImageView = productDetailImageView;
    }

}
