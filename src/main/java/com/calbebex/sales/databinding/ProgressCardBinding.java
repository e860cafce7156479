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

/**
 * Base for a card layout with several images, texts, two frames and two progress bars. Fields are
 * final and set once in the constructor.
 */
public abstract class ProgressCardBinding extends ViewDataBinding {

    public final ImageView firstImage;
    public final ImageView secondImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final RelativeLayout firstLayout;
    public final TextView dateText;
    public final AppCompatTextView countText;
    public final TextView messageText;
    public final TextView nameText;
    public final RelativeLayout secondLayout;
    public final TextView amountText;
    public final ImageView thirdImage;
    public final ImageView fourthImage;
    public final FrameLayout frameLayout;
    public final ImageView fifthImage;
    public final ProgressBar firstProgress;
    public final ImageView sixthImage;
    public final FrameLayout secondFrame;
    public final ImageView seventhImage;
    public final ProgressBar secondProgress;

    /**
     * Subclasses pass views by position in this order. Long runs of ImageView and TextView
     * parameters mean a misplaced argument still compiles and lands in the wrong field.
     */
    protected ProgressCardBinding(Object
                                          bindingComponent, View root, int localFieldCount,
                                  ImageView backImage,
                                  ImageView firstImage,
                                  ImageView secondImage,
                                  ImageView thirdImage,
                                  TextView titleText,
                                  LinearLayout firstFrame,
                                  TextView subtitleText,
                                  RelativeLayout firstLayout,
                                  TextView dateText,
                                  AppCompatTextView countText,
                                  TextView messageText,
                                  LinearLayout actionProgress,
                                  TextView nameText,
                                  RelativeLayout secondLayout,
                                  TextView amountText,
                                  ImageView firstProfileImage,
                                  ImageView secondProfileImage,
                                  FrameLayout frameLayout,
                                  ImageView firstImage1,
                                  ProgressBar firstProgress,
                                  ImageView sixthImage,
                                  FrameLayout secondFrame,
                                  ImageView sevenImage,
                                  ProgressBar secondProgress) {

        // localFieldCount goes straight to ViewDataBinding, which uses it to size its observed
        // field table.
        super(bindingComponent, root, localFieldCount);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.firstLayout = firstLayout;
        this.dateText = dateText;
        this.countText = countText;
        this.messageText = messageText;
        this.nameText = nameText;
        this.secondLayout = secondLayout;
        this.amountText = amountText;
        this.thirdImage = firstProfileImage;
        this.fourthImage = secondProfileImage;
        this.frameLayout = frameLayout;
        this.fifthImage = firstImage1;
        this.firstProgress = firstProgress;
        this.sixthImage = sixthImage;
        this.secondFrame = secondFrame;
        this.seventhImage = sevenImage;
        this.secondProgress = secondProgress;
    }


}
