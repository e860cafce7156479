/*
 * Holds typed references to the views of a detail row: title, value and date texts, a message
 * text, the row container and an action text. Subclasses pass these in when they bind a concrete
 * layout. The constructor receives nine views but keeps six. The FrameLayout and the second
 * RelativeLayout are accepted and not stored.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class DetailRowBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView rowMessageAccountListMessage;

  @NonNull
  public final RelativeLayout rowLayout;

  @NonNull
  public final AppCompatTextView actionText;

  protected DetailRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txt, TextView txtChequeBook, TextView txtDate, FrameLayout rlDots,
      TextView rowMessageAccountListMessage, RelativeLayout rlItem, RelativeLayout rlBottomButton,
      AppCompatTextView txtPrint) {
    super(_bindingComponent, _root, _localFieldCount);
    // Fields are filled by position, not by name. For example, the second TextView argument
    // becomes valueText and the last view, txtPrint, becomes actionText.
    this.titleText = txt;
    this.valueText = txtChequeBook;
    this.dateText = txtDate;
    this.rowMessageAccountListMessage = rowMessageAccountListMessage;
    // rowLayout takes the first RelativeLayout, rlItem. rlBottomButton, which shares its type, is
    // not kept.
    this.rowLayout = rlItem;
    this.actionText = txtPrint;
  }
}
