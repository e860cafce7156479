/*
 * Binds the expense-detail screen through 34 slots: slot 0 is the root LinearLayout, slot 1 is a
 * FrameLayout holding the sync-now and something-went-wrong includes, slot 2 is the toolbar
 * include and slots 5 to 33 are the id-mapped views. The private constructor casts each slot into
 * the AbstractDetailsBinding base, keeps slots 0 and 1 itself, and registers three contained
 * bindings. A dirty mask with a single invalidate-all bit drives invalidateAll, hasPendingBindings
 * and executeBindings, each of which then goes to navigationInclude, footerInclude and
 * headerInclude in that order.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.calbebex.sales.R;

public class ExpenseDetailBinding extends AbstractDetailsBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdsArray;
    /**
     * The view in slot 0. This class uses it only to clear its tag after mapping.
     */
    private final LinearLayout parentLayout;

    /**
     * The view in slot 1, the parent of the two included state layouts. It is also held only so
     * its tag can be cleared.
     */
    private final FrameLayout childLayout;


    /**
     * Starts with every bit set, so the binding counts as pending until the first pass. The
     * constructor's invalidateAll then narrows it to 0x8.
     */
    private long dirtyFlags = -1L;

    static {
        // The 34 slots are 0 and 1 for the two containers, 2 to 4 for the includes and 5 to 33 for
        // the ids, so the highest index, 33, is the size minus one.
        includedLayouts = new ViewDataBinding.IncludedLayouts(34);
        includedLayouts.setIncludes(0,
                new String[]{"toolbar"},
                new int[]{2},
                new int[]{R.layout.toolbar});

        // The two includes inside slot 1's view take slots 3 and 4 in the same order as the name
        // and layout arrays, and all three arrays must stay equal in length.
        includedLayouts.setIncludes(1,
                new String[]{"layout_sync_now_view", "layout_something_went_wrong"},
                new int[]{3, 4},
                new int[]{R.layout.layout_sync_now_view, R.layout.layout_something_went_wrong});

        viewIdsArray = new SparseIntArray();
        // Id slots start at 5 because slots 0 to 4 are taken by the containers and the includes.
        viewIdsArray.put(R.id.expense_detail_nested_scroll_view, 5);
        viewIdsArray.put(R.id.expense_detail_id, 6);
        viewIdsArray.put(R.id.expense_detail_status, 7);
        viewIdsArray.put(R.id.expense_detail_date, 8);
        viewIdsArray.put(R.id.expense_detail_type, 9);
        viewIdsArray.put(R.id.expense_detail_status_change_reason, 10);
        viewIdsArray.put(R.id.expense_detail_start_end_container, 11);
        viewIdsArray.put(R.id.expense_detail_start_km_title, 12);
        viewIdsArray.put(R.id.expense_detail_start_km_value, 13);
        viewIdsArray.put(R.id.expense_detail_end_km_title, 14);
        viewIdsArray.put(R.id.expense_detail_end_km_value, 15);
        viewIdsArray.put(R.id.expense_detail_claim_amount, 16);
        viewIdsArray.put(R.id.expense_detail_total_claim_amount_title, 17);
        viewIdsArray.put(R.id.expense_detail_horizontal_divider_two, 18);
        viewIdsArray.put(R.id.expense_detail_confirmed_amount, 19);
        viewIdsArray.put(R.id.expense_detail_total_confirm_amount_title, 20);
        viewIdsArray.put(R.id.expense_detail_vertical_divider_one, 21);
        viewIdsArray.put(R.id.expense_detail_compartment_two, 22);
        viewIdsArray.put(R.id.expense_detail_total_km_container, 23);
        viewIdsArray.put(R.id.expense_detail_total_km, 24);
        viewIdsArray.put(R.id.expense_detail_total_km_title, 25);
        viewIdsArray.put(R.id.expense_detail_horizontal_divider_one, 26);
        viewIdsArray.put(R.id.expense_detail_rate, 27);
        viewIdsArray.put(R.id.expense_detail_rate_title, 28);
        viewIdsArray.put(R.id.expense_detail_vertical_divider_two, 29);
        viewIdsArray.put(R.id.expense_detail_note_title, 30);
        viewIdsArray.put(R.id.expense_detail_note, 31);
        viewIdsArray.put(R.id.expense_detail_attachment_recycler_view, 32);
        viewIdsArray.put(R.id.expense_detail_progress_bar, 33);
    }

    public ExpenseDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Fills the slot array in one walk over the inflated tree. The private constructor needs
        // it both in its super call and after it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34,
                includedLayouts, viewIdsArray));
    }

    private ExpenseDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 3, which puts the invalidate-all bit at 1 << 3 = 0x8. Following
        // the include tables, slot 4 is cast to the something-went-wrong binding, slot 3 to the
        // sync-now binding and slot 2 to the toolbar binding; a cast that doesn't match its slot's
        // type throws ClassCastException.
        super(bindingComponent, root, 3
                , (RecyclerView)bindings[32]
                , (AppCompatTextView)bindings[16]
                , (LinearLayout)bindings[22]
                , (AppCompatTextView)bindings[19]
                , (AppCompatTextView)bindings[8]
                , (AppCompatTextView)bindings[14]
                , (AppCompatTextView)bindings[15]
                , (View)bindings[26]
                , (View)bindings[18]
                , (AppCompatTextView)bindings[6]
                , (NestedScrollView)bindings[5]
                , (AppCompatTextView)bindings[31]
                , (AppCompatTextView)bindings[30]
                , (ProgressBar)bindings[33]
                , (AppCompatTextView)bindings[27]
                , (AppCompatTextView)bindings[28]
                , (LayoutSomethingWentWrongBinding)bindings[4]
                , (LinearLayout)bindings[11]
                , (AppCompatTextView)bindings[12]
                , (AppCompatTextView)bindings[13]
                , (TextView)bindings[7]
                , (AppCompatTextView)bindings[10]
                , (SyncNowLayoutBinding)bindings[3]
                , (ToolbarBinding) bindings[2]
                , (AppCompatTextView)bindings[17]
                , (AppCompatTextView)bindings[20]
                , (AppCompatTextView)bindings[24]
                , (LinearLayout)bindings[23]
                , (AppCompatTextView)bindings[25]
                , (AppCompatTextView)bindings[9]
                , (View)bindings[21]
                , (View)bindings[29]
        );
        // Each include binding is registered as a child, so any rebind it requests is routed to
        // this binding and runs within its pass.
        setContainedBinding(this.headerInclude);
        setContainedBinding(this.footerInclude);
        setContainedBinding(this.navigationInclude);
        // Slots 0 and 1 are not passed to the base class, so they are taken here and their
        // inflation tags cleared.
        parentLayout = (LinearLayout) bindings[0];
        parentLayout.setTag(null);
        childLayout = (FrameLayout) bindings[1];
        childLayout.setTag(null);
        // Makes this binding retrievable from the root view.
        setRootTag(root);
        // Marks everything stale and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 replaces the initial -1. It is the only bit ever set, so a non-zero mask simply
            // means a full pass is due.
            dirtyFlags = 0x8L;
        }
        // All three children are marked stale before one requestRebind, so a single scheduled pass
        // covers them.
        navigationInclude.invalidateAll();
        footerInclude.invalidateAll();
        headerInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Children are checked in the same order as in invalidateAll, and the first pending one
        // ends the search.
        if (navigationInclude.hasPendingBindings()) {
            return true;
        }
        if (footerInclude.hasPendingBindings()) {
            return true;
        }
        if (headerInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the children run, so an invalidation that arrives mid-pass marks the
            // mask again instead of being lost.
            this.dirtyFlags = 0;
        }
        // Runs the pending work of each registered child. None of this layout's own views receive
        // bound values here.
        ViewDataBinding.executeBindingsOn(this.navigationInclude);
        ViewDataBinding.executeBindingsOn(this.footerInclude);
        ViewDataBinding.executeBindingsOn(this.headerInclude);
    }
}
