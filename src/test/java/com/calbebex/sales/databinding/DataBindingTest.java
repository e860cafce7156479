/*
 * Each test inflates or binds one app layout through DataBindingUtil, with Robolectric supplying
 * the Android classes and a themed inflater rebuilt before every test. It then checks that the
 * generated binding class matches the layout, that view ids sit in the expected fields, and that
 * views nest under the right root. assertInside walks parent links from a view up to a given root,
 * so a view from another tree or a detached one fails. The last test builds an Activity, so
 * setContentView binds the views it adds under the window's content frame.
 */
package com.calbebex.sales.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.calbebex.sales.R;

/**
 * Inflates layouts through DataBindingUtil, which finds each binding class through the app's own
 * DataBinderMapperImpl, and checks that the views and included bindings land in their fields.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    private LayoutInflater inflater;

    @Before
    public void setUp() {
        // The inflater's context carries R.style.Theme_Sales, so theme attributes the layouts use
        // resolve against the app theme.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Sales);
        inflater = LayoutInflater.from(context);
    }

    @Test
    public void inflateFindsViewsAndIncludedBindings() {
        // With a null parent and attachToParent false, DataBindingUtil binds the single returned
        // root directly by layout id instead of scanning children added to a parent.
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.activity_sales_report, null, false);
        // Checking the type first makes a wrong binding class fail as an assertion rather than as
        // a ClassCastException on the cast below.
        assertTrue(inflated instanceof SalesReportBinding);
        SalesReportBinding binding = (SalesReportBinding) inflated;

        assertEquals(R.id.sales_report_recycler_view, binding.recyclerView.getId());
        assertEquals(R.id.sales_report_progressbar, binding.progressBar.getId());
        assertEquals(R.id.sales_report_total_amount_text_view, binding.totalAmountText.getId());
        // totalLayout has no id check; it only has to belong to this inflated tree.
        assertInside(binding.getRoot(), binding.totalLayout);

        // The toolbar hangs off the root, the other three includes off the inner layout.
        assertTrue(binding.toolbarLayout instanceof ToolbarBindingImpl);
        assertNotNull(binding.toolbarLayout.toolbar);
        assertInside(binding.getRoot(), binding.toolbarLayout.getRoot());
        assertTrue(binding.noInternetLayout instanceof SyncNowBinding);
        assertNotNull(binding.noInternetLayout.syncNowButton);
        assertTrue(binding.emptyLayout instanceof EmptyBinding);
        // In the empty include, the include's root view is containerLayout itself, so both fields
        // must hold one object.
        assertSame(binding.emptyLayout.getRoot(), binding.emptyLayout.containerLayout);
        assertNotNull(binding.emptyLayout.emptyTextView);
        assertTrue(binding.errorLayout instanceof SomethingWentWrongBindingImpl);
        assertInside(binding.getRoot(), binding.errorLayout.emptyContainer);

        // The constructor ran the pending bindings, the included ones with it.
        assertFalse(binding.hasPendingBindings());
        // The mapping tags are cleared, and binding the root again gives the same binding.
        assertNull(binding.getRoot().getTag());
        // bind looks up ViewDataBinding.getBinding before reading the tag, so the cleared
        // (non-String) tag never reaches the check that would throw IllegalArgumentException.
        assertSame(binding, DataBindingUtil.bind(binding.getRoot()));
    }

    @Test
    public void bindFindsTheLayoutByTheTagOfItsRoot() {
        // A plain inflate creates no binding; the root keeps its layout tag, which bind below
        // reads to find the layout id.
        View row = inflater.inflate(R.layout.row_estimate_list_layout, null, false);
        // The root tag goes to each mapper's getLayoutId until one returns non-zero, and that id
        // picks EstimateBoxBinding.
        ViewDataBinding bound = DataBindingUtil.bind(row);
        assertTrue(bound instanceof EstimateBoxBinding);
        EstimateBoxBinding binding = (EstimateBoxBinding) bound;
        // The layout's outer view is both the binding root and the rootLayout field.
        assertSame(row, binding.getRoot());
        assertSame(row, binding.rootLayout);
        assertEquals(R.id.row_estimate_no, binding.titleText.getId());
        assertEquals(R.id.row_estimate_status, binding.rowEstimateStatus.getId());
        assertEquals(R.id.row_estimate_box_container, binding.rowLayout.getId());
    }

    @Test
    public void mapperOnlyLayoutGetsItsBindingAndInclude() {
        // The generic return type is inferred from the assignment, so a mismatched binding class
        // would throw ClassCastException here rather than fail an assertion.
        FragmentMyActivityBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_activity, null, false);
        assertEquals(R.id.my_activity_recycler_view, binding.itemList.getId());
        assertEquals(R.id.my_activity_swipe_refresh_layout, binding.refreshLayout.getId());
        assertEquals(R.id.my_activity_add_new_button, binding.addButton.getId());
        assertNotNull(binding.loadingInclude);
        assertInside(binding.getRoot(), binding.loadingInclude.containerLayout);
    }

    @Test
    public void setContentViewBindsTheActivityLayoutAndRunsItsBindings() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // The theme is set after create but before setContentView, so the inflated layout picks it
        // up.
        activity.setTheme(R.style.Theme_Sales);
        // setContentView inflates into the android.R.id.content frame, and the binding is made
        // from the one child that inflation added there.
        SyncProgressBinding binding = DataBindingUtil.setContentView(activity, R.layout.activity_sync);
        assertNotNull(binding);
        // The decor view is the top of the window's tree, so the binding root must be attached to
        // this activity's window.
        assertInside(activity.getWindow().getDecorView(), binding.getRoot());
        // executeBindings sets this text from a string resource when the binding is created.
        assertEquals(activity.getString(R.string.string_sync_view_error_log),
                binding.countText.getText().toString());

        // The assertion after this only holds if the rebind that invalidateAll requests has
        // already run when it is checked.
        binding.invalidateAll();
        assertFalse(binding.hasPendingBindings());
    }

    /**
     * If view is root itself the loop does not run and the check passes; otherwise each step moves
     * one parent up until it meets root by identity.
     */
    private static void assertInside(View root, View view) {
        assertNotNull(view);
        View current = view;
        while (current != root) {
            ViewParent parent = current.getParent();
            // A parent that is null or not a View (the top of a window tree) means root was never
            // met, so the view lies outside it.
            assertTrue(view + " is not inside " + root, parent instanceof View);
            current = (View) parent;
        }
    }
}
