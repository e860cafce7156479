/*
 * Builds and posts the app's notifications on a single channel, and schedules reminder alarms that
 * fire `ReminderReceiver`. Constructing an instance registers the channel on Android O and later,
 * so the instance methods, which build on that channel id, should run after construction;
 * `scheduleReminder` is static and needs no instance. The message, news and reminder notifications
 * and the alarm scheduling all return early when the account has no authtoken, while the punch and
 * GPS prompts do not check it. Reminder alarms and the snooze and done actions all reach
 * `ReminderReceiver` carrying the reminder `_id` and a "data" code. The punch and GPS prompts
 * share one tag and swap between ids 1 and 2.
 */
package com.calbebex.sales.utils;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.calbebex.sales.auth.AccountAuthenticator;
import com.calbebex.sales.broadcastreceiver.ReminderReceiver;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.ui.SplashScreenActivity;

import in.calbebex.sales.R;

import java.util.Date;
import java.util.Locale;

/**
 * Helper class for building and showing the app's notifications.
 */
public class NotificationHelper
{
    /**
     * Serves both as the channel id string and as its user-visible name; every builder on O and
     * later posts to this channel.
     */
    private static final CharSequence channelId = "Calbebex";
    /**
     * Static, so it is shared by all instances and restarts at 1000 with the process.
     * `showNewsNotification` pre-increments it, so the first news notification gets id and request
     * code 1001, and each later one gets a fresh id, leaving earlier ones on screen.
     */
    private static int notificationId = 1000;
    /**
     * Tag shared by the punch-in, punch-out and GPS prompts, keeping their ids apart from reminder
     * ids.
     */
    private static final String PUNCH_TAG = "punch";

    /**
     * Channels exist only on O and later. Building another instance registers the same id again,
     * which Android accepts without creating a second channel.
     */
    public NotificationHelper(Context context)
    {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) createChannel(context);
    }

    /**
     * @param context
     * @param _id     reminder _id
     * @param date    Date value for reminder to fired in future
     */
    public static void scheduleReminder(Context context, int _id, Date date, boolean isSnoozed)
    {
        String authtoken = AccountAuthenticator.getUserDataValue(context, "authtoken");
        // With no token the method returns before cancelling anything, so an alarm already set for
        // this `_id` stays in place.
        if (TextUtils.isEmpty(authtoken)) return;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent reminderIntent = new Intent(context, ReminderReceiver.class);
        reminderIntent.putExtra("_id", _id);
        reminderIntent.putExtra("data", 1); // just triggered intent
        reminderIntent.putExtra("is_snoozed", isSnoozed);
        // The request code is the reminder `_id`, so each reminder owns one broadcast
        // `PendingIntent`, and `FLAG_UPDATE_CURRENT` swaps in these extras. The snooze action in
        // `showReminderNotification` uses the same receiver and request code, and since matching
        // ignores extras, whichever call runs last sets the extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, _id, reminderIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (pendingIntent != null)
        {
            // Cancelling the old alarm and any shown notification for this `_id` first means
            // rescheduling replaces the reminder instead of adding a second alarm.
            alarmManager.cancel(pendingIntent);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(_id);
        }
        long timeInMillis = date.getTime();
        // A date at or before now schedules nothing, but the old alarm and notification are
        // already gone by this point, so a past date simply clears the reminder.
        if (timeInMillis > System.currentTimeMillis())
        {
            // Uses the most exact call each API level offers. `setExactAndAllowWhileIdle` also
            // fires during Doze on M and later, and `setExact` on KitKat avoids the batching that
            // `set` gets from KitKat on.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
            {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
            }
            else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
            {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
            }
            else
            {
                alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel(Context context)
    {
        // On O and later, the channel's importance, sound and light settings govern its
        // notifications, overriding per-notification calls such as `setLights` on the builders
        // below.
        NotificationChannel mChannel = new NotificationChannel(channelId.toString(), channelId, NotificationManager.IMPORTANCE_DEFAULT);
        mChannel.setDescription(context.getString(R.string.app_name));
        mChannel.enableLights(true);
        mChannel.setLightColor(context.getColor(R.color.colorAccent));
        // On a secure lock screen the notification is shown with its contents hidden.
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        getNotificationManager(context).createNotificationChannel(mChannel);
    }

    private NotificationManager getNotificationManager(Context context)
    {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Shows a notification listing the unread chat messages.
     *
     * @param context Application context
     */
    public void showUnreadMessagesNotification(Context context)
    {
        String authtoken = AccountAuthenticator.getUserDataValue(context, "authtoken");
        if (TextUtils.isEmpty(authtoken)) return;
        // Each row is one unread message with "name", "message" and "attachment_name" columns. A
        // null query result skips everything, including the close.
        Cursor cursor = context.getContentResolver().query(CALBEBEXContentProvider.unreadMessageUri, null, null, null, null);
        if (cursor != null)
        {
            if (cursor.getCount() > 0)
            {
                // A fixed id, so each call replaces the single message notification instead of
                // stacking new ones.
                int mNotificationId = -1;
                String contentText = null;
                Intent mainActivityIntent = new Intent(context, SplashScreenActivity.class).putExtra("navItemId", R.id.nav_message);
                // Request code 0 with `FLAG_ONE_SHOT`, so this intent opens the messages screen
                // once.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mainActivityIntent, PendingIntent.FLAG_ONE_SHOT);
                NotificationCompat.Builder mNotificationBuilder;

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
                    mNotificationBuilder = new NotificationCompat.Builder(context, channelId.toString());
                else
                    mNotificationBuilder = new NotificationCompat.Builder(context);
                mNotificationBuilder.setContentIntent(pendingIntent);
                mNotificationBuilder.setContentTitle(context.getString(R.string.app_name));
                mNotificationBuilder.setAutoCancel(true);
                mNotificationBuilder.setWhen(System.currentTimeMillis());
                mNotificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                mNotificationBuilder.setSmallIcon(R.drawable.notification_message);
                mNotificationBuilder.setColor(ContextCompat.getColor(context, R.color.colorAccent));
                // With one row the text is "name : message", falling back to the attachment name
                // when the message is null. With two or more rows an inbox-style list is built.
                if (cursor.getCount() == 1)
                {
                    cursor.moveToFirst();
                    contentText = cursor.getString(cursor.getColumnIndex("name")) + " : " + (cursor.isNull(cursor.getColumnIndex("message")) ? cursor.getString(cursor.getColumnIndex("attachment_name")) : cursor.getString(cursor.getColumnIndex("message")));
                }
                else
                {
                    NotificationCompat.InboxStyle mInboxStyle = new NotificationCompat.InboxStyle(mNotificationBuilder);
                    // Start at the last of at most 7 rows and walk back to the first one
                    cursor.moveToPosition((cursor.getCount() > 7 ? cursor.getCount() - (cursor.getCount() - 7) : cursor.getCount()) - 1);
                    // For example, with 10 rows the start is 10 - (10 - 7) - 1 = 6, so rows 6 down
                    // to 0 are listed (7 lines) and the summary counts the other 3. With 4 rows it
                    // starts at 3 and lists all four. Rows past position 6 are never listed.
                    do
                    {
                        mInboxStyle.addLine(cursor.getString(cursor.getColumnIndex("name")) + " : " + (cursor.isNull(cursor.getColumnIndex("message")) ? cursor.getString(cursor.getColumnIndex("attachment_name")) : cursor.getString(cursor.getColumnIndex("message"))));
                    }
                    while (cursor.moveToPrevious());
                    // The summary and ticker are set only when there are more than seven rows, and
                    // they report how many were left out.
                    if (cursor.getCount() > 7)
                    {
                        String summary = String.format(Locale.getDefault(), context.getString(R.string.string_notification_unread_mesages), (cursor.getCount() - 7));
                        mInboxStyle.setSummaryText(summary);
                        mNotificationBuilder.setTicker(summary);
                    }
                    // The count is joined straight onto the string resource, so 4 rows give "4"
                    // followed by the resource text; any spacing must come from the resource.
                    contentText = cursor.getCount() + context.getString(R.string.string_notification_message_new_messages);
                }
                mNotificationBuilder.setContentText(contentText);
                NotificationManagerCompat.from(context).notify(mNotificationId, mNotificationBuilder.build());
            }
            // The cursor is closed even when it had no rows.
            cursor.close();
        }
    }

    public void showNewsNotification(Context context, String message)
    {
        String authtoken = AccountAuthenticator.getUserDataValue(context, "authtoken");
        if (TextUtils.isEmpty(authtoken)) return;
        // The incremented counter serves as both the request code and the notification id, so each
        // news item keeps its own tap intent and its own slot in the shade.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, ++notificationId, new Intent(context, SplashScreenActivity.class).putExtra("navItemId", R.id.nav_news), PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder mNotificationBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            mNotificationBuilder = new NotificationCompat.Builder(context, channelId.toString());
        else
            mNotificationBuilder = new NotificationCompat.Builder(context);
        mNotificationBuilder.setContentIntent(pendingIntent);
        mNotificationBuilder.setContentTitle(message);
        mNotificationBuilder.setContentText(context.getString(R.string.notification_news_message));
        mNotificationBuilder.setSmallIcon(R.drawable.notification_news);
        mNotificationBuilder.setTicker(message);
        mNotificationBuilder.setWhen(System.currentTimeMillis());
        mNotificationBuilder.setAutoCancel(true);
        mNotificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mNotificationBuilder.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        // Blue light, 500 ms on and 500 ms off; on O and later the channel's light settings apply
        // instead.
        mNotificationBuilder.setLights(Color.BLUE, 500, 500);
        getNotificationManager(context).notify(notificationId, mNotificationBuilder.build());
    }

    public void showGpsNotification(Context context, Intent intent)
    {
        // Request codes 101, 102 and 103 keep the punch-in, punch-out and GPS tap intents apart.
        // Each is one-shot.
        int requestCode = 103;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);
        String contentTitle = context.getString(R.string.app_name);
        String message = "Enable GPS or allow permission";
        NotificationCompat.Builder mNotificationBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            mNotificationBuilder = new NotificationCompat.Builder(context, channelId.toString());
        else
            mNotificationBuilder = new NotificationCompat.Builder(context);
        mNotificationBuilder.setContentIntent(pendingIntent);
        mNotificationBuilder.setContentTitle(contentTitle);
        mNotificationBuilder.setContentText(message);
        // The second argument sets the icon drawable's level to 1, which matters only for
        // level-list drawables.
        mNotificationBuilder.setSmallIcon(R.mipmap.ic_launcher, 1);
        mNotificationBuilder.setWhen(System.currentTimeMillis());
        mNotificationBuilder.setAutoCancel(true);
        mNotificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mNotificationBuilder.setLights(Color.BLUE, 500, 500);
        // With `highPriority` true, the system may launch `pendingIntent` directly instead of only
        // posting the notification, depending on device state.
        mNotificationBuilder.setFullScreenIntent(pendingIntent, true);
        NotificationManager mNotificationManager = getNotificationManager(context);
        // The GPS and punch-out prompts both post at id 2 under `PUNCH_TAG`, so each replaces the
        // other, and both first clear a punch-in prompt at id 1.
        mNotificationManager.cancel(PUNCH_TAG, 1);
        mNotificationManager.notify(PUNCH_TAG, 2, mNotificationBuilder.build());
    }

    public void showPunchInNotification(Context context, Intent intent)
    {
        int requestCode = 101;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);
        String contentTitle = "Time to punch in";
        String message = "Don't forget to punch in if your day has started.";
        NotificationCompat.Builder mNotificationBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            mNotificationBuilder = new NotificationCompat.Builder(context, channelId.toString());
        else
            mNotificationBuilder = new NotificationCompat.Builder(context);
        mNotificationBuilder.setContentIntent(pendingIntent);
        mNotificationBuilder.setContentTitle(contentTitle);
        mNotificationBuilder.setContentText(message);
        mNotificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mNotificationBuilder.setWhen(System.currentTimeMillis());
        mNotificationBuilder.setAutoCancel(true);
        mNotificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mNotificationBuilder.setLights(Color.BLUE, 500, 500);
        mNotificationBuilder.setFullScreenIntent(pendingIntent, true);
        NotificationManager mNotificationManager = getNotificationManager(context);
        // Punch-in clears id 2 before posting at id 1. Because all three prompts post this way, at
        // most one of them is on screen at a time.
        mNotificationManager.cancel(PUNCH_TAG, 2);
        mNotificationManager.notify(PUNCH_TAG, 1, mNotificationBuilder.build());
    }

    public void showPunchOutNotification(Context context, Intent intent)
    {
        int requestCode = 102;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);
        String contentTitle = context.getString(R.string.punch_out_time_to_punch_out_title);
        String message = context.getString(R.string.punch_out_description);
        NotificationCompat.Builder mNotificationBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            mNotificationBuilder = new NotificationCompat.Builder(context, channelId.toString());
        else
            mNotificationBuilder = new NotificationCompat.Builder(context);
        mNotificationBuilder.setContentIntent(pendingIntent);
        mNotificationBuilder.setContentTitle(contentTitle);
        mNotificationBuilder.setContentText(message);
        mNotificationBuilder.setSmallIcon(R.mipmap.ic_launcher, 1);
        mNotificationBuilder.setWhen(System.currentTimeMillis());
        mNotificationBuilder.setAutoCancel(true);
        mNotificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mNotificationBuilder.setLights(Color.BLUE, 500, 500);
        mNotificationBuilder.setFullScreenIntent(pendingIntent, true);
        NotificationManager mNotificationManager = getNotificationManager(context);
        // Same swap as the GPS prompt: id 1 is cleared and this prompt takes id 2, replacing a
        // shown GPS prompt.
        mNotificationManager.cancel(PUNCH_TAG, 1);
        mNotificationManager.notify(PUNCH_TAG, 2, mNotificationBuilder.build());
    }

    public void showReminderNotification(Context context, int _id, String title)
    {
        String authtoken = AccountAuthenticator.getUserDataValue(context, "authtoken");
        // Without a token nothing is shown, though an alarm scheduled earlier may still have fired
        // to get here.
        if (TextUtils.isEmpty(authtoken)) return;
        NotificationCompat.Builder mNotificationBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            mNotificationBuilder = new NotificationCompat.Builder(context, channelId.toString());
        else
            mNotificationBuilder = new NotificationCompat.Builder(context);
        PendingIntent pendingIntentSnooze;
        Intent reminderIntent = new Intent(context, ReminderReceiver.class);
        reminderIntent.putExtra("_id", _id);
        reminderIntent.putExtra("data", 2); // just snooze intent
        // "data" 2 marks the snooze action. It shares request code `_id` with the alarm intent
        // from `scheduleReminder`, so this call's extras replace the alarm's.
        pendingIntentSnooze = PendingIntent.getBroadcast(context, _id, reminderIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntentDone;
        reminderIntent = new Intent(context, ReminderReceiver.class);
        reminderIntent.putExtra("_id", _id);
        reminderIntent.putExtra("data", 3); // just dismiss/done intent
        // The negated `_id` keeps the done action apart from the snooze action; for example, `_id`
        // 5 uses 5 for snooze and -5 for done.
        pendingIntentDone = PendingIntent.getBroadcast(context, -1 * _id, reminderIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent remindersActivityIntent = new Intent(context, SplashScreenActivity.class).putExtra("navItemId", R.id.nav_my_activity);
        // The reminder's own _id as request code, so it never takes the message notification's
        // PendingIntent (request code 0) and its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, _id, remindersActivityIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        mNotificationBuilder.setContentTitle(title);
        mNotificationBuilder.setContentText(context.getString(R.string.app_name));
        mNotificationBuilder.setAutoCancel(true);
        mNotificationBuilder.setContentIntent(pendingIntent);
        mNotificationBuilder.setWhen(System.currentTimeMillis());
        mNotificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mNotificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // The two action buttons differ only in their drawables between Lollipop-and-later and
        // older releases; the intents are the same.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            mNotificationBuilder.addAction(R.drawable.ic_reminder_snooze, "Snooze", pendingIntentSnooze);
            mNotificationBuilder.addAction(R.drawable.ic_true_sign, "Done", pendingIntentDone);
        }
        else
        {
            mNotificationBuilder.addAction(R.drawable.ic_alarm_snooze, "Snooze", pendingIntentSnooze);
            mNotificationBuilder.addAction(R.drawable.img_reminder_done, "Done", pendingIntentDone);
        }
        // Posted under the reminder `_id`, the same id `scheduleReminder` cancels, so rescheduling
        // also removes a reminder that is still on screen.
        getNotificationManager(context).notify(_id, mNotificationBuilder.build());
    }
}
