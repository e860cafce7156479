/*
 * Base binding for a dialog form that declares no view fields. Its constructor accepts nineteen
 * view arguments but forwards only the binding component, root and local field count to
 * ViewDataBinding.
 */
package com.calbebex.sales.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class DialogFormBinding2 extends ViewDataBinding {
  /**
   * Callers must still pass the views in this order to match the signature. None is kept, so code
   * that needs one has to look it up under getRoot().
   */
  protected DialogFormBinding2(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.FrameLayout addAttributeApproveAction,
        android.widget.TextView title,
        android.widget.LinearLayout addAttributeTypeLayout,
        android.widget.TextView subtitle, android.widget.EditText attributes,
        android.widget.ImageView iconImageView,
        android.widget.RelativeLayout addAttributeLayout,
        android.widget.ImageView closeImage,
        android.widget.TextView addAttributeInfo,
        androidx.appcompat.widget.AppCompatTextView messageCounter,
        android.widget.EditText value, android.widget.LinearLayout container,
        android.widget.LinearLayout footer,
        android.widget.EditText productTypeImeiValue,
        android.widget.EditText productProductIdValue,
        android.widget.TextView attributeTitle, android.widget.TextView scannedImei1Value,
        androidx.appcompat.widget.AppCompatSpinner snv_spin,
        android.widget.TextView scannedImei2Value) {
    super(_bindingComponent, _root, _localFieldCount);
  }

}
