/*
 * Binds the account action screen's layout. The static table maps 23 view ids to slots 1 to 23,
 * and mapBindings fills a 24-slot array from the inflated root. The private constructor then casts
 * each slot to its widget type and hands it to the parent class in parameter order. The root
 * NestedScrollView in slot 0 is kept in rootView. One dirty-flag word, guarded by the instance
 * lock, tracks whether a rebind is due: invalidateAll sets it and asks for a rebind,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.calbebex.sales.R;

public class AccountActionBinding extends AbstractAccountActionBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final NestedScrollView rootView;

    static {
        sIncludes = null;

        // Each entry pairs a view id with its slot in the bindings array. Slot 0 is left for the
        // root, so the highest slot, 23, fixes the array size at the 24 used below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.account_action_time_button, 1);
        sViewsWithIds.put(R.id.account_action_visit_timer_text, 2);
        sViewsWithIds.put(R.id.account_action_visit_note_text_view, 3);
        sViewsWithIds.put(R.id.account_action_action_layout, 4);
        sViewsWithIds.put(R.id.account_action_place_order_text_view, 5);
        sViewsWithIds.put(R.id.account_action_payment_collection_text_view, 6);
        sViewsWithIds.put(R.id.account_action_deal_text_view, 7);
        sViewsWithIds.put(R.id.account_action_sale_quotation_text_view, 8);
        sViewsWithIds.put(R.id.account_action_estimate_text_view, 9);
        sViewsWithIds.put(R.id.account_action_invoice_text_view, 10);
        sViewsWithIds.put(R.id.account_action_place_sales_return_text_view, 11);
        sViewsWithIds.put(R.id.account_action_stock_text_view, 12);
        sViewsWithIds.put(R.id.account_action_add_complaint_text_view, 13);
        sViewsWithIds.put(R.id.account_action_report_text_view, 14);
        sViewsWithIds.put(R.id.account_action_planned_text_view, 15);
        sViewsWithIds.put(R.id.account_action_container, 16);
        sViewsWithIds.put(R.id.account_action_planned_layout, 17);
        sViewsWithIds.put(R.id.account_lead_activity_planned_recycler_view, 18);
        sViewsWithIds.put(R.id.account_action_empty_planned_text_view, 19);
        sViewsWithIds.put(R.id.account_action_past_text_view, 20);
        sViewsWithIds.put(R.id.account_action_past_layout, 21);
        sViewsWithIds.put(R.id.account_lead_activity_past_recycler_view, 22);
        sViewsWithIds.put(R.id.account_action_empty_past_text_view, 23);
    }

    public AccountActionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private AccountActionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 0 is the count of observed local fields. The casts follow the parent constructor's
        // parameter order, not slot order: slot 4, the action layout, is the first view passed,
        // and slot 1, the time button, comes late. A slot whose widget differs from its cast
        // throws ClassCastException here.
        super(bindingComponent, root, 0
                , (HorizontalScrollView) bindings[4]
                , (TextView) bindings[13]
                , (FrameLayout) bindings[16]
                , (TextView) bindings[7]
                , (AppCompatTextView) bindings[23]
                , (AppCompatTextView) bindings[19]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (RelativeLayout) bindings[21]
                , (AppCompatTextView) bindings[20]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[11]
                , (RelativeLayout) bindings[17]
                , (AppCompatTextView) bindings[15]
                , (TextView) bindings[14]
                , (TextView) bindings[8]
                , (TextView) bindings[12]
                , (AppCompatButton) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (RecyclerView) bindings[22]
                , (RecyclerView) bindings[18]
        );
        // Starts with all bits set; invalidateAll at the end of this constructor replaces the word
        // with 1.
        this.mDirtyFlags = -1L;

        this.rootView = (NestedScrollView) bindings[0];
        // Clears the plain tag the root carried for mapBindings; setRootTag then ties this binding
        // to the root view.
        this.rootView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Nothing is written to the views here, so running the bindings only marks them clean.
        synchronized (this) {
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
            // Value 1 is the only flag this binding uses; requestRebind is called after the lock
            // is released.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
