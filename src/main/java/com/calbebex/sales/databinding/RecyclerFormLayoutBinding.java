/*
 * Declares an abstract data binding base for a form with a RecyclerView, a caption text view, five
 * text input fields and four input layouts. All of them are exposed as public final fields, filled
 * once by the protected constructor.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class RecyclerFormLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextInputEditText fieldOne;

  @NonNull
  public final TextInputEditText fieldTwo;

  @NonNull
  public final TextInputLayout layoutOne;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final TextInputEditText fieldThree;

  @NonNull
  public final TextInputLayout layoutTwo;

  @NonNull
  public final TextInputEditText fieldFour;

  @NonNull
  public final TextInputLayout layoutThree;

  @NonNull
  public final TextInputEditText fieldFive;

  @NonNull
  public final TextInputLayout layoutFour;

  protected RecyclerFormLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, AppCompatTextView captionText, TextInputEditText fieldOne,
      TextInputLayout layoutOne, TextInputEditText fieldTwo, TextInputLayout layoutTwo,
      AppCompatTextView titleText, TextInputEditText fieldThree, TextInputLayout layoutThree,
      TextInputEditText fieldFour, TextInputLayout layoutFour, TextInputEditText fieldFive,
      TextInputLayout layoutFive) {
    // Arguments are positional: the RecyclerView comes first, then a caption view and pairs of
    // input field and layout, with a second text view after the second pair.
    super(_bindingComponent, _root, _localFieldCount);
    // recyclerView and fieldOne through fieldFive each take the argument of the same name.
    this.recyclerView = recyclerView;
    this.fieldOne = fieldOne;
    this.fieldTwo = fieldTwo;
    this.layoutOne = layoutTwo;
    this.captionText = titleText;
    this.fieldThree = fieldThree;
    this.layoutTwo = layoutThree;
    this.fieldFour = fieldFour;
    this.layoutThree = layoutFour;
    this.fieldFive = fieldFive;
    this.layoutFour = layoutFive;
  }
}
