/*
 * Builds the binding for a collapsing-toolbar screen with one included layout. The public
 * constructor has mapBindings fill 23 slots, and the private one casts them into HomeBaseBinding's
 * constructor, registers appBarContent as a contained child and marks everything dirty. Every
 * state method then pairs this binding's own dirty bit with that child: invalidateAll invalidates
 * both, hasPendingBindings checks both, and executeBindings clears its own bit before running the
 * child's pending work. No variables are bound here, so executeBindings itself updates no view of
 * this screen.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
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

/**
 * Binding for the deal details screen: 22 views plus one contained SyncNowLayoutBinding, all looked
 * up once in the constructor.
 */
public class DealDetailsBinding extends HomeBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // Sized to the 23 binding slots; setIncludes records that the root at slot 0 holds one
        // include tagged layout_sync_now_view, whose binding goes into slot 1 and is inflated from
        // R.layout.layout_sync_now_view.
        includes = new ViewDataBinding.IncludedLayouts(23);
        includes.setIncludes(
                0, new String[]{"layout_sync_now_view"},
                new int[]{1},
                new int[]{R.layout.layout_sync_now_view});
        // Slot 0 is the root and slot 1 the include, so the id lookups start at 2; 2 + 21 ids
        // gives the 23 slots that must match the count given to mapBindings.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.deal_details_appbar_layout, 2);
        viewIds.put(R.id.deal_details_collapsing_toolbar, 3);
        viewIds.put(R.id.deal_details_deal_relative_layout, 4);
        viewIds.put(R.id.deal_details_convert_to_order_button, 5);
        viewIds.put(R.id.deal_details_deal_info_layout, 6);
        viewIds.put(R.id.deal_details_deal_id, 7);
        viewIds.put(R.id.deal_deal_detail_deal_owner, 8);
        viewIds.put(R.id.deal_details_pipeline_spinner_layout, 9);
        viewIds.put(R.id.deal_details_pipeline_spinner, 10);
        viewIds.put(R.id.deal_details_pipeline_stage_spinner, 11);
        viewIds.put(R.id.deal_details_pipeline_view, 12);
        viewIds.put(R.id.deal_details_expected_closing_date_text_view, 13);
        viewIds.put(R.id.deal_details_owner_collaborators_layout, 14);
        viewIds.put(R.id.deal_details_owner_spinner, 15);
        viewIds.put(R.id.deal_details_collaborators_spinner, 16);
        viewIds.put(R.id.deal_details_menu_toolbar, 17);
        viewIds.put(R.id.deal_details_toolbar_title_textview, 18);
        viewIds.put(R.id.deal_details_tab, 19);
        viewIds.put(R.id.deal_details_nested_scroll_view, 20);
        viewIds.put(R.id.deal_details_view_pager, 21);
        viewIds.put(R.id.deal_details_add_task_fab, 22);
    }

    /**
     * Holds every bit set until the constructor's invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1L;

    public DealDetailsBinding(@NonNull DataBindingComponent bindingComponent,
                              @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, includes, viewIds));
    }

    private DealDetailsBinding(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // The 1 is the local field count and covers the one included binding, so the
        // invalidate-all bit in mDirtyFlags sits at position 1, value 2. Arguments follow the
        // superclass parameter order rather than slot order, so each cast must match both the
        // inflated view and that parameter.
        super(bindingComponent, root, 1
                // deal_deal_detail_deal_owner
                , (TextView) bindings[8]
                // deal_details_add_task_fab
                , (FloatingActionButton) bindings[22]
                // deal_details_appbar_layout
                , (AppBarLayout) bindings[2]
                // deal_details_collaborators_spinner
                , (SearchableSpinner) bindings[16]
                // deal_details_collapsing_toolbar
                , (CollapsingToolbarLayout) bindings[3]
                // deal_details_convert_to_order_button
                , (AppCompatButton) bindings[5]
                // deal_details_deal_id
                , (TextView) bindings[7]
                // deal_details_deal_info_layout
                , (LinearLayout) bindings[6]
                // deal_details_deal_relative_layout
                , (RelativeLayout) bindings[4]
                // deal_details_expected_closing_date_text_view
                , (TextView) bindings[13]
                // deal_details_menu_toolbar
                , (Toolbar) bindings[17]
                // deal_details_nested_scroll_view
                , (NestedScrollView) bindings[20]
                // deal_details_owner_collaborators_layout
                , (LinearLayout) bindings[14]
                // deal_details_owner_spinner
                , (AppCompatSpinner) bindings[15]
                // root view
                , (CoordinatorLayout) bindings[0]
                // deal_details_pipeline_spinner
                , (Spinner) bindings[10]
                // deal_details_pipeline_spinner_layout
                , (LinearLayout) bindings[9]
                // deal_details_pipeline_stage_spinner
                , (Spinner) bindings[11]
                // deal_details_pipeline_view
                , (LinearLayout) bindings[12]
                // deal_details_tab
                , (TabLayout) bindings[19]
                // deal_details_toolbar_title_textview
                , (TextView) bindings[18]
                // deal_details_view_pager
                , (ViewPager) bindings[21]
                // layout_sync_now_view
                , (SyncNowLayoutBinding) bindings[1]
        );
        this.scrollView.setTag(null);
        // Makes appBarContent report to this binding, so a rebind the child requests is scheduled
        // through this one rather than on its own.
        setContainedBinding(this.appBarContent);
        // Tags the root so this binding can later be found from its view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        // The child is invalidated here too, because executeBindings only runs work the child
        // already has pending and never marks it dirty.
        appBarContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent can still have a dirty child, so the child is checked after the own flag.
        if (appBarContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Own flags are cleared before the child runs, so a change made while the child binds sets
        // them again instead of being lost.
        executeBindingsOn(appBarContent);
    }

}
