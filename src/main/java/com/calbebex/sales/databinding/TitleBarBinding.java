package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the title bar: back button, logo, menu and several text lines.
 */
public abstract class TitleBarBinding extends ViewDataBinding {

    public final ImageButton backButton;
    public final TextView countText;
    public final TextView dateText;
    public final TextView totalText;
    public final AppCompatTextView menuText;
    public final ImageView logoImage;
    public final TextView subtitleText;
    public final TextView statusText;
    public final TextView timeText;
    public final TextView titleText;

    /**
     * Arguments are positional. Most are TextView, so two swapped text slots compile and show
     * values in the wrong places. Keep every subclass in this parameter order.
     */
    protected TitleBarBinding(Object compo, View view, int c, TextView titleText, ImageButton backButton, TextView countText, ImageView logoImage, LinearLayout menuLayout, AppCompatTextView menuText, TextView dateText, TextView totalText, TextView separatorText, TextView statusText, TextView subtitleText, TextView timeText, HorizontalScrollView scrollView) {
        super(compo, view, c);
        this.backButton = backButton;
        this.countText = countText;
        this.dateText = dateText;
        this.totalText = totalText;
        this.menuText = menuText;
        this.logoImage = logoImage;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.timeText = timeText;
        this.titleText = titleText;
    }
}
