package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DualButtonBinding extends ViewDataBinding {

    // views
     public final RelativeLayout root;
     public final Button positiveButton;
     public final Button negativeButton;

    protected DualButtonBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            LinearLayout wrapperLayout,
            RelativeLayout root1,
            TextView messageText,
            Button button,
            Button button2
           ) {
        super(bindingComponent, root, localFieldCount);

        this.root = root1;
        // button becomes the positive button and button2 the negative one.
        this.positiveButton = button;
        this.negativeButton = button2;
    }
}
