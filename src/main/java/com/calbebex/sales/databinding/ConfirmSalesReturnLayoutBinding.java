/*
 * Connects the confirm-sales-return layout to FilterDialogBinding. The public constructor runs
 * ViewDataBinding.mapBindings over the root to fill a 28-slot array from the tables built in the
 * static block. It then casts each slot and passes it to the superclass in that class's parameter
 * order. The toolbar include becomes a child binding, so invalidateAll, hasPendingBindings and
 * executeBindings each handle this object's dirtyFlags and then forward to that child. No binding
 * expressions are evaluated here; a rebind clears the flags and rebinds the child.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calbebex.sales.utils.searchablespinner.SearchableSpinner;

import in.calbebex.sales.R;

public class ConfirmSalesReturnLayoutBinding extends FilterDialogBinding {
  @Nullable
  private static final IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray viewsWithIds;

  static {
    // Slot 0 is the root, slot 1 the toolbar binding and slots 2 to 27 the views mapped by id,
    // giving 28. This count and the one passed to mapBindings must change together.
    includes = new IncludedLayouts(28);
    // The toolbar is included inside the view at slot 0, and its binding is stored in slot 1,
    // which the constructor later casts to ToolbarBinding.
    includes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {R.layout.toolbar});
    // The number given with each id is the slot the constructor reads that view from.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.confirm_sales_return_nested_scrollview, 2);
    viewsWithIds.put(R.id.confirm_sales_return_title, 3);
    viewsWithIds.put(R.id.confirm_sales_return_date_title, 4);
    viewsWithIds.put(R.id.confirm_sales_return_date_text_view, 5);
    viewsWithIds.put(R.id.confirm_sales_return_customer_name_title, 6);
    viewsWithIds.put(R.id.confirm_sales_return_customer_text_view, 7);
    viewsWithIds.put(R.id.confirm_sales_return_reason_layout, 8);
    viewsWithIds.put(R.id.confirm_sales_return_reason_text_view, 9);
    viewsWithIds.put(R.id.confirm_sales_return_reason_til, 10);
    viewsWithIds.put(R.id.confirm_sales_return_reason_edit_text, 11);
    viewsWithIds.put(R.id.confirm_sales_return_sales_return_to_type_title, 12);
    viewsWithIds.put(R.id.confirm_sales_return_radio_group, 13);
    viewsWithIds.put(R.id.confirm_sales_return_direct_rb, 14);
    viewsWithIds.put(R.id.confirm_sales_return_indirect_rb, 15);
    viewsWithIds.put(R.id.confirm_sales_return_parent_customer_name_title, 16);
    viewsWithIds.put(R.id.confirm_sales_return_sales_return_to_spinner, 17);
    viewsWithIds.put(R.id.confirm_sales_return_parent_customer_text_view, 18);
    viewsWithIds.put(R.id.confirm_sales_return_parent_name_error, 19);
    viewsWithIds.put(R.id.confirm_sales_return_attribute_view, 20);
    viewsWithIds.put(R.id.confirm_sales_return_product_list_layout, 21);
    viewsWithIds.put(R.id.confirm_sales_return_product_list, 22);
    viewsWithIds.put(R.id.confirm_sales_return_add_charge_product, 23);
    viewsWithIds.put(R.id.confirm_sales_return_product_tax_view, 24);
    viewsWithIds.put(R.id.confirm_sales_return_final_amount_text_view, 25);
    viewsWithIds.put(R.id.confirm_sales_return_product_empty_view, 26);
    viewsWithIds.put(R.id.confirm_sales_return_continue_button, 27);
  }

  /**
   * Every bit starts set, but the invalidateAll call in the constructor replaces this with 0x2
   * before any rebind.
   */
  private long dirtyFlags = -1L;

  public ConfirmSalesReturnLayoutBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, includes, viewsWithIds));
  }

  private ConfirmSalesReturnLayoutBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A cast that doesn't match a view's real type throws ClassCastException here; for example,
    // slot 27, mapped from the continue button id, must hold a Button.
    super(bindingComponent, root, 1, ( AppCompatTextView ) bindings[23], ( LinearLayout ) bindings[20], ( Button ) bindings[27], ( TextView ) bindings[6], ( TextView ) bindings[7], ( TextView ) bindings[5], ( TextView ) bindings[4], ( RadioButton ) bindings[14], ( TextView ) bindings[25], ( RadioButton ) bindings[15], ( NestedScrollView ) bindings[2], ( TextView ) bindings[16], ( TextView ) bindings[18], ( AppCompatTextView ) bindings[19], ( LinearLayout ) bindings[0], ( LinearLayout ) bindings[26], ( RecyclerView ) bindings[22], ( LinearLayout ) bindings[21], ( LinearLayout ) bindings[24], ( RadioGroup ) bindings[13], ( TextInputEditText ) bindings[11], ( LinearLayout ) bindings[8], ( TextView ) bindings[9], ( TextInputLayout ) bindings[10], ( SearchableSpinner ) bindings[17]
        , ( TextView ) bindings[12], ( TextView ) bindings[3], ( ToolbarBinding ) bindings[1]);
    this.layout1.setTag(null);
    this.setContainedBinding(this.includedLayout);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The lock keeps this write from interleaving with the clear in executeBindings.
        dirtyFlags = 0x2L;
    }
    this.includedLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Own flags are checked first; the child is asked only when none of them are set.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    if (this.includedLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Flags are cleared before the child runs, so an invalidateAll that arrives during the
        // pass leaves a flag set and triggers another rebind.
        this.dirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(this.includedLayout);
  }
}
