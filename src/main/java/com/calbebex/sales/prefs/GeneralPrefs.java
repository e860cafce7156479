/*
 * Holds assorted values in the "general_pref" SharedPreferences file: the outcome and time of the
 * last route shorting, a target period and its range, and a call log time. Each write commits
 * synchronously.
 */
package com.calbebex.sales.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public class GeneralPrefs {

    private static SharedPreferences.Editor getEditor(Context mContext) {
        return getPrefs(mContext).edit();
    }

    private static SharedPreferences getPrefs(Context mContext) {
        return mContext.getSharedPreferences("general_pref", Context.MODE_PRIVATE);
    }

    public static boolean isStatus(Context context) {
        // Becomes true on the first saveRouteShorting call and is never set back to false in this
        // class.
        return getPrefs(context).getBoolean("status", false);
    }

    public static long getRouteShortingTime(Context context) {
        // 0 means saveRouteShorting has never run; otherwise it holds epoch milliseconds from the
        // last call.
        return getPrefs(context).getLong("route_shorting_time", 0L);
    }

    public static String getTargetPeriod(Context context) {
        return getPrefs(context).getString("target_period", "");
    }

    public static String getTargetPeriodRange(Context context) {
        return getPrefs(context).getString("target_period_range", "");
    }

    public static boolean isSuccessfullyOptimized(Context context) {
        return getPrefs(context).getBoolean("successfullyOptimized", false);
    }

    public static void saveRouteShorting(Context context, boolean successfullyOptimized) {
        // All three keys go in one commit, so status, time and success flag change together.
        getEditor(context).putBoolean("status", true).putLong("route_shorting_time",
                new Date().getTime()).putBoolean("successfullyOptimized", successfullyOptimized).commit();
    }

    public static void setTargetPeriod(Context context, String targetPeriod) {
        getEditor(context).putString("target_period", targetPeriod).commit();
    }

    public static void setTargetPeriodRange(Context context, String targetPeriodRange) {
        getEditor(context).putString("target_period_range", targetPeriodRange).commit();
    }

    public static void setCallLogTime(Context mContext, String time) {
        getEditor(mContext).putString("call_log_time", time).commit();
    }


}
