package com.calbebex.sales.tracking;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.calbebex.sales.auth.AccountAuthenticator;
import com.calbebex.sales.model.firstsync.CompanySettings;
import com.calbebex.sales.permission.PermissionChecker;
import com.calbebex.sales.prefs.AttendancePrefs;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.prefs.TrackingPreference;
import com.calbebex.sales.sync.DataSyncAdapter;
import com.calbebex.sales.ui.SplashScreenActivity;
import com.calbebex.sales.ui.TrackingDialogActivity;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.LocationHelper;
import com.calbebex.sales.utils.NetworkUtils;
import com.calbebex.sales.utils.NotificationHelper;

import java.util.Calendar;

/**
 * The location tracking alarm. While the user is punched in and the time is between the company's
 * track start and end times, an alarm fires every track_frequency minutes; each one records the
 * current location into the user_track table (sent with the next user_track sync) and sets the
 * next alarm. Outside that window, or after punch out, the alarm is cancelled.
 * A second alarm reminds at the window's edges: at its start when not punched in, at its end when
 * still punched in; the reminder opens the splash with openFrom 1 (punch in) or 2 (punch out).
 */
public class TrackingBroadcastReceiver extends BroadcastReceiver {

    private static final int REQUEST_CODE = 1101;
    private static final String ACTION_TRACK = "com.calbebex.sales.tracking.ACTION_TRACK";
    private static final String ACTION_REMIND = "com.calbebex.sales.tracking.ACTION_REMIND";

    private static PendingIntent getPendingIntent(Context context) {
        Intent intent = new Intent(context, TrackingBroadcastReceiver.class);
        intent.setAction(ACTION_TRACK);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(context, REQUEST_CODE, intent, flags);
    }

    private static boolean isTrackingTime(Context context) {
        CompanySettings settings = CompanySettingsPrefs.getCompanySettings(context);
        return settings.getTrackUser() != null && settings.getTrackUser() == 1
                && !TextUtils.isEmpty(AccountAuthenticator.readAuthToken(context, false))
                && AttendancePrefs.isPunchedIn(context)
                && AppDateUtils.isCurrentTimeBetween(settings.getTrackTimeStart(), settings.getTrackTimeEnd());
    }

    /**
     * Sets the next tracking alarm, or cancels it when no tracking is due now.
     */
    public static void scheduleNextAlarm(Context context) {
        scheduleReminder(context);
        if (!isTrackingTime(context)) {
            cancelAlarm(context, false);
            return;
        }
        Integer frequency = CompanySettingsPrefs.getCompanySettings(context).getTrackFrequency();
        long intervalMillis = Math.max(1, frequency == null ? 0 : frequency) * 60 * 1000L;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long triggerAt = System.currentTimeMillis() + intervalMillis;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, getPendingIntent(context));
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, getPendingIntent(context));
        }
        AppLogger.logDebug("Next tracking alarm in " + intervalMillis / 1000 + " s");
    }

    /**
     * Sets the reminder at the window's next start (not punched in) or end (punched in); the splash
     * reads the same openFrom from the reminder's intent.
     */
    private static void scheduleReminder(Context context) {
        CompanySettings settings = CompanySettingsPrefs.getCompanySettings(context);
        int openFrom = AttendancePrefs.isPunchedIn(context) ? 2 : 1;
        String time = openFrom == 1 ? settings.getTrackTimeStart() : settings.getTrackTimeEnd();
        if (TextUtils.isEmpty(time) || TextUtils.isEmpty(AccountAuthenticator.readAuthToken(context, false))) {
            return;
        }
        String[] hms = time.split(":");
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hms[0]));
        at.set(Calendar.MINUTE, Integer.parseInt(hms[1]));
        at.set(Calendar.SECOND, hms.length > 2 ? Integer.parseInt(hms[2]) : 0);
        at.set(Calendar.MILLISECOND, 0);
        if (at.getTimeInMillis() <= System.currentTimeMillis()) {
            at.add(Calendar.DATE, 1);
        }
        Intent intent = new Intent(context, TrackingBroadcastReceiver.class).setAction(ACTION_REMIND).putExtra("", openFrom);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), PendingIntent.getBroadcast(context, REQUEST_CODE, intent, flags));
    }

    /**
     * Cancels the tracking alarm; with clearLastLocation the last recorded location is forgotten
     * as well, so the next session measures its distance afresh.
     */
    public static void cancelAlarm(Context context, boolean clearLastLocation) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = getPendingIntent(context);
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
        if (clearLastLocation) {
            TrackingPreference.clear(context);
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        final Context appContext = context.getApplicationContext();
        if (ACTION_REMIND.equals(intent.getAction())) {
            if (TextUtils.isEmpty(AccountAuthenticator.readAuthToken(appContext, false))) {
                return;
            }
            int openFrom = intent.getIntExtra("", 0);
            Intent splash = new Intent(appContext, SplashScreenActivity.class).putExtra("", openFrom);
            if (openFrom == 1 && !AttendancePrefs.isPunchedIn(appContext)) {
                new NotificationHelper(appContext).showPunchInNotification(appContext, splash);
            } else if (openFrom == 2 && AttendancePrefs.isPunchedIn(appContext) && !AttendancePrefs.isDoNotRemindPunchOut(appContext)) {
                new NotificationHelper(appContext).showPunchOutNotification(appContext, splash);
            }
            scheduleReminder(appContext);
            return;
        }
        if (!isTrackingTime(appContext)) {
            cancelAlarm(appContext, false);
            return;
        }
        // Without GPS or the location permission the alarm still records (with that status) and
        // asks the user to fix it.
        boolean permissionDenied = new PermissionChecker(appContext).hasDeniedPermission(PermissionChecker.getPermissionsForGroup(2));
        if (permissionDenied || !LocationHelper.isGpsEnabled(appContext)) {
            Intent dialogIntent = new Intent(appContext, TrackingDialogActivity.class)
                    .putExtra("user_track", permissionDenied ? (byte) 2 : (byte) 1)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            new NotificationHelper(appContext).showGpsNotification(appContext, dialogIntent);
        }
        final PendingResult pendingResult = goAsync();
        new LocationTracker(appContext).recordLocation(new LocationTracker.InsertCallback() {
            @Override
            public void onRecorded(long id) {
                AppLogger.logDebug("Tracking location recorded : " + id);
                if (NetworkUtils.isNetworkAvailable(appContext)) {
                    DataSyncAdapter.requestTableSync(appContext, null, "user_track");
                }
                scheduleNextAlarm(appContext);
                if (pendingResult != null) {
                    pendingResult.finish();
                }
            }
        });
    }
}
