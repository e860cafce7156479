package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a summary row with a title, a date line, four amount texts and a note.
 */
public abstract class AbstractSummaryRowBinding extends ViewDataBinding {
    public final AppCompatTextView titleText;
    public final TextView subtitleText;
    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;
    public final AppCompatTextView thirdText;
    public final AppCompatTextView fourthText;
    public final TextView noteText;

    /**
     * Arguments are matched by position. The four amount texts share a type, so swapping any two
     * compiles silently.
     */
    protected AbstractSummaryRowBinding(Object _bindingComponent,
                                        View _root, int _localFieldCount,
                                        AppCompatTextView folioNumText,
                                        TextView dateText,
                                        AppCompatTextView dueDateText, AppCompatTextView creditAmountText,
                                        AppCompatTextView debitAmountText,
                                        AppCompatTextView balanceAmountText,
                                        TextView noteText) {
        super(_bindingComponent, _root, _localFieldCount);
        // titleText takes folioNumText and subtitleText takes dateText.
        this.titleText = folioNumText;
        this.subtitleText = dateText;
        // firstText to fourthText hold due date, credit, debit and balance, in that order.
        this.firstText = dueDateText;
        this.secondText = creditAmountText;
        this.thirdText = debitAmountText;
        this.fourthText = balanceAmountText;
        this.noteText = noteText;
    }
}
