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

// Builds the JSON payloads for complaints, deal-to-user links and estimates.
public class SyncPayloadBuilder {

    private Context context;

    /**
     * The collectors never create or clear this map; it must be set before any of them runs. Each
     * local file URL found in an attachment or attribute row is added, with its name or value, and
     * a repeated URL keeps the last value written.
     */
    private HashMap<String, String> urlValues;

    private JSONArray collectComplaints() {
        JSONArray complaint_jsonArray = new JSONArray();
        Uri.Builder builder = CALBEBEXContentProvider.tableRecordUri.buildUpon();
        builder.appendQueryParameter("tables", "complaint");
        Uri complaintUri = builder.build();
        // Only complaints whose id and utp are both NULL are collected. The attachment and
        // attribute lookups below rely on this: such a complaint has no server id.
        Cursor curComplaint = context.getContentResolver().query(complaintUri, null, "id IS NULL AND utp IS NULL ", null, null);

        try {
            if (curComplaint != null) {
                while (curComplaint.moveToNext()) {
                    int id = curComplaint.getInt(curComplaint.getColumnIndex("_id"));

                    JSONObject complaintObject = new JSONObject();
                    complaintObject.put("_id", id);
                    // A NULL column is sent as "" so the key stays in the object. JSONObject.put
                    // with a null value would remove the key instead.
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
                    // mitp has no NULL check. getString returns null for a NULL column, and put
                    // then leaves "mitp" out of the object rather than sending "".
                    complaintObject.put("mitp", curComplaint.getString(curComplaint.getColumnIndex("mitp")));

                    // Attachments are matched on the complaint's local _id and are limited to rows
                    // with no server id. If the cursor is null, the "complaint_attachment" key is
                    // left out. Estimates differ: they always carry an empty product array.
                    Cursor curComplaintAttachment = context.getContentResolver().query(CALBEBEXContentProvider.complaintAttachmentUri, null, "id IS NULL AND _complaint_id = ? ", new String[]{String.valueOf(id)}, null);
                    if (curComplaintAttachment != null) {
                        JSONObject complaintAttachmentObject;
                        JSONArray complaintAttachment_jsonArray = new JSONArray();
                        while (curComplaintAttachment.moveToNext()) {
                            complaintAttachmentObject = new JSONObject();
                            complaintAttachmentObject.put("_id", curComplaintAttachment.getInt(curComplaintAttachment.getColumnIndex("_id")));
                            complaintAttachmentObject.put("_complaint_id", curComplaintAttachment.getInt(curComplaintAttachment.getColumnIndex("_complaint_id")));
                            complaintAttachmentObject.put("date", curComplaintAttachment.getString(curComplaintAttachment.getColumnIndex("date")));
                            complaintAttachmentObject.put("name", curComplaintAttachment.getString(curComplaintAttachment.getColumnIndex("name")));
                            complaintAttachmentObject.put("status", curComplaintAttachment.getInt(curComplaintAttachment.getColumnIndex("status")));
                            String complaint_attachment_url = curComplaintAttachment.getString(curComplaintAttachment.getColumnIndex("_url"));
                            String complaint_attachment_name = curComplaintAttachment.getString(curComplaintAttachment.getColumnIndex("name"));

                            complaintAttachment_jsonArray.put(complaintAttachmentObject);

                            if (!TextUtils.isEmpty(complaint_attachment_url)) {
                                // The attachment name becomes the map value for its URL. Rows with
                                // a null or empty _url are sent but are not added to the map.
                                urlValues.put(complaint_attachment_url, complaint_attachment_name);
                            }
                        }
                        complaintObject.put("complaint_attachment", complaintAttachment_jsonArray);
                        curComplaintAttachment.close();
                    }

                    // 0 is passed as the server id because the complaint query above only returns
                    // rows whose id is NULL. The attribute rows are matched on the local _id
                    // alone.
                    Cursor attribute_curValue = queryAttributeValues("complaint",0, id);
                    if (attribute_curValue != null) {
                        JSONArray attribute_jsonArray = new JSONArray();
                        while (attribute_curValue.moveToNext()) {
                            JSONObject attributeObject = new JSONObject();
                            attributeObject.put("_id", attribute_curValue.getInt(attribute_curValue.getColumnIndex("_id")));
                            attributeObject.put("attribute_id", attribute_curValue.getInt(attribute_curValue.getColumnIndex("attribute_id")));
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

                    complaint_jsonArray.put(complaintObject);
                }
            }
        } catch (JSONException e) {
            AppLogger.logError("Complaint : " + e.getLocalizedMessage());
        } finally {
            if (curComplaint != null) {
                curComplaint.close();
            }
        }
        return complaint_jsonArray;
    }

    private JSONArray collectDealToUsers() {
        JSONArray jsonArray = new JSONArray();
        // Every deal-to-user row flagged is_edited=1 is sent, including rows that already have a
        // server id. A row without a server id sends "id" as "".
        Cursor dealToUserCursor = context.getContentResolver().query(CALBEBEXContentProvider.dealToUserUri, null, "is_edited=1", null, null);
        try {
            if (dealToUserCursor != null) {
                // An empty cursor skips the loop, and an empty array is returned.
                if (dealToUserCursor.getCount() > 0) {
                    while (dealToUserCursor.moveToNext()) {
                        JSONObject dealUserObject = new JSONObject();
                        int id = dealToUserCursor.getInt(dealToUserCursor.getColumnIndex("_id"));
                        dealUserObject.put("id", dealToUserCursor.isNull(dealToUserCursor.getColumnIndex("id")) ? "" : dealToUserCursor.getInt(dealToUserCursor.getColumnIndex("id")));
                        dealUserObject.put("_id", id);
                        dealUserObject.put("deal_id", dealToUserCursor.isNull(dealToUserCursor.getColumnIndex("deal_id")) ? "" : dealToUserCursor.getInt(dealToUserCursor.getColumnIndex("deal_id")));
                        dealUserObject.put("_deal_id", dealToUserCursor.getInt(dealToUserCursor.getColumnIndex("_deal_id")));
                        // user_id is not NULL-checked. A NULL value drops the key from the object,
                        // since put removes a key when the value is null.
                        dealUserObject.put("user_id", dealToUserCursor.getString(dealToUserCursor.getColumnIndex("user_id")));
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

    private JSONArray collectEstimates() {
        JSONArray estimate_jsonArray = new JSONArray();
        // Estimates use the is_edit flag, whose column name differs from is_edited in
        // deal_to_user. Estimates with and without a server id are both sent.
        Cursor curEstimate = context.getContentResolver().query(CALBEBEXContentProvider.notSyncEstimateUri, null, "is_edit=1", null, null);

        try {
            if (curEstimate != null) {
                while (curEstimate.moveToNext()) {
                    JSONObject estimateObject = new JSONObject();
                    int id = curEstimate.getInt(curEstimate.getColumnIndex("_id"));
                    // The server id falls back to 0 when the id column is NULL. This number is
                    // only used for the attribute lookup.
                    int estimateServerId = curEstimate.isNull(curEstimate.getColumnIndex("id")) ? 0 : curEstimate.getInt(curEstimate.getColumnIndex("id"));

                    // id is read as a string with no NULL check. For an estimate not yet on the
                    // server, getString returns null and the "id" key is omitted.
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

                    // Only product lines of this estimate with no server id and no utp are sent.
                    // Lines already synced are not repeated.
                    Cursor curEstimateProduct = context.getContentResolver().query(CALBEBEXContentProvider.notSyncEstimateProductUri, null, "id IS NULL AND utp IS NULL AND _estimate_id = ? ", new String[]{String.valueOf(id)}, null);
                    JSONArray estimate_product_jsonArray;
                    if (curEstimateProduct != null) {
                        estimate_product_jsonArray = new JSONArray();
                        while (curEstimateProduct.moveToNext()) {
                            JSONObject productObject = new JSONObject();
                            productObject.put("_id", curEstimateProduct.getInt(curEstimateProduct.getColumnIndex("_id")));
                            productObject.put("product_id", curEstimateProduct.getInt(curEstimateProduct.getColumnIndex("product_id")));
                            productObject.put("quantity", curEstimateProduct.getDouble(curEstimateProduct.getColumnIndex("quantity")));
                            productObject.put("rate", curEstimateProduct.getDouble(curEstimateProduct.getColumnIndex("rate")));
                            productObject.put("discount", curEstimateProduct.getDouble(curEstimateProduct.getColumnIndex("discount")));
                            productObject.put("tax", curEstimateProduct.getDouble(curEstimateProduct.getColumnIndex("tax")));
                            productObject.put("tax_amount", curEstimateProduct.getDouble(curEstimateProduct.getColumnIndex("tax_amount")));
                            productObject.put("amount_with_tax", curEstimateProduct.getDouble(curEstimateProduct.getColumnIndex("amount_with_tax")));
                            productObject.put("amount_without_tax", curEstimateProduct.getDouble(curEstimateProduct.getColumnIndex("amount_without_tax")));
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
                        // A null cursor still yields an empty "estimate_product" array, so the key
                        // is always present for estimates.
                        estimate_product_jsonArray = new JSONArray();
                    }
                    estimateObject.put("estimate_product", estimate_product_jsonArray);

                    // Attribute rows are matched by server id when known and by local _id
                    // otherwise. The call passes 0 for the server id of a new estimate.
                    Cursor attribute_curValue = queryAttributeValues("estimate",estimateServerId, id);
                    if (attribute_curValue != null) {
                        JSONArray attribute_jsonArray = new JSONArray();
                        while (attribute_curValue.moveToNext()) {
                            JSONObject attributeObject = new JSONObject();
                            attributeObject.put("_id", attribute_curValue.getInt(attribute_curValue.getColumnIndex("_id")));
                            attributeObject.put("attribute_id", attribute_curValue.getInt(attribute_curValue.getColumnIndex("attribute_id")));
                            // Unlike the complaint attributes, these columns are not NULL-checked.
                            // getInt on a NULL column returns 0, so a missing option or foreign id
                            // is sent as 0, not "".
                            attributeObject.put("attribute_option_id", attribute_curValue.getInt(attribute_curValue.getColumnIndex("attribute_option_id")));
                            attributeObject.put("foreign_id", attribute_curValue.getInt(attribute_curValue.getColumnIndex("foreign_id")));
                            // A NULL value or date_value leaves that key out of the object.
                            attributeObject.put("value", attribute_curValue.getString(attribute_curValue.getColumnIndex("value")));
                            attributeObject.put("date_value", attribute_curValue.getString(attribute_curValue.getColumnIndex("date_value")));
                            String attribute_value_url = attribute_curValue.getString(attribute_curValue.getColumnIndex("_url"));

                            attribute_jsonArray.put(attributeObject);
                            if (!TextUtils.isEmpty(attribute_value_url)) {
                                // getString throws JSONException when "value" was omitted, so a
                                // file attribute with a NULL value ends the estimate loop.
                                urlValues.put(attribute_value_url, attributeObject.getString("value"));
                            }
                        }
                        estimateObject.put("attribute", attribute_jsonArray);
                        attribute_curValue.close();
                    } else {
                        // An empty array keeps the "attribute" key present when the query returns
                        // no cursor.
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
            // Errors here go to the debug log, not the error log. Estimates built before the
            // failure are still returned.
            AppLogger.logDebug("Estimate : " + e.getLocalizedMessage());
        } finally {
            if (curEstimate != null) {
                curEstimate.close();
            }
        }
        return estimate_jsonArray;
    }
}
