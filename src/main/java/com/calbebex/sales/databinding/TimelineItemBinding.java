/*
 * Abstract binding base for a timeline row. It exposes the title and description text views, a
 * RoundTimelineView and a content LinearLayout as public final fields that callers fill directly.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calbebex.sales.utils.timeline.RoundTimelineView;

public abstract class TimelineItemBinding extends ViewDataBinding {

    public final TextView titleTextView;

    public final TextView descriptionTextView;

    public final RoundTimelineView timelineView;

    public final LinearLayout visitLogContentLayout;

    /**
     * ViewDataBinding gets the component, root and field count first; the four views are then
     * stored once and cannot be replaced.
     */
    protected TimelineItemBinding(Object bindingComponent, View root, int localFieldCount,
                                  TextView titleTextView, TextView descriptionTextView, RoundTimelineView timelineView,
                                  LinearLayout visitLogContentLayout) {
        super(bindingComponent, root, localFieldCount);
        this.titleTextView = titleTextView;
        this.descriptionTextView = descriptionTextView;
        this.timelineView = timelineView;
        this.visitLogContentLayout = visitLogContentLayout;
    }
}
