/*
 * Holds one sales return line and maps it onto the local SQLite table sales_return_product.
 * getCreateQuery builds the table. getBulkInsertQuery gives a 19-parameter upsert that keeps the
 * local _id and mitp of an existing row with the same id. getContentValues gives the stored fields
 * as ContentValues for insert or update. Name, code, image, the decimal-point settings,
 * conversation rate, ledger type and similar display fields come from JSON and are written by
 * neither path. salesReturnId goes to the sales_return_id column in both paths.
 */
package com.calbebex.sales.model.salesreturn;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SalesReturnProduct {



    public static final String TABLE_SALES_RETURN_PRODUCT = "sales_return_product";
    public static final String SRP_M_SALES_RETURN_ID = "_sales_return_id    ";
    public static final String SRP_QUANTITY = "quantity";
    public static final String SRP_SALES_RETURN_ID = "sales_return_id";
    public static final String SRP_PRODUCT_ID = "product_id";

    public static final String SRP_REMARK = "remark";
    public static final String SRP_DISCOUNT = "discount";
    public static final String SRP_TAX = "tax";
    public static final String SRP_AMOUNT_WITH_TAX = "amount_with_tax";
    public static final String SRP_RATE = "rate";

    public static final String SRP_TAX_AMOUNT = "tax_amount";
    public static final String SRP_UNIT_ID = "unit_id";
    public static final String SRP_DISPLAY_UNIT_ID = "display_unit_id";
    public static final String SRP_DISPLAY_UNIT_NAME = "display_unit_name";
    public static final String SRP_DISPLAY_QUANTITY = "display_quantity";
    public static final String SRP_DISPLAY_RATE = "display_rate";
    public static final String SRP_AMOUNT_WITHOUT_TAX = "amount_without_tax";

    /**
     * id is the server key that the UNIQUE id column and both upsert subqueries match on; mid
     * holds the _id value, the local autoincrement key.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("_id")
    private Integer mid;


    /**
     * These unit and decimal settings are primitives, so a missing JSON key leaves them at 0 or
     * 0.0; none of them is a column in getCreateQuery.
     */
    @Expose
    @SerializedName("unit_decimal_point")
    private int unitDecimalPoint;
    @Expose
    @SerializedName("decimal_point")
    private int decimalPoint;
    @Expose
    @SerializedName("default_decimal_point")
    private int defaultDecimalPoint;
    @Expose
    @SerializedName("conversation_rate")
    private double conversationRate;
    /**
     * Read from JSON only; no column or write path here stores it.
     */
    @Expose
    @SerializedName("ledger_type")
    private String ledgerType;


    /**
     * Creates the table with _sales_return_id, a column that neither getBulkInsertQuery nor
     * getContentValues writes; like the sales_return table it has no IF NOT EXISTS, so it must run
     * only while the table is absent.
     */
    public static  String getCreateQuery(){
        return "CREATE TABLE " + TABLE_SALES_RETURN_PRODUCT + "(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT , " +
                "id INTEGER UNIQUE, " +
                "sales_return_id INTEGER, " +
                "_sales_return_id     INTEGER, " +
                "product_id INTEGER, " +
                "quantity REAL, " +

                "rate REAL, " +
                "discount REAL, " +
                "tax REAL, " +
                "tax_amount REAL, " +
                "amount_with_tax REAL, " +
                "amount_without_tax REAL, " +
                "remark TEXT, " +

                "unit_id INTEGER, " +
                "display_unit_id INTEGER, " +
                "display_quantity REAL, " +
                "display_rate REAL, " +
                "status INTEGER, " +
                "utp TIMESTAMP, " +
                "mitp TIMESTAMP)";
    }

    /**
     * Parameters bind in column order, 19 in all: 1 is the server id for the _id lookup, 2 to 18
     * are id, sales_return_id, product_id, quantity, rate, discount, tax, tax_amount,
     * amount_with_tax, amount_without_tax, remark, unit_id, display_unit_id, display_quantity,
     * display_rate, status and utp, and 19 is the server id again for the mitp lookup. For a line
     * with id 42 already stored, both subqueries find that row, so the replacement keeps its _id
     * and mitp; for a new id they yield NULL and SQLite assigns a new _id.
     */
    public static String getBulkInsertQuery(){
        // As REPLACE deletes the old row before inserting, _sales_return_id is not carried over
        // and reads NULL after a replace.
        return "INSERT OR REPLACE INTO sales_return_product(" +
                "_id,"+
                "id," +
                "sales_return_id," +
                "product_id," +
                "quantity," +
                "rate," +
                "discount," +
                "tax," +
                "tax_amount," +
                "amount_with_tax," +
                "amount_without_tax," +
                "remark," +
                "unit_id,"+
                "display_unit_id,"+
                "display_quantity," +
                "display_rate," +
                "status," +
                "utp," +
                "mitp) " +
                "VALUES " +
                "((SELECT _id FROM sales_return_product WHERE id = ?)," +
                "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,(SELECT mitp FROM sales_return_product WHERE id = ?))";
    }

    @Expose
    @SerializedName("product_id")
    private Integer productId;
    /**
     * Written to the sales_return_id column by both write paths.
     */
    @Expose
    @SerializedName("sales_return_id")
    private Integer salesReturnId;
    /**
     * Boxed Doubles such as the amounts, tax and display values stay null when absent and reach
     * the table as SQL NULL, whereas the primitive discount, quantity and rate below become 0.0.
     */
    @Expose
    @SerializedName("amount_with_tax")
    private Double amountWithTax;
    @Expose
    @SerializedName("amount_without_tax")
    private Double amountWithoutTax;
    /**
     * code, image, name, offer discount, multi-unit display and display unit name are read from
     * JSON only; no column in getCreateQuery holds them.
     */
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("discount")
    private double discount;
    @Expose
    @SerializedName("display_quantity")
    private Double displayQuantity;
    @Expose
    @SerializedName("display_rate")
    private Double displayRate;
    @Expose
    @SerializedName("display_unit_id")
    private Integer displayUnitId;


    @Expose
    @SerializedName("display_unit_name")
    private String displayUnitName;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("offer_discount")
    private double offerDiscount;
    @Expose
    @SerializedName("quantity")
    private double quantity;
    @Expose
    @SerializedName("multi_unit_display")
    private String multiUnitDisplay;
    @Expose
    @SerializedName("rate")
    private double rate;
    @Expose
    @SerializedName("remark")
    private String remark;
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("tax")
    private Double tax;
    @Expose
    @SerializedName("tax_amount")
    private Double taxAmount;
    @Expose
    @SerializedName("unit_id")
    private Integer unitId;
    @Expose
    @SerializedName("utp")
    private String utp;
    /**
     * getContentValues leaves mitp out, so within this class only the bulk insert's subquery sets
     * the mitp column, by copying it from the existing row.
     */
    @Expose
    @SerializedName("mitp")
    private String mitp;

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
     * Copies 17 fields under their column names; _id, _sales_return_id and mitp are absent, so an
     * update with these values leaves those columns untouched. For example, a line parsed without
     * quantity stores 0.0 there, while one parsed without tax stores NULL.
     */
    public ContentValues getContentValues(){
        ContentValues cV = new ContentValues();
        cV.put("id", id);
        cV.put("sales_return_id", salesReturnId);
        cV.put("product_id", productId);
        cV.put("quantity", quantity);
        cV.put("rate", rate);
        cV.put("discount", discount);
        cV.put("tax", tax);
        cV.put("tax_amount", taxAmount);
        cV.put("amount_with_tax", amountWithTax);
        cV.put("amount_without_tax", amountWithoutTax);
        cV.put("remark", remark);
        cV.put("unit_id", unitId);
        cV.put("display_unit_id", displayUnitId);
        cV.put("display_quantity", displayQuantity);
        cV.put("display_rate", displayRate);
        cV.put("status", status);
        cV.put("utp", utp);
        return cV;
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

    public Integer getSalesReturnId() {
        return salesReturnId;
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

    public void setSalesReturnId(Integer salesReturnId) {
        this.salesReturnId = salesReturnId;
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

    /**
     * utp is written by both write paths, so a value set here reaches the table on the next save,
     * unlike a value set through setMitp.
     */
    public void setUtp(String utp) {
        this.utp = utp;
    }
}
