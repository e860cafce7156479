/*
 * Binds an activity-update form on a CoordinatorLayout. The form has type, assign-to and linked-to
 * spinners with their error labels, activity, date, time and note inputs, a second group of
 * linked-to text views, a floating action button and an included toolbar. mapBindings fills 31
 * slots, and the private constructor routes slots 1 to 30 to the superclass, the toolbar binding
 * among them. It keeps slot 0 as the root, registers the toolbar as contained and requests a
 * rebind. From then on, one bit belongs to the toolbar and one marks a full rebind, and each
 * rebind step also reaches the toolbar.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.calbebex.sales.utils.searchablespinner.SearchableSpinner;

import in.calbebex.sales.R;

public class UpdateActivityBinding extends AreaLevelFormBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(31);
    // The toolbar is included directly under the root (slot 0) and takes slot 1; every other
    // mapped view follows from slot 2.
    sIncludes.setIncludes(0, new String[] {"toolbar"}, new int[] {1}, new int[] {R.layout.toolbar});
    sViewsWithIds = new SparseIntArray();
    // Slots run without gaps from 2 to 30. Another mapped view would need slot 31, and both the
    // IncludedLayouts size and the mapBindings count would need to become 32.
    sViewsWithIds.put(R.id.update_activity_nested_scroll_view, 2);
    sViewsWithIds.put(R.id.update_activity_linear_layout, 3);
    sViewsWithIds.put(R.id.update_activity_field_container, 4);
    sViewsWithIds.put(R.id.update_activity_type_text_view, 5);
    sViewsWithIds.put(R.id.update_activity_activity_type_spinner, 6);
    sViewsWithIds.put(R.id.update_activity_activity_type_error_text_view, 7);
    sViewsWithIds.put(R.id.update_activity_activity_text_input_layout, 8);
    sViewsWithIds.put(R.id.update_activity_activity_edit_text, 9);
    sViewsWithIds.put(R.id.update_activity_date_text_input_layout, 10);
    sViewsWithIds.put(R.id.update_activity_date_edit_text, 11);
    sViewsWithIds.put(R.id.update_activity_time_text_input_layout, 12);
    sViewsWithIds.put(R.id.update_activity_time_edit_text, 13);
    sViewsWithIds.put(R.id.update_activity_assign_to_text_view, 14);
    sViewsWithIds.put(R.id.update_activity_assign_to_spinner, 15);
    sViewsWithIds.put(R.id.update_activity_assign_to_error_text_view, 16);
    sViewsWithIds.put(R.id.update_activity_linked_module_parent_layout, 17);
    sViewsWithIds.put(R.id.update_activity_linked_to_text_view, 18);
    sViewsWithIds.put(R.id.update_activity_linked_to_spinner, 19);
    sViewsWithIds.put(R.id.update_activity_linked_to_id_text_view, 20);
    sViewsWithIds.put(R.id.update_activity_linked_to_id_spinner, 21);
    sViewsWithIds.put(R.id.update_activity_linked_to_id_error_text_view, 22);
    // This group uses the update_online_ ids and fills slots 23 to 27, which are passed to the
    // superclass at the end of the argument list.
    sViewsWithIds.put(R.id.update_online_activity_linked_module_parent_layout, 23);
    sViewsWithIds.put(R.id.update_online_activity_linked_to_text_view, 24);
    sViewsWithIds.put(R.id.update_online_activity_linked_to_name_text_view, 25);
    sViewsWithIds.put(R.id.update_online_activity_linked_to_id_text_view, 26);
    sViewsWithIds.put(R.id.update_online_activity_linked_to_id_name_text_view, 27);
    sViewsWithIds.put(R.id.update_activity_note_text_input_layout, 28);
    sViewsWithIds.put(R.id.update_activity_note_edit_text, 29);
    sViewsWithIds.put(R.id.update_activity_fab, 30);
  }

  @NonNull
  private final CoordinatorLayout rootLayout;

  private long dirtyFlags = -1L;

  public UpdateActivityBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 31 is one more than the highest slot (30) and equals the IncludedLayouts size above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
  }

  private UpdateActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The local field count of 1 is for the toolbar. Arguments follow the superclass parameter
    // order, which jumps around the slots (9, 8, 7, 6, 16, ...). Many arguments share a type
    // (AppCompatTextView, AppCompatEditText, TextInputLayout), so a wrong index would still
    // compile but bind the wrong view.
    super(bindingComponent, root, 1
        , (AppCompatEditText) bindings[9]
        , (TextInputLayout) bindings[8]
        , (AppCompatTextView) bindings[7]
        , (Spinner) bindings[6]
        , (AppCompatTextView) bindings[16]
        , (SearchableSpinner) bindings[15]
        , (AppCompatTextView) bindings[14]
        , (AppCompatEditText) bindings[11]
        , (TextInputLayout) bindings[10]
        , (FloatingActionButton) bindings[30]
        , (LinearLayout) bindings[4]
        , (LinearLayout) bindings[3]
        , (LinearLayout) bindings[17]
        , (AppCompatTextView) bindings[22]
        , (SearchableSpinner) bindings[21]
        , (AppCompatTextView) bindings[20]
        , (Spinner) bindings[19]
        , (AppCompatTextView) bindings[18]
        , (NestedScrollView) bindings[2]
        , (AppCompatEditText) bindings[29]
        , (TextInputLayout) bindings[28]
        , (AppCompatEditText) bindings[13]
        , (TextInputLayout) bindings[12]
        , (ToolbarBinding) bindings[1]
        , (AppCompatTextView) bindings[5]
        , (LinearLayout) bindings[23]
        , (AppCompatTextView) bindings[27]
        , (AppCompatTextView) bindings[26]
        , (AppCompatTextView) bindings[25]
        , (AppCompatTextView) bindings[24]
        );
    this.rootLayout = (CoordinatorLayout) bindings[0];
    this.rootLayout.setTag(null);
    // The superclass has already assigned toolbar here. Registration must still come before
    // invalidateAll, which calls toolbar.invalidateAll.
    this.setContainedBinding(toolbar);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0 (value 1) belongs to the toolbar field, so 2 (bit 1) marks a full rebind.
      dirtyFlags = 2;
    }
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (toolbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
      // The toolbar is rebound after this binding's flags are cleared, outside the lock.
      ViewDataBinding.executeBindingsOn(toolbar);
  }
}
