/*
 * Keeps the state of the current field visit in its own private preferences file, Visit_Pref. The
 * state is stored as separate keys: account and mobile account ids, account name, visit id, start
 * time and two flags. Each setter writes one key, commits it synchronously and returns whether the
 * write succeeded. Each getter returns a fixed default of 0, an empty string or false when its key
 * is absent. clearVisit wipes the file at once, which returns every getter to those defaults.
 */
package com.calbebex.sales.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.calbebex.sales.utils.AppLogger;

public class VisitPrefs {

    /**
     * Because this name differs from the session file's, clearing a visit leaves the user's
     * profile and rights untouched.
     */
    public static String PREF_FILE_NAME = "Visit_Pref";
    public static String KEY_MOBILE_ACCOUNT_ID = "mobile_account_id";
    public static String KEY_ACCOUNT_ID = "account_id";
    public static String KEY_ACCOUNT_NAME = "account_name";
    public static String KEY_IS_VISITING = "is_visiting";
    public static String KEY_VISIT_ID = "visit_id";
    public static String KEY_START_TIME = "start_time";
    public static String KEY_IS_VISIT_FROM_ACCOUNT = "is_visit_from_account";

    public static void clearVisit(Context context) {
        SharedPreferences.Editor editor = getPrefsEditor(context);
        // clear removes every entry in this file, not only the keys listed above; after the
        // commit, for example, getVisitId returns 0 and isVisiting returns false.
        editor.clear();
        editor.commit();
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getPrefsEditor(Context mContext) {
        return mContext.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE).edit();
    }

    public static long getStartTime(Context context) {
        // The contains check and the default give the same result, so an unset start time reads as
        // 0 and cannot be told apart from a stored 0.
        if (getPrefs(context).contains(KEY_START_TIME)) {
            return getPrefs(context).getLong(KEY_START_TIME, 0);
        }
        return 0;
    }

    public static String getAccountId(Context context) {
        if (getPrefs(context).contains(KEY_ACCOUNT_ID)) {
            return getPrefs(context).getString(KEY_ACCOUNT_ID, "");
        }
        return "";
    }

    public static String getAccountName(Context context) {
        if (getPrefs(context).contains(KEY_ACCOUNT_NAME)) {
            return getPrefs(context).getString(KEY_ACCOUNT_NAME, "");
        }
        return "";
    }

    /**
     * An unset key also yields 0, so a visit id of 0 doubles as the no-visit value.
     */
    public static int getVisitId(Context context) {
        if (getPrefs(context).contains(KEY_VISIT_ID)) {
            return getPrefs(context).getInt(KEY_VISIT_ID, 0);
        }
        return 0;
    }

    public static String getMobileAccountId(Context context) {
        if (getPrefs(context).contains(KEY_MOBILE_ACCOUNT_ID)) {
            return getPrefs(context).getString(KEY_MOBILE_ACCOUNT_ID, "");
        }
        return "";
    }

    public static boolean isVisitFromAccount(Context context) {
        if (getPrefs(context).contains(KEY_IS_VISIT_FROM_ACCOUNT)) {
            return getPrefs(context).getBoolean(KEY_IS_VISIT_FROM_ACCOUNT, false);
        }
        return false;
    }

    public static boolean isVisiting(Context context) {
        // True only when the flag was saved with the value true; a missing key reads as not
        // visiting.
        return (getPrefs(context).contains(KEY_IS_VISITING) && getPrefs(context).getBoolean(KEY_IS_VISITING, false));
    }

    public static boolean setVisitFromAccount(Context context, boolean flag) {
        SharedPreferences.Editor editor = getPrefsEditor(context);
        editor.putBoolean(KEY_IS_VISIT_FROM_ACCOUNT, flag);
        return editor.commit();
    }

    public static boolean setStartTime(Context context, long startTime) {
        SharedPreferences.Editor editor = getPrefsEditor(context);
        editor.putLong(KEY_START_TIME, startTime);
        return editor.commit();
    }

    public static boolean setAccountId(Context context, String accountId) {
        SharedPreferences.Editor editor = getPrefsEditor(context);
        editor.putString(KEY_ACCOUNT_ID, accountId);
        return editor.commit();
    }

    public static boolean setAccountName(Context context, String name) {
        SharedPreferences.Editor editor = getPrefsEditor(context);
        editor.putString(KEY_ACCOUNT_NAME, name);
        return editor.commit();
    }

    public static boolean setVisitId(Context context, int visitId) {
        SharedPreferences.Editor editor = getPrefsEditor(context);
        editor.putInt(KEY_VISIT_ID, visitId);
        return editor.commit();
    }

    public static boolean setMobileAccountId(Context context, String id) {
        SharedPreferences.Editor editor = getPrefsEditor(context);
        editor.putString(KEY_MOBILE_ACCOUNT_ID, id);
        return editor.commit();
    }

    public static boolean setVisiting(Context context, boolean visit) {
        AppLogger.logDebug("SET VISIT : " + visit);
        SharedPreferences.Editor editor = getPrefsEditor(context);
        editor.putBoolean(KEY_IS_VISITING, visit);
        return editor.commit();
    }
}
