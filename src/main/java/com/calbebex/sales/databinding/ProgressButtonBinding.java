/*
 * Collects a progress panel's controls as public final fields: primary, secondary and retry
 * buttons, a ProgressBar, two CircularProgressBar views and three text views. The constructor
 * initialises ViewDataBinding first and then copies nine of its fifteen view arguments. Some of
 * these go under field names that differ from the parameter names, so the assignments show which
 * view a field holds.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressButtonBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatButton primaryButton;
    public final androidx.appcompat.widget.AppCompatButton secondaryButton;
    /**
     * A platform ProgressBar, separate from the two CircularProgressBar fields; it holds the
     * loader argument.
     */
    public final android.widget.ProgressBar loadingBar;
    /**
     * Receive progress and save progress use separate bars, so each must be updated on its own.
     */
    public final com.calbebex.sales.utils.CircularProgressBar syncReceiveDataProgressBar;
    public final androidx.appcompat.widget.AppCompatButton retryButton;
    public final com.calbebex.sales.utils.CircularProgressBar syncSaveDataProgressBar;
    /**
     * One text view for the outcome message; detailText and countText are separate views.
     */
    public final androidx.appcompat.widget.AppCompatTextView syncSuccessOrFailMessage;
    public final androidx.appcompat.widget.AppCompatTextView detailText;
    public final androidx.appcompat.widget.AppCompatTextView countText;

  /**
   * The four guidelines, mainText and subText are accepted but not stored. detailText is fed by
   * nameFirst and countText by messageText.
   */
  protected ProgressButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.appcompat.widget.AppCompatButton primaryButton,
        androidx.appcompat.widget.AppCompatButton secondaryButton,
        androidx.constraintlayout.widget.Guideline bottomGuideline,
        androidx.constraintlayout.widget.Guideline topGuideline,
        androidx.constraintlayout.widget.Guideline endGuideline,
        androidx.constraintlayout.widget.Guideline startGuideline, android.widget.ProgressBar loader,
        com.calbebex.sales.utils.CircularProgressBar syncReceiveDataProgressBar,
        androidx.appcompat.widget.AppCompatTextView mainText,
        androidx.appcompat.widget.AppCompatButton retry,
        com.calbebex.sales.utils.CircularProgressBar syncSaveDataProgressBar,
        androidx.appcompat.widget.AppCompatTextView subText,
        androidx.appcompat.widget.AppCompatTextView syncSuccessOrFailMessage,
        androidx.appcompat.widget.AppCompatTextView nameFirst,
        androidx.appcompat.widget.AppCompatTextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.loadingBar = loader;
    this.syncReceiveDataProgressBar = syncReceiveDataProgressBar;
    // retryButton holds the retry argument, an AppCompatButton like the primary and secondary
    // buttons.
    this.retryButton = retry;
    this.syncSaveDataProgressBar = syncSaveDataProgressBar;
    this.syncSuccessOrFailMessage = syncSuccessOrFailMessage;
    this.detailText = nameFirst;
    this.countText = messageText;
  }

}
