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
}
