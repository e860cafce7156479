/*
 * Exposes as public final fields the views of a screen with header and footer layouts, several
 * buttons, two progress bars and a list with an empty layout. It also exposes three included
 * layouts: a toolbar, a sync panel and an error panel. A subclass passes each view to the
 * protected constructor in its fixed parameter order. Callers then read the fields directly to
 * show, hide or fill the views.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DealDetailLayout extends ViewDataBinding {


    // views
    public final ProgressBar loadingBar;
    public final AppCompatTextView titleText;
    public final AppCompatButton primaryButton;
    public final LinearLayout headerLayout;
    public final AppCompatButton secondaryButton;
    /**
     * This included layout is exposed as its own binding, so its inner views are reached through
     * contentPanel.
     */
    public final SyncNowLayoutBinding contentPanel;
    public final RelativeLayout footerLayout;
    public final LinearLayout bodyLayout;
    public final AppCompatButton editButton;
    public final AppCompatTextView routeScheduleMonthTextView;
    public final AppCompatImageView leftIcon;
    public final AppCompatImageView rightIcon;
    public final ProgressBar routeScheduleProgressBar;
    public final RecyclerView itemList;
    public final LinearLayout emptyLayout;
    public final AppCompatButton routeScheduleRejectButton;
    /**
     * This included binding's views are reached through itemPanel, not through fields of this
     * class.
     */
    public final LayoutSomethingWentWrongBinding itemPanel;
    public final AppCompatButton routeScheduleSubmitButton;
    /**
     * Included toolbar binding, reached through this field.
     */
    public final ToolbarBinding toolbarInclude;

    /**
     * The parameter order is the contract with subclasses. Swapping two arguments of the same
     * type, such as two AppCompatButton values, still compiles but puts the wrong view in a field.
     */
    protected DealDetailLayout(
            Object component,
            View root,
            int localFieldCount,
            ProgressBar loadingBar,
            AppCompatTextView titleText,
            AppCompatButton primaryButton,
            LinearLayout headerLayout,
            AppCompatButton secondaryButton,
            SyncNowLayoutBinding contentPanel,
            RelativeLayout footerLayout,
            LinearLayout bodyLayout,
            AppCompatButton editButton,
            AppCompatTextView routeScheduleMonthTextView,
            AppCompatImageView leftIcon,
            AppCompatImageView rightIcon,
            ProgressBar routeScheduleProgressBar,
            RecyclerView itemList,
            LinearLayout emptyLayout,
            AppCompatButton routeScheduleRejectButton,
            LayoutSomethingWentWrongBinding itemPanel,
            AppCompatButton routeScheduleSubmitButton,
            ToolbarBinding toolbarInclude,
            FrameLayout frameLayout
    ) {
        // The base is set up first, with the root view and the number of observable fields the
        // subclass tracks.
        super(
                component,
                root,
                localFieldCount
        );

        this.loadingBar = loadingBar;
        this.titleText = titleText;
        this.primaryButton = primaryButton;
        this.headerLayout = headerLayout;
        this.secondaryButton = secondaryButton;
        this.contentPanel = contentPanel;
        this.footerLayout = footerLayout;
        this.bodyLayout = bodyLayout;
        this.editButton = editButton;
        this.routeScheduleMonthTextView = routeScheduleMonthTextView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        // Two progress bars are kept apart: loadingBar and routeScheduleProgressBar can be shown
        // independently.
        this.routeScheduleProgressBar = routeScheduleProgressBar;
        // itemList and emptyLayout are separate views, so the caller decides which of the two is
        // visible.
        this.itemList = itemList;
        this.emptyLayout = emptyLayout;
        this.routeScheduleRejectButton = routeScheduleRejectButton;
        this.itemPanel = itemPanel;
        this.routeScheduleSubmitButton = routeScheduleSubmitButton;
        this.toolbarInclude = toolbarInclude;
    }

}
