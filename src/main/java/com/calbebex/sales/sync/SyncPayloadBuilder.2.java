package com.calbebex.sales.sync;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.utils.AppLogger;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects locally changed rows from the content provider into JSON arrays for upload. Each
 * builder returns an empty array when the query gives no cursor or no rows.
 */
public class SyncPayloadBuilder {

    private Context context;
    /**
     * Filled as a side effect of building accounts. It maps an attribute's _url to the value sent
     * for that attribute. If a url repeats, the last value seen wins.
     */
    private HashMap<String, String> urlValues;

    /**
     * Only brand links flagged is_edited = 1 are sent. A NULL server id and an id of 0 both go out
     * as an empty string, so the receiver cannot tell them apart.
     */
    private JSONArray getAccountBrands() {
        JSONArray arrAccountBrands = new JSONArray();
        Cursor cursor = context.getContentResolver().query(CALBEBEXContentProvider.accountBrandUri, null, "is_edited = 1", null, null);
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0)
                    while (cursor.moveToNext()) {
                        JSONObject objAccountBrand = new JSONObject();
                        int accountBrandId = 0;
                        if (!cursor.isNull(cursor.getColumnIndex("id")))
                            accountBrandId = cursor.getInt(cursor.getColumnIndex("id"));
                        objAccountBrand.put("id", accountBrandId != 0 ? accountBrandId : "");
                        objAccountBrand.put("_id", cursor.getInt(cursor.getColumnIndex("_id")));
                        objAccountBrand.put("account_id", cursor.isNull(cursor.getColumnIndex("account_id")) ? "" : cursor.getInt(cursor.getColumnIndex("account_id")));
                        objAccountBrand.put("_account_id", cursor.isNull(cursor.getColumnIndex("_account_id")) ? "" : cursor.getInt(cursor.getColumnIndex("_account_id")));
                        // brand_id and status are read with getInt and no null check. With an
                        // SQLite-backed cursor, a NULL there is sent as 0 rather than "".
                        objAccountBrand.put("brand_id", cursor.getInt(cursor.getColumnIndex("brand_id")));
                        objAccountBrand.put("order_to_id", cursor.isNull(cursor.getColumnIndex("order_to_id")) ? "" : cursor.getInt(cursor.getColumnIndex("order_to_id")));
                        objAccountBrand.put("_order_to_id", cursor.isNull(cursor.getColumnIndex("_order_to_id")) ? "" : cursor.getInt(cursor.getColumnIndex("_order_to_id")));
                        objAccountBrand.put("status", cursor.getInt(cursor.getColumnIndex("status")));
                        objAccountBrand.put("account_mitp", cursor.isNull(cursor.getColumnIndex("account_mitp")) ? "" : cursor.getString(cursor.getColumnIndex("account_mitp")));
                        objAccountBrand.put("order_to_mitp", cursor.isNull(cursor.getColumnIndex("order_to_mitp")) ? "" : cursor.getString(cursor.getColumnIndex("order_to_mitp")));
                        // For a NULL mitp, getString returns null. org.json's put with a null
                        // value removes the key, so the row then has no mitp field at all.
                        objAccountBrand.put("mitp", cursor.getString(cursor.getColumnIndex("mitp")));
                        arrAccountBrands.put(objAccountBrand);
                    }
            } catch (JSONException jsonParseException) {
                // On a JSON error, rows already added are kept and the rest of the cursor is
                // skipped. The row being built when the error happened is not added, and the
                // caller still gets a valid, shorter array.
                AppLogger.logError("Account Brand : " + jsonParseException.getLocalizedMessage());
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return arrAccountBrands;
    }

    /**
     * Unlike the other builders, this selects by "id IS NULL": links with no server id yet,
     * whatever their edit flag.
     */
    private JSONArray getAccountUsers() {
        JSONArray arrAccountUsers = new JSONArray();
        Cursor cursor = context.getContentResolver().query(CALBEBEXContentProvider.accountToUserUri, null, "id IS NULL", null, null);
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0)
                    while (cursor.moveToNext()) {
                        JSONObject objAccountUser = new JSONObject();
                        objAccountUser.put("_id", cursor.getInt(cursor.getColumnIndex("_id")));
                        objAccountUser.put("_account_id", cursor.getInt(cursor.getColumnIndex("_account_id")));
                        objAccountUser.put("user_id", cursor.getString(cursor.getColumnIndex("user_id")));
                        objAccountUser.put("account_mitp", cursor.getString(cursor.getColumnIndex("account_mitp")));
                        objAccountUser.put("status", cursor.getInt(cursor.getColumnIndex("status")));
                        objAccountUser.put("mitp", cursor.getString(cursor.getColumnIndex("mitp")));
                        arrAccountUsers.put(objAccountUser);
                    }
            } catch (JSONException jsonParseException) {
                AppLogger.logError("Account To User : " + jsonParseException.getLocalizedMessage());
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return arrAccountUsers;
    }

    /**
     * Sends accounts flagged is_edited=1, each with its attribute values and log activities nested
     * inside. Both the local _id and the server id are passed to the child lookups, so children
     * linked by either one are found.
     */
    private JSONArray getAccounts() {
        JSONArray arrAccounts = new JSONArray();
        Cursor cursor = context.getContentResolver().query(CALBEBEXContentProvider.accountUri, null, "is_edited=1", null, null);
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0)
                    while (cursor.moveToNext()) {
                        JSONObject objAccount = new JSONObject();
                        int accountLocalId = cursor.getInt(cursor.getColumnIndex("_id"));
                        int accountServerId = 0;
                        if (!cursor.isNull(cursor.getColumnIndex("id")))
                            accountServerId = cursor.getInt(cursor.getColumnIndex("id"));
                        objAccount.put("_id", accountLocalId);
                        // A server id of 0 and a NULL id are both sent as "".
                        objAccount.put("id", accountServerId != 0 ? accountServerId : "");
                        objAccount.put("name", cursor.isNull(cursor.getColumnIndex("name")) ? "" : cursor.getString(cursor.getColumnIndex("name")));
                        objAccount.put("code", cursor.isNull(cursor.getColumnIndex("code")) ? "" : cursor.getString(cursor.getColumnIndex("code")));
                        objAccount.put("email", cursor.isNull(cursor.getColumnIndex("email")) ? "" : cursor.getString(cursor.getColumnIndex("email")));
                        objAccount.put("contact_no", cursor.isNull(cursor.getColumnIndex("contact_no")) ? "" : cursor.getString(cursor.getColumnIndex("contact_no")));
                        objAccount.put("address", cursor.isNull(cursor.getColumnIndex("address")) ? "" : cursor.getString(cursor.getColumnIndex("address")));
                        objAccount.put("created_by", cursor.isNull(cursor.getColumnIndex("created_by")) ? "" : cursor.getString(cursor.getColumnIndex("created_by")));
                        objAccount.put("pincode", cursor.isNull(cursor.getColumnIndex("pincode")) ? "" : cursor.getString(cursor.getColumnIndex("pincode")));
                        objAccount.put("price_group_id", cursor.getInt(cursor.getColumnIndex("price_group_id")));
                        objAccount.put("country_id", cursor.isNull(cursor.getColumnIndex("country_id")) ? "" : cursor.getInt(cursor.getColumnIndex("country_id")));
                        objAccount.put("state_id", cursor.isNull(cursor.getColumnIndex("state_id")) ? "" : cursor.getInt(cursor.getColumnIndex("state_id")));
                        objAccount.put("city_id", cursor.isNull(cursor.getColumnIndex("city_id")) ? "" : cursor.getInt(cursor.getColumnIndex("city_id")));
                        objAccount.put("area_id", cursor.isNull(cursor.getColumnIndex("area_id")) ? "" : cursor.getInt(cursor.getColumnIndex("area_id")));
                        objAccount.put("parent_id", cursor.isNull(cursor.getColumnIndex("parent_id")) ? "" : cursor.getString(cursor.getColumnIndex("parent_id")));
                        objAccount.put("super_parent_id", cursor.isNull(cursor.getColumnIndex("super_parent_id")) ? "" : cursor.getString(cursor.getColumnIndex("super_parent_id")));
                        objAccount.put("super_super_parent_id", cursor.isNull(cursor.getColumnIndex("super_super_parent_id")) ? "" : cursor.getString(cursor.getColumnIndex("super_super_parent_id")));
                        // The columns from here to longitude, and level, have no null check. A
                        // NULL makes getString return null, and the key is then left out of the
                        // object instead of being sent as "".
                        objAccount.put("mitp", cursor.getString(cursor.getColumnIndex("mitp")));
                        objAccount.put("lead_id", cursor.getString(cursor.getColumnIndex("lead_id")));
                        objAccount.put("_lead_id", cursor.getString(cursor.getColumnIndex("_lead_id")));
                        objAccount.put("lead_mitp", cursor.getString(cursor.getColumnIndex("lead_mitp")));
                        objAccount.put("latitude", cursor.getString(cursor.getColumnIndex("latitude")));
                        objAccount.put("longitude", cursor.getString(cursor.getColumnIndex("longitude")));
                        objAccount.put("level", cursor.getString(cursor.getColumnIndex("level")));
                        objAccount.put("gst_type", cursor.isNull(cursor.getColumnIndex("gst_type")) ? "" : cursor.getString(cursor.getColumnIndex("gst_type")));
                        objAccount.put("gst_no", cursor.isNull(cursor.getColumnIndex("gst_no")) ? "" : cursor.getString(cursor.getColumnIndex("gst_no")));
                        objAccount.put("place_of_supply_id", cursor.isNull(cursor.getColumnIndex("place_of_supply_id")) ? "" : cursor.getInt(cursor.getColumnIndex("place_of_supply_id")));
                        Cursor cursorAttributeValue = queryAttributeValues("account", accountServerId, accountLocalId);
                        if (cursorAttributeValue != null) {
                            JSONArray arrAttributeValue = new JSONArray();
                            while (cursorAttributeValue.moveToNext()) {
                                JSONObject objAttributeValue = new JSONObject();
                                objAttributeValue.put("_id", cursorAttributeValue.getInt(cursorAttributeValue.getColumnIndex("_id")));
                                objAttributeValue.put("attribute_id", cursorAttributeValue.getInt(cursorAttributeValue.getColumnIndex("attribute_id")));
                                objAttributeValue.put("attribute_option_id", cursorAttributeValue.isNull(cursorAttributeValue.getColumnIndex("attribute_option_id")) ? "" : cursorAttributeValue.getInt(cursorAttributeValue.getColumnIndex("attribute_option_id")));
                                objAttributeValue.put("foreign_id", cursorAttributeValue.isNull(cursorAttributeValue.getColumnIndex("foreign_id")) ? "" : cursorAttributeValue.getInt(cursorAttributeValue.getColumnIndex("foreign_id")));
                                objAttributeValue.put("value", cursorAttributeValue.isNull(cursorAttributeValue.getColumnIndex("value")) ? "" : cursorAttributeValue.getString(cursorAttributeValue.getColumnIndex("value")));
                                objAttributeValue.put("date_value", cursorAttributeValue.isNull(cursorAttributeValue.getColumnIndex("date_value")) ? "" : cursorAttributeValue.getString(cursorAttributeValue.getColumnIndex("date_value")));
                                // The url is recorded only when non-empty. The recorded value is
                                // the one already put under "value", so a NULL value is recorded
                                // as "".
                                String url = cursorAttributeValue.getString(cursorAttributeValue.getColumnIndex("_url"));
                                arrAttributeValue.put(objAttributeValue);
                                if (!TextUtils.isEmpty(url))
                                    urlValues.put(url, objAttributeValue.getString("value"));
                            }
                            // The attribute key is present whenever the attribute cursor is
                            // non-null, even if it holds an empty array.
                            objAccount.put("attribute", arrAttributeValue);
                            cursorAttributeValue.close();
                        }
                        JSONArray arrActivities = getModuleLogs(accountLocalId, accountServerId, "account");
                        // The activity key is added only when at least one log exists, so accounts
                        // without logs carry no activity field.
                        if (arrActivities.length() > 0)
                            objAccount.put("activity", arrActivities);
                        arrAccounts.put(objAccount);
                    }
            } catch (JSONException jsonParseException) {
                AppLogger.logError("Account : " + jsonParseException.getLocalizedMessage());
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return arrAccounts;
    }

    /**
     * Returns edited activities of the 'log' type for one record of the given module. A row
     * matches by server id or by local id.
     */
    private JSONArray getModuleLogs(int moduleLocalId, int moduleServerId, String module) {
        JSONArray arrModuleLogs = new JSONArray();
        // Stays 0 when no activity type has type 'log'. The activity query then filters on
        // activity_type_id=0.
        int activityTypeId = 0;
        Cursor cursorActivityTypes = context.getContentResolver().query(CALBEBEXContentProvider.activityTypeUri, null, "type = 'log'", null, null);
        // Only the first row with type 'log' is used.
        if (cursorActivityTypes != null && cursorActivityTypes.moveToFirst()) {
            activityTypeId = cursorActivityTypes.getInt(cursorActivityTypes.getColumnIndex("id"));
            cursorActivityTypes.close();
        }
        // module is bound as a selection argument, while the type and the ids are concatenated as
        // integers. Example: server id 0 and local id 12 give "module_id=0 OR _module_id=12", so a
        // record not yet synced is still matched through its local id.
        Cursor cursorActivity = context.getContentResolver().query(CALBEBEXContentProvider.activityUri, null, "module = ? AND is_edited = 1 AND activity_type_id=" + activityTypeId + " AND (" + "module_id=" + moduleServerId + " OR " + "_module_id=" + moduleLocalId + ")", new String[]{module}, null);
        if (cursorActivity != null) {
            try {
                while (cursorActivity.moveToNext()) {
                    // Every field except _id is read with getString, so numeric columns such as
                    // ids and status go out as JSON strings. NULLs become "".
                    JSONObject objActivity = new JSONObject();
                    objActivity.put("_id", cursorActivity.getInt(cursorActivity.getColumnIndex("_id")));
                    objActivity.put("id", cursorActivity.isNull(cursorActivity.getColumnIndex("id")) ? "" : cursorActivity.getString(cursorActivity.getColumnIndex("id")));
                    objActivity.put("module", cursorActivity.isNull(cursorActivity.getColumnIndex("module")) ? "" : cursorActivity.getString(cursorActivity.getColumnIndex("module")));
                    objActivity.put("_module_id", cursorActivity.isNull(cursorActivity.getColumnIndex("_module_id")) ? "" : cursorActivity.getString(cursorActivity.getColumnIndex("_module_id")));
                    objActivity.put("module_id", cursorActivity.isNull(cursorActivity.getColumnIndex("module_id")) ? "" : cursorActivity.getString(cursorActivity.getColumnIndex("module_id")));
                    objActivity.put("reference", cursorActivity.isNull(cursorActivity.getColumnIndex("reference")) ? "" : cursorActivity.getString(cursorActivity.getColumnIndex("reference")));
                    objActivity.put("_reference_id", cursorActivity.isNull(cursorActivity.getColumnIndex("_reference_id")) ? "" : cursorActivity.getString(cursorActivity.getColumnIndex("_reference_id")));
                    objActivity.put("reference_id", cursorActivity.isNull(cursorActivity.getColumnIndex("reference_id")) ? "" : cursorActivity.getString(cursorActivity.getColumnIndex("reference_id")));
                    objActivity.put("activity_type_id", cursorActivity.isNull(cursorActivity.getColumnIndex("activity_type_id")) ? "" : cursorActivity.getString(cursorActivity.getColumnIndex("activity_type_id")));
                    objActivity.put("activity", cursorActivity.isNull(cursorActivity.getColumnIndex("activity")) ? "" : cursorActivity.getString(cursorActivity.getColumnIndex("activity")));
                    objActivity.put("due_date", cursorActivity.isNull(cursorActivity.getColumnIndex("due_date")) ? "" : cursorActivity.getString(cursorActivity.getColumnIndex("due_date")));
                    objActivity.put("alert", cursorActivity.isNull(cursorActivity.getColumnIndex("alert")) ? "" : cursorActivity.getString(cursorActivity.getColumnIndex("alert")));
                    objActivity.put("assigned_to", cursorActivity.isNull(cursorActivity.getColumnIndex("assigned_to")) ? "" : cursorActivity.getString(cursorActivity.getColumnIndex("assigned_to")));
                    objActivity.put("created_by", cursorActivity.isNull(cursorActivity.getColumnIndex("created_by")) ? "" : cursorActivity.getString(cursorActivity.getColumnIndex("created_by")));
                    objActivity.put("note", cursorActivity.isNull(cursorActivity.getColumnIndex("note")) ? "" : cursorActivity.getString(cursorActivity.getColumnIndex("note")));
                    objActivity.put("detail", cursorActivity.isNull(cursorActivity.getColumnIndex("detail")) ? "" : cursorActivity.getString(cursorActivity.getColumnIndex("detail")));
                    objActivity.put("call_type", cursorActivity.isNull(cursorActivity.getColumnIndex("call_type")) ? "" : cursorActivity.getString(cursorActivity.getColumnIndex("call_type")));
                    objActivity.put("duration", cursorActivity.isNull(cursorActivity.getColumnIndex("duration")) ? "" : cursorActivity.getString(cursorActivity.getColumnIndex("duration")));
                    objActivity.put("done_status", cursorActivity.isNull(cursorActivity.getColumnIndex("done_status")) ? "" : cursorActivity.getString(cursorActivity.getColumnIndex("done_status")));
                    objActivity.put("done_date", cursorActivity.isNull(cursorActivity.getColumnIndex("done_date")) ? "" : cursorActivity.getString(cursorActivity.getColumnIndex("done_date")));
                    objActivity.put("done_by", cursorActivity.isNull(cursorActivity.getColumnIndex("done_by")) ? "" : cursorActivity.getString(cursorActivity.getColumnIndex("done_by")));
                    objActivity.put("status", cursorActivity.isNull(cursorActivity.getColumnIndex("status")) ? "" : cursorActivity.getString(cursorActivity.getColumnIndex("status")));
                    objActivity.put("utp", cursorActivity.isNull(cursorActivity.getColumnIndex("utp")) ? "" : cursorActivity.getString(cursorActivity.getColumnIndex("utp")));
                    objActivity.put("module_mitp", cursorActivity.isNull(cursorActivity.getColumnIndex("module_mitp")) ? "" : cursorActivity.getString(cursorActivity.getColumnIndex("module_mitp")));
                    objActivity.put("mitp", cursorActivity.isNull(cursorActivity.getColumnIndex("mitp")) ? "" : cursorActivity.getString(cursorActivity.getColumnIndex("mitp")));
                    arrModuleLogs.put(objActivity);
                }
            } catch (JSONException jsonParseException) {
                // On a JSON error, the logs built so far are returned and the cursor is still
                // closed below.
                AppLogger.logError("Module Log : " + jsonParseException.getLocalizedMessage());
            }
            cursorActivity.close();
        }
        return arrModuleLogs;
    }
}
