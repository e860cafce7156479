package com.calbebex.sales;

import static com.calbebex.sales.SessionTestSupport.context;
import static com.calbebex.sales.SessionTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.Menu;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.calbebex.sales.auth.AccountAuthenticator;
import com.calbebex.sales.fragments.ExpenseListFragment;
import com.calbebex.sales.fragments.NewsFragment;
import com.calbebex.sales.fragments.SettingsFragment;
import com.calbebex.sales.ui.LoginActivity;
import com.calbebex.sales.ui.NavigationActivity;
import com.calbebex.sales.ui.PunchInActivity;
import com.calbebex.sales.ui.PunchOutActivity;
import com.calbebex.sales.ui.SyncActivity;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.calbebex.sales.broadcastreceiver.ReminderReceiver;
import com.calbebex.sales.constants.AttachmentUtils;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.model.firstsync.CompanySettings;
import com.calbebex.sales.prefs.AttendancePrefs;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.tracking.TrackingBroadcastReceiver;
import com.calbebex.sales.ui.TrackingDialogActivity;
import com.calbebex.server.SalesServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import in.calbebex.sales.R;

/**
 * Issue 9: home, attendance, tracking, routes and notifications, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private SalesServer server;

    @Before
    public void setUp() throws Exception {
        server = SessionTestSupport.startServer();
        SessionTestSupport.grantAllPermissions();
        SessionTestSupport.loginAccount();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The company tracks its users all day, every 15 minutes. */
    private static void trackAllDay(Context context) {
        CompanySettings settings = new CompanySettings();
        settings.setTrackUser(1);
        settings.setTrackTimeStart("00:00:01");
        settings.setTrackTimeEnd("23:59:58");
        settings.setTrackFrequency(15);
        settings.setTrackForcefully(0);
        settings.setMtrPerMin(0);
        CompanySettingsPrefs.saveCompanySettings(context, settings);
    }

    private static int countTracks(Context context) {
        Cursor cursor = context.getContentResolver().query(CALBEBEXContentProvider.userTrackUri, null, null, null, null);
        int count = cursor == null ? 0 : cursor.getCount();
        if (cursor != null) {
            cursor.close();
        }
        return count;
    }

    private static Location simulateHere(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9716);
        here.setLongitude(77.5946);
        here.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(here);
        return here;
    }

    /** Job 1: the drawer shows the items the rights allow, opens their screens, sync now and logout. */
    @Test
    public void job1_navigationDrawerMenuScreensSyncAndLogout() {
        Context context = context();
        SessionPrefs.saveRights(context, Arrays.asList("sales_expense", "sales_news", "enable_logout"));
        NavigationActivity navigation = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        Menu menu = ((NavigationView) navigation.findViewById(R.id.nav_view)).getMenu();
        assertTrue(menu.findItem(R.id.nav_expense).isVisible());
        assertTrue(menu.findItem(R.id.nav_news).isVisible());
        assertFalse(menu.findItem(R.id.nav_order).isVisible());
        assertFalse(menu.findItem(R.id.nav_lead).isVisible());

        navigation.onNavigationItemSelected(menu.findItem(R.id.nav_expense));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(navigation.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ExpenseListFragment);
        navigation.onNavigationItemSelected(menu.findItem(R.id.nav_news));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(navigation.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NewsFragment);

        navigation.onNavigationItemSelected(menu.findItem(R.id.nav_sync_now));
        Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SyncActivity.class.getName(), sync.getComponent().getClassName());

        navigation.onNavigationItemSelected(menu.findItem(R.id.nav_settings));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Fragment settings = navigation.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(settings instanceof SettingsFragment);
        ((SettingsFragment) settings).showLogoutDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.logout_yes).performClick();
        assertTrue(waitFor(() -> AccountAuthenticator.getAccount(context) == null));
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    /** Job 2: punch in with the location, leave from the punch-in screen, punch out. */
    @Test
    public void job2_punchInLeaveAndPunchOut() {
        Context context = context();
        trackAllDay(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        PunchInActivity punchIn = Robolectric.buildActivity(PunchInActivity.class).setup().get();
        punchIn.findViewById(R.id.activity_punch_in_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        simulateHere(context);
        assertTrue(waitFor(() -> AttendancePrefs.isPunchedIn(context)));
        assertNotNull(shadowOf(alarmManager).peekNextScheduledAlarm());

        // leave, applied from the punch-in screen
        PunchInActivity leaveScreen = Robolectric.buildActivity(PunchInActivity.class).setup().get();
        leaveScreen.findViewById(R.id.activity_punch_in_holiday_text_view).performClick();
        Dialog leave = ShadowDialog.getLatestDialog();
        Spinner types = leave.findViewById(R.id.leave_spinner);
        assertTrue(waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() > 0));
        types.setSelection(0);
        types.getOnItemSelectedListener().onItemSelected(types, null, 0, types.getAdapter().getItemId(0));
        ((EditText) leave.findViewById(R.id.leave_reason)).setText("Family function");
        leave.findViewById(R.id.leave_apply_leave).performClick();
        assertTrue(waitFor(() -> "Leave added successfully".equals(ShadowToast.getTextOfLatestToast())));
        assertNotNull(AttendancePrefs.getLeave(context));

        // punch out: the sync screen first, then the location is sent
        PunchOutActivity punchOut = Robolectric.buildActivity(PunchOutActivity.class).setup().get();
        punchOut.findViewById(R.id.punch_out_button).performClick();
        ShadowActivity.IntentForResult syncRequest = shadowOf(punchOut).getNextStartedActivityForResult();
        assertEquals(SyncActivity.class.getName(), syncRequest.intent.getComponent().getClassName());
        shadowOf(punchOut).receiveResult(syncRequest.intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        simulateHere(context);
        assertTrue(waitFor(() -> !AttendancePrefs.isPunchedIn(context)));
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm());
    }

    /** Job 3: tracking alarms after punch in, a location on each, cancelled on punch out; the dialog. */
    @Test
    public void job3_trackingAlarmRecordsLocationsUntilPunchOut() {
        Context context = context();
        trackAllDay(context);
        AttendancePrefs.savePunchIn(context,
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()), true, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager alarms = shadowOf(alarmManager);

        TrackingBroadcastReceiver.scheduleNextAlarm(context);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);

        // the alarm fires: the receiver asks the host for a location and records it
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        int before = countTracks(context);
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9716);
        here.setLongitude(77.5946);
        here.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(here);
        assertTrue(waitFor(() -> countTracks(context) == before + 1));
        Cursor cursor = context.getContentResolver().query(CALBEBEXContentProvider.userTrackUri, null,
                null, null, "_id DESC");
        assertTrue(cursor.moveToFirst());
        assertEquals(12.9716, Double.parseDouble(cursor.getString(cursor.getColumnIndex("track_lat"))), 1e-6);
        assertEquals(AttachmentUtils.DETAIL_TYPE_REGULAR, cursor.getString(cursor.getColumnIndex("track_status")));
        cursor.close();
        // and the next alarm is set
        assertNotNull(alarms.peekNextScheduledAlarm());

        // punch out: the next scheduling cancels the alarm
        AttendancePrefs.setPunchIn(context, false);
        TrackingBroadcastReceiver.scheduleNextAlarm(context);
        assertNull(alarms.peekNextScheduledAlarm());

        // the tracking dialog asks for the location permission and closes once it is given
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent dialogIntent = new Intent(context, TrackingDialogActivity.class).putExtra("user_track", (byte) 2);
        ActivityController<TrackingDialogActivity> dialog = Robolectric.buildActivity(TrackingDialogActivity.class, dialogIntent).setup();
        assertEquals(context.getString(R.string.tracking_dialog_permission_title),
                ((TextView) dialog.get().findViewById(R.id.tracking_dialog_info_message_title)).getText().toString());
        assertFalse(dialog.get().isFinishing());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        dialog.pause().resume();
        assertTrue(dialog.get().isFinishing());
    }

    /** Job 7 (reminder part): the activity reminder alarm shows its notification. */
    @Test
    public void job7_reminderAlarmShowsNotification() {
        Context context = context();
        SessionPrefs.saveRights(context, Arrays.asList("sales_activity"));
        ContentValues values = new ContentValues();
        values.put("activity", "Call Riverton Wholesale");
        values.put("due_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
        values.put("done_status", 0);
        Uri uri = context.getContentResolver().insert(CALBEBEXContentProvider.activityUri, values);
        int id = Integer.parseInt(uri.getLastPathSegment());

        Intent alarm = new Intent(context, ReminderReceiver.class).putExtra("_id", id).putExtra("data", 1);
        context.sendBroadcast(alarm);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notificationManager).getNotification(id);
        assertNotNull(notification);
        assertEquals("Call Riverton Wholesale", shadowOf(notification).getContentTitle().toString());
    }
}
