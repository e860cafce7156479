/*
 * Before each test the SalesServer is started, permissions are granted and an account is logged
 * in, with FeaturesAccountManagerShadow installed as a Robolectric shadow; the server is stopped
 * after. Screens and services are driven through Robolectric, and SessionTestSupport.waitFor polls
 * until background work has landed before the local tables are read back through the content
 * resolver. count and hasServerId are the read helpers. saveOffline creates unsynced account and
 * lead rows that the sync tests expect to carry server ids afterwards. changeServerSetting edits
 * the server's Store by reflection between two syncs.
 */
package com.calbebex.sales.sync;

import static com.calbebex.sales.SessionTestSupport.context;
import static com.calbebex.sales.SessionTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SyncResult;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calbebex.sales.FeaturesAccountManagerShadow;
import com.calbebex.sales.SessionTestSupport;
import com.calbebex.sales.auth.AccountAuthenticator;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.model.response.TableResponse;
import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.ui.FirstSyncActivity;
import com.calbebex.sales.ui.NavigationActivity;
import com.calbebex.sales.ui.PunchInActivity;
import com.calbebex.sales.ui.SyncActivity;
import com.calbebex.server.SalesServer;
import com.calbebex.server.Store;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import in.calbebex.sales.R;

/**
 * The local database behind the content provider, the first sync, sync now and the
 * background sync, each through the app's own code against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FeaturesAccountManagerShadow.class)
public class SyncJobsTest {

    private SalesServer server;

    @Before
    public void setUp() throws Exception {
        server = SessionTestSupport.startServer();
        SessionTestSupport.grantAllPermissions();
        // Login needs the server running, so it comes after startServer.
        SessionTestSupport.loginAccount();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A null selection counts every row behind the URI.
     */
    private static int count(Uri uri, String selection) {
        Cursor cursor = context().getContentResolver().query(uri, null, selection, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Peeking does not remove the intent, so repeated calls keep returning the same one; the
     * result is null while no activity has been started.
     */
    private static Intent peekStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    @Test
    public void firstSyncLandsServerTablesAndMovesOn() throws Exception {
        // The flag is set before the activity is built, and the test later checks that a finished
        // first sync clears it.
        SettingPreference.setFirstSyncPending(context(), true);
        FirstSyncActivity activity = Robolectric.buildActivity(FirstSyncActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.firstSyncProgressBar).isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.network_view).getVisibility());

        // The first sync ends by starting the next screen, so a started intent is the sign it is
        // done.
        assertTrue("first sync finished", waitFor(() -> peekStarted() != null));
        String next = peekStarted().getComponent().getClassName();
        // Either screen is accepted after the first sync.
        assertTrue(next, next.equals(PunchInActivity.class.getName()) || next.equals(NavigationActivity.class.getName()));
        assertFalse(SettingPreference.isFirstSyncPending(context()));

        assertTrue(count(CALBEBEXContentProvider.accountUri, null) > 0);
        assertTrue(count(CALBEBEXContentProvider.productUri, null) > 0);
        assertTrue(count(CALBEBEXContentProvider.userUri, null) > 0);
        // Company settings must hold exactly one row, not one per sync.
        assertEquals(1, count(CALBEBEXContentProvider.companySettingsUri, null));
        assertTrue(count(CALBEBEXContentProvider.placeOfSupplyUri, null) > 0);
        // The tables table must have a row named account, which the sync keeps per synced table.
        assertTrue(count(CALBEBEXContentProvider.tablesUri, "name='account'") > 0);

        // a setting changed on the server after the first sync is stored by the next sync now
        String remarks = "{\"order\": 1, \"sale_quotation\": 0, \"estimate\": 0, \"sales_return\": 0, \"invoice\": 0}";
        changeServerSetting("remark_config", remarks);
        // The is_from_punch_out extra is the same one the sync-now test uses, where the activity
        // finishes with RESULT_OK once the sync is done.
        Activity sync = Robolectric.buildActivity(SyncActivity.class,
                new Intent(context(), SyncActivity.class).putExtra("is_from_punch_out", true)).setup().get();
        // The waitFor result is ignored here; if the sync never finishes, the remark_config check
        // below fails instead.
        waitFor(sync::isFinishing);
        Cursor settings = context().getContentResolver().query(CALBEBEXContentProvider.companySettingsUri,
                new String[]{"remark_config"}, null, null, null);
        settings.moveToFirst();
        assertEquals(remarks, settings.getString(0));
        settings.close();
    }

    /** The stand-in's company settings row with one column changed and a new utp, as a change there leaves it. */
    @SuppressWarnings("unchecked")
    private void changeServerSetting(String column, String value) throws ReflectiveOperationException {
        // Both Store methods are private, hence getDeclaredMethod and setAccessible;
        // getDeclaredMethod only finds methods declared on Store itself.
        Method table = Store.class.getDeclaredMethod("table", String.class);
        Method nextUtp = Store.class.getDeclaredMethod("nextUtp");
        table.setAccessible(true);
        nextUtp.setAccessible(true);
        // The unchecked cast assumes table returns a List of JsonObject; the first
        // company_settings row is edited in place.
        JsonObject row = ((List<JsonObject>) table.invoke(server.getStore(), "company_settings")).get(0);
        row.addProperty(column, value);
        row.addProperty("utp", (String) nextUtp.invoke(server.getStore()));
    }

    @Test
    public void firstSyncServerErrorOffersRetry() {
        // Stopping the server first makes every first sync request fail.
        server.stop();
        SettingPreference.setFirstSyncPending(context(), true);
        FirstSyncActivity activity = Robolectric.buildActivity(FirstSyncActivity.class).setup().get();

        // the loading views give way to the content with the retry (sync now) button
        View loading = activity.findViewById(R.id.activity_first_sync);
        // The first sync container is hidden once the failure is handled.
        assertTrue("retry offered", waitFor(() -> loading.getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.network_view).getVisibility());
        assertTrue(activity.findViewById(R.id.network_sync_now).isShown());
        assertFalse(activity.findViewById(R.id.firstSyncProgressBar).isShown());
        // The failure leaves the first sync still marked pending, and no next screen is started.
        assertTrue(SettingPreference.isFirstSyncPending(context()));
        assertEquals(null, peekStarted());
    }

    /**
     * An account and a lead saved offline, as the add screens leave them.
     */
    private static long[] saveOffline() {
        // Both rows are inserted with no server id and is_edited 1, which is the state hasServerId
        // treats as not synced.
        ContentResolver resolver = context().getContentResolver();
        ContentValues account = new ContentValues();
        account.put("name", "Offline Traders");
        account.put("status", 0);
        account.put("is_edited", 1);
        account.put("is_customer", 1);
        account.put("mitp", "2024-01-01 10:00:00");
        // insert returns the new row's URI, and parseId reads the local _id from its last path
        // segment.
        long accountRow = ContentUris.parseId(resolver.insert(CALBEBEXContentProvider.accountUri, account));
        ContentValues lead = new ContentValues();
        lead.put("name", "Offline Lead");
        lead.put("status", 0);
        lead.put("is_edited", 1);
        lead.put("mitp", "2024-01-01 10:05:00");
        long leadRow = ContentUris.parseId(resolver.insert(CALBEBEXContentProvider.leadUri, lead));
        // Index 0 is the account row and index 1 the lead row.
        return new long[]{accountRow, leadRow};
    }

    /**
     * True only when the row exists, its server id is not NULL and is_edited is 0. A row fresh
     * from saveOffline (id NULL, is_edited 1) gives false; once a sync writes the id and clears
     * the flag it gives true.
     */
    private static boolean hasServerId(Uri uri, long row) {
        Cursor cursor = context().getContentResolver().query(uri, new String[]{"id", "is_edited"}, "_id = ?",
                new String[]{String.valueOf(row)}, null);
        // moveToFirst is false for a missing row, which stops the check before any column is read.
        boolean synced = cursor.moveToFirst() && !cursor.isNull(0) && cursor.getInt(1) == 0;
        cursor.close();
        return synced;
    }

    @Test
    public void syncNowSendsOfflineRecordsAndWritesServerIdsBack() {
        long[] rows = saveOffline();
        Intent intent = new Intent(context(), SyncActivity.class).putExtra("is_from_punch_out", true);
        Activity activity = Robolectric.buildActivity(SyncActivity.class, intent).setup().get();

        assertTrue("sync finished", waitFor(activity::isFinishing));
        // RESULT_OK means the sync reported success, not only that the screen closed.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(hasServerId(CALBEBEXContentProvider.accountUri, rows[0]));
        assertTrue(hasServerId(CALBEBEXContentProvider.leadUri, rows[1]));
        // No lead may be left behind in the not-synced view.
        assertEquals(0, count(CALBEBEXContentProvider.notSyncLeadUri, null));

        // with the server gone the sync fails and says so
        server.stop();
        // A second SyncActivity is built without the extra, and only its status text view is kept.
        TextView status = Robolectric.buildActivity(SyncActivity.class).setup().get()
                .findViewById(R.id.sync_success_or_fail_message);
        // The lambda reads the text again on every poll, since the failure message is set after
        // the failing request returns.
        assertTrue(waitFor(() -> context().getString(R.string.string_sync_failed).equals(status.getText().toString())));
    }

    @Test
    public void backgroundSyncRunsThroughTheSyncService() {
        long[] rows = saveOffline();
        SyncService service = Robolectric.buildService(SyncService.class).create().get();
        // Binding with the sync adapter action must return a binder, or the system could not reach
        // the adapter.
        assertNotNull(service.onBind(new Intent("android.content.SyncAdapter")));

        Account account = AccountAuthenticator.getSyncAccount(context());
        Bundle extras = new Bundle();
        extras.putString("module_to_sync", "all");
        // The table status array is built from the local database the same way the sync code
        // builds it, then passed as a string extra.
        extras.putString("table_name", DataSyncManager.buildTableStatusArray(context(), null).toString());
        extras.putBoolean("local_data_sync_first", true);
        // onPerformSync is called directly rather than through ContentResolver.requestSync; the
        // null is the ContentProviderClient argument.
        new DataSyncAdapter(context(), true).onPerformSync(account, extras, CALBEBEXContentProvider.AUTHORITY,
                null, new SyncResult());

        // The server ids are polled for, since they may be written after onPerformSync has
        // returned.
        assertTrue("records sent", waitFor(() -> hasServerId(CALBEBEXContentProvider.accountUri, rows[0])
                && hasServerId(CALBEBEXContentProvider.leadUri, rows[1])));
    }

    @Test
    public void providerQueriesWritesAndNotifies() {
        ContentResolver resolver = context().getContentResolver();
        // Captured locals must be effectively final, so a counter object lets the anonymous
        // observer count calls.
        AtomicInteger changes = new AtomicInteger();
        // notifyForDescendants is true, so changes on URIs below accountUri are counted too.
        resolver.registerContentObserver(CALBEBEXContentProvider.accountUri, true,
                new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange) {
                        changes.incrementAndGet();
                    }
                });

        ContentValues first = new ContentValues();
        first.put("id", 501);
        first.put("name", "Bulk One");
        first.put("status", 0);
        first.put("mitp", "m-501");
        // bulkInsert returns how many rows went in, so one value array must give 1.
        assertEquals(1, resolver.bulkInsert(CALBEBEXContentProvider.accountUri, new ContentValues[]{first}));
        ContentValues local = new ContentValues();
        local.put("name", "Local");
        // This row has no server id, so it is told apart only by its local _id.
        long row = ContentUris.parseId(resolver.insert(CALBEBEXContentProvider.accountUri, local));
        ContentValues again = new ContentValues();
        again.put("id", 501);
        again.put("name", "Bulk One Renamed");
        again.put("status", 0);
        // The second bulk insert reuses server id 501 and brings no mitp.
        resolver.bulkInsert(CALBEBEXContentProvider.accountUri, new ContentValues[]{again});

        // the same server id replaces its row and keeps the local mitp
        Cursor cursor = resolver.query(CALBEBEXContentProvider.tablesUri.buildUpon().appendQueryParameter("tables", "account").build(),
                new String[]{"name", "mitp"}, "id = ?", new String[]{"501"}, null);
        // One row for id 501 means the second bulk insert replaced the first rather than adding a
        // duplicate.
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("Bulk One Renamed", cursor.getString(0));
        assertEquals("m-501", cursor.getString(1));
        cursor.close();

        ContentValues update = new ContentValues();
        update.put("name", "Walk-in");
        // The update matches by local _id and must touch exactly the one local row.
        assertEquals(1, resolver.update(CALBEBEXContentProvider.accountUri, update, "_id = ?", new String[]{String.valueOf(row)}));
        // queryRecordUri runs the SQL passed in query_string; the local _id is concatenated into
        // it.
        Cursor raw = resolver.query(CALBEBEXContentProvider.queryRecordUri.buildUpon()
                .appendQueryParameter("query_string", "SELECT name FROM account WHERE _id = " + row).build(), null, null, null, null);
        raw.moveToFirst();
        assertEquals("Walk-in", raw.getString(0));
        raw.close();

        assertEquals(1, resolver.delete(CALBEBEXContentProvider.accountUri, "_id = ?", new String[]{String.valueOf(row)}));
        // Runs the onChange callbacks queued on the main looper so far.
        shadowOf(Looper.getMainLooper()).idle();
        // Five writes were made (two bulk inserts, one insert, one update and one delete), and
        // each must notify once; a write that notified twice or not at all changes the count.
        assertEquals(5, changes.get());
    }

    @Test
    public void changedAccessRightStoresNothingMoreFromThatResponse() {
        // the stored rights lack access_all_account, the response brings it: local data is wiped
        TableResponse response = new Gson().fromJson("{\"data\": {\"right\": [\"access_all_account\"],"
                + " \"transport\": [{\"id\": 7, \"name\": \"Road Lines\", \"status\": 0}]}, \"tables\": []}",
                TableResponse.class);
        // The new right differs from the stored ones, so nothing else in this response may be
        // saved, including its transport row.
        DataSyncManager.saveSyncResponse(context(), response, false);
        // Runs any work the save posted to the main looper before the table is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, count(CALBEBEXContentProvider.transportUri, null));
    }

    @Test
    public void routeAndProductListsLoadWithoutOptionalParameters() {
        ContentResolver resolver = context().getContentResolver();
        // The route list is queried with no query parameters at all.
        Cursor routes = resolver.query(CALBEBEXContentProvider.ROUTE_URI, null, null, null, null);
        assertNotNull(routes);
        routes.close();
        // The product list gets only an offset and no other parameter.
        Cursor products = resolver.query(CALBEBEXContentProvider.productUri.buildUpon()
                .appendQueryParameter("offset", "0").build(), null, null, null, null);
        assertNotNull(products);
        products.close();
    }

    @Test
    public void orderWithAnEmptyFileAttributeStillSendsEveryOrder() throws Exception {
        ContentResolver resolver = context().getContentResolver();
        ContentValues attribute = new ContentValues();
        attribute.put("id", 9001);
        attribute.put("name", "Signed copy");
        attribute.put("module", "order");
        attribute.put("type", "file");
        attribute.put("status", 0);
        // A file-type attribute for the order module that the orders below refer to by id 9001.
        resolver.insert(CALBEBEXContentProvider.attributeUri, attribute);
        for (int i = 0; i < 2; i++) {
            ContentValues order = new ContentValues();
            order.put("date", "2024-01-01 10:00:00");
            // i goes into the minutes, so the two orders get different mitp values.
            order.put("mitp", "2024-01-01 10:0" + i + ":00");
            long row = ContentUris.parseId(resolver.insert(CALBEBEXContentProvider.orderTabUri, order));
            // a file attribute whose file is picked but whose value column is still NULL
            ContentValues value = new ContentValues();
            // The value row links to the order through its local _id, with a picked file path in
            // _url but no value column.
            value.put("_reference_id", row);
            value.put("attribute_id", 9001);
            value.put("_url", "/files/signed" + i + ".jpg");
            value.put("status", 0);
            resolver.insert(CALBEBEXContentProvider.attributeValueUri, value);
        }
        // Both orders must appear in the order payload even though each has an attribute value
        // with no value set.
        assertEquals(2, new SyncPayloadBuilder(context()).buildPayload("order").getJSONArray("order").length());
    }
}
