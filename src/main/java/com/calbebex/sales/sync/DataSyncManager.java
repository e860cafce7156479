/*
 * Keeps the local database in step with the server through an incremental, table-by-table
 * exchange. The fetch methods read each local table's name, last_id and utp watermark through
 * buildTableStatusArray and hand that JSON to DataSyncAdapter, but only when a network is
 * available. saveSyncResponse then applies the returned rows in a fixed order. Along the way it
 * prunes accounts, leads, deals and products the user may no longer see, and it reacts to changed
 * company settings and rights, which can wipe all data and log out. Afterwards it writes the new
 * watermarks back to the tables table and, when asked, either queues a follow-up sync for tables
 * the server flags as pending or posts a synced event.
 */
package com.calbebex.sales.sync;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calbebex.sales.broadcastreceiver.ReminderReceiver;
import com.calbebex.sales.constants.AttachmentUtils;
import com.calbebex.sales.database.AppDatabaseHelper;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.model.UserRoute;
import com.calbebex.sales.model.account.Account;
import com.calbebex.sales.model.account.AccountToUser;
import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.activity.ActivityType;
import com.calbebex.sales.model.attribute.Attribute;
import com.calbebex.sales.model.attribute.AttributeOption;
import com.calbebex.sales.model.attribute.AttributeValue;
import com.calbebex.sales.model.brand.AccountBrand;
import com.calbebex.sales.model.brand.Brand;
import com.calbebex.sales.model.brand.UserBrand;
import com.calbebex.sales.model.complaint.Complaint;
import com.calbebex.sales.model.complaint.ComplaintAttachment;
import com.calbebex.sales.model.complaint.ComplaintFeedbackType;
import com.calbebex.sales.model.complaint.ComplaintType;
import com.calbebex.sales.model.deal.Deal;
import com.calbebex.sales.model.deal.DealLost;
import com.calbebex.sales.model.deal.DealPipeLine;
import com.calbebex.sales.model.deal.DealPipeLineStage;
import com.calbebex.sales.model.deal.DealProduct;
import com.calbebex.sales.model.deal.DealStatus;
import com.calbebex.sales.model.deal.DealToUser;
import com.calbebex.sales.model.estimate.Estimate;
import com.calbebex.sales.model.estimate.EstimateProduct;
import com.calbebex.sales.model.expense.ExpenseType;
import com.calbebex.sales.model.firstsync.Area;
import com.calbebex.sales.model.firstsync.AreaToUser;
import com.calbebex.sales.model.firstsync.CompanySettings;
import com.calbebex.sales.model.firstsync.Data;
import com.calbebex.sales.model.firstsync.Table;
import com.calbebex.sales.model.firstsync.Transport;
import com.calbebex.sales.model.firstsync.User;
import com.calbebex.sales.model.invoice.Invoice;
import com.calbebex.sales.model.invoice.InvoiceProduct;
import com.calbebex.sales.model.lead.Lead;
import com.calbebex.sales.model.lead.LeadIndustry;
import com.calbebex.sales.model.lead.LeadSource;
import com.calbebex.sales.model.lead.LeadStatus;
import com.calbebex.sales.model.lead.LeadToUser;
import com.calbebex.sales.model.login.Company;
import com.calbebex.sales.model.login.Profile;
import com.calbebex.sales.model.media.Media;
import com.calbebex.sales.model.message.Message;
import com.calbebex.sales.model.news.News;
import com.calbebex.sales.model.news.NewsAttachment;
import com.calbebex.sales.model.order.Order;
import com.calbebex.sales.model.order.OrderDelivery;
import com.calbebex.sales.model.order.OrderDeliveryProduct;
import com.calbebex.sales.model.order.OrderProduct;
import com.calbebex.sales.model.payment.PaymentCollection;
import com.calbebex.sales.model.payment.PaymentType;
import com.calbebex.sales.model.pricegroup.PriceGroup;
import com.calbebex.sales.model.pricegroup.PriceGroupToProductRate;
import com.calbebex.sales.model.product.Product;
import com.calbebex.sales.model.product.ProductCategory;
import com.calbebex.sales.model.product.ProductDescription;
import com.calbebex.sales.model.product.ProductImage;
import com.calbebex.sales.model.product.ProductToUnit;
import com.calbebex.sales.model.product.ProductUnit;
import com.calbebex.sales.model.response.TableResponse;
import com.calbebex.sales.model.routeapproval.Holiday;
import com.calbebex.sales.model.routeapproval.HolidayList;
import com.calbebex.sales.model.salequotation.SaleQuotation;
import com.calbebex.sales.model.salequotation.SaleQuotationProduct;
import com.calbebex.sales.model.salesreturn.SalesReturn;
import com.calbebex.sales.model.salesreturn.SalesReturnProduct;
import com.calbebex.sales.model.visit.Visit;
import com.calbebex.sales.model.visit.VisitFeedbackType;
import com.calbebex.sales.model.visit.VisitLog;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.prefs.VisitPrefs;
import com.calbebex.sales.tracking.TrackingBroadcastReceiver;
import com.calbebex.sales.ui.SoftwareChangeInfoActivity;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.NetworkUtils;
import com.calbebex.sales.utils.NotificationHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that build sync requests from the local tables table and apply a sync response to
 * the local database through CALBEBEXContentProvider.
 */
public class DataSyncManager {

    /**
     * Sends the watermarks of the given tables, or of every row in the tables table when forTables
     * is null, as one JSON string with a null tag. Without a network it only logs a debug line, so
     * nothing is queued or retried here and the caller has to ask again later.
     */
    public static void fetchNewData(Context context, String[] forTables) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // The array is turned into its string form before the call, so the adapter receives
            // plain JSON text rather than a JSONArray.
            DataSyncAdapter.requestTableSync(context, buildTableStatusArray(context, forTables).toString(), null);
        } else {
            AppLogger.logDebug("Requested to Get New Data NETWORK Connection not available");
        }
    }

    /**
     * Builds the same payload as fetchNewData and differs only in forwarding tag to
     * DataSyncAdapter.requestTableSync instead of passing null.
     */
    public static void fetchNewDataWithTag(Context context, String[] forTables, String tag) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            DataSyncAdapter.requestTableSync(context, buildTableStatusArray(context, forTables).toString(), tag);
        } else {
            AppLogger.logDebug("Requested to Get New Data NETWORK Connection not available");
        }
    }

    /**
     * Builds the payload the same way but goes through DataSyncAdapter.requestLocalFirstSync,
     * forwarding both tag and the showNotification flag; with no network it logs and returns just
     * like the other two fetch methods.
     */
    public static void fetchNewDataWithTagAndFlag(Context context, String[] forTables, String tag, boolean showNotification) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            DataSyncAdapter.requestLocalFirstSync(context, buildTableStatusArray(context, forTables).toString(), tag, showNotification);
        } else {
            AppLogger.logDebug("Requested to Get New Data NETWORK Connection not available");
        }
    }

    // Builds the name / last_id / utp state of the requested tables (all tables when null)
    public static JSONArray buildTableStatusArray(Context context, String[] forTables) {
        JSONArray tableStatusArray = new JSONArray();
        // A null selection lets the query below return every row of the tables table; the
        // selection only becomes a filter when forTables is supplied.
        String selection = null;
        if (forTables != null) {
            StringBuilder builder = new StringBuilder();
            for (String table : forTables) {
                // Each name is quoted directly into the SQL text as an equality test, followed by
                // OR. For {"order", "visit"} the builder holds "name='order' OR name='visit' OR "
                // after the loop.
                builder.append("name".concat("='" + table + "'"));
                builder.append(" OR ");
            }
            // Cutting the last three characters drops the trailing "OR " but keeps the space
            // before it, so the example becomes "name='order' OR name='visit' ". An empty array
            // appends nothing and yields an empty selection string rather than null.
            if (builder.length() > 0)
                selection = builder.substring(0, builder.length() - 3);
            else
                selection = "";
        }
        // A null projection returns every column; the loop below only reads name, last_id and utp,
        // looking each one up by column name.
        Cursor cursor = context.getContentResolver().query(CALBEBEXContentProvider.tablesUri, null, selection, null, null);
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    // last_id is sent as an int, so it has to fit in the int range the column is
                    // read with.
                    int lastId = cursor.getInt(cursor.getColumnIndex("last_id"));
                    // A NULL utp is sent as an empty string, so every object in the array carries
                    // all three keys.
                    String utp = cursor.isNull(cursor.getColumnIndex("utp")) ? "" : cursor.getString(cursor.getColumnIndex("utp"));

                    JSONObject tableObject = new JSONObject();
                    tableObject.put("name", name);
                    tableObject.put("last_id", lastId);
                    tableObject.put("utp", utp);
                    // One JSON object per matching row is appended in cursor order, for example
                    // {"name":"order","last_id":120,"utp":""}.
                    tableStatusArray.put(tableObject);
                }
            } else {
                // A null cursor yields a fresh empty array; the finally block still runs but has
                // nothing to close.
                return new JSONArray();
            }
        } catch (JSONException e) {
            // On a JSON error the objects added before it are kept and returned below, so the
            // result can be partial rather than empty.
            AppLogger.logDebug("JSON EXCEPTION  " + e.getLocalizedMessage());
        } finally {
            // The close runs on every path, including the early return for a null cursor and the
            // JSON error branch.
            if (cursor != null)
                cursor.close();
        }
        AppLogger.logDebug("Array to Send : " + tableStatusArray);
        return tableStatusArray;
    }

    /**
     * Applies one server response to local storage. Each entity list is checked for entries and,
     * when present, converted with its getContentValues and written through the content resolver,
     * mostly as one bulkInsert per list, with change notifications on the URIs that screens
     * observe. Blocks run top to bottom, so a later block sees what earlier ones wrote. Two blocks
     * can wipe the data, log out and return early. isSyncNeeded decides whether the method ends by
     * chaining a follow-up sync or posting synced.
     */
    public static void saveSyncResponse(final Context mContext, TableResponse tableResponse, boolean isSyncNeeded) {
        Data data = tableResponse.getData();
        SessionPrefs.getUserId(mContext);
        // A null data block skips every table write but still falls through to the watermark
        // update and the sync chaining at the end of the method.
        if (data != null) {
            // Area links and areas are each written in one bulk call and each notifies its own
            // URI, so observers of either reload after the write.
            if (data.getAreaToUser().size() > 0) {
                ArrayList<AreaToUser> areaToUser = data.getAreaToUser();
                ContentValues[] contentValues = new ContentValues[areaToUser.size()];
                for (int i = 0, size = areaToUser.size(); i < size; i++) {
                    contentValues[i] = areaToUser.get(i).getContentValues();
                }
                // The array has exactly one ContentValues per list entry, so the bulk call never
                // sees null slots.
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.areaToUserUri, contentValues);
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.areaToUserUri, null);
            }
            if (data.getArea().size() > 0) {
                ArrayList<Area> area = data.getArea();
                ContentValues[] contentValues = new ContentValues[area.size()];
                for (int i = 0, size = area.size(); i < size; i++) {
                    contentValues[i] = area.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.areaUri, contentValues);
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.areaUri, null);
            }
            if (data.getProfile().size() > 0) {
                // Only the first profile in the list is kept; it is stored as Gson JSON in session
                // prefs and announced with the user_updated event so listeners can reread it.
                Profile profile = tableResponse.getData().getProfile().get(0);
                SessionPrefs.saveProfile(mContext, new Gson().toJson(profile));
                EventBus.getDefault().post("user_updated");
            }
            // Companies and users are stored without a change notification, so cursors observing
            // those URIs are not told about the new rows.
            if (data.getCompany().size() > 0) {
                ArrayList<Company> companies = data.getCompany();
                ContentValues[] contentValuesOfCompany = new ContentValues[companies.size()];
                for (int i = 0, size = companies.size(); i < size; i++) {
                    contentValuesOfCompany[i] = companies.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.companyUri, contentValuesOfCompany);
            }
            if (data.getUser().size() > 0) {
                ArrayList<User> users = data.getUser();
                ContentValues[] contentValuesOfUsers = new ContentValues[users.size()];
                for (int i = 0, size = users.size(); i < size; i++) {
                    contentValuesOfUsers[i] = users.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.userUri, contentValuesOfUsers);
            }
            if (data.getAccountToUser().size() > 0) {
                // Any assignment rows at all set all sixteen history flags below to true, eight
                // resynced and has-server pairs for orders, payments, invoices, sales returns,
                // visits, sale quotations, estimates and complaints, whatever the rows contain.
                SettingPreference.setOrderHistoryResynced(mContext, true);
                SettingPreference.setHasServerOrder(mContext, true);
                SettingPreference.setPaymentHistoryResynced(mContext, true);
                SettingPreference.setHasServerPayment(mContext, true);
                SettingPreference.setInvoiceHistoryResynced(mContext, true);
                SettingPreference.setHasServerInvoice(mContext, true);
                SettingPreference.setSalesReturnHistoryResynced(mContext, true);
                SettingPreference.setHasServerSalesReturn(mContext, true);
                SettingPreference.setVisitHistoryResynced(mContext, true);
                SettingPreference.setHasServerVisit(mContext, true);
                SettingPreference.setSaleQuotationHistoryResynced(mContext, true);
                SettingPreference.setHasServerSaleQuotation(mContext, true);
                SettingPreference.setEstimateHistoryResynced(mContext, true);
                SettingPreference.setHasServerEstimate(mContext, true);
                SettingPreference.setComplaintHistoryResynced(mContext, true);
                SettingPreference.setHasServerComplaint(mContext, true);

                ArrayList<AccountToUser> accountToUsers = data.getAccountToUser();
                ArrayList<Integer> accountIds = new ArrayList<>();
                // The array is sized to the list so the toArray call below can fill it in place
                // instead of allocating another one.
                ContentValues[] contentValues = new ContentValues[accountToUsers.size()];
                ArrayList<ContentValues> contentValuesList = new ArrayList<>();
                for (int i = 0, size = accountToUsers.size(); i < size; i++) {
                    AccountToUser accountToUser = accountToUsers.get(i);
                    contentValuesList.add(accountToUser.getContentValues());
                }
                contentValues = contentValuesList.toArray(contentValues);
                // The links are stored before the prune query runs, so the prune judges accounts
                // against the assignments just received.
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.accountToUserUri, contentValues);

                // remove accounts that are no longer assigned to this user
                if (!SessionPrefs.hasRight(mContext, "access_all_account")) {
                    // Pruning is skipped for users holding access_all_account. The check reads the
                    // rights already held in session prefs; rights arriving in this same response
                    // are saved further down, after this block has run.
                    Cursor accountCursor;
                    // Raw SQL goes through queryRecordUri with the statement in its query_string
                    // parameter. A status 0 link counts as live here: an account stays only while
                    // at least one status 0 link names it.
                    Uri.Builder selectBuilder = CALBEBEXContentProvider.queryRecordUri.buildUpon();
                    String accountQuery = "SELECT id FROM account WHERE id NOT IN (SELECT account_id FROM account_to_user WHERE status = 0)";
                    selectBuilder.appendQueryParameter("query_string", accountQuery);
                    accountCursor = mContext.getContentResolver().query(selectBuilder.build(), null, null, null, null);

                    // An empty or null cursor leaves accountIds empty, so no delete is issued and
                    // only the notifications at the end of the block fire.
                    if (accountCursor != null && accountCursor.getCount() > 0) {
                        while (accountCursor.moveToNext()) {
                            accountIds.add(accountCursor.getInt(accountCursor.getColumnIndex("id")));
                        }
                    }
                    if (accountCursor != null)
                        accountCursor.close();
                    if (accountIds.size() > 0) {
                        // Example: if accounts 4 and 9 have no status 0 link, ids becomes "(4,9)"
                        // and is handed to deleteAccountUri as whereInForDelete, leaving the
                        // provider to remove those rows.
                        String ids = "(" + TextUtils.join(",", accountIds) + ")";
                        Uri.Builder builder = CALBEBEXContentProvider.deleteAccountUri.buildUpon();
                        builder.appendQueryParameter("whereInForDelete", ids);
                        mContext.getContentResolver().delete(builder.build(), null, null);
                        // Each removed id is compared with the account of the visit in progress;
                        // the stored account id is a string and is parsed to an int before the
                        // comparison, and an empty stored id never matches.
                        for (Integer accountId : accountIds) {
                            // leave the current visit if its account was removed
                            if (VisitPrefs.isVisiting(mContext) && (!TextUtils.isEmpty(VisitPrefs.getAccountId(mContext)) &&
                                    accountId == Integer.parseInt(VisitPrefs.getAccountId(mContext)))) {
                                VisitPrefs.clearVisit(mContext);
                                // The account_remove event is posted after the visit is cleared,
                                // so listeners see no active visit when they handle it.
                                EventBus.getDefault().post("account_remove");
                            }
                        }
                    }
                }

                // These notifications fire whether or not anything was pruned, so account lists
                // and every record list tied to accounts reload after any assignment change.
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.accountUri, null);
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.orderTabUri, null);
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.saleQuotationUri, null);
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.paymentCollectionUri, null);
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.invoiceUri, null);
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.salesReturnUri, null);
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.visitUri, null);
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.complaintUri, null);
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.estimateUri, null);
            }

            // Accounts sent in this response are inserted after the prune above, so the prune only
            // looked at accounts already stored. The account_updated event is posted before the
            // URI notification.
            if (data.getAccount().size() > 0) {
                ArrayList<Account> accounts = data.getAccount();
                ContentValues[] contentValues = new ContentValues[accounts.size()];
                for (int i = 0, size = accounts.size(); i < size; i++) {
                    contentValues[i] = accounts.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.accountUri, contentValues);
                EventBus.getDefault().post("account_updated");
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.accountUri, null);
            }
            // Expense types and the three attribute lists are lookup data and are written without
            // change notifications.
            if (data.getExpenseType().size() > 0) {
                List<ExpenseType> expenseTypes = data.getExpenseType();
                ContentValues[] contentValues = new ContentValues[expenseTypes.size()];
                for (int i = 0, size = expenseTypes.size(); i < size; i++) {
                    contentValues[i] = expenseTypes.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.expenseTypeUri, contentValues);
            }
            if (data.getAttribute().size() > 0) {
                List<Attribute> attributeList = data.getAttribute();
                ContentValues[] contentValues = new ContentValues[attributeList.size()];
                for (int i = 0, size = attributeList.size(); i < size; i++) {
                    contentValues[i] = attributeList.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.attributeUri, contentValues);
            }
            if (data.getAttributeOption().size() > 0) {
                List<AttributeOption> attributeOptionList = data.getAttributeOption();
                ContentValues[] contentValues = new ContentValues[attributeOptionList.size()];
                for (int i = 0, size = attributeOptionList.size(); i < size; i++) {
                    contentValues[i] = attributeOptionList.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.attributeOptionUri, contentValues);
            }
            if (data.getAttributeValue().size() > 0) {
                List<AttributeValue> attributeValueList = data.getAttributeValue();
                ContentValues[] contentValues = new ContentValues[attributeValueList.size()];
                for (int i = 0, size = attributeValueList.size(); i < size; i++) {
                    contentValues[i] = attributeValueList.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.attributeValueUri, contentValues);
            }
            // Products are split on getIsSaleable: a value of 0 keeps the row and queues it for
            // insert, any other value queues the id for deletion instead.
            if (data.getProduct().size() > 0) {
                ArrayList<Product> productList = data.getProduct();
                ArrayList<Integer> productIds = new ArrayList<>();
                ArrayList<ContentValues> contentValuesList = new ArrayList<>();
                for (int i = 0, size = data.getProduct().size(); i < size; i++) {
                    Product product = data.getProduct().get(i);
                    if (product.getIsSaleable() == 0) {
                        contentValuesList.add(productList.get(i).getContentValues());
                    } else {
                        productIds.add(product.getId());
                    }
                }
                // Example: product 5 with isSaleable 0 and product 7 with isSaleable 1 insert
                // product 5 and delete product 7 with the selection "id IN (7)".
                if (contentValuesList.size() > 0) {
                    ContentValues[] contentValues = contentValuesList.toArray(new ContentValues[contentValuesList.size()]);
                    mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.productUri, contentValues);
                }
                if (productIds.size() > 0) {
                    mContext.getContentResolver().delete(CALBEBEXContentProvider.productUri, "id IN (" + TextUtils.join(",", productIds) + ")", null);
                    // The deleted ids also lose their price group rates, so no rate row keeps
                    // pointing at a product removed here.
                    mContext.getContentResolver().delete(CALBEBEXContentProvider.priceGroupToProductRateUri, "product_id IN (" + TextUtils.join(",", productIds) + ")", null);
                }
            }
            // Categories, descriptions and images are stored as sent, each in one bulk call and
            // without notifications.
            if (data.getProductCategory().size() > 0) {
                ArrayList<ProductCategory> productCategories = data.getProductCategory();
                ContentValues[] contentValues = new ContentValues[productCategories.size()];
                for (int i = 0, size = productCategories.size(); i < size; i++) {
                    contentValues[i] = productCategories.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.productCategoryUri, contentValues);
            }
            if (data.getProductDescription().size() > 0) {
                ArrayList<ProductDescription> productDescriptions = data.getProductDescription();
                ContentValues[] contentValues = new ContentValues[data.getProductDescription().size()];
                for (int i = 0, size = data.getProductDescription().size(); i < size; i++) {
                    contentValues[i] = productDescriptions.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.productDescriptionUri, contentValues);
            }
            if (data.getProductImage().size() > 0) {
                ArrayList<ProductImage> productImages = data.getProductImage();
                ContentValues[] contentValues = new ContentValues[productImages.size()];
                for (int i = 0, size = productImages.size(); i < size; i++) {
                    contentValues[i] = productImages.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.productImageUri, contentValues);
            }

            // Product units notify their URI, while the product-to-unit links below are written
            // silently.
            if (data.getProductUnit().size() > 0) {
                ArrayList<ProductUnit> productUnitList = data.getProductUnit();
                ContentValues[] contentValues = new ContentValues[productUnitList.size()];
                for (int i = 0, size = productUnitList.size(); i < size; i++) {
                    contentValues[i] = productUnitList.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.productUnitUri, contentValues);
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.productUnitUri, null);
            }

            if (data.getProductToUnit().size() > 0) {
                ArrayList<ProductToUnit> productToUnitList = data.getProductToUnit();
                ContentValues[] contentValues = new ContentValues[productToUnitList.size()];
                for (int i = 0, size = productToUnitList.size(); i < size; i++) {
                    contentValues[i] = productToUnitList.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.productToUnitUri, contentValues);
            }

            // Unlike the other blocks this one tests only for null, so an empty news list still
            // reaches bulkInsert with a zero-length array and notifies newsUri.
            if (data.getNews() != null) {
                List<News> newsList = data.getNews();
                ContentValues[] contentValues = new ContentValues[newsList.size()];
                // To-dates must match yyyy-MM-dd HH:mm:ss; the English locale keeps parsing
                // independent of the device language.
                final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                // calendarToday is taken once, so every item is compared with the same moment,
                // while calendarExpiryDate is one instance reset for each item.
                Calendar calendarToday = Calendar.getInstance();
                Calendar calendarExpiryDate = Calendar.getInstance();
                for (int i = 0, size = newsList.size(); i < size; i++) {
                    News news = newsList.get(i);
                    // Values are captured before the date check, so an item whose date fails to
                    // parse is still stored.
                    contentValues[i] = news.getContentValues();
                    NotificationHelper notificationHelper = new NotificationHelper(mContext);
                    // With no to-date the news notification is shown whatever the status; with
                    // one, only items with status 0 that pass the day check below get it.
                    if (!TextUtils.isEmpty(news.getToDate())) {
                        try {
                            calendarExpiryDate.setTime(simpleDateFormat.parse(news.getToDate()));
                            if (news.getStatus() == 0) {
                                // notify only for news that has not expired yet
                                if (calendarExpiryDate.get(Calendar.YEAR) > calendarToday.get(Calendar.YEAR) ||
                                        (calendarExpiryDate.get(Calendar.YEAR) == calendarToday.get(Calendar.YEAR) &&
                                        calendarExpiryDate.get(Calendar.DAY_OF_YEAR) >= calendarToday.get(Calendar.DAY_OF_YEAR))) {
                                    // Comparison uses calendar year, then day of year, and ignores
                                    // time of day. An expiry in any later year notifies, an expiry
                                    // later this year or earlier today notifies, and an expiry on
                                    // an earlier day of this year does not.
                                    notificationHelper.showNewsNotification(mContext, news.getTitle());
                                    AppLogger.logError("notification sent");
                                }
                            }
                        } catch (ParseException e) {
                            // A parse failure only logs the message; the item gets no notification
                            // but stays in the insert below.
                            AppLogger.logError("Receive Data From Server (News) : " + e.getLocalizedMessage());
                            e.getLocalizedMessage();
                        }
                    } else {
                        notificationHelper.showNewsNotification(mContext, news.getTitle());
                    }
                }
                // Notifications are raised inside the loop, before the rows reach the database.
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.newsUri, contentValues);
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.newsUri, null);
            }
            if (data.getNewsAttachment().size() > 0) {
                List<NewsAttachment> attachmentList = data.getNewsAttachment();
                ContentValues[] contentValues = new ContentValues[attachmentList.size()];
                for (int i = 0, size = attachmentList.size(); i < size; i++) {
                    contentValues[i] = attachmentList.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.newsAttachmentUri, contentValues);
                // Attachments notify newsUri rather than their own URI, so screens observing news
                // reload when attachments arrive.
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.newsUri, null);
            }

            if (data.getSalesReturn().size() > 0) {
                ArrayList<SalesReturn> salesReturns = data.getSalesReturn();
                ContentValues[] contentValues = new ContentValues[salesReturns.size()];
                for (int i = 0, size = salesReturns.size(); i < size; i++) {
                    contentValues[i] = salesReturns.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.salesReturnUri, contentValues);
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.salesReturnUri, null);
            }

            if (data.getSalesReturnProduct().size() > 0) {
                ArrayList<SalesReturnProduct> salesReturns = data.getSalesReturnProduct();
                ContentValues[] contentValues = new ContentValues[salesReturns.size()];
                for (int i = 0, size = salesReturns.size(); i < size; i++) {
                    contentValues[i] = salesReturns.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.salesReturnProductUri, contentValues);
                // Child rows notify the parent URI, salesReturnUri, so a parent list refreshes
                // when only its products change; orders, complaints, sale quotations and estimates
                // follow the same pattern below.
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.salesReturnUri, null);
            }

            if (data.getOrder().size() > 0) {
                // Orders are converted one by one and notify orderTabUri, the same URI the account
                // block notifies.
                ContentValues[] contentValues = new ContentValues[data.getOrder().size()];
                for (int i = 0, size = data.getOrder().size(); i < size; i++) {
                    Order order = data.getOrder().get(i);
                    contentValues[i] = order.getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.orderTabUri, contentValues);
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.orderTabUri, null);
            }

            if (data.getOrderProduct().size() > 0) {
                ArrayList<OrderProduct> orderProductsList = data.getOrderProduct();
                ContentValues[] contentValues = new ContentValues[orderProductsList.size()];
                for (int i = 0, size = orderProductsList.size(); i < size; i++) {
                    contentValues[i] = orderProductsList.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.orderProductUri, contentValues);
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.orderTabUri, null);
            }

            // Deliveries and their products are stored without notifications.
            if (data.getOrderDelivery().size() > 0) {
                ArrayList<OrderDelivery> orderDeliveriesList = data.getOrderDelivery();
                ContentValues[] contentValues = new ContentValues[orderDeliveriesList.size()];
                for (int i = 0, size = orderDeliveriesList.size(); i < size; i++) {
                    contentValues[i] = orderDeliveriesList.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.orderDeliveryUri, contentValues);
            }

            if (data.getOrderDeliveryProduct().size() > 0) {
                ArrayList<OrderDeliveryProduct> orderDeliveryProductList = data.getOrderDeliveryProduct();
                ContentValues[] contentValues = new ContentValues[data.getOrderDeliveryProduct().size()];
                for (int i = 0, size = data.getOrderDeliveryProduct().size(); i < size; i++) {
                    contentValues[i] = orderDeliveryProductList.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.orderDeliveryProductUri, contentValues);
            }

            // Price groups and their product rates are stored without notifications; the rates are
            // written after the product block above.
            if (data.getPriceGroup().size() > 0) {
                ContentValues[] contentValues = new ContentValues[data.getPriceGroup().size()];
                for (int i = 0, size = data.getPriceGroup().size(); i < size; i++) {
                    contentValues[i] = data.getPriceGroup().get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.priceGroupUri, contentValues);
            }

            if (data.getPriceGroupsToProductRate().size() > 0) {
                ArrayList<PriceGroupToProductRate> priceGroupToProductRateList = data.getPriceGroupsToProductRate();
                ContentValues[] contentValues = new ContentValues[priceGroupToProductRateList.size()];
                for (int i = 0, size = priceGroupToProductRateList.size(); i < size; i++) {
                    contentValues[i] = priceGroupToProductRateList.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.priceGroupToProductRateUri, contentValues);
            }

            // Visits notify visitUri; visit logs and feedback types are stored silently.
            if (data.getVisit().size() > 0) {
                List<Visit> visits = data.getVisit();
                ContentValues[] contentValues = new ContentValues[visits.size()];
                for (int i = 0, size = visits.size(); i < size; i++) {
                    contentValues[i] = visits.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.visitUri, contentValues);
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.visitUri, null);
            }
            if (data.getVisitLog().size() > 0) {
                List<VisitLog> visitLogs = data.getVisitLog();
                ContentValues[] contentValues = new ContentValues[visitLogs.size()];
                for (int i = 0, size = visitLogs.size(); i < size; i++) {
                    contentValues[i] = visitLogs.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.visitLogUri, contentValues);
            }
            if (data.getVisitFeedbackType().size() > 0) {
                List<VisitFeedbackType> visitFeedbackTypes = data.getVisitFeedbackType();
                ContentValues[] contentValues = new ContentValues[visitFeedbackTypes.size()];
                for (int i = 0, size = visitFeedbackTypes.size(); i < size; i++) {
                    contentValues[i] = visitFeedbackTypes.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.visitFeedbackTypeUri, contentValues);
            }

            // Payment types and payment collections each notify their own URI after the bulk
            // insert.
            if (data.getPaymentType().size() > 0) {
                List<PaymentType> paymentTypes = data.getPaymentType();
                ContentValues[] contentValues = new ContentValues[paymentTypes.size()];
                for (int i = 0, size = paymentTypes.size(); i < size; i++) {
                    contentValues[i] = paymentTypes.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.paymentTypeUri, contentValues);
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.paymentTypeUri, null);
            }

            if (data.getPaymentCollection().size() > 0) {
                ArrayList<PaymentCollection> paymentCollections = data.getPaymentCollection();
                ContentValues[] contentValues = new ContentValues[paymentCollections.size()];
                for (int i = 0, size = paymentCollections.size(); i < size; i++) {
                    contentValues[i] = paymentCollections.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.paymentCollectionUri, contentValues);
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.paymentCollectionUri, null);
            }

            if (data.getInvoice().size() > 0) {
                ArrayList<Invoice> invoices = data.getInvoice();
                ContentValues[] contentValues = new ContentValues[invoices.size()];
                for (int i = 0, size = invoices.size(); i < size; i++) {
                    contentValues[i] = invoices.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.invoiceUri, contentValues);
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.invoiceUri, null);
            }

            if (data.getInvoiceProduct().size() > 0) {
                ArrayList<InvoiceProduct> invoiceProducts = data.getInvoiceProduct();
                ContentValues[] contentValues = new ContentValues[invoiceProducts.size()];
                for (int i = 0, size = invoiceProducts.size(); i < size; i++) {
                    contentValues[i] = invoiceProducts.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.invoiceProductUri, contentValues);
                // Invoice products notify their own URI, unlike the other child lists in this
                // method, which notify their parent.
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.invoiceProductUri, null);
            }

            if (data.getMediaList().size() > 0) {
                ArrayList<Media> mediaList = data.getMediaList();
                ContentValues[] contentValues = new ContentValues[mediaList.size()];
                for (int i = 0, size = mediaList.size(); i < size; i++) {
                    contentValues[i] = mediaList.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.mediaUri, contentValues);
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.mediaUri, null);
            }

            if (data.getMessage().size() > 0) {
                ArrayList<Message> messages = data.getMessage();
                ContentValues[] contentValues = new ContentValues[data.getMessage().size()];
                for (int i = 0, size = data.getMessage().size(); i < size; i++) {
                    Message message = messages.get(i);
                    ContentValues cv = message.getContentValues();
                    // Messages whose sender type is not AttachmentUtils.ACCOUNT get is_read
                    // overwritten with AttachmentUtils.MESSAGE_READ before insert. Messages
                    // from that sender type keep the value the server sent.
                    if (!message.getSenderType().equals(AttachmentUtils.ACCOUNT)) {
                        cv.put("is_read", AttachmentUtils.MESSAGE_READ);
                    }
                    contentValues[i] = cv;
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.messageUri, contentValues);
                // The unread-message notification is requested for any non-empty message list,
                // after the insert and before observers of messageUri are told.
                new NotificationHelper(mContext).showUnreadMessagesNotification(mContext);
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.messageUri, null);
            }

            // Activity types are lookup data and are written without a notification.
            if (data.getActivityType().size() > 0) {
                ArrayList<ActivityType> activityTypeList = data.getActivityType();
                ContentValues[] contentValues = new ContentValues[activityTypeList.size()];
                for (int i = 0, size = activityTypeList.size(); i < size; i++) {
                    contentValues[i] = activityTypeList.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.activityTypeUri, contentValues);
            }
            if (data.getActivity().size() > 0) {
                ArrayList<Activity> activityList = data.getActivity();
                ArrayList<Integer> activityIds = new ArrayList<>();
                ContentValues[] contentValues = new ContentValues[activityList.size()];
                for (int i = 0, size = activityList.size(); i < size; i++) {
                    contentValues[i] = activityList.get(i).getContentValues();
                    // Ids of every activity in the response are gathered so reminders are set up
                    // for exactly these activities.
                    activityIds.add(activityList.get(i).getId());
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.activityUri, contentValues);
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.activityUri, null);
                // Reminders are initialised only after the bulk insert and the notification have
                // run.
                ReminderReceiver.initRemindersForActivities(mContext, activityIds);
            }

            if (data.getLead().size() > 0) {
                ArrayList<Lead> leadList = data.getLead();
                ContentValues[] contentValues = new ContentValues[leadList.size()];
                for (int i = 0, size = leadList.size(); i < size; i++) {
                    contentValues[i] = leadList.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.leadUri, contentValues);
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.leadUri, null);
            }
            // Lead sources and statuses are stored silently, while leads above notify leadUri.
            if (data.getLeadSource().size() > 0) {
                ArrayList<LeadSource> leadSourceList = data.getLeadSource();
                ContentValues[] contentValues = new ContentValues[leadSourceList.size()];
                for (int i = 0, size = leadSourceList.size(); i < size; i++) {
                    contentValues[i] = leadSourceList.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.leadSourceUri, contentValues);
            }
            if (data.getLeadStatus().size() > 0) {
                ArrayList<LeadStatus> leadStatusList = data.getLeadStatus();
                ContentValues[] contentValues = new ContentValues[leadStatusList.size()];
                for (int i = 0, size = leadStatusList.size(); i < size; i++) {
                    contentValues[i] = leadStatusList.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.leadStatusUri, contentValues);
            }

            if (data.getLeadToUser().size() > 0) {
                // Any lead assignment rows set only the sale quotation and estimate flags, a
                // subset of what the account assignment block sets.
                SettingPreference.setSaleQuotationHistoryResynced(mContext, true);
                SettingPreference.setHasServerSaleQuotation(mContext, true);
                SettingPreference.setEstimateHistoryResynced(mContext, true);
                SettingPreference.setHasServerEstimate(mContext, true);

                List<LeadToUser> leadToUsers = data.getLeadToUser();
                ContentValues[] contentValues = new ContentValues[leadToUsers.size()];
                ArrayList<ContentValues> contentValuesList = new ArrayList<>();
                ArrayList<Integer> leadIds = new ArrayList<>();
                for (LeadToUser leadToUser : leadToUsers) {
                    contentValuesList.add(leadToUser.getContentValues());
                }
                contentValues = contentValuesList.toArray(contentValues);
                // The links are stored first so the prune below judges leads against the
                // assignments just received.
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.leadToUserUri, contentValues);

                // remove leads that are no longer assigned to this user
                if (!SessionPrefs.hasRight(mContext, "access_all_lead")) {
                    // Leads are pruned like accounts, with status 0 links as live, but through
                    // deleteLeadUri and without checking a running visit; holders of
                    // access_all_lead skip it.
                    Cursor leadCursor;
                    Uri.Builder leadSelectBuilder = CALBEBEXContentProvider.queryRecordUri.buildUpon();
                    String leadQuery = "SELECT id FROM lead WHERE id NOT IN (SELECT lead_id FROM lead_to_user WHERE status = 0)";
                    leadSelectBuilder.appendQueryParameter("query_string", leadQuery);
                    leadCursor = mContext.getContentResolver().query(leadSelectBuilder.build(), null, null, null, null);

                    if (leadCursor != null && leadCursor.getCount() > 0) {
                        while (leadCursor.moveToNext()) {
                            leadIds.add(leadCursor.getInt(leadCursor.getColumnIndex("id")));
                        }
                    }
                    if (leadCursor != null)
                        leadCursor.close();
                    if (leadIds.size() > 0) {
                        String ids = "(" + TextUtils.join(",", leadIds) + ")";
                        Uri.Builder builder = CALBEBEXContentProvider.deleteLeadUri.buildUpon();
                        builder.appendQueryParameter("whereInForDelete", ids);
                        mContext.getContentResolver().delete(builder.build(), null, null);
                    }
                }
                // leadUri, saleQuotationUri and estimateUri are notified whether or not any lead
                // was removed.
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.leadUri, null);
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.saleQuotationUri, null);
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.estimateUri, null);
            }

            if (data.getLeadIndustryList().size() > 0) {
                ArrayList<LeadIndustry> leadIndustryList = data.getLeadIndustryList();
                ContentValues[] contentValues = new ContentValues[leadIndustryList.size()];
                for (int i = 0, size = leadIndustryList.size(); i < size; i++) {
                    contentValues[i] = leadIndustryList.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.leadIndustryUri, contentValues);
            }

            // Deal flags are set before the links are stored and whenever any link arrives,
            // regardless of what it says.
            if (data.getDealToUserList().size() > 0) {
                ArrayList<DealToUser> dealToUserList = data.getDealToUserList();
                ArrayList<ContentValues> contentValuesArrayList = new ArrayList<>();
                ArrayList<Integer> deal_Ids = new ArrayList<>();
                SettingPreference.setDealHistoryResynced(mContext, true);
                SettingPreference.setHasServerDeals(mContext, true);
                for (DealToUser dealToUser : dealToUserList) {
                    contentValuesArrayList.add(dealToUser.getContentValues());
                }
                ContentValues[] contentValues = contentValuesArrayList.toArray(new ContentValues[contentValuesArrayList.size()]);
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.dealToUserUri, contentValues);

                // remove deals that are no longer assigned to this user
                if (!SessionPrefs.hasRight(mContext, "access_all_deal")) {
                    // Deals are pruned like accounts and leads, but the delete goes through
                    // dealDeletedDataUri with the id list in a parameter named deal_to_user;
                    // holders of access_all_deal skip it.
                    Cursor cursor;
                    Uri.Builder selectBuilder = CALBEBEXContentProvider.queryRecordUri.buildUpon();
                    String query = "SELECT id FROM deal WHERE id NOT IN (SELECT deal_id FROM deal_to_user WHERE status = 0)";
                    selectBuilder.appendQueryParameter("query_string", query);
                    cursor = mContext.getContentResolver().query(selectBuilder.build(), null, null, null, null);

                    if (cursor != null && cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            deal_Ids.add(cursor.getInt(cursor.getColumnIndex("id")));
                        }
                    }
                    if (cursor != null)
                        cursor.close();
                    if (deal_Ids.size() > 0) {
                        // Example: deals 11 and 15 without a status 0 link give "(11,15)" as the
                        // deal_to_user parameter.
                        String ids = "(" + TextUtils.join(",", deal_Ids) + ")";
                        Uri.Builder builder = CALBEBEXContentProvider.dealDeletedDataUri.buildUpon();
                        builder.appendQueryParameter("deal_to_user", ids);
                        mContext.getContentResolver().delete(builder.build(), null, null);
                    }
                }
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.dealUri, null);
            }

            if (data.getComplaint().size() > 0) {
                ArrayList<Complaint> complaint = data.getComplaint();
                ContentValues[] contentValues = new ContentValues[complaint.size()];
                for (int i = 0, size = complaint.size(); i < size; i++) {
                    contentValues[i] = complaint.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.complaintUri, contentValues);
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.complaintUri, null);
            }
            if (data.getComplaintAttachment().size() > 0) {
                ArrayList<ComplaintAttachment> complaintAttachments = data.getComplaintAttachment();
                ContentValues[] contentValues = new ContentValues[complaintAttachments.size()];
                for (int i = 0, size = complaintAttachments.size(); i < size; i++) {
                    contentValues[i] = complaintAttachments.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.complaintAttachmentUri, contentValues);
                // Complaint attachments notify complaintUri; complaint types and feedback types
                // below are stored without notifications.
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.complaintUri, null);
            }
            if (data.getComplaintType().size() > 0) {
                List<ComplaintType> complaintTypes = data.getComplaintType();
                ContentValues[] contentValues = new ContentValues[complaintTypes.size()];
                for (int i = 0, size = complaintTypes.size(); i < size; i++) {
                    contentValues[i] = complaintTypes.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.complaintTypeUri, contentValues);
            }
            if (data.getComplaintFeedbackType().size() > 0) {
                List<ComplaintFeedbackType> complaintFeedbackTypes = data.getComplaintFeedbackType();
                ContentValues[] contentValues = new ContentValues[complaintFeedbackTypes.size()];
                for (int i = 0, size = complaintFeedbackTypes.size(); i < size; i++) {
                    contentValues[i] = complaintFeedbackTypes.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.complaintFeedbackTypeUri, contentValues);
            }

                // Brands notify brandUri so brand lists reload.
                if (data.getBrandList().size() > 0) {
                    List<Brand> brandList = data.getBrandList();
                    ContentValues[] contentValues = new ContentValues[brandList.size()];
                    for (int i = 0, size = brandList.size(); i < size; i++) {
                        contentValues[i] = brandList.get(i).getContentValues();
                    }
                    mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.brandUri, contentValues);
                    mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.brandUri, null);
                }
            if (data.getAccountBrandList().size() > 0) {
                List<AccountBrand> accountBrandList = data.getAccountBrandList();
                ContentValues[] contentValues = new ContentValues[accountBrandList.size()];
                for (int i = 0, size = accountBrandList.size(); i < size; i++) {
                    contentValues[i] = accountBrandList.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.accountBrandUri, contentValues);
                // remove accounts whose brands are not assigned to this user
                if (!TextUtils.isEmpty(SessionPrefs.getAssignBrand(mContext))) {
                    // A non-empty assigned-brand setting turns on the same sixteen history flags
                    // as the account assignment block, whether or not any account ends up removed.
                    SettingPreference.setOrderHistoryResynced(mContext, true);
                    SettingPreference.setHasServerOrder(mContext, true);
                    SettingPreference.setPaymentHistoryResynced(mContext, true);
                    SettingPreference.setHasServerPayment(mContext, true);
                    SettingPreference.setInvoiceHistoryResynced(mContext, true);
                    SettingPreference.setHasServerInvoice(mContext, true);
                    SettingPreference.setSalesReturnHistoryResynced(mContext, true);
                    SettingPreference.setHasServerSalesReturn(mContext, true);
                    SettingPreference.setVisitHistoryResynced(mContext, true);
                    SettingPreference.setHasServerVisit(mContext, true);
                    SettingPreference.setSaleQuotationHistoryResynced(mContext, true);
                    SettingPreference.setHasServerSaleQuotation(mContext, true);
                    SettingPreference.setEstimateHistoryResynced(mContext, true);
                    SettingPreference.setHasServerEstimate(mContext, true);
                    SettingPreference.setComplaintHistoryResynced(mContext, true);
                    SettingPreference.setHasServerComplaint(mContext, true);

                    ArrayList<Integer> accountIds = new ArrayList<>();
                    // brandIds is filled with account ids, not brand ids: the distinct accounts
                    // that have at least one status 1 row in account_brand.
                    ArrayList<Integer> brandIds = new ArrayList<>();
                    Cursor brandCursor;
                    Uri.Builder accountSelectBuilder = CALBEBEXContentProvider.queryRecordUri.buildUpon();
                    String brandQuery = "SELECT DISTINCT account_id FROM account_brand WHERE status = 1";
                    accountSelectBuilder.appendQueryParameter("query_string", brandQuery);
                    brandCursor = mContext.getContentResolver().query(accountSelectBuilder.build(), null, null, null, null);

                    if (brandCursor != null && brandCursor.getCount() > 0) {
                        while (brandCursor.moveToNext()) {
                            brandIds.add(brandCursor.getInt(brandCursor.getColumnIndex("account_id")));
                        }
                        // The first cursor is closed as soon as its ids are read, before the
                        // second query opens another.
                        brandCursor.close();

                        // The second query picks accounts from that set that also have a status 0
                        // row for a brand outside the assigned list. The assigned-brand value sits
                        // inside NOT IN (...), so it has to read as a comma-separated SQL list.
                        // Example: with "3,8" assigned, account 12 with a status 1 row and a
                        // status 0 row for brand 5 is selected; an account whose status 0 rows are
                        // only for brands 3 or 8 is not.
                        String accountQuery = "SELECT account_id FROM account_brand WHERE status = 0 AND account_id IN ("
                                + TextUtils.join(",", brandIds) + ") AND brand_id NOT IN (" + SessionPrefs.getAssignBrand(mContext) + ")";
                        Uri.Builder builder = CALBEBEXContentProvider.queryRecordUri.buildUpon();
                        builder.appendQueryParameter("query_string", accountQuery);
                        Cursor accountCursor = mContext.getContentResolver().query(builder.build(), null, null, null, null);
                        if (accountCursor != null && accountCursor.getCount() > 0) {
                            while (accountCursor.moveToNext()) {
                                accountIds.add(accountCursor.getInt(accountCursor.getColumnIndex("account_id")));
                            }
                        }
                        if (accountCursor != null)
                            accountCursor.close();
                    } else if (brandCursor != null) {
                        // An empty first result ends the search here with no removal, though the
                        // notifications below still fire.
                        brandCursor.close();
                    }

                    // Removal follows the account assignment block: ids go to deleteAccountUri as
                    // whereInForDelete, and a visit on a removed account is cleared.
                    if (accountIds.size() > 0) {
                        String ids = "(" + TextUtils.join(",", accountIds) + ")";
                        Uri.Builder deleteBuilder = CALBEBEXContentProvider.deleteAccountUri.buildUpon();
                        deleteBuilder.appendQueryParameter("whereInForDelete", ids);
                        mContext.getContentResolver().delete(deleteBuilder.build(), null, null);
                        for (Integer accountId : accountIds) {
                            // leave the current visit if its account was removed
                            if (VisitPrefs.isVisiting(mContext) && (!TextUtils.isEmpty(VisitPrefs.getAccountId(mContext)) &&
                                    accountId == Integer.parseInt(VisitPrefs.getAccountId(mContext)))) {
                                VisitPrefs.clearVisit(mContext);
                                EventBus.getDefault().post("account_remove");
                            }
                        }
                    }

                    // These notifications run whenever an assigned-brand setting exists, even when
                    // no account was removed.
                    mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.accountUri, null);
                    mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.orderTabUri, null);
                    mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.saleQuotationUri, null);
                    mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.paymentCollectionUri, null);
                    mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.invoiceUri, null);
                    mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.salesReturnUri, null);
                    mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.visitUri, null);
                    mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.complaintUri, null);
                    mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.estimateUri, null);
                }
            }

            // User brands are stored without a notification.
            if (data.getUserBrandList().size() > 0) {
                List<UserBrand> userBrandList = data.getUserBrandList();
                ContentValues[] contentValues = new ContentValues[userBrandList.size()];
                for (int i = 0, size = userBrandList.size(); i < size; i++) {
                    contentValues[i] = userBrandList.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.userBrandUri, contentValues);
            }

            if (data.getCompanySetting().size() > 0) {
                Cursor cursorAC;
                List<CompanySettings> companySettingsList = data.getCompanySetting();
                // -1 marks that no local settings row was found; it then differs from any server
                // value other than -1, so the order and visit flags below are set on a first load.
                int enableSecondarySales = -1;
                cursorAC = mContext.getContentResolver().query(CALBEBEXContentProvider.companySettingsUri
                        , new String[]{"account_assign", "enable_secondary_sales"}, null, null, null);
                if (cursorAC != null && cursorAC.moveToNext()) {
                    enableSecondarySales = cursorAC.getInt(cursorAC.getColumnIndex("enable_secondary_sales"));
                    String account_assign_local = cursorAC.getString(cursorAC.getColumnIndex("account_assign"));
                    // Only the first local row and the first server setting take part in the
                    // account assignment check.
                    String account_assign_server = companySettingsList.get(0).getAccountAssign();
                    // a changed account assignment mode invalidates all local data
                    if (!account_assign_local.equals(account_assign_server)) {
                        // The cursor is closed here because the return below skips the close that
                        // follows this if block.
                        cursorAC.close();
                        // App data is cleared and the database recreated before logout2 runs, so
                        // nothing from the old assignment mode survives.
                        AppHelper.clearAppData(mContext);
                        AppDatabaseHelper.recreateDatabase(mContext);
                        AppHelper.logout2(mContext, false);
                        // The explanation screen opens only while the app is in the foreground;
                        // CLEAR_TASK with NEW_TASK replaces the whole task, and NEW_TASK is needed
                        // when starting an activity from a non-activity context.
                        if (AppHelper.isAppInForeground(mContext)) {
                            Intent intent = new Intent(mContext, SoftwareChangeInfoActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                        // Returning skips all later blocks, the watermark update and any follow-up
                        // sync, so the rest of this response is never applied.
                        return;
                    }
                }
                if (cursorAC != null)
                    cursorAC.close();
                for (int i = 0, size = companySettingsList.size(); i < size; i++) {
                    CompanySettings companySettings = data.getCompanySetting().get(i);
                    ContentValues cv = companySettings.getContentValues();
                    // Settings are written one row at a time with insert rather than bulkInsert,
                    // each followed by its preference updates.
                    mContext.getContentResolver().insert(CALBEBEXContentProvider.companySettingsUri, cv);
                    // The bundle flag is true only when count_bundle_quantity is present and
                    // equals 1; a missing value or any other number turns it off.
                    SettingPreference.setBundleQuantityCounted(mContext, cv.getAsInteger("count_bundle_quantity") != null && cv.getAsInteger("count_bundle_quantity") == 1);
                    CompanySettingsPrefs.setCurrencyDecimalCode(mContext, companySettings.getCurrencyDecimalCode());
                    CompanySettingsPrefs.setGeofencing(mContext, companySettings.getGeofencing());
                    // Example: local enable_secondary_sales 0 and server 1 set the order and visit
                    // flags; equal values leave them as they were.
                    if (enableSecondarySales != companySettings.getEnableSecondarySales()) {
                        SettingPreference.setOrderHistoryResynced(mContext, true);
                        SettingPreference.setHasServerOrder(mContext, true);
                        SettingPreference.setVisitHistoryResynced(mContext, true);
                        SettingPreference.setHasServerVisit(mContext, true);
                    }
                    // Settings reach prefs here only when a stored copy exists and one tracking
                    // field differs: track user, forced tracking, start time, end time, frequency
                    // or getMtrPerMin. Then the new settings are saved and the tracking alarm
                    // rescheduled; with no stored copy neither happens.
                    CompanySettings oldSettings = CompanySettingsPrefs.getCompanySettings(mContext);
                    if (oldSettings != null) {
                        if (oldSettings.getTrackUser().intValue() != companySettings.getTrackUser().intValue() ||
                                oldSettings.getTrackForcefully().intValue() != companySettings.getTrackForcefully().intValue() ||
                                !oldSettings.getTrackTimeStart().equals(companySettings.getTrackTimeStart()) ||
                                !oldSettings.getTrackTimeEnd().equals(companySettings.getTrackTimeEnd()) ||
                                oldSettings.getTrackFrequency().intValue() != companySettings.getTrackFrequency().intValue() ||
                                oldSettings.getMtrPerMin().intValue() != companySettings.getMtrPerMin().intValue()) {
                            CompanySettingsPrefs.saveCompanySettings(mContext, companySettings);
                            TrackingBroadcastReceiver.scheduleNextAlarm(mContext);
                        }
                    }
                }
                // The change notification and the company_setting_changed event follow the loop,
                // so they are sent once for the whole list.
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.companySettingsUri, null);
                EventBus.getDefault().post("company_setting_changed");
            }
            if (data.getRight() != null && data.getRight().size() > 0) {
                // Each flag is true when a right's presence differs between the stored rights and
                // the incoming list. Example: stored rights lack access_all_lead and the list
                // contains it, so isLeadUpdated is true and local data is wiped below.
                boolean isTrackingUpdated = SessionPrefs.hasRight(mContext, "sales_track_location") != data.getRight().contains("sales_track_location");
                boolean isAccountUpdated = SessionPrefs.hasRight(mContext, "access_all_account") != data.getRight().contains("access_all_account");
                boolean isLeadUpdated = SessionPrefs.hasRight(mContext, "access_all_lead") != data.getRight().contains("access_all_lead");
                boolean isDealUpdated = SessionPrefs.hasRight(mContext, "access_all_deal") != data.getRight().contains("access_all_deal");
                // changed access rights invalidate all local data
                if (isAccountUpdated || isLeadUpdated || isDealUpdated) {
                    // Same wipe as for a changed account assignment mode: clear app data, recreate
                    // the database, log out, and show the explanation screen only in the
                    // foreground.
                    AppHelper.clearAppData(mContext);
                    AppDatabaseHelper.recreateDatabase(mContext);
                    AppHelper.logout2(mContext, false);
                    if (AppHelper.isAppInForeground(mContext)) {
                        Intent intent = new Intent(mContext, SoftwareChangeInfoActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                    // The early return leaves the incoming rights unsaved and skips every later
                    // block, the watermark update and the sync chaining.
                    return;
                }
                // New rights are saved only when none of the three access rights changed.
                SessionPrefs.saveRights(mContext, data.getRight());
                // Posted after every non-empty rights list that keeps the local data, even when no
                // right changed.
                EventBus.getDefault().post("right_update");
                // Only a change in sales_track_location reschedules the tracking alarm; other
                // right changes do not.
                if (isTrackingUpdated) {
                    TrackingBroadcastReceiver.scheduleNextAlarm(mContext);
                }
            }

            // Transports are stored without a notification.
            if (data.getTransport().size() > 0) {
                List<Transport> transports = data.getTransport();
                ContentValues[] contentValues = new ContentValues[transports.size()];
                for (int i = 0, size = transports.size(); i < size; i++) {
                    contentValues[i] = transports.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.transportUri, contentValues);
            }

            // Deals are split by status: 0 is inserted, any other status deletes the deal and its
            // products. This runs after the deal assignment prune, so deals inserted here were not
            // judged by it.
            if (data.getDeal().size() > 0) {
                List<Deal> dealList = data.getDeal();
                int size = dealList.size();
                ArrayList<ContentValues> contentValuesArrayList = new ArrayList<>();
                ArrayList<Integer> deleteIds = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    if (dealList.get(i).getStatus() == 0) {
                        contentValuesArrayList.add(dealList.get(i).getContentValues());
                    } else {
                        deleteIds.add(dealList.get(i).getId());
                    }
                }
                if (contentValuesArrayList.size() > 0) {
                    ContentValues[] contentValues = contentValuesArrayList.toArray(new ContentValues[contentValuesArrayList.size()]);
                    mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.dealUri, contentValues);
                }
                if (deleteIds.size() > 0) {
                    // Example: deal 3 with status 0 and deal 6 with status 2 insert deal 3 and
                    // delete deal 6 plus every deal_product row whose deal_id is 6.
                    mContext.getContentResolver().delete(CALBEBEXContentProvider.dealUri, "id IN (" + TextUtils.join(",", deleteIds) + ")", null);
                    mContext.getContentResolver().delete(CALBEBEXContentProvider.dealProductUri, "deal_id IN (" + TextUtils.join(",", deleteIds) + ")", null);
                }
                // dealUri is notified whenever the list is non-empty, even when it only deleted
                // rows.
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.dealUri, null);
            }
            // Deal products, pipelines, pipeline stages, statuses and lost reasons are stored
            // without notifications.
            if (data.getDealProduct().size() > 0) {
                List<DealProduct> dealProductList = data.getDealProduct();
                int size = dealProductList.size();
                ContentValues[] contentValues = new ContentValues[size];
                for (int i = 0; i < size; i++) {
                    contentValues[i] = dealProductList.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.dealProductUri, contentValues);
            }
            if (data.getDealPipeLine().size() > 0) {
                List<DealPipeLine> dealPipeLineList = data.getDealPipeLine();
                int size = dealPipeLineList.size();
                ContentValues[] contentValues = new ContentValues[size];
                for (int i = 0; i < size; i++) {
                    contentValues[i] = dealPipeLineList.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.dealPipelineUri, contentValues);
            }
            if (data.getDealPipeLineStage().size() > 0) {
                List<DealPipeLineStage> dealPipeLineStageList = data.getDealPipeLineStage();
                int size = dealPipeLineStageList.size();
                ContentValues[] contentValues = new ContentValues[size];
                for (int i = 0; i < size; i++) {
                    contentValues[i] = dealPipeLineStageList.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.dealPipelineStageUri, contentValues);
            }
            if (data.getDealStatus().size() > 0) {
                List<DealStatus> dealStatusList = data.getDealStatus();
                int size = dealStatusList.size();
                ContentValues[] contentValues = new ContentValues[size];
                for (int i = 0; i < size; i++) {
                    contentValues[i] = dealStatusList.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.dealStatusUri, contentValues);
            }
            if (data.getDealLost().size() > 0) {
                List<DealLost> dealLostList = data.getDealLost();
                int size = dealLostList.size();
                ContentValues[] contentValues = new ContentValues[size];
                for (int i = 0; i < size; i++) {
                    contentValues[i] = dealLostList.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.dealLostUri, contentValues);
            }

            // User routes notify userRouteUri so route screens reload.
            if (data.getUserRouteList().size() > 0) {
                ArrayList<UserRoute> userRouteList = data.getUserRouteList();
                ContentValues[] contentValues = new ContentValues[userRouteList.size()];
                for (int i = 0, size = userRouteList.size(); i < size; i++) {
                    contentValues[i] = userRouteList.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.userRouteUri, contentValues);
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.userRouteUri, null);
            }

            if (data.getHolidayListItems().size() > 0) {
                ArrayList<HolidayList> holidayList = data.getHolidayListItems();
                ContentValues[] contentValues = new ContentValues[holidayList.size()];
                for (int i = 0, size = holidayList.size(); i < size; i++) {
                    contentValues[i] = holidayList.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.holidayListUri, contentValues);
                // Each holiday list reschedules the tracking alarm after its insert, so a response
                // carrying both lists reschedules twice.
                TrackingBroadcastReceiver.scheduleNextAlarm(mContext);
            }

            if (data.getHolidayList().size() > 0) {
                ArrayList<Holiday> holidayList = data.getHolidayList();
                ContentValues[] contentValues = new ContentValues[holidayList.size()];
                for (int i = 0, size = holidayList.size(); i < size; i++) {
                    contentValues[i] = holidayList.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.holidayUri, contentValues);
                TrackingBroadcastReceiver.scheduleNextAlarm(mContext);
            }

            // Sale quotations and estimates each notify their own URI, and their product rows
            // notify the same parent URI.
            if (data.getSaleQuotation().size() > 0) {
                ArrayList<SaleQuotation> saleQuotationList = data.getSaleQuotation();
                ContentValues[] contentValues = new ContentValues[saleQuotationList.size()];
                for (int i = 0, size = saleQuotationList.size(); i < size; i++) {
                    contentValues[i] = saleQuotationList.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.saleQuotationUri, contentValues);
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.saleQuotationUri, null);
            }

            if (data.getSaleQuotationProduct().size() > 0) {
                ArrayList<SaleQuotationProduct> saleQuotationProductList = data.getSaleQuotationProduct();
                ContentValues[] contentValues = new ContentValues[saleQuotationProductList.size()];
                for (int i = 0, size = saleQuotationProductList.size(); i < size; i++) {
                    contentValues[i] = saleQuotationProductList.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.saleQuotationProductUri, contentValues);
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.saleQuotationUri, null);
            }
            if (data.getEstimate().size() > 0) {
                ArrayList<Estimate> estimateList = data.getEstimate();
                ContentValues[] contentValues = new ContentValues[estimateList.size()];
                for (int i = 0, size = estimateList.size(); i < size; i++) {
                    contentValues[i] = estimateList.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.estimateUri, contentValues);
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.estimateUri, null);
            }
            if (data.getEstimateProduct().size() > 0) {
                ArrayList<EstimateProduct> estimateProductList = data.getEstimateProduct();
                ContentValues[] contentValues = new ContentValues[estimateProductList.size()];
                for (int i = 0, size = estimateProductList.size(); i < size; i++) {
                    contentValues[i] = estimateProductList.get(i).getContentValues();
                }
                mContext.getContentResolver().bulkInsert(CALBEBEXContentProvider.estimateProductUri, contentValues);
                mContext.getContentResolver().notifyChange(CALBEBEXContentProvider.estimateUri, null);
            }
        } else {
            // Only a log line marks the missing data; the watermark update below still runs.
            AppLogger.logError("DATA is NULL...");
        }

        // Watermarks are written only after every data block above, and not at all when a settings
        // or rights change returned early, so in that case buildTableStatusArray later reports the
        // old utp and last_id.
        ArrayList<Table> tables = tableResponse.getTables();
        for (int i = 0; i < tables.size(); i++) {
            Table table = tables.get(i);
            ContentValues values = new ContentValues();
            values.put("utp", table.getUtp());
            values.put("last_id", table.getLastId());
            String where = "name=?";
            // Rows are matched by name with a bound argument; update is used rather than insert,
            // so a table name missing locally is not added here.
            mContext.getContentResolver().update(CALBEBEXContentProvider.tablesUri, values, where, new String[]{table.getName()});
            AppLogger.logDebug("UTP Updated of : " + table.getName());
        }

        // When isSyncNeeded is false the method ends here, without chaining another sync or
        // posting synced.
        if (isSyncNeeded) {
            // the server flags that more tables are pending
            if (tableResponse.getFlag() && tableResponse.getNTables().size() > 0) {
                // The pending tables are serialised with Gson as a list of TableResponse.NTable
                // and sent with a null tag, in place of the watermark array that
                // buildTableStatusArray would build.
                String ntables = new Gson().toJson(tableResponse.getNTables(), new TypeToken<ArrayList<TableResponse.NTable>>() {
                }.getType());
                DataSyncAdapter.requestTableSync(mContext, ntables, null);
                AppLogger.logDebug("Syncing again................");
            } else {
                // synced is posted only when no follow-up was queued, that is when the flag is
                // false or the pending table list is empty.
                EventBus.getDefault().post("synced");
            }
        }
    }
}
