/*
 * Base binding for a detail screen with a scrollable list, text views for totals and remaining
 * amounts, a progress bar, empty text and three nested bindings: LayoutSomethingWentWrongBinding,
 * SyncNowLayoutBinding and ToolbarBinding. The protected constructor receives, by position, the
 * views a subclass finds in the layout and copies them into public final fields. Many field names
 * follow a view's place on screen rather than the argument that fills it, so the assignments, not
 * the names, decide which view a caller gets. The fields are final, so each reference is fixed for
 * the life of the binding.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractDetailsBinding extends ViewDataBinding {
    public final RecyclerView itemList;
    public final AppCompatTextView titleText;
    public final LinearLayout headerLayout;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView infoText;
    public final AppCompatTextView detailText;
    public final View dividerView;
    public final AppCompatTextView expenseDetailId;
    public final NestedScrollView scrollContainer;
    public final AppCompatTextView expenseDetailNote;
    public final ProgressBar progressBar;
    public final AppCompatTextView emptyText;
    public final LayoutSomethingWentWrongBinding headerInclude;
    public final LinearLayout detailsLayout;
    public final AppCompatTextView footerText;
    public final TextView statusText;
    public final AppCompatTextView actionText;
    public final SyncNowLayoutBinding footerInclude;
    public final ToolbarBinding navigationInclude;
    public final AppCompatTextView expenseDetailTotalKm;
    public final LinearLayout bottomLayout;
    public final AppCompatTextView expenseDetailType;
    public final View bottomDivider;

    /**
     * Views are matched by position and type. rightRemainingText becomes titleText,
     * leftRemainingText becomes subtitleText, remainingAmountText becomes infoText and
     * rightQuantityText becomes detailText. Check these assignments whenever a subclass changes
     * the order of its arguments.
     */
    protected AbstractDetailsBinding(Object _bindingComponent,
                                     View _root, int _localFieldCount, RecyclerView itemList,
                                     AppCompatTextView rightRemainingText,
                                     LinearLayout containerLayout,
                                     AppCompatTextView leftRemainingText,
                                     AppCompatTextView remainingAmountText,
                                     AppCompatTextView leftQuantityText, AppCompatTextView rightQuantityText,
                                     View divider,
                                     View divider6,
                                     AppCompatTextView expenseDetailId,
                                     NestedScrollView detailScrollView,
                                     AppCompatTextView expenseDetailNote,
                                     AppCompatTextView remainingQuantityTitleText,
                                     ProgressBar itemsProgress, AppCompatTextView emptyText,
                                     AppCompatTextView quantityHeaderText,
                                     LayoutSomethingWentWrongBinding headerInclude,
                                     LinearLayout detailLayout, AppCompatTextView remainingQuantityText,
                                     AppCompatTextView totalAmountText,
                                     TextView totalQuantityText,
                                     AppCompatTextView totalQuantityLabel,
                                     SyncNowLayoutBinding footerContainer,
                                     ToolbarBinding toolbarInclude,
                                     AppCompatTextView totalProductsLabel,
                                     AppCompatTextView totalProductsText,
                                     AppCompatTextView expenseDetailTotalKm,
                                     LinearLayout footerLayout, AppCompatTextView remainingAmountTitleText,
                                     AppCompatTextView expenseDetailType,
                                     View divider18, View divider5) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemList = itemList;
        this.titleText = rightRemainingText;
        this.headerLayout = containerLayout;
        this.subtitleText = leftRemainingText;
        this.infoText = remainingAmountText;
        // detailText takes rightQuantityText, which is the argument after leftQuantityText.
        this.detailText = rightQuantityText;
        this.dividerView = divider;
        this.expenseDetailId = expenseDetailId;
        // scrollContainer holds the NestedScrollView passed as detailScrollView, and progressBar
        // on a later line holds itemsProgress.
        this.scrollContainer = detailScrollView;
        this.expenseDetailNote = expenseDetailNote;
        this.progressBar = itemsProgress;
        this.emptyText = emptyText;
        this.headerInclude = headerInclude;
        this.detailsLayout = detailLayout;
        // The totals map as follows: totalAmountText goes to footerText, totalQuantityText goes to
        // statusText and totalQuantityLabel goes to actionText. statusText is the only text field
        // typed as a plain TextView rather than AppCompatTextView.
        this.footerText = totalAmountText;
        this.statusText = totalQuantityText;
        this.actionText = totalQuantityLabel;
        // footerContainer becomes footerInclude and toolbarInclude becomes navigationInclude.
        // These are nested bindings, so their own views are reached through these objects.
        this.footerInclude = footerContainer;
        this.navigationInclude = toolbarInclude;
        // bottomLayout takes the argument named footerLayout.
        this.expenseDetailTotalKm = expenseDetailTotalKm;
        this.bottomLayout = footerLayout;
        this.expenseDetailType = expenseDetailType;
        // bottomDivider is filled from divider5, the last argument. Swapping the final two View
        // arguments at the call site changes which divider this field holds.
        this.bottomDivider = divider5;
    }
}
