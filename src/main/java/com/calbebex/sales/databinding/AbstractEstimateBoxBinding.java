package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Base for an estimate row: serial number, status, date, amount and the customer it is for.
 */
public abstract class AbstractEstimateBoxBinding extends ViewDataBinding {

    public final RelativeLayout rootLayout;
    public final AppCompatTextView secondText;
    public final AppCompatTextView firstText;
    public final FrameLayout rowLayout;
    public final AppCompatTextView thirdText;
    public final AppCompatTextView subtitleText;
    public final RelativeLayout lowerLayout;
    public final AppCompatTextView titleText;
    public final AppCompatTextView noteText;
    public final LinearLayout upperLayout;

    protected AbstractEstimateBoxBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         RelativeLayout rootLayout, AppCompatTextView secondText,
                                         AppCompatTextView firstText, FrameLayout rowLayout,
                                         AppCompatTextView thirdText, AppCompatTextView subtitleText,
                                         RelativeLayout lowerLayout, AppCompatTextView titleText,
                                         AppCompatTextView noteText, LinearLayout upperLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.secondText = secondText;
        this.firstText = firstText;
        this.rowLayout = rowLayout;
        this.thirdText = thirdText;
        this.subtitleText = subtitleText;
        this.lowerLayout = lowerLayout;
        this.titleText = titleText;
        this.noteText = noteText;
        this.upperLayout = upperLayout;
    }
}
