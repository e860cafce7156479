package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemBinding extends ViewDataBinding {

    public final TextView nameTextView;

    public final RelativeLayout itemLayout;

    public final TextView priceTextView;

    public final TextView quantityTextView;

    /**
     * priceTextView takes the view passed as time and quantityTextView the one passed as date;
     * divider is not kept.
     */
    protected ItemBinding(Object bindingComponent, View root, int localFieldCount, TextView body,
            View divider, TextView date, RelativeLayout rootLayout,
            TextView time) {
        super(bindingComponent, root, localFieldCount);
        this.nameTextView = body;
        this.itemLayout = rootLayout;
        this.priceTextView = time;
        this.quantityTextView = date;
    }

}
