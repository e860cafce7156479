/*
 * Binds the activity report screen into a 29-slot array: the root LinearLayout (0), a tagged
 * FrameLayout (1), the toolbar include under the root (2), the sync-now and error includes inside
 * the frame (3 and 4), and 24 views found by id in slots 5 to 28. The constructor casts the slots
 * into the ActivityMyActivityReportBinding constructor, then registers three include bindings as
 * contained. With no content include, each lifecycle method handles the own flag and then toolbar,
 * summary and footer, in that order.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MyActivityReportBinding extends ActivityMyActivityReportBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewsWithIds;

  static  {
      // 29 must match the count given to mapBindings and be one more than the top slot, 28.
      includedLayouts =  new ViewDataBinding.IncludedLayouts(29);
          includedLayouts.setIncludes(0, 
              new String[] {"toolbar"},
              new int[] {2},
              new int[] {in.calbebex.sales.R.layout.toolbar});
          // Both layouts are included inside slot 1, the frame, and their bindings go to slots 3
          // and 4 by position.
          includedLayouts.setIncludes(1, 
              new String[] {"layout_sync_now_view","layout_something_went_wrong"},
              new int[] {3,4},
              new int[] {in.calbebex.sales.R.layout.layout_sync_now_view,
                  in.calbebex.sales.R.layout.layout_something_went_wrong});
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(in.calbebex.sales.R.id.my_activity_detail_layout, 5);
    viewsWithIds.put(in.calbebex.sales.R.id.ma_total_visits, 6);
    viewsWithIds.put(in.calbebex.sales.R.id.ma_productive_visits, 7);
    viewsWithIds.put(in.calbebex.sales.R.id.ma_no_of_customer_generated, 8);
    viewsWithIds.put(in.calbebex.sales.R.id.ma_total_order_amount, 9);
    viewsWithIds.put(in.calbebex.sales.R.id.ma_primary_order_amount_title, 10);
    viewsWithIds.put(in.calbebex.sales.R.id.ma_primary_order_amount, 11);
    viewsWithIds.put(in.calbebex.sales.R.id.ma_primary_order_amount_divider, 12);
    viewsWithIds.put(in.calbebex.sales.R.id.ma_secondary_order_amount_title, 13);
    viewsWithIds.put(in.calbebex.sales.R.id.ma_secondary_order_amount, 14);
    viewsWithIds.put(in.calbebex.sales.R.id.ma_secondary_order_amount_divider, 15);
    viewsWithIds.put(in.calbebex.sales.R.id.ma_distance_travelled, 16);
    viewsWithIds.put(in.calbebex.sales.R.id.ma_duration_on_field, 17);
    viewsWithIds.put(in.calbebex.sales.R.id.ma_duration_of_visits, 18);
    viewsWithIds.put(in.calbebex.sales.R.id.ma_expense_claim_amount, 19);
    viewsWithIds.put(in.calbebex.sales.R.id.ma_payment_collection_amount_title, 20);
    viewsWithIds.put(in.calbebex.sales.R.id.ma_payment_collection_amount, 21);
    viewsWithIds.put(in.calbebex.sales.R.id.ma_activities_generated_title, 22);
    viewsWithIds.put(in.calbebex.sales.R.id.ma_activities_generated, 23);
    viewsWithIds.put(in.calbebex.sales.R.id.ma_activities_generated_divider, 24);
    viewsWithIds.put(in.calbebex.sales.R.id.ma_activities_done_title, 25);
    viewsWithIds.put(in.calbebex.sales.R.id.ma_activities_done, 26);
    viewsWithIds.put(in.calbebex.sales.R.id.ma_activities_done_divider, 27);
    // Ids fill slots 5 to 28 without gaps.
    viewsWithIds.put(in.calbebex.sales.R.id.my_activity_report_progress_bar, 28);
  }

  /**
   * Starts with all bits set; the constructor's invalidateAll replaces this with 0x8L.
   */
  private long mDirtyFlags = -1L;

  private final LinearLayout rootLayout;

  public MyActivityReportBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, includedLayouts, viewsWithIds));
  }
  private MyActivityReportBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 3 equals the three include bindings. Arguments follow the superclass parameter order,
    // starting with bindings[26] and ending with the sync-now binding in slot 3. Slots 12, 15, 24
    // and 27 are cast to plain View, so any view class fits there, while the TextView casts fail
    // on any other type.
    super(bindingComponent, root, 3
        , (android.widget.TextView) bindings[26]
        , (android.view.View) bindings[27]
        , (android.widget.TextView) bindings[25]
        , (android.widget.TextView) bindings[23]
        , (android.view.View) bindings[24]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[11]
        , (android.view.View) bindings[12]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[14]
        , (android.view.View) bindings[15]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[6]
        , (androidx.core.widget.NestedScrollView) bindings[5]
        , (android.widget.ProgressBar) bindings[28]
        , (ToolbarBinding) bindings[2]
        , (android.widget.FrameLayout) bindings[1]
        , (LayoutSomethingWentWrongBinding) bindings[4]
        , (SyncNowLayoutBinding) bindings[3]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clears the root's lookup tag so that the plain tag is free for other code.
    this.rootLayout.setTag(null);
    this.setContainedBinding(this.toolbarInclude);
    // The frame was found by its layout tag, so that tag is cleared too.
    this.frameContainer.setTag(null);
    // Footer and summary are registered after the frame so that, like the toolbar, their rebind
    // requests go through this binding.
    this.setContainedBinding(this.footerInclude);
    this.setContainedBinding(this.summaryInclude);
    // Stores this binding on the root view for later lookup from that view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 1 shifted left by three local fields gives 0x8L.
        mDirtyFlags = 0x8L;
    }
    // Every include is invalidated separately, because this class's flag does not reach their
    // flags.
    toolbarInclude.invalidateAll();
    summaryInclude.invalidateAll();
    footerInclude.invalidateAll();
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
    // Stops at the first include with pending work; later ones are asked only if earlier ones have
    // none.
    if (summaryInclude.hasPendingBindings()) {
        return true;
    }
    if (footerInclude.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // The order matches invalidateAll: toolbar, summary, footer.
    executeBindingsOn(toolbarInclude);
    executeBindingsOn(summaryInclude);
    executeBindingsOn(footerInclude);
  }
}
