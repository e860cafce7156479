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

// The methods here read orders, payment collections and sale quotations that are not
// yet synced from the database and turn them into JSON.
// Used here, declared elsewhere in the class:
//   private Cursor queryAttributeValues(String, int, int)
//   private JSONArray getModuleLogs(int, int, String)
public class SyncPayloadBuilder {

    /**
     * Must be set before any load method runs. Every query goes through its content resolver.
     */
    private Context context;

    // Maps each attribute's file URL to the attribute value sent with it.
    private HashMap<String, String> urlValues;

    private static final String _ID = "_id";
    private static final String ID = "id";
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

    private static final String ATTRIBUTE_ID = "attribute_id";
    private static final String ATTRIBUTE_OPTION_ID = "attribute_option_id";
    private static final String FOREIGN_ID = "foreign_id";
    private static final String VALUE = "value";
    private static final String DATE_VALUE = "date_value";
    private static final String _URL = "_url";

    private static final String CREATED_BY = "created_by";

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

    private static final String ORDER = "order";
    private static final String PAYMENT_COLLECTION = "payment_collection";
    private static final String SALE_QUOTATION = "sale_quotation";

    /**
     * Builds one JSON object per unsynced order, with its unsent product lines, its attribute
     * values and, when there are any, its activity logs. Also records each attribute file URL in
     * urlValues. Returns an empty array when the provider gives no cursor.
     */
    private JSONArray loadOrders() {
        JSONArray header = new JSONArray();
        Cursor cursor = null;
        try {
            Uri url = CALBEBEXContentProvider.notSyncOrderUri;
            cursor = context.getContentResolver().query(url, null, null,
                    null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {

                    JSONObject json = new JSONObject();

                    int orderId = cursor
                            .getInt(cursor.getColumnIndex(_ID));

                    json.put(_ID, orderId);
                    // No isNull check here, so a NULL created_by leaves the key out instead of
                    // sending "".
                    json.put(CREATED_BY,
                            cursor.getString(cursor.getColumnIndex(CREATED_BY)));

                    // NULL columns are sent as "" so the key is always present. A column read
                    // without isNull, such as MITP, loses its key when NULL.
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

                    // Reused below for the attribute cursor after this one is closed.
                    Cursor productCursor = null;

                    Uri productUrl = CALBEBEXContentProvider.notSyncOrderProductUri;
                    productCursor = context.getContentResolver().query(
                            productUrl,
                            null,
                            ID + " IS NULL AND " + UTP
                                    + " IS NULL AND " + _ORDER_ID + " = ? ",
                            new String[] { String.valueOf(orderId) }, null);

                    if (productCursor != null) {

                        JSONArray array = new JSONArray();

                        while (productCursor.moveToNext()) {
                            JSONObject ja = new JSONObject();

                            ja.put(_ID, productCursor.getInt(productCursor
                                    .getColumnIndex(_ID)));
                            ja.put(PRODUCT_ID,
                                    productCursor
                                            .getInt(productCursor
                                                    .getColumnIndex(PRODUCT_ID)));
                            ja.put(QUANTITY,
                                    productCursor.getDouble(productCursor
                                            .getColumnIndex(QUANTITY)));
                            ja.put(RATE,
                                    productCursor.getDouble(productCursor
                                            .getColumnIndex(RATE)));
                            ja.put(DISCOUNT,
                                    productCursor
                                            .getDouble(productCursor
                                                    .getColumnIndex(DISCOUNT)));
                            ja.put(TAX,
                                    productCursor
                                            .getDouble(productCursor
                                                    .getColumnIndex(TAX)));
                            ja.put(TAX_AMOUNT,
                                    productCursor.getDouble(productCursor
                                            .getColumnIndex(TAX_AMOUNT)));

                            ja.put(AMOUNT_WITH_TAX,
                                    productCursor
                                            .getDouble(productCursor
                                                    .getColumnIndex(AMOUNT_WITH_TAX)));
                            ja.put(AMOUNT_WITHOUT_TAX,
                                    productCursor
                                            .getDouble(productCursor
                                                    .getColumnIndex(AMOUNT_WITHOUT_TAX)));

                            ja.put(REMARK,
                                    productCursor.isNull(productCursor
                                            .getColumnIndex(REMARK)) ? ""
                                            : productCursor.getString(productCursor
                                                    .getColumnIndex(REMARK)));

                            // The ternary mixes "" and an int, so the JSON value is either an
                            // empty string or a number. The receiver must accept both types.
                            ja.put(UNIT_ID,
                                    productCursor.isNull(productCursor
                                            .getColumnIndex(UNIT_ID)) ? ""
                                            : productCursor.getInt(productCursor
                                                    .getColumnIndex(UNIT_ID)));

                            ja.put(DISPLAY_UNIT_ID,
                                    productCursor.isNull(productCursor
                                            .getColumnIndex(DISPLAY_UNIT_ID)) ? ""
                                            : productCursor.getInt(productCursor
                                                    .getColumnIndex(DISPLAY_UNIT_ID)));
                            ja.put(DISPLAY_QUANTITY,
                                    productCursor
                                            .getDouble(productCursor
                                                    .getColumnIndex(DISPLAY_QUANTITY)));
                            ja.put(DISPLAY_RATE,
                                    productCursor.getDouble(productCursor
                                            .getColumnIndex(DISPLAY_RATE)));

                            ja.put(MITP,
                                    productCursor.getString(productCursor
                                            .getColumnIndex(MITP)));

                            array.put(ja);
                        }
                        // Closed here because the variable is reassigned to the attribute cursor
                        // below.
                        productCursor.close();

                        json.put("order_product", array);
                    } else {
                        json.put("order_product", new JSONArray());
                    }

                    // The cursor variable is reused for attribute values. 0 is always passed as
                    // the second argument for orders.
                    productCursor = queryAttributeValues(ORDER, 0, orderId);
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
                            // below depends on the key being there.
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
                            // The attribute is added to the array before the URL step. If that
                            // step throws, the exception still ends the method, so the half-built
                            // order is never put into header.
                            array.put(attribute);

                            if (!TextUtils.isEmpty(url)) {
                                // VALUE went in through getString with no null check, and org.json
                                // drops a key put with null. So a NULL value column leaves no
                                // "value" key, getString throws JSONException here, and the whole
                                // order loop stops. Only orders finished before this row are
                                // returned, yet urlValues keeps entries added from earlier
                                // attributes of the unfinished order.
                                urlValues.put(url, attribute.getString(VALUE));
                            }
                        }
                        json.put("attribute", array);
                        productCursor.close();
                    } else {
                        json.put("attribute", new JSONArray());
                    }

                    JSONArray activity = getModuleLogs(orderId, 0, ORDER);
                    // "activity" is left out when empty, while "order_product" and "attribute" are
                    // always present, as empty arrays if their cursor is null.
                    if (activity.length() > 0) {
                        json.put("activity", activity);
                    }

                    header.put(json);
                }
            } else {
                // A null cursor gives an empty array. The finally block still runs, but there is
                // nothing to close.
                return new JSONArray();
            }
        } catch (JSONException e) {
            AppLogger.logDebug("Order : " + e.getLocalizedMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return header;
    }

    /**
     * Builds one JSON object per unsynced payment collection, with attributes when the cursor
     * exists and activity when non-empty. Returns an empty array on a null cursor. A JSONException
     * returns the collections built so far.
     */
    private JSONArray loadPaymentCollections() {
        JSONArray collectionDetail = new JSONArray();
        Cursor payStatement = null;

        try {

            Uri url = CALBEBEXContentProvider.notSyncPaymentCollectionUri;
            // No selection, so every row the provider returns for this URI is sent.
            String where = null;
            String[] selectionArgs = null;

            payStatement = context.getContentResolver().query(url, null,
                    where, selectionArgs, null);

            if (payStatement != null) {

                while (payStatement.moveToNext()) {

                    int paymentCollectionId = payStatement
                            .getInt(payStatement
                                    .getColumnIndex(_ID));

                    JSONObject header = new JSONObject();
                    header.put(_ID, paymentCollectionId);

                    // Here the ids are read as ints, while loadOrders and loadSaleQuotations send
                    // ACCOUNT_ID and _ACCOUNT_ID as strings. The same key carries a different JSON
                    // type per module.
                    header.put(
                            ACCOUNT_ID,
                            payStatement
                                    .isNull(payStatement
                                            .getColumnIndex(ACCOUNT_ID)) ? ""
                                    : payStatement
                                            .getInt(payStatement
                                                    .getColumnIndex(ACCOUNT_ID)));

                    header.put(
                            _ACCOUNT_ID,
                            payStatement
                                    .isNull(payStatement
                                            .getColumnIndex(_ACCOUNT_ID)) ? ""
                                    : payStatement
                                            .getInt(payStatement
                                                    .getColumnIndex(_ACCOUNT_ID)));

                    header.put(
                            PAYMENT_TYPE_ID,
                            payStatement
                                    .isNull(payStatement
                                            .getColumnIndex(PAYMENT_TYPE_ID)) ? ""
                                    : payStatement.getInt(payStatement
                                            .getColumnIndex(PAYMENT_TYPE_ID)));

                    header.put(
                            AMOUNT,
                            payStatement.getDouble(payStatement
                                    .getColumnIndex(AMOUNT)));

                    header.put(
                            DATE,
                            payStatement.isNull(payStatement
                                    .getColumnIndex(DATE)) ? ""
                                    : payStatement.getString(payStatement
                                            .getColumnIndex(DATE)));

                    header.put(
                            DESCRIPTION,
                            payStatement.isNull(payStatement
                                    .getColumnIndex(DESCRIPTION)) ? ""
                                    : payStatement.getString(payStatement
                                            .getColumnIndex(DESCRIPTION)));

                    header.put(
                            OWNER,
                            payStatement.isNull(payStatement
                                    .getColumnIndex(OWNER)) ? ""
                                    : payStatement.getString(payStatement
                                            .getColumnIndex(OWNER)));

                    header.put(
                            CREATED_BY,
                            payStatement
                                    .isNull(payStatement
                                            .getColumnIndex(CREATED_BY)) ? ""
                                    : payStatement.getInt(payStatement
                                            .getColumnIndex(CREATED_BY)));

                    header.put(
                            ACCOUNT_MITP,
                            payStatement
                                    .isNull(payStatement
                                            .getColumnIndex(ACCOUNT_MITP)) ? ""
                                    : payStatement.getString(payStatement
                                            .getColumnIndex(ACCOUNT_MITP)));

                    header.put(
                            BILL_DETAIL,
                            payStatement
                                    .isNull(payStatement
                                            .getColumnIndex(BILL_DETAIL)) ? ""
                                    : payStatement.getString(payStatement
                                            .getColumnIndex(BILL_DETAIL)));

                    header.put(MITP, payStatement
                            .getString(payStatement
                                    .getColumnIndex(MITP)));

                    // Unlike orders and quotations, no "attribute" key is added when this cursor
                    // is null.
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
                                // VALUE was set to "" when NULL, so this getString cannot throw on
                                // a missing key. The same URL met again, in this or another
                                // module, overwrites the earlier value.
                                urlValues.put(attributeUrl, attribute.getString(VALUE));
                            }
                        }
                        header.put("attribute", attrArray);
                        attributeDetailCursor.close();
                    }

                    // This reads back the _id put above, so it equals paymentCollectionId. It
                    // throws JSONException only if that put failed.
                    JSONArray activity = getModuleLogs(header.getInt(_ID), 0,
                            PAYMENT_COLLECTION);
                    if (activity.length() > 0) {
                        header.put("activity", activity);
                    }

                    // Appended only after every field, attribute and activity has been added, so a
                    // failure mid-row never leaves a partial collection in the result.
                    collectionDetail.put(header);

                }
            }

        } catch (JSONException e) {
            // Logged at error level here, while orders and quotations log the same kind of failure
            // at debug level.
            AppLogger.logError("Payment Collection : "
                    + e.getLocalizedMessage());
        } finally {
            if (payStatement != null) {
                payStatement.close();
            }
        }
        return collectionDetail;
    }

    /**
     * Builds one JSON object per unsynced sale quotation with is_edit=1. Each carries its unsent
     * product lines, attribute values and optional activity, and attribute file URLs are added to
     * urlValues. Empty array on a null cursor.
     */
    private JSONArray loadSaleQuotations() {
        JSONArray header = new JSONArray();
        Cursor cursor = null;
        // Only quotations with is_edit equal to 1 are read. The provider URI may narrow the rows
        // further.
        String where = "is_edit=1";
        try {
            Uri url = CALBEBEXContentProvider.notSyncSaleQuotationUri;
            cursor = context.getContentResolver().query(url, null, where,
                    null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {

                    JSONObject json = new JSONObject();

                    int saleQuotationId = cursor
                            .getInt(cursor.getColumnIndex(_ID));
                    // NULL becomes 0 so that a number can still go to queryAttributeValues.
                    int idValue = cursor.isNull(cursor.getColumnIndex(ID)) ? 0
                            : cursor.getInt(cursor.getColumnIndex(ID));

                    // Read as a string with no null check, so a quotation with a NULL id gets no
                    // "id" key at all, while idValue above is 0.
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

                    json.put(QUOTATION_STATUS, cursor.getString(cursor
                            .getColumnIndex(QUOTATION_STATUS)));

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
                    // Same selection as for order products, matched on _quotation_id against the
                    // quotation's local _id.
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
                            JSONObject ja = new JSONObject();

                            ja.put(_ID, productCursor.getInt(productCursor
                                    .getColumnIndex(_ID)));
                            ja.put(PRODUCT_ID,
                                    productCursor
                                            .getInt(productCursor
                                                    .getColumnIndex(PRODUCT_ID)));
                            ja.put(QUANTITY,
                                    productCursor.getDouble(productCursor
                                            .getColumnIndex(QUANTITY)));
                            ja.put(RATE,
                                    productCursor.getDouble(productCursor
                                            .getColumnIndex(RATE)));
                            ja.put(DISCOUNT,
                                    productCursor
                                            .getDouble(productCursor
                                                    .getColumnIndex(DISCOUNT)));
                            ja.put(TAX, productCursor.getDouble(productCursor
                                    .getColumnIndex(TAX)));
                            ja.put(TAX_AMOUNT,
                                    productCursor
                                            .getDouble(productCursor
                                                    .getColumnIndex(TAX_AMOUNT)));

                            ja.put(AMOUNT_WITH_TAX,
                                    productCursor
                                            .getDouble(productCursor
                                                    .getColumnIndex(AMOUNT_WITH_TAX)));
                            ja.put(AMOUNT_WITHOUT_TAX,
                                    productCursor
                                            .getDouble(productCursor
                                                    .getColumnIndex(AMOUNT_WITHOUT_TAX)));

                            ja.put(REMARK,
                                    productCursor.isNull(productCursor
                                            .getColumnIndex(REMARK)) ? ""
                                            : productCursor.getString(productCursor
                                                    .getColumnIndex(REMARK)));

                            ja.put(UNIT_ID,
                                    productCursor.isNull(productCursor
                                            .getColumnIndex(UNIT_ID)) ? ""
                                            : productCursor.getInt(productCursor
                                                    .getColumnIndex(UNIT_ID)));

                            ja.put(DISPLAY_UNIT_ID,
                                    productCursor.isNull(productCursor
                                            .getColumnIndex(DISPLAY_UNIT_ID)) ? ""
                                            : productCursor.getInt(productCursor
                                                    .getColumnIndex(DISPLAY_UNIT_ID)));

                            ja.put(DISPLAY_QUANTITY,
                                    productCursor
                                            .getDouble(productCursor
                                                    .getColumnIndex(DISPLAY_QUANTITY)));
                            ja.put(DISPLAY_RATE,
                                    productCursor.getDouble(productCursor
                                            .getColumnIndex(DISPLAY_RATE)));
                            ja.put(MITP,
                                    productCursor.getString(productCursor
                                            .getColumnIndex(MITP)));

                            productArray.put(ja);
                        }
                        productCursor.close();

                    } else {
                        productArray = new JSONArray();
                    }
                    // Always present, as an empty array when the product cursor is null.
                    json.put("sale_quotation_product", productArray);

                    // Unlike orders and payment collections, which always pass 0, this passes the
                    // row's id column (0 when NULL) together with the local _id.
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
                                // Same rule as in loadOrders: a NULL value column leaves no
                                // "value" key, getString throws, and the method returns only the
                                // quotations finished so far.
                                urlValues.put(url, attribute.getString(VALUE));
                            }
                        }
                        json.put("attribute", array);
                        productCursor.close();
                    } else {
                        json.put("attribute", new JSONArray());
                    }

                    JSONArray activity = getModuleLogs(saleQuotationId, 0,
                            SALE_QUOTATION);
                    if (activity.length() > 0) {
                        json.put("activity", activity);
                    }

                    // Added last, so a quotation that throws while being built is not in the
                    // returned array.
                    header.put(json);
                }
            } else {
                return new JSONArray();
            }
        } catch (JSONException e) {
            // Logged and swallowed, so the caller gets the quotations built so far with no sign
            // that rows were skipped.
            AppLogger.logDebug("Sale Quotation : " + e.getLocalizedMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return header;
    }

}
