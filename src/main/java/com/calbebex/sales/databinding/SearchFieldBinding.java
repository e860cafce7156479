/*
 * Abstract base for a search field binding whose protected constructor takes the search views and
 * passes the binding component, root and local field count on to ViewDataBinding.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calbebex.sales.utils.CustomImageView;

public abstract class SearchFieldBinding extends ViewDataBinding {

  protected SearchFieldBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomImageView searchImageView, RelativeLayout searchContainer, TextView searchTextView, EditText searchEditText, TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
