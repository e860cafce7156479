/*
 * Connects the expense form layout to FormActivityBinding by mapping 25 slots. Slot 0 is the
 * CoordinatorLayout root, slot 1 a LinearLayout that holds the toolbar include, slot 2 that
 * include's binding, and slots 3 to 24 the views found by id. The constructor hands every slot
 * except 1 to the superclass, keeps the slot 1 layout itself, registers loadingInclude as a child
 * and forces a full rebind. The three binding methods keep one dirty flag and pass work on to that
 * child.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import in.calbebex.sales.R;

public class ExpenseFormLayoutBinding extends FormActivityBinding {
  @Nullable
  private static final IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray viewsWithIds;

  static {
    includes = new IncludedLayouts(25);
    // Index 1 names the parent view that holds the include, not the include's own slot, which is
    // 2.
    includes.setIncludes(1, 
            new String[] {"toolbar"},
            new int[] {2},
            new int[] {R.layout.toolbar});
    // Slots 3 to 24 come from this table; the constructor must read each view from the same number
    // it is given here.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.expense_nested_scroll_view, 3);
    viewsWithIds.put(R.id.expense_expense_type, 4);
    viewsWithIds.put(R.id.expense_expense_type_validation, 5);
    viewsWithIds.put(R.id.expense_date_text_input_layout, 6);
    viewsWithIds.put(R.id.expense_date_edit_text, 7);
    viewsWithIds.put(R.id.expense_rate_text_input_layout, 8);
    viewsWithIds.put(R.id.expense_rate_edit_text, 9);
    viewsWithIds.put(R.id.expense_start_km_text_input_layout, 10);
    viewsWithIds.put(R.id.expense_start_km_edit_text, 11);
    viewsWithIds.put(R.id.expense_stop_km_text_input_layout, 12);
    viewsWithIds.put(R.id.expense_stop_km_edit_text, 13);
    viewsWithIds.put(R.id.expense_total_km_text_input_layout, 14);
    viewsWithIds.put(R.id.expense_total_km_edit_text, 15);
    viewsWithIds.put(R.id.expense_claim_amount_text_input_layout, 16);
    viewsWithIds.put(R.id.expense_claim_amount_edit_text, 17);
    viewsWithIds.put(R.id.expense_note_text_input_layout, 18);
    viewsWithIds.put(R.id.expense_note_edit_text, 19);
    viewsWithIds.put(R.id.expense_attachment_title, 20);
    viewsWithIds.put(R.id.expense_attachment_recycler_view, 21);
    viewsWithIds.put(R.id.expense_attachment_validation, 22);
    viewsWithIds.put(R.id.expense_progress_bar, 23);
    viewsWithIds.put(R.id.expense_add_button_for_save, 24);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Starts with all bits set; the invalidateAll call in the constructor resets it to 0x2.
   */
  private long dirtyFlags = -1L;

  public ExpenseFormLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The literal 25 must equal the size given to IncludedLayouts, since both describe the same
    // slot array.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, includes, viewsWithIds));
  }

  private ExpenseFormLayoutBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Argument order follows the superclass constructor, not slot order: the save button from slot
    // 24 comes first, and the root from slot 0 sits in the middle.
    super(bindingComponent, root, 1, ( FloatingActionButton ) bindings[24], ( RecyclerView ) bindings[21], ( AppCompatTextView ) bindings[20], ( TextView ) bindings[22], ( TextInputEditText ) bindings[17], ( TextInputLayout ) bindings[16], ( TextInputEditText ) bindings[7], ( TextInputLayout ) bindings[6], ( AppCompatSpinner ) bindings[4], ( TextView ) bindings[5], ( NestedScrollView ) bindings[3], ( TextInputEditText ) bindings[19], ( TextInputLayout ) bindings[18], ( CoordinatorLayout ) bindings[0], ( ProgressBar ) bindings[23], ( TextInputEditText ) bindings[9], ( TextInputLayout ) bindings[8], ( TextInputEditText ) bindings[11], ( TextInputLayout ) bindings[10], ( TextInputEditText ) bindings[13], ( TextInputLayout ) bindings[12]
        , ( ToolbarBinding ) bindings[2], ( TextInputEditText ) bindings[15], ( TextInputLayout ) bindings[14]);
    this.coordinatorLayout.setTag(null);
    // Makes the child binding rebind as part of this binding's passes.
    this.setContainedBinding(this.loadingInclude);
    // Slot 1 is not among the superclass arguments, so this LinearLayout, the view the toolbar is
    // included in, is held and untagged here.
    this.rootLayout = ( LinearLayout ) bindings[1];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Marks the whole binding stale, under the same lock that executeBindings uses to clear
        // it.
        dirtyFlags = 0x2L;
    }
    this.loadingInclude.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit means a rebind is still due.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    if (this.loadingInclude.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Flags are cleared before forwarding, so an invalidation during the child's pass is not
        // erased.
        this.dirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(this.loadingInclude);
  }
}
