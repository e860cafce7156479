package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract base for an order detail row. Stored views are final and set only in the constructor.
 */
public abstract class OrderDetailBinding extends ViewDataBinding {

    // views
     public final TextView nameText;
     public final TextView codeText;
     public final RelativeLayout rowLayout;
     public final TextView qtyText;
     public final TextView unitText;
     public final TextView rateText;
     public final RelativeLayout amountLayout;
     public final AppCompatTextView amountText;
     public final AppCompatTextView taxText;
     public final AppCompatTextView totalText;
     public final AppCompatTextView discountText;
     public final FrameLayout imageContainer;
     public final TextView noteText;
     public final TextView footerText;

    /**
     * Arguments are positional, and many share a type: amountText, taxText, totalText and
     * discountText are all AppCompatTextView. A shifted argument still compiles but fills the
     * wrong field.
     */
    protected OrderDetailBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            TextView nameText,
            TextView codeText,
            RelativeLayout rowLayout,
            TextView qtyText,
            TextView unitText,
            TextView rateText,
            RelativeLayout amountLayout,
            AppCompatTextView amountText,
            LinearLayout taxLayout,
            AppCompatTextView taxText,
            AppCompatTextView totalText,
            LinearLayout totalLayout,
            AppCompatTextView discountText,
            FrameLayout imageContainer,
            TextView noteText,
            TextView noteLabelText,
            TextView footerText
           ) {
        super(bindingComponent, root, localFieldCount);

        this.nameText = nameText;
        this.codeText = codeText;
        this.rowLayout = rowLayout;
        this.qtyText = qtyText;
        this.unitText = unitText;
        this.rateText = rateText;
        this.amountLayout = amountLayout;
        this.amountText = amountText;
        this.taxText = taxText;
        this.totalText = totalText;
        this.discountText = discountText;
        this.imageContainer = imageContainer;
        this.noteText = noteText;
        this.footerText = footerText;
    }
}
