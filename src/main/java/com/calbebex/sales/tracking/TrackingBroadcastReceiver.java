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
import com.calbebex.sales.ui.TrackingDialogActivity;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.LocationHelper;
import com.calbebex.sales.utils.NetworkUtils;
import com.calbebex.sales.utils.NotificationHelper;

/**
 * The location tracking alarm. While the user is punched in and the time is between the company's
 * track start and end times, an alarm fires every track_frequency minutes; each one records the
 * current location into the user_track table (sent with the next user_track sync) and sets the
 * next alarm. Outside that window, or after punch out, the alarm is cancelled.
 */
public class TrackingBroadcastReceiver extends BroadcastReceiver {

    private static final int REQUEST_CODE = 1101;
    private static final String ACTION_TRACK = "com.calbebex.sales.tracking.ACTION_TRACK";

    private static PendingIntent getPendingIntent(Context context) {
        Intent intent = new Intent(context, TrackingBroadcastReceiver.class);
        intent.setAction(ACTION_TRACK);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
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
        if (!isTrackingTime(context)) {
            cancelAlarm(context, false);
            return;
        }
        Integer frequency = CompanySettingsPrefs.getCompanySettings(context).getTrackFrequency();
        long intervalMillis = Math.max(1, frequency == null ? 0 : frequency) * 60 * 1000L;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long triggerAt = System.currentTimeMillis() + intervalMillis;
        if (Build.VERSION.SDK_INT >= 23) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, getPendingIntent(context));
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, getPendingIntent(context));
        }
        AppLogger.logDebug("Next tracking alarm in " + intervalMillis / 1000 + " s");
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
