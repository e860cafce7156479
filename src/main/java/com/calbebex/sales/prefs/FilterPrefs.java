/*
 * Keeps filter choices in the "FILTER_PREF" SharedPreferences file: a date range, a closing date
 * range, price bounds, a sales type, a saved flag and per-attribute item selections. The
 * selections are a SparseArray of FilterSelection keyed by data id, which setFilterItems flattens
 * to a JSON array string and getFilterItems rebuilds. Setters use apply, so writes show in memory
 * at once and reach disk later, while clearFilter commits synchronously. Getters return an empty
 * string, "0" for prices, or false when a key is absent.
 */
package com.calbebex.sales.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.calbebex.sales.filter.model.FilterSelection;
import com.calbebex.sales.utils.AppLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterPrefs {
    static private String prefName = "FILTER_PREF";

    public static void clearFilter(Context mContext) {
        SharedPreferences.Editor editor = getEditor(mContext);
        editor.clear();
        editor.commit();
        AppLogger.logDebug("Filter Cleared..");
    }

    public static String getClosingFromDate(Context mContext) {
        return getPrefs(mContext).contains("filter_closing_from_date") ? getPrefs(mContext).getString("filter_closing_from_date", "") : "";
    }

    public static String getClosingToDate(Context mContext) {
        return getPrefs(mContext).contains("filter_closing_to_date") ? getPrefs(mContext).getString("filter_closing_to_date", "") : "";
    }

    public static SparseArray<FilterSelection> getFilterItems(Context mContext) {

        // The stored form is an array of objects such as {"data_id":3,"item_id":[5,9]}, read back
        // as entry 3 holding item ids 5 and 9.
        JSONArray dataArray = getFilterAttributes(mContext);
        SparseArray<FilterSelection> filterDataArray = new SparseArray<>();
        for (int i = 0, l = dataArray.length(); i < l; i++) {
            try {
                SparseIntArray itemIds = new SparseIntArray();
                // An entry lacking data_id or item_id, or holding a non-integer item, throws
                // JSONException and is skipped while the other entries still load.
                JSONObject jsonObject1 = dataArray.getJSONObject(i);
                JSONArray itemIdArray = jsonObject1.getJSONArray("item_id");
                int dataId = jsonObject1.getInt("data_id");

                for (int j = 0; j < itemIdArray.length(); j++) {
                    int itemId = itemIdArray.getInt(j);
                    // Each id is stored as both key and value, so a duplicate id in the saved list
                    // collapses to one entry.
                    itemIds.put(itemId, itemId);
                }
                // If two entries share a data_id, the later one replaces the earlier.
                filterDataArray.put(dataId, new FilterSelection(dataId, itemIds));

            } catch (JSONException e) {
                AppLogger.logError("Error getExpenseArray: " + e.getLocalizedMessage());
            }

        }

        AppLogger.logError("Getting Saved Array Length...: " + filterDataArray.size());
        // An empty or unreadable saved string yields an empty SparseArray, never null.
        return filterDataArray;
    }

    public static JSONArray getFilterAttributes(Context mContext) {
        try {
            // A missing key reads as an empty string, which the JSONArray constructor rejects, so
            // the catch returns an empty array; a corrupt stored value ends the same way.
            return new JSONArray(getPrefs(mContext).getString("filter_attributes", ""));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public static String getFromDate(Context mContext) {
        return getPrefs(mContext).contains("filter_from_date") ? getPrefs(mContext).getString("filter_from_date", "") : "";
    }

    public static String getMaxPrice(Context mContext) {
        // Price bounds are kept as strings, with "0" standing for an unset bound.
        return getPrefs(mContext).contains("max_price") ? getPrefs(mContext).getString("max_price", "0") : "0";
    }

    public static String getMinPrice(Context mContext) {
        return getPrefs(mContext).contains("min_price") ? getPrefs(mContext).getString("min_price", "0") : "0";
    }

    public static String getSalesType(Context mContext) {
        return getPrefs(mContext).contains("sales_type") ? getPrefs(mContext).getString("sales_type", "") : "";
    }

    private static SharedPreferences getPrefs(Context mContext) {
        return mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor(Context mContext) {
        return mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
    }

    public static String getToDate(Context mContext) {
        return getPrefs(mContext).contains("filter_to_date") ? getPrefs(mContext).getString("filter_to_date", "") : "";
    }

    public static boolean isSaved(Context mContext) {
        // False until setSaved(true) runs, and false again after clearFilter.
        return getPrefs(mContext).contains("is_saved") && getPrefs(mContext).getBoolean("is_saved", false);
    }

    public static void setClosingFromDate(Context mContext, String fromDate) {
        getEditor(mContext).putString("filter_closing_from_date", fromDate).apply();
    }

    public static void setClosingToDate(Context mContext, String toDate) {
        getEditor(mContext).putString("filter_closing_to_date", toDate).apply();
    }

    public static void setSaved(Context mContext, boolean result) {
        AppLogger.logDebug("PREF_FILTER_IS_CHANGED : " + result);
        getEditor(mContext).putBoolean("is_saved", result).apply();
    }

    public static void setFilterItems(Context mContext, SparseArray<FilterSelection> dataArray) {
        JSONArray saveArray = new JSONArray();
        // keyAt walks the SparseArray in ascending data id order, so the JSON lists groups sorted
        // by id.
        for (int i = 0, l = dataArray.size(); i < l; i++) {
            try {
                JSONObject jsonObj = new JSONObject();
                JSONArray itemsArray = new JSONArray();
                int dataId = dataArray.keyAt(i);
                AppLogger.logDebug("===> dataArray.keyAt(" + i + ") : " + dataArray.keyAt(i));
                FilterSelection filterSelection = dataArray.get(dataId);
                SparseIntArray itemIds = filterSelection.getItemIds();
                int itemLength = itemIds.size();
                for (int j = 0; j < itemLength; j++) {
                    // Reads the value under each key; because getFilterItems stores each id as its
                    // own key, this yields the ids in ascending order.
                    int itemId = itemIds.get(itemIds.keyAt(j));
                    itemsArray.put(itemId);
                }
                jsonObj.put("data_id", dataId);
                jsonObj.put("item_id", itemsArray);
                saveArray.put(jsonObj);
            } catch (JSONException e) {
                AppLogger.logDebug("Error in converting json : " + e.getLocalizedMessage());
            }
        }


        AppLogger.logDebug("Saved Array : " + saveArray);

        // The whole selection set is replaced on each call, so groups missing from dataArray are
        // dropped from storage.
        getEditor(mContext).putString("filter_attributes", saveArray.toString()).apply();
    }

    public static void setFromDate(Context mContext, String fromDate) {
        getEditor(mContext).putString("filter_from_date", fromDate).apply();
    }

    public static void setMaxPrice(Context mContext, String maxPrice) {
        getEditor(mContext).putString("max_price", maxPrice).apply();
    }

    public static void setMinPrice(Context mContext, String minPrice) {
        getEditor(mContext).putString("min_price", minPrice).apply();
    }

    public static void setSalesType(Context mContext, String salesType) {
        getEditor(mContext).putString("sales_type", salesType).apply();
    }

    public static void setToDate(Context mContext, String toDate) {
        getEditor(mContext).putString("filter_to_date", toDate).apply();
    }
}
