/*
 * Robolectric tests of the home, attendance, tracking, route-schedule and notification screens,
 * run against a SalesServer started in setUp and stopped in tearDown. Tests drive screens through
 * Robolectric controllers and shadows: alarms are fired from the shadow AlarmManager, locations
 * are sent through the shadow LocationManager, and requested syncs run directly on
 * DataSyncAdapter. Asynchronous work is awaited with SessionTestSupport.waitFor or by idling the
 * main looper. Results are then read back from the content provider, preferences, notifications,
 * toasts or the server's own API. Tests that change the default time zone restore it in a finally
 * block.
 */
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
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.fcm.MyFirebaseMessagingService;
import com.calbebex.sales.sync.DataSyncAdapter;
import com.calbebex.sales.ui.GeoTagActivity;
import com.calbebex.sales.ui.UserRouteScheduleActivity;
import com.calbebex.sales.ui.WorkExpenseActivity;
import com.calbebex.sales.ui.WorkProfileActivity;
import com.calbebex.sales.utils.searchablespinner.SearchItem;
import com.calbebex.sales.utils.searchablespinner.SearchableDialogFragment;
import com.calbebex.sales.utils.searchablespinner.SearchableSpinner;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import android.accounts.Account;
import android.app.AlarmManager;
import android.content.SyncResult;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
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
import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.tracking.TrackingBroadcastReceiver;
import com.calbebex.sales.model.expense.Expense;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.ui.SplashScreenActivity;
import com.calbebex.sales.ui.TrackingDialogActivity;
import com.calbebex.sales.utils.NotificationHelper;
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
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import in.calbebex.sales.R;

/**
 * Home, attendance, tracking, routes and notifications, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Created anew in setUp for each test and stopped in tearDown, so each test works against its
     * own server instance.
     */
    private SalesServer server;

    @Before
    public void setUp() throws Exception {
        // Each test starts with the server up, all permissions granted and an account logged in;
        // tests that need a permission missing deny it themselves.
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
        // The start and end times are the ones fireReminder later checks: the punch-out reminder
        // fires at 23:59:58 and the punch-in reminder at 00:00:01. Forced tracking is off and
        // MtrPerMin is zero.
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
        // Counts every row behind userTrackUri; a null cursor counts as zero.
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
        // The shadow hands this fixed latitude and longitude to the location requests registered
        // at that moment, so callers idle the main looper first to let a click or alarm register
        // its request.
        shadowOf(locationManager).simulateLocation(here);
        return here;
    }

    /** The tracking receiver's scheduled alarm with this action (ACTION_TRACK or ACTION_REMIND), or null. */
    private static ShadowAlarmManager.ScheduledAlarm alarm(String action) {
        AlarmManager alarmManager = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            // Matches the saved intent's action with the com.calbebex.sales.tracking. prefix; the
            // first scheduled alarm with that action is returned.
            if (("com.calbebex.sales.tracking." + action).equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    /** Fires the reminder alarm (checking it is set for this time of day) and returns the punch prompt it posts. */
    private static Notification fireReminder(String timeOfDay, int notificationId) {
        ShadowAlarmManager.ScheduledAlarm reminder = alarm("ACTION_REMIND");
        // The trigger time is formatted in the default time zone, so it is compared with a
        // wall-clock time such as the 23:59:58 set in trackAllDay.
        assertEquals(timeOfDay, new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(new Date(reminder.triggerAtTime)));
        AlarmManager alarmManager = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
        // Firing runs the alarm's PendingIntent; idling the main looper lets the receiver post its
        // notification before it is looked up by the punch tag and the given id.
        shadowOf(alarmManager).fireAlarm(reminder);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notificationManager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(notificationManager).getNotification("punch", notificationId);
    }

    /** Taps the notification: the splash it opens routes on; returns the screen it starts. */
    private static Intent tap(Notification notification) {
        // The notification's content intent must open SplashScreenActivity, which decides the next
        // screen itself.
        Intent splash = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), splash.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(SplashScreenActivity.class, splash).setup().get();
        // Runs main-looper work due within 1.1 seconds, so the splash has started its next screen
        // before that screen's intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Runs the background sync the app requested, as the host does. */
    private static void runRequestedSync(Context context) {
        Account account = AccountAuthenticator.getSyncAccount(context);
        // The status records the sync requests the app made for this account and authority; its
        // stored extras are handed to the adapter unchanged.
        ShadowContentResolver.Status requested = ShadowContentResolver.getStatus(account, CALBEBEXContentProvider.AUTHORITY);
        // Fails if the app never requested a sync.
        assertTrue(requested.syncRequests > 0);
        new DataSyncAdapter(context, true).onPerformSync(account, requested.syncExtras, CALBEBEXContentProvider.AUTHORITY,
                null, new SyncResult());
    }

    /** Runs the sync screen the punch out asked for and hands its result back, as the host does. */
    private static void syncForResult(Activity caller, ShadowActivity.IntentForResult request) {
        // The request must be for SyncActivity; building it from the same intent gives it the
        // extras the caller sent.
        assertEquals(SyncActivity.class.getName(), request.intent.getComponent().getClassName());
        SyncActivity sync = Robolectric.buildActivity(SyncActivity.class, request.intent).setup().get();
        // Waits until the sync screen finishes itself, then passes its result code and data to the
        // caller's onActivityResult.
        assertTrue(waitFor(sync::isFinishing));
        shadowOf(caller).receiveResult(request.intent, shadowOf(sync).getResultCode(), shadowOf(sync).getResultIntent());
    }

    private static boolean punchedInOnServer() throws Exception {
        // Reads the attendance the server reports through its first-sync endpoint, so callers
        // check the server's record and not only the local preferences.
        return ApiClientFactory.createDefaultApi(context()).firstSync("[]", "test-fcm-token", "", "", 1)
                .execute().body().getUserAttendance().isPunchIn();
    }

    /** The drawer shows the items the rights allow, opens their screens, sync now and logout. */
    @Test
    public void navigationDrawerMenuScreensSyncAndLogout() {
        Context context = context();
        // The granted rights include expense and news but no order or lead rights, which the
        // visibility checks below rely on.
        SessionPrefs.saveRights(context, Arrays.asList("sales_expense", "sales_news", "enable_logout"));
        // A punch-in saved for now, together with a finished first sync, makes launch route to
        // NavigationActivity; without a punch-in, punchInLeaveAndPunchOut shows launch routing to
        // PunchInActivity.
        AttendancePrefs.savePunchIn(context,
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()), true, 0);
        SettingPreference.setFirstSyncPending(context, false);
        Intent start = SessionTestSupport.launch();
        assertEquals(NavigationActivity.class.getName(), start.getComponent().getClassName());
        NavigationActivity navigation = Robolectric.buildActivity(NavigationActivity.class, start).setup().get();
        Menu menu = ((NavigationView) navigation.findViewById(R.id.nav_view)).getMenu();
        assertTrue(menu.findItem(R.id.nav_expense).isVisible());
        assertTrue(menu.findItem(R.id.nav_news).isVisible());
        assertFalse(menu.findItem(R.id.nav_order).isVisible());
        assertFalse(menu.findItem(R.id.nav_lead).isVisible());

        navigation.onNavigationItemSelected(menu.findItem(R.id.nav_expense));
        // Runs main-looper work due within 300 ms so the fragment transaction is committed before
        // the container is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(navigation.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ExpenseListFragment);
        navigation.onNavigationItemSelected(menu.findItem(R.id.nav_news));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(navigation.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NewsFragment);
        // the news screen asks the server once; its reply is awaited before the screen is left
        assertTrue(waitFor(() -> !SettingPreference.hasServerNews(context)));

        navigation.onNavigationItemSelected(menu.findItem(R.id.nav_sync_now));
        // Sync now starts SyncActivity through the application, so its intent is taken from the
        // application's started-activity queue.
        Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SyncActivity.class.getName(), sync.getComponent().getClassName());

        navigation.onNavigationItemSelected(menu.findItem(R.id.nav_settings));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Fragment settings = navigation.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(settings instanceof SettingsFragment);
        ((SettingsFragment) settings).showLogoutDialog();
        // Confirming logout removes the account asynchronously; waitFor polls until
        // AccountAuthenticator has no account, and only then is the login screen expected in the
        // queue.
        ShadowDialog.getLatestDialog().findViewById(R.id.logout_yes).performClick();
        assertTrue(waitFor(() -> AccountAuthenticator.getAccount(context) == null));
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    /**
     * Punch in with the location, leave from the punch-in screen; the punch-out reminder at
     * the track window's end opens the punch-out screen, which punches out after the sync; then the
     * punch-in reminder at the window's start opens the punch-in screen.
     */
    @Test
    public void punchInLeaveAndPunchOut() throws Exception {
        Context context = context();
        trackAllDay(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        SettingPreference.setFirstSyncPending(context, false);
        // With the first sync done and no punch-in saved, launch routes to PunchInActivity.
        Intent start = SessionTestSupport.launch();
        assertEquals(PunchInActivity.class.getName(), start.getComponent().getClassName());
        PunchInActivity punchIn = Robolectric.buildActivity(PunchInActivity.class, start).setup().get();
        punchIn.findViewById(R.id.activity_punch_in_button).performClick();
        // Idling lets the click register its location request before simulateHere sends the fix;
        // the punch in then completes asynchronously.
        shadowOf(Looper.getMainLooper()).idle();
        simulateHere(context);
        assertTrue(waitFor(() -> AttendancePrefs.isPunchedIn(context)));
        // Punching in leaves at least one alarm scheduled on the shadow AlarmManager.
        assertNotNull(shadowOf(alarmManager).peekNextScheduledAlarm());

        // leave, applied from the punch-in screen
        PunchInActivity leaveScreen = Robolectric.buildActivity(PunchInActivity.class).setup().get();
        // A second PunchInActivity, built without extras, opens the leave dialog from its holiday
        // text.
        leaveScreen.findViewById(R.id.activity_punch_in_holiday_text_view).performClick();
        Dialog leave = ShadowDialog.getLatestDialog();
        Spinner types = leave.findViewById(R.id.leave_spinner);
        // Leave types load asynchronously; after the selection, the listener is called directly
        // with the first item's id so the dialog records that type without a layout pass.
        assertTrue(waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() > 0));
        types.setSelection(0);
        types.getOnItemSelectedListener().onItemSelected(types, null, 0, types.getAdapter().getItemId(0));
        ((EditText) leave.findViewById(R.id.leave_reason)).setText("Family function");
        leave.findViewById(R.id.leave_apply_leave).performClick();
        // The success toast is awaited first, then the leave must be stored in AttendancePrefs.
        assertTrue(waitFor(() -> "Leave added successfully".equals(ShadowToast.getTextOfLatestToast())));
        assertNotNull(AttendancePrefs.getLeave(context));

        // at the window's end, still punched in: the punch-out reminder opens the punch-out screen
        Notification punchOutReminder = fireReminder("23:59:58", 2);
        // The punch-out prompt is posted under the punch tag with id 2, and its title comes from
        // string resources; fireReminder has already checked the 23:59:58 trigger.
        assertEquals(context.getString(R.string.punch_out_time_to_punch_out_title), shadowOf(punchOutReminder).getContentTitle().toString());
        Intent punchOutScreen = tap(punchOutReminder);
        assertEquals(PunchOutActivity.class.getName(), punchOutScreen.getComponent().getClassName());

        // punch out: the sync screen first, then the location is sent
        PunchOutActivity punchOut = Robolectric.buildActivity(PunchOutActivity.class, punchOutScreen).setup().get();
        // The punch-out click asks for SyncActivity for a result; the punch out completes only
        // after that result is delivered and the location fix arrives.
        punchOut.findViewById(R.id.punch_out_button).performClick();
        syncForResult(punchOut, shadowOf(punchOut).getNextStartedActivityForResult());
        shadowOf(Looper.getMainLooper()).idle();
        simulateHere(context);
        assertTrue(waitFor(() -> !AttendancePrefs.isPunchedIn(context)));
        // Both sides must show the user punched out: the local preference and the attendance the
        // server reports.
        assertFalse(punchedInOnServer());
        // No tracking alarm is left after punch out.
        assertNull(alarm("ACTION_TRACK"));

        // at the window's next start, not punched in: the punch-in reminder opens the punch-in screen
        Notification punchInReminder = fireReminder("00:00:01", 1);
        // Id 1 under the punch tag is the punch-in prompt; its title is compared with literal
        // text.
        assertEquals("Time to punch in", shadowOf(punchInReminder).getContentTitle().toString());
        assertEquals(PunchInActivity.class.getName(), tap(punchInReminder).getComponent().getClassName());
    }

    /** Tracking alarms after punch in, a location on each, cancelled on punch out; the dialog. */
    @Test
    public void trackingAlarmRecordsLocationsUntilPunchOut() {
        Context context = context();
        trackAllDay(context);
        // A punch-in saved for now lets scheduleNextAlarm set a tracking alarm inside the all-day
        // window.
        AttendancePrefs.savePunchIn(context,
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()), true, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager alarms = shadowOf(alarmManager);

        TrackingBroadcastReceiver.scheduleNextAlarm(context);
        ShadowAlarmManager.ScheduledAlarm alarm = alarm("ACTION_TRACK");
        assertNotNull(alarm);

        // the alarm fires: the receiver asks the host for a location and records it
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // With GPS enabled, the fired alarm asks for a location instead of recording the GPS-off
        // status.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The row count before firing; the checks below then expect exactly one and then two new
        // rows.
        int before = countTracks(context);
        alarms.fireAlarm(alarm);
        // Idling lets the receiver register its location request; the fix sent next is the one
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9716);
        here.setLongitude(77.5946);
        here.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(here);
        assertTrue(waitFor(() -> countTracks(context) == before + 1));
        // Sorting by _id descending makes the first row the newest track.
        Cursor cursor = context.getContentResolver().query(CALBEBEXContentProvider.userTrackUri, null,
                null, null, "_id DESC");
        assertTrue(cursor.moveToFirst());
        // track_lat is read as text and parsed, then compared within 1e-6.
        assertEquals(12.9716, Double.parseDouble(cursor.getString(cursor.getColumnIndex("track_lat"))), 1e-6);
        assertEquals(AttachmentUtils.DETAIL_TYPE_REGULAR, cursor.getString(cursor.getColumnIndex("track_status")));
        cursor.close();
        // and the next alarm is set
        assertNotNull(alarm("ACTION_TRACK"));

        // with GPS off the alarm records that status and asks the user to turn it on
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // The alarm is looked up again, because the fire above scheduled the next one; with GPS
        // off no location is sent and a row is still written.
        alarms.fireAlarm(alarm("ACTION_TRACK"));
        assertTrue(waitFor(() -> countTracks(context) == before + 2));
        Cursor gpsOff = context.getContentResolver().query(CALBEBEXContentProvider.userTrackUri, null,
                null, null, "_id DESC");
        assertTrue(gpsOff.moveToFirst());
        assertEquals(AttachmentUtils.STATUS_GPS_OFF, gpsOff.getString(gpsOff.getColumnIndex("track_status")));
        gpsOff.close();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The GPS prompt is posted under the punch tag with id 2, the same tag and id the
        // punch-out reminder uses.
        assertEquals("Enable GPS or allow permission",
                shadowOf(shadowOf(notificationManager).getNotification("punch", 2)).getContentText().toString());
        // GPS is switched back on for the rest of the test.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // a night window (22:00 to 06:00) tracks after midnight: punched in at 01:00 device time
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // Picks a zone offset that puts the local clock at 01:00 now: with the UTC minute of day
        // m, the offset is (60 - m) mod 1440. At 14:30 UTC, m is 870, so the offset is 630 minutes
        // and the local time is 14:30 + 10:30 = 01:00.
        int offset = Math.floorMod(60 - System.currentTimeMillis() / 60000, 1440);
        // Builds an ID such as GMT+10:30 from the offset's hours and minutes; the new default zone
        // affects every date calculation until finally restores the old one.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(String.format(Locale.ENGLISH, "GMT+%02d:%02d", offset / 60, offset % 60)));
        try {
            // The saved all-day settings are changed to a window that crosses midnight.
            CompanySettings night = CompanySettingsPrefs.getCompanySettings(context);
            night.setTrackTimeStart("22:00:00");
            night.setTrackTimeEnd("06:00:00");
            CompanySettingsPrefs.saveCompanySettings(context, night);
            // The punch-in time is saved in the shifted zone, so it is inside the night window.
            AttendancePrefs.savePunchIn(context,
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()), true, 0);
            TrackingBroadcastReceiver.scheduleNextAlarm(context);
            assertNotNull(alarm("ACTION_TRACK"));
        } finally {
            // Restored even when an assert fails, so later tests run in the original zone.
            java.util.TimeZone.setDefault(zone);
        }

        // punch out: the next scheduling cancels the alarm
        AttendancePrefs.setPunchIn(context, false);
        TrackingBroadcastReceiver.scheduleNextAlarm(context);
        assertNull(alarm("ACTION_TRACK"));

        // the tracking dialog asks for the location permission and closes once it is given
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The cast to byte selects the byte overload of putExtra, so user_track is stored as a
        // byte, not an int.
        Intent dialogIntent = new Intent(context, TrackingDialogActivity.class).putExtra("user_track", (byte) 2);
        ActivityController<TrackingDialogActivity> dialog = Robolectric.buildActivity(TrackingDialogActivity.class, dialogIntent).setup();
        assertEquals(context.getString(R.string.tracking_dialog_permission_title),
                ((TextView) dialog.get().findViewById(R.id.tracking_dialog_info_message_title)).getText().toString());
        assertFalse(dialog.get().isFinishing());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A pause and resume cycle after the grant is what makes the dialog finish, as the assert
        // checks.
        dialog.pause().resume();
        assertTrue(dialog.get().isFinishing());
    }

    /**
     * The map the host hands over in onMapReady. Play services cannot draw a map under Robolectric,
     * so its renderer is answered by a do-nothing proxy (camera updates and markers are accepted).
     */
    private static GoogleMap hostMap() throws Exception {
        // Answers any interface call with a default value: identity-based hashCode and equals, a
        // fixed toString, false for booleans, zero for numbers, a new proxy for interface return
        // types, and null for everything else.
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                Class<?> type = method.getReturnType();
                if (method.getName().equals("hashCode")) {
                    return System.identityHashCode(proxy);
                } else if (method.getName().equals("equals")) {
                    return proxy == args[0];
                } else if (method.getName().equals("toString")) {
                    return "host map";
                } else if (type == boolean.class) {
                    return false;
                } else if (type == int.class || type == long.class || type == float.class || type == double.class) {
                    // The casts to Object stop the conditional from promoting every branch to
                    // double; without them an int method would receive a Double, and the proxy
                    // call would fail with a ClassCastException.
                    return type == int.class ? (Object) 0 : type == long.class ? (Object) 0L
                            : type == float.class ? (Object) 0f : (Object) 0d;
                } else if (type.isInterface()) {
                    // Nested proxies reuse this handler, so objects returned by the map answer
                    // chained calls the same way.
                    return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this);
                }
                return null;
            }
        };
        // CameraUpdateFactory's static field zza is replaced with a proxy of the field's own type,
        // so camera-update calls go through the handler; the field is static and is not reset
        // here.
        Field factory = CameraUpdateFactory.class.getDeclaredField("zza");
        factory.setAccessible(true);
        factory.set(null, Proxy.newProxyInstance(factory.getType().getClassLoader(), new Class<?>[]{factory.getType()}, handler));
        Class<IGoogleMapDelegate> delegate = IGoogleMapDelegate.class;
        // The GoogleMap wraps a proxied IGoogleMapDelegate, so onMapReady can call map methods
        // without any renderer behind them.
        return new GoogleMap((IGoogleMapDelegate) Proxy.newProxyInstance(delegate.getClassLoader(), new Class<?>[]{delegate}, handler));
    }

    /** Geo-tag an account with the current location. */
    @Test
    public void geoTagAccountWithCurrentLocation() throws Exception {
        Context context = context();
        ContentValues account = new ContentValues();
        account.put("name", "Harbour Corner Shop");
        // The insert returns a content URI whose last segment is the new row's _id.
        Uri uri = context.getContentResolver().insert(CALBEBEXContentProvider.accountUri, account);
        int localId = Integer.parseInt(uri.getLastPathSegment());

        // _id is passed as an int extra, and account is set to true.
        Intent intent = new Intent(context, GeoTagActivity.class).putExtra("_id", localId).putExtra("account", true);
        GeoTagActivity geoTag = Robolectric.buildActivity(GeoTagActivity.class, intent).setup().get();
        // onMapReady is called by hand with the proxied map; the idle that follows lets the screen
        // request a location before simulateHere answers it.
        geoTag.onMapReady(hostMap());
        shadowOf(Looper.getMainLooper()).idle();
        simulateHere(context);
        shadowOf(Looper.getMainLooper()).idle();
        geoTag.findViewById(R.id.geo_tag_fab_done).performClick();
        // Finishing is checked right after the click, with no wait, and the stored location is
        // read back afterwards.
        assertTrue(geoTag.isFinishing());

        Cursor cursor = context.getContentResolver().query(CALBEBEXContentProvider.accountUri,
                new String[]{"latitude", "longitude", "is_edited"}, "_id = ?", new String[]{String.valueOf(localId)}, null);
        assertTrue(cursor.moveToFirst());
        assertEquals(12.9716, cursor.getDouble(0), 1e-6);
        assertEquals(77.5946, cursor.getDouble(1), 1e-6);
        // is_edited must be set to 1 along with the coordinates.
        assertEquals(1, cursor.getInt(2));
        cursor.close();
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, not its superclasses, so the
        // field must be declared there; the unchecked cast fails only where the caller uses the
        // value as another type.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /** Picks the first entry the spinner's online source offers, as a tap in its search dialog does. */
    private static void pickFirst(SearchableSpinner spinner) throws Exception {
        SearchableDialogFragment.OnlineDataSource source = field(spinner, "onlineListener");
        final List<SearchItem> results = new ArrayList<>();
        // A one-element array holds the flag because the lambda may capture only effectively final
        // locals; a null result list still sets the flag so waitFor ends.
        final boolean[] done = {false};
        source.fetch("", 0, values -> {
            if (values != null) {
                results.addAll(values);
            }
            done[0] = true;
        });
        assertTrue(waitFor(() -> done[0]));
        assertFalse(results.isEmpty());
        SearchableDialogFragment.OnItemSelectedListener listener = field(spinner, "itemListener");
        // The first entry's id and name go straight to the spinner's itemListener, so the search
        // dialog itself is never opened.
        listener.onItemSelected(results.get(0).getItemId(), results.get(0).getItemName());
    }

    /** Takes the selfie on the work profile screen: the camera hands back the photo. */
    private static void takeSelfie(WorkProfileActivity workProfile) throws Exception {
        workProfile.findViewById(R.id.work_profile_click_selfie_camera).performClick();
        // The click must come first, because it starts the camera request whose intent the result
        // is matched to.
        ShadowActivity.IntentForResult camera = shadowOf(workProfile).getNextStartedActivityForResult();
        // An 8 by 8 JPEG at quality 80 is written to the file the screen holds in selfieFile,
        // since the empty result intent carries no image.
        File selfie = field(workProfile, "selfieFile");
        try (FileOutputStream out = new FileOutputStream(selfie)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(workProfile).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
    }

    private static void layOut(View view) {
        // The same exact 1080 by 1920 layout pass as DocumentTestSupport.layOut, for any view, so
        // the rows that fit are bound.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Plan days and send the schedule (it comes back from the server); approve a submitted schedule. */
    @Test
    public void routeScheduleAndApproval() throws Exception {
        Context context = context();
        // Id 1 opens the logged-in user's own schedule; id 2 is used below for a team member's.
        Intent own = new Intent(context, UserRouteScheduleActivity.class).putExtra("id", 1);
        UserRouteScheduleActivity schedule = Robolectric.buildActivity(UserRouteScheduleActivity.class, own).setup().get();
        RecyclerView days = schedule.findViewById(R.id.route_schedule_recycler_view);
        // The month's days load asynchronously; rows are awaited before any position is used.
        assertTrue(waitFor(() -> days.getAdapter() != null && days.getAdapter().getItemCount() > 0));

        // the last day of the month: plan its area and work profile
        int last = days.getAdapter().getItemCount() - 1;
        // Scrolling and then laying out binds the last row, so its view holder exists to be
        // clicked.
        days.scrollToPosition(last);
        layOut(days);
        days.findViewHolderForAdapterPosition(last).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Both spinners in the day dialog get the first entry their online sources offer.
        pickFirst(dialog.findViewById(R.id.route_schedule_area_dialog_spinner));
        pickFirst(dialog.findViewById(R.id.route_schedule_work_profile_dialog_spinner));
        ((EditText) dialog.findViewById(R.id.route_schedule_area_dialog_objective)).setText("Visit new shops");
        dialog.findViewById(R.id.route_schedule_area_dialog_apply).performClick();

        schedule.findViewById(R.id.route_schedule_draft_button).performClick();
        // The draft save is confirmed only by the toast; the reload below checks what the server
        // stored.
        assertTrue(waitFor(() -> "Route saved.".equals(ShadowToast.getTextOfLatestToast())));

        // the saved day comes back from the server
        UserRouteScheduleActivity reloaded = Robolectric.buildActivity(UserRouteScheduleActivity.class, own).setup().get();
        RecyclerView reloadedDays = reloaded.findViewById(R.id.route_schedule_recycler_view);
        assertTrue(waitFor(() -> reloadedDays.getAdapter() != null && reloadedDays.getAdapter().getItemCount() > 0));
        HashMap<String, ?> schedules = field(reloaded, "routeSchedules");
        // routeSchedules is keyed by day of month as a string, so position last is day last + 1;
        // in a 31-day month, position 30 is key "31".
        assertTrue(schedules.containsKey(String.valueOf(last + 1)));

        // a manager plans a team member's remaining days (work profile), submits, then approves
        ShadowToast.reset();
        Intent member = new Intent(context, UserRouteScheduleActivity.class).putExtra("id", 2);
        UserRouteScheduleActivity memberSchedule = Robolectric.buildActivity(UserRouteScheduleActivity.class, member).setup().get();
        RecyclerView memberDays = memberSchedule.findViewById(R.id.route_schedule_recycler_view);
        assertTrue(waitFor(() -> memberDays.getAdapter() != null && memberDays.getAdapter().getItemCount() > 0));
        // with days still unplanned, the submit is refused
        memberSchedule.findViewById(R.id.route_schedule_submit_button).performClick();
        // The refusal toast is read at once, with no wait.
        assertEquals("Select an area for every day", ShadowToast.getTextOfLatestToast());
        // A 40000 pixel tall layout binds every day's row, so each remaining day's checkbox exists
        // to be clicked.
        memberDays.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        memberDays.layout(0, 0, 1080, 40000);
        // Starts at today's position, the day of month minus one, and checks each day to the
        // month's end; on the 15th of a 30-day month, that is positions 14 to 29.
        for (int position = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1;
             position < memberDays.getAdapter().getItemCount(); position++) {
            memberDays.findViewHolderForAdapterPosition(position).itemView
                    .findViewById(R.id.row_user_route_schedule_checkbox).performClick();
        }
        // The change-route dialog opens for the checked days, and only its work profile spinner is
        // filled.
        memberSchedule.findViewById(R.id.route_schedule_change_route).performClick();
        Dialog memberDialog = ShadowDialog.getLatestDialog();
        pickFirst(memberDialog.findViewById(R.id.route_schedule_work_profile_dialog_spinner));
        memberDialog.findViewById(R.id.route_schedule_area_dialog_apply).performClick();
        // scrolled back to the first day (its row bound last): the planned month still submits
        memberDays.scrollToPosition(0);
        // A 1 pixel tall layout after scrolling to the top leaves only the first row bound when
        // submit is clicked.
        memberDays.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY));
        memberDays.layout(0, 0, 1080, 1);
        memberSchedule.findViewById(R.id.route_schedule_submit_button).performClick();
        assertTrue(waitFor(() -> "Route saved.".equals(ShadowToast.getTextOfLatestToast())));

        ShadowToast.reset();
        // Reopening the member's schedule shows the approve button once the submitted schedule has
        // loaded.
        UserRouteScheduleActivity approval = Robolectric.buildActivity(UserRouteScheduleActivity.class, member).setup().get();
        View approve = approval.findViewById(R.id.route_schedule_approve_button);
        assertTrue(waitFor(() -> approve.getVisibility() == View.VISIBLE));
        approve.performClick();
        assertTrue(waitFor(() -> "Route saved.".equals(ShadowToast.getTextOfLatestToast())));
        UserRouteScheduleActivity approved = Robolectric.buildActivity(UserRouteScheduleActivity.class, member).setup().get();
        RecyclerView approvedDays = approved.findViewById(R.id.route_schedule_recycler_view);
        assertTrue(waitFor(() -> approvedDays.getAdapter() != null));
        // A fresh load after approval keeps the approve button gone.
        assertEquals(View.GONE, approved.findViewById(R.id.route_schedule_approve_button).getVisibility());
    }

    /** The work profile screen punches in with what it collects; work expense punches out. */
    @Test
    @org.robolectric.annotation.Config(shadows = FeaturesAccountManagerShadow.class)
    public void workProfileAndWorkExpenseSave() throws Exception {
        // FeaturesAccountManagerShadow, installed for this test through Config, answers the token
        // request the first sync below makes by features.
        Context context = context();
        trackAllDay(context);
        // after a first sync, today's route is changed on the route tab to Harbour Ward
        SettingPreference.setFirstSyncPending(context, true);
        Robolectric.buildActivity(com.calbebex.sales.ui.FirstSyncActivity.class).setup();
        assertTrue(waitFor(() -> DocumentTestSupport.startedActivity() != null));
        // routeTab, idle and count come from CustomerJobsTest; the route-change dialog is the
        // latest dialog shown after the click.
        View route = CustomerJobsTest.routeTab();
        route.findViewById(R.id.route_change_button).performClick();
        CustomerJobsTest.idle();
        Dialog change = ShadowDialog.getLatestDialog();
        ((SearchableSpinner) change.findViewById(R.id.area_level_area_spinner)).showSelection(6, "Harbour Ward");
        ((EditText) change.findViewById(R.id.area_level_change_reason_edit_text)).setText("Harbour stock-up");
        // Area id 6 and a reason are set before applying, and the wait below then expects edited
        // route rows to be sent.
        change.findViewById(R.id.area_level_change_route_button).performClick();
        CustomerJobsTest.idle();
        // the host runs the sync the change requested, which hands the day's route to the server
        runRequestedSync(context);
        // The send is finished once no row behind userRouteUri has is_edited = 1 left.
        assertTrue(waitFor(() -> CustomerJobsTest.count(CALBEBEXContentProvider.userRouteUri, "is_edited = 1") == 0));
        // The selfie right is added to the rights the first sync stored, keeping the others.
        ArrayList<String> rights = SessionPrefs.getRights(context);
        rights.add("sales_enable_selfie_punchin");
        SessionPrefs.saveRights(context, rights);
        // a work profile that asks only for a selfie: with it taken the punch in asks nothing else (here it stops at the location permission)
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With location denied, the punch in goes no further than the permission; a null error on
        // the start km field shows the form raised no km error.
        WorkProfileActivity selfieOnly = Robolectric.buildActivity(WorkProfileActivity.class).setup().get();
        takeSelfie(selfieOnly);
        selfieOnly.findViewById(R.id.work_profile_punch_in_button).performClick();
        assertNull(((com.google.android.material.textfield.TextInputLayout) selfieOnly.findViewById(R.id.work_profile_start_km_til)).getError());
        // Location is granted again for the second work profile screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // one that asks for a selfie and the day's route: the punch in goes to Lake Front
        ContentValues workProfiles = new ContentValues();
        workProfiles.put("enable_work_profile", 1);
        // A null selection updates every row behind companySettingsUri, turning work profiles on.
        context.getContentResolver().update(CALBEBEXContentProvider.companySettingsUri, workProfiles, null, null);
        WorkProfileActivity workProfile = Robolectric.buildActivity(WorkProfileActivity.class).setup().get();
        android.app.ProgressDialog loading = field(workProfile, "progressDialog");
        // The screen opens with its progressDialog showing; the form is read only after that
        // dialog closes.
        assertTrue(waitFor(() -> !loading.isShowing()));
        // it opens with the route set on the tab that day
        assertEquals("Harbour Ward", ((com.calbebex.sales.databinding.AbstractProfileFormBinding) field(workProfile, "binding")).workProfileRouteSpinner.getSelectedItemName());
        ((com.calbebex.sales.databinding.AbstractProfileFormBinding) field(workProfile, "binding")).workProfileRouteSpinner.showSelection(7, "Lake Front");
        // The selfie is taken after Lake Front (id 7) is chosen; the punch in then waits for the
        // simulated location.
        takeSelfie(workProfile);
        workProfile.findViewById(R.id.work_profile_punch_in_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        simulateHere(context);
        assertTrue(waitFor(() -> AttendancePrefs.isPunchedIn(context)));
        // the route tab shows the punch in's route, not the one changed on the tab before
        assertEquals("Lake Front, Lakeside, North State, Demoland View",
                String.valueOf(((TextView) CustomerJobsTest.routeTab().findViewById(R.id.route_route_text_view)).getText()));

        // The expense rows appear under view ids 1 and 2 once the expense types load, so both are
        // awaited before typing.
        WorkExpenseActivity workExpense = Robolectric.buildActivity(WorkExpenseActivity.class).setup().get();
        View rows = workExpense.findViewById(R.id.work_expense_parent_layout);
        assertTrue(waitFor(() -> rows.findViewById(1) != null && rows.findViewById(2) != null));
        // travel: the distance; meals: the claim and its bill photo, picked in the photo picker
        ((EditText) rows.findViewById(1).findViewById(R.id.row_work_expense_total_km_et)).setText("12");
        View meals = rows.findViewById(2);
        ((EditText) meals.findViewById(R.id.row_work_expense_claim_amt_et)).setText("150");
        // without its bill the punch out is refused, and the row says why
        workExpense.findViewById(R.id.work_expense_punch_out_button).performClick();
        // shownTexts from MoneyJobsTest collects the row's visible texts; the refusal message is
        // matched with its trailing pipe character as the row shows it.
        assertTrue(MoneyJobsTest.shownTexts(meals).contains("Attachment is required|"));
        RecyclerView mealPhotos = meals.findViewById(R.id.row_work_expense_attachment_recycler_view);
        layOut(mealPhotos);
        // Tapping the first attachment cell starts activities for result; the loop drops each
        // request until the one with request code 233, and the assert fails if none is found.
        mealPhotos.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult picker;
        do {
            picker = shadowOf(workExpense).getNextStartedActivityForResult();
        } while (picker != null && picker.requestCode != 233);
        assertNotNull(picker);
        // An 8 by 8 JPEG is written to the app's files directory and returned under
        // SELECTED_PHOTOS as the picked photo.
        File photo = new File(context.getFilesDir(), "meal_bill.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(workExpense).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo.getAbsolutePath()))));
        workExpense.findViewById(R.id.work_expense_punch_out_button).performClick();
        // Earlier for-result requests still on the queue, such as the ones the punch in opened,
        // are skipped until SyncActivity's request is found.
        ShadowActivity.IntentForResult syncRequest;
        do {
            // past the screens the punch in opened
            syncRequest = shadowOf(workExpense).getNextStartedActivityForResult();
        } while (syncRequest != null && !SyncActivity.class.getName().equals(syncRequest.intent.getComponent().getClassName()));
        assertNotNull(syncRequest);
        syncForResult(workExpense, syncRequest);
        shadowOf(Looper.getMainLooper()).idle();
        simulateHere(context);
        // The punch out completes only after the sync result and the location fix, as in
        // punchInLeaveAndPunchOut.
        assertTrue(waitFor(() -> !AttendancePrefs.isPunchedIn(context)));
        assertFalse(punchedInOnServer());
        // the claims sent with the punch out are the user's expense history
        List<Expense> history = ApiClientFactory.createDefaultApi(context).getExpenseToUserHistory("0", "")
                .execute().body().getExpenseList();
        // An expense with type id 2 and claim 150 matches the meals row filled above.
        assertTrue(history.stream().anyMatch(e -> e.getExpenseTypeId() == 2 && Double.parseDouble(e.getClaimAmount()) == 150));
        // with its bill photo, counted and served from the upload address
        Expense mealClaim = history.stream().filter(e -> e.getExpenseTypeId() == 2).findFirst().get();
        assertEquals(1, mealClaim.getAttachmentCount());
        // The attachment URL is resolved under the server's upload path, and a 200 response shows
        // the photo is stored there.
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(server.url() + "upload/demo/expense/content/"
                + mealClaim.getExpenseAttachment().get(0).getUrl()).openConnection()).getResponseCode());
        // the Expense list's rows of the claims show the day they were made
        com.calbebex.sales.databinding.ExpenseFragmentBinding expenses = MoneyJobsTest.binding(CommsJobsTest.openNav(R.id.nav_expense)
                .getSupportFragmentManager().findFragmentById(R.id.container));
        // The list must show exactly as many rows as the server's history.
        assertTrue(waitFor(() -> expenses.expenseListRecyclerView.getAdapter() != null && expenses.expenseListRecyclerView.getAdapter().getItemCount() == history.size()));
        // Each row is laid out and bound in turn; every claim was made during this test, so each
        // date is today in dd-MM-yyyy.
        for (int i = 0; i < history.size(); i++) {
            com.calbebex.sales.databinding.AbstractSummaryRowBinding row = MoneyJobsTest.binding(
                    DocumentTestSupport.layOut(expenses.expenseListRecyclerView).findViewHolderForAdapterPosition(i));
            assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date()), row.rowExpenseDateTextView.getText().toString());
        }
    }

    /** A data message for a table fetches it; new news raises its notification. */
    @Test
    public void pushMessageBuildsNewsNotification() {
        Context context = context();
        // after the first sync (an hour ago): the database exists and knows its tables
        SettingPreference.setFirstSyncPending(context, false);
        // 3600 * 1000L is 3,600,000 ms, one hour before now.
        SettingPreference.setLastSyncTime(context, System.currentTimeMillis() - 3600 * 1000L);
        // Both news tables are registered in the tables list with last_id 0, so the data message
        // names tables the database knows.
        for (String table : new String[]{"news", "news_attachment"}) {
            ContentValues registered = new ContentValues();
            registered.put("name", table);
            registered.put("last_id", 0);
            context.getContentResolver().insert(CALBEBEXContentProvider.tablesUri, registered);
        }
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // A data message with table set to news; the service requests a sync, which
        // runRequestedSync then performs.
        service.onMessageReceived(new RemoteMessage.Builder("sales@fcm").addData("table", "news").build());
        // the host runs the sync the message requested
        runRequestedSync(context);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(waitFor(() -> !shadowOf(notificationManager).getAllNotifications().isEmpty()));
        // The first posted notification must carry the Welcome title from the server's news.
        Notification news = shadowOf(notificationManager).getAllNotifications().get(0);
        assertEquals("Welcome", shadowOf(news).getContentTitle().toString());
    }

    /** The activity reminder alarm shows its notification; its tap opens My activity. */
    @Test
    public void reminderAlarmShowsNotification() {
        Context context = context();
        SessionPrefs.saveRights(context, Arrays.asList("sales_activity"));
        ContentValues values = new ContentValues();
        values.put("activity", "Call Riverton Wholesale");
        values.put("due_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
        values.put("done_status", 0);
        // The inserted activity's _id is also the id the reminder notification is looked up by
        // below.
        Uri uri = context.getContentResolver().insert(CALBEBEXContentProvider.activityUri, values);
        int id = Integer.parseInt(uri.getLastPathSegment());
        // an unread message's notification is up already
        ContentValues message = new ContentValues();
        message.put("id", 9);
        message.put("message", "See you at ten");
        message.put("sender_type", "user");
        message.put("sender_id", 1);
        message.put("is_read", 0);
        context.getContentResolver().insert(CALBEBEXContentProvider.messageUri, message);
        // The unread-message notification is already up before the reminder fires.
        new NotificationHelper(context).showUnreadMessagesNotification(context);

        Intent alarm = new Intent(context, ReminderReceiver.class).putExtra("_id", id).putExtra("data", 1);
        // An explicit broadcast to ReminderReceiver with the activity's _id and data set to 1;
        // idling the main looper delivers it.
        context.sendBroadcast(alarm);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notificationManager).getNotification(id);
        assertNotNull(notification);
        assertEquals("Call Riverton Wholesale", shadowOf(notification).getContentTitle().toString());
        // the first activity's reminder (id 1) stays up when the punch-out prompt is shown
        assertEquals(1, id);
        // The untagged reminder with id 1 must still be up after the punch-out prompt is shown.
        new NotificationHelper(context).showPunchOutNotification(context, new Intent(context, PunchOutActivity.class));
        assertNotNull(shadowOf(notificationManager).getNotification(id));
        // Set before the tap so the splash routes to NavigationActivity, which opens the item
        // given in navItemId.
        SettingPreference.setFirstSyncPending(context, false);
        Intent opened = tap(notification);
        assertEquals(NavigationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(R.id.nav_my_activity, opened.getIntExtra("navItemId", 0));
    }

    /** Reminders rescheduled after a date fire at the due time, which is stored in India time. */
    @Test
    public void remindersAfterADateFireAtTheDueTime() throws Exception {
        Context context = context();
        SessionPrefs.saveRights(context, Arrays.asList("sales_activity"));
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // UTC as the default zone makes the expected trigger time independent of the machine's own
        // zone.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("UTC"));
        try {
            ContentValues type = new ContentValues();
            // Activity type 71 is inserted so the activity's activity_type_id refers to an
            // existing type.
            type.put("id", 71);
            type.put("name", "Call");
            type.put("type", "call");
            context.getContentResolver().insert(CALBEBEXContentProvider.activityTypeUri, type);
            ContentValues values = new ContentValues();
            values.put("activity", "Call Riverton Wholesale");
            values.put("activity_type_id", 71);
            values.put("due_date", "2030-01-01 10:00:00");
            values.put("done_status", 0);
            values.put("status", 0);
            context.getContentResolver().insert(CALBEBEXContentProvider.activityUri, values);

            // The cutoff passed here comes before the activity's due date, and an alarm is
            // awaited.
            ReminderReceiver.initRemindersAfter(context, "2029-12-31 00:00:00");
            ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
            assertTrue(waitFor(() -> !alarms.getScheduledAlarms().isEmpty()));
            // 10:00 in Asia/Kolkata is 04:30 UTC
            assertEquals(java.time.Instant.parse("2030-01-01T04:30:00Z").toEpochMilli(),
                    alarms.getScheduledAlarms().get(0).getTriggerAtMs());
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    /** A first month load that starts offline, then the next month with the network back. */
    @Test
    public void routeScheduleNextMonthAfterOfflineStart() {
        Context context = context();
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the screen's first load run offline; the saved NetworkInfo
        // is restored right after the screen is created.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Intent own = new Intent(context, UserRouteScheduleActivity.class).putExtra("id", 1);
        UserRouteScheduleActivity schedule = Robolectric.buildActivity(UserRouteScheduleActivity.class, own).setup().get();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The next month then loads with the network back, and its days must appear.
        schedule.findViewById(R.id.route_schedule_next).performClick();
        RecyclerView days = schedule.findViewById(R.id.route_schedule_recycler_view);
        assertTrue(waitFor(() -> days.getAdapter() != null && days.getAdapter().getItemCount() > 0));
    }

    /** The selfie on a device without a camera app. */
    @Test
    public void workProfileSelfieWithoutCameraApp() {
        Context context = context();
        ArrayList<String> rights = SessionPrefs.getRights(context);
        rights.add("sales_enable_selfie_punchin");
        SessionPrefs.saveRights(context, rights);
        WorkProfileActivity workProfile = Robolectric.buildActivity(WorkProfileActivity.class).setup().get();
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for any intent
        // no activity resolves; the screen must show the toast and stay open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        workProfile.findViewById(R.id.work_profile_click_selfie_camera).performClick();
        assertEquals("No app found to open this", ShadowToast.getTextOfLatestToast());
        assertFalse(workProfile.isFinishing());
    }

    /** The first-sync screen opened again after a completed first sync keeps the local data. */
    @Test
    @org.robolectric.annotation.Config(shadows = FeaturesAccountManagerShadow.class)
    public void firstSyncScreenAfterCompletedSyncKeepsData() {
        Context context = context();
        // With the first sync marked done, the account inserted beforehand must still be the only
        // row with that name after FirstSyncActivity starts its next screen.
        SettingPreference.setFirstSyncPending(context, false);
        ContentValues account = new ContentValues();
        account.put("name", "Harbour Corner Shop");
        context.getContentResolver().insert(CALBEBEXContentProvider.accountUri, account);
        Robolectric.buildActivity(com.calbebex.sales.ui.FirstSyncActivity.class).setup();
        assertTrue(waitFor(() -> DocumentTestSupport.startedActivity() != null));
        assertEquals(1, CustomerJobsTest.count(CALBEBEXContentProvider.accountUri, "name = 'Harbour Corner Shop'"));
    }
}
