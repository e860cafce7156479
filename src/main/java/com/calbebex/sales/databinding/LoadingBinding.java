package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the loading layout.
 */
public abstract class LoadingBinding extends ViewDataBinding {

    public final Button retryButton;
    public final TextView messageText;
    public final LinearLayout contentLayout;
    public final ProgressBar progressBar;
    public final RelativeLayout loadingContainer;

    protected LoadingBinding(Object compo, View view, int c, RelativeLayout progressState, ProgressBar progressBar, TextView root, TextView recyclerView, Button errorState, LinearLayout emptyState) {
        // Each field takes an argument by position. loadingContainer and progressBar take the
        // first two, messageText the third, retryButton the fifth and contentLayout the sixth.
        super(compo, view, c);
        this.retryButton = errorState;
        this.messageText = root;
        this.contentLayout = emptyState;
        this.progressBar = progressBar;
        this.loadingContainer = progressState;
    }
}
