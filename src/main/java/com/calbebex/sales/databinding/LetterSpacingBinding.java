/*
 * Keeps the title and subtitle LetterSpacingTextView views of a small layout as public final
 * fields.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

abstract public class LetterSpacingBinding extends ViewDataBinding {
    @NonNull
    public final com.calbebex.sales.utils.LetterSpacingTextView titleText;
    @NonNull
    public final com.calbebex.sales.utils.LetterSpacingTextView subtitleText;

  /**
   * Both text parameters share one type, so swapping them in a subclass compiles but exchanges the
   * two fields.
   */
  protected LetterSpacingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageView
        , com.calbebex.sales.utils.LetterSpacingTextView titleText
        , com.calbebex.sales.utils.LetterSpacingTextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
