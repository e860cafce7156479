/*
 * Holds typed references to a dialog with a radio group, a clear button and a button row. The two
 * RadioButton arguments are received but not stored, so only the group is kept.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class RadioGroupDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton filterClearSalesTypeButton;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final RadioGroup optionGroup;

  protected RadioGroupDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton filterClearSalesTypeButton, LinearLayout btnLayout, RadioButton radioBtn0, RadioGroup optionsRg,
      RadioButton radioBtn1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterClearSalesTypeButton = filterClearSalesTypeButton;
    this.buttonLayout = btnLayout;
    // optionsRg is the fourth view argument, passed between the two radio buttons.
    this.optionGroup = optionsRg;
  }
}
