/*
 * Holds the views of a two-button dialog layout, a RelativeLayout and a no and a yes Button, as
 * public final fields. The constructor parameter root1 fills the field named root, because the
 * name root is already taken by the View argument that goes to ViewDataBinding.
 */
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
     public final Button logoutNo;
     public final Button logoutYes;

    protected DualButtonBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            LinearLayout wrapperLayout,
            RelativeLayout root1,
            TextView messageText,
            Button logoutNo,
            Button logoutYes
           ) {
        super(bindingComponent, root, localFieldCount);

        this.root = root1;
        this.logoutNo = logoutNo;
        this.logoutYes = logoutYes;
    }
}
