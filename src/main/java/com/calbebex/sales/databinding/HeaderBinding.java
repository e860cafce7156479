package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Views of a header bar; titleTextView does not come from the argument of the same name.
 */
public abstract class HeaderBinding extends ViewDataBinding {

    public final TextView titleTextView;

    public final ImageButton backButton;

    public final TextView subtitleTextView;

    public final AppCompatTextView actionTextView;

    public final TextView dateTextView;

    public final TextView timeTextView;

    public final TextView statusTextView;

    public final TextView totalTextView;

    /**
     * bodyTextView fills titleTextView, while the titleTextView argument is dropped, along with
     * headerLayout, contentLayout, transactionAmountText and rootLayout.
     */
    protected HeaderBinding(Object bindingComponent, View root, int localFieldCount,
            TextView bodyTextView, TextView titleTextView, ImageButton backButton,
            TextView subtitleTextView, AppCompatTextView headerTextAction,
            RelativeLayout headerLayout, HorizontalScrollView contentLayout, TextView dateTextView,
            TextView timeTextView, TextView transactionAmountText, TextView headerTextValue,
            HorizontalScrollView rootLayout, TextView headerTextString) {
        super(bindingComponent, root, localFieldCount);
        this.titleTextView = bodyTextView;
        this.backButton = backButton;
        this.subtitleTextView = subtitleTextView;
        this.actionTextView = headerTextAction;
        this.dateTextView = dateTextView;
        this.timeTextView = timeTextView;
        this.statusTextView = headerTextValue;
        this.totalTextView = headerTextString;
    }

}
