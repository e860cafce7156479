/*
 * Holds final references to a status row's image and four text views, each set once by the
 * protected constructor.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class StatusBinding extends ViewDataBinding {

    public final ImageView imageView;

    public final TextView labelTextView;

    public final TextView valueTextView;

    public final TextView subtitleTextView;

    public final TextView footerTextView;

    protected StatusBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView image, TextView subtitleText, TextView subtitleText2,
            TextView amountText, TextView amountText2, TextView amountText3) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = image;
        // These fields map by position, not by name: labelTextView takes subtitleText,
        // valueTextView takes amountText, footerTextView takes amountText2 and subtitleTextView
        // takes amountText3.
        this.labelTextView = subtitleText;
        this.valueTextView = amountText;
        this.subtitleTextView = amountText3;
        this.footerTextView = amountText2;
    }

}
