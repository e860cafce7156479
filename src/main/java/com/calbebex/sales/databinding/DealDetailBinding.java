/*
 * Binds a deal-detail layout of seven views with ids (linear layouts, text views and a product
 * RecyclerView), with no variables and no included layouts. mapBindings fills an eight-slot array.
 * The private constructor passes slots 1 to 7 to the superclass in its parameter order, keeps slot
 * 0 as the root, then requests a first rebind. The rebind cycle only sets and clears a single
 * dirty bit, since there is nothing to push into the views.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.calbebex.sales.R;

public class DealDetailBinding extends ContentDealDetailFragmentLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.deal_detail_attribute_linear_layout, 1);
    sViewsWithIds.put(R.id.content_deal_detail_fragment_linear_layout, 2);
    sViewsWithIds.put(R.id.content_deal_detail_fragment_product_details, 3);
    sViewsWithIds.put(R.id.content_deal_detail_fragment_product_list, 4);
    sViewsWithIds.put(R.id.content_deal_detail_product_tax_view, 5);
    sViewsWithIds.put(R.id.content_deal_detail_fragment_text_view, 6);
    sViewsWithIds.put(R.id.empty_layout, 7);
  }

  @NonNull
  private final LinearLayout rootLayout;

  private long dirtyFlags = -1L;

  public DealDetailBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count must be at least one more than the highest slot in sViewsWithIds (7 + 1 = 8).
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private DealDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[2]
        , (TextView) bindings[3]
        , (RecyclerView) bindings[4]
        , (TextView) bindings[6]
        , (LinearLayout) bindings[5]
        , (LinearLayout) bindings[1]
        , (TextView) bindings[7]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // With no local fields, bit 0 (value 1) is the only flag, and setting it marks everything
      // for rebinding.
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
