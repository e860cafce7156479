/*
 * Describes one product line of a deal: Gson fills the fields from an API record, and the class
 * turns them into rows of the deal_product SQLite table. getCreateQuery pairs a local
 * autoincrement _id with the server id, which is UNIQUE. getBulkInsertQuery gives a positional
 * statement that replaces a row by server id while keeping its _id and mitp. getContentValues
 * gives the same data keyed by column. Several parsed fields, such as name, offerDiscount and
 * ledgerType, have no column and live only on the object.
 */
package com.calbebex.sales.model.deal;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DealProduct {

    // table columns
    public static final String TABLE_DEAL_PRODUCT = "deal_product";
    public static final String DEAL_PRODUCT_DEAL_ID = "deal_id";
    /**
     * Column filled from neither write method in this class, although mDealId is parsed from the
     * JSON key of the same name.
     */
    public static final String DEAL_PRODUCT_M_DEAL_ID = "_deal_id";
    public static final String DEAL_PRODUCT_PRODUCT_ID = "product_id";
    public static final String DEAL_PRODUCT_PRODUCT_NAME = "product_name";
    public static final String DEAL_PRODUCT_QUANTITY = "quantity";
    public static final String DEAL_PRODUCT_RATE = "rate";
    public static final String DEAL_PRODUCT_DISCOUNT = "discount";
    public static final String DEAL_PRODUCT_TAX = "tax";
    public static final String DEAL_PRODUCT_TAX_AMOUNT = "tax_amount";
    public static final String DEAL_PRODUCT_AMOUNT_WITH_TAX = "amount_with_tax";
    public static final String DEAL_PRODUCT_AMOUNT_WITHOUT_TAX = "amount_without_tax";
    public static final String DEAL_PRODUCT_DISPLAY_UNIT_ID = "display_unit_id";
    public static final String DEAL_PRODUCT_UNIT_ID = "unit_id";
    public static final String DEAL_PRODUCT_M_PRODUCT_ID = "_product_id";
    public static final String DEAL_PRODUCT_DISPLAY_QUANTITY = "display_quantity";
    public static final String DEAL_PRODUCT_DISPLAY_RATE = "display_rate";
    public static final String DEAL_PRODUCT_DISPLAY_UNIT_NAME = "display_unit_name";


    //API responses variables
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("status")
    private Integer status;
    /**
     * Server id of the parent deal, stored in deal_id by both write paths.
     */
    @Expose
    @SerializedName("deal_id")
    private Integer dealId;
    /**
     * Read from the JSON key "_deal_id". The bulk statement does not list the _deal_id column, so
     * when it replaces an existing row that column becomes NULL.
     */
    @Expose
    @SerializedName("_deal_id")
    private Integer mDealId;
    @Expose
    @SerializedName("product_id")
    private Integer productId;
    /**
     * Parsed from "name" and kept apart from productName; neither write method puts it in the
     * table.
     */
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("product_name")
    private String productName;
    @Expose
    @SerializedName("quantity")
    private Double quantity;
    @Expose
    @SerializedName("rate")
    private Double rate;
    @Expose
    @SerializedName("discount")
    private Double discount;
    /**
     * offerDiscount has no column and stays on the object only; discount is the value that gets
     * stored.
     */
    @Expose
    @SerializedName("offer_discount")
    private Double offerDiscount;
    @Expose
    @SerializedName("tax")
    private Double tax;
    @Expose
    @SerializedName("tax_amount")
    private Double taxAmount;
    @Expose
    @SerializedName("amount_with_tax")
    private Double amountWithTax;
    @Expose
    @SerializedName("amount_without_tax")
    private Double amountWithoutTax;
    @Expose
    @SerializedName("display_unit_id")
    private Integer displayUnitId;
    /**
     * Held only on the object; the CREATE statement has no column for it.
     */
    @Expose
    @SerializedName("display_unit_name")
    private String displayUnitName;
    @Expose
    @SerializedName("unit_id")
    private Integer unitId;
    /**
     * Parsed from the JSON key "_id" but not written by either method; the stored _id comes from
     * AUTOINCREMENT or from the bulk statement's lookup.
     */
    @Expose
    @SerializedName("_id")
    private Integer mId;
    @Expose
    @SerializedName("utp")
    private String utp;
    /**
     * Written as mitp by getContentValues. The bulk statement ignores this field and copies mitp
     * from the existing row with the same id.
     */
    @Expose
    @SerializedName("mitp")
    private String mItp;
    @Expose
    @SerializedName("display_quantity")
    private Double displayQuantity;
    @Expose
    @SerializedName("display_rate")
    private Double displayRate;
    /**
     * ledgerType has no column and is kept only in memory.
     */
    @Expose
    @SerializedName("ledger_type")
    private String ledgerType;
    /**
     * multiUnitDisplay has no column and is kept only in memory.
     */
    @Expose
    @SerializedName("multi_unit_display")
    private String multiUnitDisplay;
    /**
     * A primitive double, so it stays 0.0 rather than null when the JSON lacks
     * "conversation_rate"; it has no column.
     */
    @Expose
    @SerializedName("conversation_rate")
    private double conversationRate;
    /**
     * A primitive int, so a missing "decimal_point" leaves it at 0; it has no column.
     */
    @Expose
    @SerializedName("decimal_point")
    private int decimalPoint;

    /**
     * The UNIQUE on id is what lets INSERT OR REPLACE in getBulkInsertQuery detect a second copy
     * of the same server record. Quantities, prices and amounts are REAL, while ids and status are
     * INTEGER.
     */
    public static String getCreateQuery() {
        return "CREATE TABLE " + TABLE_DEAL_PRODUCT + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "id" + " INTEGER UNIQUE, "
                + DEAL_PRODUCT_DEAL_ID + " INTEGER, "
                + DEAL_PRODUCT_M_DEAL_ID + " INTEGER, "
                + DEAL_PRODUCT_PRODUCT_ID + " INTEGER, "
                + DEAL_PRODUCT_PRODUCT_NAME + " TEXT, "
                + DEAL_PRODUCT_QUANTITY + " REAL, "
                + DEAL_PRODUCT_RATE + " REAL, "
                + DEAL_PRODUCT_DISCOUNT + " REAL, "
                + DEAL_PRODUCT_TAX + " REAL, "
                + DEAL_PRODUCT_TAX_AMOUNT + " REAL, "
                + DEAL_PRODUCT_AMOUNT_WITH_TAX + " REAL, "
                + DEAL_PRODUCT_AMOUNT_WITHOUT_TAX + " REAL, "
                + DEAL_PRODUCT_UNIT_ID + " INTEGER, "
                + DEAL_PRODUCT_DISPLAY_UNIT_ID + " INTEGER, "
                + DEAL_PRODUCT_DISPLAY_QUANTITY + " REAL, "
                + DEAL_PRODUCT_DISPLAY_RATE + " REAL, "
                + "status" + " INTEGER, "
                + "utp" + " TIMESTAMP, "
                + "mitp" + " TIMESTAMP" + ")";
    }

    /**
     * Binds 19 values: id for the _id subquery, then the 17 listed columns from id through utp in
     * this order, then id again for the mitp subquery. For example, if id 42 is stored with _id 7,
     * both subqueries find that row. The new row keeps _id 7 and the old mitp, every other listed
     * column takes its bound value, and _deal_id, which is not listed, becomes NULL. For a new id
     * 43, both subqueries give NULL and AUTOINCREMENT picks the _id.
     */
    public static String getBulkInsertQuery() {
        return "INSERT OR REPLACE INTO " + TABLE_DEAL_PRODUCT + "("
                + "_id" + "," + "id" + "," + DEAL_PRODUCT_DEAL_ID + ","
                + DEAL_PRODUCT_PRODUCT_ID + "," + DEAL_PRODUCT_PRODUCT_NAME + ","
                + DEAL_PRODUCT_QUANTITY + "," + DEAL_PRODUCT_RATE + ","
                + DEAL_PRODUCT_DISCOUNT + "," + DEAL_PRODUCT_TAX + ","
                + DEAL_PRODUCT_TAX_AMOUNT + "," + DEAL_PRODUCT_AMOUNT_WITH_TAX + ","
                + DEAL_PRODUCT_AMOUNT_WITHOUT_TAX + "," + DEAL_PRODUCT_UNIT_ID + ","
                + DEAL_PRODUCT_DISPLAY_UNIT_ID + "," + DEAL_PRODUCT_DISPLAY_QUANTITY + ","
                + DEAL_PRODUCT_DISPLAY_RATE + "," + "status" + ","
                + "utp" + "," + "mitp" + ")"
                + " VALUES ((SELECT " + "_id" + " FROM " + TABLE_DEAL_PRODUCT + " WHERE " + "id" + " = ?)" + ","
                + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,(SELECT " + "mitp" + " FROM " + TABLE_DEAL_PRODUCT + " WHERE " + "id" + " = ?)" + ")";
    }

    /**
     * Covers every column the bulk statement binds except _id. It also takes mitp from mItp rather
     * than from the stored row. A null wrapper field is put as null and so is written as NULL.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", this.id);
        values.put(DEAL_PRODUCT_DEAL_ID, this.dealId);
        values.put("status", this.status);
        values.put(DEAL_PRODUCT_PRODUCT_ID, this.productId);
        values.put(DEAL_PRODUCT_PRODUCT_NAME, this.productName);
        values.put(DEAL_PRODUCT_QUANTITY, this.quantity);
        values.put(DEAL_PRODUCT_RATE, this.rate);
        values.put(DEAL_PRODUCT_DISCOUNT, this.discount);
        values.put(DEAL_PRODUCT_TAX, this.tax);
        values.put(DEAL_PRODUCT_TAX_AMOUNT, this.taxAmount);
        values.put(DEAL_PRODUCT_AMOUNT_WITH_TAX, this.amountWithTax);
        values.put(DEAL_PRODUCT_AMOUNT_WITHOUT_TAX, this.amountWithoutTax);
        values.put(DEAL_PRODUCT_UNIT_ID, this.unitId);
        values.put(DEAL_PRODUCT_DISPLAY_UNIT_ID, this.displayUnitId);
        values.put(DEAL_PRODUCT_DISPLAY_QUANTITY, this.displayQuantity);
        values.put(DEAL_PRODUCT_DISPLAY_RATE, this.displayRate);
        values.put("mitp", this.mItp);
        values.put("utp", this.utp);
        return values;
    }

    public Double getAmountWithTax() {
        return amountWithTax;
    }

    public Double getAmountWithoutTax() {
        return amountWithoutTax;
    }

    /**
     * Returns 0.0 when the JSON had no conversation_rate key, because the field is a primitive.
     */
    public double getConversationRate() {
        return conversationRate;
    }

    public Integer getDealId() {
        return dealId;
    }

    /**
     * Returns 0 when the JSON had no decimal_point key.
     */
    public int getDecimalPoint() {
        return decimalPoint;
    }

    public Double getDiscount() {
        return discount;
    }

    public Double getDisplayQuantity() {
        return displayQuantity;
    }

    public Double getDisplayRate() {
        return displayRate;
    }

    public Integer getDisplayUnitId() {
        return displayUnitId;
    }

    /**
     * Set only from JSON or the setter; no write method stores it.
     */
    public String getDisplayUnitName() { return displayUnitName; }

    public Integer getId() {
        return id;
    }

    public String getLedgerType() {
        return ledgerType;
    }

    public String getMultiUnitDisplay() {
        return multiUnitDisplay;
    }

    public String getName() {
        return name;
    }

    public Double getOfferDiscount() {
        return offerDiscount;
    }

    public Integer getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public Double getQuantity() {
        return quantity;
    }

    public Double getRate() {
        return rate;
    }

    public Integer getStatus() {
        return status;
    }

    public Double getTax() {
        return tax;
    }

    public Double getTaxAmount() {
        return taxAmount;
    }

    public Integer getUnitId() {
        return unitId;
    }

    public String getUtp() {
        return utp;
    }

    /**
     * The value of the JSON "_deal_id" key, or null if the key was absent.
     */
    public Integer getmDealId() {
        return mDealId;
    }

    /**
     * The "_id" value as received in JSON; this class does not read it back from the table.
     */
    public Integer getmId() {
        return mId;
    }

    /**
     * The value getContentValues stores as mitp; the bulk statement does not use it.
     */
    public String getmItp() {
        return mItp;
    }

    public void setAmountWithTax(Double amountWithTax) {
        this.amountWithTax = amountWithTax;
    }

    public void setAmountWithoutTax(Double amountWithoutTax) {
        this.amountWithoutTax = amountWithoutTax;
    }

    public void setConversationRate(double conversationRate) {
        this.conversationRate = conversationRate;
    }

    public void setDealId(Integer dealId) {
        this.dealId = dealId;
    }

    public void setDecimalPoint(int decimalPoint) {
        this.decimalPoint = decimalPoint;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setDisplayQuantity(Double displayQuantity) {
        this.displayQuantity = displayQuantity;
    }

    public void setDisplayRate(Double displayRate) {
        this.displayRate = displayRate;
    }

    public void setDisplayUnitId(Integer displayUnitId) {
        this.displayUnitId = displayUnitId;
    }

    public void setDisplayUnitName(String displayUnitName) { this.displayUnitName = displayUnitName; }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLedgerType(String ledgerType) {
        this.ledgerType = ledgerType;
    }

    public void setMultiUnitDisplay(String multiUnitDisplay) {
        this.multiUnitDisplay = multiUnitDisplay;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfferDiscount(Double offerDiscount) {
        this.offerDiscount = offerDiscount;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTax(Double tax) {
        this.tax = tax;
    }

    public void setTaxAmount(Double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }

    public void setmDealId(Integer mDealId) {
        this.mDealId = mDealId;
    }

    public void setmId(Integer mId) {
        this.mId = mId;
    }

    public void setmItp(String mItp) {
        this.mItp = mItp;
    }
}
