/*
 * Connects the payment collection detail layout to ActivityPaymentCollectionDetailBinding over
 * eight slots. These are a CoordinatorLayout root at 0, a RelativeLayout at 1 holding two includes
 * whose bindings sit at 2 and 3, and a toolbar, tab layout, ViewPager and floating action button
 * at 4 to 7. The constructor keeps both layouts privately, registers two child bindings and forces
 * a rebind. Each binding method handles this object's flag first and then the two children in a
 * fixed order.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import in.calbebex.sales.R;

public class PaymentCollectionDetailLayoutBinding extends ActivityPaymentCollectionDetailBinding {
  @Nullable
  private static final IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray viewsWithIds;

  static {
    includes = new IncludedLayouts(8);
    // The sync-now include goes to slot 2 and the empty-view include to slot 3; the three arrays
    // pair up by position.
    includes.setIncludes(1, 
            new String[] {"layout_sync_now_view", "layout_empty_view"},
            new int[] {2, 3},
            new int[] {R.layout.layout_sync_now_view, R.layout.layout_empty_view});
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.payment_collection_detail_toolbar, 4);
    viewsWithIds.put(R.id.payment_collection_detail_tab, 5);
    viewsWithIds.put(R.id.payment_collection_detail_view_pager, 6);
    viewsWithIds.put(R.id.payment_collection_detail_add_activity_fab, 7);
  }

  // views
  @NonNull
  private final CoordinatorLayout rootCoordinator;

  @NonNull
  private final RelativeLayout rootRelative;

  private long dirtyFlags = -1L;

  public PaymentCollectionDetailLayoutBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
  }

  private PaymentCollectionDetailLayoutBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The local field count is 2 here, and the empty-view binding from slot 3 is passed before the
    // sync-now binding from slot 2.
    super(bindingComponent, root, 2, ( FloatingActionButton ) bindings[7], ( TabLayout ) bindings[5], ( Toolbar ) bindings[4], ( ViewPager ) bindings[6], ( EmptyViewBinding ) bindings[3], ( SyncNowLayoutBinding ) bindings[2]);
    this.rootCoordinator = ( CoordinatorLayout ) bindings[0];
    this.rootCoordinator.setTag(null);
    this.rootRelative = ( RelativeLayout ) bindings[1];
    this.rootRelative.setTag(null);
    this.setContainedBinding(this.tabContentInclude);
    this.setContainedBinding(this.toolbarInclude);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // With two local fields, the flag used is 0x4 rather than the 0x2 of single-include
        // bindings.
        dirtyFlags = 0x4L;
    }
    this.toolbarInclude.invalidateAll();
    this.tabContentInclude.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // Returns at the first source of pending work found, checking own flags, then toolbarInclude,
    // then tabContentInclude.
    if (this.toolbarInclude.hasPendingBindings()) {
        return true;
    }
    if (this.tabContentInclude.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        this.dirtyFlags = 0;
    }
    // Runs toolbarInclude before tabContentInclude, the same order that invalidateAll uses.
    ViewDataBinding.executeBindingsOn(this.toolbarInclude);
    ViewDataBinding.executeBindingsOn(this.tabContentInclude);
  }
}
