/*
 * Serves as a base binding for a row with a toggle switch, title, subtitle and status texts, an
 * icon and a LinearLayout. The constructor takes these views in that order but forwards only
 * bindingComponent, root and localFieldCount to ViewDataBinding, and the class declares no fields
 * of its own.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class ToggleRowBinding extends ViewDataBinding {

    protected ToggleRowBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            SwitchCompat toggleSwitch,
            AppCompatTextView titleText,
            AppCompatTextView subtitleText,
            AppCompatTextView statusText,
            ImageView iconImage,
            LinearLayout rowLayout
           ) {
        super(bindingComponent, root, localFieldCount);
    }
}
