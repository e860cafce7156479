/*
 * Binds the payment detail layout. 22 view ids map to slots 1 to 22, and mapBindings fills a
 * 23-slot array. The private constructor casts each slot and passes it in the parent's parameter
 * order. The root RelativeLayout in slot 0 is held only in rootView. A dirty-flag word under the
 * instance lock tracks pending work: invalidateAll sets it to 1 and requests a rebind,
 * executeBindings clears it, and hasPendingBindings tests it.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class PaymentDetailBinding extends ProfileBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout rootView;

    static {
        sIncludes = null;

        // Slots are placed by this table, so a new view needs an entry here, a larger count in the
        // mapBindings call and a matching parent parameter.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pcd_nested_scroll_view, 1);
        sViewsWithIds.put(R.id.pcd_account_name_title, 2);
        sViewsWithIds.put(R.id.pcd_account_name_text, 3);
        sViewsWithIds.put(R.id.pcd_payment_owner_title, 4);
        sViewsWithIds.put(R.id.pcd_payment_owner_text, 5);
        sViewsWithIds.put(R.id.pcd_payment_owner_view, 6);
        sViewsWithIds.put(R.id.pcd_date_title, 7);
        sViewsWithIds.put(R.id.pcd_date_text, 8);
        sViewsWithIds.put(R.id.pcd_amount_title, 9);
        sViewsWithIds.put(R.id.pcd_amount_text, 10);
        sViewsWithIds.put(R.id.pcd_payment_mode_title, 11);
        sViewsWithIds.put(R.id.pcd_payment_mode_text, 12);
        sViewsWithIds.put(R.id.pcd_payment_status_title, 13);
        sViewsWithIds.put(R.id.pcd_payment_status_text, 14);
        sViewsWithIds.put(R.id.pcd_payment_description_title, 15);
        sViewsWithIds.put(R.id.pcd_payment_description_text, 16);
        sViewsWithIds.put(R.id.pcd_payment_description_view, 17);
        sViewsWithIds.put(R.id.pcd_attribute_layout, 18);
        sViewsWithIds.put(R.id.pcd_bill_detail_view, 19);
        sViewsWithIds.put(R.id.pcd_bill_detail_layout, 20);
        sViewsWithIds.put(R.id.pcd_tnc_view, 21);
        sViewsWithIds.put(R.id.pcd_tnc_textview, 22);
    }

    public PaymentDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private PaymentDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Slots 6 and 17 are cast only to View, so any widget type fits there. Every other slot
        // must match its TextView, LinearLayout or NestedScrollView cast, or construction fails
        // with ClassCastException.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[10]
                , (TextView) bindings[9]
                , (LinearLayout) bindings[18]
                , (LinearLayout) bindings[20]
                , (LinearLayout) bindings[19]
                , (TextView) bindings[8]
                , (TextView) bindings[7]
                , (NestedScrollView) bindings[1]
                , (TextView) bindings[16]
                , (TextView) bindings[15]
                , (View) bindings[17]
                , (TextView) bindings[12]
                , (TextView) bindings[11]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (View) bindings[6]
                , (TextView) bindings[14]
                , (TextView) bindings[13]
                , (TextView) bindings[22]
                , (LinearLayout) bindings[21]
        );
        // Replaced by 1 in the invalidateAll call at the end of this constructor.
        this.mDirtyFlags = -1L;

        this.rootView = (RelativeLayout) bindings[0];
        // Slot 0 has already been cast to RelativeLayout; here its mapping tag is cleared, and
        // setRootTag links the root to this binding.
        this.rootView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view values are set, so the pass only marks the binding clean.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
