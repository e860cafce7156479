/*
 * Models one product line of an order delivery: Gson fills it from JSON, and it is stored as a row
 * of the SQLite table "order_delivery_product". getCreateQuery gives the 20-column schema,
 * getBulkInsertQuery gives a 20-value upsert keyed on the server id, and getContentValues gives
 * the 19 non-key columns for single-row writes. Quantity, rate and discount are held as strings
 * but land in REAL columns. Several fields, such as ordered and delivered quantity, name and the
 * decimal point counts, travel only in JSON.
 */
package com.calbebex.sales.model.order;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderDeliveryProduct {
    //TABLE
     public static final String TABLE_ORDER_DELIVERY_PRODUCT     = "order_delivery_product";

    //COLUMN
     public static final String ODP_ORDER_ID                = "order_id";
     /**
      * Column names shared by the DDL, the upsert and getContentValues; "_id", "id", "status" and
      * "utp" are written as literals instead.
      */
     public static final String ODP_ORDER_DELIVERY_ID       = "order_delivery_id";
     public static final String ODP_PRODUCT_ID              = "product_id";
     public static final String ODP_QUANTITY                = "quantity";
     public static final String ODP_RATE                    = "rate";
     public static final String ODP_DISCOUNT                = "discount";
     public static final String ODP_TAX                     = "tax";
     public static final String ODP_TAX_AMOUNT              = "tax_amount";
     public static final String ODP_AMOUNT_WITH_TAX         = "amount_with_tax";
     public static final String ODP_AMOUNT_WITHOUT_TAX      = "amount_without_tax";
     public static final String ODP_UNIT_ID                 = "unit_id";
     public static final String ODP_DISPLAY_UNIT_ID         = "display_unit_id";
     public static final String ODP_DISPLAY_QUANTITY        = "display_quantity";
     public static final String ODP_DISPLAY_RATE            = "display_rate";
     public static final String ODP_CONVERSATION_RATE       = "conversation_rate";
     public static final String ODP_PRODUCT_REMARK          = "remark";
     public static final String ODP_DISPLAY_UNIT_NAME       = "display_unit_name";


    /**
     * Wrapper numbers stay null when absent from the JSON, and getContentValues then puts them as
     * SQL NULL.
     */
    @SerializedName("amount_with_tax")
    @Expose
    private Double amountWithTax;

    @SerializedName("amount_without_tax")
    @Expose
    private Double amountWithoutTax;

    @SerializedName("conversation_rate")
    @Expose
    private Double conversationRate;

    /**
     * discount, quantity and rate are strings, but their columns are REAL. SQLite's real affinity
     * stores well-formed numeric text as a number, so "12.50" becomes 12.5, while text that is not
     * a number stays text.
     */
    @SerializedName("discount")
    @Expose
    private String discount;

    @SerializedName("display_quantity")
    @Expose
    private Double displayQuantity;

    @SerializedName("display_rate")
    @Expose
    private Double displayRate;

    @SerializedName("display_unit_id")
    @Expose
    private Integer displayUnitId;

    /**
     * displayUnitName, image and name have no column, so they exist only in the object.
     */
    @SerializedName("display_unit_name")
    @Expose
    private String displayUnitName;

    /**
     * The server id is stored in the UNIQUE "id" column and matched by the upsert's _id lookup.
     */
    @SerializedName("id")
    @Expose
    private Integer id;


    @SerializedName("image")
    @Expose
    private String image;


    @SerializedName("name")
    @Expose
    private String name;


    /**
     * These link to the parent order and delivery by their ids, stored in plain INTEGER columns;
     * the DDL declares no foreign key.
     */
    @SerializedName("order_id")
    @Expose
    private Integer orderId;

    @SerializedName("order_delivery_id")
    @Expose
    private Integer orderDeliveryId;

    @SerializedName("product_id")
    @Expose
    private Integer productId;

    @SerializedName("quantity")
    @Expose
    private String quantity;

    @SerializedName("rate")
    @Expose
    private String rate;

    @SerializedName("remark")
    @Expose
    private String remark;

    /**
     * Stored in the "status" column, which the upsert binds after utp even though the DDL declares
     * it before utp.
     */
    @SerializedName("status")
    @Expose
    private Integer status;


    /**
     * tax and taxAmount map to separate REAL columns; nothing in this class derives one from the
     * other or from the amounts.
     */
    @SerializedName("tax")
    @Expose
    private Double tax;

    @SerializedName("tax_amount")
    @Expose
    private Double taxAmount;

    @SerializedName("unit_id")
    @Expose
    private Integer unitId;

    @SerializedName("utp")
    @Expose
    private String utp;

    /**
     * Primitive fields read 0 when the JSON omits them; the ordered and delivered quantities and
     * the two decimal point counts are not stored in the table.
     */
    @SerializedName("ordered_quantity")
    @Expose
    private double orderedQuantity;

    @SerializedName("delivered_quantity")
    @Expose
    private double deliveredQuantity;

    /**
     * multiUnitDisplay, ledgerType and productName come only from JSON and have no column.
     */
    @SerializedName("multi_unit_display")
    @Expose
    private String multiUnitDisplay;

    @SerializedName("ledger_type")
    @Expose
    private String ledgerType;

    @SerializedName("product_name")
    @Expose
    private String productName;


    @SerializedName("decimal_point")
    @Expose
    private int decimalPoint;

    @SerializedName("display_decimal_point")
    @Expose
    private int displayDecimalPoint;

    /**
     * Gson uses this explicit no-argument constructor to create instances.
     */
    public OrderDeliveryProduct() {
    }

    /**
     * Creates 20 columns: a local autoincrement _id, a UNIQUE server id, the order and delivery
     * ids, amounts and rates in REAL columns, unit ids, remark, status and a TIMESTAMP utp.
     */
    public static String getCreateQuery() {
        final String CREATE_ORDER_DELIVERY_PRODUCT_TABLE_QUERY = "CREATE TABLE "+TABLE_ORDER_DELIVERY_PRODUCT+
                               "(_id INTEGER PRIMARY KEY AUTOINCREMENT , " +
                               "id INTEGER UNIQUE, " +
                               ODP_ORDER_ID + " INTEGER, " +
                               ODP_ORDER_DELIVERY_ID + " INTEGER, " +
                               ODP_PRODUCT_ID + " INTEGER, " +
                               ODP_QUANTITY + " REAL, " +
                               ODP_RATE + " REAL, " +
                               ODP_DISCOUNT + " REAL, " +
                               ODP_TAX + " REAL, " +
                               ODP_TAX_AMOUNT + " REAL, " +
                               ODP_AMOUNT_WITH_TAX  + " REAL, " +
                               ODP_AMOUNT_WITHOUT_TAX  + " REAL, " +
                               ODP_UNIT_ID + " INTEGER," +
                               ODP_DISPLAY_UNIT_ID + " INTEGER," +
                               ODP_DISPLAY_QUANTITY + " REAL," +
                               ODP_DISPLAY_RATE + " REAL," +
                               ODP_CONVERSATION_RATE + " REAL," +
                               ODP_PRODUCT_REMARK + " TEXT,"   +
                               "status"+" INTEGER, " +
                               "utp"+" TIMESTAMP)";
        return CREATE_ORDER_DELIVERY_PRODUCT_TABLE_QUERY;
    }
    /**
     * Returns an upsert with 20 placeholders: first the id for the subquery that finds the
     * existing _id, then id, order id, delivery id, product id, quantity, rate, discount, tax, tax
     * amount, amount with tax, amount without tax, unit id, display unit id, display quantity,
     * display rate, conversation rate, remark, utp and status. Bindings must follow this list,
     * where utp comes before status, not the DDL order. A stored id keeps its _id and REPLACE
     * rewrites the row; an unknown id yields null and SQLite assigns a new _id.
     */
    public static String getBulkInsertQuery() {
        final String BULK_INSERT_QUERY = "INSERT OR REPLACE INTO "+TABLE_ORDER_DELIVERY_PRODUCT+"("+
                "_id" + ","+
                "id" + ","+
                ODP_ORDER_ID + ","+
                ODP_ORDER_DELIVERY_ID + ","+
                ODP_PRODUCT_ID + ","+
                ODP_QUANTITY + ","+
                ODP_RATE + ","+
                ODP_DISCOUNT + ","+
                ODP_TAX + ","+
                ODP_TAX_AMOUNT  + ","+
                ODP_AMOUNT_WITH_TAX  + ","+
                ODP_AMOUNT_WITHOUT_TAX  + ","+
                ODP_UNIT_ID + "," +
                ODP_DISPLAY_UNIT_ID + "," +
                ODP_DISPLAY_QUANTITY + "," +
                ODP_DISPLAY_RATE + "," +
                ODP_CONVERSATION_RATE + "," +
                ODP_PRODUCT_REMARK + "," +
                "utp" + "," +
                "status"+" )"+
                " VALUES " +
                "((SELECT _id FROM "+TABLE_ORDER_DELIVERY_PRODUCT+" WHERE id = ?)"+","+
                String.format("%s%s","?",",")+
                String.format("%s%s","?",",")+
                String.format("%s%s","?",",")+
                String.format("%s%s","?",",")+
                String.format("%s%s","?",",")+
                String.format("%s%s","?",",")+
                String.format("%s%s","?",",")+
                String.format("%s%s","?",",")+
                String.format("%s%s","?",",")+
                String.format("%s%s","?",",")+
                String.format("%s%s","?",",")+
                String.format("%s%s","?",",")+
                String.format("%s%s","?",",")+
                String.format("%s%s","?",",")+
                String.format("%s%s","?",",")+
                String.format("%s%s","?",",")+
                String.format("%s%s","?",",")+
                String.format("%s%s","?",",")+
                String.format("%s%s","?",");");

        return BULK_INSERT_QUERY;
    }
    public Double getAmountWithTax() {
        return amountWithTax;
    }

    public void setAmountWithTax(Double amountWithTax) {
        this.amountWithTax = amountWithTax;
    }

    public Double getAmountWithoutTax() {
        return amountWithoutTax;
    }

    public void setAmountWithoutTax(Double amountWithoutTax) {
        this.amountWithoutTax = amountWithoutTax;
    }

    public Double getConversationRate() {
        return conversationRate;
    }

    public void setConversationRate(Double conversationRate) {
        this.conversationRate = conversationRate;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public Double getDisplayQuantity() {
        return displayQuantity;
    }

    public void setDisplayQuantity(Double displayQuantity) {
        this.displayQuantity = displayQuantity;
    }

    public Double getDisplayRate() {
        return displayRate;
    }

    public void setDisplayRate(Double displayRate) {
        this.displayRate = displayRate;
    }

    public Integer getDisplayUnitId() {
        return displayUnitId;
    }

    public void setDisplayUnitId(Integer displayUnitId) {
        this.displayUnitId = displayUnitId;
    }

    public String getDisplayUnitName() {
        return displayUnitName;
    }

    public void setDisplayUnitName(String displayUnitName) {
        this.displayUnitName = displayUnitName;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }


    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Double getTax() {
        return tax;
    }

    public void setTax(Double tax) {
        this.tax = tax;
    }

    public Double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(Double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public Integer getUnitId() {
        return unitId;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    public String getUtp() {
        return utp;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }

    public Integer getOrderDeliveryId() {
        return orderDeliveryId;
    }

    public void setOrderDeliveryId(Integer orderDeliveryId) {
        this.orderDeliveryId = orderDeliveryId;
    }

    public double getDeliveredQuantity() {
        return deliveredQuantity;
    }

    public void setDeliveredQuantity(double deliveredQuantity) {
        this.deliveredQuantity = deliveredQuantity;
    }

    public double getOrderedQuantity() {
        return orderedQuantity;
    }

    public void setOrderedQuantity(double orderedQuantity) {
        this.orderedQuantity = orderedQuantity;
    }

    public String getMultiUnitDisplay() {
        return multiUnitDisplay;
    }

    public void setMultiUnitDisplay(String multiUnitDisplay) {
        this.multiUnitDisplay = multiUnitDisplay;
    }

    public String getLedgerType() {
        return ledgerType;
    }

    public void setLedgerType(String ledgerType) {
        this.ledgerType = ledgerType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getDecimalPoint() {
        return decimalPoint;
    }

    public void setDecimalPoint(int decimalPoint) {
        this.decimalPoint = decimalPoint;
    }

    public int getDisplayDecimalPoint() {
        return displayDecimalPoint;
    }

    public void setDisplayDecimalPoint(int displayDecimalPoint) {
        this.displayDecimalPoint = displayDecimalPoint;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Puts the same 19 columns that the upsert binds after its lookup, and leaves _id to SQLite.
     * The string fields go in as text and are converted by the REAL affinity of their columns.
     */
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put(ODP_ORDER_ID,orderId);
        contentValues.put(ODP_ORDER_DELIVERY_ID, orderDeliveryId);
        contentValues.put(ODP_PRODUCT_ID, productId);
        contentValues.put(ODP_QUANTITY, quantity);
        contentValues.put(ODP_RATE, rate);
        contentValues.put(ODP_DISCOUNT, discount);
        contentValues.put(ODP_TAX, tax);
        contentValues.put(ODP_TAX_AMOUNT, taxAmount);
        contentValues.put(ODP_AMOUNT_WITH_TAX, amountWithTax);
        contentValues.put(ODP_AMOUNT_WITHOUT_TAX, amountWithoutTax);
        contentValues.put(ODP_UNIT_ID, unitId);
        contentValues.put(ODP_DISPLAY_UNIT_ID, displayUnitId);
        contentValues.put(ODP_DISPLAY_QUANTITY, displayQuantity);
        contentValues.put(ODP_DISPLAY_RATE, displayRate);
        contentValues.put(ODP_CONVERSATION_RATE, conversationRate);
        contentValues.put(ODP_PRODUCT_REMARK, remark);
        // utp is put before status to mirror the upsert's column list; ContentValues is keyed by
        // name, so this order does not change what is written.
        contentValues.put("utp", utp);
        contentValues.put("status", status);
        return contentValues;
    }


}
