/*
 * Converts date strings between dd-MM-yyyy, yyyy-MM-dd and yyyy-MM-dd HH:mm:ss, and shifts
 * timestamps between the device's default zone and Asia/Kolkata. getCurrentDateTime,
 * toStartOfDayDateTime and getEndOfDay produce Asia/Kolkata wall time through convertToIndiaZone.
 * convertDateTimeToDmy first turns Asia/Kolkata timestamps back into device time with
 * convertToDefaultZone. Each method that needs a SimpleDateFormat builds its own with
 * Locale.ENGLISH, so no formatter state is shared between calls. Most failures are logged and
 * become "", the unchanged input, zero, false or the current time instead of being thrown.
 */
package com.calbebex.sales.utils;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class AppDateUtils {

    public static String dmyPattern = "dd-MM-yyyy";
    public static String ymdPattern = "yyyy-MM-dd";
    public static String dateTimePattern = "yyyy-MM-dd HH:mm:ss";

    /**
     * Parses with inputPattern and writes with targetPattern, both in the device zone, so the
     * calendar fields carry over unshifted. A null or unparseable date is caught and gives "". A
     * malformed pattern is not caught, because the formatters are built before the try.
     */
    public static String convertDate(String date, String inputPattern, String targetPattern) {
        SimpleDateFormat inputFormatter = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
        SimpleDateFormat outputFormatter = new SimpleDateFormat(targetPattern, Locale.ENGLISH);
        String str = "";
        try {
            str = outputFormatter.format(inputFormatter.parse(date));
        } catch (Exception e) {
            Log.e("DateUtils", "Date Converting " + date + " : " + e.getLocalizedMessage());
        }
        return str;
    }

    public static String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat(dmyPattern, Locale.ENGLISH);
        return sdf.format(new Date());
    }

    /**
     * The time is formatted in the device zone, then convertToIndiaZone re-reads it there and
     * writes it in Asia/Kolkata, so the result is Asia/Kolkata wall time. getCurrentDate and
     * getTodayYmd stay in device time.
     */
    public static String getCurrentDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat(dateTimePattern, Locale.ENGLISH);
        return convertToIndiaZone(sdf.format(new Date()));
    }

    public static String getTodayYmd() {
        SimpleDateFormat sdf = new SimpleDateFormat(ymdPattern, Locale.ENGLISH);
        return sdf.format(new Date());
    }

    public static String convertDateTimeToDmy(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(dmyPattern, Locale.ENGLISH);
        SimpleDateFormat sdfT = new SimpleDateFormat(dateTimePattern, Locale.ENGLISH);
        String str = "";
        try {
            // The zone shift runs before the time is dropped, so the day can change. On a UTC
            // device, 02:00:00 in Asia/Kolkata becomes 20:30:00 of the previous day, and that
            // previous day is returned.
            str = sdf.format(sdfT.parse(convertToDefaultZone(date)));
        } catch (Exception e) {
            Log.e("DateUtils", "Date Exception " + date + " : " + e.getLocalizedMessage());
        }
        return str;
    }

    /**
     * Zero-pads day and month below 10 but prints the year as given, so day 5 and month 3 give
     * "05-03-" plus the year. The month is used as passed, so a 0-based Calendar.MONTH value would
     * come out one low.
     */
    public static String formatDate(int day, int month, int year) {
        return (day < 10 ? "0" + day : day)
                + "-" + (month < 10 ? "0" + month : month)
                + "-" + year;
    }

    /**
     * A server date ("yyyy-MM-dd HH:mm:ss" in Asia/Kolkata time, or "yyyy-MM-dd") in dd-MM-yyyy
     * display form; "" when it cannot be read.
     */
    public static String formatDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        // A trimmed length above 10 takes the date-time route, so a 19-character timestamp is
        // zone-shifted and cut to the day. A 10-character yyyy-MM-dd value is only reordered, with
        // no zone shift.
        return date.trim().length() > ymdPattern.length() ? convertDateTimeToDmy(date) : convertDate(date, ymdPattern, dmyPattern);
    }

    /**
     * Reads input as Asia/Kolkata wall time and rewrites it in the device zone, so 10:00:00 on a
     * UTC device becomes 04:30:00. Empty input, a device already in that zone, or text that fails
     * to parse all return input unchanged.
     */
    public static String convertToDefaultZone(String input) {
        if (!TextUtils.isEmpty(input)) {
            SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            String sourceZone = "Asia/Kolkata";
            Date temp = null;
            if (!TimeZone.getTimeZone(sourceZone).equals(TimeZone.getDefault())) {
                inputFormatter.setTimeZone(TimeZone.getTimeZone(sourceZone));
                try {
                    temp = inputFormatter.parse(input);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat outputFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                outputFormatter.setTimeZone(TimeZone.getDefault());
                if (temp != null) {
                    input = outputFormatter.format(temp);
                }
            }
        }
        return input;
    }

    public static String getElapsedTime(long startTime) {
        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - startTime;
        return formatDuration(elapsedTime);
    }

    /**
     * Turns a dd-MM-yyyy day into device-local midnight expressed in Asia/Kolkata. On a UTC device
     * the time part comes out as 05:30:00 of the same day.
     */
    public static String toStartOfDayDateTime(String inputDate) {
        String date = convertDate(inputDate, dmyPattern, ymdPattern) + " 00:00:00";
        return convertToIndiaZone(date);
    }

    /**
     * The inverse of convertToDefaultZone: 04:30:00 on a UTC device becomes 10:00:00. The same
     * cases leave input unchanged.
     */
    public static String convertToIndiaZone(String input) {
        if (!TextUtils.isEmpty(input)) {
            SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            String targetZone = "Asia/Kolkata";
            Date temp = null;
            if (!TimeZone.getTimeZone(targetZone).equals(TimeZone.getDefault())) {
                inputFormatter.setTimeZone(TimeZone.getDefault());
                try {
                    temp = inputFormatter.parse(input);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat outputFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                outputFormatter.setTimeZone(TimeZone.getTimeZone(targetZone));
                if (temp != null) {
                    input = outputFormatter.format(temp);
                }
            }
        }
        return input;
    }

    public static String getRelativeTime(long time) {
        long nowTime = new Date().getTime();
        return DateUtils.getRelativeTimeSpanString(time, nowTime, DateUtils.SECOND_IN_MILLIS).toString();
    }

    public static String getRelativeTimeFromString(String time) {
        // The text is read in device time with no zone shift. If parsing fails, dateTime stays 0,
        // the epoch, so the phrase describes the span since then.
        SimpleDateFormat sdf = new SimpleDateFormat(dateTimePattern, Locale.ENGLISH);
        long dateTime = 0;
        try {
            dateTime = sdf.parse(time).getTime();
        } catch (ParseException e) {
            AppLogger.logError("Error in Converting Date.." + e.getLocalizedMessage());
        }
        long nowTime = new Date().getTime();
        return DateUtils.getRelativeTimeSpanString(dateTime, nowTime, DateUtils.SECOND_IN_MILLIS).toString();
    }

    /**
     * Counts whole days since device-local midnight of a yyyy-MM-dd date, truncated, so 36 hours
     * counts as 1. Future or unparseable dates give "0".
     */
    public static String getDaysSince(String oldDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date startDate = null;
        int diffDays = 0;
        try {
            startDate = sdf.parse(oldDate);

            long startTime = startDate.getTime();
            long endTime = new Date().getTime();
            long diffTime = endTime - startTime;
            // Integer division truncates, so 23 hours 59 minutes gives 0. A future date gives a
            // negative count, which the check below turns into "0".
            diffDays = (int) (diffTime / DateUtils.DAY_IN_MILLIS);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (diffDays > 0) {
            return String.valueOf(diffDays);
        } else {
            return "0";
        }
    }

    /**
     * Reads a dd-MM-yyyy value as device-local midnight. On a parse failure it returns the current
     * instant, including its time of day.
     */
    public static Date parseDate(String oldDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(dmyPattern, Locale.ENGLISH);
        Date d;
        try {
            Long dateTime = sdf.parse(oldDate).getTime();
            d = new Date(dateTime);
        } catch (ParseException e) {
            d = Calendar.getInstance().getTime(); //default date
            AppLogger.logError("Error in Getting Time : " + e.getLocalizedMessage());
        }
        return d;
    }

    public static String formatDuration(long timeInMillis) {
        // Works in whole seconds and does not wrap hours at 24. For example, 3,725,000 ms shows as
        // 01:02:05 and 90,000,000 ms shows as 25:00:00.
        int totalSeconds = (int) (timeInMillis / 1000);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds);

    }

    /**
     * For example, 135 minutes gives "02 Hour 15 Minute".
     */
    public static String formatMinutesAsHours(int totalMinutes) {
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;
        return String.format(Locale.ENGLISH, "%02d Hour %02d Minute", hours, minutes);
    }

    public static String getEndOfDay(String inputDate) {
        // Device-local 23:59:59 of the day, expressed in Asia/Kolkata; on a UTC device that is
        // 05:29:59 of the next day.
        String date = convertDate(inputDate, dmyPattern, ymdPattern) + " 23:59:59";
        return convertToIndiaZone(date);
    }

    /**
     * Compares only times of day: each HH:mm:ss value is parsed onto the first day of the epoch
     * month. Both bounds are exclusive, and a parse failure gives false.
     */
    public static boolean isCurrentTimeBetween(String startTime, String endTime) {
        boolean flag = false;
        try {
            String pattern = "HH:mm:ss";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
            Date dateStartTime = simpleDateFormat.parse(startTime);

            Calendar calendarStartTime = Calendar.getInstance();
            calendarStartTime.setTime(dateStartTime);

            calendarStartTime.set(Calendar.DATE, 1);

            Date dateEndTime = simpleDateFormat.parse(endTime);

            Calendar calendarEndTime = Calendar.getInstance();
            calendarEndTime.setTime(dateEndTime);

            // Overnight windows move their end to day 2. For 22:00:00 to 06:00:00, start hour 22
            // and end hour 6 take the first branch. For 10:00:00 to 08:00:00 the second branch
            // applies. Any other window keeps its end on day 1.
            if (calendarStartTime.get(Calendar.HOUR_OF_DAY) >= 13 && calendarEndTime.get(Calendar.HOUR_OF_DAY) < 13) {
                calendarEndTime.set(Calendar.DATE, 2);
            } else if (calendarStartTime.get(Calendar.HOUR_OF_DAY) <= 12 && calendarEndTime.get(Calendar.HOUR_OF_DAY) < calendarStartTime.get(Calendar.HOUR_OF_DAY)) {
                calendarEndTime.set(Calendar.DATE, 2);
            } else {
                calendarEndTime.set(Calendar.DATE, 1);
            }

            // Round-tripping the current time through HH:mm:ss puts it on the same day-1 base as
            // the bounds.
            Date dateCurrentTime = simpleDateFormat.parse(simpleDateFormat.format(new Date()));

            Calendar calendarCurrentTime = Calendar.getInstance();
            calendarCurrentTime.setTime(dateCurrentTime);
            // With 22:00:00 to 06:00:00, a current time of 02:00:00 is before the start, so it
            // moves to day 2, falls between the bounds and gives true. A current time of 12:00:00
            // also moves to day 2 but is after 06:00:00, so it gives false.
            if (calendarEndTime.get(Calendar.DATE) == 2 && calendarCurrentTime.before(calendarStartTime)) {
                calendarCurrentTime.set(Calendar.DATE, 2);
            }

            if (calendarCurrentTime.after(calendarStartTime) && calendarCurrentTime.before(calendarEndTime)) {
                flag = true;
            } else {
                flag = false;
            }

        } catch (ParseException e) {
            AppLogger.logError("DateUtils isCurrentTimeBetweenGiven : " + e.getLocalizedMessage());
            e.printStackTrace();
        }
        return flag;
    }

}
