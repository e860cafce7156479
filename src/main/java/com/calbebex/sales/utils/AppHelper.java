/*
 * Collects app-wide actions that span several stores and screens: wiping local preferences and the
 * tracking alarm, signing out, switching to the maintenance screen after a force-update response,
 * and showing GPS, no-internet and plain messages. Each branch of logout2 ends in
 * AccountAuthenticator.logout, whether the server is reached or not. forceLogoutWithMessage and
 * handleForceUpdate both start with logout2 and then move the user off the current screen.
 * copyBrands gives the caller an independent copy of a SparseArray of JSON selections.
 */
package com.calbebex.sales.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.calbebex.sales.auth.AccountAuthenticator;
import com.calbebex.sales.model.ForceUpdate;
import com.calbebex.sales.model.logout.Logout;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.prefs.AttendancePrefs;
import com.calbebex.sales.prefs.MaintenancePrefs;
import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.prefs.TrackingPreference;
import com.calbebex.sales.prefs.VisitPrefs;
import com.calbebex.sales.tracking.TrackingBroadcastReceiver;
import com.calbebex.sales.ui.MaintenanceActivity;

import in.calbebex.sales.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class AppHelper {
    /**
     * Clears the settings, visit, attendance and tracking preferences and cancels the tracking
     * alarm. The account and maintenance preferences are not touched here.
     */
    public static void clearAppData(Context context) {
        SettingPreference.clear(context);
        VisitPrefs.clearVisit(context);
        AttendancePrefs.clearPrefs(context);
        TrackingPreference.clear(context);
        TrackingBroadcastReceiver.cancelAlarm(context, true);
    }

    /**
     * True only when a running process with IMPORTANCE_FOREGROUND lists this app's package in its
     * pkgList.
     */
    public static boolean isAppInForeground(Context context) {
        AppLogger.logDebug("CHECKING APP IS IN FOREGROUND OR NOT....");
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String pkg : process.pkgList) {
                    if (pkg.equals(context.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A missing package throws NameNotFoundException, which becomes false. The returned info is
     * discarded.
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        boolean appInstalled;
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        return appInstalled;
    }

    /**
     * deleteAccount is passed through unchanged to every AccountAuthenticator.logout call. Only
     * the online path with a stored token contacts the server first.
     */
    public static void logout2(final Context context, boolean deleteAccount) {
        final boolean clearAccount = deleteAccount;
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Make logout call if login found
            String token = AccountAuthenticator.readAuthToken(context, false);
            if (!TextUtils.isEmpty(token)) {
                // enqueue is asynchronous, so on this path logout2 returns before local logout
                // runs. onResponse fires for any HTTP status, so an error reply leads to local
                // logout just as a network failure does.
                ApiClientFactory.createDefaultApi(context).logout().enqueue(new Callback<Logout>() {
                    @Override
                    public void onResponse(Call<Logout> call, Response<Logout> response) {
                        AccountAuthenticator.logout(context, clearAccount);
                    }

                    @Override
                    public void onFailure(Call<Logout> call, Throwable t) {
                        AccountAuthenticator.logout(context, clearAccount);
                    }
                });

            } else {
                AccountAuthenticator.logout(context, clearAccount);
            }
        } else {
            //Clear local data
            AccountAuthenticator.logout(context, clearAccount);
        }
    }

    /**
     * Logs out and deletes the account, then finishes the calling Activity if it is one. The toast
     * is posted to the main Looper so this method can be called from a background thread.
     */
    public static void forceLogoutWithMessage(final Context context) {
        logout2(context, true);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, R.string.string_deactive_device_message, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Logs out but keeps the account, then reads the response body into ForceUpdate with a
     * Retrofit converter. The result is stored as Gson JSON in MaintenancePrefs, and the
     * maintenance screen is shown if the app is in front.
     */
    public static void handleForceUpdate(final Context context, ResponseBody responseBody, final boolean isSubscription) {
        logout2(context, false);
        Converter<ResponseBody, ForceUpdate> conv = ApiClientFactory.buildRetrofit(context, false).responseBodyConverter(ForceUpdate.class, new Annotation[0]);
        try {
            ForceUpdate errorResponse = conv.convert(responseBody);
            com.google.gson.Gson jsonHelper = new com.google.gson.Gson();
            String json = jsonHelper.toJson(errorResponse, ForceUpdate.class);
            AppLogger.logDebug("onResponse: " + json);
            // Clearing comes first, because clearing afterwards would wipe the force update and
            // the subscription flag just written.
            MaintenancePrefs.clearMaintenance(context);
            MaintenancePrefs.setForceUpdate(context, json);
            MaintenancePrefs.setShutdownOrSubscriptionExpired(context, isSubscription);
            showMaintenanceScreenIfForeground(context);
        } catch (IOException e) {
            // An unreadable body leaves MaintenancePrefs unchanged and only shows a generic error
            // toast, after the logout has already started.
            Toast.makeText(context, context.getString(R.string.error_something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Needs a live Activity for the dialog. Settings opens the system location settings, and
     * Cancel only dismisses.
     */
    public static void showGpsDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.string_alert_gps_title);
        builder.setMessage(R.string.string_alert_gps_message);
        builder.setPositiveButton(R.string.string_settings, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });
        builder.setNegativeButton(R.string.string_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    public static void showNoInternetSnackbar(final Context context, View view) {
        Snackbar snackbar = Snackbar.make(view, context.getString(R.string.error_no_internet_connection), Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.string_settings, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent wifi = new Intent(Settings.ACTION_WIFI_SETTINGS);
                // FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context start the settings screen.
                wifi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(wifi);
            }
        });
        snackbar.show();

    }

    public static void showSnackbar(View view, String message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    public static void showNoInternetToast(final Context context) {
        Toast.makeText(context, context.getString(R.string.error_no_internet_connection), Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing while the app is in the background. NEW_TASK together with CLEAR_TASK removes
     * the existing back stack, so Back cannot return to it.
     */
    public static void showMaintenanceScreenIfForeground(final Context context) {
        if (AppHelper.isAppInForeground(context)) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
            Intent intent = new Intent(context, MaintenanceActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Copies the brand selections of the account and lead screens with their objects, so that
     * editing one copy leaves the other as it was.
     */
    public static SparseArray<JSONObject> copyBrands(SparseArray<JSONObject> source) {
        SparseArray<JSONObject> copy = new SparseArray<>();
        for (int i = 0; i < source.size(); i++) {
            try {
                // Writing the object to a string and parsing it again copies nested objects too;
                // keys keep their order.
                copy.put(source.keyAt(i), new JSONObject(source.valueAt(i).toString()));
            } catch (JSONException e) {
                // If re-parsing fails, the original object is stored, so that one entry stays
                // shared between both arrays.
                copy.put(source.keyAt(i), source.valueAt(i));
            }
        }
        return copy;
    }
}
