package com.calbebex.sales.sync;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.calbebex.sales.constants.AttachmentUtils;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.utils.AppLogger;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON arrays of locally stored records that are not yet synced. While doing so it adds
 * attachment paths to urlValues.
 */
public class SyncPayloadBuilder {
    private Context context;
    /**
     * Must be non-null before any build method runs. The builders only add entries and never clear
     * it, so entries from every call accumulate here.
     */
    private HashMap<String, String> urlValues;

    /**
     * Returns one object per unsynced invoice, each with its product lines, attributes and
     * optional activity logs. Returns an empty array when the query yields no cursor.
     */
    private JSONArray buildInvoices() {
        Cursor invoiceCursor = null;
        Cursor invoiceProductCursor;
        Cursor attrCursor = null;
        final JSONArray invoiceArray = new JSONArray();
        JSONObject jsonObject;
        try {
            invoiceCursor = context.getContentResolver().query(CALBEBEXContentProvider.notSyncInvoiceUri, null, null, null, null);
            if (invoiceCursor != null) {
                while (invoiceCursor.moveToNext()) {
                    jsonObject = new JSONObject();
                    int invoiceId = invoiceCursor.getInt(invoiceCursor.getColumnIndex("_id"));
                    jsonObject.put("_id", invoiceId);
                    jsonObject.put("created_by", invoiceCursor.getString(invoiceCursor.getColumnIndex("created_by")));
                    // Nullable columns are mapped to "" so the key is always present.
                    // JSONObject.put with a null value removes the key instead of writing null.
                    jsonObject.put("order_id", invoiceCursor.isNull(invoiceCursor.getColumnIndex("order_id")) ? "" : invoiceCursor.getString(invoiceCursor.getColumnIndex("order_id")));
                    jsonObject.put("account_id", invoiceCursor.isNull(invoiceCursor.getColumnIndex("account_id")) ? "" : invoiceCursor.getString(invoiceCursor.getColumnIndex("account_id")));
                    jsonObject.put("_account_id", invoiceCursor.isNull(invoiceCursor.getColumnIndex("_account_id")) ? "" : invoiceCursor.getString(invoiceCursor.getColumnIndex("_account_id")));
                    jsonObject.put("invoice_date", invoiceCursor.getString(invoiceCursor.getColumnIndex("invoice_date")));
                    jsonObject.put("owner", invoiceCursor.isNull(invoiceCursor.getColumnIndex("owner")) ? "" : invoiceCursor.getString(invoiceCursor.getColumnIndex("owner")));
                    jsonObject.put("account_mitp", invoiceCursor.isNull(invoiceCursor.getColumnIndex("account_mitp")) ? "" : invoiceCursor.getString(invoiceCursor.getColumnIndex("account_mitp")));
                    jsonObject.put("order_mitp", invoiceCursor.isNull(invoiceCursor.getColumnIndex("order_mitp")) ? "" : invoiceCursor.getString(invoiceCursor.getColumnIndex("order_mitp")));
                    // mitp is read without a null check, so a null mitp leaves the key out of the
                    // object.
                    jsonObject.put("mitp", invoiceCursor.getString(invoiceCursor.getColumnIndex("mitp")));

                    // Only product lines with no id and no utp are picked up, matched on the
                    // invoice's local _id. An invoice with no such lines is still sent, with an
                    // empty invoice_product array.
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
                            invoiceProductJsonObject.put("remark", invoiceProductCursor.getString(invoiceProductCursor.getColumnIndex("remark")));
                            invoiceProductJsonObject.put("tax", invoiceProductCursor.getDouble(invoiceProductCursor.getColumnIndex("tax")));
                            invoiceProductJsonObject.put("tax_amount", invoiceProductCursor.getDouble(invoiceProductCursor.getColumnIndex("tax_amount")));
                            invoiceProductJsonObject.put("amount_with_tax", invoiceProductCursor.getDouble(invoiceProductCursor.getColumnIndex("amount_with_tax")));
                            invoiceProductJsonObject.put("amount_without_tax", invoiceProductCursor.getDouble(invoiceProductCursor.getColumnIndex("amount_without_tax")));
                            // unit_id and display_unit_id are sent as an int when set and as the
                            // string "" when null. The receiver must accept both types.
                            invoiceProductJsonObject.put("unit_id", invoiceProductCursor.isNull(invoiceProductCursor.getColumnIndex("unit_id")) ? "" : invoiceProductCursor.getInt(invoiceProductCursor.getColumnIndex("unit_id")));
                            invoiceProductJsonObject.put("display_unit_id", invoiceProductCursor.isNull(invoiceProductCursor.getColumnIndex("display_unit_id")) ? "" : invoiceProductCursor.getInt(invoiceProductCursor.getColumnIndex("display_unit_id")));
                            invoiceProductJsonObject.put("display_quantity", invoiceProductCursor.getDouble(invoiceProductCursor.getColumnIndex("display_quantity")));
                            invoiceProductJsonObject.put("display_rate", invoiceProductCursor.getDouble(invoiceProductCursor.getColumnIndex("display_rate")));
                            // order_id and order_mitp are read from the invoice cursor, not the
                            // product cursor. Every product line therefore carries its parent
                            // invoice's order reference.
                            invoiceProductJsonObject.put("order_id", invoiceCursor.isNull(invoiceCursor.getColumnIndex("order_id")) ? "" : invoiceCursor.getString(invoiceCursor.getColumnIndex("order_id")));
                            invoiceProductJsonObject.put("order_mitp", invoiceCursor.isNull(invoiceCursor.getColumnIndex("order_mitp")) ? "" : invoiceCursor.getString(invoiceCursor.getColumnIndex("order_mitp")));
                            invoiceProductJsonObject.put("mitp", invoiceProductCursor.getString(invoiceProductCursor.getColumnIndex("mitp")));
                            invoiceProductJsonObject.put("status", invoiceProductCursor.getString(invoiceProductCursor.getColumnIndex("status")));
                            invoiceProductArray.put(invoiceProductJsonObject);
                        }
                        invoiceProductCursor.close();
                        jsonObject.put("invoice_product", invoiceProductArray);
                    } else
                        jsonObject.put("invoice_product", new JSONArray());

                    // Invoices always pass 0 as the second argument and match attributes by local
                    // _id alone. Leads pass their server id there.
                    attrCursor = queryAttributeValues("invoice", 0, invoiceId);
                    if (attrCursor != null) {
                        JSONObject mObject;
                        final JSONArray jArray = new JSONArray();
                        while (attrCursor.moveToNext()) {
                            mObject = new JSONObject();
                            mObject.put("_id", attrCursor.getInt(attrCursor.getColumnIndex("_id")));
                            mObject.put("attribute_id", attrCursor.getInt(attrCursor.getColumnIndex("attribute_id")));
                            mObject.put("attribute_option_id", attrCursor.getInt(attrCursor.getColumnIndex("attribute_option_id")));
                            mObject.put("foreign_id", attrCursor.getInt(attrCursor.getColumnIndex("foreign_id")));
                            mObject.put("value", attrCursor.getString(attrCursor.getColumnIndex("value")));
                            mObject.put("date_value", attrCursor.getString(attrCursor.getColumnIndex("date_value")));
                            String url = attrCursor.getString(attrCursor.getColumnIndex("_url"));

                            jArray.put(mObject);

                            // Records each attribute's local _url against the value sent to the
                            // server. A repeated url overwrites the earlier entry, so only the
                            // last value for a url is kept.
                            if (!TextUtils.isEmpty(url))
                                urlValues.put(url, mObject.getString("value"));
                        }
                        jsonObject.put("attribute", jArray);
                        attrCursor.close();
                    } else {
                        jsonObject.put("attribute", new JSONArray());
                    }

                    // "activity" is added only when logs exist. An invoice with no logs has no
                    // activity key at all, rather than an empty array.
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
     * Returns one object per unsynced lead, with attributes and optional activity logs. Leads are
     * identified by both the local _id and the server id.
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
                    // A null server id is held as 0 and sent as "" on the next line. A stored id
                    // of 0 would also go out as "".
                    int leadId = leadCursor.isNull(leadCursor.getColumnIndex("id")) ? 0 : leadCursor.getInt(leadCursor.getColumnIndex("id"));
                    leadObject.put("_id", leadLocalId);
                    leadObject.put("id", leadId == 0 ? "" : leadId);
                    leadObject.put("name", leadCursor.isNull(leadCursor.getColumnIndex("name")) ? "" : leadCursor.getString(leadCursor.getColumnIndex("name")));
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
                    leadObject.put("mitp", leadCursor.getString(leadCursor.getColumnIndex("mitp")));
                    leadObject.put("latitude", leadCursor.getString(leadCursor.getColumnIndex("latitude")));
                    leadObject.put("longitude", leadCursor.getString(leadCursor.getColumnIndex("longitude")));

                    attrCursor = queryAttributeValues("lead", leadId, leadLocalId);
                    // Unlike invoices, a lead gets no "attribute" key when the attribute query
                    // returns null.
                    if (attrCursor != null) {
                        JSONObject mObject;
                        final JSONArray jArray = new JSONArray();
                        while (attrCursor.moveToNext()) {
                            mObject = new JSONObject();
                            mObject.put("_id", attrCursor.getInt(attrCursor.getColumnIndex("_id")));
                            mObject.put("attribute_id", attrCursor.getInt(attrCursor.getColumnIndex("attribute_id")));
                            // Lead attributes map null columns to "", while the invoice attribute
                            // block reads the same columns directly.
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
                    JSONArray leadLogs = getModuleLogs(leadLocalId, leadId, "lead");
                    if (leadLogs.length() > 0)
                        leadObject.put("activity", leadLogs);
                    leadArray.put(leadObject);
                }
            }
        } catch (JSONException e) {
            AppLogger.logError("Lead : " + e.getLocalizedMessage());
        } finally {
            if (leadCursor != null)
                leadCursor.close();
        }
        return leadArray;
    }

    /**
     * Returns the edited lead-to-user links. Nullable ids and mitp values are sent as "".
     */
    private JSONArray buildLeadUsers() {
        JSONArray usersArrays = new JSONArray();
        // Only lead-to-user links flagged is_edited=1 are sent.
        Cursor cursor = context.getContentResolver().query(CALBEBEXContentProvider.leadToUserUri, null, "is_edited=1", null, null);
        try {
            // A null or empty cursor gives an empty array.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    JSONObject jsonObject = new JSONObject();
                    int id = cursor.getInt(cursor.getColumnIndex("_id"));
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
     * Returns unsynced messages and registers their attachment paths in urlValues. A null cursor
     * gives an empty array.
     */
    private JSONArray buildMessages() {
        Cursor messageCursor = context.getContentResolver().query(CALBEBEXContentProvider.notSyncMessageUri, null, null, null, null);
        final JSONArray messageArray = new JSONArray();
        if (messageCursor != null) {
            try {
                while (messageCursor.moveToNext()) {
                    // A null attachment url becomes "", so the isEmpty check below skips it and no
                    // urlValues entry is made.
                    String url = messageCursor.isNull(messageCursor.getColumnIndex("_attachment_url")) ? "" : messageCursor.getString(messageCursor.getColumnIndex("_attachment_url"));
                    JSONObject jObject = new JSONObject();
                    jObject.put("_id", messageCursor.getInt(messageCursor.getColumnIndex("_id")));
                    jObject.put("message", messageCursor.isNull(messageCursor.getColumnIndex("message")) ? "" : messageCursor.getString(messageCursor.getColumnIndex("message")));
                    jObject.put("date", messageCursor.getString(messageCursor.getColumnIndex("date")));
                    jObject.put("sender_type", messageCursor.getString(messageCursor.getColumnIndex("sender_type")));
                    jObject.put("sender_id", messageCursor.getInt(messageCursor.getColumnIndex("sender_id")));
                    jObject.put("receiver_type", messageCursor.getString(messageCursor.getColumnIndex("receiver_type")));
                    jObject.put("_receiver_id", messageCursor.getInt(messageCursor.getColumnIndex("_receiver_id")));
                    jObject.put("_attachment_url", url);
                    jObject.put("attachment_name", messageCursor.isNull(messageCursor.getColumnIndex("attachment_name")) ? "" : messageCursor.getString(messageCursor.getColumnIndex("attachment_name")));
                    jObject.put("mitp", messageCursor.getString(messageCursor.getColumnIndex("mitp")));
                    jObject.put("receiver_id", messageCursor.getInt(messageCursor.getColumnIndex("receiver_id")));
                    jObject.put("receiver_mitp", messageCursor.getString(messageCursor.getColumnIndex("receiver_mitp")));

                    messageArray.put(jObject);

                    // Message attachments go into urlValues the other way round from attributes:
                    // the key is the sub-folder path for "Message Attachment" joined with the
                    // attachment url, and the value is the bare url. For a url of "a.jpg", the key
                    // is that folder path followed by "a.jpg" and the value is "a.jpg".
                    if (!TextUtils.isEmpty(url))
                        urlValues.put(AttachmentUtils.getSubFolderPath(context, "Message Attachment") + url, url);
                }
            } catch (JSONException e) {
                AppLogger.logDebug("Message : " + e.getLocalizedMessage());
            } finally {
                messageCursor.close();
            }
        }
        return messageArray;
    }

}
