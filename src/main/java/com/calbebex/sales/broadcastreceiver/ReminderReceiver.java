/*
 * Schedules, cancels and handles reminder alarms for sales activities that are not yet done. The
 * static init methods query the activity content provider for rows with done_status 0, parse each
 * due date (or pending snooze time), and pass it to NotificationHelper.scheduleReminder keyed by
 * the activity _id. The cancel methods rebuild a broadcast PendingIntent for this receiver with
 * that same _id as request code, so they only cancel alarms registered that way. onReceive
 * reschedules everything after a boot and otherwise acts on the "data" extra of a fired alarm:
 * show the notification, snooze it, or mark the activity done. Snooze state lives in the
 * snooze_time column, which is written on snooze and cleared when the snoozed reminder fires, when
 * the activity is done, or when all reminders are cancelled.
 */
package com.calbebex.sales.broadcastreceiver;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.sync.DataSyncAdapter;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.NetworkUtils;
import com.calbebex.sales.utils.NotificationHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class ReminderReceiver extends BroadcastReceiver {

    /**
     * Shared by initReminders and initRemindersAfter: a single worker runs their queries one at a
     * time in submission order, so two rescheduling passes never interleave. It is static and
     * never shut down.
     */
    private static final ExecutorService reminderExecutor = Executors.newSingleThreadExecutor();

    public ReminderReceiver() {
    }

    /**
     * Reschedules every activity that is not done. Does nothing without the sales_activity right.
     * The query and parsing run on a shared single-thread executor, off the calling thread.
     */
    public static void initReminders(final Context context) {
        if (SessionPrefs.getRights(context).contains("sales_activity")) {
            AppLogger.logError("Initializing all reminders...");
            reminderExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    Uri.Builder builder = CALBEBEXContentProvider.onlyActivityUri.buildUpon();
                    // The pending-only filter goes in as a URI query parameter rather than a
                    // selection, so the provider decides how it is applied.
                    builder.appendQueryParameter("done_status", String.valueOf(0));
                    Cursor cursor = context.getContentResolver().query(builder.build(),
                            null,
                            null,
                            null,
                            null);
                    // An empty result is closed at once and no reminder is scheduled.
                    if (cursor != null && cursor.getCount() == 0) {
                        cursor.close();
                    }
                    if (cursor != null && cursor.getCount() > 0) {
                        // A new formatter is built inside each task because SimpleDateFormat is
                        // not thread-safe.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                        Date date;
                        while (cursor.moveToNext()) {
                            try {
                                // due_date goes through AppDateUtils.convertToDefaultZone before
                                // parsing. snooze_time below is parsed as stored, because
                                // onReceive writes it with a default-zone formatter.
                                date = dateFormat.parse(AppDateUtils.convertToDefaultZone(cursor.getString(cursor.getColumnIndex("due_date"))));
                                Date snooze;
                                if (cursor.isNull(cursor.getColumnIndex("snooze_time"))) {
                                    snooze = null;
                                } else {
                                    snooze = dateFormat.parse(cursor.getString(cursor.getColumnIndex("snooze_time")));
                                }
                                // A pending snooze time takes the place of the due date
                                NotificationHelper.scheduleReminder(context, cursor.getInt(cursor.getColumnIndex("_id")), snooze != null ? snooze : date, snooze != null);
                            } catch (ParseException e) {
                                // A bad date only skips its own row; the loop continues with the
                                // next activity.
                                AppLogger.logError("Reminder date parsing exception : " + e.getLocalizedMessage());
                            }
                        }
                        cursor.close();
                    }
                }
            });
        }
    }

    /**
     * Same pass as initReminders, with the provider also given lastDate as "last_date". Unlike
     * initReminders it ignores snooze_time and always schedules the due date with the snoozed flag
     * false.
     */
    public static void initRemindersAfter(final Context context, final String lastDate) {
        if (SessionPrefs.getRights(context).contains("sales_activity")) {
            AppLogger.logError("Initializing all reminders...");
            reminderExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    Uri.Builder builder = CALBEBEXContentProvider.onlyActivityUri.buildUpon();
                    builder.appendQueryParameter("done_status", String.valueOf(0));
                    builder.appendQueryParameter("last_date", lastDate);
                    Cursor cursor = context.getContentResolver().query(builder.build(),
                            null,
                            null,
                            null,
                            null);
                    if (cursor != null && cursor.getCount() == 0) {
                        cursor.close();
                    }
                    if (cursor != null && cursor.getCount() > 0) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                        Date date;
                        while (cursor.moveToNext()) {
                            try {
                                date = dateFormat.parse(AppDateUtils.convertToDefaultZone(cursor.getString(cursor.getColumnIndex("due_date"))));
                                NotificationHelper.scheduleReminder(context, cursor.getInt(cursor.getColumnIndex("_id")), date, false);
                            } catch (ParseException e) {
                                AppLogger.logError("Reminder date parsing exception : " + e.getLocalizedMessage());
                            }
                        }
                        cursor.close();
                    }
                }
            });
        }
    }

    public static void initRemindersForActivities(final Context context, final ArrayList<Integer> activities) {
        if (SessionPrefs.getRights(context).contains("sales_activity")) {
            AppLogger.logError("Initializing all reminders...");
            // This method does not use the executor. It posts to the Looper of the calling thread,
            // so it must be called from a thread that has one, and the query runs on that thread.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    Uri.Builder builder = CALBEBEXContentProvider.onlyActivityUri.buildUpon();
                    builder.appendQueryParameter("done_status", String.valueOf(0));
                    // The ids are joined with commas, e.g. [4, 7, 9] becomes "4,7,9". An empty
                    // list sends an empty string.
                    builder.appendQueryParameter("activity_id_in", TextUtils.join(",", activities));
                    Cursor cursor = context.getContentResolver().query(builder.build(),
                            null,
                            null,
                            null,
                            null);
                    if (cursor != null && cursor.getCount() == 0) {
                        cursor.close();
                    }
                    if (cursor != null && cursor.getCount() > 0) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                        Date date;
                        while (cursor.moveToNext()) {
                            // Even among the requested ids, only activities assigned to the
                            // logged-in user get a reminder.
                            if (cursor.getInt(cursor.getColumnIndex("assigned_to")) == SessionPrefs.getUserId(context)) {
                                try {
                                    date = dateFormat.parse(AppDateUtils.convertToDefaultZone(cursor.getString(cursor.getColumnIndex("due_date"))));
                                    NotificationHelper.scheduleReminder(context, cursor.getInt(cursor.getColumnIndex("_id")), date, false);
                                } catch (Exception e) {
                                    AppLogger.logError("Reminder date parsing exception : " + e.getLocalizedMessage());
                                }
                            }
                        }
                        cursor.close();
                    }
                }
            });
        }
    }

    /**
     * Clears every pending activity's snooze and cancels its alarm. It is posted to the caller's
     * Looper like initRemindersForActivities. It does not check the sales_activity right.
     */
    public static void cancelAllReminders(final Context context) {
        AppLogger.logError("Clearing all reminders...");
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // The intent carries no extras. PendingIntent matching ignores extras, so this
                // matches an alarm registered for this receiver with the same request code.
                Intent intent = new Intent(context, ReminderReceiver.class);
                Uri.Builder builder = CALBEBEXContentProvider.onlyActivityUri.buildUpon();
                builder.appendQueryParameter("done_status", String.valueOf(0));
                Cursor cursor = context.getContentResolver().query(builder.build(),
                        null,
                        null,
                        null,
                        null);
                if (cursor != null && cursor.getCount() == 0) {
                    cursor.close();
                }
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        // The snooze is cleared before the alarm is cancelled, so a later
                        // initReminders schedules the plain due date again.
                        if (!cursor.isNull(cursor.getColumnIndex("snooze_time"))) {
                            ContentValues values = new ContentValues();
                            values.putNull("snooze_time");
                            context.getContentResolver().update(CALBEBEXContentProvider.activityUri,
                                    values,
                                    "_id = " + cursor.getInt(cursor.getColumnIndex("_id")),
                                    null);
                        }
                        // Without FLAG_NO_CREATE, getBroadcast creates a PendingIntent when none
                        // exists. Cancelling one that has no alarm does nothing.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, cursor.getInt(cursor.getColumnIndex("_id")), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        if (pendingIntent != null) {
                            alarmManager.cancel(pendingIntent);
                        }
                    }
                    cursor.close();
                }
            }
        });
    }

    /**
     * Cancels one activity's alarm, synchronously on the calling thread. Unlike cancelAllReminders
     * it leaves snooze_time untouched.
     */
    public static void cancelReminder(Context context, int id) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, ReminderReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Alarms do not survive a reboot, so both boot broadcasts reschedule every pending
        // reminder. The rights check then happens inside initReminders.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) || "android.intent.action.QUICKBOOT_POWERON".equals(intent.getAction())) {
            initReminders(context);
        } else if (SessionPrefs.getRights(context).contains("sales_activity")) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Missing extras read as 0. Id 0 then matches no activity, and data 0 matches no
                // case.
                int id = bundle.getInt("_id");
                int data = bundle.getInt("data");
                Log.e("DATA", "Data : " + data);
                // The row must still exist and be not done. An alarm that fires for an activity
                // already completed does nothing.
                Cursor cursor = context.getContentResolver().query(CALBEBEXContentProvider.activityUri,
                        null,
                        "_id = " + id + " AND done_status = 0",
                        null,
                        null);
                if (cursor != null && cursor.moveToNext()) {
                    // 1: show the reminder, 2: snooze for ten minutes, 3: mark as done
                    switch (data) {
                        case 3:
                            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
                            markActivityDone(context, id);
                            break;

                        case 2:
                            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
                            Calendar snoozeCalendar = Calendar.getInstance();
                            // Now plus ten minutes, with seconds zeroed. For example, 14:03:27
                            // becomes 14:13:00. The milliseconds are dropped by the format below.
                            snoozeCalendar.setTimeInMillis(new Date().getTime() + (10 * DateUtils.MINUTE_IN_MILLIS));
                            snoozeCalendar.set(Calendar.SECOND, 0);
                            ContentValues values = new ContentValues();
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                            values.put("snooze_time", dateFormat.format(snoozeCalendar.getTime()));
                            context.getContentResolver().update(CALBEBEXContentProvider.activityUri,
                                    values,
                                    "_id = " + id,
                                    null);
                            // Passes true as the snoozed flag. When that alarm fires, its
                            // is_snoozed extra leads case 1 to clear snooze_time.
                            NotificationHelper.scheduleReminder(context, cursor.getInt(cursor.getColumnIndex("_id")), snoozeCalendar.getTime(), true);
                            break;

                        case 1:
                            new NotificationHelper(context).showReminderNotification(context, id, cursor.getString(cursor.getColumnIndex("activity")));
                            // Once a snoozed reminder has been shown, its snooze_time is cleared,
                            // so the next rescheduling pass goes back to the due date.
                            if (bundle.getBoolean("is_snoozed", false)) {
                                ContentValues clearedSnooze = new ContentValues();
                                clearedSnooze.putNull("snooze_time");
                                context.getContentResolver().update(CALBEBEXContentProvider.activityUri,
                                        clearedSnooze,
                                        "_id = " + id,
                                        null);
                            }
                            break;
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Marks the activity done locally: done fields set, is_edited set to 1, and any snooze
     * cleared. A sync of the activity table is requested only when a network is available. The
     * "activity_done" event is posted either way.
     */
    private void markActivityDone(Context context, int activityId) {
        ContentValues values = new ContentValues();
        values.put("is_edited", 1);
        values.put("done_date", AppDateUtils.getCurrentDateTime());
        values.put("done_by", SessionPrefs.getUserId(context));
        values.put("done_status", 1);
        values.putNull("snooze_time");
        context.getContentResolver().update(CALBEBEXContentProvider.activityUri,
                values,
                "_id = " + activityId,
                null);
        if (NetworkUtils.isNetworkAvailable(context)) {
            DataSyncAdapter.requestTableSync(context, null, "activity");
        }
        EventBus.getDefault().post("activity_done");
    }
}
