/*
 * Base binding for a list row with seven text views: two generic ones, plus five named for date,
 * type, number, reason and status. The protected constructor copies the subclass's views into
 * public final fields. folioNumText becomes titleText and dateText becomes subtitleText, and the
 * rest keep their argument names.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractSummaryRowBinding extends ViewDataBinding {
    public final AppCompatTextView titleText;
    /**
     * subtitleText and rowExpenseStatusTextView are plain TextView fields, while the other five
     * are AppCompatTextView. A subclass must pass views of matching types.
     */
    public final TextView subtitleText;
    public final AppCompatTextView rowExpenseDateTextView;
    public final AppCompatTextView rowExpenseTypeTextView;
    public final AppCompatTextView rowExpenseNumberTextView;
    public final AppCompatTextView rowExpenseReasonTextView;
    public final TextView rowExpenseStatusTextView;

    protected AbstractSummaryRowBinding(Object _bindingComponent,
                                        View _root, int _localFieldCount,
                                        AppCompatTextView folioNumText,
                                        TextView dateText,
                                        AppCompatTextView rowExpenseDateTextView, AppCompatTextView rowExpenseTypeTextView,
                                        AppCompatTextView rowExpenseNumberTextView,
                                        AppCompatTextView rowExpenseReasonTextView,
                                        TextView rowExpenseStatusTextView) {
        // Each final field can be set only here, once super has stored the root.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = folioNumText;
        this.subtitleText = dateText;
        this.rowExpenseDateTextView = rowExpenseDateTextView;
        this.rowExpenseTypeTextView = rowExpenseTypeTextView;
        this.rowExpenseNumberTextView = rowExpenseNumberTextView;
        this.rowExpenseReasonTextView = rowExpenseReasonTextView;
        this.rowExpenseStatusTextView = rowExpenseStatusTextView;
    }
}
