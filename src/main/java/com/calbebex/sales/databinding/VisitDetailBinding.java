/*
 * Binds the visit detail screen into a 17-slot array: the root LinearLayout (0), the included
 * toolbar (1), and fifteen views found by id in slots 2 to 16. Those views include a nested scroll
 * view, title and text pairs, an attribute layout, a log list and a no-logs text view. The
 * constructor casts them into ReportDetailBinding and registers the toolbar as contained. The
 * lifecycle methods track one dirty flag and pass the work on to the toolbar binding.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class VisitDetailBinding extends ReportDetailBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewsWithIds;

  static  {
      // 17 is one more than the top slot, 16, and matches the count passed to mapBindings.
      includedLayouts =  new ViewDataBinding.IncludedLayouts(17);
          includedLayouts.setIncludes(0, 
              new String[] {"toolbar"},
              new int[] {1},
              new int[] {R.layout.toolbar});
    // Slots 2 to 16 are numbered without gaps after the toolbar's slot 1.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.visit_detail_nested_scroll_view, 2);
    viewsWithIds.put(R.id.visit_detail_account_name_title, 3);
    viewsWithIds.put(R.id.visit_detail_account_name_text, 4);
    viewsWithIds.put(R.id.visit_detail_distributor_title, 5);
    viewsWithIds.put(R.id.visit_detail_distributor_name, 6);
    viewsWithIds.put(R.id.visit_detail_distributor_divider, 7);
    viewsWithIds.put(R.id.visit_detail_date_title, 8);
    viewsWithIds.put(R.id.visit_detail_date_text, 9);
    viewsWithIds.put(R.id.visit_detail_feedback_type_title, 10);
    viewsWithIds.put(R.id.visit_detail_feedback_type_text, 11);
    viewsWithIds.put(R.id.visit_detail_feedback_title, 12);
    viewsWithIds.put(R.id.visit_detail_feedback_text, 13);
    viewsWithIds.put(R.id.visit_detail_attribute_linear_layout, 14);
    viewsWithIds.put(R.id.visit_detail_log_list, 15);
    viewsWithIds.put(R.id.visit_detail_no_logs_text_view, 16);
  }

  private long mDirtyFlags = -1L;

  private final LinearLayout rootLayout;

  public VisitDetailBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, includedLayouts, viewsWithIds));
  }
  private VisitDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, starting with bindings[4]. Slot 7 is cast
    // to plain View, while the TextView casts fail at runtime on any other view type.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[8]
        , (android.view.View) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[10]
        , (androidx.recyclerview.widget.RecyclerView) bindings[15]
        , (androidx.core.widget.NestedScrollView) bindings[2]
        , (android.widget.TextView) bindings[16]
        , (ToolbarBinding) bindings[1]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Registering the toolbar as contained sends its rebind requests through this binding.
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
    // Pending work in the toolbar counts as pending for this binding too.
    if (toolbarInclude.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing under the lock before the toolbar runs keeps an invalidation made during the pass
      // from being lost.
      mDirtyFlags = 0;
    }
    executeBindingsOn(toolbarInclude);
  }
}
