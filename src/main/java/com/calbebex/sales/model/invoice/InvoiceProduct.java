/*
 * Holds one product line of an invoice as parsed from JSON by Gson and maps it onto the local
 * SQLite table named by TABLE_INVOICE_PRODUCT. getCreateQuery builds the table. getBulkInsertQuery
 * upserts by server id while keeping the existing local _id and mitp. getContentValues gives the
 * same scalar columns keyed mostly by the IP_ constants. Several fields, such as name, image, code
 * and the decimal-point counts, come only from JSON and have no column, and the column list, bind
 * order and ContentValues keys must stay in step when a field is added.
 */
package com.calbebex.sales.model.invoice;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InvoiceProduct {

    public static final String TABLE_INVOICE_PRODUCT = "invoice_product";
    /**
     * The underscored _order_id and _invoice_id are separate columns from order_id and invoice_id;
     * like order_mitp, neither the upsert nor getContentValues writes them.
     */
    public static final String IP_M_ORDER_ID = "_order_id";
    public static final String IP_ORDER_ID = "order_id";
    public static final String IP_M_INVOICE_ID = "_invoice_id";
    public static final String IP_INVOICE_ID = "invoice_id";
    public static final String IP_PRODUCT_ID = "product_id";
    public static final String IP_QUANTITY = "quantity";
    public static final String IP_RATE = "rate";
    public static final String IP_DISCOUNT = "discount";
    public static final String IP_TAX = "tax";
    public static final String IP_TAX_AMOUNT = "tax_amount";
    public static final String IP_AMOUNT_WITH_TAX = "amount_with_tax";
    public static final String IP_AMOUNT_WITHOUT_TAX = "amount_without_tax";
    public static final String IP_UNIT_ID = "unit_id";
    public static final String IP_DISPLAY_UNIT_ID = "display_unit_id";
    public static final String IP_DISPLAY_UNIT_NAME = "display_unit_name";
    public static final String IP_DISPLAY_QUANTITY = "display_quantity";
    public static final String IP_DISPLAY_RATE = "display_rate";
    /**
     * The constant, the JSON key and the column in getCreateQuery all spell "conversation_rate",
     * so a rename must change all three together.
     */
    public static final String IP_CONVERSATION_RATE = "conversation_rate";
    public static final String IP_PRODUCT_REMARK = "remark";
    public static final String IP_ORDER_MITP = "order_mitp";

    @Expose
    @SerializedName("amount_with_tax")
    private Double amountWithTax;

    @Expose
    @SerializedName("amount_without_tax")
    private Double amountWithoutTax;

    @Expose
    @SerializedName("code")
    private String code;

    /**
     * Primitive doubles such as this one, discount, offerDiscount and quantity default to 0.0 when
     * their key is absent. The Double fields instead stay null and are stored as SQL NULL.
     */
    @Expose
    @SerializedName("conversation_rate")
    private double conversationRate;

    /**
     * decimalPoint and defaultDecimalPoint are read from JSON only and default to 0 when absent;
     * no column holds them.
     */
    @Expose
    @SerializedName("decimal_point")
    private int decimalPoint;

    @Expose
    @SerializedName("default_decimal_point")
    private int defaultDecimalPoint;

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
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("image")
    private String image;

    /**
     * Read from the JSON key "order_delivery_id" but stored in the invoice_id column through
     * IP_INVOICE_ID, so the JSON name and the column name differ.
     */
    @Expose
    @SerializedName("order_delivery_id")
    private Integer invoiceId;

    @Expose
    @SerializedName("ledger_type")
    private String ledgerType;

    /**
     * Local row key read from the JSON key "_id"; it is not put into ContentValues, and the upsert
     * does not bind it as a plain value.
     */
    @Expose
    @SerializedName("_id")
    private Integer mid;

    @Expose
    @SerializedName("mitp")
    private String mitp;

    @Expose
    @SerializedName("multi_unit_display")
    private String multiUnitDisplay;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("offer_discount")
    private double offerDiscount;

    @Expose
    @SerializedName("order_id")
    private Integer orderId;

    @Expose
    @SerializedName("product_id")
    private Integer productId;

    @Expose
    private String productName;

    @Expose
    @SerializedName("quantity")
    private double quantity;

    /**
     * Kept as a String although the column is REAL. SQLite's REAL affinity turns text that reads
     * as a number, such as "12.50", into 12.5 on storage, and other text is stored as is.
     */
    @Expose
    @SerializedName("rate")
    private String rate;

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
     * _id is the local autoincrement key and id is the server key; id being UNIQUE lets the bulk
     * INSERT OR REPLACE overwrite an existing line instead of adding another.
     */
    public static String getCreateQuery() {
        return "CREATE TABLE " + TABLE_INVOICE_PRODUCT + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "id INTEGER UNIQUE, "
                + "order_id INTEGER, "
                + "_order_id INTEGER, "
                + "invoice_id INTEGER, "
                + "_invoice_id INTEGER, "
                + "product_id INTEGER, "
                + "quantity REAL, "
                + "rate REAL, "
                + "discount REAL, "
                + "tax REAL, "
                + "tax_amount REAL, "
                + "amount_with_tax REAL, "
                + "amount_without_tax REAL, "
                + "unit_id INTEGER, "
                + "display_unit_id INTEGER, "
                + "display_quantity REAL, "
                + "display_rate REAL, "
                + "conversation_rate REAL, "
                + "remark TEXT, "
                + "status INTEGER, "
                + "mitp TIMESTAMP, "
                + "order_mitp TEXT, "
                + "utp TIMESTAMP)";
    }

    /**
     * Takes twenty-one bind arguments, with the server id in first, second and last place. The
     * first feeds the _id subselect and the last feeds the mitp subselect, so a replaced row keeps
     * its local key and mitp, while a new id gets NULL for mitp and a fresh _id. Here utp comes
     * before status, unlike the table definition, so values must be bound in this list's order.
     * Columns not listed, such as _order_id, _invoice_id and order_mitp, are NULL in the new row
     * because REPLACE deletes the old one.
     */
    public static String getBulkInsertQuery() {
        return "INSERT OR REPLACE INTO " + TABLE_INVOICE_PRODUCT + "("
                + "_id,"
                + "id,"
                + "order_id,"
                + "invoice_id,"
                + "product_id,"
                + "quantity,"
                + "rate,"
                + "discount,"
                + "tax,"
                + "tax_amount,"
                + "amount_with_tax,"
                + "amount_without_tax,"
                + "unit_id,"
                + "display_unit_id,"
                + "display_quantity,"
                + "display_rate,"
                + "conversation_rate,"
                + "remark,"
                + "utp,"
                + "status,"
                + "mitp ) VALUES ("
                + "(SELECT _id FROM " + TABLE_INVOICE_PRODUCT + " WHERE id = ?),"
                + "?,"//id
                + "?,"//order_id
                + "?,"//invoice_id
                + "?,"//product_id
                + "?,"//quantity
                + "?,"//rate
                + "?,"//discount
                + "?,"//tax
                + "?,"//tax_amount
                + "?,"//amount_with_tax
                + "?,"//amount_without_tax
                + "?,"//unit_id
                + "?,"//display_unit_id
                + "?,"//display_quantity
                + "?,"//display_rate
                + "?,"//conversation_rate
                + "?,"//remark
                + "?,"//utp
                + "?,"//status
                + "(SELECT mitp FROM " + TABLE_INVOICE_PRODUCT + " WHERE id = ?))";//mitp
    }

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
     * Puts nineteen columns, the same set as the upsert's plain placeholders. _id and mitp are
     * left out, so an update keeps them and an insert lets SQLite assign _id. Primitive fields are
     * boxed, so quantity, discount and conversation_rate are never null here, while null wrapper
     * fields become SQL NULL.
     */
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();

        contentValues.put("id", id);
        contentValues.put(IP_ORDER_ID, orderId);
        contentValues.put(IP_INVOICE_ID, invoiceId);
        contentValues.put(IP_PRODUCT_ID, productId);
        contentValues.put(IP_QUANTITY, quantity);
        contentValues.put(IP_RATE, rate);
        contentValues.put(IP_DISCOUNT, discount);
        contentValues.put(IP_TAX, tax);
        contentValues.put(IP_TAX_AMOUNT, taxAmount);
        contentValues.put(IP_AMOUNT_WITH_TAX, amountWithTax);
        contentValues.put(IP_AMOUNT_WITHOUT_TAX, amountWithoutTax);
        contentValues.put(IP_UNIT_ID, unitId);
        contentValues.put(IP_DISPLAY_UNIT_ID, displayUnitId);
        contentValues.put(IP_DISPLAY_QUANTITY, displayQuantity);
        contentValues.put(IP_DISPLAY_RATE, displayRate);
        contentValues.put(IP_CONVERSATION_RATE, conversationRate);
        contentValues.put(IP_PRODUCT_REMARK, remark);
        contentValues.put("utp", utp);
        contentValues.put("status", status);

        return contentValues;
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

    public Integer getInvoiceId() {
        return invoiceId;
    }

    public String getLedgerType() {
        return ledgerType;
    }

    /**
     * Local row key from "_id"; null when the JSON lacks that key.
     */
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

    /**
     * Null when the JSON has no order_id, since this field is an Integer, unlike the int orderId
     * in Invoice.
     */
    public Integer getOrderId() {
        return orderId;
    }

    public Integer getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public double getQuantity() {
        return quantity;
    }

    /**
     * Returns the rate as received, as text; callers that need a number must parse it.
     */
    public String getRate() {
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

    public void setInvoiceId(Integer invoiceId) {
        this.invoiceId = invoiceId;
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

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setRate(String rate) {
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

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }
}
