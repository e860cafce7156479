/*
 * Keeps a form screen's title texts, floating action button, content and bottom layouts, progress
 * bar and three included bindings as public final fields, each set once. The constructor
 * initialises ViewDataBinding first and then only copies references, so nothing here reads or
 * changes the views.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Exposes the form views, some under names that differ from the constructor parameters.
 */
public abstract class FabFormBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    public final androidx.appcompat.widget.AppCompatTextView subtitleText;
    public final androidx.appcompat.widget.AppCompatTextView pbUnbilledAmountSymbol;
    public final com.google.android.material.floatingactionbutton.FloatingActionButton addFab;
    /**
     * An included layout's binding, not a view; its widgets are reached through the binding's own
     * fields.
     */
    public final SyncNowLayoutBinding headerInclude;
    public final android.widget.LinearLayout contentLayout;
    /**
     * A plain ProgressBar; its visibility and progress are left to callers.
     */
    public final android.widget.ProgressBar progressBar;
    /**
     * Also a binding rather than a view.
     */
    public final LayoutSomethingWentWrongBinding footerInclude;
    public final android.widget.LinearLayout bottomLayout;
    /**
     * Child binding for the toolbar include, giving access to the app bar, the Toolbar and the
     * title text.
     */
    public final ToolbarBinding toolbarBinding;

  /**
   * alertText is held in no field. addFab comes from fab, headerInclude from imageInclude,
   * footerInclude from netInclude and bottomLayout from rootView.
   */
  protected FabFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.appcompat.widget.AppCompatTextView titleText,
        androidx.appcompat.widget.AppCompatTextView subtitleText,
        androidx.appcompat.widget.AppCompatTextView alertText,
        androidx.appcompat.widget.AppCompatTextView pbUnbilledAmountSymbol,
        com.google.android.material.floatingactionbutton.FloatingActionButton fab,
        SyncNowLayoutBinding imageInclude, android.widget.LinearLayout contentLayout,
        android.widget.ProgressBar progressBar, LayoutSomethingWentWrongBinding netInclude,
        android.widget.LinearLayout rootView, ToolbarBinding toolbarBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.pbUnbilledAmountSymbol = pbUnbilledAmountSymbol;
    this.addFab = fab;
    this.headerInclude = imageInclude;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.footerInclude = netInclude;
    this.bottomLayout = rootView;
    this.toolbarBinding = toolbarBinding;
  }
}
