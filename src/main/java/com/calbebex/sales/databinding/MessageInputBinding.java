/*
 * Holds typed references to a message input layout: a send button, an attach icon, reply title and
 * subtitle texts, and two edit fields, one of them for replies. Every one of the six views passed
 * in is stored.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MessageInputBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton sendButton;

  @NonNull
  public final EditText subDispatchProdDispatchQty;

  @NonNull
  public final ImageView attachIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final EditText replyInput;

  /**
   * The two EditText arguments differ only by position: the second argument becomes
   * subDispatchProdDispatchQty and the last becomes replyInput.
   */
  protected MessageInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton messageSendBtn, EditText subDispatchProdDispatchQty, ImageView attach, TextView replyLayoutTitle,
      TextView replyLayoutSubTitle, EditText replyEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sendButton = messageSendBtn;
    this.subDispatchProdDispatchQty = subDispatchProdDispatchQty;
    this.attachIcon = attach;
    // The two TextViews also depend on order: replyLayoutTitle, the fourth argument, becomes
    // titleText, and the next one becomes subtitleText.
    this.titleText = replyLayoutTitle;
    this.subtitleText = replyLayoutSubTitle;
    this.replyInput = replyEdit;
  }
}
