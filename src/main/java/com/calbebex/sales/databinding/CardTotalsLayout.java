/*
 * Holds final references to a card's action button, title, value, subtitle and footer text and its
 * LinearLayout. A subclass passes the views, already looked up, to the protected constructor. The
 * fields then stay fixed for the life of the binding.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class CardTotalsLayout extends ViewDataBinding {


    // views
    public final AppCompatButton actionButton;
    public final TextView titleText;
    public final AppCompatTextView valueText;
    public final AppCompatTextView subtitleText;
    public final TextView footerText;
    public final LinearLayout rootLayout;

    protected CardTotalsLayout(Object component, View root, int localFieldCount,
                               AppCompatButton actionButton, TextView titleText,
                               Guideline centerGuide, AppCompatTextView valueText,
                               AppCompatTextView subtitleText, TextView footerText,
                               LinearLayout rootLayout
    )
    {
        // The base class gets the binding component, the root view and the subclass's count of
        // observable fields before any field is set.
        super(
                component,
                root,
                localFieldCount
        );

        // Views of the same type, such as the AppCompatTextView value and subtitle, are told apart
        // only by argument position.
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.rootLayout = rootLayout;
    }

}
