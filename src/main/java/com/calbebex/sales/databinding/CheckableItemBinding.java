package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a checkable item row with name, code, price, quantity, unit and amount text and
 * a select box.
 */
public abstract class CheckableItemBinding extends ViewDataBinding {

    public final AppCompatTextView priceText;
    public final AppCompatCheckBox selectCheckBox;
    public final AppCompatTextView quantityText;
    public final AppCompatTextView unitText;
    public final RelativeLayout actionLayout;
    public final AppCompatTextView nameText;
    public final AppCompatTextView codeText;
    public final AppCompatTextView amountText;

    /**
     * Arguments are positional. Five AppCompatTextView parameters are spread through the list, so
     * any swap among them compiles and shows the wrong value.
     */
    protected CheckableItemBinding(Object compo, View view, int c, AppCompatTextView priceText, AppCompatTextView codeText, FrameLayout imageFrame, AppCompatTextView unitText, AppCompatCheckBox selectCheckBox, AppCompatTextView nameText, RelativeLayout itemLayout, AppCompatTextView amountText, RelativeLayout actionLayout, AppCompatTextView quantityText, LinearLayout quantityLayout) {
        super(compo, view, c);
        this.priceText = priceText;
        this.selectCheckBox = selectCheckBox;
        this.quantityText = quantityText;
        this.unitText = unitText;
        this.actionLayout = actionLayout;
        this.nameText = nameText;
        this.codeText = codeText;
        this.amountText = amountText;
    }
}
