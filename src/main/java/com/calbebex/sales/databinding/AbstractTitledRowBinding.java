/*
 * Base binding for a row with a title text, a value text, a brand-initial text view and a
 * RelativeLayout container. The protected constructor stores the views a subclass passes in as
 * public final fields.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractTitledRowBinding extends ViewDataBinding {
    public final TextView titleText;
    public final RelativeLayout rowLayout;
    public final TextView valueText;
    public final AppCompatTextView rowBrandInitialTextView;

    protected AbstractTitledRowBinding(Object _bindingComponent,
                                       View _root, int _localFieldCount, TextView dueDateText,
                                       RelativeLayout cityLayout,
                                       TextView dueAmountText,
                                       RelativeLayout dateLayout,
                                       AppCompatTextView rowBrandInitialTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        // titleText takes dueDateText, rowLayout takes cityLayout and valueText takes
        // dueAmountText. Only rowBrandInitialTextView keeps its own name.
        this.titleText = dueDateText;
        this.rowLayout = cityLayout;
        this.valueText = dueAmountText;
        this.rowBrandInitialTextView = rowBrandInitialTextView;
    }
}
