/*
 * Holds one sales order as Gson reads it from JSON and as it is stored in the SQLite table
 * "ordertab". The product, delivery, attribute and activity lists live only in the object.
 * getCreateQuery gives the table schema, getBulkInsertQuery gives a reusable upsert whose
 * placeholders are bound in column order, and getContentValues gives the scalar columns as a map
 * for single-row insert or update calls. The shared column-name constants keep the keys used by
 * these three in step.
 */
package com.calbebex.sales.model.order;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.attribute.AttributeValue;

import java.util.ArrayList;

public class Order {

    //Order Table column
    public static final String TABLE_ORDER = "ordertab";

    /**
     * Column names used both as SQL identifiers and as ContentValues keys; "_id", "id", "utp" and
     * "mitp" are written as literals in the queries instead.
     */
    public static final String ORDER_ACCOUNT_ID       = "account_id";
    /**
     * getCreateQuery creates the "_account_id" column, but the upsert does not bind it and
     * getContentValues does not put it, so this class never fills it.
     */
    public static final String ORDER_M_ACCOUNT_ID     = "_account_id";
    public static final String ORDER_BRAND_ID         = "brand_id";
    public static final String ORDER_CREATED_BY       = "created_by";
    public static final String ORDER_ORDER_DATE       = "date";
    public static final String ORDER_ORDER_STATUS     = "order_status";
    public static final String ORDER_TNC              = "tnc";
    public static final String ORDER_AMOUNT           = "amount";
    public static final String ORDER_SERIAL_NO        = "serial_no";
    public static final String ORDER_OWNER            = "owner";
    public static final String ORDER_ACCOUNT_NAME     = "account_name";
    public static final String ORDER_DELIVERY_COUNT   = "order_delivery_count";
    public static final String ORDER_ACCOUNT_MITP     = "account_mitp";


    /**
     * Maps JSON "_id" to the local autoincrement primary key; id below holds the UNIQUE "id"
     * column that the upsert uses to find an existing row.
     */
    @SerializedName("_id")
    @Expose
    private Integer mid;

    @SerializedName("id")
    @Expose
    private Integer id;

    /**
     * A plain int with no Gson annotations; it reads 0 until set, and no method here writes it to
     * a column.
     */
    private int mAccountId;

    @SerializedName("account_id")
    @Expose
    private Integer accountId;


    @SerializedName("account_name")
    @Expose
    private String accountName;

    @SerializedName("serial_no")
    @Expose
    private String serialNo;

    @SerializedName("brand_id")
    @Expose
    private Integer brandId;

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("created_by")
    @Expose
    private Integer createdBy;

    @SerializedName("tnc")
    @Expose
    private String tnc;

    @SerializedName("order_status")
    @Expose
    private String orderStatus;

    @SerializedName("amount")
    @Expose
    private Double amount;

    @SerializedName("utp")
    @Expose
    private String utp;

    @SerializedName("owner")
    @Expose
    private Integer owner;

    /**
     * The upsert never binds this value; it copies the stored mitp instead, and getContentValues
     * leaves it out.
     */
    @SerializedName("mitp")
    @Expose
    private String mitp;

    /**
     * The lists start empty so callers can iterate them without a null check, unless a setter
     * passes null; neither the upsert nor getContentValues writes them.
     */
    @SerializedName("order_product")
    @Expose
    private ArrayList<OrderProduct> orderProduct = new ArrayList<OrderProduct>();


    @SerializedName("attribute")
    @Expose
    private ArrayList<AttributeValue> attribute = new ArrayList<AttributeValue>();


    @SerializedName("order_delivery")
    @Expose
    private ArrayList<OrderDelivery> orderDelivery = new ArrayList<OrderDelivery>();

    @SerializedName("attribute_value")
    @Expose
    private ArrayList<AttributeValue> attributeValue = new ArrayList<AttributeValue>();


    /**
     * Unlike the other lists this one has no initializer, so it is null until set or filled from
     * JSON.
     */
    @SerializedName("activity")
    @Expose
    private ArrayList<Activity> activity;



    @SerializedName("order_delivery_count")
    @Expose
    private Integer orderDeliveryCount;

    /**
     * Builds the DDL for "ordertab": _id is the local row key and id is UNIQUE, which lets the
     * upsert find a row by server id. SQLite gives TIMESTAMP columns numeric affinity, so date
     * strings that do not read as numbers stay text.
     */
    public static String getCreateQuery() {
        String CREATE_ORDER_TABLE_QUERY = "CREATE TABLE " + TABLE_ORDER + " ( " +
                "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "id" + " INTEGER UNIQUE, " +
                ORDER_ACCOUNT_ID + " INTEGER, " +
                ORDER_M_ACCOUNT_ID + " INTEGER," +
                ORDER_SERIAL_NO + " TEXT, " +
                ORDER_BRAND_ID + " INTEGER," +
                ORDER_ORDER_DATE + " TIMESTAMP, " +
                ORDER_CREATED_BY + " INTEGER, " +
                ORDER_TNC + " TEXT, " +
                ORDER_ORDER_STATUS + " TEXT, " +
                ORDER_ACCOUNT_MITP + " TEXT, " +
                "utp" + " TIMESTAMP, " +
                "mitp" + " TIMESTAMP, " +
                ORDER_OWNER + " INTEGER )";
        return CREATE_ORDER_TABLE_QUERY;
    }

    /**
     * Returns an upsert with 12 placeholders, bound in this order: the id for the _id lookup, then
     * id, account id, serial no, brand id, date, created by, tnc, order status, utp and owner,
     * then the id again for the mitp lookup. For a stored id, the first subquery reuses its _id,
     * so REPLACE swaps the row in place, and the last subquery carries its mitp over. For a new id
     * both subqueries yield null, so SQLite assigns a fresh _id and mitp starts null. Unlisted
     * columns such as _account_id are null in every row this writes.
     */
    public static String getBulkInsertQuery() {
        String INSERT_ORDER_QUERY = "INSERT OR REPLACE INTO " + TABLE_ORDER + "(" +
                "_id" + "," +
                "id" + "," +
                ORDER_ACCOUNT_ID + "," +
                ORDER_SERIAL_NO + "," +
                ORDER_BRAND_ID + "," +
                ORDER_ORDER_DATE + "," +
                ORDER_CREATED_BY + "," +
                ORDER_TNC + "," +
                ORDER_ORDER_STATUS + "," +
                "utp" + "," +
                ORDER_OWNER + "," +
                "mitp" + ") " +
                "VALUES " +
                "((SELECT _id FROM " + TABLE_ORDER + " WHERE id = ?)" + "," +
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
                String.format("%s%s", "(SELECT " + "mitp" + " FROM " + TABLE_ORDER + " WHERE id = ?)", ")");

        return INSERT_ORDER_QUERY;
    }

    public int getmAccountId() {
        return mAccountId;
    }

    public void setmAccountId(int mAccountId) {
        this.mAccountId = mAccountId;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public Integer getBrandId() {
        return brandId;
    }

    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Integer createdBy) {
        this.createdBy = createdBy;
    }

    public String getTnc() {
        return tnc;
    }

    public void setTnc(String tnc) {
        this.tnc = tnc;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getUtp() {
        return utp;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }

    public ArrayList<OrderProduct> getOrderProduct() {
        return orderProduct;
    }

    public void setOrderProduct(ArrayList<OrderProduct> orderProduct) {
        this.orderProduct = orderProduct;
    }


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }


    public ArrayList<AttributeValue> getAttribute() {
        return attribute;
    }

    public void setAttribute(ArrayList<AttributeValue> attribute) {
        this.attribute = attribute;
    }

    public ArrayList<OrderDelivery> getOrderDelivery() {
        return orderDelivery;
    }

    public void setOrderDelivery(ArrayList<OrderDelivery> orderDelivery) {
        this.orderDelivery = orderDelivery;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }


    public Object getMitp() {
        return mitp;
    }

    public void setMitp(String mitp) {
        this.mitp = mitp;
    }

    public Integer getOwner() {
        return owner;
    }

    public void setOwner(Integer owner) {
        this.owner = owner;
    }

    public ArrayList<AttributeValue> getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(ArrayList<AttributeValue> attributeValue) {
        this.attributeValue = attributeValue;
    }

    public ArrayList<Activity> getActivity() {
        return activity;
    }

    public void setActivity(ArrayList<Activity> activity) {
        this.activity = activity;
    }

    /**
     * Maps the scalar fields to column keys for a single-row insert or update. It leaves out _id,
     * _account_id, account_mitp and mitp, so an update keeps their stored values and an insert
     * leaves them null. Null wrapper fields are put as SQL NULL.
     */
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put(ORDER_ORDER_DATE, date);
        contentValues.put(ORDER_ACCOUNT_ID, accountId);
        contentValues.put(ORDER_SERIAL_NO, serialNo);
        contentValues.put(ORDER_BRAND_ID, brandId);
        contentValues.put(ORDER_CREATED_BY, createdBy);
        contentValues.put(ORDER_TNC, tnc);
        contentValues.put(ORDER_ORDER_STATUS, orderStatus);
        contentValues.put("utp", utp);
        contentValues.put(ORDER_OWNER, owner);
        return contentValues;
    }

    public Integer getMid() {
        return mid;
    }

    public void setMid(Integer mid) {
        this.mid = mid;
    }

    public Integer getOrderDeliveryCount() {
        return orderDeliveryCount;
    }

    public void setOrderDeliveryCount(Integer orderDeliveryCount) {
        this.orderDeliveryCount = orderDeliveryCount;
    }
}
