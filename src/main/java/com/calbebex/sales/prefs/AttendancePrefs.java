/*
 * Stores the user's daily attendance state in the "attendance_pref" SharedPreferences file:
 * whether they are punched in, the punch-in date, a work profile id, a flag against punch-out
 * reminders, and a Leave object kept as Gson JSON. isPunchedIn clears the punch state once the
 * stored date no longer matches today, so a punch-in lapses when the day changes. savePunchIn
 * writes all punch fields in a single commit, while resetPunchState writes them through four
 * separate commits.
 */
package com.calbebex.sales.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calbebex.sales.model.routeapproval.Leave;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AttendancePrefs {

    private static SharedPreferences getPrefs(Context mContext) {
        return mContext.getSharedPreferences("attendance_pref", Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor(Context mContext) {
        return getPrefs(mContext).edit();
    }

    public static void clearPrefs(Context mContext) {
        getEditor(mContext).clear().commit();
    }

    public static boolean isPunchedIn(Context mContext) {
        // Locale.ENGLISH keeps the digits ASCII, so the prefix test matches a date stored in
        // yyyy-MM-dd form.
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // An empty stored date never starts with today's text, so with no punch-in on record the
        // state is reset on every call; a stored date followed by a time still matches because
        // only the prefix is compared.
        if (!getPunchInDate(mContext).startsWith(sdfDate.format(new Date())))
            resetPunchState(mContext);

        return getPrefs(mContext).getBoolean("punch_in", false);
    }

    public static String getPunchInDate(Context mContext) {
        return getPrefs(mContext).getString("punch_in_date", "");
    }

    public static int getWorkProfileId(Context mContext) {
        return getPrefs(mContext).getInt("work_profile_id", 0);
    }

    public static void setPunchIn(Context mContext, boolean punchIn) {
        getEditor(mContext).putBoolean("punch_in", punchIn).commit();
    }

    public static void setPunchInDate(Context mContext, String punchInDate) {
        getEditor(mContext).putString("punch_in_date", punchInDate).commit();
    }

    public static void setWorkProfileId(Context mContext, int workProfileId) {
        getEditor(mContext).putInt("work_profile_id", workProfileId).commit();
    }

    public static void resetPunchState(Context mContext) {
        setPunchIn(mContext, false);
        setPunchInDate(mContext, "");
        setWorkProfileId(mContext, 0);
        setDoNotRemindPunchOut(mContext,false);
    }

    /**
     * date must begin with today's yyyy-MM-dd for isPunchedIn to keep the state; the reminder flag
     * is always cleared here.
     */
    public static void savePunchIn(Context mContext, String date, boolean punchState, int workProfileId) {
        SharedPreferences.Editor editor = getEditor(mContext);
        editor.putString("punch_in_date", date);
        editor.putBoolean("punch_in", punchState);
        editor.putInt("work_profile_id", workProfileId);
        editor.putBoolean("do_not_remind_punch_out", false);
        editor.commit();

    }

    public static void setLeave(Context context, Leave leave) {
        getEditor(context).putString("leave", new Gson().toJson(leave)).commit();
    }

    public static Leave getLeave(Context context){
        String json = getPrefs(context).getString("leave", "");
        // A missing or empty entry yields a new Leave rather than null, so callers need no null
        // check.
        return !TextUtils.isEmpty(json) ? new Gson().fromJson(json, Leave.class) : new Leave();
    }

    public static boolean isDoNotRemindPunchOut(Context mContext) {
        return getPrefs(mContext).getBoolean("do_not_remind_punch_out", false);
    }

    public static void setDoNotRemindPunchOut(Context mContext, boolean isDoNotRemind) {
        getEditor(mContext).putBoolean("do_not_remind_punch_out",isDoNotRemind).commit();
    }
}
