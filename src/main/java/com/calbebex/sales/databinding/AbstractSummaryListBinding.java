package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for a summary screen with header and footer layouts, a list and a block of label and value
 * texts.
 */
public abstract class AbstractSummaryListBinding extends ViewDataBinding {
    public final LinearLayout headerLayout;
    public final LinearLayout footerLayout;
    public final RecyclerView itemList;
    public final TextView titleText;
    public final TextView valueText;
    public final TextView labelText;
    public final TextView countText;
    public final TextView dateText;
    public final TextView amountText;
    public final View dividerTop;
    public final TextView noteText;
    public final View dividerBottom;
    public final TextView totalText;
    public final TextView balanceText;
    public final TextView remarksText;
    public final TextView statusText;
    public final View dividerEnd;

    /**
     * Text arguments are matched by position. Since most share TextView, a reordered call compiles
     * and shows text in the wrong places.
     */
    protected AbstractSummaryListBinding(Object _bindingComponent,
                                         View _root, int _localFieldCount, LinearLayout containerLayout,
                                         LinearLayout buttonContainer,
                                         RecyclerView itemList,
                                         TextView dueDateText,
                                         TextView dueAmountText,
                                         TextView addressText, TextView cityText, TextView billedText,
                                         TextView amountText, View divider71, TextView addressText2,
                                         View divider84, TextView paidAmountText,
                                         TextView dueDate, TextView gRemarksText,
                                         TextView type,
                                         View divider96) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = containerLayout;
        this.footerLayout = buttonContainer;
        this.itemList = itemList;
        // titleText takes dueDateText and valueText takes dueAmountText; the field names do not
        // follow the argument names.
        this.titleText = dueDateText;
        this.valueText = dueAmountText;
        this.labelText = addressText;
        this.countText = cityText;
        this.dateText = billedText;
        this.amountText = amountText;
        // The three dividers are plain Views, taken in order: divider71, divider84, divider96.
        this.dividerTop = divider71;
        this.noteText = addressText2;
        this.dividerBottom = divider84;
        this.totalText = paidAmountText;
        // balanceText is the argument named dueDate, and statusText is the one named type.
        this.balanceText = dueDate;
        this.remarksText = gRemarksText;
        this.statusText = type;
        this.dividerEnd = divider96;
    }
}
