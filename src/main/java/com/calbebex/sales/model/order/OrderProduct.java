/*
 * Describes one product line of an order in two forms: as a Gson-mapped object filled from JSON,
 * and as a row of the local order_product SQLite table. getCreateQuery gives the table schema,
 * getContentValues turns the object into a column map for an insert or update, and
 * getBulkInsertQuery gives a parameterised upsert keyed on the server id. The column-name
 * constants are shared by all three, so a column added to one has to be added to the others by
 * hand. Several fields, such as code, name and the decimal-point settings, are read from JSON but
 * are not written by getContentValues or by the bulk insert.
 */
package com.calbebex.sales.model.order;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderProduct {

    /**
     * Column names shared by the schema, getContentValues and the bulk insert; the id, status, utp
     * and mitp columns have no constant and are spelled as literals in each of those places, so a
     * rename must touch every copy.
     */
    public static final String TABLE_ORDER_PRODUCT = "order_product";
    public static final String ORDER_PRODUCT_ORDER_ID = "order_id";
    public static final String ORDER_PRODUCT_PRODUCT_ID = "product_id";
    public static final String ORDER_PRODUCT_QUANTITY = "quantity";
    public static final String ORDER_PRODUCT_RATE = "rate";
    public static final String ORDER_PRODUCT_DISCOUNT = "discount";
    public static final String ORDER_PRODUCT_TAX = "tax";
    public static final String ORDER_PRODUCT_TAX_AMOUNT = "tax_amount";
    public static final String ORDER_PRODUCT_AMOUNT_WITH_TAX = "amount_with_tax";
    public static final String ORDER_PRODUCT_AMOUNT_WITHOUT_TAX = "amount_without_tax";
    public static final String ORDER_PRODUCT_REMARK = "remark";
    public static final String ORDER_PRODUCT_UNIT_ID = "unit_id";
    public static final String ORDER_PRODUCT_DISPLAY_UNIT_ID = "display_unit_id";
    public static final String ORDER_PRODUCT_DISPLAY_RATE = "display_rate";
    public static final String ORDER_PRODUCT_DISPLAY_QUANTITY = "display_quantity";
    public static final String ORDER_PRODUCT_M_ORDER_ID = "_order_id";
    public static final String ORDER_PRODUCT_DISPLAY_UNIT_NAME = "display_unit_name";

    /**
     * Maps the JSON key _id, the same name as the table's autoincrement key; getContentValues
     * never writes it, so the local key is either assigned by SQLite or, in the bulk insert,
     * looked up from the existing row.
     */
    @SerializedName("_id")
    @Expose
    private Integer mid;

    /**
     * Server-side id; the table declares it UNIQUE, which is what lets INSERT OR REPLACE in
     * getBulkInsertQuery find and overwrite the earlier row for the same order line.
     */
    @SerializedName("id")
    @Expose
    private Integer id;


    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("order_id")
    @Expose
    private Integer orderId;

    @SerializedName("product_id")
    @Expose
    private Integer productId;

    /**
     * Primitive, unlike tax and the amount fields: a key missing from the JSON leaves 0.0, and
     * getContentValues writes a number, never NULL, for quantity, rate and discount.
     */
    @SerializedName("quantity")
    @Expose
    private double quantity;

    @SerializedName("rate")
    @Expose
    private double rate;

    /**
     * Read from JSON only; it has no column and is not written by getContentValues.
     */
    @SerializedName("offer_discount")
    @Expose
    private double offerDiscount;

    @SerializedName("discount")
    @Expose
    private double discount;

    /**
     * Boxed, so a missing key stays null and ContentValues.put stores SQL NULL for it.
     */
    @SerializedName("tax")
    @Expose
    private Double tax;

    @SerializedName("tax_amount")
    @Expose
    private Double taxAmount;

    @SerializedName("amount_with_tax")
    @Expose
    private Double amountWithTax;

    @SerializedName("amount_without_tax")
    @Expose
    private Double amountWithoutTax;

    @SerializedName("remark")
    @Expose
    private String remark;

    @SerializedName("unit_id")
    @Expose
    private Integer unitId;

    @SerializedName("display_unit_id")
    @Expose
    private Integer displayUnitId;

    /**
     * Read from JSON alongside the display unit id, but only the id is written to the table.
     */
    @SerializedName("display_unit_name")
    @Expose
    private String displayUnitName;

    @SerializedName("display_quantity")
    @Expose
    private Double displayQuantity;

    @SerializedName("display_rate")
    @Expose
    private Double displayRate;

    @SerializedName("status")
    @Expose
    private Integer status;

    /**
     * Written by getContentValues and bound at its own position in the bulk insert, unlike mitp.
     */
    @SerializedName("utp")
    @Expose
    private String utp;

    /**
     * Not written by getContentValues; the bulk insert copies it from the existing row with the
     * same id, so a fresh row gets NULL.
     */
    @SerializedName("mitp")
    @Expose
    private String mitp;

    @SerializedName("multi_unit_display")
    @Expose
    private String multiUnitDisplay;

    /**
     * This and the next three fields are read from JSON only and have no column in order_product.
     */
    @SerializedName("default_decimal_point")
    @Expose
    private int defaultDecimalPoint;

    @SerializedName("unit_decimal_point")
    @Expose
    private int unitDecimalPoint;

    @SerializedName("decimal_point")
    @Expose
    private int decimalPoint;

    @SerializedName("conversation_rate")
    @Expose
    private double conversationRate;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("ledger_type")
    @Expose
    private String ledgerType;


    public Double getAmountWithTax() {
        return amountWithTax;
    }

    public Double getAmountWithoutTax() {
        return amountWithoutTax;
    }

    public String getCode() {
        return code;
    }

    /**
     * Builds the column map for one row. It writes the server id but not _id, _order_id or mitp,
     * so an insert lets SQLite assign _id, and an update with these values leaves those three
     * columns untouched.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put(ORDER_PRODUCT_ORDER_ID, orderId);
        values.put(ORDER_PRODUCT_PRODUCT_ID, productId);
        // quantity, rate and discount are primitives and always go in as numbers; the boxed fields
        // below may go in as NULL.
        values.put(ORDER_PRODUCT_QUANTITY, quantity);
        values.put(ORDER_PRODUCT_RATE, rate);
        values.put(ORDER_PRODUCT_DISCOUNT, discount);
        values.put(ORDER_PRODUCT_TAX, tax);
        values.put(ORDER_PRODUCT_TAX_AMOUNT, taxAmount);
        values.put(ORDER_PRODUCT_AMOUNT_WITH_TAX, amountWithTax);
        values.put(ORDER_PRODUCT_AMOUNT_WITHOUT_TAX, amountWithoutTax);
        values.put(ORDER_PRODUCT_REMARK, remark);
        values.put(ORDER_PRODUCT_UNIT_ID, unitId);
        values.put(ORDER_PRODUCT_DISPLAY_UNIT_ID, displayUnitId);
        values.put(ORDER_PRODUCT_DISPLAY_QUANTITY, displayQuantity);
        values.put(ORDER_PRODUCT_DISPLAY_RATE, displayRate);
        // status and utp use literal keys that must match the names in getCreateQuery.
        values.put("status", status);
        values.put("utp", utp);
        return values;
    }

    public double getConversationRate() {
        return conversationRate;
    }

    public int getDecimalPoint() {
        return decimalPoint;
    }

    public int getDefaultDecimalPoint() {
        return defaultDecimalPoint;
    }

    public double getDiscount() {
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

    public String getDisplayUnitName() {
        return displayUnitName;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLedgerType() {
        return ledgerType;
    }

    public Integer getMid() {
        return mid;
    }

    public String getMitp() {
        return mitp;
    }

    public String getMultiUnitDisplay() {
        return multiUnitDisplay;
    }

    public String getName() {
        return name;
    }

    public double getOfferDiscount() {
        return offerDiscount;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public Integer getProductId() {
        return productId;
    }

    public double getQuantity() {
        return quantity;
    }

    public double getRate() {
        return rate;
    }

    public String getRemark() {
        return remark;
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

    public int getUnitDecimalPoint() {
        return unitDecimalPoint;
    }

    public Integer getUnitId() {
        return unitId;
    }

    public String getUtp() {
        return utp;
    }

    public void setAmountWithTax(Double amountWithTax) {
        this.amountWithTax = amountWithTax;
    }

    public void setAmountWithoutTax(Double amountWithoutTax) {
        this.amountWithoutTax = amountWithoutTax;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setConversationRate(double conversationRate) {
        this.conversationRate = conversationRate;
    }

    public void setDecimalPoint(int decimalPoint) {
        this.decimalPoint = decimalPoint;
    }

    public void setDefaultDecimalPoint(int defaultDecimalPoint) {
        this.defaultDecimalPoint = defaultDecimalPoint;
    }

    public void setDiscount(double discount) {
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

    public void setDisplayUnitName(String displayUnitName) {
        this.displayUnitName = displayUnitName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLedgerType(String ledgerType) {
        this.ledgerType = ledgerType;
    }

    public void setMid(Integer mid) {
        this.mid = mid;
    }

    public void setMitp(String mitp) {
        this.mitp = mitp;
    }

    public void setMultiUnitDisplay(String multiUnitDisplay) {
        this.multiUnitDisplay = multiUnitDisplay;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfferDiscount(double offerDiscount) {
        this.offerDiscount = offerDiscount;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public void setUnitDecimalPoint(int unitDecimalPoint) {
        this.unitDecimalPoint = unitDecimalPoint;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }


    /**
     * Returns the DDL for order_product. _id is the local autoincrement key and id the server key;
     * because id is UNIQUE, two rows with the same server id cannot coexist, while rows with a
     * null id are not blocked, as SQLite treats each NULL as distinct.
     */
    public static String getCreateQuery() {
        return "CREATE TABLE "+TABLE_ORDER_PRODUCT+"("+"_id INTEGER PRIMARY KEY AUTOINCREMENT"+ " , "
                +"id"+" INTEGER UNIQUE, "
                +ORDER_PRODUCT_ORDER_ID+" INTEGER, "
                +ORDER_PRODUCT_M_ORDER_ID+" INTEGER, "
                +ORDER_PRODUCT_PRODUCT_ID+" INTEGER, "
                +ORDER_PRODUCT_QUANTITY+" REAL, "
                +ORDER_PRODUCT_RATE+" REAL, "
                +ORDER_PRODUCT_DISCOUNT+" REAL, "
                +ORDER_PRODUCT_TAX+" REAL, "
                +ORDER_PRODUCT_TAX_AMOUNT+" REAL, "
                +ORDER_PRODUCT_AMOUNT_WITH_TAX+" REAL, "
                +ORDER_PRODUCT_AMOUNT_WITHOUT_TAX+" REAL, "
                +ORDER_PRODUCT_REMARK+" TEXT, "
                +ORDER_PRODUCT_UNIT_ID+" INTEGER, "
                +ORDER_PRODUCT_DISPLAY_UNIT_ID+" INTEGER, "
                +ORDER_PRODUCT_DISPLAY_QUANTITY+" REAL, "
                +ORDER_PRODUCT_DISPLAY_RATE+" REAL, "
                +"status"+" INTEGER, "
                +"utp"+" TIMESTAMP, "
                +"mitp"+" TIMESTAMP)";
    }

    // The local _id and mitp of an existing row with the same id are carried over on replace.
    public static String getBulkInsertQuery() {
        // Binds 19 parameters in this order: 1 is the server id for the _id lookup, 2 to 18 are
        // id, order_id, product_id, quantity, rate, discount, tax, tax_amount, amount_with_tax,
        // amount_without_tax, remark, unit_id, display_unit_id, display_quantity, display_rate,
        // status and utp, and 19 is the server id again for the mitp lookup. For a line with id 42
        // the caller binds 42 at 1, 2 and 19; if no row has id 42, both subselects yield NULL, so
        // SQLite assigns a new _id and mitp stays NULL.
        return  "INSERT OR REPLACE INTO "+ TABLE_ORDER_PRODUCT+"("
                +"_id"+","
                +"id"+","
                +ORDER_PRODUCT_ORDER_ID+","
                +ORDER_PRODUCT_PRODUCT_ID+","
                +ORDER_PRODUCT_QUANTITY+","
                +ORDER_PRODUCT_RATE+","
                +ORDER_PRODUCT_DISCOUNT+","
                +ORDER_PRODUCT_TAX+","
                +ORDER_PRODUCT_TAX_AMOUNT+","
                +ORDER_PRODUCT_AMOUNT_WITH_TAX+","
                +ORDER_PRODUCT_AMOUNT_WITHOUT_TAX+","
                +ORDER_PRODUCT_REMARK+","
                +ORDER_PRODUCT_UNIT_ID+","
                +ORDER_PRODUCT_DISPLAY_UNIT_ID+","
                +ORDER_PRODUCT_DISPLAY_QUANTITY+","
                +ORDER_PRODUCT_DISPLAY_RATE+","
                +"status"+","
                +"utp"+","
                +"mitp"+") VALUES ("
                +"(SELECT "+"_id"+" FROM "+TABLE_ORDER_PRODUCT+" WHERE "+"id"+" = ?),"
                +"?,"
                +"?,"
                +"?,"
                +"?,"
                +"?,"
                +"?,"
                +"?,"
                +"?,"
                +"?,"
                +"?,"
                +"?,"
                +"?,"
                +"?,"
                +"?,"
                +"?,"
                +"?,"
                +"?,"
                +"(SELECT "+"mitp"+" FROM "+TABLE_ORDER_PRODUCT+" WHERE "+"id"+" = ?))";
    }
}
