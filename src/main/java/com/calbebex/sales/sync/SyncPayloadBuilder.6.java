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
 * Builds the JSON arrays for local rows not yet synced: sales returns, edited user routes, user
 * tracks and visits. As a side effect, every attribute row with a non-empty _url is recorded in
 * urlValues as _url to value.
 */
public class SyncPayloadBuilder {

    private Context context;
    private HashMap<String, String> urlValues;


    // ─── Sales Returns ────────────────────────────────────────────────────────

    private JSONArray buildSalesReturns() {
        JSONArray salesReturnArray = new JSONArray();
        Cursor salesReturnCursor = this.context.getContentResolver().query(CALBEBEXContentProvider.notSyncSalesReturnUri, null, null, null, null);
        if (salesReturnCursor != null) {
            try {
                while (salesReturnCursor.moveToNext()) {
                    JSONObject salesReturnJson = new JSONObject();
                    // The local row id is the key for the products, the attributes and the module
                    // logs of this return.
                    int _sales_return_rowid = salesReturnCursor.getInt(salesReturnCursor.getColumnIndex("_id"));
                    salesReturnJson.put("_id", _sales_return_rowid);
                    salesReturnJson.put("created_by", salesReturnCursor.getString(salesReturnCursor.getColumnIndex("created_by")));
                    // Null columns are sent as an empty string instead of being left out, because
                    // put() with a null value would drop the key.
                    salesReturnJson.put("brand_id", salesReturnCursor.isNull(salesReturnCursor.getColumnIndex("brand_id")) ? "" : salesReturnCursor.getString(salesReturnCursor.getColumnIndex("brand_id")));
                    salesReturnJson.put("account_id", salesReturnCursor.isNull(salesReturnCursor.getColumnIndex("account_id")) ? "" : salesReturnCursor.getString(salesReturnCursor.getColumnIndex("account_id")));
                    salesReturnJson.put("_account_id", salesReturnCursor.isNull(salesReturnCursor.getColumnIndex("_account_id")) ? "" : salesReturnCursor.getString(salesReturnCursor.getColumnIndex("_account_id")));
                    salesReturnJson.put("date", salesReturnCursor.getString(salesReturnCursor.getColumnIndex("date")));
                    salesReturnJson.put("owner", salesReturnCursor.isNull(salesReturnCursor.getColumnIndex("owner")) ? "" : salesReturnCursor.getString(salesReturnCursor.getColumnIndex("owner")));
                    salesReturnJson.put("reason", salesReturnCursor.isNull(salesReturnCursor.getColumnIndex("reason")) ? "" : salesReturnCursor.getString(salesReturnCursor.getColumnIndex("reason")));
                    salesReturnJson.put("account_mitp", salesReturnCursor.isNull(salesReturnCursor.getColumnIndex("account_mitp")) ? "" : salesReturnCursor.getString(salesReturnCursor.getColumnIndex("account_mitp")));
                    salesReturnJson.put("mitp", salesReturnCursor.getString(salesReturnCursor.getColumnIndex("mitp")));

                    // Only products with both id and utp still NULL are sent. They are matched to
                    // their parent by its local _id, not by any server id.
                    Cursor salesReturnProductCursor = this.context.getContentResolver().query(CALBEBEXContentProvider.notSyncSalesReturnProductUri, null,
                            "id IS NULL AND utp IS NULL AND _sales_return_id     = ? ", new String[]{String.valueOf(_sales_return_rowid)}, null);
                    if (salesReturnProductCursor != null) {
                        JSONArray salesReturnProductArray = new JSONArray();
                        while (salesReturnProductCursor.moveToNext()) {
                            JSONObject salesReturnProductJson = new JSONObject();
                            salesReturnProductJson.put("_id", salesReturnProductCursor.getInt(salesReturnProductCursor.getColumnIndex("_id")));
                            salesReturnProductJson.put("product_id", salesReturnProductCursor.getInt(salesReturnProductCursor.getColumnIndex("product_id")));
                            salesReturnProductJson.put("quantity", salesReturnProductCursor.getDouble(salesReturnProductCursor.getColumnIndex("quantity")));
                            salesReturnProductJson.put("rate", salesReturnProductCursor.getDouble(salesReturnProductCursor.getColumnIndex("rate")));
                            salesReturnProductJson.put("discount", salesReturnProductCursor.getDouble(salesReturnProductCursor.getColumnIndex("discount")));
                            salesReturnProductJson.put("tax", salesReturnProductCursor.getDouble(salesReturnProductCursor.getColumnIndex("tax")));
                            salesReturnProductJson.put("tax_amount", salesReturnProductCursor.getDouble(salesReturnProductCursor.getColumnIndex("tax_amount")));
                            salesReturnProductJson.put("amount_with_tax", salesReturnProductCursor.getDouble(salesReturnProductCursor.getColumnIndex("amount_with_tax")));
                            salesReturnProductJson.put("amount_without_tax", salesReturnProductCursor.getDouble(salesReturnProductCursor.getColumnIndex("amount_without_tax")));
                            salesReturnProductJson.put("remark", salesReturnProductCursor.isNull(salesReturnProductCursor.getColumnIndex("remark")) ? "" : salesReturnProductCursor.getString(salesReturnProductCursor.getColumnIndex("remark")));
                            // unit_id and display_unit_id are an int when present and "" when
                            // null, so the JSON type of these fields varies per row.
                            salesReturnProductJson.put("unit_id", salesReturnProductCursor.isNull(salesReturnProductCursor.getColumnIndex("unit_id")) ? "" : salesReturnProductCursor.getInt(salesReturnProductCursor.getColumnIndex("unit_id")));
                            salesReturnProductJson.put("display_unit_id", salesReturnProductCursor.isNull(salesReturnProductCursor.getColumnIndex("display_unit_id")) ? "" : salesReturnProductCursor.getInt(salesReturnProductCursor.getColumnIndex("display_unit_id")));
                            salesReturnProductJson.put("display_quantity", salesReturnProductCursor.getDouble(salesReturnProductCursor.getColumnIndex("display_quantity")));
                            salesReturnProductJson.put("display_rate", salesReturnProductCursor.getDouble(salesReturnProductCursor.getColumnIndex("display_rate")));
                            salesReturnProductJson.put("mitp", salesReturnProductCursor.getString(salesReturnProductCursor.getColumnIndex("mitp")));
                            salesReturnProductArray.put(salesReturnProductJson);
                        }
                        salesReturnProductCursor.close();
                        salesReturnJson.put("sales_return_product", salesReturnProductArray);
                    } else {
                        // A null product cursor still yields an empty "sales_return_product"
                        // array, so the key is always present.
                        salesReturnJson.put("sales_return_product", new JSONArray());
                    }

                    Cursor attributeCursor = queryAttributeValues("sales_return", 0, _sales_return_rowid);
                    if (attributeCursor != null) {
                        JSONArray attributeArray = new JSONArray();
                        while (attributeCursor.moveToNext()) {
                            JSONObject attributeJson = new JSONObject();
                            attributeJson.put("_id",             attributeCursor.getInt(attributeCursor.getColumnIndex("_id")));
                            attributeJson.put("attribute_id",    attributeCursor.getInt(attributeCursor.getColumnIndex("attribute_id")));
                            attributeJson.put("attribute_option_id", attributeCursor.getInt(attributeCursor.getColumnIndex("attribute_option_id")));
                            attributeJson.put("foreign_id",      attributeCursor.getInt(attributeCursor.getColumnIndex("foreign_id")));
                            attributeJson.put("value",           attributeCursor.getString(attributeCursor.getColumnIndex("value")));
                            attributeJson.put("date_value",      attributeCursor.getString(attributeCursor.getColumnIndex("date_value")));

                            // Each attribute is appended to the array before its _url is checked.
                            // If two attributes share a _url, the later one's value overwrites the
                            // earlier one in urlValues.
                            String _uri = attributeCursor.getString(attributeCursor.getColumnIndex("_url"));
                            attributeArray.put(attributeJson);
                            if (!TextUtils.isEmpty(_uri)) {
                                // If the value column is null, put() stores no "value" key, so
                                // getString throws JSONException. The catch then ends the whole
                                // sales return loop, and only the returns already appended are
                                // returned.
                                urlValues.put(_uri, attributeJson.getString("value"));
                            }
                        }
                        salesReturnJson.put("attribute", attributeArray);
                        attributeCursor.close();
                    } else {
                        // As with products, "attribute" is always present, even when empty.
                        salesReturnJson.put("attribute", new JSONArray());
                    }

                    // Module activity logs (sales_return)
                    JSONArray activityLogArray = getModuleLogs(_sales_return_rowid, 0, "sales_return");
                    // "activity" is only added when there are logs. Consumers must treat a missing
                    // key as none, unlike "attribute" and "sales_return_product".
                    if (activityLogArray.length() > 0) {
                        salesReturnJson.put("activity", activityLogArray);
                    }

                    salesReturnArray.put(salesReturnJson);
                }
            } catch (JSONException e) {
                AppLogger.logDebug("Sales Return : " + e.getLocalizedMessage());
            } finally {
                salesReturnCursor.close();
            }
            return salesReturnArray;
        }
        // A null cursor gives an empty array, so callers never receive null.
        return new JSONArray();
    }


    // ─── User Routes ──────────────────────────────────────────────────────────

    private JSONArray buildUserRoutes() {

        JSONArray routeArray = new JSONArray();

        String selection = "is_edited = 1";
        Cursor cursor = this.context.getContentResolver().query(CALBEBEXContentProvider.userRouteUri, null, selection, null, null);

        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        JSONObject json = new JSONObject();
                        json.put("_id", cursor.getInt(cursor.getColumnIndex("_id")));
                        // A null id is sent as "", otherwise as an int.
                        json.put("id", cursor.isNull(cursor.getColumnIndex("id")) ? "" : cursor.getInt(cursor.getColumnIndex("id")));
                        json.put("date", cursor.getString(cursor.getColumnIndex("date")));
                        json.put("user_id", cursor.getInt(cursor.getColumnIndex("user_id")));
                        json.put("area_id", (cursor.isNull(cursor.getColumnIndex("area_id"))) ? "" : cursor.getString(cursor.getColumnIndex("area_id")));
                        json.put("changed_area_id", cursor.isNull(cursor.getColumnIndex("changed_area_id")) ? "" : cursor.getString(cursor.getColumnIndex("changed_area_id")));
                        json.put("change_reason", cursor.isNull(cursor.getColumnIndex("change_reason")) ? "" : cursor.getString(cursor.getColumnIndex("change_reason")));
                        json.put("status", cursor.getInt(cursor.getColumnIndex("status")));
                        json.put("approval_status", cursor.getString(cursor.getColumnIndex("approval_status")));
                        routeArray.put(json);
                    }
                }
            } catch (JSONException e) {
                // A JSONException ends the route loop. Routes built before the failure are still
                // returned.
                AppLogger.logError("User Route : " + e.getLocalizedMessage());
            } finally {
                if (cursor != null) cursor.close();
            }
        }

        return routeArray;
    }


    // ─── User Tracks ──────────────────────────────────────────────────────────

    private JSONArray buildUserTracks() {
        Cursor cursor = this.context.getContentResolver().query(CALBEBEXContentProvider.userTrackUri, null, "id IS NULL", null, null);

        JSONArray array = new JSONArray();

        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    JSONObject json = new JSONObject();
                    // Here _id and user_id are read as strings. The other builders read _id as an
                    // int, so the JSON type differs between sections.
                    json.put("_id", cursor.getString(cursor.getColumnIndex("_id")));
                    // With the id IS NULL selection, every row should arrive here as "".
                    json.put("id", cursor.isNull(cursor.getColumnIndex("id")) ? "" : cursor.getInt(cursor.getColumnIndex("id")));
                    json.put("user_id", cursor.getString(cursor.getColumnIndex("user_id")));
                    json.put("date", cursor.getString(cursor.getColumnIndex("date")));
                    json.put("track_lat", cursor.getString(cursor.getColumnIndex("track_lat")));
                    json.put("track_long", cursor.getString(cursor.getColumnIndex("track_long")));
                    // distance and duration are sent as strings here. In visits, duration is an
                    // int.
                    json.put("distance", cursor.getString(cursor.getColumnIndex("distance")));
                    json.put("duration", cursor.getString(cursor.getColumnIndex("duration")));
                    json.put("address", cursor.getString(cursor.getColumnIndex("address")));
                    json.put("battery_level", cursor.getString(cursor.getColumnIndex("battery_level")));
                    json.put("track_status", cursor.getString(cursor.getColumnIndex("track_status")));
                    json.put("carrier", cursor.getString(cursor.getColumnIndex("carrier")));
                    json.put("os_version", cursor.getString(cursor.getColumnIndex("os_version")));
                    json.put("app_version", cursor.getString(cursor.getColumnIndex("app_version")));
                    json.put("mitp", cursor.getString(cursor.getColumnIndex("mitp")));
                    array.put(json);
                }
            } catch (JSONException e) {
                // A JSONException ends the track loop. Tracks built before the failure are still
                // returned.
                AppLogger.logError("UserTrack : " + e.getLocalizedMessage());
            } finally {
                cursor.close();
            }
        }

        return array;
    }


    // ─── Visit ────────────────────────────────────────────────────────────────

    private JSONArray buildVisits() {
        JSONArray visitJsonArray = new JSONArray();
        Cursor visitCursor = this.context.getContentResolver().query(CALBEBEXContentProvider.notSyncVisitUri, null, null, null, null);
        if (visitCursor != null) {
            try {
                if (visitCursor.getCount() > 0) {
                    while (visitCursor.moveToNext()) {
                        JSONObject visitJson = new JSONObject();
                        // The local visit id links the visit logs, attributes and module logs to
                        // this visit.
                        int visitId = visitCursor.getInt(visitCursor.getColumnIndex("_id"));
                        visitJson.put("_id",                   visitId);
                        visitJson.put("account_id",            visitCursor.isNull(visitCursor.getColumnIndex("account_id"))             ? "" : visitCursor.getInt(visitCursor.getColumnIndex("account_id")));
                        visitJson.put("user_id",               visitCursor.getString(visitCursor.getColumnIndex("user_id")));
                        visitJson.put("_account_id",           visitCursor.isNull(visitCursor.getColumnIndex("_account_id"))            ? "" : visitCursor.getInt(visitCursor.getColumnIndex("_account_id")));
                        visitJson.put("visit_feedback_type_id",visitCursor.isNull(visitCursor.getColumnIndex("visit_feedback_type_id"))  ? "" : visitCursor.getInt(visitCursor.getColumnIndex("visit_feedback_type_id")));
                        visitJson.put("feedback",              visitCursor.getString(visitCursor.getColumnIndex("feedback")));
                        visitJson.put("owner",                 visitCursor.isNull(visitCursor.getColumnIndex("owner"))                  ? "" : visitCursor.getInt(visitCursor.getColumnIndex("owner")));
                        visitJson.put("mitp",                  visitCursor.getString(visitCursor.getColumnIndex("mitp")));
                        visitJson.put("account_mitp",          visitCursor.isNull(visitCursor.getColumnIndex("account_mitp"))           ? "" : visitCursor.getString(visitCursor.getColumnIndex("account_mitp")));
                        visitJson.put("checkin_track_mitp",    visitCursor.isNull(visitCursor.getColumnIndex("checkin_track_mitp"))     ? "" : visitCursor.getString(visitCursor.getColumnIndex("checkin_track_mitp")));
                        visitJson.put("checkout_track_mitp",   visitCursor.isNull(visitCursor.getColumnIndex("checkout_track_mitp"))    ? "" : visitCursor.getString(visitCursor.getColumnIndex("checkout_track_mitp")));
                        visitJson.put("checkin_track_id",      visitCursor.isNull(visitCursor.getColumnIndex("checkin_track_id"))       ? "" : visitCursor.getInt(visitCursor.getColumnIndex("checkin_track_id")));
                        visitJson.put("checkout_track_id",     visitCursor.isNull(visitCursor.getColumnIndex("checkout_track_id"))      ? "" : visitCursor.getInt(visitCursor.getColumnIndex("checkout_track_id")));
                        visitJson.put("_checkin_track_id",     visitCursor.isNull(visitCursor.getColumnIndex("_checkin_track_id"))      ? "" : visitCursor.getInt(visitCursor.getColumnIndex("_checkin_track_id")));
                        visitJson.put("_checkout_track_id",    visitCursor.isNull(visitCursor.getColumnIndex("_checkout_track_id"))     ? "" : visitCursor.getInt(visitCursor.getColumnIndex("_checkout_track_id")));
                        visitJson.put("duration",              visitCursor.isNull(visitCursor.getColumnIndex("duration"))               ? "" : visitCursor.getInt(visitCursor.getColumnIndex("duration")));
                        visitJson.put("cust_lat",              visitCursor.isNull(visitCursor.getColumnIndex("cust_lat"))               ? "" : visitCursor.getString(visitCursor.getColumnIndex("cust_lat")));
                        visitJson.put("cust_long",             visitCursor.isNull(visitCursor.getColumnIndex("cust_long"))              ? "" : visitCursor.getString(visitCursor.getColumnIndex("cust_long")));
                        // cust_dist_diff is a double when present and "" when null.
                        visitJson.put("cust_dist_diff",        visitCursor.isNull(visitCursor.getColumnIndex("cust_dist_diff"))         ? "" : visitCursor.getDouble(visitCursor.getColumnIndex("cust_dist_diff")));
                        visitJson.put("lead_id",               visitCursor.isNull(visitCursor.getColumnIndex("lead_id"))                ? "" : visitCursor.getInt(visitCursor.getColumnIndex("lead_id")));
                        visitJson.put("_lead_id",              visitCursor.isNull(visitCursor.getColumnIndex("_lead_id"))               ? "" : visitCursor.getInt(visitCursor.getColumnIndex("_lead_id")));
                        visitJson.put("lead_mitp",             visitCursor.isNull(visitCursor.getColumnIndex("lead_mitp"))              ? "" : visitCursor.getString(visitCursor.getColumnIndex("lead_mitp")));

                        // The visit log filter travels as the _visit_id query parameter on the
                        // URI, not as a selection. The same parameter name must stay on the log
                        // URI.
                        Uri visitLogUri = CALBEBEXContentProvider.notSyncVisitLogUri;
                        Uri.Builder visitLogUriBuilder = visitLogUri.buildUpon();
                        visitLogUriBuilder.appendQueryParameter("_visit_id", String.valueOf(visitId));
                        Cursor visitLogCursor = this.context.getContentResolver().query(visitLogUriBuilder.build(), null, null, null, null);
                        if (visitLogCursor != null) {
                            JSONArray logArray = new JSONArray();
                            while (visitLogCursor.moveToNext()) {
                                JSONObject logJson = new JSONObject();
                                logJson.put("_id",           visitLogCursor.getInt(visitLogCursor.getColumnIndex("_id")));
                                logJson.put("_visit_id",     visitLogCursor.getInt(visitLogCursor.getColumnIndex("_visit_id")));
                                logJson.put("_reference_id", visitLogCursor.isNull(visitLogCursor.getColumnIndex("_reference_id")) ? "" : visitLogCursor.getInt(visitLogCursor.getColumnIndex("_reference_id")));
                                logJson.put("reference_id",  visitLogCursor.isNull(visitLogCursor.getColumnIndex("reference_id"))  ? "" : visitLogCursor.getInt(visitLogCursor.getColumnIndex("reference_id")));
                                logJson.put("log_time",      visitLogCursor.isNull(visitLogCursor.getColumnIndex("log_time"))      ? "" : visitLogCursor.getString(visitLogCursor.getColumnIndex("log_time")));
                                logJson.put("module",        visitLogCursor.getString(visitLogCursor.getColumnIndex("module")));
                                logJson.put("ref_mitp",      visitLogCursor.isNull(visitLogCursor.getColumnIndex("ref_mitp"))      ? "" : visitLogCursor.getString(visitLogCursor.getColumnIndex("ref_mitp")));
                                logArray.put(logJson);
                            }
                            // "visit_log" is only set when the log cursor is non-null. Unlike
                            // "attribute", it has no empty-array fallback, so the key can be
                            // missing.
                            visitJson.put("visit_log", logArray);
                            visitLogCursor.close();
                        }

                        // Attributes for a visit use the same query shape as for sales returns,
                        // with module name "visit".
                        Cursor attributeCursor = queryAttributeValues("visit", 0, visitId);
                        if (attributeCursor != null) {
                            JSONArray attributeArray = new JSONArray();
                            while (attributeCursor.moveToNext()) {
                                JSONObject attributeJson = new JSONObject();
                                attributeJson.put("_id",             attributeCursor.getInt(attributeCursor.getColumnIndex("_id")));
                                attributeJson.put("attribute_id",    attributeCursor.getInt(attributeCursor.getColumnIndex("attribute_id")));
                                attributeJson.put("attribute_option_id", attributeCursor.getInt(attributeCursor.getColumnIndex("attribute_option_id")));
                                attributeJson.put("foreign_id",      attributeCursor.getInt(attributeCursor.getColumnIndex("foreign_id")));
                                attributeJson.put("value",           attributeCursor.getString(attributeCursor.getColumnIndex("value")));
                                attributeJson.put("date_value",      attributeCursor.getString(attributeCursor.getColumnIndex("date_value")));

                                String _uri = attributeCursor.getString(attributeCursor.getColumnIndex("_url"));
                                attributeArray.put(attributeJson);
                                if (!TextUtils.isEmpty(_uri)) {
                                    // Same rule as for sales returns. A null value column leaves
                                    // no "value" key, getString throws, and the catch ends the
                                    // visit loop. Only the visits already appended are returned.
                                    urlValues.put(_uri, attributeJson.getString("value"));
                                }
                            }
                            visitJson.put("attribute", attributeArray);
                            attributeCursor.close();
                        } else {
                            visitJson.put("attribute", new JSONArray());
                        }

                        // Module activity logs (visit)
                        JSONArray activityLogArray = getModuleLogs(visitId, 0, "visit");
                        // As with sales returns, "activity" is left out when there are no logs.
                        if (activityLogArray.length() > 0) {
                            visitJson.put("activity", activityLogArray);
                        }

                        visitJsonArray.put(visitJson);
                    }
                }
            } catch (JSONException e) {
                // A JSONException ends the visit loop. Visits built before the failure are still
                // returned, and the finally block closes the outer cursor either way.
                AppLogger.logError("Visit : " + e.getLocalizedMessage());
            } finally {
                visitCursor.close();
            }
        }
        return visitJsonArray;
    }

}
