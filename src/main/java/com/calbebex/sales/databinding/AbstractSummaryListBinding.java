/*
 * Base binding for a detail layout with header and footer containers, a list, several label and
 * value text views and three dividers. The protected constructor copies the views a subclass
 * passes in into public final fields. Generic fields such as titleText, valueText and dateText are
 * filled from arguments named for other content, so which view each holds follows only from the
 * assignments. Each field is final and set once, so the binding always points at the views of the
 * layout it was built from.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractSummaryListBinding extends ViewDataBinding {
    public final LinearLayout headerLayout;
    public final LinearLayout footerLayout;
    public final RecyclerView itemList;
    public final TextView titleText;
    public final TextView valueText;
    public final TextView labelText;
    public final TextView complaintDetailComplaintTypeTextView;
    public final TextView dateText;
    public final TextView complaintDetailFeedbackTextView;
    public final View dividerTop;
    public final TextView complaintDetailFeedbackTitle;
    public final View dividerBottom;
    public final TextView complaintDetailMessageTextView;
    public final TextView complaintDetailAccountNameTextView;
    public final TextView complaintDetailOwnerTextView;
    public final TextView complaintDetailOwnerTitle;
    public final View complaintDetailOwnerDivider;

    /**
     * Mapping by position: containerLayout goes to headerLayout, buttonContainer to footerLayout,
     * dueDateText to titleText, dueAmountText to valueText and addressText to labelText. The
     * complaintDetail views keep their own names.
     */
    protected AbstractSummaryListBinding(Object _bindingComponent,
                                         View _root, int _localFieldCount, LinearLayout containerLayout,
                                         LinearLayout buttonContainer,
                                         RecyclerView itemList,
                                         TextView dueDateText,
                                         TextView dueAmountText,
                                         TextView addressText, TextView complaintDetailComplaintTypeTextView, TextView billedText,
                                         TextView complaintDetailFeedbackTextView, View divider71, TextView complaintDetailFeedbackTitle,
                                         View divider84, TextView complaintDetailMessageTextView,
                                         TextView complaintDetailAccountNameTextView, TextView complaintDetailOwnerTextView,
                                         TextView complaintDetailOwnerTitle,
                                         View complaintDetailOwnerDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = containerLayout;
        this.footerLayout = buttonContainer;
        this.itemList = itemList;
        this.titleText = dueDateText;
        this.valueText = dueAmountText;
        this.labelText = addressText;
        this.complaintDetailComplaintTypeTextView = complaintDetailComplaintTypeTextView;
        // dateText is filled from billedText, the eighth view argument, not from dueDateText,
        // which goes to titleText.
        this.dateText = billedText;
        this.complaintDetailFeedbackTextView = complaintDetailFeedbackTextView;
        // The numbered dividers become dividerTop and dividerBottom in argument order. Swapping
        // them at a call site swaps top and bottom.
        this.dividerTop = divider71;
        this.complaintDetailFeedbackTitle = complaintDetailFeedbackTitle;
        this.dividerBottom = divider84;
        this.complaintDetailMessageTextView = complaintDetailMessageTextView;
        this.complaintDetailAccountNameTextView = complaintDetailAccountNameTextView;
        this.complaintDetailOwnerTextView = complaintDetailOwnerTextView;
        this.complaintDetailOwnerTitle = complaintDetailOwnerTitle;
        this.complaintDetailOwnerDivider = complaintDetailOwnerDivider;
    }
}
