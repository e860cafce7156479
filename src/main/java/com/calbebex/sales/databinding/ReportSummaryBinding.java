/*
 * Base binding for a settings-style list of text rows (app health, change password, logout, reset
 * app), a value text and a ProgressBar. The constructor sets up ViewDataBinding and then stores
 * each view in a public final field.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ReportSummaryBinding extends ViewDataBinding {

  public final TextView settingAppHealth;

  public final TextView settingChangePassword;

  public final TextView valueTextView;

  public final TextView settingLogout;

  public final ProgressBar progressBar;

  public final TextView settingResetApp;

  protected ReportSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView settingAppHealth, TextView settingChangePassword, TextView valueTextView,
      TextView settingLogout, ProgressBar progressBar, TextView settingResetApp) {
    // Fields are assigned after the superclass call and never change afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.settingAppHealth = settingAppHealth;
    this.settingChangePassword = settingChangePassword;
    this.valueTextView = valueTextView;
    this.settingLogout = settingLogout;
    this.progressBar = progressBar;
    this.settingResetApp = settingResetApp;
  }
}
