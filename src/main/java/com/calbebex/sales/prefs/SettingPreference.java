/*
 * Keeps sync bookkeeping and small app settings in the private file named by settingPrefName,
 * through static getters and setters. Two families of per-module flags read with opposite defaults
 * when unset: hasServer* reports true and is*Resynced reports false, both by checking contains
 * before getBoolean. Sync times come in two forms. A global last sync time is supplied by the
 * caller and reads as the current time when unset, while per-table times are stamped with the
 * current time and read as 0 when unset. Almost every setter commits synchronously;
 * setFirstSyncPending is the exception and uses apply.
 */
package com.calbebex.sales.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.calbebex.sales.utils.AppLogger;

/**
 * Static accessors over the private "SETTING_PREF" file, which holds sync flags, sync times and
 * app settings. Defaults differ by kind: hasServer* read true, is*Resynced read false, and
 * isFirstSyncPending reads true.
 */
public class SettingPreference {

    /**
     * Name of the private file opened by getSettingPreferences and getSettingEditor; every key in
     * this class lives there.
     */
    public static String settingPrefName = "SETTING_PREF";

    /**
     * Key read by getLimit; unlike the other keys it is public.
     */
    public static String limitKey = "limit";

    /**
     * Stored key strings. firstSyncPendingKey maps to is_first_sync_done, and both the setter and
     * the getter use that key for the pending flag, so a stored true means the sync is still
     * pending.
     */
    private static String firstSyncPendingKey = "is_first_sync_done", hasServerOrderKey = "has_server_order", hasServerSaleQuotationKey = "has_server_sale_quotation",
            hasServerVisitKey = "has_server_visit", hasServerNewsKey = "has_server_news", hasServerPaymentKey = "has_server_payment",
            hasServerDealsKey = "has_server_deals", hasServerSalesReturnKey = "has_server_sales_return", lastSyncTimeKey = "last_sync_time",
            hasServerInvoiceKey = "has_server_invoice", hasServerComplaintKey = "has_server_complaint", hasServerEstimateKey = "has_server_estimate",
            resyncInvoiceHistoryKey = "resync_invoice_history", resyncOrderHistoryKey = "resync_order_history", resyncSaleQuotationHistoryKey = "resync_sale_quotation_history",
            resyncVisitHistoryKey = "resync_visit_history", resyncPaymentHistoryKey = "resync_payment_history", resyncDealHistoryKey = "resync_deal_history",
            resyncSalesReturnHistoryKey = "resync_sales_return_history", resyncComplaintHistoryKey = "resync_complaint_history",
            resyncEstimateHistoryKey = "resync_estimate_history", countBundleQuantityKey = "count_bundle_quantity", foregroundSyncRunningKey = "is_foreground_sync_running";

    public static boolean hasServerSalesReturn(Context context) {
        // Absent key gives true through the first operand; otherwise the stored value decides, so
        // only an explicit false turns the flag off.
        return !getSettingPreferences(context).contains(hasServerSalesReturnKey) || getSettingPreferences(context).getBoolean(hasServerSalesReturnKey, true);
    }

    public static boolean hasServerVisit(Context context) {
        return !getSettingPreferences(context).contains(hasServerVisitKey) || getSettingPreferences(context).getBoolean(hasServerVisitKey, true);
    }

    /**
     * Defaults to true, so a fresh or cleared file reports the first sync as pending until false is
     * stored.
     */
    public static boolean isFirstSyncPending(Context context) {
        return getSettingPreferences(context).getBoolean(firstSyncPendingKey, true);
    }

    public static boolean isLogEnabled(Context context) {
        // The key string log_enable is written as a literal here and in setLogEnabled, so both
        // must change together.
        return getSettingPreferences(context).getBoolean("log_enable", false);
    }

    public static void setLastDisplayDate(Context context, String lastDisplayDate) {
        getSettingEditor(context).putString("last_display_date", lastDisplayDate).commit();
    }

    public static void setLatestVersion(Context context, int latestVersion) {
        getSettingEditor(context).putInt("latest_version", latestVersion).commit();
    }

    public static void setVersionDesc(Context context, String versionDesc) {
        getSettingEditor(context).putString("version_desc", versionDesc).commit();
    }

    public static void setBundleQuantityCounted(Context context, boolean flag) {
        getSettingEditor(context).putBoolean(countBundleQuantityKey, flag).commit();
    }

    public static void setFirstSyncPending(Context context, boolean flag) {
        // apply changes the in-memory value at once and writes to disk later, unlike the other
        // setters here, which commit.
        getSettingEditor(context).putBoolean(firstSyncPendingKey, flag).apply();
    }

    public static void setForegroundSyncRunning(Context context, boolean flag) {
        getSettingEditor(context).putBoolean(foregroundSyncRunningKey, flag).commit();
    }

    public static void setLastSyncTime(Context context, long lastSyncTime) {
        AppLogger.logDebug("Setting up new time : " + lastSyncTime);
        // commit makes the new time durable before this returns.
        getSettingEditor(context).putLong(lastSyncTimeKey, lastSyncTime).commit();
    }

    public static void setTableLastSyncTime(Context context, String tableName) {
        // The caller passes no time; the current time in milliseconds is stored. For table
        // "orders" the key is table_orders_last_sync_time.
        getSettingEditor(context).putLong("table_" + tableName + "_last_sync_time", System.currentTimeMillis()).commit();
    }

    public static void setLogEnabled(Context context, boolean flag) {
        getSettingEditor(context).putBoolean("log_enable", flag).commit();
    }

    public static void setComplaintHistoryResynced(Context context, boolean flag) {
        // Each resync setter commits its flag. A stored false reads the same as never set, because
        // the getters default to false.
        getSettingEditor(context).putBoolean(resyncComplaintHistoryKey, flag).commit();
    }

    public static void setDealHistoryResynced(Context context, boolean flag) {
        getSettingEditor(context).putBoolean(resyncDealHistoryKey, flag).commit();
    }

    public static void setEstimateHistoryResynced(Context context, boolean flag) {
        getSettingEditor(context).putBoolean(resyncEstimateHistoryKey, flag).commit();
    }

    public static void setInvoiceHistoryResynced(Context context, boolean flag) {
        getSettingEditor(context).putBoolean(resyncInvoiceHistoryKey, flag).commit();
    }

    public static void setOrderHistoryResynced(Context context, boolean flag) {
        getSettingEditor(context).putBoolean(resyncOrderHistoryKey, flag).commit();
    }

    public static void setPaymentHistoryResynced(Context context, boolean flag) {
        getSettingEditor(context).putBoolean(resyncPaymentHistoryKey, flag).commit();
    }

    public static void setSaleQuotationHistoryResynced(Context context, boolean flag) {
        getSettingEditor(context).putBoolean(resyncSaleQuotationHistoryKey, flag).commit();
    }

    public static void setSalesReturnHistoryResynced(Context context, boolean flag) {
        getSettingEditor(context).putBoolean(resyncSalesReturnHistoryKey, flag).commit();
    }

    public static void setVisitHistoryResynced(Context context, boolean flag) {
        getSettingEditor(context).putBoolean(resyncVisitHistoryKey, flag).commit();
    }

    public static void setHasServerComplaint(Context context, boolean flag) {
        // Each hasServer setter commits its flag; storing false is the only way to make the
        // matching getter return false.
        getSettingEditor(context).putBoolean(hasServerComplaintKey, flag).commit();
    }

    public static void setHasServerDeals(Context context, boolean flag) {
        getSettingEditor(context).putBoolean(hasServerDealsKey, flag).commit();
    }

    public static void setHasServerEstimate(Context context, boolean flag) {
        getSettingEditor(context).putBoolean(hasServerEstimateKey, flag).commit();
    }

    public static void setHasServerInvoice(Context context, boolean flag) {
        getSettingEditor(context).putBoolean(hasServerInvoiceKey, flag).commit();
    }

    /**
     * After this, hasServer* read true, isFirstSyncPending reads true, resync flags read false, the
     * limit reads 30 and the last sync time reads as now.
     */
    public static void clear(Context context) {
        SharedPreferences.Editor settingEditor = getSettingEditor(context);
        // Also wipes log_enable, version info, the display date and per-table sync times, which
        // then read false, 0, "" and 0.
        settingEditor.clear();
        settingEditor.commit();
    }

    public static void setHasServerNews(Context context, boolean flag) {
        getSettingEditor(context).putBoolean(hasServerNewsKey, flag).commit();
    }

    public static String getLastDisplayDate(Context context) {
        // Empty string when no date has been stored or after clear.
        return getSettingPreferences(context).getString("last_display_date", "");
    }

    public static void setHasServerOrder(Context context, boolean flag) {
        getSettingEditor(context).putBoolean(hasServerOrderKey, flag).commit();
    }

    public static int getLatestVersion(Context context) {
        // 0 when no version has been stored.
        return getSettingPreferences(context).getInt("latest_version", 0);
    }

    public static void setHasServerPayment(Context context, boolean flag) {
        getSettingEditor(context).putBoolean(hasServerPaymentKey, flag).commit();
    }

    public static String getVersionDesc(Context context) {
        return getSettingPreferences(context).getString("version_desc", "");
    }

    public static void setHasServerSaleQuotation(Context context, boolean flag) {
        getSettingEditor(context).putBoolean(hasServerSaleQuotationKey, flag).commit();
    }

    public static long getLastSyncTime(Context context) {
        if (getSettingPreferences(context).contains(lastSyncTimeKey)) {
            // With nothing stored, each call returns the current time, so two reads of an unset
            // value differ and never report 0.
            return getSettingPreferences(context).getLong(lastSyncTimeKey, System.currentTimeMillis());
        }
        return System.currentTimeMillis();
    }

    public static void setHasServerSalesReturn(Context context, boolean flag) {
        getSettingEditor(context).putBoolean(hasServerSalesReturnKey, flag).commit();
    }

    public static long getTableLastSyncTime(Context context, String tableName) {
        // The key must be built exactly as setTableLastSyncTime builds it; an unknown or
        // never-synced table reads 0.
        return getSettingPreferences(context).getLong("table_" + tableName + "_last_sync_time", 0L);
    }

    public static void setHasServerVisit(Context context, boolean flag) {
        getSettingEditor(context).putBoolean(hasServerVisitKey, flag).commit();
    }

    public static int getLimit(Context context) {
        // Both the absent case and the default give 30, so the stored int is returned only when
        // present.
        if (getSettingPreferences(context).contains(limitKey)) {
            return getSettingPreferences(context).getInt(limitKey, 30);
        }
        return 30;
    }

    private static SharedPreferences getSettingPreferences(Context context) {
        return context.getSharedPreferences(settingPrefName, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getSettingEditor(Context context) {
        return context.getSharedPreferences(settingPrefName, Context.MODE_PRIVATE).edit();
    }

    public static boolean isComplaintHistoryResynced(Context context) {
        // Absent key short-circuits to false; otherwise the stored flag is returned.
        return getSettingPreferences(context).contains(resyncComplaintHistoryKey)
                && getSettingPreferences(context).getBoolean(resyncComplaintHistoryKey, false);
    }

    public static boolean isDealHistoryResynced(Context context) {
        return getSettingPreferences(context).contains(resyncDealHistoryKey)
                && getSettingPreferences(context).getBoolean(resyncDealHistoryKey, false);
    }

    public static boolean isEstimateHistoryResynced(Context context) {
        return getSettingPreferences(context).contains(resyncEstimateHistoryKey) &&
                getSettingPreferences(context).getBoolean(resyncEstimateHistoryKey, false);
    }

    public static boolean isInvoiceHistoryResynced(Context context) {
        return getSettingPreferences(context).contains(resyncInvoiceHistoryKey) &&
                getSettingPreferences(context).getBoolean(resyncInvoiceHistoryKey, false);
    }

    public static boolean isOrderHistoryResynced(Context context) {
        return getSettingPreferences(context).contains(resyncOrderHistoryKey) &&
                getSettingPreferences(context).getBoolean(resyncOrderHistoryKey, false);
    }

    public static boolean isPaymentHistoryResynced(Context context) {
        return getSettingPreferences(context).contains(resyncPaymentHistoryKey) &&
                getSettingPreferences(context).getBoolean(resyncPaymentHistoryKey, false);
    }

    public static boolean isSaleQuotationHistoryResynced(Context context) {
        return getSettingPreferences(context).contains(resyncSaleQuotationHistoryKey) &&
                getSettingPreferences(context).getBoolean(resyncSaleQuotationHistoryKey, false);
    }

    public static boolean isSalesReturnHistoryResynced(Context context) {
        return getSettingPreferences(context).contains(resyncSalesReturnHistoryKey) &&
                getSettingPreferences(context).getBoolean(resyncSalesReturnHistoryKey, false);
    }

    public static boolean isVisitHistoryResynced(Context context) {
        return getSettingPreferences(context).contains(resyncVisitHistoryKey) &&
                getSettingPreferences(context).getBoolean(resyncVisitHistoryKey, false);
    }

    public static boolean hasServerComplaint(Context context) {
        // Same rule as hasServerSalesReturn: true unless false was explicitly stored.
        return !getSettingPreferences(context).contains(hasServerComplaintKey)
                || getSettingPreferences(context).getBoolean(hasServerComplaintKey, true);
    }

    public static boolean hasServerDeals(Context context) {
        return !getSettingPreferences(context).contains(hasServerDealsKey)
                || getSettingPreferences(context).getBoolean(hasServerDealsKey, true);
    }

    public static boolean hasServerEstimate(Context context) {
        return !getSettingPreferences(context).contains(hasServerEstimateKey) ||
                getSettingPreferences(context).getBoolean(hasServerEstimateKey, true);
    }

    public static boolean hasServerInvoice(Context context) {
        return !getSettingPreferences(context).contains(hasServerInvoiceKey) ||
                getSettingPreferences(context).getBoolean(hasServerInvoiceKey, true);

    }

    public static boolean hasServerNews(Context context) {
        return !getSettingPreferences(context).contains(hasServerNewsKey) ||
                getSettingPreferences(context).getBoolean(hasServerNewsKey, true);
    }

    public static boolean hasServerOrder(Context context) {
        return !getSettingPreferences(context).contains(hasServerOrderKey) ||
                getSettingPreferences(context).getBoolean(hasServerOrderKey, true);
    }

    public static boolean hasServerPayment(Context context) {
        return !getSettingPreferences(context).contains(hasServerPaymentKey) ||
                getSettingPreferences(context).getBoolean(hasServerPaymentKey, true);
    }

    public static boolean hasServerSaleQuotation(Context context) {
        return !getSettingPreferences(context).contains(hasServerSaleQuotationKey)
                || getSettingPreferences(context).getBoolean(hasServerSaleQuotationKey, true);
    }
}
