/*
 * Abstract binding for an error layout that keeps only its RelativeLayout container.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LayoutSomethingWentWrongBinding extends ViewDataBinding {

    public final RelativeLayout emptyContainer;

    /**
     * Only the RelativeLayout argument, named progressBar, is stored as emptyContainer; the View
     * and the two TextView arguments are not kept.
     */
    protected LayoutSomethingWentWrongBinding(Object compo, View view, int c, View emptyContainer, TextView viewCharSeq, TextView errorText, RelativeLayout progressBar) {
        super(compo, view, c);
        this.emptyContainer = progressBar;
    }
}
