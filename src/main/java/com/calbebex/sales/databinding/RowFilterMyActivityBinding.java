/*
 * Declares the views of an activity-filter period row as public final fields that a concrete
 * subclass fills once through the protected constructor. The class keeps no state beyond these
 * references and passes the component, root and local field count straight to ViewDataBinding.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for a period row of the activity filter: a title, a check mark and an optional from / to date range.
 */
public abstract class RowFilterMyActivityBinding extends ViewDataBinding {

    public final TextView fromDateLabel;
    public final TextView fromDateText;
    public final ImageView rowCheck;
    public final TextView rowTitle;
    public final LinearLayout rowFilterMyActivityParentLayout;
    public final LinearLayout rowContainer;
    public final TextView toDateLabel;
    public final TextView toDateText;

    /**
     * Seven of the eight views share a type with another argument (five TextViews, two
     * LinearLayouts). A subclass that swaps two of the same type still compiles and binds the
     * wrong field.
     */
    protected RowFilterMyActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         TextView fromDateLabel, TextView fromDateText, ImageView rowCheck,
                                         TextView rowTitle, LinearLayout rowFilterMyActivityParentLayout,
                                         LinearLayout rowContainer, TextView toDateLabel, TextView toDateText) {
        // Java requires this call first, so the fields are assigned only afterwards and are still
        // null while the superclass constructor runs.
        super(_bindingComponent, _root, _localFieldCount);
        this.fromDateLabel = fromDateLabel;
        this.fromDateText = fromDateText;
        this.rowCheck = rowCheck;
        this.rowTitle = rowTitle;
        this.rowFilterMyActivityParentLayout = rowFilterMyActivityParentLayout;
        this.rowContainer = rowContainer;
        this.toDateLabel = toDateLabel;
        this.toDateText = toDateText;
    }
}
