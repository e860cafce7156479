/*
 * Exposes a list row's title, detail and amount texts, an optional row layout and a RelativeLayout
 * container. The constructor maps seven view arguments onto five fields by position rather than by
 * name.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ListRowBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView titleText;
    @Nullable
    public final LinearLayout rowLayout;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final TextView amountText;

  protected ListRowBinding(Object _bindingComponent, View _root, int _localFieldCount
    , TextView titleText
    , LinearLayout additionalLayout
    , LinearLayout containerLayout
    , TextView detailText
    , TextView detailText1
    , RelativeLayout relativeLayout
    , TextView headerAmountText
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.rowLayout = additionalLayout;
    // detailText takes the fifth argument, detailText1; the fourth argument, named detailText, and
    // containerLayout are not kept.
    this.detailText = detailText1;
    this.container = relativeLayout;
    this.amountText = headerAmountText;
  }
}
