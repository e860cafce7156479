/*
 * Persists company tracking settings in the "company_setting_pref" SharedPreferences file and
 * rebuilds a CompanySettings object from them. saveCompanySettings and getCompanySettings cover
 * the same six tracking keys, while geofencing and the currency decimal code sit under their own
 * keys with separate setters. Unset values come back as 0, an empty string or "{}".
 */
package com.calbebex.sales.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.calbebex.sales.model.firstsync.CompanySettings;

public class CompanySettingsPrefs {

    private static SharedPreferences getPrefs(Context mContext) {
        return mContext.getSharedPreferences("company_setting_pref", Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor(Context mContext) {
        return mContext.getSharedPreferences("company_setting_pref", Context.MODE_PRIVATE).edit();
    }

    public static CompanySettings getCompanySettings(Context mContext) {
        // A new object is filled on each call; keys never saved read as 0 for the numbers and as
        // an empty string for the start and end times.
        CompanySettings companySettings = new CompanySettings();
        SharedPreferences pref = getPrefs(mContext);

        companySettings.setTrackUser(pref.getInt("track_user", 0));
        companySettings.setTrackTimeStart(pref.getString("track_time_start", ""));
        companySettings.setTrackTimeEnd((pref.getString("track_time_end", "")));
        companySettings.setTrackFrequency((pref.getInt("track_frequency", 0)));
        companySettings.setTrackForcefully((pref.getInt("track_forcefully", 0)));
        companySettings.setMtrPerMin((pref.getInt("mtr_per_min", 0)));

        return companySettings;
    }

    public static boolean saveCompanySettings(Context mContext, CompanySettings companySettings) {
        SharedPreferences.Editor editor = getEditor(mContext);

        editor.putInt("track_user", companySettings.getTrackUser());
        editor.putString("track_time_start", companySettings.getTrackTimeStart());
        editor.putString("track_time_end", companySettings.getTrackTimeEnd());
        editor.putInt("track_frequency", companySettings.getTrackFrequency());
        editor.putInt("track_forcefully", companySettings.getTrackForcefully());
        editor.putInt("mtr_per_min", companySettings.getMtrPerMin());

        // Returns the commit result, so false means the six values were not written to disk.
        return editor.commit();
    }

    public static void setGeofencing(Context mContext,String geofencing) {
        getEditor(mContext).putString("geofencing",geofencing).commit();
    }

    public static String getGeofencing(Context mContext){
        // When the key was never written the result is the empty JSON object "{}" rather than an
        // empty string; a stored value is returned unchanged.
        return getPrefs(mContext).contains("geofencing") ?
                getPrefs(mContext).getString("geofencing","{}")
                : "{}";
    }

    public static String getCurrencyDecimalCode(Context mContext){
        return getPrefs(mContext).contains("currency_decimal_code") ?
                getPrefs(mContext).getString("currency_decimal_code","")
                : "";
    }

    public static void setCurrencyDecimalCode(Context mContext,String currencyDecimalCode) {
        getEditor(mContext).putString("currency_decimal_code",currencyDecimalCode).commit();
    }
}
