/*
 * Describes one product line of a sale quotation in two forms: an object that Gson reads from
 * JSON, and a row of the sale_quotation_product SQLite table. getCreateQuery defines the table.
 * getBulkInsertQuery gives a parameterised upsert for batches, keyed on the UNIQUE id column.
 * getContentValues turns one instance into column values for a single insert or update. Several
 * fields have no column in the table, so this class never writes them to the database: code, name,
 * image, the two decimal points, ledger type, display unit name, multi-unit display and
 * conversation rate.
 */
package com.calbebex.sales.model.salequotation;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaleQuotationProduct {


    public static final String SQP_DISCOUNT = "discount";
    public static final String TABLE_SALE_QUOTATION_PRODUCT = "sale_quotation_product";
    public static final String SQP_M_QUOTATION_ID = "_quotation_id";
    public static final String SQP_QUOTATION_ID = "quotation_id";
    public static final String SQP_PRODUCT_ID = "product_id";
    public static final String SQP_UNIT_ID = "unit_id";
    public static final String SQP_DISPLAY_UNIT_ID = "display_unit_id";
    public static final String SQP_QUANTITY = "quantity";
    public static final String SQP_DISPLAY_QUANTITY = "display_quantity";
    public static final String SQP_RATE = "rate";
    public static final String SQP_DISPLAY_RATE = "display_rate";
    public static final String SQP_TAX_AMOUNT = "tax_amount";
    public static final String SQP_AMOUNT_WITHOUT_TAX = "amount_without_tax";
    public static final String SQP_AMOUNT_WITH_TAX = "amount_with_tax";
    public static final String SQP_REMARK = "remark";
    public static final String SQP_DISPLAY_UNIT_NAME = "display_unit_name";
    public static final String SQP_TAX = "tax";

    /**
     * _id is a local AUTOINCREMENT key, while id is UNIQUE. The UNIQUE id is what lets the INSERT
     * OR REPLACE from getBulkInsertQuery hit an existing row with the same id. utp and mitp are
     * declared TIMESTAMP, which gives them NUMERIC affinity in SQLite, although this class holds
     * both as strings.
     */
    public static String getCreateQuery() {
        return "CREATE TABLE " + TABLE_SALE_QUOTATION_PRODUCT + "(" + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT , " +
                "id" + " INTEGER UNIQUE, " +
                SQP_QUOTATION_ID + " INTEGER, " +
                SQP_M_QUOTATION_ID + " INTEGER, " +
                SQP_PRODUCT_ID + " INTEGER, " +
                SQP_UNIT_ID + " INTEGER, " +
                SQP_DISPLAY_UNIT_ID + " INTEGER, " +
                SQP_QUANTITY + " REAL, " +
                SQP_DISPLAY_QUANTITY + " REAL, " +
                SQP_RATE + " REAL, " +
                SQP_DISPLAY_RATE + " REAL, " +
                SQP_DISCOUNT + " REAL, " +
                SQP_TAX + " REAL, " +
                SQP_TAX_AMOUNT + " REAL, " +
                SQP_AMOUNT_WITHOUT_TAX + " REAL, " +
                SQP_AMOUNT_WITH_TAX + " REAL, " +
                SQP_REMARK + " TEXT, " +
                "status" + " INTEGER, " +
                "utp" + " TIMESTAMP, " +
                "mitp" + " TIMESTAMP)";
    }
    /**
     * The fields from here down to conversationRate are filled only from JSON. None of them has a
     * column, so neither getContentValues nor the bulk insert ever writes them.
     */
    @Expose
    @SerializedName("code")
    private String code;
    /**
     * decimalPoint and defaultDecimalPoint are ints, so a key missing from the JSON reads as 0.
     */
    @Expose
    @SerializedName("decimal_point")
    private int decimalPoint;
    @Expose
    @SerializedName("default_decimal_point")
    private int defaultDecimalPoint;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("multi_unit_display")
    private String multiUnitDisplay;
    @Expose
    @SerializedName("conversation_rate")
    private double conversationRate;


    /**
     * Holds the local _id. getContentValues does not put this value, so on a plain insert SQLite
     * assigns _id itself.
     */
    @Expose
    @SerializedName("_id")
    private Integer mid;

    /**
     * Holds the value of the UNIQUE id column. The bulk upsert uses it to look up the existing
     * row's _id and mitp.
     */
    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName(SQP_QUOTATION_ID)
    private Integer quotationId;

    @Expose
    @SerializedName(SQP_PRODUCT_ID)
    private Integer productId;

    @Expose
    @SerializedName("ledger_type")
    private String ledgerType;

    @Expose
    @SerializedName(SQP_UNIT_ID)
    private Integer unitId;

    @Expose
    @SerializedName(SQP_DISPLAY_UNIT_ID)
    private Integer displayUnitId;

    /**
     * quantity, rate and discount are primitives, so a key missing from the JSON leaves 0.0 and
     * getContentValues always writes a number for them. The Double fields instead stay null and
     * are stored as NULL.
     */
    @Expose
    @SerializedName(SQP_QUANTITY)
    private double quantity;

    @Expose
    @SerializedName(SQP_DISPLAY_QUANTITY)
    private Double displayQuantity;

    @Expose
    @SerializedName(SQP_RATE)
    private double rate;

    @Expose
    @SerializedName(SQP_DISPLAY_RATE)
    private Double displayRate;

    @Expose
    @SerializedName(SQP_DISCOUNT)
    private double discount;

    @Expose
    @SerializedName(SQP_TAX_AMOUNT)
    private Double taxAmount;

    @Expose
    @SerializedName(SQP_AMOUNT_WITHOUT_TAX)
    private Double amountWithoutTax;

    @Expose
    @SerializedName(SQP_AMOUNT_WITH_TAX)
    private Double amountWithTax;

    @Expose
    @SerializedName(SQP_REMARK)
    private String remark;

    @Expose
    @SerializedName("status")
    private Integer status;

    @Expose
    @SerializedName("utp")
    private String utp;

    /**
     * getContentValues never puts mitp. The bulk insert takes mitp from the stored row, not from
     * this object, so this value is only read from JSON.
     */
    @Expose
    @SerializedName("mitp")
    private String mitp;

    @Expose
    @SerializedName(SQP_DISPLAY_UNIT_NAME)
    private String displayUnitName;

    /**
     * tax has its own REAL column and is written by both getContentValues and the bulk insert,
     * next to taxAmount.
     */
    @Expose
    @SerializedName(SQP_TAX)
    private Double tax;

    // Keeps the existing local _id and mitp of a row that already has the same server id.
    public static String getBulkInsertQuery() {

        // Parameters bind in this order: the id for the _id lookup, then the values for id through
        // utp in column order, then the id again for the mitp lookup. If no row has that id, both
        // lookups give NULL, so SQLite assigns a new _id and mitp is stored as NULL. If id 42
        // already sits at _id 7, the clash on the UNIQUE id deletes that row and the new row takes
        // _id 7 again.
        return "INSERT OR REPLACE INTO " + SaleQuotationProduct.TABLE_SALE_QUOTATION_PRODUCT + "(" + "_id" + "," + "id" + "," +
                SQP_QUOTATION_ID + "," + SQP_PRODUCT_ID + "," + SQP_UNIT_ID + "," + SQP_DISPLAY_UNIT_ID + "," +
                SQP_QUANTITY + "," + SQP_DISPLAY_QUANTITY + "," + SQP_RATE + "," + SQP_DISPLAY_RATE + "," + SQP_DISCOUNT + "," + SQP_TAX + "," + SQP_TAX_AMOUNT + "," +
                SQP_AMOUNT_WITHOUT_TAX + "," + SQP_AMOUNT_WITH_TAX + "," + SQP_REMARK + "," + "status" + "," + "utp" + "," + "mitp" + ")" +
                " VALUES ((SELECT " + "_id" + " FROM " + SaleQuotationProduct.TABLE_SALE_QUOTATION_PRODUCT + " WHERE " + "id" + " = ?),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?," +
                "(SELECT " + "mitp" + " FROM " + SaleQuotationProduct.TABLE_SALE_QUOTATION_PRODUCT + " WHERE " + "id" + " = ?" + "))";

    }

    public String getCode() {
        return code;
    }

    public String getImage() {
        return image;
    }

    public Integer getQuotationId() {
        return quotationId;
    }

    public void setQuotationId(Integer quotationId) {
        this.quotationId = quotationId;
    }

    public String getLedgerType() {
        return ledgerType;
    }

    public void setLedgerType(String ledgerType) {
        this.ledgerType = ledgerType;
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

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getMid() {
        return mid;
    }

    public void setMid(Integer mid) {
        this.mid = mid;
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

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public Double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(Double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public Double getAmountWithoutTax() {
        return amountWithoutTax;
    }

    public void setAmountWithoutTax(Double amountWithoutTax) {
        this.amountWithoutTax = amountWithoutTax;
    }

    public Double getAmountWithTax() {
        return amountWithTax;
    }

    public void setAmountWithTax(Double amountWithTax) {
        this.amountWithTax = amountWithTax;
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

    public String getUtp() {
        return utp;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }

    public String getMitp() {
        return mitp;
    }

    public void setMitp(String mitp) {
        this.mitp = mitp;
    }

    public int getDefaultDecimalPoint() {
        return defaultDecimalPoint;
    }

    public void setDefaultDecimalPoint(int defaultDecimalPoint) {
        this.defaultDecimalPoint = defaultDecimalPoint;
    }

    /**
     * Builds values for every stored column except _id, _quotation_id and mitp. An update with
     * these values leaves those three columns untouched, and an insert lets SQLite assign _id.
     * Null wrapper fields are put as nulls, which write NULL instead of being skipped.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put(SQP_QUOTATION_ID, quotationId);
        values.put(SQP_PRODUCT_ID, productId);
        values.put(SQP_UNIT_ID, unitId);
        values.put(SQP_DISPLAY_UNIT_ID, displayUnitId);
        values.put(SQP_QUANTITY, quantity);
        values.put(SQP_DISPLAY_QUANTITY, displayQuantity);
        values.put(SQP_RATE, rate);
        values.put(SQP_DISPLAY_RATE, displayRate);
        values.put(SQP_DISCOUNT, discount);
        values.put(SQP_TAX, tax);
        values.put(SQP_TAX_AMOUNT, taxAmount);
        values.put(SQP_AMOUNT_WITHOUT_TAX, amountWithoutTax);
        values.put(SQP_AMOUNT_WITH_TAX, amountWithTax);
        values.put(SQP_REMARK, remark);
        values.put("status", status);
        values.put("utp", utp);

        return values;
    }

    public Integer getDisplayUnitId() {
        return displayUnitId;
    }

    public void setDisplayUnitId(Integer displayUnitId) {
        this.displayUnitId = displayUnitId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getDecimalPoint() {
        return decimalPoint;
    }

    public void setDecimalPoint(int decimalPoint) {
        this.decimalPoint = decimalPoint;
    }

    public String getDisplayUnitName() {
        return displayUnitName;
    }

    public void setDisplayUnitName(String displayUnitName) {
        this.displayUnitName = displayUnitName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMultiUnitDisplay() {
        return multiUnitDisplay;
    }

    public void setMultiUnitDisplay(String multiUnitDisplay) {
        this.multiUnitDisplay = multiUnitDisplay;
    }

    public double getConversationRate() {
        return conversationRate;
    }

    public void setConversationRate(double conversationRate) {
        this.conversationRate = conversationRate;
    }

    public Double getTax() {
        return tax;
    }

    public void setTax(Double tax) {
        this.tax = tax;
    }
}
