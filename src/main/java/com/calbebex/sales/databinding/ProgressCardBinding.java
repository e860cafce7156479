/*
 * Holds the views of a card layout that has a receiver side and a sender side: message layouts,
 * names, profile views, message texts, media backgrounds, download images, image views and
 * progress bars. It also holds a title, a subtitle and a frame layout. A subclass passes every
 * view to the protected constructor, which stores the kept ones in final public fields. Callers
 * then use these fields to show text, images and progress on each side.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressCardBinding extends ViewDataBinding {

    public final ImageView mediaReceiverBackground;
    public final ImageView mediaSenderBackground;
    public final TextView titleText;
    public final TextView subtitleText;
    public final RelativeLayout rowMessageReceiverMessageLayout;
    public final TextView rowMessageReceiverName;
    /**
     * The receiver profile is an AppCompatTextView, while the sender profile in
     * rowMessageSenderProfile is an ImageView. The two sides therefore have to be filled in
     * different ways.
     */
    public final AppCompatTextView rowMessageReceiverProfile;
    public final TextView messageText;
    public final TextView rowMessageSenderMessage;
    public final RelativeLayout rowMessageSenderMessageLayout;
    public final TextView rowMessageSenderName;
    public final ImageView rowMessageSenderProfile;
    public final ImageView rowNessageReceiverDownloadImageView;
    public final FrameLayout frameLayout;
    public final ImageView rowNessageReceiverImageView;
    /**
     * The receiver and the sender each have their own ProgressBar, so progress shown on one side
     * does not affect the other.
     */
    public final ProgressBar rowNessageReceiverProgressbar;
    public final ImageView rowNessageSenderDownloadImageView;
    public final FrameLayout rowNessageSenderImageLayout;
    public final ImageView rowNessageSenderImageView;
    public final ProgressBar rowNessageSenderProgressbar;

    /**
     * Arguments are matched by position, and many parameters share a type (ImageView, TextView,
     * LinearLayout, RelativeLayout, FrameLayout, ProgressBar). A subclass that swaps two views of
     * the same type compiles without error but wires them to the wrong fields.
     */
    protected ProgressCardBinding(Object
                                          bindingComponent, View root, int localFieldCount,
                                  ImageView backImage,
                                  ImageView mediaReceiverBackground,
                                  ImageView mediaSenderBackground,
                                  ImageView thirdImage,
                                  TextView titleText,
                                  LinearLayout firstFrame,
                                  TextView subtitleText,
                                  RelativeLayout rowMessageReceiverMessageLayout,
                                  TextView rowMessageReceiverName,
                                  AppCompatTextView rowMessageReceiverProfile,
                                  TextView messageText,
                                  LinearLayout actionProgress,
                                  TextView rowMessageSenderMessage,
                                  RelativeLayout rowMessageSenderMessageLayout,
                                  TextView rowMessageSenderName,
                                  ImageView rowMessageSenderProfile,
                                  ImageView rowNessageReceiverDownloadImageView,
                                  FrameLayout frameLayout,
                                  ImageView rowNessageReceiverImageView,
                                  ProgressBar rowNessageReceiverProgressbar,
                                  ImageView rowNessageSenderDownloadImageView,
                                  FrameLayout rowNessageSenderImageLayout,
                                  ImageView rowNessageSenderImageView,
                                  ProgressBar rowNessageSenderProgressbar) {

        // Passes localFieldCount up so that ViewDataBinding can size its tracking of observed
        // fields before any view field is assigned.
        super(bindingComponent, root, localFieldCount);
        this.mediaReceiverBackground = mediaReceiverBackground;
        this.mediaSenderBackground = mediaSenderBackground;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.rowMessageReceiverMessageLayout = rowMessageReceiverMessageLayout;
        this.rowMessageReceiverName = rowMessageReceiverName;
        this.rowMessageReceiverProfile = rowMessageReceiverProfile;
        this.messageText = messageText;
        this.rowMessageSenderMessage = rowMessageSenderMessage;
        this.rowMessageSenderMessageLayout = rowMessageSenderMessageLayout;
        this.rowMessageSenderName = rowMessageSenderName;
        this.rowMessageSenderProfile = rowMessageSenderProfile;
        this.rowNessageReceiverDownloadImageView = rowNessageReceiverDownloadImageView;
        this.frameLayout = frameLayout;
        this.rowNessageReceiverImageView = rowNessageReceiverImageView;
        this.rowNessageReceiverProgressbar = rowNessageReceiverProgressbar;
        this.rowNessageSenderDownloadImageView = rowNessageSenderDownloadImageView;
        this.rowNessageSenderImageLayout = rowNessageSenderImageLayout;
        this.rowNessageSenderImageView = rowNessageSenderImageView;
        this.rowNessageSenderProgressbar = rowNessageSenderProgressbar;
    }


}
