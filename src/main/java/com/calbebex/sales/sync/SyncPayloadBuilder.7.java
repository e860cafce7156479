package com.calbebex.sales.sync;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.attribute.AttributeValue;
import com.calbebex.sales.utils.AppLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the outgoing sync request: a JSON body of locally changed rows grouped by table name,
 * plus multipart file parts, and writes server replies back into the local content provider.
 */
public class SyncPayloadBuilder {

    private Context context;


    /**
     * Maps a local file path (key) to the name under which that file is uploaded (value).
     */
    private HashMap<String, String> urlValues;

    /**
     * Returns one multipart body per file in urlValues that still exists on disk. Paths whose file
     * is gone are skipped without any error, so the map can be smaller than urlValues or empty.
     */
    public HashMap<String, RequestBody> buildAttachments() {

        HashMap<String, RequestBody> attachments = new HashMap<>();

        for (Map.Entry<String, String> entry : urlValues.entrySet()) {

            final File file = new File(entry.getKey());

            if (file.exists()) {
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("*/*"), file);

                // The key carries the filename inside the part name. When it is placed inside
                // name="..." of a form-data header, the embedded quote closes the name and adds a
                // filename parameter. For a value of "a.jpg" the header ends up as
                // name="attachment_url[a.jpg]"; filename="a.jpg". Escaping or quoting the key
                // would break this.
                attachments.put("attachment_url[" + entry.getValue() + "]\"; filename=\"" + entry.getValue(), requestFile);
            }

        }

        return attachments;

    }



    /**
     * Collects the pending rows for one sync resource into a JSON object keyed by table name. A
     * table whose array is empty is left out entirely, so a resource with nothing to send gives an
     * empty object. servicesResource must not be null, because switching on a null String throws
     * NullPointerException.
     */
    public JSONObject buildPayload(String servicesResource) {

        JSONObject jsonObject = new JSONObject();

        // Only JSONException is caught. Any other exception from the row builders reaches the
        // caller.
        try {


            // Most resources also send the account, account_to_user and account_brand rows ahead
            // of their own tables. Only user_track and user_route send without them.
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

                    // Quotations, leads, deals and estimates also carry the lead and lead_to_user
                    // rows. Order, invoice and the other sales resources do not.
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



                    // An invoice sync also sends pending orders.
                    orders = loadOrders();
                    if (orders.length() > 0) {
                        jsonObject.put("order", orders);
                    }

                    JSONArray invoices = buildInvoices();
                    if (invoices.length() > 0) {
                        jsonObject.put("invoice", invoices);
                    }
                    break;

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

                // user_track sends only the track rows, with no account data.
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

                // user_route sends only the route rows, with no account data.
                case "user_route":

                    JSONArray userRoutes = buildUserRoutes();
                    if (userRoutes.length() > 0) {
                        jsonObject.put("user_route", userRoutes);
                    }

                    break;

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

                // Any name not matched above, including a misspelled one, sends every table this
                // builder knows. Add a case for a new resource or it falls into this full sync.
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

            // Edited activities are attached for every resource, including user_track and
            // user_route, after the resource-specific tables.
            JSONArray activities = getEditedActivities();
            if (activities.length() > 0) {
                jsonObject.put("activity", activities);
            }


        } catch (JSONException exp) {
            AppLogger.logError("Sending New Data : " + exp.getLocalizedMessage());
        }
        return jsonObject;
    }

    /**
     * Writes server data back onto local activity rows and resets is_edited to 0 on each. Rows are
     * matched by the local _id from getmId(), not by the server id. A null or empty list does
     * nothing.
     */
    private void updateActivities(ArrayList<Activity> activities) {

        if (activities != null && activities.size() > 0) {


            for (Activity activity : activities) {

                ContentValues values = new ContentValues();
                values.put("id", activity.getId());
                values.put("reference_id", activity.getReferenceId());
                values.put("module_id", activity.getModuleId());
                values.put("detail", activity.getDetail());
                values.put("utp", activity.getUtp());
                // Resetting the flag marks the row as synced, so a later edit has to set it again.
                values.put("is_edited", 0);

                // The selection is built by concatenating the local id. No selection arguments are
                // passed.
                context.getContentResolver().update(CALBEBEXContentProvider.activityUri, values,
                        "_id = " + activity.getmId(), null);

            }

        }

    }

    /**
     * Writes server data back onto local attribute value rows, matched by the local _id from
     * getMid(). The list must not be null, because size() is called on it without a check.
     */
    private void updateAttributeValues(ArrayList<AttributeValue> attributeValues) {

        for (int i = 0; i < attributeValues.size(); i++) {

            AttributeValue attributeValue = attributeValues.get(i);

            ContentValues values = new ContentValues();
            values.put("id", attributeValue.getId());
            values.put("reference_id", attributeValue.getReferenceId());

            // An empty or null value is not written, so the stored value stays as it was instead
            // of being cleared.
            if (!TextUtils.isEmpty(attributeValue.getValue()))
                values.put("value", attributeValue.getValue());

            // The same applies to date_value: an empty date leaves the stored date unchanged.
            if (!TextUtils.isEmpty(attributeValue.getDateValue()))
                values.put("date_value", attributeValue.getDateValue());

            // utp is always written, even when value and date_value are both skipped.
            values.put("utp", attributeValue.getUtp());

            context.getContentResolver().update(CALBEBEXContentProvider.attributeValueUri, values,
                    "_id=?", new String[]{String.valueOf(attributeValue.getMid())});

        }


    }
}
