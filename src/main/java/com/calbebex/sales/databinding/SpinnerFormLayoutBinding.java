/*
 * Declares an abstract data binding base with two buttons, an edit text, two SearchableSpinners, a
 * progress bar and a LinearLayout. All are held as public final fields, set once by the protected
 * constructor.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import com.calbebex.sales.utils.searchablespinner.SearchableSpinner;

public abstract class SpinnerFormLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton routeScheduleAreaDialogLeave;

  @NonNull
  public final AppCompatButton routeScheduleAreaDialogApply;

  @NonNull
  public final AppCompatEditText routeScheduleAreaDialogObjective;

  @NonNull
  public final SearchableSpinner routeScheduleAreaDialogSpinner;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SearchableSpinner routeScheduleWorkProfileDialogSpinner;

  /**
   * The apply button is the first view argument and the leave button the second, the reverse of
   * the field order above. Swapping them at a call site wires each button field to the other view.
   */
  protected SpinnerFormLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton routeScheduleAreaDialogApply, AppCompatButton routeScheduleAreaDialogLeave, AppCompatEditText routeScheduleAreaDialogObjective,
      SearchableSpinner routeScheduleAreaDialogSpinner, LinearLayout progressContainer, ProgressBar progressBar,
      SearchableSpinner routeScheduleWorkProfileDialogSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.routeScheduleAreaDialogLeave = routeScheduleAreaDialogLeave;
    this.routeScheduleAreaDialogApply = routeScheduleAreaDialogApply;
    this.routeScheduleAreaDialogObjective = routeScheduleAreaDialogObjective;
    this.routeScheduleAreaDialogSpinner = routeScheduleAreaDialogSpinner;
    this.progressContainer = progressContainer;
    this.progressBar = progressBar;
    // SearchableSpinner is the app's own spinner class from its utils package.
    this.routeScheduleWorkProfileDialogSpinner = routeScheduleWorkProfileDialogSpinner;
  }
}
