/*
 * Holds final references to the widgets of one checkable order row. These are an
 * AppCompatCheckBox, AppCompatTextViews named for account name, amount, box, date, number and
 * status, and a RelativeLayout kept as actionLayout. A subclass passes the widgets to the
 * protected constructor, which forwards the first three arguments to ViewDataBinding and stores
 * each view in the field its parameter names.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class CheckableItemBinding extends ViewDataBinding {

    public final AppCompatTextView orderRowAccountName;
    public final AppCompatCheckBox orderRowCheckBox;
    public final AppCompatTextView orderRowStatus;
    public final AppCompatTextView orderRowBoxLayout;
    public final RelativeLayout actionLayout;
    public final AppCompatTextView orderRowDate;
    public final AppCompatTextView orderRowAmout;
    public final AppCompatTextView orderRowNo;

    /**
     * Most of these parameters are AppCompatTextView, so a subclass that swaps two of them still
     * compiles and the text lands in the wrong field.
     */
    protected CheckableItemBinding(Object compo, View view, int c, AppCompatTextView orderRowAccountName, AppCompatTextView orderRowAmout, FrameLayout imageFrame, AppCompatTextView orderRowBoxLayout, AppCompatCheckBox orderRowCheckBox, AppCompatTextView orderRowDate, RelativeLayout itemLayout, AppCompatTextView orderRowNo, RelativeLayout actionLayout, AppCompatTextView orderRowStatus, LinearLayout quantityLayout) {
        super(compo, view, c);
        this.orderRowAccountName = orderRowAccountName;
        this.orderRowCheckBox = orderRowCheckBox;
        this.orderRowStatus = orderRowStatus;
        this.orderRowBoxLayout = orderRowBoxLayout;
        this.actionLayout = actionLayout;
        this.orderRowDate = orderRowDate;
        this.orderRowAmout = orderRowAmout;
        this.orderRowNo = orderRowNo;
    }
}
