package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import com.calbebex.sales.utils.searchablespinner.SearchableSpinner;

/**
 * Abstract holder for a form with two searchable spinners, a search input, confirm and cancel
 * buttons, and a progress container with its bar.
 */
public abstract class SpinnerFormLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final AppCompatEditText searchInput;

  @NonNull
  public final SearchableSpinner firstSpinner;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SearchableSpinner secondSpinner;

  /**
   * Views arrive in the same order as the fields are declared, and subclasses rely on that order
   * when passing them.
   */
  protected SpinnerFormLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton confirmButton, AppCompatButton cancelButton, AppCompatEditText searchInput,
      SearchableSpinner firstSpinner, LinearLayout progressContainer, ProgressBar progressBar,
      SearchableSpinner secondSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.searchInput = searchInput;
    this.firstSpinner = firstSpinner;
    this.progressContainer = progressContainer;
    this.progressBar = progressBar;
    this.secondSpinner = secondSpinner;
  }
}
