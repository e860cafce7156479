package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a profile image block: an avatar inside a frame, a badge image and a name text.
 */
public abstract class ProfileImageLayout extends ViewDataBinding {


    // views
    public final ImageView avatarImage;
    public final AppCompatTextView nameText;
    public final FrameLayout avatarFrame;
    public final RelativeLayout rootLayout;
    public final ImageView badgeImage;

    /**
     * A subclass must pass views in this order. The two ImageView parameters are easy to swap.
     */
    protected ProfileImageLayout(Object component, View root, int localFieldCount,
                                 ImageView avatarImage, AppCompatTextView nameText,
                                 FrameLayout avatarFrame, RelativeLayout rootLayout,
                                 ImageView badgeImage
    ) {
        super(
                component,
                root,
                localFieldCount
        );

        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.avatarFrame = avatarFrame;
        this.rootLayout = rootLayout;
        this.badgeImage = badgeImage;
    }

}
