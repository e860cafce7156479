/*
 * Carries one filter group's chosen item ids for FilterPrefs in a SparseIntArray that Gson names
 * item_id; the constructor stores only the array it is given.
 */
package com.calbebex.sales.filter.model;

import android.util.SparseIntArray;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FilterSelection {
    @Expose
    @SerializedName("item_id")
    private SparseIntArray itemIds = new SparseIntArray();

    public FilterSelection(Integer dataId, SparseIntArray itemIds) {
        this.itemIds = itemIds;
    }

    public SparseIntArray getItemIds() {
        return itemIds;
    }

}
