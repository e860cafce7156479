/*
 * Holds direct references to the views of one estimate row, so callers can fill the row without
 * looking views up by id. A concrete subclass locates the views and hands them to the protected
 * constructor. That constructor forwards the first three arguments to ViewDataBinding and stores
 * the rest once, so the references cannot change after construction.
 */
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
    public final AppCompatTextView rowEstimateAccountName;
    public final AppCompatTextView rowEstimateAmount;
    public final FrameLayout rowLayout;
    /**
     * Declared as an AppCompatTextView, so code using this field gets text view methods rather
     * than layout ones.
     */
    public final AppCompatTextView rowEstimateBoxLayout;
    public final AppCompatTextView subtitleText;
    public final RelativeLayout lowerLayout;
    public final AppCompatTextView titleText;
    public final AppCompatTextView rowEstimateStatus;
    public final LinearLayout upperLayout;

    /**
     * Views arrive strictly by position, and six of them share the type AppCompatTextView, so
     * swapping two of those still compiles but fills the wrong field.
     */
    protected AbstractEstimateBoxBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         RelativeLayout rootLayout, AppCompatTextView rowEstimateAccountName,
                                         AppCompatTextView rowEstimateAmount, FrameLayout rowLayout,
                                         AppCompatTextView rowEstimateBoxLayout, AppCompatTextView subtitleText,
                                         RelativeLayout lowerLayout, AppCompatTextView titleText,
                                         AppCompatTextView rowEstimateStatus, LinearLayout upperLayout) {
        // The base constructor must run before any field is set, which means the fields are still
        // null while it runs.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.rowEstimateAccountName = rowEstimateAccountName;
        this.rowEstimateAmount = rowEstimateAmount;
        this.rowLayout = rowLayout;
        this.rowEstimateBoxLayout = rowEstimateBoxLayout;
        this.subtitleText = subtitleText;
        this.lowerLayout = lowerLayout;
        this.titleText = titleText;
        this.rowEstimateStatus = rowEstimateStatus;
        this.upperLayout = upperLayout;
    }
}
