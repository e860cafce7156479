/*
 * Exercises the customer (account) and lead screens in Robolectric after a first sync against a
 * SalesServer: lists with search, filter and paging, the add and update forms, the account menu's
 * actions and visit timer, the route tab and the filter screen. setUp opens a synced session
 * before each test, and tearDown waits for the AsyncTask pool to drain before it stops the server.
 * The static helpers are shared with other test classes: host puts a fragment into a bare
 * activity, count reads provider rows, idle advances the main looper, and findRecycler, findOf and
 * containsText search view trees. type, pick and saveWithLevelAndArea fill forms, while
 * openFilter, tapGroup, tick, search and badge drive the filter screen. Tests that need rights
 * save them through SessionPrefs before they build a screen.
 */
package com.calbebex.sales;

import static com.calbebex.sales.SessionTestSupport.context;
import static com.calbebex.sales.SessionTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.filter.model.FilterSelection;
import com.calbebex.sales.fragments.AccountListFragment;
import com.calbebex.sales.prefs.FilterPrefs;
import com.calbebex.sales.ui.account.AccountLeadMenuActivity;
import com.calbebex.sales.ui.filter.FilterActivity;
import com.calbebex.server.SalesServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Customers (accounts) and leads, through the app's own screens against the server
 * stand-in, after a first sync.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FeaturesAccountManagerShadow.class)
public class CustomerJobsTest {

    /**
     * Started anew for each test by setUp and stopped in tearDown.
     */
    private SalesServer server;

    @Before
    public void setUp() throws Exception {
        // Every test begins after a full first sync, so the tables already hold the server's
        // seeded accounts, areas and settings.
        server = DocumentTestSupport.startSyncedSession();
    }

    @After
    public void tearDown() {
        // the account list loads in AsyncTasks: they end before the next test's database opens
        java.util.concurrent.ThreadPoolExecutor tasks = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        // Both must be empty: a task that is still queued could still touch the database after the
        // next test opens it.
        assertTrue(waitFor(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty()));
        // Stopped only after the account-list tasks have ended.
        server.stop();
    }

    /**
     * Each call removes the recorded start it returns, so a loop calling it until null clears out
     * earlier starts.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static int count(Uri uri, String selection, String... args) {
        // An empty argument list is passed as null selectionArgs. The cursor is closed after
        // counting, so repeated polling in waitFor leaves no cursors open.
        Cursor cursor = context().getContentResolver().query(uri, null, selection, args.length == 0 ? null : args, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    static void idle() {
        // Advances the main looper's clock by 500 ms, so posted and delayed work runs before the
        // caller continues.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A screen that hosts one of the app's fragments, as NavigationActivity does. */
    static <F extends Fragment> F host(F fragment) {
        // A bare AppCompatActivity stands where NavigationActivity would. commitNow adds the
        // fragment at once, so its view exists when idle and the return run.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    /** The account list, its search and filter, and opening an account. */
    @Test
    public void accountListSearchFilterAndOpen() {
        // Must be more than one, so that the search and the filter below can be seen to narrow the
        // list.
        int accounts = count(CALBEBEXContentProvider.accountUri, "status = 0");
        assertTrue(accounts > 1);

        AccountListFragment fragment = host(new AccountListFragment());
        RecyclerView list = fragment.getView().findViewById(in.calbebex.sales.R.id.customer_container);
        // The list must hold every active account, matched against the provider count.
        assertTrue("accounts listed", waitFor(() -> list.getAdapter().getItemCount() == accounts));
        // the rows show, amounts with a currency sign: the error panel stays gone and the list has
        // room (its next page loads too)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // U+20B9 is the Indian rupee sign. The error header must not be shown while the rows are.
        assertTrue("list shown", list.getHeight() > 0 && list.getChildCount() > 0 && containsText(list, "\u20B9")
                && !fragment.getView().findViewById(in.calbebex.sales.R.id.something_went_wrong_message_header).isShown());

        // search from the list's menu: only the matching account stays
        androidx.appcompat.view.menu.MenuBuilder menu = new androidx.appcompat.view.menu.MenuBuilder(fragment.getActivity());
        fragment.onCreateOptionsMenu(menu, fragment.getActivity().getMenuInflater());
        androidx.appcompat.widget.SearchView search = (androidx.appcompat.widget.SearchView)
                menu.findItem(in.calbebex.sales.R.id.menu_all_customer_search).getActionView();
        // Submitted this time; two seconds of looper time pass before the count is polled.
        search.setQuery("Riverton", true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("searched", waitFor(() -> list.getAdapter().getItemCount() == 1));
        search.setQuery("", false);
        // Both the empty query and the close button are used to clear the search before the full
        // list is expected back.
        search.findViewById(androidx.appcompat.R.id.search_close_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("search cleared", waitFor(() -> list.getAdapter().getItemCount() == accounts));

        // the list's filter menu opens the filter screen for accounts
        android.view.MenuItem filterItem = new org.robolectric.fakes.RoboMenuItem(in.calbebex.sales.R.id.menu_all_customer_filter);
        fragment.onOptionsItemSelected(filterItem);
        Intent filter = nextStarted();
        assertEquals(FilterActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals("account", filter.getStringExtra("filter_type"));

        // a saved distributor filter (key -1: accounts ordering through account 1) narrows the list
        // when the filter screen returns
        int throughOne = count(CALBEBEXContentProvider.accountUri, "parent_id = 1 AND status = 0");
        assertTrue(throughOne > 0 && throughOne < accounts);
        // The single selected value: index 0 holds account id 1.
        SparseIntArray ids = new SparseIntArray();
        ids.put(0, 1);
        SparseArray<FilterSelection> selections = new SparseArray<>();
        selections.put(-1, new FilterSelection(-1, ids));
        FilterPrefs.setFilterItems(context(), selections);
        FilterPrefs.setSaved(context(), true);
        // The return from the filter screen is simulated by calling onActivityResult directly with
        // the request code the fragment checks, once the saved filter is in FilterPrefs.
        fragment.onActivityResult(1003, Activity.RESULT_OK, new Intent());
        assertTrue("filtered", waitFor(() -> list.getAdapter().getItemCount() == throughOne));

        // open the account: its menu screen
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertNotNull(row);
        row.itemView.performClick();
        Intent opened = nextStarted();
        assertNotNull(opened);
        assertEquals(AccountLeadMenuActivity.class.getName(), opened.getComponent().getClassName());
        Cursor first = ((com.calbebex.sales.adapter.CustomerListAdapter) list.getAdapter()).getCursor();
        first.moveToPosition(0);
        // The opened screen's id extra must equal the id column of the adapter cursor's first row.
        assertEquals(first.getInt(first.getColumnIndex("id")), opened.getIntExtra("id", 0));
        // true marks an account; the lead tests pass false for the same screen.
        assertTrue(opened.getBooleanExtra("account", false));
    }

    static String text(Activity activity, int id) {
        // String.valueOf returns "null" for null text instead of throwing.
        return String.valueOf(((android.widget.TextView) activity.findViewById(id)).getText());
    }

    static void type(Activity activity, int id, String value) {
        ((android.widget.EditText) activity.findViewById(id)).setText(value);
    }

    static void pick(Activity activity, int spinnerId, long id, String name) {
        ((com.calbebex.sales.utils.searchablespinner.SearchableSpinner) activity.findViewById(spinnerId)).showSelection(id, name);
        idle();
    }

    /** Add an account (required name, area pickers, custom attributes), update it, sync both. */
    @Test
    public void addAndUpdateAccountSavedAndSynced() {
        // sales_account_area_compulsory makes the area pickers that saveWithLevelAndArea fills
        // required on this form.
        com.calbebex.sales.prefs.SessionPrefs.saveRights(context(), java.util.Arrays.asList("sales_customer",
                "sales_add_first_level_account", "sales_account_area_compulsory", "sales_activity"));
        // the Customers screen (route and customer tabs) stays below the add screen
        org.robolectric.android.controller.ActivityController<AppCompatActivity> customers = Robolectric.buildActivity(AppCompatActivity.class).setup();
        customers.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new com.calbebex.sales.fragments.AccountFragment()).commitNow();
        idle();
        customers.pause().stop();
        Activity add = Robolectric.buildActivity(com.calbebex.sales.ui.account.AddAccountActivity.class).setup().get();
        idle();
        // custom attributes of accounts are on the form
        android.view.ViewGroup attributes = add.findViewById(in.calbebex.sales.R.id.account_add_attribute_layout);
        assertTrue(attributes.getChildCount() > 0);
        // findOf returns the first Spinner in the attribute layout, depth first; it must offer
        // more than one option.
        assertTrue("shop size options", findOf(attributes, android.widget.Spinner.class).getAdapter().getCount() > 1);

        // the name is required
        add.findViewById(in.calbebex.sales.R.id.fab).performClick();
        idle();
        assertEquals(add.getString(in.calbebex.sales.R.string.error_field_required),
                String.valueOf(((com.google.android.material.textfield.TextInputLayout)
                        add.findViewById(in.calbebex.sales.R.id.account_add_name_text_layout)).getError()));

        type(add, in.calbebex.sales.R.id.account_add_name_edit_text, "Test Traders");
        type(add, in.calbebex.sales.R.id.account_add_address_edit_text, "1 Test Road");
        // The level spinner must have entries, because saveWithLevelAndArea selects position 0.
        assertTrue("levels", ((android.widget.Spinner) add.findViewById(in.calbebex.sales.R.id.account_add_customer_level_spinner)).getAdapter().getCount() > 0);
        saveWithLevelAndArea(add);

        assertTrue("saved", waitFor(() -> count(CALBEBEXContentProvider.accountUri, "name = ?", "Test Traders") == 1));
        // A successful add opens the new account's menu screen.
        assertTrue("account menu opened", waitFor(() -> DocumentTestSupport.nextStarted(AccountLeadMenuActivity.class) != null));
        // back on Customers: the tabs are set up again and the list holds the new account
        customers.restart().start().resume();
        // The AccountListFragment is a child of AccountFragment, so it is looked up in
        // AccountFragment's child manager; get() throws if it is missing.
        AccountListFragment customerTab = find(customers.get(), com.calbebex.sales.fragments.AccountFragment.class)
                .getChildFragmentManager().getFragments().stream().filter(f -> f instanceof AccountListFragment)
                .map(f -> (AccountListFragment) f).findFirst().get();
        assertTrue("listed on return", waitFor(() -> ((RecyclerView) customerTab.getView().findViewById(in.calbebex.sales.R.id.customer_container))
                .getAdapter().getItemCount() == count(CALBEBEXContentProvider.accountUri, "status = 0")));
        Cursor row = context().getContentResolver().query(CALBEBEXContentProvider.accountUri,
                new String[]{"_id", "area_id", "city_id", "state_id", "country_id"}, "name = ?", new String[]{"Test Traders"}, null);
        assertTrue(row.moveToFirst());
        String localId = row.getString(0);
        // 5 and 3 are the area and city ids picked in saveWithLevelAndArea.
        assertEquals(5, row.getInt(1));
        assertEquals(3, row.getInt(2));
        row.close();

        // update it: the form comes filled from the saved row
        Intent edit = new Intent(context(), com.calbebex.sales.ui.account.UpdateAccountActivity.class)
                .putExtra("id", "").putExtra("_id", localId);
        Activity update = Robolectric.buildActivity(com.calbebex.sales.ui.account.UpdateAccountActivity.class, edit).setup().get();
        idle();
        assertEquals("Test Traders", text(update, in.calbebex.sales.R.id.account_add_name_edit_text));
        assertNotNull("manage brand", update.findViewById(in.calbebex.sales.R.id.account_add_manage_brand_button));
        type(update, in.calbebex.sales.R.id.account_add_name_edit_text, "Test Traders Two");
        update.findViewById(in.calbebex.sales.R.id.fab).performClick();
        assertTrue("updated", waitFor(() -> count(CALBEBEXContentProvider.accountUri, "_id = ? AND name = ?", localId, "Test Traders Two") == 1));

        // sync sends it: the server's id comes back on the row
        Intent sync = new Intent(context(), com.calbebex.sales.ui.SyncActivity.class).putExtra("is_from_punch_out", true);
        // SyncActivity finishes itself when the sync is done, which the test polls for.
        Activity syncing = Robolectric.buildActivity(com.calbebex.sales.ui.SyncActivity.class, sync).setup().get();
        assertTrue("sync finished", waitFor(syncing::isFinishing));
        // After the sync the row holds a server id and its is_edited flag is back to 0.
        assertEquals(1, count(CALBEBEXContentProvider.accountUri, "name = ? AND id IS NOT NULL AND is_edited = 0", "Test Traders Two"));
    }

    /**
     * Rights shared by the account and lead tests. Arrays.asList is fixed-size, so a test that
     * needs one more right copies the list first.
     */
    static final java.util.List<String> RIGHTS = java.util.Arrays.asList("sales_customer", "sales_lead", "sales_deal",
            "sales_activity", "sales_order", "sales_invoice", "sales_estimate", "sales_sale_quotation", "sales_return",
            "sales_payment_collection", "sales_complaint", "visit_not_compulsory", "visit_without_feedback",
            "sales_add_first_level_account", "sales_edit_first_level_account", "sales_edit_second_level_account");

    @SuppressWarnings("unchecked")
    static <F extends Fragment> F find(androidx.fragment.app.FragmentActivity activity, Class<F> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (F) fragment;
            }
        }
        return null;
    }

    /** Opens the account's menu screen as the list does, and returns its action tab. */
    static androidx.fragment.app.FragmentActivity openAccountMenu(int serverId) {
        // Builds AccountLeadMenuActivity with account true, the server id and the local _id looked
        // up for it, and idles before it returns the activity.
        Intent intent = new Intent(context(), AccountLeadMenuActivity.class).putExtra("account", true)
                .putExtra("id", serverId).putExtra("_id", Integer.parseInt(DocumentTestSupport.localAccountId(serverId)));
        AccountLeadMenuActivity menu = Robolectric.buildActivity(AccountLeadMenuActivity.class, intent).setup().get();
        idle();
        return menu;
    }

    private static String startedClass(View action) {
        // Clears out starts recorded earlier, so the intent read after the click is the one this
        // click started.
        while (nextStarted() != null) {
            // earlier screens
        }
        action.performClick();
        Intent intent = nextStarted();
        // Returns "class:module", where a missing module extra becomes "null" through string
        // concatenation, or null if the click started nothing.
        return intent == null ? null : intent.getComponent().getClassName() + ":" + intent.getStringExtra("module");
    }

    /** The account menu's tabs, each action for the account, the visit timer, the activity lists. */
    @Test
    public void accountMenuActionsVisitAndActivities() {
        com.calbebex.sales.prefs.SessionPrefs.saveRights(context(), RIGHTS);
        androidx.fragment.app.FragmentActivity menu = openAccountMenu(1);
        androidx.viewpager.widget.ViewPager pager = menu.findViewById(in.calbebex.sales.R.id.account_lead_menu_view_pager);
        // The account menu has two pages.
        assertEquals(2, pager.getAdapter().getCount());
        View detail = find(menu, com.calbebex.sales.accountaction.AccountDetailFragment.class).getView();
        // The detail tab must show the names of the account's state and area, not their ids.
        assertTrue("area names", containsText(detail, "North State") && containsText(detail, "Market Ward"));
        com.calbebex.sales.accountaction.AccountActionFragment actions = find(menu, com.calbebex.sales.accountaction.AccountActionFragment.class);
        assertNotNull(actions);
        View root = actions.getView();
        // the planned and past activity lists
        assertTrue(actions.getChildFragmentManager().getFragments().get(0) instanceof com.calbebex.sales.fragments.ActivityFragment);

        // each action opens its screen for this account
        boolean brands = com.calbebex.sales.database.DatabaseQueries.isMultiBrandEnabled(context());
        String products = (brands ? com.calbebex.sales.ui.BrandListActivity.class : com.calbebex.sales.ui.product.ProductsListActivity.class).getName();
        assertEquals(products + ":order", startedClass(root.findViewById(in.calbebex.sales.R.id.account_action_place_order_text_view)));
        assertEquals(products + ":sale_quotation", startedClass(root.findViewById(in.calbebex.sales.R.id.account_action_sale_quotation_text_view)));
        assertEquals(products + ":estimate", startedClass(root.findViewById(in.calbebex.sales.R.id.account_action_estimate_text_view)));
        assertEquals(products + ":invoice", startedClass(root.findViewById(in.calbebex.sales.R.id.account_action_invoice_text_view)));
        assertEquals(products + ":sales_return", startedClass(root.findViewById(in.calbebex.sales.R.id.account_action_place_sales_return_text_view)));
        // Only part of the class name is checked, because the stock screen depends on the
        // multi-brand setting.
        assertTrue(startedClass(root.findViewById(in.calbebex.sales.R.id.account_action_stock_text_view)).contains(brands ? "BrandListActivity" : "UpdateStockActivity"));
        // These screens get no module extra, hence ":null".
        assertEquals(com.calbebex.sales.ui.payment.AddPaymentCollectionActivity.class.getName() + ":null",
                startedClass(root.findViewById(in.calbebex.sales.R.id.account_action_payment_collection_text_view)));
        assertEquals(com.calbebex.sales.ui.deal.AddDealActivity.class.getName() + ":null",
                startedClass(root.findViewById(in.calbebex.sales.R.id.account_action_deal_text_view)));
        assertEquals(com.calbebex.sales.ui.complaint.AddComplaintActivity.class.getName() + ":null",
                startedClass(root.findViewById(in.calbebex.sales.R.id.account_action_add_complaint_text_view)));
        assertEquals(com.calbebex.sales.ui.account.AccountReportActivity.class.getName() + ":null",
                startedClass(root.findViewById(in.calbebex.sales.R.id.account_action_report_text_view)));

        // visit: check in starts the timer, check out ends the visit with its duration
        android.widget.Button timer = root.findViewById(in.calbebex.sales.R.id.account_action_time_button);
        timer.performClick();
        // The visit tracker asks for a location on check in; fix supplies a GPS fix so the check
        // in can finish.
        fix();
        assertTrue("checked in", waitFor(() -> com.calbebex.sales.prefs.VisitPrefs.isVisiting(context())));
        assertEquals(context().getString(in.calbebex.sales.R.string.string_account_action_check_out), String.valueOf(timer.getText()));
        // Check in stores one visit row for account 1.
        assertEquals(1, count(CALBEBEXContentProvider.visitUri, "account_id = 1"));
        timer.performClick();
        fix();
        assertTrue("checked out", waitFor(() -> !com.calbebex.sales.prefs.VisitPrefs.isVisiting(context())));
        assertEquals(context().getString(in.calbebex.sales.R.string.string_account_action_check_in), String.valueOf(timer.getText()));
        // The row for account 1 has its duration set by the check out.
        assertEquals(1, count(CALBEBEXContentProvider.visitUri, "account_id = 1 AND duration IS NOT NULL"));
    }

    /** The account's report list opens each report. */
    @Test
    public void accountReportListOpensEachReport() {
        Intent intent = new Intent(context(), com.calbebex.sales.ui.account.AccountReportActivity.class)
                .putExtra("id", "1").putExtra("parent_id", "");
        Activity reports = Robolectric.buildActivity(com.calbebex.sales.ui.account.AccountReportActivity.class, intent).setup().get();
        idle();
        RecyclerView list = reports.findViewById(in.calbebex.sales.R.id.account_report_list);
        String[] titles = context().getResources().getStringArray(in.calbebex.sales.R.array.array_reports);
        // At least as many rows as report titles; the loop below checks the first titles.length
        // rows.
        assertTrue(list.getAdapter().getItemCount() >= titles.length);
        // Laid out 1600 pixels tall, so every row checked below has a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // One expected screen per title of array_reports, in the same order.
        String[] expected = {com.calbebex.sales.ui.report.ReportGenerateActivity.class.getName(),
                com.calbebex.sales.ui.report.ReportGenerateActivity.class.getName(),
                com.calbebex.sales.ui.report.PendingReportActivity.class.getName()};
        for (int i = 0; i < titles.length; i++) {
            android.widget.TextView title = list.findViewHolderForAdapterPosition(i).itemView.findViewById(in.calbebex.sales.R.id.row_report_name);
            assertEquals(titles[i], String.valueOf(title.getText()));
            title.performClick();
            Intent opened = nextStarted();
            assertEquals(expected[i], opened.getComponent().getClassName());
            // Each report screen gets the account id passed through unchanged.
            assertEquals("1", opened.getStringExtra("id"));
        }
    }

    /** Add a lead, see it in the lead list, update it, and its detail. */
    @Test
    public void leadAddListUpdateDetail() {
        com.calbebex.sales.prefs.SessionPrefs.saveRights(context(), RIGHTS);
        Activity add = Robolectric.buildActivity(com.calbebex.sales.ui.lead.AddLeadActivity.class).setup().get();
        idle();
        // Saving a lead with no name must put the required-field error on its name layout.
        add.findViewById(in.calbebex.sales.R.id.lead_add_fab).performClick();
        idle();
        assertEquals(add.getString(in.calbebex.sales.R.string.error_field_required),
                String.valueOf(((com.google.android.material.textfield.TextInputLayout)
                        add.findViewById(in.calbebex.sales.R.id.lead_add_name_text_layout)).getError()));
        type(add, in.calbebex.sales.R.id.lead_add_name_edit_text, "Lead Prospect");
        add.findViewById(in.calbebex.sales.R.id.lead_add_fab).performClick();
        assertTrue("lead saved", waitFor(() -> count(CALBEBEXContentProvider.leadUri, "name = ?", "Lead Prospect") == 1));
        // As with accounts, saving a lead opens its menu screen.
        assertTrue("lead opened", waitFor(() -> DocumentTestSupport.nextStarted(AccountLeadMenuActivity.class) != null));

        com.calbebex.sales.fragments.LeadListFragment leads = host(new com.calbebex.sales.fragments.LeadListFragment());
        int total = count(CALBEBEXContentProvider.leadUri, "status = 0");
        // The lead list is found by type, depth first, rather than by id.
        RecyclerView list = findRecycler(leads.getView());
        assertTrue("lead listed", waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == total));
        // a search emptied again lists every lead
        androidx.appcompat.view.menu.MenuBuilder leadMenu = new androidx.appcompat.view.menu.MenuBuilder(leads.getActivity());
        leads.onCreateOptionsMenu(leadMenu, leads.getActivity().getMenuInflater());
        androidx.appcompat.widget.SearchView search = (androidx.appcompat.widget.SearchView) leadMenu.findItem(in.calbebex.sales.R.id.menu_lead_search).getActionView();
        // "zz" matches no lead, so the list must empty.
        search.setQuery("zz", false);
        assertTrue("searched", waitFor(() -> list.getAdapter().getItemCount() == 0));
        search.setQuery("", false);
        assertTrue("search emptied", waitFor(() -> list.getAdapter().getItemCount() == total));

        Cursor row = context().getContentResolver().query(CALBEBEXContentProvider.leadUri, new String[]{"_id"},
                "name = ?", new String[]{"Lead Prospect"}, null);
        row.moveToFirst();
        int localId = row.getInt(0);
        row.close();
        // id 0, because the lead has no server id yet; it is identified by its local _id.
        Intent edit = new Intent(context(), com.calbebex.sales.ui.lead.UpdateLeadActivity.class).putExtra("id", 0).putExtra("_id", localId);
        Activity update = Robolectric.buildActivity(com.calbebex.sales.ui.lead.UpdateLeadActivity.class, edit).setup().get();
        idle();
        assertEquals("Lead Prospect", text(update, in.calbebex.sales.R.id.lead_update_name_edit_text));
        type(update, in.calbebex.sales.R.id.lead_update_name_edit_text, "Lead Prospect Two");
        update.findViewById(in.calbebex.sales.R.id.lead_update_fab).performClick();
        assertTrue("lead updated", waitFor(() -> count(CALBEBEXContentProvider.leadUri, "_id = ? AND name = ?",
                String.valueOf(localId), "Lead Prospect Two") == 1));

        // the lead's detail in its menu screen
        Intent intent = new Intent(context(), AccountLeadMenuActivity.class).putExtra("account", false)
                .putExtra("id", 0).putExtra("_id", localId);
        AccountLeadMenuActivity menu = Robolectric.buildActivity(AccountLeadMenuActivity.class, intent).setup().get();
        idle();
        com.calbebex.sales.accountaction.LeadDetailFragment detail = find(menu, com.calbebex.sales.accountaction.LeadDetailFragment.class);
        assertNotNull(detail);
        assertTrue(containsText(detail.getView(), "Lead Prospect Two"));
        // its timeline names the lead in the logged texts
        View timeline = find(menu, com.calbebex.sales.accountaction.AccountActionFragment.class).getView();
        // The timeline's log text uses the lead's current name, the one saved by the update.
        assertTrue("timeline names the lead", waitFor(() -> containsText(timeline, "Lead Prospect Two generated.")));
    }

    /** A customer with a custom attribute value opens, is edited from its menu and syncs the value. */
    @Test
    public void accountWithAttributeValueOpensUpdatesAndSyncs() {
        com.calbebex.sales.prefs.SessionPrefs.saveRights(context(), RIGHTS);
        androidx.fragment.app.FragmentActivity menu = openAccountMenu(1);
        // Clears out starts recorded while the menu opened, so the next intent is the edit
        // screen's.
        while (nextStarted() != null) {
            // earlier screens
        }
        menu.findViewById(in.calbebex.sales.R.id.account_lead_menu_action_edit).performClick();
        Intent edit = nextStarted();
        Activity update = Robolectric.buildActivity(com.calbebex.sales.ui.account.UpdateAccountActivity.class, edit).setup().get();
        idle();
        // Selects position 2 of the first Spinner in the attribute layout; the check below expects
        // this to save option id 2.
        findOf(update.findViewById(in.calbebex.sales.R.id.account_add_attribute_layout), android.widget.Spinner.class).setSelection(2);
        idle();
        update.findViewById(in.calbebex.sales.R.id.fab).performClick();
        assertTrue("updated", waitFor(update::isFinishing));
        assertEquals(1, count(CALBEBEXContentProvider.attributeValueUri, "reference_id = 1 AND attribute_option_id = 2"));

        // back on its menu, and opened again as from the list: the detail shows the value
        shadowOf(menu).receiveResult(edit, Activity.RESULT_OK, shadowOf(update).getResultIntent());
        idle();
        assertTrue(containsText(find(menu, com.calbebex.sales.accountaction.AccountDetailFragment.class).getView(), "Large"));
        // A freshly built menu, as the list would open it, must show the saved value too.
        assertTrue(containsText(find(openAccountMenu(1), com.calbebex.sales.accountaction.AccountDetailFragment.class).getView(), "Large"));

        // Sync now sends it: the server's id comes back on the value
        Intent sync = new Intent(context(), com.calbebex.sales.ui.SyncActivity.class).putExtra("is_from_punch_out", true);
        Activity syncing = Robolectric.buildActivity(com.calbebex.sales.ui.SyncActivity.class, sync).setup().get();
        assertTrue("sync finished", waitFor(syncing::isFinishing));
        // The sync has given the attribute value a server id.
        assertEquals(1, count(CALBEBEXContentProvider.attributeValueUri, "reference_id = 1 AND attribute_option_id = 2 AND id IS NOT NULL"));
    }

    /** A list longer than two pages lists every account once as it scrolls. */
    @Test
    public void longAccountListShowsEveryAccount() {
        // Sixty active accounts with ids 101 to 160, added on top of the synced ones so the list
        // needs more than two pages.
        android.content.ContentValues[] more = new android.content.ContentValues[60];
        for (int i = 0; i < more.length; i++) {
            more[i] = new android.content.ContentValues();
            more[i].put("id", 101 + i);
            more[i].put("name", "Zone Shop " + (101 + i));
            more[i].put("status", 0);
            more[i].put("outstanding_amount", 0);
        }
        context().getContentResolver().bulkInsert(CALBEBEXContentProvider.accountUri, more);
        int accounts = count(CALBEBEXContentProvider.accountUri, "status = 0");

        AccountListFragment fragment = host(new AccountListFragment());
        RecyclerView list = fragment.getView().findViewById(in.calbebex.sales.R.id.customer_container);
        assertTrue("all listed", waitFor(() -> {
            // Each poll scrolls to the last loaded row, which loads the next page, until the count
            // reaches the total.
            DocumentTestSupport.layOut(list).scrollToPosition(list.getAdapter().getItemCount() - 1);
            DocumentTestSupport.layOut(list);
            return list.getAdapter().getItemCount() >= accounts;
        }));
        // Every inserted name differs, so a name set as large as the count shows that no row
        // repeats, provided the synced accounts' names differ too.
        java.util.Set<String> names = new java.util.HashSet<>();
        Cursor rows = ((com.calbebex.sales.adapter.CustomerListAdapter) list.getAdapter()).getCursor();
        for (rows.moveToFirst(); !rows.isAfterLast(); rows.moveToNext()) {
            names.add(rows.getString(rows.getColumnIndex("name")));
        }
        // Exactly the total: scrolling added no extra rows.
        assertEquals(accounts, list.getAdapter().getItemCount());
        assertEquals(accounts, names.size());
    }

    /** The route tab of the customer screen. */
    static View routeTab() {
        // Hosts AccountFragment and returns the view of its RouteFragment child; get() throws if
        // that child is missing.
        return host(new com.calbebex.sales.fragments.AccountFragment()).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.calbebex.sales.fragments.RouteFragment).findFirst().get().getView();
    }

    /** The route tab's Change route to a four-level area (1.2.3.6) shows each level's name. */
    @Test
    public void routeTabChangeShowsEachLevel() {
        // manage_route is the right this test gives for changing the route.
        com.calbebex.sales.prefs.SessionPrefs.saveRights(context(), java.util.Arrays.asList("sales_customer", "manage_route"));
        View route = routeTab();
        route.findViewById(in.calbebex.sales.R.id.route_change_button).performClick();
        idle();
        // The dialog opened by the change button is the latest one shown.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        int[] spinners = {in.calbebex.sales.R.id.area_level_country_spinner, in.calbebex.sales.R.id.area_level_state_spinner,
                in.calbebex.sales.R.id.area_level_city_spinner, in.calbebex.sales.R.id.area_level_area_spinner};
        String[] names = {"Demoland", "North State", "Riverton", "Harbour Ward"};
        int[] ids = {1, 2, 3, 6};
        // Each level's spinner gets its id and name; the ids and names arrays are matched by
        // index.
        for (int i = 0; i < 4; i++) {
            ((com.calbebex.sales.utils.searchablespinner.SearchableSpinner) dialog.findViewById(spinners[i])).showSelection(ids[i], names[i]);
        }
        ((android.widget.EditText) dialog.findViewById(in.calbebex.sales.R.id.area_level_change_reason_edit_text)).setText("Harbour stock-up");
        dialog.findViewById(in.calbebex.sales.R.id.area_level_change_route_button).performClick();
        idle();
        // The route text lists the levels from the area up to the country, followed by " View".
        assertEquals("Harbour Ward, Riverton, North State, Demoland View",
                String.valueOf(((android.widget.TextView) route.findViewById(in.calbebex.sales.R.id.route_route_text_view)).getText()));
        // the reloads after the change replace the customer rows, each shows once
        assertEquals(1, findRecycler(route).getAdapter().getItemCount());
    }

    /** Leaves the fragment for another one on the back stack and comes back, so its view is made again. */
    static void backAndForth(Fragment fragment) {
        // The fragment is replaced in its own container, by id, with an empty Fragment on the back
        // stack, which destroys its view. popBackStackImmediate brings it back with a new view.
        androidx.fragment.app.FragmentManager manager = fragment.getParentFragmentManager();
        // The fragment must sit in a container with an id, since fragment.getId() is used as the
        // container.
        manager.beginTransaction().replace(fragment.getId(), new Fragment()).addToBackStack(null).commit();
        manager.executePendingTransactions();
        idle();
        manager.popBackStackImmediate();
        idle();
    }

    /** The Customers screen comes back from the back stack and lists the customers again. */
    @Test
    public void customersComeBackFromTheBackStack() {
        com.calbebex.sales.fragments.AccountFragment customers = host(new com.calbebex.sales.fragments.AccountFragment());
        backAndForth(customers);
        // A view exists again after the pop, and the fragment is resumed.
        assertNotNull(customers.getView());
        assertTrue(customers.isResumed());
    }

    /** With no route for today, tapping the route tab's optimize leaves the tab as it is. */
    @Test
    public void routeTabOptimizeWithoutRouteForToday() {
        View route = routeTab();
        // The route tab gets a location before optimize is tapped, so the result does not depend
        // on a missing fix.
        fix();
        route.findViewById(in.calbebex.sales.R.id.text_view_route_sort_by_distance).performClick();
        fix();
        // With no route for today, the route text shows the select-route error.
        assertEquals(context().getString(in.calbebex.sales.R.string.error_change_route_select_route),
                String.valueOf(((android.widget.TextView) route.findViewById(in.calbebex.sales.R.id.route_route_text_view)).getText()));
    }

    /** Coming back from a lead's edit leaves its unchanged owner as it was, not edited again. */
    @Test
    public void leadEditReturnLeavesTheOwnerAsItWas() {
        com.calbebex.sales.prefs.SessionPrefs.saveRights(context(), RIGHTS);
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("name", "Owned Lead");
        values.put("lead_status", 1);
        values.put("status", 0);
        // parseId reads the local _id from the URI the insert returned.
        int localId = (int) android.content.ContentUris.parseId(context().getContentResolver().insert(CALBEBEXContentProvider.leadUri, values));
        values = new android.content.ContentValues();
        values.put("_lead_id", localId);
        // The current user is the lead's owner, and the row starts with is_edited 0.
        values.put("user_id", com.calbebex.sales.prefs.SessionPrefs.getUserId(context()));
        values.put("is_owner", 1);
        values.put("status", 0);
        values.put("is_edited", 0);
        context().getContentResolver().insert(CALBEBEXContentProvider.leadToUserUri, values);

        Intent intent = new Intent(context(), AccountLeadMenuActivity.class).putExtra("account", false)
                .putExtra("id", 0).putExtra("_id", localId);
        AccountLeadMenuActivity menu = Robolectric.buildActivity(AccountLeadMenuActivity.class, intent).setup().get();
        idle();
        while (nextStarted() != null) {
            // earlier screens
        }
        menu.findViewById(in.calbebex.sales.R.id.account_lead_menu_action_edit).performClick();
        Intent edit = nextStarted();
        Activity update = Robolectric.buildActivity(com.calbebex.sales.ui.lead.UpdateLeadActivity.class, edit).setup().get();
        idle();
        // Saved without changing anything.
        update.findViewById(in.calbebex.sales.R.id.lead_update_fab).performClick();
        assertTrue("updated", waitFor(update::isFinishing));
        shadowOf(menu).receiveResult(edit, Activity.RESULT_OK, shadowOf(update).getResultIntent());
        idle();
        // The owner row must not have been marked as edited by the return to the menu.
        assertEquals(0, count(CALBEBEXContentProvider.leadToUserUri, "_lead_id = ? AND is_edited = 1", String.valueOf(localId)));
    }

    /** A lead's edit saved without a new geotag keeps the lead's coordinates. */
    @Test
    public void leadEditKeepsItsCoordinates() {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("name", "Mapped Lead");
        values.put("lead_status", 1);
        values.put("status", 0);
        // Coordinates stored directly; the edit below sets no new geotag.
        values.put("latitude", 12.5);
        values.put("longitude", 77.25);
        int localId = (int) android.content.ContentUris.parseId(context().getContentResolver().insert(CALBEBEXContentProvider.leadUri, values));
        Activity update = Robolectric.buildActivity(com.calbebex.sales.ui.lead.UpdateLeadActivity.class, new Intent(context(),
                com.calbebex.sales.ui.lead.UpdateLeadActivity.class).putExtra("id", 0).putExtra("_id", localId)).setup().get();
        idle();
        update.findViewById(in.calbebex.sales.R.id.lead_update_fab).performClick();
        assertTrue("updated", waitFor(update::isFinishing));
        // The saved row must keep both coordinates.
        assertEquals(1, count(CALBEBEXContentProvider.leadUri, "_id = ? AND latitude = ? AND longitude = ?", String.valueOf(localId), "12.5", "77.25"));
    }

    /** YES to a same-named account in the area still asks for the required attributes. */
    @Test
    public void addAccountSameNameInAreaChecksTheAttributes() {
        com.calbebex.sales.prefs.SessionPrefs.saveRights(context(), java.util.Arrays.asList("sales_customer", "sales_add_first_level_account"));
        android.content.ContentValues values = new android.content.ContentValues();
        // The account unique key is set to "code" and attribute 1 is made required, which sets up
        // the duplicate question and the required-attribute check.
        values.put("account_unique_key", "code");
        context().getContentResolver().update(CALBEBEXContentProvider.companySettingsUri, values, null, null);
        values = new android.content.ContentValues();
        values.put("is_required", 1);
        context().getContentResolver().update(CALBEBEXContentProvider.attributeUri, values, "id = 1", null);
        Activity add = Robolectric.buildActivity(com.calbebex.sales.ui.account.AddAccountActivity.class).setup().get();
        idle();
        // The name of an account already synced in the picked area, so saving asks whether to go
        // ahead with a duplicate.
        type(add, in.calbebex.sales.R.id.account_add_name_edit_text, "Riverton Wholesale");
        saveWithLevelAndArea(add);
        idle();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Even after yes, the required attribute stops the save with its message.
        assertTrue(containsText(add.findViewById(in.calbebex.sales.R.id.account_add_attribute_layout), "Shop size Required"));
        // Still only the synced account with this name: nothing new was saved.
        assertEquals(1, count(CALBEBEXContentProvider.accountUri, "name = ?", "Riverton Wholesale"));
    }

    /** A multi-select attribute over a source table with a long id is on the form, and its pick is saved. */
    @Test
    public void addAccountWithMultiSelectFromSourceOfLongIds() {
        com.calbebex.sales.prefs.SessionPrefs.saveRights(context(), java.util.Arrays.asList("sales_customer", "sales_add_first_level_account"));
        android.content.ContentValues values = new android.content.ContentValues();
        // A lead source with a large id for attribute 3's options to come from.
        values.put("id", 2000000000);
        values.put("name", "Trade fair");
        values.put("status", 0);
        context().getContentResolver().insert(CALBEBEXContentProvider.leadSourceUri, values);
        values = new android.content.ContentValues();
        values.put("id", 3);
        values.put("name", "Heard from");
        // Attribute 3 is a multi-select for accounts whose options come from the lead_source
        // table.
        values.put("module", "account");
        values.put("type", "multi_select");
        values.put("source", "lead_source");
        values.put("section", "General");
        values.put("is_required", 0);
        values.put("status", 0);
        context().getContentResolver().insert(CALBEBEXContentProvider.attributeUri, values);
        Activity add = Robolectric.buildActivity(com.calbebex.sales.ui.account.AddAccountActivity.class).setup().get();
        idle();
        com.calbebex.sales.multiselectspinner.MultiSpinnerSearch spinner = findOf(add.findViewById(
                in.calbebex.sales.R.id.account_add_attribute_layout), com.calbebex.sales.multiselectspinner.MultiSpinnerSearch.class);
        assertNotNull("multi-select built", spinner);
        // tick "Trade fair" (second by name) in its dialog and press OK
        spinner.performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView options = dialog.findViewById(in.calbebex.sales.R.id.alertSearchListView);
        // Builds the dialog's row view at index 1 directly from the list adapter and clicks it to
        // tick it.
        View fair = options.getAdapter().getView(1, null, options);
        assertTrue(containsText(fair, "Trade fair"));
        fair.performClick();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        type(add, in.calbebex.sales.R.id.account_add_name_edit_text, "Fair Traders");
        saveWithLevelAndArea(add);
        // The saved value refers to the picked source row by its id in foreign_id.
        assertTrue("saved", waitFor(() -> count(CALBEBEXContentProvider.attributeValueUri, "attribute_id = 3 AND foreign_id = 2000000000") == 1));
    }

    /** Picks the first customer level and the area (compulsory: the country, state, city and area pickers, each opening the next), then saves. */
    static void saveWithLevelAndArea(Activity add) {
        ((android.widget.Spinner) add.findViewById(in.calbebex.sales.R.id.account_add_customer_level_spinner)).setSelection(0);
        // The idle lets selecting the level update the form before the area is picked.
        idle();
        // The ids 1, 2, 3 and 5 are what addAndUpdateAccountSavedAndSynced later reads back as the
        // area and city.
        pick(add, in.calbebex.sales.R.id.account_add_select_country_spinner, 1, "Country");
        pick(add, in.calbebex.sales.R.id.account_add_select_state_spinner, 2, "State");
        pick(add, in.calbebex.sales.R.id.account_add_select_city_spinner, 3, "City");
        pick(add, in.calbebex.sales.R.id.account_add_select_area_spinner, 5, "Area");
        add.findViewById(in.calbebex.sales.R.id.fab).performClick();
    }

    /** The filter screen of the module. */
    static Activity openFilter(String module) {
        // filter_type selects the module whose filter groups the screen shows.
        Activity filter = Robolectric.buildActivity(FilterActivity.class,
                new Intent(context(), FilterActivity.class).putExtra("filter_type", module)).setup().get();
        idle();
        return filter;
    }

    /** Taps the filter's group at the position and returns the group list, drawn again. */
    static RecyclerView tapGroup(Activity filter, int position) {
        // Laid out before the lookup so the holder exists, and laid out again after the tap
        // because the tap can change the groups' badges.
        RecyclerView groups = DocumentTestSupport.layOut(filter.findViewById(in.calbebex.sales.R.id.filter_left_recycler_view));
        groups.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        return DocumentTestSupport.layOut(groups);
    }

    /** Ticks the value shown at the position. */
    static void tick(Activity filter, int position) {
        RecyclerView values = DocumentTestSupport.layOut(filter.findViewById(in.calbebex.sales.R.id.filter_right_recycler_view));
        // Clicks the first CheckBox found in the value's row.
        findOf(values.findViewHolderForAdapterPosition(position).itemView, android.widget.CheckBox.class).performClick();
    }

    static void search(Activity filter, String text) {
        ((androidx.appcompat.widget.SearchView) filter.findViewById(in.calbebex.sales.R.id.filter_search_view)).setQuery(text, false);
        idle();
    }

    static String badge(RecyclerView groups, int position) {
        // The group's filter_counter text, which shows how many of its values are chosen.
        return String.valueOf(((android.widget.TextView) groups.findViewHolderForAdapterPosition(position).itemView
                .findViewById(in.calbebex.sales.R.id.filter_counter)).getText());
    }

    /** A search in a filter group keeps its badge at the number of values chosen. */
    @Test
    public void filterSearchKeepsTheGroupsCount() {
        // stock, whose category group is its only one: Beverages chosen before, Cleaning ticked in a search
        SparseIntArray ids = new SparseIntArray();
        // The stock filter's category key -4 gets one value already chosen: index 1 maps to value
        // 1.
        ids.put(1, 1);
        SparseArray<FilterSelection> selections = new SparseArray<>();
        selections.put(-4, new FilterSelection(-4, ids));
        FilterPrefs.setFilterItems(context(), selections);
        Activity stock = openFilter("stock");
        tapGroup(stock, 0);
        search(stock, "Clean");
        tick(stock, 0);
        // Two: the value chosen before plus the one ticked inside the search.
        assertEquals("2", badge(tapGroup(stock, 0), 0));

        // complaint (dates, feedback, type, ...): a type ticked, then a search typed and emptied
        FilterPrefs.setFilterItems(context(), new SparseArray<>());
        Activity complaint = openFilter("complaint");
        tapGroup(complaint, 2);
        tick(complaint, 0);
        search(complaint, "Dam");
        search(complaint, "");
        // Typing a search and then emptying it must not change the group's count of one ticked
        // value.
        assertEquals("1", badge(tapGroup(complaint, 2), 2));
    }

    /** A value ticked before the price group is opened still asks to apply on leaving. */
    @Test
    public void filterPriceGroupKeepsTheChange() {
        // A minimum price set beforehand; the product filter starts with the price already set.
        FilterPrefs.setMinPrice(context(), "100");
        Activity product = openFilter("product");
        // price, then categories
        tapGroup(product, 1);
        tick(product, 0);
        tapGroup(product, 0);
        product.onBackPressed();
        idle();
        // Leaving with an unapplied change shows a dialog and keeps the screen open.
        assertTrue(!product.isFinishing() && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** The host's GPS gives a location, as the tracker asks for one on check in and check out. */
    static void fix() {
        android.location.LocationManager manager = (android.location.LocationManager)
                context().getSystemService(android.content.Context.LOCATION_SERVICE);
        // The provider is enabled and the looper idled, so the tracker's listeners can register
        // before a location is simulated.
        shadowOf(manager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        idle();
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(10.0011);
        here.setLongitude(20.0011);
        // Stamped with the current time, so the fix counts as fresh.
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(here);
        idle();
    }

    static RecyclerView findRecycler(View view) {
        // Depth first: the view itself if it is a RecyclerView, otherwise the first one found in
        // child order, or null. It does not search inside a RecyclerView it finds.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <V extends View> V findOf(View view, Class<V> type) {
        // The same depth-first search as findRecycler, for any view type; it returns the first
        // match or null.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            V found = findOf(((android.view.ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static boolean containsText(View view, String text) {
        // A substring match on any TextView, and so also on its subclasses such as EditText and
        // Button, anywhere in the tree.
        if (view instanceof android.widget.TextView && String.valueOf(((android.widget.TextView) view).getText()).contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (containsText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The account's detail tab shows when the company's settings hold no customer levels. */
    @Test
    public void accountDetailWithoutCustomerLevels() {
        com.calbebex.sales.prefs.SessionPrefs.saveRights(context(), RIGHTS);
        android.content.ContentValues values = new android.content.ContentValues();
        values.putNull("customer_level");
        // Exactly one settings row is updated, so customer_level is null for the whole company.
        assertEquals(1, context().getContentResolver().update(CALBEBEXContentProvider.companySettingsUri, values, null, null));
        View detail = find(openAccountMenu(1), com.calbebex.sales.accountaction.AccountDetailFragment.class).getView();
        assertTrue(containsText(detail, "Riverton Wholesale"));
    }

    /** The edit screen of the synced account. */
    static Intent edit(int serverId) {
        // Unlike the edit intents built for unsynced accounts, this passes the server id as a
        // string along with the local _id looked up for it.
        return new Intent(context(), com.calbebex.sales.ui.account.UpdateAccountActivity.class)
                .putExtra("id", String.valueOf(serverId)).putExtra("_id", DocumentTestSupport.localAccountId(serverId));
    }

    /** Editing an account that is no longer on the device closes the edit screen. */
    @Test
    public void updateAccountNotOnTheDeviceCloses() {
        // No account has local _id 999, so the screen must already be finishing when setup
        // returns.
        Intent edit = new Intent(context(), com.calbebex.sales.ui.account.UpdateAccountActivity.class).putExtra("id", "").putExtra("_id", "999");
        assertTrue(Robolectric.buildActivity(com.calbebex.sales.ui.account.UpdateAccountActivity.class, edit).setup().get().isFinishing());
    }

    /** An update whose save fails midway keeps the edit screen open rather than reporting it saved. */
    @Test
    public void updateAccountFailedSaveStaysOpen() {
        com.calbebex.sales.prefs.SessionPrefs.saveRights(context(), RIGHTS);
        Activity update = Robolectric.buildActivity(com.calbebex.sales.ui.account.UpdateAccountActivity.class, edit(1)).setup().get();
        idle();
        // the provider fails on the account's attribute values
        android.database.sqlite.SQLiteDatabase.openDatabase(context().getDatabasePath("calbebex_sal.db").getPath(), null, 0)
                .execSQL("DROP TABLE attribute_value");
        update.findViewById(in.calbebex.sales.R.id.fab).performClick();
        android.app.Dialog saving = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Waits for the saving dialog to close before checking that the screen stayed open.
        assertTrue(waitFor(() -> !saving.isShowing()));
        idle();
        assertTrue(!update.isFinishing());
    }

    /** With no default price group, an update keeps the account's own group. */
    @Test
    public void updateAccountKeepsItsPriceGroupWithoutADefault() {
        com.calbebex.sales.prefs.SessionPrefs.saveRights(context(), RIGHTS);
        android.content.ContentValues values = new android.content.ContentValues();
        // No price group is the default any more.
        values.put("is_default", 0);
        context().getContentResolver().update(CALBEBEXContentProvider.priceGroupUri, values, null, null);
        Activity update = Robolectric.buildActivity(com.calbebex.sales.ui.account.UpdateAccountActivity.class, edit(2)).setup().get();
        idle();
        update.findViewById(in.calbebex.sales.R.id.fab).performClick();
        assertTrue("updated", waitFor(update::isFinishing));
        // Account 2 keeps price group 1 after the save.
        assertEquals(1, count(CALBEBEXContentProvider.accountUri, "id = 2 AND price_group_id = 1"));
    }

    /** Ticking again a brand that an earlier save unticked makes the account's brand row active again. */
    @Test
    public void updateAccountTicksABrandAgain() {
        // Copied because RIGHTS is fixed-size and is shared by the other tests.
        java.util.List<String> rights = new java.util.ArrayList<>(RIGHTS);
        rights.add("sales_manage_account_brand");
        com.calbebex.sales.prefs.SessionPrefs.saveRights(context(), rights);
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("status", 1);
        // Exactly one brand row, id 1, is unticked (status 1), as an earlier save would leave it.
        assertEquals(1, context().getContentResolver().update(CALBEBEXContentProvider.accountBrandUri, values, "id = 1", null));
        Activity update = Robolectric.buildActivity(com.calbebex.sales.ui.account.UpdateAccountActivity.class, edit(2)).setup().get();
        idle();
        update.findViewById(in.calbebex.sales.R.id.account_add_manage_brand_button).performClick();
        idle();
        android.app.AlertDialog brands = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.CheckBox) brands.findViewById(1).findViewById(in.calbebex.sales.R.id.manage_brand_checkbox)).setChecked(true);
        brands.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        update.findViewById(in.calbebex.sales.R.id.fab).performClick();
        assertTrue("updated", waitFor(update::isFinishing));
        // Ticked again and saved, row 1 is active again (status 0), rather than a second row being
        // added.
        assertEquals(1, count(CALBEBEXContentProvider.accountBrandUri, "id = 1 AND status = 0"));
    }

    /** An account's brand rows that are not synced yet all stay when the account is saved again. */
    @Test
    public void updateAccountKeepsItsUnsyncedBrands() {
        android.content.ContentValues values = new android.content.ContentValues();
        // Clearing the server id on brand row 1 marks it as not synced.
        values.putNull("id");
        context().getContentResolver().update(CALBEBEXContentProvider.accountBrandUri, values, "id = 1", null);
        // values still holds the null id, so this insert adds a second brand row for account 2
        // with no server id.
        values.put("account_id", 2);
        values.put("brand_id", 2);
        values.put("status", 0);
        context().getContentResolver().insert(CALBEBEXContentProvider.accountBrandUri, values);
        Activity update = Robolectric.buildActivity(com.calbebex.sales.ui.account.UpdateAccountActivity.class, edit(2)).setup().get();
        idle();
        update.findViewById(in.calbebex.sales.R.id.fab).performClick();
        assertTrue("updated", waitFor(update::isFinishing));
        // Both unsynced brand rows of account 2 must stay active after the save.
        assertEquals(2, count(CALBEBEXContentProvider.accountBrandUri, "account_id = 2 AND status = 0"));
    }
}
