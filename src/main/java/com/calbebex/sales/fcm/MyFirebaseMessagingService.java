/*
 * Handles incoming Firebase Cloud Messaging data messages and new registration tokens. A message
 * with a "table" key is mapped to a list of local table names, which are handed to
 * DataSyncManager.fetchNewData; a message with a "system_log_enabled" key switches logging in
 * SettingPreference instead. Two time checks guard the sync path: a per-table 20-second window
 * against repeated notifications, and a 50-second window after the last sync time kept in
 * SettingPreference. The "device" value forces a logout instead of a sync, and onNewToken stores
 * each refreshed token through SessionPrefs.
 */
package com.calbebex.sales.fcm;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.calbebex.sales.auth.AccountAuthenticator;
import com.calbebex.sales.database.AppDatabaseHelper;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.sync.DataSyncManager;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Context mContext = getApplicationContext();
        // A message is handled only when it carries data, an auth token is stored, the database
        // exists and isFirstSyncPending returns false; any other message is dropped without logging.
        if (remoteMessage.getData().size() > 0 && !TextUtils.isEmpty(AccountAuthenticator.getUserDataValue(mContext, "authtoken")) && AppDatabaseHelper.databaseExists(mContext) && !SettingPreference.isFirstSyncPending(mContext)) {
            AppLogger.logDebug("Message data payload: " + remoteMessage.getData());
            Map<String, String> dataPayload = remoteMessage.getData();
            // The "table" key is checked first, so when a payload carries both keys only the sync
            // path runs and the logging flag is not touched.
            if (dataPayload.containsKey("table")) {
                // The value serves both as the key for the per-table timestamp and as the switch
                // selector, so an unknown value still gets its timestamp recorded.
                String data = dataPayload.get("table");
                long currentMills = System.currentTimeMillis();
                // Stays null for "device" and for any table name without a case, which leads to
                // the "ARRAY....NULL" log instead of a fetch.
                String[] syncTables = null;

                // Block syncing within 50 seconds of the last sync
                long lastSync = SettingPreference.getLastSyncTime(mContext);
                // Example: with a last sync at 1,000,000 ms, syncTime is 1,050,000; a notification
                // at 1,040,000 is logged as blocked, and one at 1,050,001 goes on to the switch.
                long syncTime = lastSync + (50 * 1000);
                // Per-table timestamp, looked up by the raw table value from the payload and kept
                // apart from the global last-sync time.
                long tableSyncTime = SettingPreference.getTableLastSyncTime(mContext, data);

                //PREVENT DUPLICATE NOTIFICATION
                if(currentMills - tableSyncTime < 20000)
                    return;

                // The timestamp is written after the 20-second check but before the 50-second
                // check, so a notification blocked by the global window still restarts this
                // table's 20-second window. Example: "product" at 0 s passes and is stored;
                // another "product" at 15 s returns early without updating it; one at 25 s passes
                // this check again.
                SettingPreference.setTableLastSyncTime(mContext, data);
                AppLogger.logDebug("Current Millis :" + currentMills + " : " + syncTime);
                // The comparison is strictly greater, so a message arriving exactly at syncTime is
                // still blocked.
                if (currentMills > syncTime) {
                    AppLogger.logDebug("SENDING TABLE FOR SYNC : " + data);
                    // Each case lists the notified table together with the tables fetched
                    // alongside it; shared tables such as attribute_value and activity appear
                    // under several cases, so they are fetched again for each of those
                    // notifications.
                    switch (data) {
                        case "user":
                            syncTables = new String[]{"profile", "user", "account_to_user", "area_to_user", "attribute_value"};
                            break;

                        case "company":
                            syncTables = new String[]{"company", "company_settings", "right"};
                            break;

                        case "media":
                            syncTables = new String[]{"media"};
                            break;

                        case "product":
                            syncTables = new String[]{"product", "product_image", "product_category", "product_unit",
                                    "product_description", "price_group", "price_group_to_product_rate", "product_to_unit",
                                    "attribute_value"};
                            break;

                        case "ordertab":
                            syncTables = new String[]{"ordertab", "order_product", "order_delivery", "order_delivery_product", "attribute_value", "activity"};
                            break;

                        case "invoice":
                            syncTables = new String[]{"invoice", "invoice_product", "attribute_value", "activity"};
                            break;

                        case "account":
                            syncTables = new String[]{"account", "account_to_user", "account_brand", "area_to_user", "attribute_value", "activity"};
                            break;

                        case "account_to_user":
                            syncTables = new String[]{"account_to_user"};
                            break;

                        case "attribute":
                            syncTables = new String[]{"attribute", "attribute_option"};
                            break;

                        case "brand":
                            syncTables = new String[]{"brand"};
                            break;

                        case "activity":
                            syncTables = new String[]{"activity", "activity_type"};
                            break;

                        case "right":
                            syncTables = new String[]{"right"};
                            break;

                        case "news":
                            syncTables = new String[]{"news", "news_attachment"};
                            break;

                        case "message":
                            syncTables = new String[]{"message"};
                            break;

                        case "area":
                            syncTables = new String[]{"area"};
                            break;

                        case "deal":
                            syncTables = new String[]{"deal", "deal_product", "attribute_value", "deal_lost", "deal_pipeline", "deal_pipeline_stage", "activity", "deal_to_user"};
                            break;

                        // Logs the user out through AppHelper instead of fetching; it is the only
                        // value in this switch that ends the session.
                        case "device":
                            AppHelper.forceLogoutWithMessage(mContext);
                            break;

                        case "visit":
                            syncTables = new String[]{"visit", "visit_log", "visit_feedback_type"};
                            break;

                        case "expense":
                            syncTables = new String[]{"expense_type"};
                            break;

                        case "holiday":
                            syncTables = new String[]{"holiday_list", "holiday"};
                            break;

                        case "payment_collection":
                            syncTables = new String[]{"payment_collection", "payment_type", "attribute_value", "activity"};
                            break;

                        case "user_route":
                            syncTables = new String[]{"user_route"};
                            break;

                        case "lead":
                            syncTables = new String[]{"lead_to_user", "lead", "lead_source", "lead_status", "lead_industry"
                                    , "attribute_value", "activity"};
                            break;
                        case "transport":
                            syncTables = new String[]{"transport"};
                            break;

                        case "estimate":
                            syncTables = new String[]{"estimate", "estimate_product", "attribute_value", "activity"};
                            break;

                        case "sale_quotation":
                            syncTables = new String[]{"sale_quotation", "sale_quotation_product", "attribute_value", "activity"};
                            break;

                        case "sales_return":
                            syncTables = new String[]{"sales_return", "sales_return_product", "attribute_value", "activity"};
                            break;

                        case "complaint":
                            syncTables = new String[]{"complaint", "complaint_attachment", "attribute_value", "activity"};
                            break;
                    }

                    if (syncTables != null) {
                        syncTables(syncTables);
                    } else {
                        AppLogger.logDebug("ARRAY....NULL");
                    }
                } else
                    AppLogger.logDebug("SYNCING.... NOTIFICATION BLOCKED....");
            } else if(dataPayload.containsKey("system_log_enabled")){

                try {
                    // Boolean.parseBoolean returns true only for the text "true" in any letter
                    // case, so any other value, including null, turns logging off.
                    SettingPreference.setLogEnabled(mContext, Boolean.parseBoolean(dataPayload.get("system_log_enabled")));
                } catch (Exception e) {
                    SettingPreference.setLogEnabled(mContext, false);
                }

            }
        }

    }

    /**
     * Passes the table names unchanged to DataSyncManager.fetchNewData, using the application
     * context rather than the service.
     */
    private void syncTables(String syncTables[]) {
        Context mContext = getApplicationContext();
        DataSyncManager.fetchNewData(mContext, syncTables);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The token is saved whenever Firebase issues one, without the login and database checks
        // that onMessageReceived applies.
        SessionPrefs.saveFcmId(this, token);
    }

}
