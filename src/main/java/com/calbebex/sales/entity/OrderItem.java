/*
 * Holds one order line as a Gson-mapped record: every field carries @Expose and a @SerializedName
 * giving its JSON key, and the @Expose marks matter when Gson excludes unannotated fields. Each
 * field has a plain getter, and every field but bundleQuantity has a setter. No arithmetic happens
 * here. Quantities, rates, discounts and tax are stored as given, so the code that fills an item
 * must keep unit and display values, and the two decimal-point fields, consistent.
 */
package com.calbebex.sales.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderItem {
    /**
     * No setter exists, so this is filled only by Gson from bundle_quantity, or stays 0.0 when
     * that key is absent.
     */
    @Expose
    @SerializedName("bundle_quantity")
    private double bundleQuantity;
    @Expose
    @SerializedName("code")
    private String code;
    /**
     * The field and its accessors use conversionRate, while the JSON key is conversation_rate;
     * renaming either side alone breaks the mapping.
     */
    @Expose
    @SerializedName("conversation_rate")
    private double conversionRate;
    @Expose
    @SerializedName("decimal_point")
    private int decimalPoint;
    @Expose
    @SerializedName("default_decimal_point")
    private int defaultDecimalPoint;
    @Expose
    @SerializedName("discount")
    private double discount;
    /**
     * Stored apart from quantity and rate; no setter updates both.
     */
    @Expose
    @SerializedName("display_quantity")
    private double displayQuantity;
    @Expose
    @SerializedName("display_rate")
    private double displayRate;
    /**
     * The display unit id and name sit beside unitId and unit, and nothing here ties the two sets
     * together.
     */
    @Expose
    @SerializedName("display_unit_id")
    private int displayUnitId;
    @Expose
    @SerializedName("display_unit_name")
    private String displayUnitName;
    /**
     * A boxed Integer, unlike the int fields, so it stays null when the JSON has no id; callers
     * that unbox it must check for that.
     */
    @Expose
    @SerializedName("id")
    private Integer itemId;
    @Expose
    @SerializedName("ledger_type")
    private String ledgerType;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("offer_discount")
    private double offerDiscount;
    /**
     * Read from the key _product_id, separate from product_id below; both are Integer and may be
     * null.
     */
    @Expose
    @SerializedName("_product_id")
    private Integer parentProductId;
    @Expose
    @SerializedName("product_id")
    private Integer productId;
    @Expose
    @SerializedName("quantity")
    private double quantity;
    /**
     * Kept as a String, unlike the double amounts around it, so callers parse it themselves before
     * doing arithmetic.
     */
    @Expose
    @SerializedName("rate")
    private String rate;
    @Expose
    @SerializedName("remark")
    private String remark;
    @Expose
    @SerializedName("stock")
    private double stock;
    @Expose
    @SerializedName("tax")
    private double tax;
    @Expose
    @SerializedName("unit")
    private String unit;
    @Expose
    @SerializedName("unit_id")
    private int unitId;
    @Expose
    @SerializedName("url")
    private String url;

    public double getBundleQuantity() {
        return this.bundleQuantity;
    }

    public String getCode() {
        return this.code;
    }

    public double getConversionRate() {
        return this.conversionRate;
    }

    public int getDefaultDecimalPoint() {
        return this.defaultDecimalPoint;
    }

    public double getDiscount() {
        return this.discount;
    }

    public double getDisplayQuantity() {
        return this.displayQuantity;
    }

    public double getDisplayRate() {
        return this.displayRate;
    }

    public int getDisplayUnitId() {
        return this.displayUnitId;
    }

    public String getDisplayUnitName() {
        return this.displayUnitName;
    }

    public Integer getItemId() {
        return this.itemId;
    }

    public String getLedgerType() {
        return this.ledgerType;
    }

    public String getName() {
        return this.name;
    }

    public double getOfferDiscount() {
        return this.offerDiscount;
    }

    public Integer getProductId() {
        return this.productId;
    }

    public double getQuantity() {
        return this.quantity;
    }

    public String getRate() {
        return this.rate;
    }

    public String getRemark() {
        return this.remark;
    }

    public double getStock() {
        return this.stock;
    }

    public double getTax() {
        return this.tax;
    }

    public String getUnit() {
        return this.unit;
    }

    public int getDecimalPoint() {
        return this.decimalPoint;
    }

    public int getUnitId() {
        return this.unitId;
    }

    public String getUrl() {
        return this.url;
    }

    public Integer getParentProductId() {
        return parentProductId;
    }

    /**
     * Accepts null, which Gson omits from its output unless serializeNulls is enabled.
     */
    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Takes the rate as text with no format check.
     */
    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setOfferDiscount(double offerDiscount) {
        this.offerDiscount = offerDiscount;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStock(double stock) {
        this.stock = stock;
    }

    public void setDisplayUnitId(int displayUnitId) {
        this.displayUnitId = displayUnitId;
    }

    public void setDisplayUnitName(String displayUnitName) {
        this.displayUnitName = displayUnitName;
    }

    public void setDefaultDecimalPoint(int defaultDecimalPoint) {
        this.defaultDecimalPoint = defaultDecimalPoint;
    }

    public void setLedgerType(String ledgerType) {
        this.ledgerType = ledgerType;
    }

    public void setDisplayRate(double displayRate) {
        this.displayRate = displayRate;
    }

    public void setDisplayQuantity(double displayQuantity) {
        this.displayQuantity = displayQuantity;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public void setDecimalPoint(int decimalPoint) {
        this.decimalPoint = decimalPoint;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setParentProductId(Integer parentProductId) {
        this.parentProductId = parentProductId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Sets the value written under the conversation_rate key.
     */
    public void setConversionRate(double conversionRate) {
        this.conversionRate = conversionRate;
    }
}
