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
 * Issue 10: customers (accounts) and leads, through the app's own screens against the server
 * stand-in, after a first sync.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FeaturesAccountManagerShadow.class)
public class CustomerJobsTest {

    private SalesServer server;

    @Before
    public void setUp() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        com.calbebex.sales.utils.AppLogger.debugEnabled = true;
        server = DocumentTestSupport.startSyncedSession();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static int count(Uri uri, String selection, String... args) {
        Cursor cursor = context().getContentResolver().query(uri, null, selection, args.length == 0 ? null : args, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A screen that hosts one of the app's fragments, as NavigationActivity does. */
    static <F extends Fragment> F host(F fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    /** Job 1: the account list, its search and filter, and opening an account. */
    @Test
    public void job1_accountListSearchFilterAndOpen() {
        int accounts = count(CALBEBEXContentProvider.accountUri, "status = 0");
        assertTrue(accounts > 1);

        AccountListFragment fragment = host(new AccountListFragment());
        RecyclerView list = fragment.getView().findViewById(in.calbebex.sales.R.id.customer_container);
        assertTrue("accounts listed", waitFor(() -> list.getAdapter().getItemCount() == accounts));

        // search from the list's menu: only the matching account stays
        androidx.appcompat.view.menu.MenuBuilder menu = new androidx.appcompat.view.menu.MenuBuilder(fragment.getActivity());
        fragment.onCreateOptionsMenu(menu, fragment.getActivity().getMenuInflater());
        androidx.appcompat.widget.SearchView search = (androidx.appcompat.widget.SearchView)
                menu.findItem(in.calbebex.sales.R.id.menu_all_customer_search).getActionView();
        search.setQuery("Riverton", true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("searched", waitFor(() -> list.getAdapter().getItemCount() == 1));
        search.setQuery("", false);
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
        SparseIntArray ids = new SparseIntArray();
        ids.put(0, 1);
        SparseArray<FilterSelection> selections = new SparseArray<>();
        selections.put(-1, new FilterSelection(-1, ids));
        FilterPrefs.setFilterItems(context(), selections);
        FilterPrefs.setSaved(context(), true);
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
        assertEquals(first.getInt(first.getColumnIndex("id")), opened.getIntExtra("id", 0));
        assertTrue(opened.getBooleanExtra("account", false));
    }

    private static String text(Activity activity, int id) {
        return String.valueOf(((android.widget.TextView) activity.findViewById(id)).getText());
    }

    private static void type(Activity activity, int id, String value) {
        ((android.widget.EditText) activity.findViewById(id)).setText(value);
    }

    private static void pick(Activity activity, int spinnerId, long id, String name) {
        ((com.calbebex.sales.utils.searchablespinner.SearchableSpinner) activity.findViewById(spinnerId)).showSelection(id, name);
        idle();
    }

    /** Job 2: add an account (required name, area pickers, custom attributes), update it, sync both. */
    @Test
    public void job2_addAndUpdateAccountSavedAndSynced() {
        com.calbebex.sales.prefs.SessionPrefs.saveRights(context(), java.util.Arrays.asList("sales_customer",
                "sales_add_first_level_account", "sales_account_area_compulsory", "sales_activity"));
        Activity add = Robolectric.buildActivity(com.calbebex.sales.ui.account.AddAccountActivity.class).setup().get();
        idle();
        // custom attributes of accounts are on the form
        android.view.ViewGroup attributes = add.findViewById(in.calbebex.sales.R.id.account_add_attribute_layout);
        assertTrue(attributes.getChildCount() > 0);

        // the name is required
        add.findViewById(in.calbebex.sales.R.id.fab).performClick();
        idle();
        assertEquals(add.getString(in.calbebex.sales.R.string.error_field_required),
                String.valueOf(((com.google.android.material.textfield.TextInputLayout)
                        add.findViewById(in.calbebex.sales.R.id.account_add_name_text_layout)).getError()));

        type(add, in.calbebex.sales.R.id.account_add_name_edit_text, "Test Traders");
        type(add, in.calbebex.sales.R.id.account_add_address_edit_text, "1 Test Road");
        ((android.widget.Spinner) add.findViewById(in.calbebex.sales.R.id.account_add_customer_level_spinner)).setSelection(0);
        idle();
        // area is compulsory: the country, state, city and area pickers, each opening the next
        pick(add, in.calbebex.sales.R.id.account_add_select_country_spinner, 1, "Country");
        pick(add, in.calbebex.sales.R.id.account_add_select_state_spinner, 2, "State");
        pick(add, in.calbebex.sales.R.id.account_add_select_city_spinner, 3, "City");
        pick(add, in.calbebex.sales.R.id.account_add_select_area_spinner, 5, "Area");
        add.findViewById(in.calbebex.sales.R.id.fab).performClick();

        assertTrue("saved", waitFor(() -> count(CALBEBEXContentProvider.accountUri, "name = ?", "Test Traders") == 1));
        assertTrue("account menu opened", waitFor(() -> DocumentTestSupport.nextStarted(AccountLeadMenuActivity.class) != null));
        Cursor row = context().getContentResolver().query(CALBEBEXContentProvider.accountUri,
                new String[]{"_id", "area_id", "city_id", "state_id", "country_id"}, "name = ?", new String[]{"Test Traders"}, null);
        assertTrue(row.moveToFirst());
        String localId = row.getString(0);
        assertEquals(5, row.getInt(1));
        assertEquals(3, row.getInt(2));
        row.close();

        // update it: the form comes filled from the saved row
        Intent edit = new Intent(context(), com.calbebex.sales.ui.account.UpdateAccountActivity.class)
                .putExtra("id", "").putExtra("_id", localId);
        Activity update = Robolectric.buildActivity(com.calbebex.sales.ui.account.UpdateAccountActivity.class, edit).setup().get();
        idle();
        assertEquals("Test Traders", text(update, in.calbebex.sales.R.id.account_add_name_edit_text));
        type(update, in.calbebex.sales.R.id.account_add_name_edit_text, "Test Traders Two");
        update.findViewById(in.calbebex.sales.R.id.fab).performClick();
        assertTrue("updated", waitFor(() -> count(CALBEBEXContentProvider.accountUri, "_id = ? AND name = ?", localId, "Test Traders Two") == 1));

        // sync sends it: the server's id comes back on the row
        Intent sync = new Intent(context(), com.calbebex.sales.ui.SyncActivity.class).putExtra("is_from_punch_out", true);
        Activity syncing = Robolectric.buildActivity(com.calbebex.sales.ui.SyncActivity.class, sync).setup().get();
        assertTrue("sync finished", waitFor(syncing::isFinishing));
        Cursor dbg = context().getContentResolver().query(CALBEBEXContentProvider.accountUri, null, "name LIKE 'Test%'", null, null);
        System.out.println("DBG " + android.database.DatabaseUtils.dumpCursorToString(dbg) + " local " + localId);
        assertEquals(1, count(CALBEBEXContentProvider.accountUri, "_id = ? AND id IS NOT NULL", localId));
    }
}
