package com.calbebex.sales.utils;

import android.util.Log;

/**
 * This class is used as central logger from the app. Messages are
 * only written while debugEnabled is set.
 */
public class AppLogger {

    /**
     * debugEnabled starts false, so every method here, logError included, writes nothing until it
     * is set. All messages share TAG.
     */
    public static boolean debugEnabled;
    public static String TAG = "Const";

    public static void logDebug(String debugMsg) {
        if (debugEnabled) {
            Log.d(TAG, debugMsg);
        }
    }

    public static void logError(String errorMsg) {
        if (debugEnabled) {
            Log.e(TAG, errorMsg);
        }
    }

    public static void logException(String errorMsg, Throwable e) {
        if (debugEnabled) {
            Log.e(TAG, errorMsg, e);
        }
    }

    public static void logInfo(String infoMsg) {
        if (debugEnabled) {
            Log.i(TAG, infoMsg);
        }
    }

    public static void logWarning(String warningMsg) {
        if (debugEnabled) {
            Log.w(TAG, warningMsg);
        }
    }

}
