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

    public final Button networkSyncNow;
    public final TextView firstSyncTextView;
    public final LinearLayout contentLayout;
    public final ProgressBar progressBar;
    public final RelativeLayout loadingContainer;

    protected LoadingBinding(Object compo, View view, int c, RelativeLayout progressState, ProgressBar progressBar, TextView firstSyncTextView, TextView recyclerView, Button networkSyncNow, LinearLayout emptyState) {
        // Each field takes an argument by position. loadingContainer and progressBar take the
        // first two, firstSyncTextView the third, networkSyncNow the fifth and contentLayout the
        // sixth.
        super(compo, view, c);
        this.networkSyncNow = networkSyncNow;
        this.firstSyncTextView = firstSyncTextView;
        this.contentLayout = emptyState;
        this.progressBar = progressBar;
        this.loadingContainer = progressState;
    }
}
