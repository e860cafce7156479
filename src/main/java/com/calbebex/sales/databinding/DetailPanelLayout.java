/*
 * Holds final references to a panel's views: an icon, header and footer layouts, a detail
 * FrameLayout, an action button, a list, a progress bar, and title and subtitle text. It also
 * holds two included layouts, exposed as their own bindings. A subclass supplies every view to the
 * protected constructor. Callers reach the included views through emptyStateInclude and itemPanel.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DetailPanelLayout extends ViewDataBinding {


    // views
    public final AppCompatImageView iconImage;
    public final LinearLayout headerLayout;
    public final FrameLayout detailFrame;
    public final AppCompatButton actionButton;
    public final RecyclerView itemList;
    /**
     * Included layout. Its inner views are reached through this binding.
     */
    public final EmptyViewBinding emptyStateInclude;
    public final ProgressBar loadingBar;
    public final LinearLayout footerLayout;
    public final AppCompatTextView titleText;
    public final LayoutSomethingWentWrongBinding itemPanel;
    public final AppCompatTextView subtitleText;

    /**
     * Arguments of the same type, such as the two LinearLayout or the two AppCompatTextView
     * values, must come in the declared order, or their fields swap.
     */
    protected DetailPanelLayout(
            Object component,
            View root,
            int localFieldCount,
            AppCompatImageView iconImage,
            LinearLayout headerLayout,
            FrameLayout detailFrame,
            AppCompatButton actionButton,
            RecyclerView itemList,
            EmptyViewBinding emptyStateInclude,
            ProgressBar loadingBar,
            LinearLayout footerLayout,
            AppCompatTextView titleText,
            LayoutSomethingWentWrongBinding itemPanel,
            AppCompatTextView subtitleText
    ) {
        // The base is set up before any field is assigned.
        super(
                component,
                root,
                localFieldCount
        );

        this.iconImage = iconImage;
        this.headerLayout = headerLayout;
        this.detailFrame = detailFrame;
        this.actionButton = actionButton;
        this.itemList = itemList;
        this.emptyStateInclude = emptyStateInclude;
        this.loadingBar = loadingBar;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.itemPanel = itemPanel;
        this.subtitleText = subtitleText;
    }

}
