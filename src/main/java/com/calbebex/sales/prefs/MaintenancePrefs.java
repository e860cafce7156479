/*
 * Stores maintenance state in the "MaintenancePreference" SharedPreferences file: a flag for a
 * shutdown or expired subscription, and a force-update record kept as JSON text. The file name,
 * the keys, getPrefs and getEditor are public, so other code can read or write the same entries
 * directly.
 */
package com.calbebex.sales.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.calbebex.sales.model.ForceUpdate;
import com.calbebex.sales.utils.AppLogger;

public class MaintenancePrefs {

    static public String prefName = "MaintenancePreference";
    static public String shutdownKey = "is_shutdown_or_subscription_expired";
    static public String forceUpdateKey = "force_update";

    public static void clearMaintenance(Context mContext) {
        SharedPreferences.Editor editor = getEditor(mContext);
        editor.clear();
        editor.commit();
    }

    public static ForceUpdate getForceUpdate(Context mContext) {
        if (getPrefs(mContext).contains(forceUpdateKey)) {
            String json = getPrefs(mContext).getString(forceUpdateKey, "");
            // Returns null when the key was never written or after clearMaintenance; otherwise the
            // stored text is parsed into ForceUpdate with Gson.
            return new Gson().fromJson(json, ForceUpdate.class);
        }
        return null;
    }

    public static SharedPreferences getPrefs(Context mContext) {
        return mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context mContext) {
        return mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
    }

    public static boolean isShutdownOrSubscriptionExpired(Context mContext) {
        // A missing key reads as false, the same as a stored false.
        return getPrefs(mContext).contains(shutdownKey) && getPrefs(mContext).getBoolean(shutdownKey, false);
    }

    /**
     * The JSON is stored without checking and is only parsed on read; the return value is the
     * commit result.
     */
    public static boolean setForceUpdate(Context mContext, String json) {
        SharedPreferences.Editor prefs = getEditor(mContext);
        prefs.putString(forceUpdateKey, json);
        return prefs.commit();
    }

    public static boolean setShutdownOrSubscriptionExpired(Context mContext, boolean shutDown) {

        AppLogger.logDebug("hasUpdate : " + shutDown);

        SharedPreferences.Editor prefs = getEditor(mContext);
        prefs.putBoolean(shutdownKey, shutDown);
        return prefs.commit();
    }
}
