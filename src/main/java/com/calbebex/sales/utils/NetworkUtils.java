package com.calbebex.sales.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.calbebex.sales.auth.AccountAuthenticator;
import com.calbebex.sales.sync.DataSyncAdapter;

/**
 * Connectivity checks, and the receiver for connectivity changes (registered by
 * NavigationActivity): when the network comes back, the locations recorded offline are sent.
 */
public class NetworkUtils extends BroadcastReceiver {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The name of the connected network's type (e.g. WIFI, MOBILE), empty when offline.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo == null || !networkInfo.isConnected()) {
            return "";
        }
        return networkInfo.getTypeName();
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = isNetworkAvailable(context);
        AppLogger.logDebug("Network connected : " + connected);
        if (connected && !TextUtils.isEmpty(AccountAuthenticator.readAuthToken(context, false))) {
            DataSyncAdapter.requestTableSync(context, null, "user_track");
        }
    }
}
