/*
 * Links a product to one of its units, with a conversion factor and basic/packing flags, as read
 * from JSON by Gson and stored in product_to_unit. The static getCreateQuery and
 * getBulkInsertQuery give the schema and a batch upsert matched on the remote id, and
 * getContentValues maps an instance onto that table. The unit name and decimal places are also
 * read from JSON but have no column, so only objects built from JSON or set by a caller carry
 * them.
 */
package com.calbebex.sales.model.product;

import android.content.ContentValues;
import android.provider.BaseColumns;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class ProductToUnit {

    public static final String TABLE_PRODUCT_TO_UNIT = "product_to_unit";
    public static final String PTU_PRODUCT_ID = "product_id";
    public static final String PTU_UNIT_ID = "unit_id";
    public static final String PTU_CONVERSATION_RATE = "conversation_rate";
    public static final String PTU_IS_BASIC = "is_basic";
    public static final String PTU_IS_PACKING = "is_packing";


    /**
     * conversation_rate is REAL to match the Double field; _id is local and id is the UNIQUE
     * remote key.
     */
    public static String getCreateQuery(){
        return "CREATE TABLE " + TABLE_PRODUCT_TO_UNIT + "("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "id INTEGER UNIQUE, "
                + PTU_PRODUCT_ID + " INTEGER, "
                + PTU_UNIT_ID + " INTEGER, "
                + PTU_CONVERSATION_RATE + " REAL, "
                + PTU_IS_BASIC + " INTEGER, "
                + PTU_IS_PACKING + " INTEGER, "
                + "status INTEGER, "
                + "utp TIMESTAMP)";
    }

    /**
     * Nine bound values: the remote id for the _id lookup, then id, product_id, unit_id,
     * conversation_rate, is_basic, is_packing, status and utp. A match keeps its _id through the
     * REPLACE, and a miss gets a new one.
     */
    public static String getBulkInsertQuery(){
        return "INSERT OR REPLACE INTO " + TABLE_PRODUCT_TO_UNIT + "("
                + "_id,"
                + "id,"
                + PTU_PRODUCT_ID + ","
                + PTU_UNIT_ID + ","
                + PTU_CONVERSATION_RATE + ","
                + PTU_IS_BASIC + ","
                + PTU_IS_PACKING + ","
                + "status,"
                + "utp" +
                ") "
                + "VALUES ((SELECT _id FROM " + TABLE_PRODUCT_TO_UNIT + " WHERE id = ?),?,?,?,?,?,?,?,?);";
    }

    @Expose @SerializedName ("id") private Integer id;

    @Expose @SerializedName (PTU_PRODUCT_ID) private Integer productId;

    @Expose @SerializedName (PTU_UNIT_ID) private Integer unitId;

    /**
     * Boxed Double, so an absent value stays null and is stored as NULL.
     */
    @Expose @SerializedName (PTU_CONVERSATION_RATE) private Double conversationRate;

    /**
     * isBasic, isPacking and status are primitives, so a missing or null JSON value leaves 0, and
     * getContentValues always writes a number for them, never NULL.
     */
    @Expose @SerializedName (PTU_IS_BASIC) private int isBasic;

    @Expose @SerializedName (PTU_IS_PACKING) private int isPacking;

    @Expose @SerializedName ("status") private int status;

    @Expose @SerializedName ("utp") private String utp;

    /**
     * unitName and unitDecimalPoint are in neither the table nor getContentValues, so nothing here
     * persists them.
     */
    @Expose @SerializedName("unit_name") private String unitName;

    @Expose @SerializedName("decimal_point") private int unitDecimalPoint;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public Integer getUnitId() {
        return unitId;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    public Double getConversationRate() {
        return conversationRate;
    }

    public void setConversationRate(Double conversationRate) {
        this.conversationRate = conversationRate;
    }

    public int getIsBasic() {
        return isBasic;
    }

    public void setIsBasic(int isBasic) {
        this.isBasic = isBasic;
    }

    public int getIsPacking() {
        return isPacking;
    }

    public void setIsPacking(int isPacking) {
        this.isPacking = isPacking;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUtp() {
        return utp;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public int getUnitDecimalPoint() {
        return unitDecimalPoint;
    }

    public void setUnitDecimalPoint(int unitDecimalPoint) {
        this.unitDecimalPoint = unitDecimalPoint;
    }

    /**
     * Writes the eight stored columns; _id stays with the database or caller, and the two
     * JSON-only unit fields are left out.
     */
    public ContentValues getContentValues(){
        ContentValues contentValues = new ContentValues();

        contentValues.put("id", this.getId());
        contentValues.put(PTU_PRODUCT_ID, this.getProductId());
        contentValues.put(PTU_UNIT_ID, this.getUnitId());
        contentValues.put(PTU_CONVERSATION_RATE, this.getConversationRate());
        contentValues.put(PTU_IS_BASIC, this.getIsBasic());
        contentValues.put(PTU_IS_PACKING, this.getIsPacking());
        contentValues.put("status", this.getStatus());
        contentValues.put("utp",this.getUtp());

        return contentValues;
    }
}
