/*
 * Abstract binding for a schedule row with a title, a subtitle, a checkbox, a holiday indicator
 * and a reason text. A subclass passes the five views to the protected constructor in that order,
 * after the component, root and local field count. All four TextView parameters share one type, so
 * swapping two of them at the call site still compiles but fills the wrong fields.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

public abstract class RowUserRouteScheduleBinding extends ViewDataBinding {

    public final TextView titleText;
    public final AppCompatCheckBox checkBox;
    public final TextView subtitleText;
    public final TextView rowUserRouteScheduleHolidayIndicator;
    public final TextView rowUserRouteScheduleReason;

    protected RowUserRouteScheduleBinding(Object
                                           bindingComponent, View root, int localFieldCount,
                                   TextView titleText, AppCompatCheckBox checkBox,
                                   TextView subtitleText, TextView rowUserRouteScheduleHolidayIndicator, TextView rowUserRouteScheduleReason) {

        super(bindingComponent, root, localFieldCount);

        this.titleText = titleText;
        this.checkBox = checkBox;
        this.subtitleText = subtitleText;
        this.rowUserRouteScheduleHolidayIndicator = rowUserRouteScheduleHolidayIndicator;
        this.rowUserRouteScheduleReason = rowUserRouteScheduleReason;
    }


}
