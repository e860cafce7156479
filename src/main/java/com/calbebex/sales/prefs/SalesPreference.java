/*
 * Persists the in-progress sales document and its selections in one private SharedPreferences
 * file. The file holds Gson-read snapshots of an estimate, invoice, order, sale quotation or sales
 * return, the product lines, the chosen attribute options and the attributes being edited. Product
 * lines and attribute selections are written as hand-built JSON arrays. They are read back either
 * as org.json arrays or as sparse arrays keyed by id. getAttributesJsonArray merges the single,
 * multiple and multi-select lists into one flat array, and tempIdCounter is the only in-class
 * state, shared by the two product save methods.
 */
package com.calbebex.sales.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.google.gson.Gson;
import com.calbebex.sales.entity.AttributeGroup;
import com.calbebex.sales.entity.SelectedAttributeOption;
import com.calbebex.sales.entity.AttributeFormValue;
import com.calbebex.sales.entity.OrderItem;
import com.calbebex.sales.model.attribute.AttributeValue;
import com.calbebex.sales.model.estimate.Estimate;
import com.calbebex.sales.model.invoice.Invoice;
import com.calbebex.sales.model.order.Order;
import com.calbebex.sales.model.salequotation.SaleQuotation;
import com.calbebex.sales.model.salesreturn.SalesReturn;
import com.calbebex.sales.utils.AppLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state besides tempIdCounter. Every call reopens the preference file through the given
 * Context, so all methods see the same stored values.
 */
public class SalesPreference {
    /**
     * Name of the private file used by getPreferences and getEditor, and through them by every key
     * in this class. Changing it moves every read and write to another file.
     */
    public static String salesPrefName = "PREFERENCE_FOR_ALL";
    /**
     * Next temporary id for a product whose item id is 0. Each product save resets it to -1 and it
     * is decremented after each use, so temporary ids are always negative.
     */
    static int tempIdCounter = -1;

    /**
     * Wipes the whole file, including edit_attribute and the document snapshots, which then read
     * as their defaults: an empty edit map and null documents.
     */
    public static void clear(Context context) {
        SharedPreferences.Editor editor = getEditor(context);
        // An Editor applies clear() before its puts at commit time, whatever order they were
        // called in. That is why the four list keys below survive the wipe.
        editor.clear();

        // Reset the stored product and attribute lists to empty arrays
        JSONArray jsonArray = new JSONArray();
        editor.putString("order_products", jsonArray.toString());
        editor.putString("single_attributes", jsonArray.toString());
        editor.putString("multiple_attributes", jsonArray.toString());
        editor.putString("multi_select_attributes", jsonArray.toString());

        // commit writes synchronously, so the reset is on disk before the debug log line.
        editor.commit();

        AppLogger.logDebug("Sales Preference Cleared...");
    }

    /**
     * Rebuilds one AttributeFormValue per attribute_id from the JSON list under edit_attribute.
     * Repeated rows for the same attribute merge their option or foreign ids into one set.
     */
    public static SparseArray<AttributeFormValue> getEditAttributes(Context context) {
        SparseArray<AttributeFormValue> editAttributes = new SparseArray<>();
        SharedPreferences preferences = getPreferences(context);
        // With nothing stored the default is an empty string, which new JSONArray rejects. The
        // catch below then returns an empty map.
        String json = preferences.getString("edit_attribute", "");
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                int attributeId = jsonObject.getInt("attribute_id");
                AttributeFormValue formValue = new AttributeFormValue();
                formValue.setAttributeId(attributeId);
                formValue.setValue(jsonObject.has("value") ? jsonObject.getString("value") : null);
                formValue.setDateValue(jsonObject.has("date_value") ? jsonObject.getString("date_value") : null);
                // A non-zero attribute_option_id takes precedence, and foreign_id is only looked
                // at when the option id is absent or 0, because 0 counts as "no id".
                if (jsonObject.has("attribute_option_id") && jsonObject.getInt("attribute_option_id") != 0) {
                    SparseIntArray attributeOptionIds;
                    // Reuses the id set of the entry already built for this attribute so ids
                    // accumulate across rows. For example, rows (5, option 11) and (5, option 12)
                    // give attribute 5 the set {11, 12}.
                    if (editAttributes.indexOfKey(attributeId) >= 0) {
                        attributeOptionIds = editAttributes.get(attributeId).getAttributeOptionIds();
                    } else {
                        attributeOptionIds = new SparseIntArray();
                    }
                    // The id is both key and value, so the SparseIntArray works as a set and a
                    // repeated id is stored once.
                    attributeOptionIds.put(jsonObject.getInt("attribute_option_id"), jsonObject.getInt("attribute_option_id"));
                    formValue.setAttributeOptionIds(attributeOptionIds);
                } else if (jsonObject.has("foreign_id") && jsonObject.getInt("foreign_id") != 0) {
                    SparseIntArray foreignIds;
                    if (editAttributes.indexOfKey(attributeId) >= 0) {
                        foreignIds = editAttributes.get(attributeId).getForeignIds();
                    } else {
                        foreignIds = new SparseIntArray();
                    }

                    foreignIds.put(jsonObject.getInt("foreign_id"), jsonObject.getInt("foreign_id"));

                    formValue.setForeignIds(foreignIds);
                }
                // The new object replaces any earlier one for this attribute. Only the id set is
                // carried over, so value and date_value come from the last row.
                editAttributes.put(formValue.getAttributeId(), formValue);
            }
        } catch (JSONException e) {
            AppLogger.logError("Sales Preference JSONException");
        }
        // Logs the full result at error level on every call, even when it is empty.
        AppLogger.logError(new Gson().toJson(editAttributes));
        return editAttributes;
    }

    /**
     * Returns null when no estimate is stored, because Gson reads the empty default as null.
     * Malformed JSON throws Gson's unchecked exception, which this method does not catch.
     */
    public static Estimate getEstimate(Context context) {
        SharedPreferences preferences = getPreferences(context);
        String estimateJson = preferences.getString("estimate_data", "");
        return new Gson().fromJson(estimateJson, Estimate.class);
    }



    /**
     * Returns singles, then multiples, then every option of every multi-select group. Example:
     * singles [A], multiples [B], groups [{attribute_options: [C, D]}] give [A, B, C, D].
     */
    public static JSONArray getAttributesJsonArray(Context context) {
        try {
            JSONArray jsonArray = new JSONArray();

            // Missing keys default to "[]" so each list parses as empty rather than failing.
            JSONArray singleAttributes = new JSONArray(getPreferences(context).getString("single_attributes", new JSONArray().toString()));
            JSONArray multipleAttribute = new JSONArray(getPreferences(context).getString("multiple_attributes", new JSONArray().toString()));
            JSONArray multiSelectAttributes = new JSONArray(getPreferences(context).getString("multi_select_attributes", new JSONArray().toString()));

            for (int i = 0; i < singleAttributes.length(); i++) {
                jsonArray.put(singleAttributes.get(i));
            }
            for (int i = 0; i < multipleAttribute.length(); i++) {
                jsonArray.put(multipleAttribute.get(i));
            }
            for (int i = 0; i < multiSelectAttributes.length(); i++) {
                // Only the options of each multi-select group are kept; the group wrapper with its
                // own attribute_id is dropped.
                JSONArray jsonArray1 = multiSelectAttributes.getJSONObject(i).getJSONArray("attribute_options");
                for (int j = 0; j < jsonArray1.length(); j++) {
                    jsonArray.put(jsonArray1.get(j));
                }
            }

            return jsonArray;
        } catch (JSONException jsone) {
            jsone.printStackTrace();
        }
        return new JSONArray();
    }

    /**
     * Same contract as getEstimate: null when nothing is stored under invoice_data.
     */
    public static Invoice getInvoice(Context context) {
        SharedPreferences preferences = getPreferences(context);
        String invoiceJson = preferences.getString("invoice_data", "");
        return new Gson().fromJson(invoiceJson, Invoice.class);
    }

    /**
     * Same contract as getEstimate, read from order_data.
     */
    public static Order getOrder(Context context) {
        SharedPreferences preferences = getPreferences(context);
        String orderJson = preferences.getString("order_data", "");
        return new Gson().fromJson(orderJson, Order.class);
    }

    /**
     * Parses each stored product object with Gson and keys it by getItemId(). Items that share an
     * id collapse to the last one read.
     */
    public static SparseArray<OrderItem> getProductArray(Context context) {
        SparseArray<OrderItem> productArray = new SparseArray<>();
        JSONArray jsonArray = getOrderProducts(context);
        if (jsonArray != null) {
            AppLogger.logDebug("Getting Saved Product Array : " + jsonArray);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    OrderItem orderItem = new Gson().fromJson(jsonObject.toString(), OrderItem.class);
                    productArray.put(orderItem.getItemId(), orderItem);
                } catch (JSONException e) {
                    AppLogger.logError("Error getProductArray: " + e.getLocalizedMessage());
                }
            }
        }
        return productArray;
    }


    /**
     * Never returns null. An absent key (empty default) or malformed text both yield an empty
     * array.
     */
    public static JSONArray getOrderProducts(Context context) {
        SharedPreferences preferences = getPreferences(context);
        String productsJson = preferences.getString("order_products", "");
        try {
            return new JSONArray(productsJson);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * Same as getProductArray but returns a LongSparseArray for callers working with long keys.
     */
    public static LongSparseArray<OrderItem> getProductLongArray(Context context) {
        LongSparseArray<OrderItem> productArray = new LongSparseArray<>();
        JSONArray jsonArray = getOrderProducts(context);
        if (jsonArray != null) {
            AppLogger.logDebug("Getting Saved Product Array : " + jsonArray);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    OrderItem orderItem = new Gson().fromJson(jsonObject.toString(), OrderItem.class);
                    // The key is narrowed through intValue() before it is widened to long, so ids
                    // outside the int range would not keep their value.
                    productArray.put(orderItem.getItemId().intValue(), orderItem);
                } catch (JSONException e) {
                    AppLogger.logError("Error getProductArray: " + e.getLocalizedMessage());
                }
            }
        }
        return productArray;
    }
    /**
     * Null when nothing is stored under sale_quotation_data.
     */
    public static SaleQuotation getSaleQuotation(Context context) {
        SharedPreferences preferences = getPreferences(context);
        String saleQuotationJson = preferences.getString("sale_quotation_data", "");
        return new Gson().fromJson(saleQuotationJson, SaleQuotation.class);
    }
    /**
     * Null when nothing is stored under sales_return_data.
     */
    public static SalesReturn getSalesReturn(Context context) {
        SharedPreferences preferences = getPreferences(context);
        String salesReturnJson = preferences.getString("sales_return_data", "");
        return new Gson().fromJson(salesReturnJson, SalesReturn.class);
    }
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(salesPrefName, Context.MODE_PRIVATE);
    }

    /**
     * Each call returns a fresh Editor, and its changes are lost unless commit or apply is called
     * on it.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        return context.getSharedPreferences(salesPrefName, Context.MODE_PRIVATE).edit();
    }

    /**
     * Written with commit, so the list is on disk on return. getEditAttributes expects each
     * element to carry attribute_id plus optional value, date_value, attribute_option_id and
     * foreign_id.
     */
    public static void saveEditAttributes(Context context, ArrayList<AttributeValue> arrayList) {
        getEditor(context).putString("edit_attribute", new Gson().toJson(arrayList)).commit();
    }

    /**
     * The string is stored as given. getEstimate later parses it with Gson, so it must be JSON for
     * an Estimate or that read fails.
     */
    public static void saveEstimate(Context context, String s) {
        getEditor(context).putString("estimate_data", s).commit();
    }

    public static void saveInvoice(Context context, String s) {
        getEditor(context).putString("invoice_data", s).commit();
    }

    public static void saveOrder(Context context, String s) {
        getEditor(context).putString("order_data", s).commit();
    }
    public static void saveSaleQuotation(Context context, String s) {
        getEditor(context).putString("sale_quotation_data", s).commit();
    }
    public static void saveSalesReturn(Context context, String s) {
        getEditor(context).putString("sales_return_data", s).commit();
    }

    /**
     * Replaces the whole single or multiple list, chosen by isSingle, with one row of five fields
     * per selected option.
     */
    public static void saveSingleOrMultipleAttributes(Context context, SparseArray<SelectedAttributeOption> sparseArray, boolean isSingle) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < sparseArray.size(); i++) {
            try {
                JSONObject jsonObject = new JSONObject();
                // keyAt with get walks entries in ascending key order, so rows are stored sorted
                // by key.
                SelectedAttributeOption attributeOption = sparseArray.get(sparseArray.keyAt(i));
                jsonObject.put("attribute_id", attributeOption.getAttributeId());
                jsonObject.put("attribute_option_id", attributeOption.getAttributeOptionId());
                // org.json's put removes a key whose value is null, so any getter that returns
                // null leaves that field out of the row.
                jsonObject.put("value", attributeOption.getValue());
                jsonObject.put("foreign_id", attributeOption.getForeignId());
                jsonObject.put("date_value", attributeOption.getDateValue());
                jsonArray.put(jsonObject);
            } catch (JSONException jsonException) {
                AppLogger.logDebug("Error in converting json : " + jsonException.getLocalizedMessage());
            }
        }
        AppLogger.logDebug("Saving : isSingle - " + isSingle + " : " + jsonArray.toString());
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // right after this call already sees the new list.
        getEditor(context).putString(isSingle ? "single_attributes" : "multiple_attributes", jsonArray.toString()).apply();
    }

    /**
     * Stores one object per group, holding the group's attribute_id and its options.
     * getAttributesJsonArray later flattens these options into its result.
     */
    public static void saveMultiSelectAttributes(Context context, SparseArray<AttributeGroup> multiSelectAttribute) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < multiSelectAttribute.size(); i++) {
            try {
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray1 = new JSONArray();
                AttributeGroup attributeGroup = multiSelectAttribute.get(multiSelectAttribute.keyAt(i));
                int attributeId = attributeGroup.getAttributeId();
                SparseArray<SelectedAttributeOption> attributeOptions = attributeGroup.getAttributeOptions();
                for (int j = 0; j < attributeOptions.size(); j++) {
                    JSONObject jsonObject1 = new JSONObject();
                    // Unlike the single and multiple lists, these option rows carry no date_value.
                    SelectedAttributeOption value = attributeOptions.get(attributeOptions.keyAt(j));
                    jsonObject1.put("attribute_id", value.getAttributeId());
                    jsonObject1.put("attribute_option_id", value.getAttributeOptionId());
                    jsonObject1.put("value", value.getValue());
                    jsonObject1.put("foreign_id", value.getForeignId());
                    jsonArray1.put(jsonObject1);
                }
                jsonObject.put("attribute_id", attributeId);
                jsonObject.put("attribute_options", jsonArray1);
                jsonArray.put(jsonObject);

            } catch (JSONException jsonException) {
                AppLogger.logDebug("Error in converting json : " + jsonException.getLocalizedMessage());
            }
        }
        AppLogger.logDebug("Saving : MultiSelect : " + jsonArray.toString());
        getEditor(context).putString("multi_select_attributes", jsonArray.toString()).apply();
    }


    /**
     * Replaces order_products with one object per item. The OrderItem objects are not changed;
     * only the stored JSON receives temporary ids.
     */
    public static void saveOrderProducts(Context context, LongSparseArray<OrderItem> products) {
        JSONArray jsonArray = new JSONArray();
        // Resetting here makes temporary ids restart at -1 on every save instead of continuing
        // from the previous call.
        tempIdCounter = -1;
        for (int i = 0; i < products.size(); i++) {
            try {
                JSONObject jsonObject = new JSONObject();
                OrderItem orderItem = products.get(products.keyAt(i));
                // Items without an id get a negative temporary id
                if (orderItem.getItemId().intValue() == 0) {
                    // Items with id 0 get -1, -2 and so on in iteration order. For example, items
                    // with ids 0, 42 and 0 are stored as -1, 42 and -2.
                    jsonObject.put("id", tempIdCounter--);
                } else {
                    jsonObject.put("id", orderItem.getItemId());
                }
                jsonObject.put("code", orderItem.getCode());
                jsonObject.put("name", orderItem.getName());
                jsonObject.put("unit", orderItem.getUnit());
                jsonObject.put("unit_id", orderItem.getUnitId());
                jsonObject.put("display_unit_id", orderItem.getDisplayUnitId());
                jsonObject.put("quantity", orderItem.getQuantity());
                jsonObject.put("display_quantity", orderItem.getDisplayQuantity());
                jsonObject.put("rate", orderItem.getRate());
                // The conversion rate is stored under the key conversation_rate, so any reader of
                // this JSON must use that spelling.
                jsonObject.put("conversation_rate", orderItem.getConversionRate());
                jsonObject.put("display_rate", orderItem.getDisplayRate());
                jsonObject.put("discount", orderItem.getDiscount());
                jsonObject.put("offer_discount", orderItem.getOfferDiscount());
                jsonObject.put("url", orderItem.getUrl());
                jsonObject.put("bundle_quantity", orderItem.getBundleQuantity());
                jsonObject.put("tax", orderItem.getTax());
                jsonObject.put("remark", orderItem.getRemark());
                jsonObject.put("product_id", orderItem.getProductId());
                // The parent product id goes under _product_id, kept apart from product_id.
                jsonObject.put("_product_id", orderItem.getParentProductId());
                jsonObject.put("decimal_point", orderItem.getDecimalPoint());
                jsonObject.put("default_decimal_point", orderItem.getDefaultDecimalPoint());
                jsonObject.put("stock", orderItem.getStock());
                jsonObject.put("ledger_type", orderItem.getLedgerType());
                jsonObject.put("display_unit_name", orderItem.getDisplayUnitName());

                jsonArray.put(jsonObject);
            } catch (JSONException jsonException) {
                AppLogger.logDebug("Error in converting json : " + jsonException.getLocalizedMessage());
            }
        }
        AppLogger.logDebug("Sending JSON String : " + jsonArray.toString());
        // Written with apply, so the new list is visible in memory immediately while the disk
        // write happens later.
        getEditor(context).putString("order_products", jsonArray.toString()).apply();
    }

    /**
     * Same output as saveOrderProducts, under the same key, for items held in an int-keyed
     * SparseArray. It also resets tempIdCounter.
     */
    public static void saveProducts(Context context, SparseArray<OrderItem> products) {
        JSONArray jsonArray = new JSONArray();
        tempIdCounter = -1;
        for (int i = 0; i < products.size(); i++) {
            try {
                JSONObject jsonObject = new JSONObject();
                OrderItem orderItem = products.get(products.keyAt(i));
                // Items without an id get a negative temporary id
                if (orderItem.getItemId().intValue() == 0) {
                    jsonObject.put("id", tempIdCounter--);
                } else {
                    jsonObject.put("id", orderItem.getItemId());
                }
                jsonObject.put("code", orderItem.getCode());
                jsonObject.put("name", orderItem.getName());
                jsonObject.put("unit", orderItem.getUnit());
                jsonObject.put("unit_id", orderItem.getUnitId());
                jsonObject.put("display_unit_id", orderItem.getDisplayUnitId());
                jsonObject.put("quantity", orderItem.getQuantity());
                jsonObject.put("display_quantity", orderItem.getDisplayQuantity());
                jsonObject.put("rate", orderItem.getRate());
                jsonObject.put("conversation_rate", orderItem.getConversionRate());
                jsonObject.put("display_rate", orderItem.getDisplayRate());
                jsonObject.put("discount", orderItem.getDiscount());
                jsonObject.put("offer_discount", orderItem.getOfferDiscount());
                jsonObject.put("url", orderItem.getUrl());
                jsonObject.put("bundle_quantity", orderItem.getBundleQuantity());
                jsonObject.put("tax", orderItem.getTax());
                jsonObject.put("remark", orderItem.getRemark());
                jsonObject.put("product_id", orderItem.getProductId());
                jsonObject.put("_product_id", orderItem.getParentProductId());
                jsonObject.put("decimal_point", orderItem.getDecimalPoint());
                jsonObject.put("default_decimal_point", orderItem.getDefaultDecimalPoint());
                jsonObject.put("stock", orderItem.getStock());
                jsonObject.put("ledger_type", orderItem.getLedgerType());
                jsonObject.put("display_unit_name", orderItem.getDisplayUnitName());

                jsonArray.put(jsonObject);
            } catch (JSONException jsonException) {
                AppLogger.logDebug("Error in converting json : " + jsonException.getLocalizedMessage());
            }
        }
        AppLogger.logDebug("Sending JSON String : " + jsonArray.toString());
        getEditor(context).putString("order_products", jsonArray.toString()).apply();
    }

    /**
     * Stored under count with apply; clear removes it along with the rest of the file.
     */
    public static void saveCount(Context context, int count) {
        getEditor(context).putInt("count", count).apply();
    }
}
