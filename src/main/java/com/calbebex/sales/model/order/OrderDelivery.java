/*
 * Models one delivery of an order, parsed from JSON by Gson and stored as a row of the SQLite
 * table "order_delivery". Its delivered products and attribute values are carried only in the
 * object. getCreateQuery creates the table, getBulkInsertQuery returns a 14-value upsert keyed on
 * the server id, and getContentValues maps the same 13 non-key columns for single-row writes.
 * Amount, product count, transport name and order status travel in JSON but have no column.
 */
package com.calbebex.sales.model.order;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.calbebex.sales.model.attribute.AttributeValue;

import java.util.ArrayList;

public class OrderDelivery {

    //Table NAme
    public static final String TABLE_ORDER_DELIVERY  = "order_delivery";


    //Column Name
    public static final String OD_ORDER_CODE            = "code";
    /**
     * Column names shared by the DDL, the upsert and getContentValues so that their keys agree;
     * "_id", "id", "status" and "utp" appear as literals instead.
     */
    public static final String OD_ORDER_ID              = "order_id";
    public static final String OD_ACCOUNT_ID            = "account_id";
    public static final String OD_OWNER                 = "owner";
    public static final String OD_SERIAL_NO             = "serial_no";
    public static final String OD_DATE                  = "date";
    public static final String OD_INVOICE_NUMBER        = "invoice_no";
    public static final String OD_INVOICE_DATE          = "invoice_date";
    public static final String OD_TRANSPORT_NAME             = "transport_name";
    public static final String OD_TRANSPORT_ID          = "transport_id";
    public static final String OD_TNC                   = "tnc";

    /**
     * Primitive doubles read 0.0 when the JSON omits them; neither amount nor productCount is
     * stored in the table.
     */
    @SerializedName("amount")
    @Expose
    private double amount;

    @SerializedName("code")
    @Expose
    private String code;


    @SerializedName("account_id")
    @Expose
    private Integer accountID;

    @SerializedName("date")
    @Expose
    private String date;

    /**
     * The server id is stored in the UNIQUE "id" column; getContentValues puts it first and the
     * upsert's _id lookup matches on it.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("invoice_date")
    @Expose
    private String invoiceDate;

    @SerializedName("invoice_no")
    @Expose
    private String invoiceNo;

    /**
     * A primitive int, so getContentValues always writes a number to order_id, 0 when never set,
     * whereas the wrapper fields write NULL.
     */
    @SerializedName("order_id")
    @Expose
    private int orderId;

    @SerializedName("owner")
    @Expose
    private Integer owner;

    @SerializedName("product_count")
    @Expose
    private double productCount;

    @SerializedName("serial_no")
    @Expose
    private String serialNo;

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("tnc")
    @Expose
    private String tnc;

    /**
     * Written to transport_id, which the DDL declares TEXT, so SQLite's text affinity stores the
     * number as text: 7 becomes "7".
     */
    @SerializedName("transport_id")
    @Expose
    private Integer transportId;

    @SerializedName("transport_name")
    @Expose
    private String transportName;



    @SerializedName("utp")
    @Expose
    private String utp;

    /**
     * order_status has no column in this table, so it lives only in the object.
     */
    @SerializedName("order_status")
    @Expose
    private String order_status;


    /**
     * Nested lists start empty and are never written by this class's SQL or ContentValues.
     */
    @SerializedName("order_delivery_product")
    @Expose
    private ArrayList<OrderDeliveryProduct> deliveryProduct = new ArrayList<OrderDeliveryProduct>();

    @SerializedName("attribute_value")
    @Expose
    private ArrayList<AttributeValue> attributeValue = new ArrayList<AttributeValue>();

    /**
     * Gson calls this no-argument constructor when it exists, so the list initializers run and
     * lists missing from the JSON stay empty.
     */
    public OrderDelivery() {
    }

    /**
     * Creates 14 columns: a local autoincrement _id plus a UNIQUE server id that the upsert relies
     * on. date, invoice_date and utp are declared TIMESTAMP and get numeric affinity, so
     * non-numeric date strings are kept as text.
     */
    public static String getCreateQuery() {
        String CREATE_ORDER_DELIVERY_TABLE = "CREATE TABLE "+TABLE_ORDER_DELIVERY+"(" +
                "_id"                    + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "id"                     + " INTEGER UNIQUE, " +
                OD_ORDER_CODE            + " TEXT, " +
                OD_ORDER_ID              + " INTEGER, " +
                OD_ACCOUNT_ID            + " INTEGER, " +
                OD_OWNER                 + " INTEGER, " +
                OD_SERIAL_NO             + " TEXT, "     +
                OD_DATE                  + " TIMESTAMP, " +
                OD_INVOICE_NUMBER        + " TEXT, " +
                OD_INVOICE_DATE          + " TIMESTAMP, "   +
                OD_TRANSPORT_ID          + " TEXT, " +
                "status"                + " INTEGER, " +
                OD_TNC                   + " TEXT, " +
                "utp"         + " TIMESTAMP)";

        return CREATE_ORDER_DELIVERY_TABLE;
    }

    /**
     * Returns an upsert with 14 placeholders bound in column order: first the id for the subquery
     * that finds the existing _id, then id, code, order id, account id, owner, serial no, date,
     * invoice no, invoice date, transport id, status, tnc and utp. A stored id gets its old _id
     * back, so REPLACE rewrites that row; an unknown id makes the subquery null and SQLite picks a
     * new _id. Unlike the mitp lookup in Order, no column is carried over from the old row.
     */
    public static String getBulkInsertQuery() {
        final String BULK_INSERT_QUERY = "INSERT OR REPLACE INTO " + TABLE_ORDER_DELIVERY + "(" +
                "_id" + "," +
                "id" + "," +
                OD_ORDER_CODE + "," +
                OD_ORDER_ID + "," +
                OD_ACCOUNT_ID + "," +
                OD_OWNER + "," +
                OD_SERIAL_NO + "," +
                OD_DATE + "," +
                OD_INVOICE_NUMBER + "," +
                OD_INVOICE_DATE + "," +
                OD_TRANSPORT_ID + "," +
                "status" + "," +
                OD_TNC + "," +
                "utp" + ")" +
                " VALUES " +
                "((SELECT _id FROM " + TABLE_ORDER_DELIVERY + " WHERE id = ?)" + "," +
                String.format("%s%s", "?", ",") +
                String.format("%s%s", "?", ",") +
                String.format("%s%s", "?", ",") +
                String.format("%s%s", "?", ",") +
                String.format("%s%s", "?", ",") +
                String.format("%s%s", "?", ",") +
                String.format("%s%s", "?", ",") +
                String.format("%s%s", "?", ",") +
                String.format("%s%s", "?", ",") +
                String.format("%s%s", "?", ",") +
                String.format("%s%s", "?", ",") +
                String.format("%s%s", "?", ",") +
                String.format("%s%s", "?", ")");
        return BULK_INSERT_QUERY;
    }


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public Integer getAccountID() {
        return accountID;
    }

    public void setAccountID(Integer accountID) {
        this.accountID = accountID;
    }

    public Integer getOwner() {
        return owner;
    }

    public void setOwner(Integer owner) {
        this.owner = owner;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getTransportName() {
        return transportName;
    }

    public void setTransportName(String transportName) {
        this.transportName = transportName;
    }

    public Integer getTransportId() {
        return transportId;
    }

    public void setTransportId(Integer transportId) {
        this.transportId = transportId;
    }

    public String getTnc() {
        return tnc;
    }

    public void setTnc(String tnc) {
        this.tnc = tnc;
    }

    public String getUtp() {
        return utp;
    }

    public void setUtp(String utp) {

        this.utp = utp;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public ArrayList<OrderDeliveryProduct> getDeliveryProduct() {
        return deliveryProduct;
    }

    public void setDeliveryProduct(ArrayList<OrderDeliveryProduct> deliveryProduct) {
        this.deliveryProduct = deliveryProduct;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public ArrayList<AttributeValue> getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(ArrayList<AttributeValue> attributeValue) {
        this.attributeValue = attributeValue;
    }

    public double getProductCount() {
        return productCount;
    }

    public void setProductCount(double productCount) {
        this.productCount = productCount;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * Puts the 13 columns that the upsert binds after its lookup, in the same order, and leaves
     * _id to SQLite. Null wrapper fields become SQL NULL, while orderId always writes a number.
     */
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put(OD_ORDER_CODE, code);
        contentValues.put(OD_ORDER_ID, orderId);
        contentValues.put(OD_ACCOUNT_ID, accountID);
        contentValues.put(OD_OWNER, owner);
        contentValues.put(OD_SERIAL_NO, serialNo);
        contentValues.put(OD_DATE, date);
        contentValues.put(OD_INVOICE_NUMBER, invoiceNo);
        contentValues.put(OD_INVOICE_DATE, invoiceDate);
        contentValues.put(OD_TRANSPORT_ID, transportId);
        contentValues.put("status", status);
        contentValues.put(OD_TNC, tnc);
        contentValues.put("utp", utp);
        return contentValues;
    }
}
