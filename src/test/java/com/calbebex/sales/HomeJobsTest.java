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
