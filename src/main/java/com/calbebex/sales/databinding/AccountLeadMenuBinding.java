/*
 * Binds the account and lead menu layout to the fields of its parent class. 25 view ids map to
 * slots 1 to 25, and mapBindings fills a 26-slot array from the root. The private constructor
 * casts each slot and passes it in the parent's parameter order. The root CoordinatorLayout in
 * slot 0 goes to the parent and is read back as mainCoordinatorLayout. A dirty-flag word under the
 * instance lock records pending work: invalidateAll sets it and requests a rebind, executeBindings
 * clears it, and hasPendingBindings reports it.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.calbebex.sales.utils.searchablespinner.SearchableSpinner;

import in.calbebex.sales.R;

public class AccountLeadMenuBinding extends MainActivityBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        sIncludes = null;

        // Adding a view means adding an entry here, raising the 26 passed to mapBindings and
        // adding a matching parent parameter; otherwise the new slot is never read.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.account_lead_menu_appbar_layout, 1);
        sViewsWithIds.put(R.id.account_lead_menu_collapsing_toolbar, 2);
        sViewsWithIds.put(R.id.account_lead_menu_account_name, 3);
        sViewsWithIds.put(R.id.account_lead_menu_due_amount_title, 4);
        sViewsWithIds.put(R.id.account_lead_menu_due_amount, 5);
        sViewsWithIds.put(R.id.account_lead_menu_account_phone, 6);
        sViewsWithIds.put(R.id.account_lead_menu_account_email, 7);
        sViewsWithIds.put(R.id.account_lead_menu_lead_type_parent_layout, 8);
        sViewsWithIds.put(R.id.account_lead_menu_lead_spinner, 9);
        sViewsWithIds.put(R.id.account_lead_menu_convert_button, 10);
        sViewsWithIds.put(R.id.account_lead_menu_lead_owner_collaborators_layout, 11);
        sViewsWithIds.put(R.id.account_lead_menu_lead_owner_spinner, 12);
        sViewsWithIds.put(R.id.account_lead_menu_lead_collaborators_spinner, 13);
        sViewsWithIds.put(R.id.account_lead_menu_action_button_layout, 14);
        sViewsWithIds.put(R.id.account_lead_menu_action_location, 15);
        sViewsWithIds.put(R.id.account_lead_menu_action_edit, 16);
        sViewsWithIds.put(R.id.account_lead_menu_action_call, 17);
        sViewsWithIds.put(R.id.account_lead_menu_action_message, 18);
        sViewsWithIds.put(R.id.account_lead_menu_action_wa, 19);
        sViewsWithIds.put(R.id.account_lead_menu_toolbar, 20);
        sViewsWithIds.put(R.id.account_lead_menu_toolbar_title_textview, 21);
        sViewsWithIds.put(R.id.account_lead_menu_tab, 22);
        sViewsWithIds.put(R.id.account_lead_menu_nested_scroll_view, 23);
        sViewsWithIds.put(R.id.account_lead_menu_view_pager, 24);
        sViewsWithIds.put(R.id.account_lead_menu_add_task_fab, 25);
    }

    public AccountLeadMenuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is one more than the highest slot, 25 for the add-task button, since slot 0 is the
        // root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private AccountLeadMenuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Casts follow the parent's parameter order, so slot 7, the email view, goes first and
        // slot 0 appears near the end as the CoordinatorLayout. Slot 9 is cast to a plain Spinner,
        // slot 12 to an AppCompatSpinner and slot 13 to a SearchableSpinner, so each cast must
        // match the widget declared for that id or construction fails with ClassCastException.
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[7]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[6]
                , (HorizontalScrollView) bindings[14]
                , (AppCompatImageView) bindings[17]
                , (AppCompatImageView) bindings[16]
                , (AppCompatImageView) bindings[15]
                , (AppCompatImageView) bindings[18]
                , (AppCompatImageView) bindings[19]
                , (FloatingActionButton) bindings[25]
                , (AppBarLayout) bindings[1]
                , (CollapsingToolbarLayout) bindings[2]
                , (AppCompatButton) bindings[10]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[4]
                , (SearchableSpinner) bindings[13]
                , (LinearLayout) bindings[11]
                , (AppCompatSpinner) bindings[12]
                , (Spinner) bindings[9]
                , (LinearLayout) bindings[8]
                , (NestedScrollView) bindings[23]
                , (CoordinatorLayout) bindings[0]
                , (TabLayout) bindings[22]
                , (Toolbar) bindings[20]
                , (TextView) bindings[21]
                , (ViewPager) bindings[24]
        );
        // All bits set as a starting value; invalidateAll below overwrites it with 1 before the
        // constructor returns.
        this.mDirtyFlags = -1L;

        // mainCoordinatorLayout is the slot-0 view handed to the parent; its mapping tag is
        // cleared, and setRootTag links the root view to this binding.
        this.mainCoordinatorLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no values to push into views, executing only resets the flag, so
            // hasPendingBindings turns false afterwards.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Called outside the synchronized block, so the lock is not held while the rebind is
        // scheduled.
        this.requestRebind();
    }
}
