/*
 * Exposes an error screen's exit button and error image as public final fields.
 * DeviceStorageErrorBinding builds it, passing the text, button and image views it located in the
 * inflated layout; the constructor forwards the base state to ViewDataBinding and keeps the button
 * and the image.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class DeviceStorageErrorBaseBinding extends ViewDataBinding {

    // views
     public final AppCompatButton exitButton;
     public final AppCompatImageView errorImage;

    protected DeviceStorageErrorBaseBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            AppCompatTextView descriptionText,
            AppCompatButton exitButton,
            AppCompatImageView errorImage
           ) {
        super(bindingComponent, root, localFieldCount);

        this.exitButton = exitButton;
        this.errorImage = errorImage;
    }
}
