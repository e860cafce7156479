/*
 * Holds final references to a refreshable list screen. These are a RecyclerView, a
 * SwipeRefreshLayout, a CoordinatorLayout, three FloatingActionButtons and two LinearLayouts with
 * AppCompatTextViews named for adding an account and a lead. It also keeps a bottom LinearLayout,
 * a content FrameLayout and three nested bindings held as progressState, emptyState and
 * errorState. A subclass supplies them through the protected constructor, which forwards the
 * component, root view and int to ViewDataBinding and then copies each argument into the field it
 * names. Nothing here wires the widgets to each other.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class RefreshListBinding extends ViewDataBinding {

    /**
     * Both add-account and add-lead label parameters are AppCompatTextView, so only their names
     * decide which field each one fills.
     */
    public final AppCompatTextView estimateListAddAccountTextView;
    public final FloatingActionButton estimateListAddLead;
    public final FloatingActionButton scrollTopButton;
    /**
     * estimateListAddAccountLayout, estimateListAddLeadLayout and bottomLayout are all
     * LinearLayout, so their argument order alone decides which is which.
     */
    public final LinearLayout estimateListAddAccountLayout;
    public final AppCompatTextView estimateListAddLeadTextView;
    public final FloatingActionButton addButton;
    /**
     * The three nested bindings each have a different type, so unlike the buttons and layouts they
     * cannot be swapped without a compile error.
     */
    public final EmptyViewBinding progressState;
    public final SwipeRefreshLayout swipeRefresh;
    public final CoordinatorLayout coordinatorLayout;
    public final LinearLayout bottomLayout;
    public final SyncNowLayoutBinding errorState;
    public final LayoutSomethingWentWrongBinding emptyState;
    public final LinearLayout estimateListAddLeadLayout;
    public final RecyclerView recyclerView;
    public final FrameLayout contentFrame;

    /**
     * Arguments are positional. The three FloatingActionButton parameters are addButton (second),
     * scrollTopButton (fifth) and estimateListAddLead (eighth). Keep that order in every subclass,
     * or the buttons swap without a compile error.
     */
    protected RefreshListBinding(Object compo, View view, int c, EmptyViewBinding include, FloatingActionButton addButton, LinearLayout estimateListAddAccountLayout, AppCompatTextView estimateListAddAccountTextView, FloatingActionButton scrollTopButton, LinearLayout estimateListAddLeadLayout, AppCompatTextView estimateListAddLeadTextView, FloatingActionButton estimateListAddLead, FrameLayout contentFrame, CoordinatorLayout coordinatorLayout, ProgressBar progressBar, LinearLayout bottomLayout, RecyclerView recyclerView, LayoutSomethingWentWrongBinding emptyState, SwipeRefreshLayout swipeRefresh, LinearLayout listLayout, SyncNowLayoutBinding errorState) {
        super(compo, view, c);
        this.estimateListAddAccountTextView = estimateListAddAccountTextView;
        this.estimateListAddLead = estimateListAddLead;
        this.scrollTopButton = scrollTopButton;
        this.estimateListAddAccountLayout = estimateListAddAccountLayout;
        this.estimateListAddLeadTextView = estimateListAddLeadTextView;
        this.addButton = addButton;
        // The first argument, an EmptyViewBinding named include, is kept as progressState.
        // errorState is the SyncNowLayoutBinding and emptyState the LayoutSomethingWentWrongBinding.
        this.progressState = include;
        // swipeRefresh and recyclerView are only stored here; any listener or adapter has to be
        // attached elsewhere.
        this.swipeRefresh = swipeRefresh;
        this.coordinatorLayout = coordinatorLayout;
        this.bottomLayout = bottomLayout;
        this.errorState = errorState;
        this.emptyState = emptyState;
        this.estimateListAddLeadLayout = estimateListAddLeadLayout;
        this.recyclerView = recyclerView;
        this.contentFrame = contentFrame;
    }
}
