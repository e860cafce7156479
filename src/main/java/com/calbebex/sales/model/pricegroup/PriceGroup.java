/*
 * Holds one price group parsed by Gson and maps it to the price_group table through the create,
 * bulk-upsert and ContentValues helpers. It also exposes id and name to callers that build or read
 * groups in code.
 */
package com.calbebex.sales.model.pricegroup;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Price groups received from the API; is_default marks the group used when an account has none.
 */
public class PriceGroup {

    public static final String TABLE_PRICE_GROUP = "price_group";

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("is_default")
    private Integer isDefault;
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("utp")
    private String utp;

    public static String getCreateQuery() {
        return "CREATE TABLE " + TABLE_PRICE_GROUP + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "id INTEGER UNIQUE, "
                + "name TEXT, "
                + "is_default INTEGER, "
                + "status INTEGER, "
                + "utp TIMESTAMP)";
    }

    /**
     * Bind id first for the _id lookup, then id, name, is_default, status, utp in that order.
     */
    public static String getBulkInsertQuery() {
        // Six placeholders: the id for the _id subquery, then id, name, is_default, status and
        // utp. A known id keeps its _id; a new one gets NULL and a fresh _id.
        return "INSERT OR REPLACE INTO " + TABLE_PRICE_GROUP + "(_id, id, name, is_default, status, utp)"
                + " VALUES ((SELECT _id FROM " + TABLE_PRICE_GROUP + " WHERE id = ?), ?, ?, ?, ?, ?)";
    }

    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", name);
        values.put("is_default", isDefault);
        values.put("status", status);
        values.put("utp", utp);
        return values;
    }

    public int getId() {
        // A group without an id reads as 0 instead of throwing on unboxing.
        return id == null ? 0 : id;
    }

    public void setId(int id) {
        // Autoboxes into the nullable field, so getId then returns the set value rather than the 0
        // fallback.
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
