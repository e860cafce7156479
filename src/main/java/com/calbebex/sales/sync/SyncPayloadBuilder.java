package com.calbebex.sales.sync;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.utils.AppLogger;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds JSON arrays of locally edited activities and deals for sync, attaching each deal's
 * products, pending attribute values and activities.
 */
public class SyncPayloadBuilder {

    private Context context;
    /**
     * Attribute values keyed by their _url, filled while deals are built. Entries last for the
     * life of this builder.
     */
    private HashMap<String, String> urlValues;

    public SyncPayloadBuilder(Context context) {
        this.context = context;
        this.urlValues = new HashMap<>();
    }

    /**
     * Collects activities flagged is_edited = 1, except those of the 'log' type, as one JSON
     * object per row.
     */
    private JSONArray getEditedActivities() {
        JSONArray activity_array = new JSONArray();

        Cursor cursor_activityType = context.getContentResolver().query(CALBEBEXContentProvider.activityTypeUri, null,
                "type = 'log'",
                null, null);


        // Stays 0 when no 'log' activity type exists. The filter below then drops only activities
        // whose type id is 0.
        int activityLogId = 0;
        if (cursor_activityType != null && cursor_activityType.moveToFirst()) {
            activityLogId = cursor_activityType.getInt(cursor_activityType.getColumnIndex("id"));
            cursor_activityType.close();
        }

        // Activities of the 'log' type are left out, so only other edited activities go into this
        // array.
        Cursor cursor_activity = context.getContentResolver().query(CALBEBEXContentProvider.activityUri, null,
                "is_edited = 1 AND activity_type_id != " + activityLogId,
                null, null);

        // A missing or empty cursor yields an empty array.
        if (cursor_activity != null && cursor_activity.getCount() > 0) {

            try {
                while (cursor_activity.moveToNext()) {
                    JSONObject jsonObject = new JSONObject();

                    jsonObject.put("_id", cursor_activity.getInt(cursor_activity.getColumnIndex("_id")));
                    // Every column is sent as a string, with NULL turned into "", so each key is
                    // always present.
                    jsonObject.put("id", cursor_activity.isNull(cursor_activity.getColumnIndex("id")) ? "" : cursor_activity.getString(cursor_activity.getColumnIndex("id")));
                    jsonObject.put("module", cursor_activity.isNull(cursor_activity.getColumnIndex("module")) ? "" : cursor_activity.getString(cursor_activity.getColumnIndex("module")));
                    jsonObject.put("_module_id", cursor_activity.isNull(cursor_activity.getColumnIndex("_module_id")) ? "" : cursor_activity.getString(cursor_activity.getColumnIndex("_module_id")));
                    jsonObject.put("module_id", cursor_activity.isNull(cursor_activity.getColumnIndex("module_id")) ? "" : cursor_activity.getString(cursor_activity.getColumnIndex("module_id")));
                    jsonObject.put("reference", cursor_activity.isNull(cursor_activity.getColumnIndex("reference")) ? "" : cursor_activity.getString(cursor_activity.getColumnIndex("reference")));
                    jsonObject.put("_reference_id", cursor_activity.isNull(cursor_activity.getColumnIndex("_reference_id")) ? "" : cursor_activity.getString(cursor_activity.getColumnIndex("_reference_id")));
                    jsonObject.put("reference_id", cursor_activity.isNull(cursor_activity.getColumnIndex("reference_id")) ? "" : cursor_activity.getString(cursor_activity.getColumnIndex("reference_id")));
                    jsonObject.put("activity_type_id", cursor_activity.isNull(cursor_activity.getColumnIndex("activity_type_id")) ? "" : cursor_activity.getString(cursor_activity.getColumnIndex("activity_type_id")));
                    jsonObject.put("activity", cursor_activity.isNull(cursor_activity.getColumnIndex("activity")) ? "" : cursor_activity.getString(cursor_activity.getColumnIndex("activity")));

                    jsonObject.put("due_date", cursor_activity.isNull(cursor_activity.getColumnIndex("due_date")) ? "" : cursor_activity.getString(cursor_activity.getColumnIndex("due_date")));
                    jsonObject.put("alert", cursor_activity.isNull(cursor_activity.getColumnIndex("alert")) ? "" : cursor_activity.getString(cursor_activity.getColumnIndex("alert")));
                    jsonObject.put("assigned_to", cursor_activity.isNull(cursor_activity.getColumnIndex("assigned_to")) ? "" : cursor_activity.getString(cursor_activity.getColumnIndex("assigned_to")));
                    jsonObject.put("created_by", cursor_activity.isNull(cursor_activity.getColumnIndex("created_by")) ? "" : cursor_activity.getString(cursor_activity.getColumnIndex("created_by")));
                    jsonObject.put("note", cursor_activity.isNull(cursor_activity.getColumnIndex("note")) ? "" : cursor_activity.getString(cursor_activity.getColumnIndex("note")));
                    jsonObject.put("detail", cursor_activity.isNull(cursor_activity.getColumnIndex("detail")) ? "" : cursor_activity.getString(cursor_activity.getColumnIndex("detail")));
                    jsonObject.put("call_type", cursor_activity.isNull(cursor_activity.getColumnIndex("call_type")) ? "" : cursor_activity.getString(cursor_activity.getColumnIndex("call_type")));
                    jsonObject.put("duration", cursor_activity.isNull(cursor_activity.getColumnIndex("duration")) ? "" : cursor_activity.getString(cursor_activity.getColumnIndex("duration")));
                    jsonObject.put("done_status", cursor_activity.isNull(cursor_activity.getColumnIndex("done_status")) ? "" : cursor_activity.getString(cursor_activity.getColumnIndex("done_status")));
                    jsonObject.put("done_date", cursor_activity.isNull(cursor_activity.getColumnIndex("done_date")) ? "" : cursor_activity.getString(cursor_activity.getColumnIndex("done_date")));
                    jsonObject.put("done_by", cursor_activity.isNull(cursor_activity.getColumnIndex("done_by")) ? "" : cursor_activity.getString(cursor_activity.getColumnIndex("done_by")));
                    jsonObject.put("status", cursor_activity.isNull(cursor_activity.getColumnIndex("status")) ? "" : cursor_activity.getString(cursor_activity.getColumnIndex("status")));
                    jsonObject.put("utp", cursor_activity.isNull(cursor_activity.getColumnIndex("utp")) ? "" : cursor_activity.getString(cursor_activity.getColumnIndex("utp")));
                    jsonObject.put("module_mitp", cursor_activity.isNull(cursor_activity.getColumnIndex("module_mitp")) ? "" : cursor_activity.getString(cursor_activity.getColumnIndex("module_mitp")));
                    jsonObject.put("reference_mitp", cursor_activity.isNull(cursor_activity.getColumnIndex("reference_mitp")) ? "" : cursor_activity.getString(cursor_activity.getColumnIndex("reference_mitp")));
                    jsonObject.put("mitp", cursor_activity.isNull(cursor_activity.getColumnIndex("mitp")) ? "" : cursor_activity.getString(cursor_activity.getColumnIndex("mitp")));

                    activity_array.put(jsonObject);
                }

                cursor_activity.close();
            } catch (JSONException ex) {
                // On a JSON error the activities built so far are returned and the remaining rows
                // are skipped.
                AppLogger.logError("Activity : " + ex.getLocalizedMessage());
            }
        }

        return activity_array;
    }


    /**
     * Method to query Attribute value of the module
     * @param moduleType is module name
     * @param referenceId id
     * @param referenceUtpId localId, used when referenceId is 0
     * @return cursor (attribute)
     */
    private Cursor queryAttributeValues(String moduleType, int referenceId, int referenceUtpId) {
        // Picks attribute values of the given module that have neither an id nor a utp yet. A
        // record with a server id is matched by reference_id, otherwise by its local
        // _reference_id. For example, module "deal" with referenceId 0 and referenceUtpId 7 ends
        // in "_reference_id = 7". moduleType goes into the SQL text between single quotes as
        // given.
        String queryString = "SELECT av.* FROM " +
                "attribute_value" + " av " +
                "JOIN " + "attribute" + " a ON a." +
                "module" + " = '" + moduleType + "' " +
                "AND av." + "attribute_id" +
                " = " + "a." + "id" + " " +
                "WHERE " + "av." + "id" + " IS NULL " +
                "AND " + "av." + "utp" + " " +
                "IS NULL AND " + (referenceId != 0 ? "reference_id" + " = " + referenceId : "_reference_id" + " = " + referenceUtpId);

        AppLogger.logError("Query : " + queryString);

        // The SQL travels as the query_string parameter of queryRecordUri, and no selection
        // arguments are passed.
        Uri queryResultUri = CALBEBEXContentProvider.queryRecordUri.buildUpon().appendQueryParameter("query_string", queryString).build();

        Cursor cursor_attribute = context.getContentResolver().query(queryResultUri, null, null, null, null);

        // May be null. The caller owns the returned cursor and closes it.
        return cursor_attribute;
    }

    /**
     * Collects deals flagged is_edit=1. Each deal object carries deal_product and attribute
     * arrays, and an activity array when there are entries.
     */
    private JSONArray getEditedDeals() {
        JSONArray deal_array = new JSONArray();

        Cursor cursor_deal = context.getContentResolver().query(CALBEBEXContentProvider.notSyncDealUri, null,
                "is_edit=1",
                null,
                null);

        if (cursor_deal != null) {

            try {
                while (cursor_deal.moveToNext()) {
                    JSONObject deal_object = new JSONObject();

                    // localId is the row's local key and id its server id. The two together decide
                    // how products and attributes are matched.
                    int localId = cursor_deal.getInt(cursor_deal.getColumnIndex("_id"));
                    int id = cursor_deal.getInt(cursor_deal.getColumnIndex("id"));

                    deal_object.put("_id", localId);
                    // getInt gives 0 for a NULL id as well. An unsynced deal therefore sends ""
                    // and a synced one sends the number.
                    deal_object.put("id", (id == 0 ? "" : id));
                    // Unlike the isNull-guarded columns, date, deal_pipeline_id, mitp,
                    // account_mitp and lead_mitp are put as read. Android's JSONObject.put removes
                    // the key for a null value, so a NULL here leaves the key out instead of
                    // sending "".
                    deal_object.put("date", cursor_deal.getString(cursor_deal.getColumnIndex("date")));
                    deal_object.put("brand_id", cursor_deal.isNull(cursor_deal.getColumnIndex("brand_id")) ? "" : cursor_deal.getString(cursor_deal.getColumnIndex("brand_id")));
                    deal_object.put("lead_id", cursor_deal.isNull(cursor_deal.getColumnIndex("lead_id")) ? "" : cursor_deal.getString(cursor_deal.getColumnIndex("lead_id")));
                    deal_object.put("_lead_id", cursor_deal.isNull(cursor_deal.getColumnIndex("_lead_id")) ? "" : cursor_deal.getString(cursor_deal.getColumnIndex("_lead_id")));
                    deal_object.put("account_id", cursor_deal.isNull(cursor_deal.getColumnIndex("account_id")) ? "" : cursor_deal.getString(cursor_deal.getColumnIndex("account_id")));
                    deal_object.put("_account_id", cursor_deal.isNull(cursor_deal.getColumnIndex("_account_id")) ? "" : cursor_deal.getString(cursor_deal.getColumnIndex("_account_id")));
                    deal_object.put("deal_pipeline_id", cursor_deal.getString(cursor_deal.getColumnIndex("deal_pipeline_id")));
                    deal_object.put("deal_pipeline_stage_id", cursor_deal.isNull(cursor_deal.getColumnIndex("deal_pipeline_stage_id"))? "" : cursor_deal.getString(cursor_deal.getColumnIndex("deal_pipeline_stage_id")));
                    deal_object.put("deal_status", cursor_deal.getInt(cursor_deal.getColumnIndex("deal_status")));
                    deal_object.put("expected_closing_date", cursor_deal.isNull(cursor_deal.getColumnIndex("expected_closing_date")) ? "" : cursor_deal.getString(cursor_deal.getColumnIndex("expected_closing_date")));
                    deal_object.put("mitp", cursor_deal.getString(cursor_deal.getColumnIndex("mitp")));
                    deal_object.put("account_mitp", cursor_deal.getString(cursor_deal.getColumnIndex("account_mitp")));
                    deal_object.put("lead_mitp", cursor_deal.getString(cursor_deal.getColumnIndex("lead_mitp")));
                    deal_object.put("deal_lost_id", cursor_deal.isNull(cursor_deal.getColumnIndex("deal_lost_id")) ? "" : cursor_deal.getString(cursor_deal.getColumnIndex("deal_lost_id")));
                    deal_object.put("deal_lost_description", cursor_deal.isNull(cursor_deal.getColumnIndex("deal_lost_description")) ? "" : cursor_deal.getString(cursor_deal.getColumnIndex("deal_lost_description")));
                    deal_object.put("created_by", cursor_deal.getInt(cursor_deal.getColumnIndex("created_by")));

                    //prepare product array
                    Cursor cursor = context.getContentResolver().query(CALBEBEXContentProvider.notSyncDealProductUri, null,
                            (id == 0 ? "_deal_id" + " = " + localId : "deal_id" + " = " + id),
                            null, null);

                    // A null product cursor still sends an empty deal_product array, so the key is
                    // always present.
                    if (cursor == null) {
                        deal_object.put("deal_product", new JSONArray());
                    } else {
                        JSONArray dealProductArray = new JSONArray();
                        while (cursor.moveToNext()) {
                            JSONObject dealProductObj = new JSONObject();

                            dealProductObj.put("_id", cursor.getInt(cursor.getColumnIndex("_id")));
                            dealProductObj.put("id", cursor.isNull(cursor.getColumnIndex("id")) ? "" : cursor.getInt(cursor.getColumnIndex("id")));
                            dealProductObj.put("product_name", cursor.getString(cursor.getColumnIndex("product_name")));
                            dealProductObj.put("_deal_id", cursor.isNull(cursor.getColumnIndex("_deal_id")) ? "" : cursor.getInt(cursor.getColumnIndex("_deal_id")));
                            dealProductObj.put("discount", cursor.isNull(cursor.getColumnIndex("discount")) ? "" : cursor.getString(cursor.getColumnIndex("discount")));
                            dealProductObj.put("rate", cursor.getString(cursor.getColumnIndex("rate")));
                            dealProductObj.put("quantity", cursor.getString(cursor.getColumnIndex("quantity")));
                            // These numeric columns have no null check and are always sent as
                            // numbers, not "".
                            dealProductObj.put("tax", cursor.getDouble(cursor.getColumnIndex("tax")));
                            dealProductObj.put("tax_amount", cursor.getDouble(cursor.getColumnIndex("tax_amount")));
                            dealProductObj.put("amount_with_tax", cursor.getDouble(cursor.getColumnIndex("amount_with_tax")));
                            dealProductObj.put("amount_without_tax", cursor.getDouble(cursor.getColumnIndex("amount_without_tax")));
                            dealProductObj.put("status", cursor.getInt(cursor.getColumnIndex("status")));
                            dealProductObj.put("utp", cursor.isNull(cursor.getColumnIndex("utp")) ? "" : cursor.getString(cursor.getColumnIndex("utp")));
                            dealProductObj.put("product_id", cursor.isNull(cursor.getColumnIndex("product_id")) ? "" : cursor.getString(cursor.getColumnIndex("product_id")));
                            dealProductObj.put("deal_id", cursor.isNull(cursor.getColumnIndex("deal_id")) ? "" : cursor.getString(cursor.getColumnIndex("deal_id")));
                            dealProductObj.put("unit_id", cursor.isNull(cursor.getColumnIndex("unit_id")) ? "" : cursor.getInt(cursor.getColumnIndex("unit_id")));
                            dealProductObj.put("display_unit_id", cursor.isNull(cursor.getColumnIndex("display_unit_id")) ? "" : cursor.getInt(cursor.getColumnIndex("display_unit_id")));
                            dealProductObj.put("display_quantity", cursor.getDouble(cursor.getColumnIndex("display_quantity")));
                            dealProductObj.put("display_rate", cursor.getDouble(cursor.getColumnIndex("display_rate")));
                            dealProductObj.put("mitp", cursor.isNull(cursor.getColumnIndex("mitp")) ? "" : cursor.getString(cursor.getColumnIndex("mitp")));

                            dealProductArray.put(dealProductObj);
                        }

                        cursor.close();
                        deal_object.put("deal_product", dealProductArray);
                    }

                    //Prepare attribute object
                    Cursor cursor_attribute = queryAttributeValues("deal", id, localId);

                    // A null attribute cursor sends an empty attribute array rather than leaving
                    // the key out.
                    if (cursor_attribute == null) {
                        deal_object.put("attribute", new JSONArray());
                    } else {
                        JSONArray attribute_array = new JSONArray();
                        while (cursor_attribute.moveToNext()) {
                            JSONObject attribute_object = new JSONObject();

                            attribute_object.put("_id", cursor_attribute.getInt(cursor_attribute.getColumnIndex("_id")));
                            attribute_object.put("attribute_id", cursor_attribute.getInt(cursor_attribute.getColumnIndex("attribute_id")));
                            attribute_object.put("attribute_option_id", cursor_attribute.getInt(cursor_attribute.getColumnIndex("attribute_option_id")));
                            attribute_object.put("foreign_id", cursor_attribute.getInt(cursor_attribute.getColumnIndex("foreign_id")));
                            attribute_object.put("value", cursor_attribute.getString(cursor_attribute.getColumnIndex("value")));
                            attribute_object.put("date_value", cursor_attribute.getString(cursor_attribute.getColumnIndex("date_value")));

                            // _url is not copied into the attribute object. It is used only as the
                            // key into urlValues.
                            String attValJson = cursor_attribute.getString(cursor_attribute.getColumnIndex("_url"));

                            attribute_array.put(attribute_object);

                            // remember values that belong to a url so they can be resolved later
                            if (!TextUtils.isEmpty(attValJson))
                                urlValues.put(attValJson, attribute_object.getString("value"));
                        }

                        deal_object.put("attribute", attribute_array);
                        cursor_attribute.close();
                    }

                    //prepare activity array for deal
                    JSONArray activities = getModuleLogs(localId, id, "deal");

                    // The activity key is sent only when getModuleLogs returns at least one entry.
                    if (activities.length() > 0)
                        deal_object.put("activity", activities);

                    deal_array.put(deal_object);
                }
            } catch (JSONException ex) {
                // deal_array keeps the deals completed before the error. The finally block closes
                // the deal cursor in either case.
                AppLogger.logDebug("Deal Exception : " + ex.getLocalizedMessage());
            } finally {
                if (cursor_deal != null)
                    cursor_deal.close();
            }

        }

        return deal_array;
    }

}
