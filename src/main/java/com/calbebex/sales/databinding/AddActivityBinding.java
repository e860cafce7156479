/*
 * Wires the views of the add-activity form layout to typed fields so screen code can reach them
 * without lookups. Two static tables tell ViewDataBinding.mapBindings where each view goes in a
 * 52-slot array: slot 0 is the root RelativeLayout, slot 1 the included toolbar binding, and slots
 * 2 to 51 the views found by id. The private constructor casts those slots and hands them to the
 * FormScreenBinding constructor, then registers the toolbar as a contained binding. No variables
 * are bound here, so invalidateAll, hasPendingBindings and executeBindings only manage one dirty
 * flag and pass the work on to the toolbar binding.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AddActivityBinding extends FormScreenBinding {
  /**
   * Says which layouts are pulled in with include tags and which array slot gets each one's
   * binding; it is built once in the static block and shared by every instance.
   */
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  /**
   * Keys are view resource ids and values are indexes into the array that mapBindings returns.
   */
  private static final SparseIntArray viewsWithIds;

  static  {
    // 52 must equal the count passed to mapBindings and be one more than the highest slot used,
    // 51; adding a view means raising both numbers.
    includedLayouts =  new ViewDataBinding.IncludedLayouts(52);
        // The toolbar is included directly under slot 0, the root, and its binding is stored in
        // slot 1, which is why the constructor casts bindings[1] to ToolbarBinding.
        includedLayouts.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {in.calbebex.sales.R.layout.toolbar});
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_nested_scroll_view, 2);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_linear_layout, 3);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_type_text_view, 4);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_activity_type_spinner, 5);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_activity_type_error_text_view, 6);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_activity_field_container, 7);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_activity_text_input_layout, 8);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_activity_edit_text, 9);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_date_text_input_layout, 10);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_date_edit_text, 11);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_time_text_input_layout, 12);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_time_edit_text, 13);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_assign_to_text_view, 14);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_assign_to_spinner, 15);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_assign_to_error_text_view, 16);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_linked_module_parent_layout, 17);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_linked_to_text_view, 18);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_linked_to_spinner, 19);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_linked_to_id_text_view, 20);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_linked_to_id_spinner, 21);
    viewsWithIds.put(in.calbebex.sales.R.id.add_online_activity_linked_module_parent_layout, 22);
    viewsWithIds.put(in.calbebex.sales.R.id.add_online_activity_linked_to_text_view, 23);
    viewsWithIds.put(in.calbebex.sales.R.id.add_online_activity_linked_to_name_text_view, 24);
    viewsWithIds.put(in.calbebex.sales.R.id.add_online_activity_linked_to_id_text_view, 25);
    viewsWithIds.put(in.calbebex.sales.R.id.add_online_activity_linked_to_id_name_text_view, 26);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_note_text_input_layout, 27);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_note_edit_text, 28);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_sms_and_mail_container, 29);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_template_text_view, 30);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_template_spinner, 31);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_mail_view, 32);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_email_id_til, 33);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_email_id_et, 34);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_cc_til, 35);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_cc_et, 36);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_subject_til, 37);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_subject_et, 38);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_attach_pdf_checkbox, 39);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_message_rich_editor, 40);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_message_error_text_view, 41);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_attachment_recycler_view, 42);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_sms_view, 43);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_contact_no_til, 44);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_contact_no_et, 45);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_sms_cc_til, 46);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_sms_cc_et, 47);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_sms_message_til, 48);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_sms_message_et, 49);
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_progress_bar, 50);
    // Slots 2 to 51 run without gaps, so together with the root and the toolbar they cover the
    // whole 52-slot array.
    viewsWithIds.put(in.calbebex.sales.R.id.add_activity_fab, 51);
  }

  /**
   * Starts with every bit set, and any nonzero value makes hasPendingBindings report work; the
   * constructor's call to invalidateAll replaces it with 0x2L.
   */
  private long mDirtyFlags = -1L;

  /**
   * Outermost view of the layout, kept only so that its lookup tag can be cleared in the
   * constructor.
   */
  private final RelativeLayout rootLayout;

  /**
   * mapBindings walks the inflated tree from root and uses the two static tables to place each
   * view and include binding in the array that the private constructor unpacks.
   */
  public AddActivityBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 52, includedLayouts, viewsWithIds));
  }
  private AddActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the real view class in the layout, or a ClassCastException is thrown
    // here. Arguments follow the superclass parameter order, not slot order, so bindings[9] comes
    // first and bindings[23] last. The 1 is the local field count.
    super(bindingComponent, root, 1
        , (androidx.appcompat.widget.AppCompatEditText) bindings[9]
        , (android.widget.LinearLayout) bindings[7]
        , (com.google.android.material.textfield.TextInputLayout) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (android.widget.Spinner) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
        , (com.calbebex.sales.utils.searchablespinner.SearchableSpinner) bindings[15]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
        , (androidx.appcompat.widget.AppCompatCheckBox) bindings[39]
        , (androidx.recyclerview.widget.RecyclerView) bindings[42]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[36]
        , (com.google.android.material.textfield.TextInputLayout) bindings[35]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[45]
        , (com.google.android.material.textfield.TextInputLayout) bindings[44]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[11]
        , (com.google.android.material.textfield.TextInputLayout) bindings[10]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[34]
        , (com.google.android.material.textfield.TextInputLayout) bindings[33]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[51]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[17]
        , (com.calbebex.sales.utils.searchablespinner.SearchableSpinner) bindings[21]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
        , (android.widget.Spinner) bindings[19]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
        , (android.widget.LinearLayout) bindings[32]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[41]
        , (jp.wasabeef.richeditor.RichEditor) bindings[40]
        , (androidx.core.widget.NestedScrollView) bindings[2]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[28]
        , (com.google.android.material.textfield.TextInputLayout) bindings[27]
        , (android.widget.ProgressBar) bindings[50]
        , (android.widget.LinearLayout) bindings[29]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[47]
        , (com.google.android.material.textfield.TextInputLayout) bindings[46]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[49]
        , (com.google.android.material.textfield.TextInputLayout) bindings[48]
        , (android.widget.LinearLayout) bindings[43]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[38]
        , (com.google.android.material.textfield.TextInputLayout) bindings[37]
        , (com.calbebex.sales.utils.searchablespinner.SearchableSpinner) bindings[31]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[13]
        , (com.google.android.material.textfield.TextInputLayout) bindings[12]
        , (ToolbarBinding) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (android.widget.LinearLayout) bindings[22]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
        );
    // Marks the toolbar binding as contained by this one, so its rebind requests go through this
    // binding instead of being scheduled on their own.
    this.setContainedBinding(this.toolbarInclude);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    // Clears the tag that mapBindings used to find the root, leaving the view's plain tag free for
    // other code.
    this.rootLayout.setTag(null);
    // Stores this binding on the root view so it can be looked up from that view later.
    setRootTag(root);
    // Marks everything dirty so that a first binding pass is scheduled once setup is done.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2L is 1 shifted left by the local field count of 1. The lock keeps this write from
        // racing with executeBindings clearing the flags.
        mDirtyFlags = 0x2L;
    }
    // Marking this binding dirty does not touch the toolbar's own flags, so the toolbar has to be
    // invalidated separately.
    toolbarInclude.invalidateAll();
    // Schedules a pass instead of running it now, so several invalidations before the next frame
    // lead to a single pass.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Only the read of mDirtyFlags is under the lock; the toolbar is asked outside it.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (toolbarInclude.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing before the includes run means an invalidateAll that arrives during the pass sets
      // the flag again and is not lost.
      mDirtyFlags = 0;
    }
    // Runs the toolbar's pending bindings as part of this pass, which is the only work done here.
    executeBindingsOn(toolbarInclude);
  }
}
