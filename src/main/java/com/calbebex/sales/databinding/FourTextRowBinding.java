/*
 * Exposes four text views of a row and the RelativeLayout that contains them as final fields. The
 * protected constructor accepts eight views but stores only five. amountTypeLayout, lastText and
 * containerLayout are accepted and then dropped, so a subclass must still supply them in their
 * positions even though callers can't reach them here.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FourTextRowBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView firstText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView secondText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView thirdText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView fourthText;
    @NonNull
    public final RelativeLayout container;

  protected FourTextRowBinding(Object _bindingComponent, View _root, int _localFieldCount
    , androidx.appcompat.widget.AppCompatTextView firstText
    , androidx.appcompat.widget.AppCompatTextView secondText
    , androidx.appcompat.widget.AppCompatTextView thirdText
    , RelativeLayout amountTypeLayout
    , androidx.appcompat.widget.AppCompatTextView fourthText
    , RelativeLayout container
    , androidx.appcompat.widget.AppCompatTextView lastText
    , LinearLayout containerLayout
  ) {
    // The fourth argument is amountTypeLayout, so fourthText comes from the fifth position.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.container = container;
  }
}
