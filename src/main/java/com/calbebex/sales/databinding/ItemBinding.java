/*
 * Holds final references to a list row's name, area and status texts and its RelativeLayout
 * container, each set once by the protected constructor.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemBinding extends ViewDataBinding {

    public final TextView rowLeadListArea;

    public final RelativeLayout itemLayout;

    public final TextView rowLeadListStatus;

    public final TextView rowLeadListName;

    /**
     * divider is not kept.
     */
    protected ItemBinding(Object bindingComponent, View root, int localFieldCount, TextView rowLeadListArea,
            View divider, TextView rowLeadListName, RelativeLayout rootLayout,
            TextView rowLeadListStatus) {
        super(bindingComponent, root, localFieldCount);
        this.rowLeadListArea = rowLeadListArea;
        // itemLayout takes the rootLayout argument, and the other fields take arguments of their
        // own names.
        this.itemLayout = rootLayout;
        this.rowLeadListStatus = rowLeadListStatus;
        this.rowLeadListName = rowLeadListName;
    }

}
