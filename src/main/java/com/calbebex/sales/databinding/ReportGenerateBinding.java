/*
 * Binds a dialog form for picking a report date range into an eight-slot array: the root
 * LinearLayout (0), the included toolbar (1), then two date input layouts with their edit texts,
 * an error text view and a button, all found by id (2 to 7). The constructor hands these to
 * DialogFormBinding and registers the toolbar as contained. The three lifecycle methods manage one
 * dirty flag and pass the work on to the toolbar binding.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class ReportGenerateBinding extends DialogFormBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewsWithIds;

  static  {
      // Eight slots cover indexes 0 to 7; the button at 7 is the highest.
      includedLayouts =  new ViewDataBinding.IncludedLayouts(8);
          // The toolbar is included under the root and its binding lands in slot 1.
          includedLayouts.setIncludes(0, 
              new String[] {"toolbar"},
              new int[] {1},
              new int[] {R.layout.toolbar});
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.report_generate_from_date_text_input_layout, 2);
    viewsWithIds.put(R.id.report_generate_from_date_edit_text, 3);
    viewsWithIds.put(R.id.report_generate_to_date_text_input_layout, 4);
    viewsWithIds.put(R.id.report_generate_to_date_edit_text, 5);
    viewsWithIds.put(R.id.report_generate_report_error_text_view, 6);
    viewsWithIds.put(R.id.report_generate_button, 7);
  }

  private long mDirtyFlags = -1L;

  private final LinearLayout rootLayout;

  public ReportGenerateBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds));
  }
  private ReportGenerateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, so the button from slot 7 comes first. The
    // EditText and TextView casts fail at runtime if the layout uses other view types.
    super(bindingComponent, root, 1
        , (androidx.appcompat.widget.AppCompatButton) bindings[7]
        , (android.widget.EditText) bindings[3]
        , (com.google.android.material.textfield.TextInputLayout) bindings[2]
        , (android.widget.TextView) bindings[6]
        , (android.widget.EditText) bindings[5]
        , (com.google.android.material.textfield.TextInputLayout) bindings[4]
        , (ToolbarBinding) bindings[1]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Registers the toolbar so its rebind requests go through this binding.
    this.setContainedBinding(this.toolbarInclude);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 1 shifted left by the single local field gives 0x2L.
        mDirtyFlags = 0x2L;
    }
    toolbarInclude.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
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
      // Cleared before the toolbar runs, so an invalidation during the pass sets the flag again.
      mDirtyFlags = 0;
    }
    executeBindingsOn(toolbarInclude);
  }
}
