/*
 * Holds one search result as an id and a display name, which Gson reads and writes under the JSON
 * keys item_id and item_name.
 */
package com.calbebex.sales.utils.searchablespinner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchItem {
    @Expose
    @SerializedName("item_id")
    private long itemId;
    @Expose
    @SerializedName("item_name")
    private String itemName;

    /*Constructor*/
    public SearchItem(long itemId, String itemName) {
        this.itemId = itemId;
        this.itemName = itemName;
    }

    /*Getter for item id*/
    public long getItemId() {
        return itemId;
    }

    /*Getter for item name*/
    public String getItemName() {
        return itemName;
    }
}
