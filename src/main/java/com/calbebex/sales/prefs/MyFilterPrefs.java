/*
 * Keeps a second, separate filter state in the "MY_FILTER_PREF" SharedPreferences file: period,
 * status and type codes, a from date and a to date, a saved flag and a filter-inserted flag. Some
 * keys share names with FilterPrefs, such as filter_from_date, but the two classes use different
 * files and never see each other's values. Setters use apply, so values show in memory at once and
 * reach disk later.
 */
package com.calbebex.sales.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.calbebex.sales.utils.AppLogger;

public class MyFilterPrefs {

    public static void clearFilter(Context mContext) {
        SharedPreferences.Editor editor = getEditor(mContext);
        // clear followed by commit wipes every key in the file before returning, unlike the
        // apply-based setters.
        editor.clear();
        editor.commit();
        AppLogger.logDebug("My Filter Cleared..");
    }

    public static int getFilterPeriod(Context mContext) {
        // Period and status read as 0 when unset.
        return getPrefs(mContext).contains("filter_period") ? getPrefs(mContext).getInt("filter_period", 0) : 0;
    }

    public static int getFilterStatus(Context mContext) {
        return getPrefs(mContext).contains("filter_status") ? getPrefs(mContext).getInt("filter_status", 0) : 0;
    }

    public static int getFilterType(Context mContext) {
        // Unlike period and status, an unset type reads as -1, so 0 can be a real stored type.
        return getPrefs(mContext).contains("filter_type") ? getPrefs(mContext).getInt("filter_type", -1) : -1;
    }

    public static String getFilterFromDate(Context mContext) {
        return getPrefs(mContext).contains("filter_from_date") ? getPrefs(mContext).getString("filter_from_date", "") : "";
    }

    private static SharedPreferences getPrefs(Context mContext) {
        return mContext.getSharedPreferences("MY_FILTER_PREF", Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor(Context mContext) {
        return mContext.getSharedPreferences("MY_FILTER_PREF", Context.MODE_PRIVATE).edit();
    }

    public static String getFilterToDate(Context mContext) {
        return getPrefs(mContext).contains("filter_to_date") ? getPrefs(mContext).getString("filter_to_date", "") : "";
    }

    public static boolean isSaved(Context mContext) {
        // Both flags read as false when missing, including after clearFilter.
        return getPrefs(mContext).contains("is_saved") && getPrefs(mContext).getBoolean("is_saved", false);
    }

    public static boolean isFilterInserted(Context mContext) {
        return getPrefs(mContext).contains("filter_inserted") && getPrefs(mContext).getBoolean("filter_inserted", false);
    }

    public static void setFilterPeriod(Context mContext, int filterPeriod) {
        getEditor(mContext).putInt("filter_period", filterPeriod).apply();
    }

    public static void setFilterStatus(Context mContext, int filterStatus) {
        getEditor(mContext).putInt("filter_status", filterStatus).apply();
    }

    public static void setFilterType(Context mContext, int filterType) {
        getEditor(mContext).putInt("filter_type", filterType).apply();
    }

    public static void setSaved(Context mContext, boolean result) {
        AppLogger.logDebug("PREF_FILTER_IS_CHANGED : " + result);
        getEditor(mContext).putBoolean("is_saved", result).apply();
    }

    public static void setFilterInserted(Context mContext, boolean result) {
        AppLogger.logDebug("FILTER_IS_INSERTED_DATE : " + result);
        // Only this setter changes filter_inserted; it is kept apart from is_saved, and setting
        // one leaves the other unchanged.
        getEditor(mContext).putBoolean("filter_inserted", result).apply();
    }

    public static void setFilterFromDate(Context mContext, String fromDate) {
        getEditor(mContext).putString("filter_from_date", fromDate).apply();
    }

    public static void setFilterToDate(Context mContext, String toDate) {
        getEditor(mContext).putString("filter_to_date", toDate).apply();
    }
}
