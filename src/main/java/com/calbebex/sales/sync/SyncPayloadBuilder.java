/*
 * Reads local rows that the server has not yet acknowledged from the app's content provider, turns
 * each kind into a JSON array, and later writes the ids the server assigns back into those same
 * rows. buildPayload takes a resource name and chooses which builders run. Most builders nest
 * product lines, attribute values and log activities under each parent row, using the shared
 * helpers queryAttributeValues and getModuleLogs. While they run, file-backed attribute values,
 * complaint attachments and message attachments are recorded in urlValues, which buildAttachments
 * later turns into multipart bodies, so buildAttachments only sees files from builders that have
 * already run on this instance. applyServerResponse takes the parsed reply, updates each local row
 * by its local _id, clears the edit flags that select rows for sending, and calls notifyChange on
 * several parent URIs.
 */
package com.calbebex.sales.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.calbebex.sales.constants.AttachmentUtils;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.model.UserRoute;
import com.calbebex.sales.model.account.Account;
import com.calbebex.sales.model.account.AccountToUser;
import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.attribute.AttributeValue;
import com.calbebex.sales.model.brand.AccountBrand;
import com.calbebex.sales.model.complaint.Complaint;
import com.calbebex.sales.model.complaint.ComplaintAttachment;
import com.calbebex.sales.model.deal.Deal;
import com.calbebex.sales.model.deal.DealProduct;
import com.calbebex.sales.model.deal.DealToUser;
import com.calbebex.sales.model.estimate.Estimate;
import com.calbebex.sales.model.estimate.EstimateProduct;
import com.calbebex.sales.model.invoice.Invoice;
import com.calbebex.sales.model.invoice.InvoiceProduct;
import com.calbebex.sales.model.lead.Lead;
import com.calbebex.sales.model.lead.LeadToUser;
import com.calbebex.sales.model.message.Message;
import com.calbebex.sales.model.order.Order;
import com.calbebex.sales.model.order.OrderProduct;
import com.calbebex.sales.model.payment.PaymentCollection;
import com.calbebex.sales.model.response.InsertedServerResponse;
import com.calbebex.sales.model.salequotation.SaleQuotation;
import com.calbebex.sales.model.salequotation.SaleQuotationProduct;
import com.calbebex.sales.model.salesreturn.SalesReturn;
import com.calbebex.sales.model.salesreturn.SalesReturnProduct;
import com.calbebex.sales.model.tracking.UserTrack;
import com.calbebex.sales.model.visit.Visit;
import com.calbebex.sales.model.visit.VisitLog;
import com.calbebex.sales.utils.AppLogger;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no database handle of its own. Every read and write goes through the content resolver of
 * the stored Context. On the normal path, each builder closes every cursor it opens before it
 * returns.
 */
public class SyncPayloadBuilder {

    /**
     * Must be set before any load method runs. Every query goes through its content resolver.
     * Every content resolver call goes through this context; applyServerResponse reads it with no
     * null check, so it must be set before that method runs.
     */
    private Context context;
    /**
     * Attribute values keyed by their _url, filled while deals are built. Entries last for the
     * life of this builder.
     * Filled as a side effect of building accounts. It maps an attribute's _url to the value sent
     * for that attribute. If a url repeats, the last value seen wins.
     * The collectors never create or clear this map; it must be set before any of them runs. Each
     * local file URL found in an attachment or attribute row is added, with its name or value, and
     * a repeated URL keeps the last value written.
     * Must be non-null before any build method runs. The builders only add entries and never clear
     * it, so entries from every call accumulate here.
     * Maps a local file path (key) to the name under which that file is uploaded (value).
     */
    // Maps each attribute's file URL to the attribute value sent with it.
    private HashMap<String, String> urlValues;

    /**
     * Keeps the given context as is and starts with an empty urlValues map. The context is not
     * checked here, so a null context only fails at the first content resolver call.
     */
    public SyncPayloadBuilder(Context context) {
        this.context = context;
        this.urlValues = new HashMap<>();
    }

    /**
     * Collects every activity flagged is_edited = 1 except those of the 'log' type. getModuleLogs
     * selects exactly the edited rows of that type and nests them under their module, so an edited
     * activity reaches either this top-level array or a module's array, never both. buildPayload
     * puts the result under the top-level "activity" key for every resource.
     */
    private JSONArray getEditedActivities() {
        JSONArray activity_array = new JSONArray();

        // Looks up the id of the activity type whose type is 'log'. Only the first matching row is
        // read, and the cursor is closed right after, whether or not a row was found.
        Cursor cursor_activityType = context.getContentResolver().query(CALBEBEXContentProvider.activityTypeUri, null,
                "type = 'log'",
                null, null);


        // Stays 0 when no 'log' type row exists, and the filter below then only excludes
        // activities whose activity_type_id is 0.
        int activityLogId = 0;
        if (cursor_activityType != null && cursor_activityType.moveToFirst()) {
            activityLogId = cursor_activityType.getInt(cursor_activityType.getColumnIndex("id"));
        }
        if (cursor_activityType != null)
            cursor_activityType.close();

        // The int type id is joined straight into the selection text. For example, a log type id
        // of 5 gives "is_edited = 1 AND activity_type_id != 5".
        Cursor cursor_activity = context.getContentResolver().query(CALBEBEXContentProvider.activityUri, null,
                "is_edited = 1 AND activity_type_id != " + activityLogId,
                null, null);

        // A null cursor or an empty result skips the loop and returns an empty array. A null
        // cursor is still guarded again before close.
        if (cursor_activity != null && cursor_activity.getCount() > 0) {

            // One JSONException ends the loop. Objects added before it stay in the returned array,
            // the remaining rows are dropped, and the error is only logged.
            try {
                while (cursor_activity.moveToNext()) {
                    JSONObject jsonObject = new JSONObject();

                    // _id is sent as an int. Every other column is read as a string with SQL NULL
                    // mapped to "", so each key is present in every object even when its column is
                    // empty.
                    jsonObject.put("_id", cursor_activity.getInt(cursor_activity.getColumnIndex("_id")));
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
                    // reference_mitp is sent here. getModuleLogs builds the same shape but leaves
                    // this key out.
                    jsonObject.put("reference_mitp", cursor_activity.isNull(cursor_activity.getColumnIndex("reference_mitp")) ? "" : cursor_activity.getString(cursor_activity.getColumnIndex("reference_mitp")));
                    jsonObject.put("mitp", cursor_activity.isNull(cursor_activity.getColumnIndex("mitp")) ? "" : cursor_activity.getString(cursor_activity.getColumnIndex("mitp")));

                    activity_array.put(jsonObject);
                }

            } catch (JSONException ex) {
                AppLogger.logError("Activity : " + ex.getLocalizedMessage());
            }
        }
        // Runs after the try as well, so the cursor is closed even when a JSONException stopped
        // the loop part way.
        if (cursor_activity != null)
            cursor_activity.close();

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
        // Builds raw SQL that returns only attribute values with neither id nor utp set, and only
        // those whose attribute row's module equals moduleType (the module test sits in the JOIN's
        // ON clause). With moduleType "deal", referenceId 0 and referenceUtpId 12, the text ends
        // "WHERE av.id IS NULL AND av.utp IS NULL AND _reference_id = 12"; with referenceId 31 it
        // ends "reference_id = 31" instead.
        String queryString = "SELECT av.* FROM " +
                "attribute_value" + " av " +
                "JOIN " + "attribute" + " a ON a." +
                "module" + " = '" + moduleType + "' " +
                "AND av." + "attribute_id" +
                " = " + "a." + "id" + " " +
                "WHERE " + "av." + "id" + " IS NULL " +
                "AND " + "av." + "utp" + " " +
                "IS NULL AND " + (referenceId != 0 ? "reference_id" + " = " + referenceId : "_reference_id" + " = " + referenceUtpId);

        // The full SQL text goes to the error log on every call, whatever the result.
        AppLogger.logError("Query : " + queryString);

        // The SQL travels as the query_string parameter of queryRecordUri, so the projection,
        // selection, arguments and sort order of the resolver call are all null.
        Uri queryResultUri = CALBEBEXContentProvider.queryRecordUri.buildUpon().appendQueryParameter("query_string", queryString).build();

        // May return null. The caller owns a non-null cursor and must close it, and every caller
        // here checks for null and closes it after reading the rows.
        Cursor cursor_attribute = context.getContentResolver().query(queryResultUri, null, null, null, null);

        return cursor_attribute;
    }

    /**
     * Sends each deal whose is_edit column is 1 (deals use is_edit, not is_edited), with its
     * deal_product array, its attribute array and, when there are any, its log activities.
     * applyServerResponse sets is_edit back to 0, which keeps an acknowledged deal out of the next
     * call.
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

                    int localId = cursor_deal.getInt(cursor_deal.getColumnIndex("_id"));
                    // A deal the server has not seen yet reads as id 0 here. That value switches
                    // both the product lookup and the attribute lookup over to the local _id.
                    int id = cursor_deal.getInt(cursor_deal.getColumnIndex("id"));

                    deal_object.put("_id", localId);
                    // 0 goes out as "" rather than 0. For example, _id 8 with a NULL id gives
                    // "_id": 8, "id": "".
                    deal_object.put("id", (id == 0 ? "" : id));
                    deal_object.put("date", cursor_deal.getString(cursor_deal.getColumnIndex("date")));
                    deal_object.put("brand_id", cursor_deal.isNull(cursor_deal.getColumnIndex("brand_id")) ? "" : cursor_deal.getString(cursor_deal.getColumnIndex("brand_id")));
                    deal_object.put("lead_id", cursor_deal.isNull(cursor_deal.getColumnIndex("lead_id")) ? "" : cursor_deal.getString(cursor_deal.getColumnIndex("lead_id")));
                    deal_object.put("_lead_id", cursor_deal.isNull(cursor_deal.getColumnIndex("_lead_id")) ? "" : cursor_deal.getString(cursor_deal.getColumnIndex("_lead_id")));
                    deal_object.put("account_id", cursor_deal.isNull(cursor_deal.getColumnIndex("account_id")) ? "" : cursor_deal.getString(cursor_deal.getColumnIndex("account_id")));
                    deal_object.put("_account_id", cursor_deal.isNull(cursor_deal.getColumnIndex("_account_id")) ? "" : cursor_deal.getString(cursor_deal.getColumnIndex("_account_id")));
                    // getString is used here with no NULL check. org.json drops a key whose put
                    // value is null, so this key, mitp, account_mitp and lead_mitp are missing
                    // from the object, not "", when their column is NULL.
                    deal_object.put("deal_pipeline_id", cursor_deal.getString(cursor_deal.getColumnIndex("deal_pipeline_id")));
                    deal_object.put("deal_pipeline_stage_id", cursor_deal.isNull(cursor_deal.getColumnIndex("deal_pipeline_stage_id"))? "" : cursor_deal.getString(cursor_deal.getColumnIndex("deal_pipeline_stage_id")));
                    // deal_status and created_by are read with getInt, so they go out as JSON
                    // numbers, not strings.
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

                    // A null product cursor still yields an empty deal_product array, so the key
                    // is present in every deal object.
                    if (cursor == null) {
                        deal_object.put("deal_product", new JSONArray());
                    } else {
                        // The product selection matches on the server deal id once one exists,
                        // otherwise on the local one. With _id 8 and id 0 it reads "_deal_id = 8";
                        // with id 31 it reads "deal_id = 31". Beyond that link, this code adds no
                        // id or utp filter.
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
                            // Tax and the two amounts are read with getDouble, so they go out as
                            // JSON numbers. rate and quantity above go out as strings.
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

                        // The product cursor is closed before the attribute query opens its own
                        // cursor.
                        cursor.close();
                        deal_object.put("deal_product", dealProductArray);
                    }

                    //Prepare attribute object
                    Cursor cursor_attribute = queryAttributeValues("deal", id, localId);

                    if (cursor_attribute == null) {
                        deal_object.put("attribute", new JSONArray());
                    } else {
                        JSONArray attribute_array = new JSONArray();
                        while (cursor_attribute.moveToNext()) {
                            JSONObject attribute_object = new JSONObject();

                            // These attribute columns have no NULL checks. value and date_value go
                            // in through getString, so a NULL column leaves that key out of the
                            // object.
                            attribute_object.put("_id", cursor_attribute.getInt(cursor_attribute.getColumnIndex("_id")));
                            attribute_object.put("attribute_id", cursor_attribute.getInt(cursor_attribute.getColumnIndex("attribute_id")));
                            attribute_object.put("attribute_option_id", cursor_attribute.getInt(cursor_attribute.getColumnIndex("attribute_option_id")));
                            attribute_object.put("foreign_id", cursor_attribute.getInt(cursor_attribute.getColumnIndex("foreign_id")));
                            attribute_object.put("value", cursor_attribute.getString(cursor_attribute.getColumnIndex("value")));
                            attribute_object.put("date_value", cursor_attribute.getString(cursor_attribute.getColumnIndex("date_value")));

                            // _url is read only to fill urlValues. It is never put into the JSON
                            // object sent to the server.
                            String attributeUrl = cursor_attribute.getString(cursor_attribute.getColumnIndex("_url"));

                            attribute_array.put(attribute_object);

                            // remember values that belong to a url so they can be resolved later
                            if (!TextUtils.isEmpty(attributeUrl))
                                urlValues.put(attributeUrl, attribute_object.optString("value"));
                        }

                        deal_object.put("attribute", attribute_array);
                        cursor_attribute.close();
                    }

                    //prepare activity array for deal
                    JSONArray activities = getModuleLogs(localId, id, "deal");

                    // "activity" is only added when at least one log exists. An empty array is
                    // never sent for it.
                    if (activities.length() > 0)
                        deal_object.put("activity", activities);

                    deal_array.put(deal_object);
                }
            } catch (JSONException ex) {
                // Logged at debug level. The deals built before the failure are still returned.
                AppLogger.logDebug("Deal Exception : " + ex.getLocalizedMessage());
            } finally {
                // The finally closes the outer cursor on both the normal and the exception path.
                // Product and attribute cursors are closed inside the loop.
                if (cursor_deal != null)
                    cursor_deal.close();
            }

        }

        return deal_array;
    }

    /**
     * Sends every account-brand link with is_edited = 1. Both server and local ids of the account
     * and the order-to party go along, so the server can resolve a link whose account is still
     * only local. applyServerResponse resets is_edited to 0 after it writes the ids back.
     */
    private JSONArray getAccountBrands() {
        JSONArray arrAccountBrands = new JSONArray();
        Cursor cursor = context.getContentResolver().query(CALBEBEXContentProvider.accountBrandUri, null, "is_edited = 1", null, null);
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0)
                    while (cursor.moveToNext()) {
                        JSONObject objAccountBrand = new JSONObject();
                        // Stays 0 for a NULL id, and 0 then goes out as "". For example, a NULL id
                        // and _id 3 give "id": "", "_id": 3.
                        int accountBrandId = 0;
                        if (!cursor.isNull(cursor.getColumnIndex("id")))
                            accountBrandId = cursor.getInt(cursor.getColumnIndex("id"));
                        objAccountBrand.put("id", accountBrandId != 0 ? accountBrandId : "");
                        objAccountBrand.put("_id", cursor.getInt(cursor.getColumnIndex("_id")));
                        objAccountBrand.put("account_id", cursor.isNull(cursor.getColumnIndex("account_id")) ? "" : cursor.getInt(cursor.getColumnIndex("account_id")));
                        objAccountBrand.put("_account_id", cursor.isNull(cursor.getColumnIndex("_account_id")) ? "" : cursor.getInt(cursor.getColumnIndex("_account_id")));
                        // brand_id and status are read with getInt and have no NULL check, unlike
                        // the account and order-to ids around them.
                        objAccountBrand.put("brand_id", cursor.getInt(cursor.getColumnIndex("brand_id")));
                        objAccountBrand.put("order_to_id", cursor.isNull(cursor.getColumnIndex("order_to_id")) ? "" : cursor.getInt(cursor.getColumnIndex("order_to_id")));
                        objAccountBrand.put("_order_to_id", cursor.isNull(cursor.getColumnIndex("_order_to_id")) ? "" : cursor.getInt(cursor.getColumnIndex("_order_to_id")));
                        objAccountBrand.put("status", cursor.getInt(cursor.getColumnIndex("status")));
                        objAccountBrand.put("account_mitp", cursor.isNull(cursor.getColumnIndex("account_mitp")) ? "" : cursor.getString(cursor.getColumnIndex("account_mitp")));
                        objAccountBrand.put("order_to_mitp", cursor.isNull(cursor.getColumnIndex("order_to_mitp")) ? "" : cursor.getString(cursor.getColumnIndex("order_to_mitp")));
                        // mitp goes in through getString, so a NULL column leaves the key out. The
                        // two other mitp keys use "" instead.
                        objAccountBrand.put("mitp", cursor.getString(cursor.getColumnIndex("mitp")));
                        arrAccountBrands.put(objAccountBrand);
                    }
            } catch (JSONException jsonParseException) {
                AppLogger.logError("Account Brand : " + jsonParseException.getLocalizedMessage());
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return arrAccountBrands;
    }

    /**
     * Chooses account-to-user links by "id IS NULL", not by an edit flag. A link therefore stays
     * in this array until applyServerResponse writes a server id into it, and no "id" key is sent
     * because every selected row lacks one.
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
                        // Only the local account id and account_mitp identify the account. No
                        // server account_id is sent for the link.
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
     * Sends each account with is_edited = 1, together with its unsynced attribute values and any
     * edited log activities. It is called first in every buildPayload case except user_track and
     * user_route.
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
                        // 0 stands for "no server id yet". It drives three things: "id" goes out
                        // as "", queryAttributeValues looks up by the local id, and getModuleLogs
                        // matches on module_id = 0 as well as on the local id.
                        int accountServerId = 0;
                        if (!cursor.isNull(cursor.getColumnIndex("id")))
                            accountServerId = cursor.getInt(cursor.getColumnIndex("id"));
                        objAccount.put("_id", accountLocalId);
                        objAccount.put("id", accountServerId != 0 ? accountServerId : "");
                        objAccount.put("name", cursor.isNull(cursor.getColumnIndex("name")) ? "" : cursor.getString(cursor.getColumnIndex("name")));
                        objAccount.put("code", cursor.isNull(cursor.getColumnIndex("code")) ? "" : cursor.getString(cursor.getColumnIndex("code")));
                        objAccount.put("email", cursor.isNull(cursor.getColumnIndex("email")) ? "" : cursor.getString(cursor.getColumnIndex("email")));
                        objAccount.put("contact_no", cursor.isNull(cursor.getColumnIndex("contact_no")) ? "" : cursor.getString(cursor.getColumnIndex("contact_no")));
                        objAccount.put("address", cursor.isNull(cursor.getColumnIndex("address")) ? "" : cursor.getString(cursor.getColumnIndex("address")));
                        objAccount.put("created_by", cursor.isNull(cursor.getColumnIndex("created_by")) ? "" : cursor.getString(cursor.getColumnIndex("created_by")));
                        objAccount.put("pincode", cursor.isNull(cursor.getColumnIndex("pincode")) ? "" : cursor.getString(cursor.getColumnIndex("pincode")));
                        // price_group_id is read with getInt with no NULL check, so it always goes
                        // out as a number.
                        objAccount.put("price_group_id", cursor.getInt(cursor.getColumnIndex("price_group_id")));
                        objAccount.put("country_id", cursor.isNull(cursor.getColumnIndex("country_id")) ? "" : cursor.getInt(cursor.getColumnIndex("country_id")));
                        objAccount.put("state_id", cursor.isNull(cursor.getColumnIndex("state_id")) ? "" : cursor.getInt(cursor.getColumnIndex("state_id")));
                        objAccount.put("city_id", cursor.isNull(cursor.getColumnIndex("city_id")) ? "" : cursor.getInt(cursor.getColumnIndex("city_id")));
                        objAccount.put("area_id", cursor.isNull(cursor.getColumnIndex("area_id")) ? "" : cursor.getInt(cursor.getColumnIndex("area_id")));
                        objAccount.put("parent_id", cursor.isNull(cursor.getColumnIndex("parent_id")) ? "" : cursor.getString(cursor.getColumnIndex("parent_id")));
                        objAccount.put("super_parent_id", cursor.isNull(cursor.getColumnIndex("super_parent_id")) ? "" : cursor.getString(cursor.getColumnIndex("super_parent_id")));
                        objAccount.put("super_super_parent_id", cursor.isNull(cursor.getColumnIndex("super_super_parent_id")) ? "" : cursor.getString(cursor.getColumnIndex("super_super_parent_id")));
                        // The keys mitp through level go in through getString with no NULL check,
                        // so a NULL column leaves that key out of the account object.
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
                        // Fetched per account, which costs one query per row. When the cursor is
                        // null, no "attribute" key is added, whereas deals get an empty array in
                        // that case.
                        Cursor cursorAttributeValue = queryAttributeValues("account", accountServerId, accountLocalId);
                        if (cursorAttributeValue != null) {
                            JSONArray arrAttributeValue = new JSONArray();
                            while (cursorAttributeValue.moveToNext()) {
                                JSONObject objAttributeValue = new JSONObject();
                                objAttributeValue.put("_id", cursorAttributeValue.getInt(cursorAttributeValue.getColumnIndex("_id")));
                                objAttributeValue.put("attribute_id", cursorAttributeValue.getInt(cursorAttributeValue.getColumnIndex("attribute_id")));
                                // Nullable attribute columns are mapped to "". value is therefore
                                // always a string, and the getString("value") call below cannot
                                // throw for a missing key.
                                objAttributeValue.put("attribute_option_id", cursorAttributeValue.isNull(cursorAttributeValue.getColumnIndex("attribute_option_id")) ? "" : cursorAttributeValue.getInt(cursorAttributeValue.getColumnIndex("attribute_option_id")));
                                objAttributeValue.put("foreign_id", cursorAttributeValue.isNull(cursorAttributeValue.getColumnIndex("foreign_id")) ? "" : cursorAttributeValue.getInt(cursorAttributeValue.getColumnIndex("foreign_id")));
                                objAttributeValue.put("value", cursorAttributeValue.isNull(cursorAttributeValue.getColumnIndex("value")) ? "" : cursorAttributeValue.getString(cursorAttributeValue.getColumnIndex("value")));
                                objAttributeValue.put("date_value", cursorAttributeValue.isNull(cursorAttributeValue.getColumnIndex("date_value")) ? "" : cursorAttributeValue.getString(cursorAttributeValue.getColumnIndex("date_value")));
                                String url = cursorAttributeValue.getString(cursorAttributeValue.getColumnIndex("_url"));
                                arrAttributeValue.put(objAttributeValue);
                                // Each non-empty _url maps to this attribute's value. If two
                                // accounts point at the same file path, the later row's value
                                // replaces the earlier one.
                                if (!TextUtils.isEmpty(url))
                                    urlValues.put(url, objAttributeValue.getString("value"));
                            }
                            objAccount.put("attribute", arrAttributeValue);
                            cursorAttributeValue.close();
                        }
                        // Only log-type activities that are still edited come back. An empty
                        // result adds no "activity" key.
                        JSONArray arrActivities = getModuleLogs(accountLocalId, accountServerId, "account");
                        if (arrActivities.length() > 0)
                            objAccount.put("activity", arrActivities);
                        arrAccounts.put(objAccount);
                    }
            } catch (JSONException jsonParseException) {
                // One failed put ends the whole account loop. Accounts added before it remain in
                // the array.
                AppLogger.logError("Account : " + jsonParseException.getLocalizedMessage());
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return arrAccounts;
    }

    /**
     * Finds this module's edited log activities, matching either its server id or its local id.
     * The 'log' type id is looked up again on every call, so each parent row a builder processes
     * costs this method two queries. With module "lead", local id 14, server id 0 and a log type
     * id of 5, the selection is "module = ? AND is_edited = 1 AND activity_type_id=5 AND
     * (module_id=0 OR _module_id=14)" with "lead" bound as the argument.
     */
    private JSONArray getModuleLogs(int moduleLocalId, int moduleServerId, String module) {
        JSONArray arrModuleLogs = new JSONArray();
        // 0 when no 'log' type row exists. Only activities whose activity_type_id is 0 then match.
        int activityTypeId = 0;
        Cursor cursorActivityTypes = context.getContentResolver().query(CALBEBEXContentProvider.activityTypeUri, null, "type = 'log'", null, null);
        if (cursorActivityTypes != null && cursorActivityTypes.moveToFirst()) {
            activityTypeId = cursorActivityTypes.getInt(cursorActivityTypes.getColumnIndex("id"));
        }
        if (cursorActivityTypes != null)
            cursorActivityTypes.close();
        // The module name is bound as an argument, while the three ints are joined into the text.
        // Callers that only know the local id pass 0 for the server id.
        Cursor cursorActivity = context.getContentResolver().query(CALBEBEXContentProvider.activityUri, null, "module = ? AND is_edited = 1 AND activity_type_id=" + activityTypeId + " AND (" + "module_id=" + moduleServerId + " OR " + "_module_id=" + moduleLocalId + ")", new String[]{module}, null);
        if (cursorActivity != null) {
            try {
                // Each column except _id is sent as a string with NULL mapped to "". Unlike
                // getEditedActivities, no reference_mitp key is added.
                while (cursorActivity.moveToNext()) {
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
                // The catch keeps the objects built so far. Because the close sits after the try,
                // the cursor is still closed.
                AppLogger.logError("Module Log : " + jsonParseException.getLocalizedMessage());
            }
            cursorActivity.close();
        }
        return arrModuleLogs;
    }

    // Builds the JSON payloads for complaints, deal-to-user links and estimates.
    private JSONArray collectComplaints() {
        // Reads only complaints with neither id nor utp set, that is, complaints the server has
        // never acknowledged. The complaint table is reached through tablesUri with a
        // "tables=complaint" query parameter rather than a dedicated URI.
        JSONArray complaint_jsonArray = new JSONArray();
        // Builds tablesUri with "?tables=complaint" appended as its query.
        Uri.Builder builder = CALBEBEXContentProvider.tablesUri.buildUpon();
        builder.appendQueryParameter("tables", "complaint");
        Uri complaintUri = builder.build();
        Cursor curComplaint = context.getContentResolver().query(complaintUri, null, "id IS NULL AND utp IS NULL ", null, null);

        try {
            if (curComplaint != null) {
                while (curComplaint.moveToNext()) {
                    // Every related lookup below keys on this local _id. Because the selection
                    // only returns rows whose id is NULL, there is no server id to use.
                    int id = curComplaint.getInt(curComplaint.getColumnIndex("_id"));

                    JSONObject complaintObject = new JSONObject();
                    complaintObject.put("_id", id);
                    // Nullable columns become "". Ints stay numbers and text stays strings, so
                    // consumers see mixed types for the same key only in the empty case.
                    complaintObject.put("account_id", curComplaint.isNull(curComplaint.getColumnIndex("account_id")) ? "" : curComplaint.getInt(curComplaint.getColumnIndex("account_id")));
                    complaintObject.put("_account_id", curComplaint.isNull(curComplaint.getColumnIndex("_account_id")) ? "" : curComplaint.getInt(curComplaint.getColumnIndex("_account_id")));
                    complaintObject.put("date", curComplaint.isNull(curComplaint.getColumnIndex("date")) ? "" : curComplaint.getString(curComplaint.getColumnIndex("date")));
                    complaintObject.put("complaint_status", curComplaint.isNull(curComplaint.getColumnIndex("complaint_status")) ? "" : curComplaint.getString(curComplaint.getColumnIndex("complaint_status")));
                    complaintObject.put("complaint_type_id", curComplaint.isNull(curComplaint.getColumnIndex("complaint_type_id")) ? "" : curComplaint.getInt(curComplaint.getColumnIndex("complaint_type_id")));
                    complaintObject.put("message", curComplaint.isNull(curComplaint.getColumnIndex("message")) ? "" : curComplaint.getString(curComplaint.getColumnIndex("message")));
                    complaintObject.put("complaint_feedback_type_id", curComplaint.isNull(curComplaint.getColumnIndex("complaint_feedback_type_id")) ? "" : curComplaint.getInt(curComplaint.getColumnIndex("complaint_feedback_type_id")));
                    complaintObject.put("feedback", curComplaint.isNull(curComplaint.getColumnIndex("feedback")) ? "" : curComplaint.getString(curComplaint.getColumnIndex("feedback")));
                    complaintObject.put("owner", curComplaint.isNull(curComplaint.getColumnIndex("owner")) ? "" : curComplaint.getString(curComplaint.getColumnIndex("owner")));
                    complaintObject.put("created_by", curComplaint.isNull(curComplaint.getColumnIndex("created_by")) ? "" : curComplaint.getInt(curComplaint.getColumnIndex("created_by")));
                    complaintObject.put("account_mitp", curComplaint.isNull(curComplaint.getColumnIndex("account_mitp")) ? "" : curComplaint.getString(curComplaint.getColumnIndex("account_mitp")));
                    // mitp is the only complaint column read without a NULL check. A NULL value
                    // leaves the key out.
                    complaintObject.put("mitp", curComplaint.getString(curComplaint.getColumnIndex("mitp")));

                    // Only attachments without a server id are sent, matched by the complaint's
                    // local id. For example, complaint _id 6 binds "6" to "_complaint_id = ?".
                    Cursor curComplaintAttachment = context.getContentResolver().query(CALBEBEXContentProvider.complaintAttachmentUri, null, "id IS NULL AND _complaint_id = ? ", new String[]{String.valueOf(id)}, null);
                    if (curComplaintAttachment != null) {
                        JSONObject complaintAttachmentObject;
                        JSONArray complaintAttachment_jsonArray = new JSONArray();
                        while (curComplaintAttachment.moveToNext()) {
                            complaintAttachmentObject = new JSONObject();
                            // These attachment columns have no NULL checks. date and name go in
                            // through getString, so a NULL column leaves that key out.
                            complaintAttachmentObject.put("_id", curComplaintAttachment.getInt(curComplaintAttachment.getColumnIndex("_id")));
                            complaintAttachmentObject.put("_complaint_id", curComplaintAttachment.getInt(curComplaintAttachment.getColumnIndex("_complaint_id")));
                            complaintAttachmentObject.put("date", curComplaintAttachment.getString(curComplaintAttachment.getColumnIndex("date")));
                            complaintAttachmentObject.put("name", curComplaintAttachment.getString(curComplaintAttachment.getColumnIndex("name")));
                            complaintAttachmentObject.put("status", curComplaintAttachment.getInt(curComplaintAttachment.getColumnIndex("status")));
                            // The local file path is read only for urlValues and is not sent in
                            // the attachment object.
                            String complaint_attachment_url = curComplaintAttachment.getString(curComplaintAttachment.getColumnIndex("_url"));
                            String complaint_attachment_name = curComplaintAttachment.getString(curComplaintAttachment.getColumnIndex("name"));

                            complaintAttachment_jsonArray.put(complaintAttachmentObject);

                            // For attachments, urlValues maps the file path to the attachment's
                            // name, not to an attribute value. buildAttachments then uploads that
                            // file under that name. For example, _url "/p/a.jpg" with name "a.jpg"
                            // adds the entry "/p/a.jpg" → "a.jpg".
                            if (!TextUtils.isEmpty(complaint_attachment_url)) {
                                urlValues.put(complaint_attachment_url, complaint_attachment_name);
                            }
                        }
                        // Added only when the attachment cursor is non-null. With a null cursor
                        // the complaint has no complaint_attachment key at all.
                        complaintObject.put("complaint_attachment", complaintAttachment_jsonArray);
                        curComplaintAttachment.close();
                    }

                    // 0 is passed as the server id, since the selection guarantees the complaint
                    // has none, so attributes are matched by _reference_id.
                    Cursor attribute_curValue = queryAttributeValues("complaint",0, id);
                    if (attribute_curValue != null) {
                        JSONArray attribute_jsonArray = new JSONArray();
                        while (attribute_curValue.moveToNext()) {
                            JSONObject attributeObject = new JSONObject();
                            attributeObject.put("_id", attribute_curValue.getInt(attribute_curValue.getColumnIndex("_id")));
                            attributeObject.put("attribute_id", attribute_curValue.getInt(attribute_curValue.getColumnIndex("attribute_id")));
                            // Nullable attribute columns become "", so the getString("value")
                            // below always finds a string.
                            attributeObject.put("attribute_option_id", attribute_curValue.isNull(attribute_curValue.getColumnIndex("attribute_option_id")) ? "" : attribute_curValue.getInt(attribute_curValue.getColumnIndex("attribute_option_id")));
                            attributeObject.put("foreign_id", attribute_curValue.isNull(attribute_curValue.getColumnIndex("foreign_id")) ? "" : attribute_curValue.getInt(attribute_curValue.getColumnIndex("foreign_id")));
                            attributeObject.put("value", attribute_curValue.isNull(attribute_curValue.getColumnIndex("value")) ? "" : attribute_curValue.getString(attribute_curValue.getColumnIndex("value")));
                            attributeObject.put("date_value", attribute_curValue.isNull(attribute_curValue.getColumnIndex("date_value")) ? "" : attribute_curValue.getString(attribute_curValue.getColumnIndex("date_value")));
                            String attribute_value_url = attribute_curValue.getString(attribute_curValue.getColumnIndex("_url"));

                            attribute_jsonArray.put(attributeObject);
                            if (!TextUtils.isEmpty(attribute_value_url)) {
                                urlValues.put(attribute_value_url, attributeObject.getString("value"));
                            }
                        }
                        complaintObject.put("attribute", attribute_jsonArray);
                        attribute_curValue.close();
                    }

                    // Attach the module activity logs of this complaint
                    JSONArray logJsonArray = getModuleLogs(complaintObject.getInt("_id"), 0, "complaint");
                    if (logJsonArray.length() > 0) {
                        complaintObject.put("activity", logJsonArray);
                    }

                    // Added after all nested arrays are in place, so a JSONException while
                    // building any nested part leaves this complaint out entirely.
                    complaint_jsonArray.put(complaintObject);
                }
            }
        } catch (JSONException e) {
            // Logged and swallowed. Complaints already added are still returned.
            AppLogger.logError("Complaint : " + e.getLocalizedMessage());
        } finally {
            if (curComplaint != null) {
                curComplaint.close();
            }
        }
        return complaint_jsonArray;
    }

    /**
     * Sends each deal-user link flagged is_edited = 1, with both the server and the local deal id.
     * applyServerResponse sets the flag back to 0 when it writes the server ids.
     */
    private JSONArray collectDealToUsers() {
        JSONArray jsonArray = new JSONArray();
        Cursor dealToUserCursor = context.getContentResolver().query(CALBEBEXContentProvider.dealToUserUri, null, "is_edited=1", null, null);
        try {
            if (dealToUserCursor != null) {
                if (dealToUserCursor.getCount() > 0) {
                    while (dealToUserCursor.moveToNext()) {
                        JSONObject dealUserObject = new JSONObject();
                        int id = dealToUserCursor.getInt(dealToUserCursor.getColumnIndex("_id"));
                        // A link the server has not stored yet sends "id": "", and deal_id is ""
                        // until its deal has a server id. _deal_id is always sent as a number.
                        dealUserObject.put("id", dealToUserCursor.isNull(dealToUserCursor.getColumnIndex("id")) ? "" : dealToUserCursor.getInt(dealToUserCursor.getColumnIndex("id")));
                        dealUserObject.put("_id", id);
                        dealUserObject.put("deal_id", dealToUserCursor.isNull(dealToUserCursor.getColumnIndex("deal_id")) ? "" : dealToUserCursor.getInt(dealToUserCursor.getColumnIndex("deal_id")));
                        dealUserObject.put("_deal_id", dealToUserCursor.getInt(dealToUserCursor.getColumnIndex("_deal_id")));
                        dealUserObject.put("user_id", dealToUserCursor.getString(dealToUserCursor.getColumnIndex("user_id")));
                        // is_owner and status are read with getInt and have no NULL check.
                        dealUserObject.put("is_owner", dealToUserCursor.getInt(dealToUserCursor.getColumnIndex("is_owner")));
                        dealUserObject.put("deal_mitp", dealToUserCursor.isNull(dealToUserCursor.getColumnIndex("deal_mitp")) ? "" : dealToUserCursor.getString(dealToUserCursor.getColumnIndex("deal_mitp")));
                        dealUserObject.put("status", dealToUserCursor.getInt(dealToUserCursor.getColumnIndex("status")));
                        dealUserObject.put("mitp", dealToUserCursor.isNull(dealToUserCursor.getColumnIndex("mitp")) ? "" : dealToUserCursor.getString(dealToUserCursor.getColumnIndex("mitp")));
                        jsonArray.put(dealUserObject);
                    }
                }
            }
        } catch (JSONException e) {
            AppLogger.logError("Deal To User : " + e.getLocalizedMessage());
        } finally {
            if (dealToUserCursor != null) {
                dealToUserCursor.close();
            }
        }

        return jsonArray;
    }

    /**
     * Sends each estimate with is_edit = 1, together with its unsynced product lines, its
     * attribute values and its edited log activities. applyServerResponse later resets is_edit to
     * 0.
     */
    private JSONArray collectEstimates() {
        JSONArray estimate_jsonArray = new JSONArray();
        Cursor curEstimate = context.getContentResolver().query(CALBEBEXContentProvider.notSyncEstimateUri, null, "is_edit=1", null, null);

        try {
            if (curEstimate != null) {
                while (curEstimate.moveToNext()) {
                    JSONObject estimateObject = new JSONObject();
                    int id = curEstimate.getInt(curEstimate.getColumnIndex("_id"));
                    // Kept apart from the JSON "id" so that the attribute lookup below gets 0, not
                    // a parse failure, when the column is NULL.
                    int estimateServerId = curEstimate.isNull(curEstimate.getColumnIndex("id")) ? 0 : curEstimate.getInt(curEstimate.getColumnIndex("id"));

                    // "id" goes in through getString, so an estimate without a server id has no
                    // "id" key at all. Deals and leads send "" in that case.
                    estimateObject.put("id", curEstimate.getString(curEstimate.getColumnIndex("id")));
                    estimateObject.put("_id", id);
                    estimateObject.put("serial_no", curEstimate.getString(curEstimate.getColumnIndex("serial_no")));
                    estimateObject.put("date", curEstimate.getString(curEstimate.getColumnIndex("date")));
                    estimateObject.put("brand_id", curEstimate.isNull(curEstimate.getColumnIndex("brand_id")) ? "" : curEstimate.getString(curEstimate.getColumnIndex("brand_id")));
                    estimateObject.put("account_id", curEstimate.isNull(curEstimate.getColumnIndex("account_id")) ? "" : curEstimate.getString(curEstimate.getColumnIndex("account_id")));
                    estimateObject.put("_account_id", curEstimate.isNull(curEstimate.getColumnIndex("_account_id")) ? "" : curEstimate.getString(curEstimate.getColumnIndex("_account_id")));
                    estimateObject.put("lead_id", curEstimate.isNull(curEstimate.getColumnIndex("lead_id")) ? "" : curEstimate.getString(curEstimate.getColumnIndex("lead_id")));
                    estimateObject.put("_lead_id", curEstimate.isNull(curEstimate.getColumnIndex("_lead_id")) ? "" : curEstimate.getString(curEstimate.getColumnIndex("_lead_id")));
                    estimateObject.put("owner", curEstimate.isNull(curEstimate.getColumnIndex("owner")) ? "" : curEstimate.getString(curEstimate.getColumnIndex("owner")));
                    estimateObject.put("estimate_status", curEstimate.getString(curEstimate.getColumnIndex("estimate_status")));
                    estimateObject.put("created_by", curEstimate.getString(curEstimate.getColumnIndex("created_by")));
                    estimateObject.put("account_mitp", curEstimate.isNull(curEstimate.getColumnIndex("account_mitp")) ? "" : curEstimate.getString(curEstimate.getColumnIndex("account_mitp")));
                    estimateObject.put("lead_mitp", curEstimate.isNull(curEstimate.getColumnIndex("lead_mitp")) ? "" : curEstimate.getString(curEstimate.getColumnIndex("lead_mitp")));
                    estimateObject.put("status", curEstimate.getString(curEstimate.getColumnIndex("status")));
                    estimateObject.put("mitp", curEstimate.getString(curEstimate.getColumnIndex("mitp")));

                    // Only product lines with neither id nor utp set are sent, matched by the
                    // estimate's local id even when the estimate already has a server id. For
                    // example, estimate _id 4 binds "4".
                    Cursor curEstimateProduct = context.getContentResolver().query(CALBEBEXContentProvider.notSyncEstimateProductUri, null, "id IS NULL AND utp IS NULL AND _estimate_id = ? ", new String[]{String.valueOf(id)}, null);
                    JSONArray estimate_product_jsonArray;
                    if (curEstimateProduct != null) {
                        estimate_product_jsonArray = new JSONArray();
                        while (curEstimateProduct.moveToNext()) {
                            JSONObject productObject = new JSONObject();
                            productObject.put("_id", curEstimateProduct.getInt(curEstimateProduct.getColumnIndex("_id")));
                            productObject.put("product_id", curEstimateProduct.getInt(curEstimateProduct.getColumnIndex("product_id")));
                            // Quantity, price, tax and amount fields are read with getDouble, so a
                            // NULL column becomes 0.0 rather than "".
                            productObject.put("quantity", curEstimateProduct.getDouble(curEstimateProduct.getColumnIndex("quantity")));
                            productObject.put("rate", curEstimateProduct.getDouble(curEstimateProduct.getColumnIndex("rate")));
                            productObject.put("discount", curEstimateProduct.getDouble(curEstimateProduct.getColumnIndex("discount")));
                            productObject.put("tax", curEstimateProduct.getDouble(curEstimateProduct.getColumnIndex("tax")));
                            productObject.put("tax_amount", curEstimateProduct.getDouble(curEstimateProduct.getColumnIndex("tax_amount")));
                            productObject.put("amount_with_tax", curEstimateProduct.getDouble(curEstimateProduct.getColumnIndex("amount_with_tax")));
                            productObject.put("amount_without_tax", curEstimateProduct.getDouble(curEstimateProduct.getColumnIndex("amount_without_tax")));
                            // remark and both unit ids are the only nullable product columns
                            // mapped to "".
                            productObject.put("remark", curEstimateProduct.isNull(curEstimateProduct.getColumnIndex("remark")) ? "" : curEstimateProduct.getString(curEstimateProduct.getColumnIndex("remark")));
                            productObject.put("unit_id", curEstimateProduct.isNull(curEstimateProduct.getColumnIndex("unit_id")) ? "" : curEstimateProduct.getInt(curEstimateProduct.getColumnIndex("unit_id")));
                            productObject.put("display_unit_id", curEstimateProduct.isNull(curEstimateProduct.getColumnIndex("display_unit_id")) ? "" : curEstimateProduct.getInt(curEstimateProduct.getColumnIndex("display_unit_id")));
                            productObject.put("display_quantity", curEstimateProduct.getDouble(curEstimateProduct.getColumnIndex("display_quantity")));
                            productObject.put("display_rate", curEstimateProduct.getDouble(curEstimateProduct.getColumnIndex("display_rate")));
                            productObject.put("mitp", curEstimateProduct.getString(curEstimateProduct.getColumnIndex("mitp")));
                            estimate_product_jsonArray.put(productObject);
                        }
                        curEstimateProduct.close();
                    } else {
                        estimate_product_jsonArray = new JSONArray();
                    }
                    estimateObject.put("estimate_product", estimate_product_jsonArray);

                    // Uses the server id when it is set and the local id otherwise. For example,
                    // id 22 matches "reference_id = 22", while a NULL id with _id 4 matches
                    // "_reference_id = 4".
                    Cursor attribute_curValue = queryAttributeValues("estimate",estimateServerId, id);
                    if (attribute_curValue != null) {
                        JSONArray attribute_jsonArray = new JSONArray();
                        while (attribute_curValue.moveToNext()) {
                            JSONObject attributeObject = new JSONObject();
                            attributeObject.put("_id", attribute_curValue.getInt(attribute_curValue.getColumnIndex("_id")));
                            attributeObject.put("attribute_id", attribute_curValue.getInt(attribute_curValue.getColumnIndex("attribute_id")));
                            // The option and foreign ids are read with getInt and have no NULL
                            // check. Accounts, complaints and leads map these NULLs to "".
                            attributeObject.put("attribute_option_id", attribute_curValue.getInt(attribute_curValue.getColumnIndex("attribute_option_id")));
                            attributeObject.put("foreign_id", attribute_curValue.getInt(attribute_curValue.getColumnIndex("foreign_id")));
                            attributeObject.put("value", attribute_curValue.getString(attribute_curValue.getColumnIndex("value")));
                            attributeObject.put("date_value", attribute_curValue.getString(attribute_curValue.getColumnIndex("date_value")));
                            String attribute_value_url = attribute_curValue.getString(attribute_curValue.getColumnIndex("_url"));

                            attribute_jsonArray.put(attributeObject);
                            if (!TextUtils.isEmpty(attribute_value_url)) {
                                // optString records "" when "value" was omitted for a NULL value.
                                urlValues.put(attribute_value_url, attributeObject.optString("value"));
                            }
                        }
                        estimateObject.put("attribute", attribute_jsonArray);
                        attribute_curValue.close();
                    } else {
                        estimateObject.put("attribute", new JSONArray());
                    }

                    // Attach the module activity logs of this estimate
                    JSONArray logJsonArray = getModuleLogs(id, 0, "estimate");
                    if (logJsonArray.length() > 0) {
                        estimateObject.put("activity", logJsonArray);
                    }
                    estimate_jsonArray.put(estimateObject);
                }
            }
        } catch (JSONException e) {
            // Logged at debug level only. The estimates built so far are returned.
            AppLogger.logDebug("Estimate : " + e.getLocalizedMessage());
        } finally {
            if (curEstimate != null) {
                curEstimate.close();
            }
        }
        return estimate_jsonArray;
    }

    /**
     * Sends every row that notSyncInvoiceUri returns, since no selection is given. Each invoice
     * carries its unsynced products, its attributes and its log activities, with the invoice's
     * order link repeated on each product line.
     */
    private JSONArray buildInvoices() {
        Cursor invoiceCursor = null;
        Cursor invoiceProductCursor;
        // Declared outside the loop but opened and closed within each iteration.
        Cursor attrCursor = null;
        final JSONArray invoiceArray = new JSONArray();
        JSONObject jsonObject;
        try {
            // A null selection means the URI alone decides which invoices count as unsynced.
            invoiceCursor = context.getContentResolver().query(CALBEBEXContentProvider.notSyncInvoiceUri, null, null, null, null);
            if (invoiceCursor != null) {
                while (invoiceCursor.moveToNext()) {
                    jsonObject = new JSONObject();
                    int invoiceId = invoiceCursor.getInt(invoiceCursor.getColumnIndex("_id"));
                    jsonObject.put("_id", invoiceId);
                    // created_by, invoice_date and mitp are read without a NULL check, so a NULL
                    // column leaves that key out.
                    jsonObject.put("created_by", invoiceCursor.getString(invoiceCursor.getColumnIndex("created_by")));
                    jsonObject.put("order_id", invoiceCursor.isNull(invoiceCursor.getColumnIndex("order_id")) ? "" : invoiceCursor.getString(invoiceCursor.getColumnIndex("order_id")));
                    jsonObject.put("account_id", invoiceCursor.isNull(invoiceCursor.getColumnIndex("account_id")) ? "" : invoiceCursor.getString(invoiceCursor.getColumnIndex("account_id")));
                    jsonObject.put("_account_id", invoiceCursor.isNull(invoiceCursor.getColumnIndex("_account_id")) ? "" : invoiceCursor.getString(invoiceCursor.getColumnIndex("_account_id")));
                    jsonObject.put("invoice_date", invoiceCursor.getString(invoiceCursor.getColumnIndex("invoice_date")));
                    jsonObject.put("owner", invoiceCursor.isNull(invoiceCursor.getColumnIndex("owner")) ? "" : invoiceCursor.getString(invoiceCursor.getColumnIndex("owner")));
                    jsonObject.put("account_mitp", invoiceCursor.isNull(invoiceCursor.getColumnIndex("account_mitp")) ? "" : invoiceCursor.getString(invoiceCursor.getColumnIndex("account_mitp")));
                    jsonObject.put("order_mitp", invoiceCursor.isNull(invoiceCursor.getColumnIndex("order_mitp")) ? "" : invoiceCursor.getString(invoiceCursor.getColumnIndex("order_mitp")));
                    jsonObject.put("mitp", invoiceCursor.getString(invoiceCursor.getColumnIndex("mitp")));

                    // Product lines with neither id nor utp set, matched by the invoice's local
                    // id. For example, invoice _id 9 binds "9".
                    invoiceProductCursor = context.getContentResolver().query(CALBEBEXContentProvider.notSyncInvoiceProductUri, null, "id IS NULL AND utp IS NULL AND _invoice_id = ? ", new String[]{String.valueOf(invoiceId)}, null);
                    if (invoiceProductCursor != null) {
                        final JSONArray invoiceProductArray = new JSONArray();
                        while (invoiceProductCursor.moveToNext()) {
                            final JSONObject invoiceProductJsonObject = new JSONObject();
                            invoiceProductJsonObject.put("_id", invoiceProductCursor.getInt(invoiceProductCursor.getColumnIndex("_id")));
                            invoiceProductJsonObject.put("product_id", invoiceProductCursor.getInt(invoiceProductCursor.getColumnIndex("product_id")));
                            invoiceProductJsonObject.put("quantity", invoiceProductCursor.getDouble(invoiceProductCursor.getColumnIndex("quantity")));
                            invoiceProductJsonObject.put("rate", invoiceProductCursor.getDouble(invoiceProductCursor.getColumnIndex("rate")));
                            invoiceProductJsonObject.put("discount", invoiceProductCursor.getDouble(invoiceProductCursor.getColumnIndex("discount")));
                            // remark has no NULL check here, unlike on order and estimate
                            // products, so a NULL remark leaves the key out.
                            invoiceProductJsonObject.put("remark", invoiceProductCursor.getString(invoiceProductCursor.getColumnIndex("remark")));
                            invoiceProductJsonObject.put("tax", invoiceProductCursor.getDouble(invoiceProductCursor.getColumnIndex("tax")));
                            invoiceProductJsonObject.put("tax_amount", invoiceProductCursor.getDouble(invoiceProductCursor.getColumnIndex("tax_amount")));
                            invoiceProductJsonObject.put("amount_with_tax", invoiceProductCursor.getDouble(invoiceProductCursor.getColumnIndex("amount_with_tax")));
                            invoiceProductJsonObject.put("amount_without_tax", invoiceProductCursor.getDouble(invoiceProductCursor.getColumnIndex("amount_without_tax")));
                            invoiceProductJsonObject.put("unit_id", invoiceProductCursor.isNull(invoiceProductCursor.getColumnIndex("unit_id")) ? "" : invoiceProductCursor.getInt(invoiceProductCursor.getColumnIndex("unit_id")));
                            invoiceProductJsonObject.put("display_unit_id", invoiceProductCursor.isNull(invoiceProductCursor.getColumnIndex("display_unit_id")) ? "" : invoiceProductCursor.getInt(invoiceProductCursor.getColumnIndex("display_unit_id")));
                            invoiceProductJsonObject.put("display_quantity", invoiceProductCursor.getDouble(invoiceProductCursor.getColumnIndex("display_quantity")));
                            invoiceProductJsonObject.put("display_rate", invoiceProductCursor.getDouble(invoiceProductCursor.getColumnIndex("display_rate")));
                            // order_id and order_mitp come from the invoice cursor, not the
                            // product cursor. Every product line of an invoice therefore carries
                            // that invoice's order link.
                            invoiceProductJsonObject.put("order_id", invoiceCursor.isNull(invoiceCursor.getColumnIndex("order_id")) ? "" : invoiceCursor.getString(invoiceCursor.getColumnIndex("order_id")));
                            invoiceProductJsonObject.put("order_mitp", invoiceCursor.isNull(invoiceCursor.getColumnIndex("order_mitp")) ? "" : invoiceCursor.getString(invoiceCursor.getColumnIndex("order_mitp")));
                            invoiceProductJsonObject.put("mitp", invoiceProductCursor.getString(invoiceProductCursor.getColumnIndex("mitp")));
                            // status is read as a string here. Deal products send it as an int.
                            invoiceProductJsonObject.put("status", invoiceProductCursor.getString(invoiceProductCursor.getColumnIndex("status")));
                            invoiceProductArray.put(invoiceProductJsonObject);
                        }
                        invoiceProductCursor.close();
                        jsonObject.put("invoice_product", invoiceProductArray);
                    } else
                        jsonObject.put("invoice_product", new JSONArray());

                    // 0 is passed as the server id, so attributes are matched only by the
                    // invoice's local id.
                    attrCursor = queryAttributeValues("invoice", 0, invoiceId);
                    if (attrCursor != null) {
                        JSONObject mObject;
                        final JSONArray jArray = new JSONArray();
                        while (attrCursor.moveToNext()) {
                            mObject = new JSONObject();
                            mObject.put("_id", attrCursor.getInt(attrCursor.getColumnIndex("_id")));
                            mObject.put("attribute_id", attrCursor.getInt(attrCursor.getColumnIndex("attribute_id")));
                            // No NULL checks. A NULL value or date_value leaves that key out, and
                            // the optString below then records "" for the url.
                            mObject.put("attribute_option_id", attrCursor.getInt(attrCursor.getColumnIndex("attribute_option_id")));
                            mObject.put("foreign_id", attrCursor.getInt(attrCursor.getColumnIndex("foreign_id")));
                            mObject.put("value", attrCursor.getString(attrCursor.getColumnIndex("value")));
                            mObject.put("date_value", attrCursor.getString(attrCursor.getColumnIndex("date_value")));
                            String url = attrCursor.getString(attrCursor.getColumnIndex("_url"));

                            jArray.put(mObject);

                            if (!TextUtils.isEmpty(url))
                                urlValues.put(url, mObject.optString("value"));
                        }
                        jsonObject.put("attribute", jArray);
                        attrCursor.close();
                    } else {
                        jsonObject.put("attribute", new JSONArray());
                    }

                    // Logs match on the local id. The 0 also lets a module_id of 0 match.
                    JSONArray invoiceLogs = getModuleLogs(invoiceId, 0, "invoice");
                    if (invoiceLogs.length() > 0)
                        jsonObject.put("activity", invoiceLogs);
                    invoiceArray.put(jsonObject);
                }
            } else
                return new JSONArray();
        } catch (JSONException e) {
            AppLogger.logDebug("Invoice : " + e.getLocalizedMessage());
        } finally {
            if (invoiceCursor != null)
                invoiceCursor.close();
        }
        return invoiceArray;
    }

    /**
     * Sends every row that notSyncLeadUri returns, with its attributes and edited log activities.
     * It runs in the sale_quotation, lead, deal and estimate cases and in the default case.
     */
    private JSONArray buildLeads() {
        final JSONArray leadArray = new JSONArray();
        Cursor leadCursor = null;
        Cursor attrCursor = null;
        JSONObject leadObject;
        try {
            leadCursor = context.getContentResolver().query(CALBEBEXContentProvider.notSyncLeadUri, null, null, null, null);
            if (leadCursor != null) {
                while (leadCursor.moveToNext()) {
                    leadObject = new JSONObject();
                    int leadLocalId = leadCursor.getInt(leadCursor.getColumnIndex("_id"));
                    // 0 when there is no server id. That sends "id": "" and makes both the
                    // attribute and log lookups fall back to the local id. For example, _id 14
                    // with a NULL id gives "id": "" and "_reference_id = 14".
                    int leadId = leadCursor.isNull(leadCursor.getColumnIndex("id")) ? 0 : leadCursor.getInt(leadCursor.getColumnIndex("id"));
                    leadObject.put("_id", leadLocalId);
                    leadObject.put("id", leadId == 0 ? "" : leadId);
                    leadObject.put("name", leadCursor.isNull(leadCursor.getColumnIndex("name")) ? "" : leadCursor.getString(leadCursor.getColumnIndex("name")));
                    // Owner, source, status and industry are sent as ints, with NULL mapped to "".
                    leadObject.put("lead_owner", leadCursor.isNull(leadCursor.getColumnIndex("lead_owner")) ? "" : leadCursor.getInt(leadCursor.getColumnIndex("lead_owner")));
                    leadObject.put("lead_source", leadCursor.isNull(leadCursor.getColumnIndex("lead_source")) ? "" : leadCursor.getInt(leadCursor.getColumnIndex("lead_source")));
                    leadObject.put("lead_status", leadCursor.isNull(leadCursor.getColumnIndex("lead_status")) ? "" : leadCursor.getInt(leadCursor.getColumnIndex("lead_status")));
                    leadObject.put("lead_industry", leadCursor.isNull(leadCursor.getColumnIndex("lead_industry")) ? "" : leadCursor.getInt(leadCursor.getColumnIndex("lead_industry")));
                    leadObject.put("address", leadCursor.isNull(leadCursor.getColumnIndex("address")) ? "" : leadCursor.getString(leadCursor.getColumnIndex("address")));
                    leadObject.put("pincode", leadCursor.isNull(leadCursor.getColumnIndex("pincode")) ? "" : leadCursor.getString(leadCursor.getColumnIndex("pincode")));
                    leadObject.put("country_id", leadCursor.isNull(leadCursor.getColumnIndex("country_id")) ? "" : leadCursor.getInt(leadCursor.getColumnIndex("country_id")));
                    leadObject.put("state_id", leadCursor.isNull(leadCursor.getColumnIndex("state_id")) ? "" : leadCursor.getInt(leadCursor.getColumnIndex("state_id")));
                    leadObject.put("city_id", leadCursor.isNull(leadCursor.getColumnIndex("city_id")) ? "" : leadCursor.getInt(leadCursor.getColumnIndex("city_id")));
                    leadObject.put("area_id", leadCursor.isNull(leadCursor.getColumnIndex("area_id")) ? "" : leadCursor.getInt(leadCursor.getColumnIndex("area_id")));
                    leadObject.put("email", leadCursor.isNull(leadCursor.getColumnIndex("email")) ? "" : leadCursor.getString(leadCursor.getColumnIndex("email")));
                    leadObject.put("contact_no", leadCursor.isNull(leadCursor.getColumnIndex("contact_no")) ? "" : leadCursor.getString(leadCursor.getColumnIndex("contact_no")));
                    leadObject.put("created_by", leadCursor.isNull(leadCursor.getColumnIndex("created_by")) ? "" : leadCursor.getInt(leadCursor.getColumnIndex("created_by")));
                    leadObject.put("status", leadCursor.isNull(leadCursor.getColumnIndex("status")) ? "" : leadCursor.getInt(leadCursor.getColumnIndex("status")));
                    // mitp, latitude and longitude have no NULL check, so a NULL column leaves
                    // that key out.
                    leadObject.put("mitp", leadCursor.getString(leadCursor.getColumnIndex("mitp")));
                    leadObject.put("latitude", leadCursor.getString(leadCursor.getColumnIndex("latitude")));
                    leadObject.put("longitude", leadCursor.getString(leadCursor.getColumnIndex("longitude")));

                    attrCursor = queryAttributeValues("lead", leadId, leadLocalId);
                    if (attrCursor != null) {
                        JSONObject mObject;
                        final JSONArray jArray = new JSONArray();
                        while (attrCursor.moveToNext()) {
                            mObject = new JSONObject();
                            mObject.put("_id", attrCursor.getInt(attrCursor.getColumnIndex("_id")));
                            mObject.put("attribute_id", attrCursor.getInt(attrCursor.getColumnIndex("attribute_id")));
                            // Nullable attribute columns become "", so getString("value") below
                            // always finds a string.
                            mObject.put("attribute_option_id", attrCursor.isNull(attrCursor.getColumnIndex("attribute_option_id")) ? "" : attrCursor.getInt(attrCursor.getColumnIndex("attribute_option_id")));
                            mObject.put("foreign_id", attrCursor.isNull(attrCursor.getColumnIndex("foreign_id")) ? "" : attrCursor.getInt(attrCursor.getColumnIndex("foreign_id")));
                            mObject.put("value", attrCursor.isNull(attrCursor.getColumnIndex("value")) ? "" : attrCursor.getString(attrCursor.getColumnIndex("value")));
                            mObject.put("date_value", attrCursor.isNull(attrCursor.getColumnIndex("date_value")) ? "" : attrCursor.getString(attrCursor.getColumnIndex("date_value")));
                            String url = attrCursor.getString(attrCursor.getColumnIndex("_url"));

                            jArray.put(mObject);
                            if (!TextUtils.isEmpty(url)) {
                                urlValues.put(url, mObject.getString("value"));
                            }
                        }
                        leadObject.put("attribute", jArray);
                        attrCursor.close();
                    }
                    // Both ids are passed, so logs attached by either id are found.
                    JSONArray leadLogs = getModuleLogs(leadLocalId, leadId, "lead");
                    if (leadLogs.length() > 0)
                        leadObject.put("activity", leadLogs);
                    leadArray.put(leadObject);
                }
            }
        } catch (JSONException e) {
            // Logged as an error. The leads built so far are returned.
            AppLogger.logError("Lead : " + e.getLocalizedMessage());
        } finally {
            if (leadCursor != null)
                leadCursor.close();
        }
        return leadArray;
    }

    /**
     * Sends each lead-user link with is_edited = 1, with both lead ids. applyServerResponse writes
     * the server id and clears the flag.
     */
    private JSONArray buildLeadUsers() {
        JSONArray usersArrays = new JSONArray();
        Cursor cursor = context.getContentResolver().query(CALBEBEXContentProvider.leadToUserUri, null, "is_edited=1", null, null);
        try {
            // A null cursor and an empty result both go straight to the finally, which closes any
            // non-null cursor.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    JSONObject jsonObject = new JSONObject();
                    int id = cursor.getInt(cursor.getColumnIndex("_id"));
                    // An unsaved link sends "id": "". lead_id is "" until its lead has a server
                    // id.
                    jsonObject.put("id", cursor.isNull(cursor.getColumnIndex("id")) ? "" : cursor.getInt(cursor.getColumnIndex("id")));
                    jsonObject.put("_id", id);
                    jsonObject.put("lead_id", cursor.isNull(cursor.getColumnIndex("lead_id")) ? "" : cursor.getInt(cursor.getColumnIndex("lead_id")));
                    jsonObject.put("_lead_id", cursor.getInt(cursor.getColumnIndex("_lead_id")));
                    jsonObject.put("user_id", cursor.getString(cursor.getColumnIndex("user_id")));
                    jsonObject.put("is_owner", cursor.getInt(cursor.getColumnIndex("is_owner")));
                    jsonObject.put("lead_mitp", cursor.isNull(cursor.getColumnIndex("lead_mitp")) ? "" : cursor.getString(cursor.getColumnIndex("lead_mitp")));
                    jsonObject.put("status", cursor.getInt(cursor.getColumnIndex("status")));
                    jsonObject.put("mitp", cursor.isNull(cursor.getColumnIndex("mitp")) ? "" : cursor.getString(cursor.getColumnIndex("mitp")));
                    usersArrays.put(jsonObject);
                }
            }
        } catch (JSONException e) {
            AppLogger.logError("Lead To User : " + e.getLocalizedMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return usersArrays;
    }

    /**
     * Sends every row that notSyncMessageUri returns. For each message with an attachment, it
     * records the attachment's full local path in urlValues so buildAttachments can upload it.
     */
    private JSONArray buildMessages() {
        Cursor messageCursor = context.getContentResolver().query(CALBEBEXContentProvider.notSyncMessageUri, null, null, null, null);
        final JSONArray messageArray = new JSONArray();
        if (messageCursor != null) {
            try {
                while (messageCursor.moveToNext()) {
                    // Read first, with NULL mapped to "", so that the JSON field and the urlValues
                    // entry below use the same string.
                    String url = messageCursor.isNull(messageCursor.getColumnIndex("_attachment_url")) ? "" : messageCursor.getString(messageCursor.getColumnIndex("_attachment_url"));
                    JSONObject jObject = new JSONObject();
                    jObject.put("_id", messageCursor.getInt(messageCursor.getColumnIndex("_id")));
                    jObject.put("message", messageCursor.isNull(messageCursor.getColumnIndex("message")) ? "" : messageCursor.getString(messageCursor.getColumnIndex("message")));
                    jObject.put("date", messageCursor.getString(messageCursor.getColumnIndex("date")));
                    jObject.put("sender_type", messageCursor.getString(messageCursor.getColumnIndex("sender_type")));
                    // sender_id, _receiver_id and receiver_id are read with getInt and have no
                    // NULL check. The message holds both receiver ids, and receiver_mitp goes in
                    // through getString.
                    jObject.put("sender_id", messageCursor.getInt(messageCursor.getColumnIndex("sender_id")));
                    jObject.put("receiver_type", messageCursor.getString(messageCursor.getColumnIndex("receiver_type")));
                    jObject.put("_receiver_id", messageCursor.getInt(messageCursor.getColumnIndex("_receiver_id")));
                    jObject.put("_attachment_url", url);
                    jObject.put("attachment_name", messageCursor.isNull(messageCursor.getColumnIndex("attachment_name")) ? "" : messageCursor.getString(messageCursor.getColumnIndex("attachment_name")));
                    jObject.put("mitp", messageCursor.getString(messageCursor.getColumnIndex("mitp")));
                    jObject.put("receiver_id", messageCursor.getInt(messageCursor.getColumnIndex("receiver_id")));
                    jObject.put("receiver_mitp", messageCursor.getString(messageCursor.getColumnIndex("receiver_mitp")));

                    messageArray.put(jObject);

                    // The key is the Message Attachment subfolder path joined to the stored url by
                    // plain string concatenation, with no separator added. The value is the bare
                    // url. For a subfolder path P and the url "img.jpg", the entry is P +
                    // "img.jpg" → "img.jpg".
                    if (!TextUtils.isEmpty(url))
                        urlValues.put(AttachmentUtils.getSubFolderPath(context, "Message Attachment") + url, url);
                }
            } catch (JSONException e) {
                AppLogger.logDebug("Message : " + e.getLocalizedMessage());
            } finally {
                // The cursor is known to be non-null here, so no check is needed before closing
                // it.
                messageCursor.close();
            }
        }
        return messageArray;
    }

    // The methods here read orders, payment collections and sale quotations that are not
    // yet synced from the database and turn them into JSON.
    // Used here, declared elsewhere in the class:
    //   private Cursor queryAttributeValues(String, int, int)
    //   private JSONArray getModuleLogs(int, int, String)
    private static final String _ID = "_id";
    /**
     * Column and JSON key names shared by loadOrders, loadPaymentCollections and
     * loadSaleQuotations. In all three, each constant serves as both the cursor column and the
     * JSON key, so the two always carry the same name.
     */
    private static final String ID = "id";
    /**
     * Combined with ID and UTP into the product selection. For orders this reads "id IS NULL AND
     * utp IS NULL AND _order_id = ? ".
     */
    private static final String _ORDER_ID = "_order_id";
    private static final String _QUOTATION_ID = "_quotation_id";
    private static final String BRAND_ID = "brand_id";
    private static final String ACCOUNT_ID = "account_id";
    private static final String _ACCOUNT_ID = "_account_id";
    private static final String DATE = "date";
    private static final String OWNER = "owner";
    private static final String ACCOUNT_MITP = "account_mitp";
    private static final String MITP = "mitp";
    private static final String UTP = "utp";

    /**
     * Columns of the attribute_value rows returned by queryAttributeValues. _URL is read only to
     * fill urlValues and is never sent.
     */
    private static final String ATTRIBUTE_ID = "attribute_id";
    private static final String ATTRIBUTE_OPTION_ID = "attribute_option_id";
    private static final String FOREIGN_ID = "foreign_id";
    private static final String VALUE = "value";
    private static final String DATE_VALUE = "date_value";
    private static final String _URL = "_url";

    private static final String CREATED_BY = "created_by";

    /**
     * Product line columns, read the same way for order and sale quotation products.
     */
    private static final String PRODUCT_ID = "product_id";
    private static final String QUANTITY = "quantity";
    private static final String RATE = "rate";
    private static final String DISCOUNT = "discount";
    private static final String TAX = "tax";
    private static final String TAX_AMOUNT = "tax_amount";
    private static final String AMOUNT_WITH_TAX = "amount_with_tax";
    private static final String AMOUNT_WITHOUT_TAX = "amount_without_tax";
    private static final String REMARK = "remark";
    private static final String UNIT_ID = "unit_id";
    private static final String DISPLAY_UNIT_ID = "display_unit_id";
    private static final String DISPLAY_QUANTITY = "display_quantity";
    private static final String DISPLAY_RATE = "display_rate";

    /**
     * Payment collection and sale quotation header columns. The PARENT group links a quotation to
     * another one by server id, local id and mitp.
     */
    private static final String PAYMENT_TYPE_ID = "payment_type_id";
    private static final String AMOUNT = "amount";
    private static final String DESCRIPTION = "description";
    private static final String BILL_DETAIL = "bill_detail";
    private static final String LEAD_ID = "lead_id";
    private static final String _LEAD_ID = "_lead_id";
    private static final String LEAD_MITP = "lead_mitp";
    private static final String PARENT = "parent";
    private static final String _PARENT = "_parent";
    private static final String PARENT_MITP = "parent_mitp";
    private static final String QUOTATION_STATUS = "quotation_status";

    /**
     * Module names. Each is passed both to queryAttributeValues, where it ends up quoted in the
     * SQL as a.module = 'order', and to getModuleLogs, where it is bound as the module argument.
     */
    private static final String ORDER = "order";
    private static final String PAYMENT_COLLECTION = "payment_collection";
    private static final String SALE_QUOTATION = "sale_quotation";

    /**
     * Sends every row that notSyncOrderUri returns. Each order carries its unsynced products under
     * "order_product", its attributes under "attribute" and, when any exist, its edited logs under
     * "activity". It runs in the order, invoice and default cases of buildPayload.
     */
    private JSONArray loadOrders() {
        JSONArray header = new JSONArray();
        Cursor cursor = null;
        try {
            Uri uri = CALBEBEXContentProvider.notSyncOrderUri;
            // No selection or arguments are given, so the URI alone decides which orders count as
            // unsynced.
            cursor = context.getContentResolver().query(uri, null, null,
                    null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {

                    JSONObject json = new JSONObject();

                    // The local id is the only id read for an order. Products, attributes and logs
                    // are all matched by it.
                    int orderId = cursor
                            .getInt(cursor.getColumnIndex(_ID));

                    json.put(_ID, orderId);
                    // created_by, date and mitp are read with no NULL check, so a NULL column
                    // leaves that key out of the order object.
                    json.put(CREATED_BY,
                            cursor.getString(cursor.getColumnIndex(CREATED_BY)));

                    json.put(BRAND_ID,
                            cursor.isNull(cursor.getColumnIndex(BRAND_ID)) ? ""
                                    : cursor.getString(cursor
                                            .getColumnIndex(BRAND_ID)));

                    json.put(ACCOUNT_ID,
                            cursor.isNull(cursor.getColumnIndex(ACCOUNT_ID)) ? ""
                                    : cursor.getString(cursor
                                            .getColumnIndex(ACCOUNT_ID)));
                    json.put(_ACCOUNT_ID,
                            cursor.isNull(cursor.getColumnIndex(_ACCOUNT_ID)) ? ""
                                    : cursor.getString(cursor
                                            .getColumnIndex(_ACCOUNT_ID)));
                    json.put(DATE,
                            cursor.getString(cursor.getColumnIndex(DATE)));
                    json.put(OWNER,
                            cursor.isNull(cursor.getColumnIndex(OWNER)) ? ""
                                    : cursor.getString(cursor
                                            .getColumnIndex(OWNER)));

                    json.put(ACCOUNT_MITP,
                            cursor.isNull(cursor.getColumnIndex(ACCOUNT_MITP)) ? ""
                                    : cursor.getString(cursor
                                            .getColumnIndex(ACCOUNT_MITP)));
                    json.put(MITP,
                            cursor.getString(cursor.getColumnIndex(MITP)));

                    Cursor productCursor = null;

                    Uri productUrl = CALBEBEXContentProvider.notSyncOrderProductUri;
                    // Product lines are sent only while they have neither id nor utp. For example,
                    // order _id 12 binds "12" to "_order_id = ? ".
                    productCursor = context.getContentResolver().query(
                            productUrl,
                            null,
                            ID + " IS NULL AND " + UTP
                                    + " IS NULL AND " + _ORDER_ID + " = ? ",
                            new String[] { String.valueOf(orderId) }, null);

                    if (productCursor != null) {

                        JSONArray array = new JSONArray();

                        while (productCursor.moveToNext()) {
                            JSONObject productJson = new JSONObject();

                            productJson.put(_ID, productCursor.getInt(productCursor
                                    .getColumnIndex(_ID)));
                            // product_id is read with getInt, and the amounts with getDouble, so a
                            // NULL column becomes 0 or 0.0 rather than "".
                            productJson.put(PRODUCT_ID,
                                    productCursor
                                            .getInt(productCursor
                                                    .getColumnIndex(PRODUCT_ID)));
                            productJson.put(QUANTITY,
                                    productCursor.getDouble(productCursor
                                            .getColumnIndex(QUANTITY)));
                            productJson.put(RATE,
                                    productCursor.getDouble(productCursor
                                            .getColumnIndex(RATE)));
                            productJson.put(DISCOUNT,
                                    productCursor
                                            .getDouble(productCursor
                                                    .getColumnIndex(DISCOUNT)));
                            productJson.put(TAX,
                                    productCursor
                                            .getDouble(productCursor
                                                    .getColumnIndex(TAX)));
                            productJson.put(TAX_AMOUNT,
                                    productCursor.getDouble(productCursor
                                            .getColumnIndex(TAX_AMOUNT)));

                            productJson.put(AMOUNT_WITH_TAX,
                                    productCursor
                                            .getDouble(productCursor
                                                    .getColumnIndex(AMOUNT_WITH_TAX)));
                            productJson.put(AMOUNT_WITHOUT_TAX,
                                    productCursor
                                            .getDouble(productCursor
                                                    .getColumnIndex(AMOUNT_WITHOUT_TAX)));

                            // remark and both unit ids are the only nullable product columns
                            // mapped to "".
                            productJson.put(REMARK,
                                    productCursor.isNull(productCursor
                                            .getColumnIndex(REMARK)) ? ""
                                            : productCursor.getString(productCursor
                                                    .getColumnIndex(REMARK)));

                            productJson.put(UNIT_ID,
                                    productCursor.isNull(productCursor
                                            .getColumnIndex(UNIT_ID)) ? ""
                                            : productCursor.getInt(productCursor
                                                    .getColumnIndex(UNIT_ID)));

                            productJson.put(DISPLAY_UNIT_ID,
                                    productCursor.isNull(productCursor
                                            .getColumnIndex(DISPLAY_UNIT_ID)) ? ""
                                            : productCursor.getInt(productCursor
                                                    .getColumnIndex(DISPLAY_UNIT_ID)));
                            productJson.put(DISPLAY_QUANTITY,
                                    productCursor
                                            .getDouble(productCursor
                                                    .getColumnIndex(DISPLAY_QUANTITY)));
                            productJson.put(DISPLAY_RATE,
                                    productCursor.getDouble(productCursor
                                            .getColumnIndex(DISPLAY_RATE)));

                            productJson.put(MITP,
                                    productCursor.getString(productCursor
                                            .getColumnIndex(MITP)));

                            array.put(productJson);
                        }
                        // Closed before the same variable is reused for the attribute cursor.
                        productCursor.close();

                        json.put("order_product", array);
                    } else {
                        // With a null product cursor the order still gets an empty order_product
                        // array.
                        json.put("order_product", new JSONArray());
                    }

                    // The productCursor variable now holds attribute rows. The server id is passed
                    // as 0, so attributes match only on _reference_id = orderId.
                    productCursor = queryAttributeValues(ORDER, 0, orderId);
                    if (productCursor != null) {
                        JSONArray array = new JSONArray();
                        while (productCursor.moveToNext()) {

                            JSONObject attribute = new JSONObject();

                            attribute.put(
                                    _ID,
                                    productCursor.getInt(productCursor
                                            .getColumnIndex(_ID)));
                            // attribute_id, attribute_option_id and foreign_id are read with
                            // getInt and have no NULL check, so NULLs come out as numbers.
                            attribute
                                    .put(ATTRIBUTE_ID,
                                            productCursor
                                                    .getInt(productCursor
                                                            .getColumnIndex(ATTRIBUTE_ID)));
                            attribute
                                    .put(ATTRIBUTE_OPTION_ID,
                                            productCursor
                                                    .getInt(productCursor
                                                            .getColumnIndex(ATTRIBUTE_OPTION_ID)));
                            attribute
                                    .put(FOREIGN_ID,
                                            productCursor.getInt(productCursor
                                                    .getColumnIndex(FOREIGN_ID)));

                            // A NULL value column leaves this key out, not "", unlike
                            // loadPaymentCollections, which maps NULL to "". The urlValues step
                            // below records "" when the key is missing.
                            attribute
                                    .put(VALUE,
                                            productCursor.getString(productCursor
                                                    .getColumnIndex(VALUE)));

                            attribute
                                    .put(DATE_VALUE,
                                            productCursor.getString(productCursor
                                                    .getColumnIndex(DATE_VALUE)));

                            String url = productCursor
                                    .getString(productCursor
                                            .getColumnIndex(_URL));
                            array.put(attribute);

                            if (!TextUtils.isEmpty(url)) {
                                // VALUE went in through getString with no null check, and org.json
                                // drops a key put with null. So a NULL value column leaves no
                                // "value" key, and optString then records "" for this url.
                                urlValues.put(url, attribute.optString(VALUE));
                            }
                        }
                        json.put("attribute", array);
                        productCursor.close();
                    } else {
                        // A null attribute cursor still yields an empty attribute array.
                        json.put("attribute", new JSONArray());
                    }

                    // Only the local id is passed, so logs are matched by _module_id, or by a
                    // module_id that is 0.
                    JSONArray activity = getModuleLogs(orderId, 0, ORDER);
                    if (activity.length() > 0) {
                        json.put("activity", activity);
                    }

                    header.put(json);
                }
            } else {
                // A null cursor returns a fresh empty array. The finally still runs and skips the
                // close because the cursor is null.
                return new JSONArray();
            }
        } catch (JSONException e) {
            // Logged at debug level only. The orders built so far are returned.
            AppLogger.logDebug("Order : " + e.getLocalizedMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return header;
    }

    /**
     * Sends every row that notSyncPaymentCollectionUri returns, each with its attributes and
     * edited log activities. It runs in the payment_collection and default cases of buildPayload.
     */
    private JSONArray loadPaymentCollections() {
        JSONArray collectionDetail = new JSONArray();
        Cursor paymentCursor = null;

        try {

            Uri url = CALBEBEXContentProvider.notSyncPaymentCollectionUri;
            // Both are left null, so the URI alone decides which payment collections count as
            // unsynced.
            String where = null;
            String[] selectionArgs = null;

            paymentCursor = context.getContentResolver().query(url, null,
                    where, selectionArgs, null);

            if (paymentCursor != null) {

                while (paymentCursor.moveToNext()) {

                    // The local id is the only id used. It keys the attribute query and, after
                    // being read back from the JSON object, the log query.
                    int paymentCollectionId = paymentCursor
                            .getInt(paymentCursor
                                    .getColumnIndex(_ID));

                    JSONObject header = new JSONObject();
                    header.put(_ID, paymentCollectionId);

                    // The account ids, payment type and created_by go out as numbers, or as ""
                    // when NULL.
                    header.put(
                            ACCOUNT_ID,
                            paymentCursor
                                    .isNull(paymentCursor
                                            .getColumnIndex(ACCOUNT_ID)) ? ""
                                    : paymentCursor
                                            .getInt(paymentCursor
                                                    .getColumnIndex(ACCOUNT_ID)));

                    header.put(
                            _ACCOUNT_ID,
                            paymentCursor
                                    .isNull(paymentCursor
                                            .getColumnIndex(_ACCOUNT_ID)) ? ""
                                    : paymentCursor
                                            .getInt(paymentCursor
                                                    .getColumnIndex(_ACCOUNT_ID)));

                    header.put(
                            PAYMENT_TYPE_ID,
                            paymentCursor
                                    .isNull(paymentCursor
                                            .getColumnIndex(PAYMENT_TYPE_ID)) ? ""
                                    : paymentCursor.getInt(paymentCursor
                                            .getColumnIndex(PAYMENT_TYPE_ID)));

                    // amount is read with getDouble and has no NULL check, so a NULL amount goes
                    // out as 0.0.
                    header.put(
                            AMOUNT,
                            paymentCursor.getDouble(paymentCursor
                                    .getColumnIndex(AMOUNT)));

                    header.put(
                            DATE,
                            paymentCursor.isNull(paymentCursor
                                    .getColumnIndex(DATE)) ? ""
                                    : paymentCursor.getString(paymentCursor
                                            .getColumnIndex(DATE)));

                    header.put(
                            DESCRIPTION,
                            paymentCursor.isNull(paymentCursor
                                    .getColumnIndex(DESCRIPTION)) ? ""
                                    : paymentCursor.getString(paymentCursor
                                            .getColumnIndex(DESCRIPTION)));

                    header.put(
                            OWNER,
                            paymentCursor.isNull(paymentCursor
                                    .getColumnIndex(OWNER)) ? ""
                                    : paymentCursor.getString(paymentCursor
                                            .getColumnIndex(OWNER)));

                    header.put(
                            CREATED_BY,
                            paymentCursor
                                    .isNull(paymentCursor
                                            .getColumnIndex(CREATED_BY)) ? ""
                                    : paymentCursor.getInt(paymentCursor
                                            .getColumnIndex(CREATED_BY)));

                    header.put(
                            ACCOUNT_MITP,
                            paymentCursor
                                    .isNull(paymentCursor
                                            .getColumnIndex(ACCOUNT_MITP)) ? ""
                                    : paymentCursor.getString(paymentCursor
                                            .getColumnIndex(ACCOUNT_MITP)));

                    // bill_detail is sent as the raw column string. This code does not parse it.
                    header.put(
                            BILL_DETAIL,
                            paymentCursor
                                    .isNull(paymentCursor
                                            .getColumnIndex(BILL_DETAIL)) ? ""
                                    : paymentCursor.getString(paymentCursor
                                            .getColumnIndex(BILL_DETAIL)));

                    // mitp is the only header column read without a NULL check, so a NULL value
                    // leaves the key out.
                    header.put(MITP, paymentCursor
                            .getString(paymentCursor
                                    .getColumnIndex(MITP)));

                    // 0 is passed as the server id, so attribute values are matched only by the
                    // collection's local id.
                    Cursor attributeDetailCursor = queryAttributeValues(
                            PAYMENT_COLLECTION, 0, paymentCollectionId);
                    if (attributeDetailCursor != null) {
                        JSONArray attrArray = new JSONArray();
                        while (attributeDetailCursor.moveToNext()) {

                            JSONObject attribute = new JSONObject();

                            attribute.put(
                                    _ID,
                                    attributeDetailCursor.getInt(attributeDetailCursor
                                            .getColumnIndex(_ID)));

                            attribute
                                    .put(ATTRIBUTE_ID,
                                            attributeDetailCursor
                                                    .getInt(attributeDetailCursor
                                                            .getColumnIndex(ATTRIBUTE_ID)));
                            // Every nullable attribute column is mapped to "", unlike in
                            // loadOrders. value is therefore always a string, and getString(VALUE)
                            // below cannot throw for a missing key.
                            attribute
                                    .put(
                                            ATTRIBUTE_OPTION_ID,
                                            attributeDetailCursor
                                                    .isNull(attributeDetailCursor
                                                            .getColumnIndex(ATTRIBUTE_OPTION_ID)) ? ""
                                                    : attributeDetailCursor
                                                            .getInt(attributeDetailCursor
                                                                    .getColumnIndex(ATTRIBUTE_OPTION_ID)));

                            attribute
                                    .put(FOREIGN_ID,
                                            attributeDetailCursor
                                                    .isNull(attributeDetailCursor
                                                            .getColumnIndex(FOREIGN_ID)) ? ""
                                                    : attributeDetailCursor
                                                            .getInt(attributeDetailCursor
                                                                    .getColumnIndex(FOREIGN_ID)));

                            attribute
                                    .put(
                                            VALUE,
                                            attributeDetailCursor
                                                    .isNull(attributeDetailCursor
                                                            .getColumnIndex(VALUE)) ? ""
                                                    : attributeDetailCursor
                                                            .getString(attributeDetailCursor
                                                                    .getColumnIndex(VALUE)));

                            attribute
                                    .put(
                                            DATE_VALUE,
                                            attributeDetailCursor
                                                    .isNull(attributeDetailCursor
                                                            .getColumnIndex(DATE_VALUE)) ? ""
                                                    : attributeDetailCursor
                                                            .getString(attributeDetailCursor
                                                                    .getColumnIndex(DATE_VALUE)));

                            String attributeUrl = attributeDetailCursor
                                    .getString(attributeDetailCursor
                                            .getColumnIndex(_URL));

                            attrArray.put(attribute);
                            if (!TextUtils.isEmpty(attributeUrl)) {
                                urlValues.put(attributeUrl, attribute.getString(VALUE));
                            }
                        }
                        // Added only when the attribute cursor is non-null. A null cursor leaves
                        // no "attribute" key, unlike orders and quotations.
                        header.put("attribute", attrArray);
                        attributeDetailCursor.close();
                    }

                    // Reads back the local id stored under _ID above, so it equals
                    // paymentCollectionId.
                    JSONArray activity = getModuleLogs(header.getInt(_ID), 0,
                            PAYMENT_COLLECTION);
                    if (activity.length() > 0) {
                        header.put("activity", activity);
                    }

                    collectionDetail.put(header);

                }
            }

        } catch (JSONException e) {
            // Logged as an error. The collections built so far are returned.
            AppLogger.logError("Payment Collection : "
                    + e.getLocalizedMessage());
        } finally {
            if (paymentCursor != null) {
                paymentCursor.close();
            }
        }
        return collectionDetail;
    }

    /**
     * Sends each sale quotation with is_edit = 1, with its product lines, attributes and log
     * activities. applyServerResponse sets is_edit back to 0 once the server answers. It runs in
     * the sale_quotation and default cases of buildPayload.
     */
    private JSONArray loadSaleQuotations() {
        JSONArray header = new JSONArray();
        Cursor cursor = null;
        String where = "is_edit=1";
        try {
            Uri uri = CALBEBEXContentProvider.notSyncSaleQuotationUri;
            cursor = context.getContentResolver().query(uri, null, where,
                    null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {

                    JSONObject json = new JSONObject();

                    int saleQuotationId = cursor
                            .getInt(cursor.getColumnIndex(_ID));
                    // 0 when there is no server id. It is used only for the attribute lookup
                    // below.
                    int idValue = cursor.isNull(cursor.getColumnIndex(ID)) ? 0
                            : cursor.getInt(cursor.getColumnIndex(ID));

                    // The JSON "id" comes from getString. A quotation with no server id therefore
                    // has no "id" key at all, not "".
                    json.put(ID,
                            cursor.getString(cursor.getColumnIndex(ID)));
                    json.put(_ID, saleQuotationId);
                    json.put("serial_no", cursor.getString(cursor
                            .getColumnIndex("serial_no")));

                    json.put(DATE,
                            cursor.getString(cursor.getColumnIndex(DATE)));

                    json.put(BRAND_ID,
                            cursor.isNull(cursor.getColumnIndex(BRAND_ID)) ? ""
                                    : cursor.getString(cursor
                                            .getColumnIndex(BRAND_ID)));

                    json.put(ACCOUNT_ID,
                            cursor.isNull(cursor.getColumnIndex(ACCOUNT_ID)) ? ""
                                    : cursor.getString(cursor
                                            .getColumnIndex(ACCOUNT_ID)));
                    json.put(_ACCOUNT_ID,
                            cursor.isNull(cursor.getColumnIndex(_ACCOUNT_ID)) ? ""
                                    : cursor.getString(cursor
                                            .getColumnIndex(_ACCOUNT_ID)));

                    json.put(LEAD_ID,
                            cursor.isNull(cursor.getColumnIndex(LEAD_ID)) ? ""
                                    : cursor.getString(cursor
                                            .getColumnIndex(LEAD_ID)));
                    json.put(_LEAD_ID,
                            cursor.isNull(cursor.getColumnIndex(_LEAD_ID)) ? ""
                                    : cursor.getString(cursor
                                            .getColumnIndex(_LEAD_ID)));

                    json.put(OWNER,
                            cursor.isNull(cursor.getColumnIndex(OWNER)) ? ""
                                    : cursor.getString(cursor
                                            .getColumnIndex(OWNER)));

                    // quotation_status, created_by, status and mitp have no NULL check, so a NULL
                    // column leaves that key out.
                    json.put(QUOTATION_STATUS, cursor.getString(cursor
                            .getColumnIndex(QUOTATION_STATUS)));

                    // The parent link is sent both as a server id and as a local id (_parent),
                    // each "" when NULL, plus parent_mitp.
                    json.put(PARENT,
                            cursor.isNull(cursor.getColumnIndex(PARENT)) ? ""
                                    : cursor.getString(cursor
                                            .getColumnIndex(PARENT)));
                    json.put(_PARENT,
                            cursor.isNull(cursor.getColumnIndex(_PARENT)) ? ""
                                    : cursor.getString(cursor
                                            .getColumnIndex(_PARENT)));

                    json.put(CREATED_BY,
                            cursor.getString(cursor.getColumnIndex(CREATED_BY)));
                    json.put(ACCOUNT_MITP,
                            cursor.isNull(cursor.getColumnIndex(ACCOUNT_MITP)) ? ""
                                    : cursor.getString(cursor
                                            .getColumnIndex(ACCOUNT_MITP)));

                    json.put(LEAD_MITP,
                            cursor.isNull(cursor.getColumnIndex(LEAD_MITP)) ? ""
                                    : cursor.getString(cursor
                                            .getColumnIndex(LEAD_MITP)));

                    json.put(PARENT_MITP,
                            cursor.isNull(cursor.getColumnIndex(PARENT_MITP)) ? ""
                                    : cursor.getString(cursor
                                            .getColumnIndex(PARENT_MITP)));

                    json.put(
                            "status",
                            cursor.getString(cursor
                                    .getColumnIndex("status")));

                    json.put(MITP,
                            cursor.getString(cursor.getColumnIndex(MITP)));

                    Cursor productCursor = null;

                    Uri productUrl = CALBEBEXContentProvider.notSyncSaleQuotationProductUri;
                    // Product lines without id or utp, matched by the quotation's local id. For
                    // example, quotation _id 5 binds "5" to "_quotation_id = ? ".
                    productCursor = context
                            .getContentResolver()
                            .query(productUrl,
                                    null,
                                    ID + " IS NULL AND " + UTP
                                            + " IS NULL AND " + _QUOTATION_ID + " = ? ",
                                    new String[] { String.valueOf(saleQuotationId) }, null);

                    JSONArray productArray;

                    if (productCursor != null) {
                        productArray = new JSONArray();

                        while (productCursor.moveToNext()) {
                            JSONObject productJson = new JSONObject();

                            productJson.put(_ID, productCursor.getInt(productCursor
                                    .getColumnIndex(_ID)));
                            productJson.put(PRODUCT_ID,
                                    productCursor
                                            .getInt(productCursor
                                                    .getColumnIndex(PRODUCT_ID)));
                            productJson.put(QUANTITY,
                                    productCursor.getDouble(productCursor
                                            .getColumnIndex(QUANTITY)));
                            productJson.put(RATE,
                                    productCursor.getDouble(productCursor
                                            .getColumnIndex(RATE)));
                            productJson.put(DISCOUNT,
                                    productCursor
                                            .getDouble(productCursor
                                                    .getColumnIndex(DISCOUNT)));
                            productJson.put(TAX, productCursor.getDouble(productCursor
                                    .getColumnIndex(TAX)));
                            productJson.put(TAX_AMOUNT,
                                    productCursor
                                            .getDouble(productCursor
                                                    .getColumnIndex(TAX_AMOUNT)));

                            productJson.put(AMOUNT_WITH_TAX,
                                    productCursor
                                            .getDouble(productCursor
                                                    .getColumnIndex(AMOUNT_WITH_TAX)));
                            productJson.put(AMOUNT_WITHOUT_TAX,
                                    productCursor
                                            .getDouble(productCursor
                                                    .getColumnIndex(AMOUNT_WITHOUT_TAX)));

                            productJson.put(REMARK,
                                    productCursor.isNull(productCursor
                                            .getColumnIndex(REMARK)) ? ""
                                            : productCursor.getString(productCursor
                                                    .getColumnIndex(REMARK)));

                            productJson.put(UNIT_ID,
                                    productCursor.isNull(productCursor
                                            .getColumnIndex(UNIT_ID)) ? ""
                                            : productCursor.getInt(productCursor
                                                    .getColumnIndex(UNIT_ID)));

                            productJson.put(DISPLAY_UNIT_ID,
                                    productCursor.isNull(productCursor
                                            .getColumnIndex(DISPLAY_UNIT_ID)) ? ""
                                            : productCursor.getInt(productCursor
                                                    .getColumnIndex(DISPLAY_UNIT_ID)));

                            productJson.put(DISPLAY_QUANTITY,
                                    productCursor
                                            .getDouble(productCursor
                                                    .getColumnIndex(DISPLAY_QUANTITY)));
                            productJson.put(DISPLAY_RATE,
                                    productCursor.getDouble(productCursor
                                            .getColumnIndex(DISPLAY_RATE)));
                            productJson.put(MITP,
                                    productCursor.getString(productCursor
                                            .getColumnIndex(MITP)));

                            productArray.put(productJson);
                        }
                        productCursor.close();

                    } else {
                        // With a null product cursor the quotation still gets an empty
                        // sale_quotation_product array.
                        productArray = new JSONArray();
                    }
                    // Put after either branch, so the key is present in every quotation object.
                    json.put("sale_quotation_product", productArray);

                    // The server id is passed when known. For example, id 40 matches "reference_id
                    // = 40", while a NULL id with _id 5 matches "_reference_id = 5".
                    productCursor = queryAttributeValues(SALE_QUOTATION,
                            idValue, saleQuotationId);
                    if (productCursor != null) {
                        JSONArray array = new JSONArray();
                        while (productCursor.moveToNext()) {

                            JSONObject attribute = new JSONObject();

                            attribute.put(
                                    _ID,
                                    productCursor.getInt(productCursor
                                            .getColumnIndex(_ID)));

                            attribute
                                    .put(ATTRIBUTE_ID,
                                            productCursor
                                                    .getInt(productCursor
                                                            .getColumnIndex(ATTRIBUTE_ID)));
                            // attribute_option_id and foreign_id have no NULL check. value and
                            // date_value go in through getString, so a NULL column leaves those
                            // keys out.
                            attribute
                                    .put(ATTRIBUTE_OPTION_ID,
                                            productCursor
                                                    .getInt(productCursor
                                                            .getColumnIndex(ATTRIBUTE_OPTION_ID)));
                            attribute
                                    .put(FOREIGN_ID,
                                            productCursor.getInt(productCursor
                                                    .getColumnIndex(FOREIGN_ID)));

                            attribute
                                    .put(VALUE,
                                            productCursor.getString(productCursor
                                                    .getColumnIndex(VALUE)));

                            attribute
                                    .put(DATE_VALUE,
                                            productCursor.getString(productCursor
                                                    .getColumnIndex(DATE_VALUE)));

                            String url = productCursor
                                    .getString(productCursor
                                            .getColumnIndex(_URL));
                            array.put(attribute);
                            if (!TextUtils.isEmpty(url)) {
                                // A NULL value column leaves no
                                // "value" key, and optString then records "" for this url.
                                urlValues.put(url, attribute.optString(VALUE));
                            }
                        }
                        json.put("attribute", array);
                        productCursor.close();
                    } else {
                        json.put("attribute", new JSONArray());
                    }

                    // Only the local id is passed here, even when idValue is set.
                    JSONArray activity = getModuleLogs(saleQuotationId, 0,
                            SALE_QUOTATION);
                    if (activity.length() > 0) {
                        json.put("activity", activity);
                    }

                    header.put(json);
                }
            } else {
                return new JSONArray();
            }
        } catch (JSONException e) {
            // Logged at debug level. The quotations built so far are returned.
            AppLogger.logDebug("Sale Quotation : " + e.getLocalizedMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return header;
    }

    /*
     * Builds the JSON arrays for local rows not yet synced: sales returns, edited user routes, user
     * tracks and visits. As a side effect, every attribute row with a non-empty _url is recorded in
     * urlValues as _url to value.
     */
    // ─── Sales Returns ────────────────────────────────────────────────────────

    private JSONArray buildSalesReturns() {
        // Sends every row that notSyncSalesReturnUri returns, each with its unsynced products, its
        // attributes and its edited log activities. It runs in the sales_return and default cases
        // of buildPayload.
        JSONArray salesReturnArray = new JSONArray();
        Cursor salesReturnCursor = this.context.getContentResolver().query(CALBEBEXContentProvider.notSyncSalesReturnUri, null, null, null, null);
        if (salesReturnCursor != null) {
            try {
                while (salesReturnCursor.moveToNext()) {
                    JSONObject salesReturnJson = new JSONObject();
                    // The local id is the only id used for a sales return. Products, attributes
                    // and logs are all matched by it.
                    int _sales_return_rowid = salesReturnCursor.getInt(salesReturnCursor.getColumnIndex("_id"));
                    salesReturnJson.put("_id", _sales_return_rowid);
                    // created_by, date and mitp have no NULL check. The other nullable header
                    // columns are mapped to "".
                    salesReturnJson.put("created_by", salesReturnCursor.getString(salesReturnCursor.getColumnIndex("created_by")));
                    salesReturnJson.put("brand_id", salesReturnCursor.isNull(salesReturnCursor.getColumnIndex("brand_id")) ? "" : salesReturnCursor.getString(salesReturnCursor.getColumnIndex("brand_id")));
                    salesReturnJson.put("account_id", salesReturnCursor.isNull(salesReturnCursor.getColumnIndex("account_id")) ? "" : salesReturnCursor.getString(salesReturnCursor.getColumnIndex("account_id")));
                    salesReturnJson.put("_account_id", salesReturnCursor.isNull(salesReturnCursor.getColumnIndex("_account_id")) ? "" : salesReturnCursor.getString(salesReturnCursor.getColumnIndex("_account_id")));
                    salesReturnJson.put("date", salesReturnCursor.getString(salesReturnCursor.getColumnIndex("date")));
                    salesReturnJson.put("owner", salesReturnCursor.isNull(salesReturnCursor.getColumnIndex("owner")) ? "" : salesReturnCursor.getString(salesReturnCursor.getColumnIndex("owner")));
                    salesReturnJson.put("reason", salesReturnCursor.isNull(salesReturnCursor.getColumnIndex("reason")) ? "" : salesReturnCursor.getString(salesReturnCursor.getColumnIndex("reason")));
                    salesReturnJson.put("account_mitp", salesReturnCursor.isNull(salesReturnCursor.getColumnIndex("account_mitp")) ? "" : salesReturnCursor.getString(salesReturnCursor.getColumnIndex("account_mitp")));
                    salesReturnJson.put("mitp", salesReturnCursor.getString(salesReturnCursor.getColumnIndex("mitp")));

                    // Only product lines with neither id nor utp are sent. For example, return _id
                    // 3 binds "3" to the _sales_return_id placeholder.
                    Cursor salesReturnProductCursor = this.context.getContentResolver().query(CALBEBEXContentProvider.notSyncSalesReturnProductUri, null,
                            "id IS NULL AND utp IS NULL AND _sales_return_id     = ? ", new String[]{String.valueOf(_sales_return_rowid)}, null);
                    if (salesReturnProductCursor != null) {
                        JSONArray salesReturnProductArray = new JSONArray();
                        while (salesReturnProductCursor.moveToNext()) {
                            JSONObject salesReturnProductJson = new JSONObject();
                            salesReturnProductJson.put("_id", salesReturnProductCursor.getInt(salesReturnProductCursor.getColumnIndex("_id")));
                            // product_id is read with getInt, and quantities, prices and amounts
                            // with getDouble, so NULL becomes 0 or 0.0. Only remark and the two
                            // unit ids map NULL to "".
                            salesReturnProductJson.put("product_id", salesReturnProductCursor.getInt(salesReturnProductCursor.getColumnIndex("product_id")));
                            salesReturnProductJson.put("quantity", salesReturnProductCursor.getDouble(salesReturnProductCursor.getColumnIndex("quantity")));
                            salesReturnProductJson.put("rate", salesReturnProductCursor.getDouble(salesReturnProductCursor.getColumnIndex("rate")));
                            salesReturnProductJson.put("discount", salesReturnProductCursor.getDouble(salesReturnProductCursor.getColumnIndex("discount")));
                            salesReturnProductJson.put("tax", salesReturnProductCursor.getDouble(salesReturnProductCursor.getColumnIndex("tax")));
                            salesReturnProductJson.put("tax_amount", salesReturnProductCursor.getDouble(salesReturnProductCursor.getColumnIndex("tax_amount")));
                            salesReturnProductJson.put("amount_with_tax", salesReturnProductCursor.getDouble(salesReturnProductCursor.getColumnIndex("amount_with_tax")));
                            salesReturnProductJson.put("amount_without_tax", salesReturnProductCursor.getDouble(salesReturnProductCursor.getColumnIndex("amount_without_tax")));
                            salesReturnProductJson.put("remark", salesReturnProductCursor.isNull(salesReturnProductCursor.getColumnIndex("remark")) ? "" : salesReturnProductCursor.getString(salesReturnProductCursor.getColumnIndex("remark")));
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
                        // A null product cursor still yields an empty sales_return_product array.
                        salesReturnJson.put("sales_return_product", new JSONArray());
                    }

                    // 0 is passed as the server id, so attributes match only on _reference_id.
                    Cursor attributeCursor = queryAttributeValues("sales_return", 0, _sales_return_rowid);
                    if (attributeCursor != null) {
                        JSONArray attributeArray = new JSONArray();
                        while (attributeCursor.moveToNext()) {
                            JSONObject attributeJson = new JSONObject();
                            attributeJson.put("_id",             attributeCursor.getInt(attributeCursor.getColumnIndex("_id")));
                            attributeJson.put("attribute_id",    attributeCursor.getInt(attributeCursor.getColumnIndex("attribute_id")));
                            // No NULL checks on these columns. value and date_value go in through
                            // getString, so a NULL column leaves that key out.
                            attributeJson.put("attribute_option_id", attributeCursor.getInt(attributeCursor.getColumnIndex("attribute_option_id")));
                            attributeJson.put("foreign_id",      attributeCursor.getInt(attributeCursor.getColumnIndex("foreign_id")));
                            attributeJson.put("value",           attributeCursor.getString(attributeCursor.getColumnIndex("value")));
                            attributeJson.put("date_value",      attributeCursor.getString(attributeCursor.getColumnIndex("date_value")));

                            String _uri = attributeCursor.getString(attributeCursor.getColumnIndex("_url"));
                            attributeArray.put(attributeJson);
                            if (!TextUtils.isEmpty(_uri)) {
                                // If the value column is null, put() stores no "value" key, so
                                // optString records "" for this url.
                                urlValues.put(_uri, attributeJson.optString("value"));
                            }
                        }
                        salesReturnJson.put("attribute", attributeArray);
                        attributeCursor.close();
                    } else {
                        // A null attribute cursor still yields an empty attribute array.
                        salesReturnJson.put("attribute", new JSONArray());
                    }

                    // Module activity logs (sales_return)
                    JSONArray activityLogArray = getModuleLogs(_sales_return_rowid, 0, "sales_return");
                    // "activity" is only added when a log exists.
                    if (activityLogArray.length() > 0) {
                        salesReturnJson.put("activity", activityLogArray);
                    }

                    salesReturnArray.put(salesReturnJson);
                }
            } catch (JSONException e) {
                // Logged at debug level. Returns normally afterwards with the returns built so
                // far.
                AppLogger.logDebug("Sales Return : " + e.getLocalizedMessage());
            } finally {
                // The cursor is known to be non-null inside this branch.
                salesReturnCursor.close();
            }
            return salesReturnArray;
        }
        // Reached only when the query returned a null cursor.
        return new JSONArray();
    }


    // ─── User Routes ──────────────────────────────────────────────────────────

    private JSONArray buildUserRoutes() {

        // Sends each user route flagged is_edited = 1 as a flat object, with no attributes, logs
        // or mitp. It runs only in the user_route and default cases of buildPayload, and
        // applyServerResponse clears the flag once the server assigns an id.
        JSONArray routeArray = new JSONArray();

        String selection = "is_edited = 1";
        Cursor cursor = this.context.getContentResolver().query(CALBEBEXContentProvider.userRouteUri, null, selection, null, null);

        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        JSONObject json = new JSONObject();
                        json.put("_id", cursor.getInt(cursor.getColumnIndex("_id")));
                        // A route the server has not stored yet sends "id": "".
                        json.put("id", cursor.isNull(cursor.getColumnIndex("id")) ? "" : cursor.getInt(cursor.getColumnIndex("id")));
                        json.put("date", cursor.getString(cursor.getColumnIndex("date")));
                        // user_id and status are read with getInt. date and approval_status come
                        // from getString without a NULL check, so a NULL column leaves that key
                        // out.
                        json.put("user_id", cursor.getInt(cursor.getColumnIndex("user_id")));
                        // area_id and changed_area_id are sent as strings, with NULL mapped to "".
                        json.put("area_id", (cursor.isNull(cursor.getColumnIndex("area_id"))) ? "" : cursor.getString(cursor.getColumnIndex("area_id")));
                        json.put("changed_area_id", cursor.isNull(cursor.getColumnIndex("changed_area_id")) ? "" : cursor.getString(cursor.getColumnIndex("changed_area_id")));
                        json.put("change_reason", cursor.isNull(cursor.getColumnIndex("change_reason")) ? "" : cursor.getString(cursor.getColumnIndex("change_reason")));
                        json.put("status", cursor.getInt(cursor.getColumnIndex("status")));
                        json.put("approval_status", cursor.getString(cursor.getColumnIndex("approval_status")));
                        routeArray.put(json);
                    }
                }
            } catch (JSONException e) {
                AppLogger.logError("User Route : " + e.getLocalizedMessage());
            } finally {
                if (cursor != null) cursor.close();
            }
        }

        return routeArray;
    }


    // ─── User Tracks ──────────────────────────────────────────────────────────

    private JSONArray buildUserTracks() {
        // Picks tracks by "id IS NULL", so a track is resent until applyServerResponse stores a
        // server id for it or deletes it. It runs in the visit, user_track and default cases.
        Cursor cursor = this.context.getContentResolver().query(CALBEBEXContentProvider.userTrackUri, null, "id IS NULL", null, null);

        JSONArray array = new JSONArray();

        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    JSONObject json = new JSONObject();
                    // _id is read as a string here, whereas most builders send it as an int.
                    json.put("_id", cursor.getString(cursor.getColumnIndex("_id")));
                    json.put("id", cursor.isNull(cursor.getColumnIndex("id")) ? "" : cursor.getInt(cursor.getColumnIndex("id")));
                    // Apart from id, every column goes in through getString with no NULL check, so
                    // a NULL column leaves that key out instead of sending "".
                    json.put("user_id", cursor.getString(cursor.getColumnIndex("user_id")));
                    json.put("date", cursor.getString(cursor.getColumnIndex("date")));
                    json.put("track_lat", cursor.getString(cursor.getColumnIndex("track_lat")));
                    json.put("track_long", cursor.getString(cursor.getColumnIndex("track_long")));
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
                // Logged as an error. The tracks built so far are returned.
                AppLogger.logError("UserTrack : " + e.getLocalizedMessage());
            } finally {
                cursor.close();
            }
        }

        return array;
    }


    // ─── Visit ────────────────────────────────────────────────────────────────

    private JSONArray buildVisits() {
        // Sends every row that notSyncVisitUri returns, each with its visit logs, attributes and
        // edited log activities. It runs in the visit and default cases of buildPayload.
        JSONArray visitJsonArray = new JSONArray();
        Cursor visitCursor = this.context.getContentResolver().query(CALBEBEXContentProvider.notSyncVisitUri, null, null, null, null);
        if (visitCursor != null) {
            try {
                // An empty result skips the loop, and the finally closes the cursor.
                if (visitCursor.getCount() > 0) {
                    while (visitCursor.moveToNext()) {
                        JSONObject visitJson = new JSONObject();
                        // The local id keys the visit log, attribute and log lookups. No server
                        // visit id is read or sent.
                        int visitId = visitCursor.getInt(visitCursor.getColumnIndex("_id"));
                        visitJson.put("_id",                   visitId);
                        visitJson.put("account_id",            visitCursor.isNull(visitCursor.getColumnIndex("account_id"))             ? "" : visitCursor.getInt(visitCursor.getColumnIndex("account_id")));
                        // user_id, feedback and mitp have no NULL check, so a NULL column leaves
                        // that key out. The other columns map NULL to "".
                        visitJson.put("user_id",               visitCursor.getString(visitCursor.getColumnIndex("user_id")));
                        visitJson.put("_account_id",           visitCursor.isNull(visitCursor.getColumnIndex("_account_id"))            ? "" : visitCursor.getInt(visitCursor.getColumnIndex("_account_id")));
                        visitJson.put("visit_feedback_type_id",visitCursor.isNull(visitCursor.getColumnIndex("visit_feedback_type_id"))  ? "" : visitCursor.getInt(visitCursor.getColumnIndex("visit_feedback_type_id")));
                        visitJson.put("feedback",              visitCursor.getString(visitCursor.getColumnIndex("feedback")));
                        visitJson.put("owner",                 visitCursor.isNull(visitCursor.getColumnIndex("owner"))                  ? "" : visitCursor.getInt(visitCursor.getColumnIndex("owner")));
                        visitJson.put("mitp",                  visitCursor.getString(visitCursor.getColumnIndex("mitp")));
                        visitJson.put("account_mitp",          visitCursor.isNull(visitCursor.getColumnIndex("account_mitp"))           ? "" : visitCursor.getString(visitCursor.getColumnIndex("account_mitp")));
                        // Check-in and check-out tracks are each sent three ways: server id, local
                        // id and mitp. This lets the server link a visit to tracks that are still
                        // local.
                        visitJson.put("checkin_track_mitp",    visitCursor.isNull(visitCursor.getColumnIndex("checkin_track_mitp"))     ? "" : visitCursor.getString(visitCursor.getColumnIndex("checkin_track_mitp")));
                        visitJson.put("checkout_track_mitp",   visitCursor.isNull(visitCursor.getColumnIndex("checkout_track_mitp"))    ? "" : visitCursor.getString(visitCursor.getColumnIndex("checkout_track_mitp")));
                        visitJson.put("checkin_track_id",      visitCursor.isNull(visitCursor.getColumnIndex("checkin_track_id"))       ? "" : visitCursor.getInt(visitCursor.getColumnIndex("checkin_track_id")));
                        visitJson.put("checkout_track_id",     visitCursor.isNull(visitCursor.getColumnIndex("checkout_track_id"))      ? "" : visitCursor.getInt(visitCursor.getColumnIndex("checkout_track_id")));
                        visitJson.put("_checkin_track_id",     visitCursor.isNull(visitCursor.getColumnIndex("_checkin_track_id"))      ? "" : visitCursor.getInt(visitCursor.getColumnIndex("_checkin_track_id")));
                        visitJson.put("_checkout_track_id",    visitCursor.isNull(visitCursor.getColumnIndex("_checkout_track_id"))     ? "" : visitCursor.getInt(visitCursor.getColumnIndex("_checkout_track_id")));
                        visitJson.put("duration",              visitCursor.isNull(visitCursor.getColumnIndex("duration"))               ? "" : visitCursor.getInt(visitCursor.getColumnIndex("duration")));
                        visitJson.put("cust_lat",              visitCursor.isNull(visitCursor.getColumnIndex("cust_lat"))               ? "" : visitCursor.getString(visitCursor.getColumnIndex("cust_lat")));
                        visitJson.put("cust_long",             visitCursor.isNull(visitCursor.getColumnIndex("cust_long"))              ? "" : visitCursor.getString(visitCursor.getColumnIndex("cust_long")));
                        // cust_dist_diff is the only visit column read with getDouble. The
                        // coordinates go out as strings.
                        visitJson.put("cust_dist_diff",        visitCursor.isNull(visitCursor.getColumnIndex("cust_dist_diff"))         ? "" : visitCursor.getDouble(visitCursor.getColumnIndex("cust_dist_diff")));
                        visitJson.put("lead_id",               visitCursor.isNull(visitCursor.getColumnIndex("lead_id"))                ? "" : visitCursor.getInt(visitCursor.getColumnIndex("lead_id")));
                        visitJson.put("_lead_id",              visitCursor.isNull(visitCursor.getColumnIndex("_lead_id"))               ? "" : visitCursor.getInt(visitCursor.getColumnIndex("_lead_id")));
                        visitJson.put("lead_mitp",             visitCursor.isNull(visitCursor.getColumnIndex("lead_mitp"))              ? "" : visitCursor.getString(visitCursor.getColumnIndex("lead_mitp")));

                        Uri visitLogUri = CALBEBEXContentProvider.notSyncVisitLogUri;
                        Uri.Builder visitLogUriBuilder = visitLogUri.buildUpon();
                        // Visit logs are narrowed by a _visit_id query parameter on the URI, not
                        // by a selection. For example, visit _id 11 queries the URI with
                        // "?_visit_id=11".
                        visitLogUriBuilder.appendQueryParameter("_visit_id", String.valueOf(visitId));
                        Cursor visitLogCursor = this.context.getContentResolver().query(visitLogUriBuilder.build(), null, null, null, null);
                        if (visitLogCursor != null) {
                            JSONArray logArray = new JSONArray();
                            while (visitLogCursor.moveToNext()) {
                                JSONObject logJson = new JSONObject();
                                logJson.put("_id",           visitLogCursor.getInt(visitLogCursor.getColumnIndex("_id")));
                                logJson.put("_visit_id",     visitLogCursor.getInt(visitLogCursor.getColumnIndex("_visit_id")));
                                // Nullable reference and time columns map NULL to "". module has
                                // no NULL check.
                                logJson.put("_reference_id", visitLogCursor.isNull(visitLogCursor.getColumnIndex("_reference_id")) ? "" : visitLogCursor.getInt(visitLogCursor.getColumnIndex("_reference_id")));
                                logJson.put("reference_id",  visitLogCursor.isNull(visitLogCursor.getColumnIndex("reference_id"))  ? "" : visitLogCursor.getInt(visitLogCursor.getColumnIndex("reference_id")));
                                logJson.put("log_time",      visitLogCursor.isNull(visitLogCursor.getColumnIndex("log_time"))      ? "" : visitLogCursor.getString(visitLogCursor.getColumnIndex("log_time")));
                                logJson.put("module",        visitLogCursor.getString(visitLogCursor.getColumnIndex("module")));
                                logJson.put("ref_mitp",      visitLogCursor.isNull(visitLogCursor.getColumnIndex("ref_mitp"))      ? "" : visitLogCursor.getString(visitLogCursor.getColumnIndex("ref_mitp")));
                                logArray.put(logJson);
                            }
                            // Added only when the log cursor is non-null, so a null cursor leaves
                            // the visit without a visit_log key.
                            visitJson.put("visit_log", logArray);
                            visitLogCursor.close();
                        }

                        // 0 is passed as the server id, so attributes match only by the visit's
                        // local id.
                        Cursor attributeCursor = queryAttributeValues("visit", 0, visitId);
                        if (attributeCursor != null) {
                            JSONArray attributeArray = new JSONArray();
                            while (attributeCursor.moveToNext()) {
                                JSONObject attributeJson = new JSONObject();
                                attributeJson.put("_id",             attributeCursor.getInt(attributeCursor.getColumnIndex("_id")));
                                attributeJson.put("attribute_id",    attributeCursor.getInt(attributeCursor.getColumnIndex("attribute_id")));
                                // The option and foreign ids have no NULL check, and value and
                                // date_value go in through getString, so a NULL value or
                                // date_value leaves that key out.
                                attributeJson.put("attribute_option_id", attributeCursor.getInt(attributeCursor.getColumnIndex("attribute_option_id")));
                                attributeJson.put("foreign_id",      attributeCursor.getInt(attributeCursor.getColumnIndex("foreign_id")));
                                attributeJson.put("value",           attributeCursor.getString(attributeCursor.getColumnIndex("value")));
                                attributeJson.put("date_value",      attributeCursor.getString(attributeCursor.getColumnIndex("date_value")));

                                String _uri = attributeCursor.getString(attributeCursor.getColumnIndex("_url"));
                                attributeArray.put(attributeJson);
                                if (!TextUtils.isEmpty(_uri)) {
                                    // Same rule as for sales returns. A null value column leaves
                                    // no "value" key, and optString records "" for this url.
                                    urlValues.put(_uri, attributeJson.optString("value"));
                                }
                            }
                            visitJson.put("attribute", attributeArray);
                            attributeCursor.close();
                        } else {
                            // A null attribute cursor still yields an empty attribute array.
                            visitJson.put("attribute", new JSONArray());
                        }

                        // Module activity logs (visit)
                        JSONArray activityLogArray = getModuleLogs(visitId, 0, "visit");
                        if (activityLogArray.length() > 0) {
                            visitJson.put("activity", activityLogArray);
                        }

                        visitJsonArray.put(visitJson);
                    }
                }
            } catch (JSONException e) {
                // Logged as an error. The visits built so far are returned.
                AppLogger.logError("Visit : " + e.getLocalizedMessage());
            } finally {
                // The visit cursor is known to be non-null here, so it is closed without a check.
                visitCursor.close();
            }
        }
        return visitJsonArray;
    }

    /**
     * Turns the urlValues entries into multipart bodies keyed by part name. It only sees entries
     * added by builders that ran earlier on this instance, so call it after buildPayload. Two
     * entries with the same value produce the same key, and only one survives, depending on
     * HashMap iteration order.
     */
    public HashMap<String, RequestBody> buildAttachments() {

        HashMap<String, RequestBody> attachments = new HashMap<>();

        for (Map.Entry<String, String> entry : urlValues.entrySet()) {

            // Every key in urlValues is treated as a local file path, including the
            // subfolder-prefixed keys that buildMessages adds.
            final File file = new File(entry.getKey());

            // Paths that no longer exist on disk are skipped without logging, so their values are
            // simply not uploaded.
            if (file.exists()) {
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("*/*"), file);

                // The key embeds a closing quote and a filename parameter. For the value "a.jpg"
                // it becomes attachment_url[a.jpg]"; filename="a.jpg, so once the key is placed
                // inside a quoted part name, the header carries both the name and a filename.
                attachments.put("attachment_url[" + entry.getValue() + "]\"; filename=\"" + entry.getValue(), requestFile);
            }

        }

        return attachments;

    }



    /**
     * Builds one JSON object for a sync request. Each key holds the array from one builder and
     * appears only when that array is non-empty. The switch selects builders by resource name.
     * Every case except user_track and user_route starts with accounts, account-to-user links and
     * account brands, and the top-level activity array is added after the switch for every
     * resource. For "order", a full result has the keys account, account_to_user, account_brand,
     * order and activity.
     */
    public JSONObject buildPayload(String servicesResource) {

        JSONObject jsonObject = new JSONObject();

        try {


            // Switching on a null String throws NullPointerException, and any name not listed
            // falls through to default, which runs every builder.
            switch (servicesResource) {

                case "account":
                    JSONArray accounts = getAccounts();
                    if (accounts.length() > 0) {
                        jsonObject.put("account", accounts);
                    }

                    JSONArray accountToUsers = getAccountUsers();
                    if (accountToUsers.length() > 0) {
                        jsonObject.put("account_to_user", accountToUsers);
                    }

                    JSONArray accountBrands = getAccountBrands();
                    if (accountBrands.length() > 0) {
                        jsonObject.put("account_brand", accountBrands);
                    }

                    break;

                // Sends the three account arrays before the orders in the same object, followed
                // only by loadOrders.
                case "order":
                    accounts = getAccounts();
                    if (accounts.length() > 0) {
                        jsonObject.put("account", accounts);
                    }

                    accountToUsers = getAccountUsers();
                    if (accountToUsers.length() > 0) {
                        jsonObject.put("account_to_user", accountToUsers);
                    }

                    accountBrands = getAccountBrands();
                    if (accountBrands.length() > 0) {
                        jsonObject.put("account_brand", accountBrands);
                    }


                    JSONArray orders = loadOrders();
                    if (orders.length() > 0) {
                        jsonObject.put("order", orders);
                    }
                    break;

                // Also sends leads and lead-user links, since quotations carry lead ids as well as
                // account ids.
                case "sale_quotation":
                    accounts = getAccounts();
                    if (accounts.length() > 0) {
                        jsonObject.put("account", accounts);
                    }

                    accountToUsers = getAccountUsers();
                    if (accountToUsers.length() > 0) {
                        jsonObject.put("account_to_user", accountToUsers);
                    }

                    accountBrands = getAccountBrands();
                    if (accountBrands.length() > 0) {
                        jsonObject.put("account_brand", accountBrands);
                    }

                    JSONArray leads = buildLeads();
                    if (leads.length() > 0) {
                        jsonObject.put("lead", leads);
                    }

                    JSONArray leadToUsers = buildLeadUsers();
                    if (leadToUsers.length() > 0) {
                        jsonObject.put("lead_to_user", leadToUsers);
                    }

                    JSONArray quotations = loadSaleQuotations();
                    if (quotations.length() > 0) {
                        jsonObject.put("sale_quotation", quotations);
                    }
                    break;

                case "sales_return":
                    accounts = getAccounts();
                    if (accounts.length() > 0) {
                        jsonObject.put("account", accounts);
                    }

                    accountToUsers = getAccountUsers();
                    if (accountToUsers.length() > 0) {
                        jsonObject.put("account_to_user", accountToUsers);
                    }

                    accountBrands = getAccountBrands();
                    if (accountBrands.length() > 0) {
                        jsonObject.put("account_brand", accountBrands);
                    }


                    JSONArray salesReturns = buildSalesReturns();
                    if (salesReturns.length() > 0) {
                        jsonObject.put("sales_return", salesReturns);
                    }
                    break;

                // Invoices are sent together with pending orders. Invoice products repeat the
                // order_id and order_mitp of their invoice.
                case "invoice":
                    accounts = getAccounts();
                    if (accounts.length() > 0) {
                        jsonObject.put("account", accounts);
                    }

                    accountToUsers = getAccountUsers();
                    if (accountToUsers.length() > 0) {
                        jsonObject.put("account_to_user", accountToUsers);
                    }

                    accountBrands = getAccountBrands();
                    if (accountBrands.length() > 0) {
                        jsonObject.put("account_brand", accountBrands);
                    }



                    orders = loadOrders();
                    if (orders.length() > 0) {
                        jsonObject.put("order", orders);
                    }

                    JSONArray invoices = buildInvoices();
                    if (invoices.length() > 0) {
                        jsonObject.put("invoice", invoices);
                    }
                    break;

                // User tracks are sent before visits. Visits refer to tracks through their
                // check-in and check-out ids and mitp.
                case "visit":
                    accounts = getAccounts();
                    if (accounts.length() > 0) {
                        jsonObject.put("account", accounts);
                    }

                    accountToUsers = getAccountUsers();
                    if (accountToUsers.length() > 0) {
                        jsonObject.put("account_to_user", accountToUsers);
                    }

                    accountBrands = getAccountBrands();
                    if (accountBrands.length() > 0) {
                        jsonObject.put("account_brand", accountBrands);
                    }


                    JSONArray userTracks = buildUserTracks();
                    if (userTracks.length() > 0) {
                        jsonObject.put("user_track", userTracks);
                    }

                    JSONArray visits = buildVisits();
                    if (visits.length() > 0) {
                        jsonObject.put("visit", visits);
                    }
                    break;

                case "payment_collection":
                    accounts = getAccounts();
                    if (accounts.length() > 0) {
                        jsonObject.put("account", accounts);
                    }

                    accountToUsers = getAccountUsers();
                    if (accountToUsers.length() > 0) {
                        jsonObject.put("account_to_user", accountToUsers);
                    }

                    accountBrands = getAccountBrands();
                    if (accountBrands.length() > 0) {
                        jsonObject.put("account_brand", accountBrands);
                    }


                    JSONArray collections = loadPaymentCollections();
                    if (collections.length() > 0) {
                        jsonObject.put("payment_collection", collections);
                    }
                    break;

                // Sends only tracks. No account arrays are built, so no attribute urls are added
                // to urlValues in this case.
                case "user_track":

                    userTracks = buildUserTracks();
                    if (userTracks.length() > 0) {
                        jsonObject.put("user_track", userTracks);
                    }
                    break;

                case "lead":

                    accounts = getAccounts();
                    if (accounts.length() > 0) {
                        jsonObject.put("account", accounts);
                    }

                    accountToUsers = getAccountUsers();
                    if (accountToUsers.length() > 0) {
                        jsonObject.put("account_to_user", accountToUsers);
                    }

                    accountBrands = getAccountBrands();
                    if (accountBrands.length() > 0) {
                        jsonObject.put("account_brand", accountBrands);
                    }


                    leads = buildLeads();
                    if (leads.length() > 0) {
                        jsonObject.put("lead", leads);
                    }

                    leadToUsers = buildLeadUsers();
                    if (leadToUsers.length() > 0) {
                        jsonObject.put("lead_to_user", leadToUsers);
                    }
                    break;

                // Adds leads, lead links, deals and deal links on top of the account arrays.
                case "deal":

                    accounts = getAccounts();
                    if (accounts.length() > 0) {
                        jsonObject.put("account", accounts);
                    }

                    accountToUsers = getAccountUsers();
                    if (accountToUsers.length() > 0) {
                        jsonObject.put("account_to_user", accountToUsers);
                    }

                    accountBrands = getAccountBrands();
                    if (accountBrands.length() > 0) {
                        jsonObject.put("account_brand", accountBrands);
                    }


                    leads = buildLeads();
                    if (leads.length() > 0) {
                        jsonObject.put("lead", leads);
                    }

                    leadToUsers = buildLeadUsers();
                    if (leadToUsers.length() > 0) {
                        jsonObject.put("lead_to_user", leadToUsers);
                    }

                    JSONArray deals = getEditedDeals();
                    if (deals.length() > 0) {
                        jsonObject.put("deal", deals);
                    }

                    JSONArray dealToUsers = collectDealToUsers();
                    if (dealToUsers.length() > 0) {
                        jsonObject.put("deal_to_user", dealToUsers);
                    }

                    break;

                // Sends only edited user routes, plus the shared activity array added after the
                // switch.
                case "user_route":

                    JSONArray userRoutes = buildUserRoutes();
                    if (userRoutes.length() > 0) {
                        jsonObject.put("user_route", userRoutes);
                    }

                    break;

                // Apart from attribute values on accounts, buildMessages is the only builder here
                // that adds urlValues entries, which it does for message attachments.
                case "message":

                    accounts = getAccounts();
                    if (accounts.length() > 0) {
                        jsonObject.put("account", accounts);
                    }

                    accountToUsers = getAccountUsers();
                    if (accountToUsers.length() > 0) {
                        jsonObject.put("account_to_user", accountToUsers);
                    }

                    accountBrands = getAccountBrands();
                    if (accountBrands.length() > 0) {
                        jsonObject.put("account_brand", accountBrands);
                    }


                    JSONArray messages = buildMessages();
                    if (messages.length() > 0) {
                        jsonObject.put("message", messages);
                    }

                    break;

                // Complaints add both attachment paths and attribute paths to urlValues.
                case "complaint":

                    accounts = getAccounts();
                    if (accounts.length() > 0) {
                        jsonObject.put("account", accounts);
                    }

                    accountToUsers = getAccountUsers();
                    if (accountToUsers.length() > 0) {
                        jsonObject.put("account_to_user", accountToUsers);
                    }

                    accountBrands = getAccountBrands();
                    if (accountBrands.length() > 0) {
                        jsonObject.put("account_brand", accountBrands);
                    }


                    JSONArray complaints = collectComplaints();
                    if (complaints.length() > 0) {
                        jsonObject.put("complaint", complaints);
                    }

                    break;

                // Estimates are sent with accounts and leads, since an estimate can point at
                // either.
                case "estimate":

                    accounts = getAccounts();
                    if (accounts.length() > 0) {
                        jsonObject.put("account", accounts);
                    }

                    accountToUsers = getAccountUsers();
                    if (accountToUsers.length() > 0) {
                        jsonObject.put("account_to_user", accountToUsers);
                    }

                    accountBrands = getAccountBrands();
                    if (accountBrands.length() > 0) {
                        jsonObject.put("account_brand", accountBrands);
                    }

                    leads = buildLeads();
                    if (leads.length() > 0) {
                        jsonObject.put("lead", leads);
                    }

                    leadToUsers = buildLeadUsers();
                    if (leadToUsers.length() > 0) {
                        jsonObject.put("lead_to_user", leadToUsers);
                    }

                    JSONArray estimates = collectEstimates();
                    if (estimates.length() > 0) {
                        jsonObject.put("estimate", estimates);
                    }

                    break;

                // Runs every builder in a fixed order, so getAccounts and the other account
                // builders run once even though several modules depend on them. Each builder
                // catches its own JSONException, so one failing module does not stop the others.
                default:

                    accounts = getAccounts();
                    if (accounts.length() > 0) {
                        jsonObject.put("account", accounts);
                    }

                    accountToUsers = getAccountUsers();
                    if (accountToUsers.length() > 0) {
                        jsonObject.put("account_to_user", accountToUsers);
                    }

                    accountBrands = getAccountBrands();
                    if (accountBrands.length() > 0) {
                        jsonObject.put("account_brand", accountBrands);
                    }


                    orders = loadOrders();
                    if (orders.length() > 0) {
                        jsonObject.put("order", orders);
                    }

                    invoices = buildInvoices();
                    if (invoices.length() > 0) {
                        jsonObject.put("invoice", invoices);
                    }

                    salesReturns = buildSalesReturns();
                    if (salesReturns.length() > 0) {
                        jsonObject.put("sales_return", salesReturns);
                    }

                    collections = loadPaymentCollections();
                    if (collections.length() > 0) {
                        jsonObject.put("payment_collection", collections);
                    }

                    quotations = loadSaleQuotations();
                    if (quotations.length() > 0) {
                        jsonObject.put("sale_quotation", quotations);
                    }

                    userTracks = buildUserTracks();
                    if (userTracks.length() > 0) {
                        jsonObject.put("user_track", userTracks);
                    }

                    leads = buildLeads();
                    if (leads.length() > 0) {
                        jsonObject.put("lead", leads);
                    }

                    leadToUsers = buildLeadUsers();
                    if (leadToUsers.length() > 0) {
                        jsonObject.put("lead_to_user", leadToUsers);
                    }

                    deals = getEditedDeals();
                    if (deals.length() > 0) {
                        jsonObject.put("deal", deals);
                    }

                    dealToUsers = collectDealToUsers();
                    if (dealToUsers.length() > 0) {
                        jsonObject.put("deal_to_user", dealToUsers);
                    }

                    userRoutes = buildUserRoutes();
                    if (userRoutes.length() > 0) {
                        jsonObject.put("user_route", userRoutes);
                    }

                    messages = buildMessages();
                    if (messages.length() > 0) {
                        jsonObject.put("message", messages);
                    }

                    complaints = collectComplaints();
                    if (complaints.length() > 0) {
                        jsonObject.put("complaint", complaints);
                    }

                    visits = buildVisits();
                    if (visits.length() > 0) {
                        jsonObject.put("visit", visits);
                    }

                    estimates = collectEstimates();
                    if (estimates.length() > 0) {
                        jsonObject.put("estimate", estimates);
                    }
            }

            // Top-level edited activities that are not logs. They are added whatever resource was
            // asked for.
            JSONArray activities = getEditedActivities();
            if (activities.length() > 0) {
                jsonObject.put("activity", activities);
            }


        } catch (JSONException exp) {
            // Each builder catches its own JSONException, so this catch only sees failures of the
            // puts in this method. It keeps the keys added before the failure.
            AppLogger.logError("Sending New Data : " + exp.getLocalizedMessage());
        }
        return jsonObject;
    }

    /**
     * Writes server ids back into local activity rows and sets is_edited to 0. Both
     * getEditedActivities and getModuleLogs select is_edited = 1, so an updated activity is not
     * sent again. A null or empty list does nothing.
     */
    private void updateActivities(ArrayList<Activity> activities) {

        if (activities != null && activities.size() > 0) {


            for (Activity activity : activities) {

                ContentValues values = new ContentValues();
                // detail is taken from the server copy and overwrites the local detail. The
                // top-level activity section of applyServerResponse does not write it.
                values.put("id", activity.getId());
                values.put("reference_id", activity.getReferenceId());
                values.put("module_id", activity.getModuleId());
                values.put("detail", activity.getDetail());
                values.put("utp", activity.getUtp());
                values.put("is_edited", 0);

                // Each row is matched by its local id, joined into the where text. For example,
                // mId 27 gives "_id = 27".
                context.getContentResolver().update(CALBEBEXContentProvider.activityUri, values,
                        "_id = " + activity.getmId(), null);

            }

        }

    }

    /**
     * Writes the server id, reference id and utp into each local attribute_value row, matched by
     * local _id. queryAttributeValues only returns rows whose id and utp are NULL, so a row
     * updated here is not sent again.
     */
    private void updateAttributeValues(ArrayList<AttributeValue> attributeValues) {

        for (int i = 0; i < attributeValues.size(); i++) {

            AttributeValue attributeValue = attributeValues.get(i);

            ContentValues values = new ContentValues();
            values.put("id", attributeValue.getId());
            values.put("reference_id", attributeValue.getReferenceId());

            // An empty or null value from the server leaves the local value unchanged, and
            // date_value follows the same rule. Only non-empty server values replace local ones.
            if (!TextUtils.isEmpty(attributeValue.getValue()))
                values.put("value", attributeValue.getValue());

            if (!TextUtils.isEmpty(attributeValue.getDateValue()))
                values.put("date_value", attributeValue.getDateValue());

            values.put("utp", attributeValue.getUtp());

            // The local id is bound as an argument rather than joined into the text.
            context.getContentResolver().update(CALBEBEXContentProvider.attributeValueUri, values,
                    "_id=?", new String[]{String.valueOf(attributeValue.getMid())});

        }


    }

    /*
     * Applies the server's insert response to the local database and refreshes content observers.
     */
    // ======================= RESPONSE =======================
    public void applyServerResponse(InsertedServerResponse response) {

        // Each section reads one list from data and skips it when the list is null or empty. The
        // sections are independent, and each runs its updates on its own: there is no transaction
        // around them.
        InsertedServerResponse.Data data = response.getData();
        //ACCOUNTS
        ArrayList<Account> accountArrayList = data.getAccounts();
        if (accountArrayList != null && accountArrayList.size() > 0) {
            for (Account account : accountArrayList) {
                ContentValues cv = new ContentValues();
                // Writes the server id, name, code and utp, and clears is_edited, so getAccounts
                // stops sending this account.
                cv.put("id", account.getId());
                cv.put("name", account.getName());
                cv.put("utp", account.getUtp());
                cv.put("is_edited", 0);
                cv.put("code", account.getCode());
                context.getContentResolver().update(CALBEBEXContentProvider.accountUri, cv,"_id="+account.getMid(),null);
                AppLogger.logDebug("Account Updated..."+account.getMid());

                //SETTING ATTRIBUTE VALUES
                updateAttributeValues(account.getAttribute());
                AppLogger.logDebug("Account Attribute Updated...");
                updateActivities(account.getActivity());
            }
           // Called once after all accounts are updated, not once per account.
           context.getContentResolver().notifyChange(CALBEBEXContentProvider.accountUri,null);
        }

        // ACCOUNT TO USER
        ArrayList<AccountToUser> accountToUserArrayList = data.getAccountToUser();
        if (accountToUserArrayList != null && accountToUserArrayList.size() > 0) {
            // Writing the id ends the "id IS NULL" selection in getAccountUsers for this link, so
            // it is not sent again. No edit flag is involved.
            for (AccountToUser attu : accountToUserArrayList) {

                ContentValues cv = new ContentValues();
                cv.put("id", attu.getId());
                cv.put("utp", attu.getUtp());
                cv.put("account_id", attu.getAccountId());
                context.getContentResolver().update(CALBEBEXContentProvider.accountToUserUri, cv,"_id="+attu.getmId(),null);
            }
            AppLogger.logDebug("Account To User Updated...");
        }

        // ACCOUNT BRAND
        ArrayList<AccountBrand> accountBrandArrayList = data.getAccountBrand();
        if (accountBrandArrayList != null && accountBrandArrayList.size() > 0) {
            // Clears is_edited after storing the server ids, so getAccountBrands no longer picks
            // this link.
            for (AccountBrand attu : accountBrandArrayList) {

                ContentValues cv = new ContentValues();
                cv.put("id", attu.getId());
                cv.put("utp", attu.getUtp());
                cv.put("account_id", attu.getAccountId());
                cv.put("order_to_id", attu.getOrderToId());
                cv.put("is_edited", 0);
                context.getContentResolver().update(CALBEBEXContentProvider.accountBrandUri, cv,"_id="+attu.getmId(),null);
            }
            AppLogger.logDebug("Account To User Updated...");
        }

        //LEAD TO USER
        ArrayList<LeadToUser> leadToUserArrayList = data.getLeadToUser();
        if (leadToUserArrayList != null && leadToUserArrayList.size() > 0) {
            // Stores the server ids and clears is_edited, so buildLeadUsers stops sending the
            // link.
            for (LeadToUser ltu : leadToUserArrayList) {

                ContentValues cv = new ContentValues();
                cv.put("id", ltu.getId());
                cv.put("utp", ltu.getUtp());
                cv.put("lead_id", ltu.getLeadId());
                cv.put("is_edited", 0);
                context.getContentResolver().update(CALBEBEXContentProvider.leadToUserUri, cv,"_id="+ltu.getmId(),null);
            }
            AppLogger.logDebug("Lead To User Updated...");
        }

        //VISIT
        ArrayList<Visit> visitArrayList = data.getVisits();
        if (visitArrayList != null && visitArrayList.size() > 0) {
            // Updates the visit by its local id with the server's ids, including the ids of its
            // check-in and check-out tracks. Its logs, attributes and activities follow.
            for (Visit visit : visitArrayList) {

                ContentValues cv = new ContentValues();
                cv.put("account_id", visit.getAccountId());
                cv.put("lead_id", visit.getLeadId());
                cv.put("id", visit.getId());
                cv.put("utp", visit.getUtp());
                cv.put("checkout_track_id", visit.getCheckoutTrackId());
                cv.put("checkin_track_id", visit.getCheckinTrackId());

                context.getContentResolver().update(CALBEBEXContentProvider.visitUri,cv,"_id="+visit.getMid(),null);
                AppLogger.logError("Visit Updated...");

                ArrayList<VisitLog> visitLogArrayList = visit.getVisitLog();
                // Each visit log is matched by its local id and given the parent visit's server id
                // as visit_id.
                for(int i=0;i<visitLogArrayList.size();i++){
                    VisitLog visitLog = visitLogArrayList.get(i);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("id",visitLog.getId());
                    contentValues.put("visit_id",visit.getId());
                    contentValues.put("reference_id",visitLog.getReferenceId());
                    contentValues.put("utp",visitLog.getUtp());
                    context.getContentResolver().update(CALBEBEXContentProvider.visitLogUri,contentValues,"_id=?",new String[]{String.valueOf(visitLog.getMid())});
                }
                AppLogger.logDebug("Visit Log Updated...");

                //SETTING ATTRIBUTE VALUES
                updateAttributeValues(visit.getAttribute());
                AppLogger.logDebug("Visit Attribute Updated...");
                updateActivities(visit.getActivityArrayList());
            }
            context.getContentResolver().notifyChange(CALBEBEXContentProvider.visitUri,null);
        }

        //ORDER
        ArrayList<Order> orderArrayList = data.getOrders();
        if (orderArrayList != null && orderArrayList.size() > 0){
            // The order is updated through orderTabUri, not the notSync URI that loadOrders reads,
            // and observers of orderTabUri are notified after the loop.
            for(Order order: orderArrayList){
                ContentValues values = new ContentValues();
                values.put("id", order.getId());
                values.put("account_id", order.getAccountId());
                values.put("serial_no", order.getSerialNo());
                values.put("tnc", order.getTnc());
                values.put("utp", order.getUtp());
                AppLogger.logDebug("Order Updating..."+order.getMid());
                context.getContentResolver().update(CALBEBEXContentProvider.orderTabUri,values,"_id="+order.getMid(),null);

                ArrayList<OrderProduct> productArrayList = order.getOrderProduct();
                // Each product line gets its server id, order id and utp, which keeps it out of
                // the "id IS NULL AND utp IS NULL" product selection next time.
                for(int i=0;i<productArrayList.size();i++){
                    OrderProduct orderProduct = productArrayList.get(i);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("id",orderProduct.getId());
                    contentValues.put("order_id",orderProduct.getOrderId());
                    contentValues.put("utp",orderProduct.getUtp());
                    context.getContentResolver().update(CALBEBEXContentProvider.orderProductUri,contentValues,"_id=?",new String[]{String.valueOf(orderProduct.getMid())});
                }
                AppLogger.logDebug("Order Product Updated...");
                //SETTING ATTRIBUTE VALUES
                updateAttributeValues(order.getAttribute());
                AppLogger.logDebug("Order Attribute Updated...");
                updateActivities(order.getActivity());

            }
            context.getContentResolver().notifyChange(CALBEBEXContentProvider.orderTabUri,null);

        }
        //invoice
        ArrayList<Invoice> invoiceArrayList = data.getInvoice();
        // Logs the whole list, or "null" when the reply carried no invoices.
        AppLogger.logDebug("invoiceArrayList"+invoiceArrayList);

        if(invoiceArrayList != null && invoiceArrayList.size() > 0){
            for(Invoice invoice:invoiceArrayList){
                ContentValues values = new ContentValues();
                values.put("id", invoice.getId());
                values.put("account_id", invoice.getAccountId());
                values.put("serial_no", invoice.getSerialNo());
                // order_id is passed through Integer.valueOf before it is stored.
                values.put("order_id",Integer.valueOf(invoice.getOrderId()));
                values.put("tnc", invoice.getTnc());
                values.put("utp", invoice.getUtp());
                AppLogger.logDebug("Invoice Updating..."+invoice.getmId());
                context.getContentResolver().update(CALBEBEXContentProvider.invoiceUri,values,"_id="+invoice.getmId(),null);

                ArrayList<InvoiceProduct> productArrayList = invoice.getInvoiceProduct();
                // Product lines get their server id, the order and invoice ids, and utp. They are
                // matched by local id.
                for(int i=0;i<productArrayList.size();i++){
                    InvoiceProduct invoiceProduct = productArrayList.get(i);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("id",invoiceProduct.getId());
                    contentValues.put("order_id",invoiceProduct.getOrderId());
                    contentValues.put("utp",invoiceProduct.getUtp());
                    contentValues.put("invoice_id",invoiceProduct.getInvoiceId());
                    context.getContentResolver().update(CALBEBEXContentProvider.invoiceProductUri,contentValues,"_id=?",new String[]{String.valueOf(invoiceProduct.getMid())});
                }
                AppLogger.logDebug("Invoice Product Updated...");
                //SETTING ATTRIBUTE VALUES
                updateAttributeValues(invoice.getAttribute());
                AppLogger.logDebug("Invoice Attribute Updated...");
                updateActivities(invoice.getActivity());

            }
            context.getContentResolver().notifyChange(CALBEBEXContentProvider.invoiceUri,null);

        }
        // SALE QUOTATION
        ArrayList<SaleQuotation> saleQuotationArrayList = data.getSaleQuotations();
        if(saleQuotationArrayList != null && saleQuotationArrayList.size() > 0){
            // Stores the server's numbering and hierarchy fields and clears is_edit, so
            // loadSaleQuotations no longer selects the row.
            for(SaleQuotation sq: saleQuotationArrayList){
                ContentValues cv = new ContentValues();
                cv.put("id", sq.getId());
                cv.put("account_id", sq.getAccountId());
                cv.put("lead_id", sq.getLeadId());
                cv.put("serial_no", sq.getSerialNo());
                cv.put("tnc", sq.getTnc());
                cv.put("parent", sq.getParent());
                cv.put("path", sq.getPath());
                cv.put("level", sq.getLevel());
                cv.put("utp", sq.getUtp());
                cv.put("is_edit", 0);
                AppLogger.logDebug("Sale Quotation Updating..."+sq.getMid());
                context.getContentResolver().update(CALBEBEXContentProvider.saleQuotationUri,cv,"_id="+sq.getMid(),null);

                ArrayList<SaleQuotationProduct> productArrayList = sq.getSaleQuotationProduct();
                // Each product line gets its server id and quotation id.
                for(int j=0;j<productArrayList.size();j++){
                    SaleQuotationProduct saleQuotationProduct = productArrayList.get(j);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("id",saleQuotationProduct.getId());
                    contentValues.put("quotation_id",saleQuotationProduct.getQuotationId());
                    contentValues.put("utp",saleQuotationProduct.getUtp());
                    context.getContentResolver().update(CALBEBEXContentProvider.saleQuotationProductUri,contentValues,"_id=?",new String[]{String.valueOf(saleQuotationProduct.getMid())});
                }
                AppLogger.logDebug("Sale Quotation Product Updated...");
                //SETTING ATTRIBUTE VALUES
                updateAttributeValues(sq.getAttribute());
                AppLogger.logDebug("Sale Quotation Attribute Updated...");
                updateActivities(sq.getActivity());
            }
            // Runs once after all quotations are updated, not once per quotation, and asks for the
            // single resource "activity".
            DataSyncManager.fetchNewData(context,
                    new String[]{"activity"});

            context.getContentResolver().notifyChange(CALBEBEXContentProvider.saleQuotationUri,null);

        }

        //SALES RETURN
        ArrayList<SalesReturn> sr = data.getSalesReturn();
        if( sr != null && sr.size() >0 ){

            // Sales returns store server ids and numbering. No edit flag is cleared in this
            // section.
            for(SalesReturn salesReturn: sr){
                ContentValues cv = new ContentValues();
                cv.put("id", salesReturn.getId());
                cv.put("account_id", salesReturn.getAccountId());
                cv.put("serial_no", salesReturn.getSerialNo());
                cv.put("tnc", salesReturn.getTnc());
                cv.put("utp", salesReturn.getUtp());
                AppLogger.logDebug("Sales Return Updating..."+salesReturn.getMid());

                context.getContentResolver().update(CALBEBEXContentProvider.salesReturnUri,cv,"_id="+salesReturn.getMid(),null);

                ArrayList<SalesReturnProduct> productArrayList = salesReturn.getSalesReturnProduct();

                // Each product line gets its server id, sales return id and utp, and is matched by
                // local id.
                for(int j=0;j<productArrayList.size();j++){
                    SalesReturnProduct products  = productArrayList.get(j);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("id",products.getId());
                    contentValues.put("sales_return_id",products.getSalesReturnId());
                    contentValues.put("utp",products.getUtp());
                    context.getContentResolver().update(CALBEBEXContentProvider.salesReturnProductUri,contentValues,"_id=?",new String[]{String.valueOf(products.getMid())});
                }
                AppLogger.logDebug("Sales Return Product Updated...");

                //SETTING ATTRIBUTE VALUES
                updateAttributeValues(salesReturn.getAttribute());
                AppLogger.logDebug("Sales Return Attribute Updated...");
                updateActivities(salesReturn.getActivity());
            }
            context.getContentResolver().notifyChange(CALBEBEXContentProvider.salesReturnUri,null);

        }

        // Payment Collection
        ArrayList<PaymentCollection> paymentCollectionArrayList = data.getPaymentCollections();
        if (paymentCollectionArrayList != null && paymentCollectionArrayList.size() > 0) {
            // Payment collections are updated with server ids and numbering, then their attributes
            // and activities.
            for (PaymentCollection pc: paymentCollectionArrayList) {
                ContentValues values = new ContentValues();
                values.put("id", pc.getId());
                values.put("account_id", pc.getAccountId());
                values.put("serial_no", pc.getSerialNo());
                values.put("tnc", pc.getTnc());
                values.put("utp", pc.getUtp());

                context.getContentResolver().update(CALBEBEXContentProvider.paymentCollectionUri, values, "_id = " + pc.getmId(), null);
                AppLogger.logDebug("Payment Collection Updated...");
                //SETTING ATTRIBUTE VALUES
                updateAttributeValues(pc.getAttribute());
                AppLogger.logDebug("Payment Attribute Updated...");
                updateActivities(pc.getActivity());
            }
            context.getContentResolver().notifyChange(CALBEBEXContentProvider.paymentCollectionUri, null);
        }

        // Complaint
        ArrayList<Complaint> complaint = data.getComplaint();
        if (complaint != null && complaint.size() > 0) {
            // The complaint id is passed through Integer.valueOf before it is stored. The update
            // writes id and utp, which keeps the complaint out of the next collectComplaints
            // selection.
            for (Complaint complaint1 : complaint) {
                ContentValues values = new ContentValues();
                values.put("id", Integer.valueOf(complaint1.getId()));
                values.put("account_id", complaint1.getAccountId());
                values.put("serial_no", complaint1.getSerialNo());
                values.put("utp", complaint1.getUtp());

                context.getContentResolver().update(CALBEBEXContentProvider.complaintUri, values, "_id = " + complaint1.getMid(), null);
                AppLogger.logDebug("Complaint Updated...");

                //COMPLAINT_ATTACHMENT
                List<ComplaintAttachment> complaintAttachmentList= complaint1.getComplaintAttachment();
                if (complaintAttachmentList != null && complaintAttachmentList.size() > 0) {
                    for (ComplaintAttachment a : complaintAttachmentList) {

                        ContentValues cc = new ContentValues();
                        cc.put("id", Integer.valueOf(a.getId()));
                        cc.put("complaint_id", Integer.valueOf(a.getComplaintId()));
                        // url holds the server's attachment address. It is stored in the url
                        // column, separate from the local _url path that collectComplaints reads.
                        cc.put("url", a.getUrl());
                        cc.put("utp", a.getUtp());
                        context.getContentResolver().update(CALBEBEXContentProvider.complaintAttachmentUri,cc,"_id=?",new String[]{String.valueOf(a.getmId())});
                    }
                    AppLogger.logDebug("Complaint attachment Updated...");
                }
                //SETTING ATTRIBUTE VALUES
                updateAttributeValues(complaint1.getAttribute());
                AppLogger.logDebug("Complaint Attribute Updated...");
                updateActivities(complaint1.getActivity());
            }
            context.getContentResolver().notifyChange(CALBEBEXContentProvider.complaintUri, null);
        }

        // Deal
        ArrayList<Deal> deal = data.getDeal();
        if (deal != null && deal.size() > 0) {
            // Clears is_edit, so getEditedDeals stops sending the deal.
            for (Deal d: deal) {
                ContentValues values = new ContentValues();
                values.put("id", d.getId());
                values.put("account_id", d.getAccountId());
                values.put("lead_id", d.getLeadId());

                values.put("is_edit", 0);
                values.put("utp", d.getUtp());
                context.getContentResolver().update(CALBEBEXContentProvider.dealUri, values, "_id = " + d.getmId(), null);

                //DEAL_PRODUCT
                List<DealProduct> dealProductList = d.getDealProduct();
                if (dealProductList != null && dealProductList.size() > 0) {
                    // Each product gets its server id and deal id, matched by local id.
                    for (DealProduct a : dealProductList) {

                        ContentValues cv = new ContentValues();
                        cv.put("id", a.getId());
                        cv.put("deal_id", a.getDealId());
                        cv.put("utp", a.getUtp());
                        context.getContentResolver().update(CALBEBEXContentProvider.dealProductUri,cv,"_id=?",new String[]{String.valueOf(a.getmId())});
                    }
                    AppLogger.logDebug("Deal Product Updated...");
                }
                //SETTING ATTRIBUTE VALUES
                updateAttributeValues(d.getAttribute());
                AppLogger.logDebug("Deal Attribute Updated...");
                updateActivities(d.getActivity());
                AppLogger.logDebug("Deal Updated...");
            }
            context.getContentResolver().notifyChange(CALBEBEXContentProvider.dealUri, null);
        }

        // Deal To User
        ArrayList<DealToUser> dealToUsers = data.getDealToUser();
        if (dealToUsers != null && dealToUsers.size() > 0) {
            // Clears is_edited, so collectDealToUsers stops sending the link.
            for (DealToUser dtu: dealToUsers) {

                ContentValues values = new ContentValues();
                values.put("id", dtu.getId());
                values.put("deal_id", dtu.getDealId());
                values.put("utp", dtu.getUtp());
                values.put("is_edited", 0);

                context.getContentResolver().update(CALBEBEXContentProvider.dealToUserUri, values, "_id=" + dtu.getmId(), null);
            }
            AppLogger.logDebug("Deal To User Updated...");
        }


        // User Track
        ArrayList<UserTrack> userTrack = data.getUserTracks();
        if (userTrack != null && userTrack.size() > 0) {

            // Local ids of this batch, later joined with commas. For mids 4, 7 and 9, the delete
            // below uses "id IS NULL AND _id IN (4,7,9)".
            ArrayList<Object> userTrackId = new ArrayList<>();

            for (UserTrack t: userTrack) {
                userTrackId.add(t.getMid());

                ContentValues values = new ContentValues();
                // An id of null from the server leaves the row's id NULL, which makes that row
                // match the delete that follows.
                values.put("id", t.getId());
                values.put("utp", t.getUtp());

                context.getContentResolver().update(CALBEBEXContentProvider.userTrackUri, values,
                        "_id=" + t.getMid(), null);
            }

            // Drop local tracks of this batch that the server did not assign an id to
            context.getContentResolver().delete(CALBEBEXContentProvider.userTrackUri,
                    "id IS NULL AND _id IN (" + TextUtils.join(",", userTrackId) + ")",
                    null);

            // Observers are notified after both the updates and the delete.
            context.getContentResolver().notifyChange(CALBEBEXContentProvider.userTrackUri, null);
            AppLogger.logError("User Track Updated...");
        }

        // Message
        ArrayList<Message> messages = data.getMessage();
        if (messages != null && messages.size() > 0) {
            // Stores the server id, receiver id, attachment address and utp for each message,
            // matched by local id.
            for (Message m: messages) {
                ContentValues values = new ContentValues();
                values.put("id", m.getId());
                values.put("receiver_id", m.getReceiverId());
                values.put("attachment_url", m.getAttachmenturl());
                values.put("utp", m.getUtp());

                context.getContentResolver().update(CALBEBEXContentProvider.messageUri, values, "_id = " + m.getMid(), null);
            }
            AppLogger.logDebug("Message Updated");
        }

        // Activity
        ArrayList<Activity> activity = data.getActivity();
        if (activity != null && activity.size() > 0) {
            // Handles the top-level activity list, as getEditedActivities sent it. Like
            // updateActivities it clears is_edited, but it does not write detail.
            for (Activity a: activity) {
                ContentValues values = new ContentValues();
                values.put("id", a.getId());
                values.put("reference_id", a.getReferenceId());
                values.put("module_id", a.getModuleId());
                values.put("utp", a.getUtp());
                values.put("is_edited", 0);

                context.getContentResolver().update(CALBEBEXContentProvider.activityUri, values, "_id = " + a.getmId(), null);
            }
            AppLogger.logDebug("Activity Updated");
        }

        // Lead
        ArrayList<Lead> lead = data.getLead();
        if (lead != null && lead.size() > 0) {
            // Stores the server id and clears is_edited, then writes the lead's nested attributes
            // and activities.
            for (Lead l: lead) {
                ContentValues values = new ContentValues();
                values.put("id", l.getId());
                values.put("is_edited", 0);
                values.put("utp", l.getUtp());

                context.getContentResolver().update(CALBEBEXContentProvider.leadUri, values, "_id = " + l.getmId(), null);
                //SETTING ATTRIBUTE VALUES
                updateAttributeValues(l.getAttribute());
                AppLogger.logDebug("Lead Attribute Updated...");
                updateActivities(l.getActivity());
            }
            AppLogger.logDebug("Lead Updated");
        }

        // User Route
        ArrayList<UserRoute> userRoute = data.getUserRoute();
        if (userRoute != null && userRoute.size() > 0) {
            // Stores the server id and clears is_edited, so buildUserRoutes no longer selects the
            // route.
            for (UserRoute ur: userRoute) {

                ContentValues values = new ContentValues();
                values.put("id", ur.getId());
                values.put("is_edited", 0);
                values.put("utp", ur.getUtp());
                context.getContentResolver().update(CALBEBEXContentProvider.userRouteUri,
                        values, "_id = " + ur.getmId(), null);

            }
            AppLogger.logDebug("User Route Updated");
        }

        // Stores server numbering and clears is_edit, so collectEstimates no longer selects the
        // estimate. Its products, attributes and activities follow.
        ArrayList<Estimate> estimateArrayList = data.getEstimates();
        if (estimateArrayList != null && estimateArrayList.size() > 0) {
            for (Estimate estimate: estimateArrayList) {
                ContentValues cv = new ContentValues();
                cv.put("id", estimate.getId());
                cv.put("account_id", estimate.getAccountId());
                cv.put("lead_id", estimate.getLeadId());
                cv.put("serial_no", estimate.getSerialNo());
                cv.put("tnc", estimate.getTnc());
                cv.put("utp", estimate.getUtp());
                cv.put("is_edit", 0);
                AppLogger.logDebug("Estimate Updating..."+estimate.getMid());
                context.getContentResolver().update(CALBEBEXContentProvider.estimateUri, cv,"_id="+estimate.getMid(),null);
                ArrayList<EstimateProduct> estimateProducts = estimate.getEstimateProduct();
                // Each product line gets its server id and estimate id. With id and utp set, it
                // leaves the collectEstimates product selection.
                for(int j = 0; j < estimateProducts.size(); j++){
                    EstimateProduct estimateProduct = estimateProducts.get(j);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("id", estimateProduct.getId());
                    contentValues.put("estimate_id", estimateProduct.getEstimateId());
                    contentValues.put("utp", estimateProduct.getUtp());
                    context.getContentResolver().update(CALBEBEXContentProvider.estimateProductUri, contentValues, "_id=?", new String[]{String.valueOf(estimateProduct.getMid())});
                }
                AppLogger.logDebug("Estimate Product Updated...");
                //SETTING ATTRIBUTE VALUES
                updateAttributeValues(estimate.getAttribute());
                AppLogger.logDebug("Estimate Attribute Updated...");
                updateActivities(estimate.getActivity());
            }

            // As for sale quotations, it runs once after the loop and asks for "activity".
            DataSyncManager.fetchNewData(context,
                    new String[]{"activity"});
            context.getContentResolver().notifyChange(CALBEBEXContentProvider.estimateUri,null);

        }



    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
