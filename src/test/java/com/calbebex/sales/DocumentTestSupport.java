/*
 * Static helpers for Robolectric tests. startSyncedSession starts the test SalesServer, grants
 * permissions, logs in and marks the first sync pending. It then runs FirstSyncActivity until that
 * screen starts a next screen, and empties the started-activity queue. The other helpers read the
 * content provider through the shared test context, build the products-list intent for SHOP_ID,
 * search and lay out views, type into list rows and run DataSyncAdapter directly. localAccountId
 * and productsIntent need a synced session first, because they assert that the shop's account row
 * exists locally.
 */
package com.calbebex.sales;

import static com.calbebex.sales.SessionTestSupport.context;
import static com.calbebex.sales.SessionTestSupport.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.content.SyncResult;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.auth.AccountAuthenticator;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.sync.DataSyncAdapter;
import com.calbebex.sales.sync.DataSyncManager;
import com.calbebex.sales.ui.FirstSyncActivity;
import com.calbebex.sales.ui.product.ProductsListActivity;
import com.calbebex.server.SalesServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Shared set-up for the products / orders / documents tests: a logged-in user whose first sync
 * has filled the local database from the server stand-in, and small helpers to drive the lists.
 */
public final class DocumentTestSupport {

    /** A second-level shop of the stand-in's data, ordering through account 1. */
    public static final int SHOP_ID = 2;
    public static final String SHOP_NAME = "Harbour Corner Shop";

    private DocumentTestSupport() {
    }

    public static SalesServer startSyncedSession() throws Exception {
        SalesServer server = SessionTestSupport.startServer();
        SessionTestSupport.grantAllPermissions();
        SessionTestSupport.loginAccount();
        // Marking the first sync as pending makes FirstSyncActivity run a full first sync, which
        // fills the local tables that localAccountId and productsIntent read.
        SettingPreference.setFirstSyncPending(context(), true);
        Robolectric.buildActivity(FirstSyncActivity.class).setup();
        // The first sync counts as finished once FirstSyncActivity has started any next screen;
        // waitFor returns false if that never happens, which fails the assert.
        assertTrue("first sync finished", waitFor(() -> startedActivity() != null));
        // Emptying the queue means later startedActivity and nextStarted calls see only the
        // screens the caller opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return server;
    }

    public static Intent startedActivity() {
        // Peeks without removing, so repeated calls return the same oldest intent until something
        // takes it off the queue; null when the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** The next started activity of the given class, taken off the queue. */
    public static Intent nextStarted(Class<?> type) {
        Intent intent;
        // Takes intents off the queue in start order and discards each one of another class,
        // including any without a component; returns null once the queue is empty.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    public static String localAccountId(int serverId) {
        // Maps a server id in the id column to the local row's _id; the assert fails if the sync
        // has not stored that account.
        Cursor cursor = context().getContentResolver().query(CALBEBEXContentProvider.accountUri, new String[]{"_id"},
                "id = ?", new String[]{String.valueOf(serverId)}, null);
        assertNotNull(cursor);
        assertTrue("account " + serverId + " synced", cursor.moveToFirst());
        String rowId = cursor.getString(0);
        cursor.close();
        return rowId;
    }

    public static int count(Uri uri, String selection, String... args) {
        // Zero varargs become a null selectionArgs, so a selection without placeholders works; a
        // null cursor counts as zero rows.
        Cursor cursor = context().getContentResolver().query(uri, null, selection, args.length == 0 ? null : args, null);
        int count = cursor == null ? 0 : cursor.getCount();
        if (cursor != null) {
            cursor.close();
        }
        return count;
    }

    /** The extras the account screens pass when they open the products list. */
    public static Intent productsIntent(String module) {
        Intent intent = new Intent(context(), ProductsListActivity.class);
        intent.putExtra("name", SHOP_NAME);
        intent.putExtra("parent_account_name", "Riverton Wholesale");
        intent.putExtra("id", String.valueOf(SHOP_ID));
        intent.putExtra("_id", localAccountId(SHOP_ID));
        intent.putExtra("owner", "1");
        intent.putExtra("module", module);
        intent.putExtra("level", 2);
        intent.putExtra("is_new", true);
        intent.putExtra("is_account", true);
        intent.putExtra("sq_action", "new");
        return intent;
    }

    public static <T extends View> T find(View root, Class<T> type) {
        // Depth-first search that checks the root before its children, in index order; returns the
        // first instance of the type, subclasses included, or null.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the list out on a phone-sized screen so its rows exist. */
    public static RecyclerView layOut(RecyclerView list) {
        // Exact 1080 by 1920 pixel specs force a measure and layout pass, which binds the rows
        // that fit; rows beyond that area still have no view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Types into the edit text with this id on the row at the position. */
    public static void typeInRow(RecyclerView list, int position, int editId, String text) {
        layOut(list);
        // findViewHolderForAdapterPosition finds only rows that are laid out, which is why layOut
        // runs first; a position past the rows that fit fails the assert.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " shown", holder);
        EditText edit = holder.itemView.findViewById(editId);
        assertNotNull(edit);
        edit.setText(text);
    }

    public static <A extends Activity> A launch(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** Sends what was saved offline, as the background sync does. */
    public static void syncAll() {
        Account account = AccountAuthenticator.getSyncAccount(context());
        Bundle extras = new Bundle();
        extras.putString("module_to_sync", "all");
        extras.putString("table_name", DataSyncManager.buildTableStatusArray(context(), null).toString());
        extras.putBoolean("local_data_sync_first", true);
        // onPerformSync runs on the calling thread, so the sync has finished when this returns;
        // the SyncResult is not inspected.
        new DataSyncAdapter(context(), true).onPerformSync(account, extras, CALBEBEXContentProvider.AUTHORITY,
                null, new SyncResult());
    }
}
