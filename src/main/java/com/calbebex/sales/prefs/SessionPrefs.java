/*
 * Stores the signed-in user's session in the private preferences file USER_PREF. The profile is
 * kept as a JSON string, the rights as a JSON array, and the FCM id and file tenant as plain
 * strings. No state lives in this class: every getter reopens the file and decodes the stored JSON
 * again with a new Gson, so it reflects the last committed write. Profile getters fall back when
 * no profile was saved, and right checks reduce to exact membership in the decoded list.
 */
package com.calbebex.sales.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calbebex.sales.auth.AccountAuthenticator;
import com.calbebex.sales.model.login.Profile;

import java.util.ArrayList;
import java.util.List;

public class SessionPrefs {

    /**
     * Every read and write goes through this name, so reassigning it at runtime sends later calls
     * to a different preferences file.
     */
    public static String PREF_FILE_NAME = "USER_PREF";
    public static String KEY_PROFILE = "profile";
    public static String KEY_RIGHTS = "rights";
    public static String KEY_FCM_ID = "fcm_id";
    public static String KEY_FILE_TENANT = "file_tenant";

    public static String getAppChild(Context context) {
        Profile profile = getProfile(context);
        // Maps both a missing profile and a null field to an empty string, so callers never get
        // null here.
        return (profile != null && profile.getAppChild() != null) ? profile.getAppChild() : "";
    }

    public static String getAssignBrand(Context context) {
        Profile profile = getProfile(context);
        return (profile != null && profile.getAssignBrand() != null) ? profile.getAssignBrand() : "";
    }

    public static String getFcmId(Context context) {
        // Unlike the other string getters, this returns null rather than an empty string when no
        // token has been saved.
        return getPrefs(context).getString(KEY_FCM_ID, null);
    }

    public static String getFileTenant(Context context) {
        return getPrefs(context).getString(KEY_FILE_TENANT, "");
    }

    public static String getProductCategory(Context context) {
        Profile profile = getProfile(context);
        return (profile != null && profile.getProductCategory() != null) ? profile.getProductCategory() : "";
    }

    public static Profile getProfile(Context context) {
        // The profile is decoded afresh on each call, so changing the returned object has no
        // effect until it is saved back through saveProfile.
        if (getPrefs(context).contains(KEY_PROFILE)) {
            return new Gson().fromJson(getPrefs(context).getString(KEY_PROFILE, ""), Profile.class);
        } else return null;
    }

    public static String getEmail(Context context) {
        Profile profile = getProfile(context);

        if (profile != null) {
            // The field is returned as stored, so this can be null when the profile has no email;
            // the empty string covers only the case with no profile.
            return profile.getEmail();
        }
        return "";
    }

    public static String getProfilePic(Context context) {
        Profile profile = getProfile(context);

        if (profile != null) {
            return profile.getProfilePic();
        }
        return "";
    }

    public static String getName(Context context) {
        Profile profile = getProfile(context);

        if (profile != null) {
            return profile.getName();
        }
        return "";
    }

    public static ArrayList<String> getRights(Context context) {
        if (getPrefs(context).contains(KEY_RIGHTS)) {
            // The TypeToken keeps the generic element type, so a stored value of
            // ["sales_edit_price"] decodes to a one-item ArrayList of strings.
            return new Gson().fromJson(getPrefs(context).getString(KEY_RIGHTS, ""), new TypeToken<ArrayList<String>>() {
            }.getType());
        } else {
            return new ArrayList<>();
        }
    }

    public static SharedPreferences getPrefs(Context mContext) {
        return mContext.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getPrefsEditor(Context mContext) {
        return mContext.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE).edit();
    }

    public static int getUserId(Context context) {
        Profile profile = getProfile(context);

        // A saved profile wins; otherwise the id comes from the account's user data, so "42" gives
        // 42, and a value that is not a decimal integer makes parseInt throw
        // NumberFormatException.
        if (profile != null) {
            return profile.getUserId();
        }
        return Integer.parseInt(AccountAuthenticator.getUserDataValue(context, "user_id"));
    }

    public static boolean canEditDiscount(Context context) {
        ArrayList<String> rights = getRights(context);
        // The null guard covers a stored rights value of JSON null, which Gson decodes to null
        // rather than to an empty list.
        return (rights != null && rights.contains("sales_edit_discount"));
    }

    public static boolean canEditExpenseCharge(Context context) {
        ArrayList<String> rights = getRights(context);
        return (rights != null && rights.contains("sales_edit_expense_charge"));
    }

    public static boolean canEditPrice(Context context) {
        ArrayList<String> rights = getRights(context);
        return (rights != null && rights.contains("sales_edit_price"));
    }

    public static boolean hasRight(Context context, String alias) {
        ArrayList<String> rights = getRights(context);
        // Membership uses String.equals, so the alias must match a stored right exactly;
        // "sales_edit" does not match "sales_edit_price".
        return (rights != null && rights.contains(alias));
    }

    public static boolean containsRight(Context context, String value) {
        return getRights(context).contains(value);
    }

    public static boolean isVisitNotCompulsory(Context context) {
        ArrayList<String> rights = getRights(context);
        return (rights != null && rights.contains("visit_not_compulsory"));
    }

    public static boolean isVisitWithoutFeedback(Context context) {
        ArrayList<String> rights = getRights(context);
        return (rights != null && rights.contains("visit_without_feedback"));
    }

    public static boolean saveProfile(Context context, String profileJson) {
        SharedPreferences.Editor editor = getPrefsEditor(context);
        editor.putString(KEY_PROFILE, profileJson);
        // commit writes synchronously and returns false if the write fails; the JSON is stored as
        // given and parsed only when read.
        return editor.commit();
    }

    public static boolean saveRights(Context context, List<String> rights) {
        SharedPreferences.Editor editor = getPrefsEditor(context);
        // Gson turns the list into a JSON array such as ["a","b"], the form getRights decodes.
        editor.putString(KEY_RIGHTS, new Gson().toJson(rights));
        return editor.commit();
    }

    public static void saveAppChild(Context context, String appChild) {
        // The whole profile is read, changed and saved again, so its other fields keep their
        // stored values.
        Profile profile = getProfile(context);

        if (profile != null) {
            profile.setAppChild(appChild);
        } else {
            new Profile();
        }

        saveProfile(context, new Gson().toJson(profile));
    }

    public static boolean saveFcmId(Context context, String fcmToken) {
        SharedPreferences.Editor editor = getPrefsEditor(context);
        editor.putString(KEY_FCM_ID, fcmToken);
        return editor.commit();
    }

    public static void saveFileTenant(Context context, String fileTenant) {
        SharedPreferences.Editor editor = getPrefsEditor(context);
        editor.putString(KEY_FILE_TENANT, fileTenant);
        editor.commit();
    }
}
