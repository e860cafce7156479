/*
 * Holds one estimate line item for Gson and for the local SQLite table named by
 * TABLE_ESTIMATE_PRODUCT, following the same pattern as Estimate. getCreateQuery defines the
 * table, getBulkInsertQuery gives an upsert keyed on the server id, and getContentValues supplies
 * values for the stored columns. Each row refers to its estimate both by the server estimate_id
 * and by a separate _estimate_id column. Several fields, such as code, name, image, the decimal
 * places and the multi-unit text, arrive in JSON but have no column, so they exist only in memory.
 */
package com.calbebex.sales.model.estimate;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EstimateProduct {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("mitp")
    @Expose
    private String mitp;
    /**
     * Server id of the parent estimate. The _estimate_id column has no field here and is written
     * neither by the query builders nor by getContentValues.
     */
    @SerializedName("estimate_id")
    @Expose
    private Integer estimateId;
    @SerializedName("product_id")
    @Expose
    private Integer productId;
    /**
     * Unit, quantity and rate are each kept twice, as a plain value and as a display value, and
     * every one has its own column. Nothing in this class converts between the two.
     */
    @SerializedName("unit_id")
    @Expose
    private Integer unitId;
    @SerializedName("display_unit_id")
    @Expose
    private Integer displayUnitId;
    /**
     * quantity, rate and discount are primitive doubles, so they read 0.0 when the JSON omits them
     * and are never stored as NULL, unlike the Double display and tax fields.
     */
    @SerializedName("quantity")
    @Expose
    private double quantity;
    @SerializedName("display_quantity")
    @Expose
    private Double displayQuantity;
    @SerializedName("rate")
    @Expose
    private double rate;
    @SerializedName("display_rate")
    @Expose
    private Double displayRate;
    @SerializedName("discount")
    @Expose
    private double discount;
    /**
     * tax, taxAmount and both amount totals are stored as given. This class never derives
     * taxAmount or amountWithTax from rate, quantity, discount or tax.
     */
    @SerializedName("tax")
    @Expose
    private Double tax;
    @SerializedName("tax_amount")
    @Expose
    private Double taxAmount;
    @SerializedName("amount_without_tax")
    @Expose
    private Double amountWithoutTax;
    @SerializedName("amount_with_tax")
    @Expose
    private Double amountWithTax;
    @SerializedName("remark")
    @Expose
    private String remark;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("utp")
    @Expose
    private String utp;
    /**
     * multiUnitDisplay, code, name and displayUnitName come from JSON only and have no column in
     * the create query.
     */
    @SerializedName("multi_unit_display")
    @Expose
    private String multiUnitDisplay;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("display_unit_name")
    @Expose
    private String displayUnitName;
    /**
     * Primitive ints, so both are 0 when the JSON omits them; no column stores either one.
     */
    @SerializedName("decimal_point")
    @Expose
    private int decimalPoint;
    @SerializedName("default_decimal_point")
    @Expose
    private int defaultDecimalPoint;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Primitive double, 0.0 when absent, held in memory only.
     */
    @SerializedName("conversation_rate")
    @Expose
    private double conversationRate;
    /**
     * Maps the JSON key _id. getContentValues never puts _id, so the stored local key stays under
     * SQLite's control.
     */
    @SerializedName("_id")
    @Expose
    private Integer mid;
    /**
     * ledgerType comes from JSON and has no column.
     */
    @Expose
    @SerializedName("ledger_type")
    private String ledgerType;

    /**
     * id, _id, status, utp and mitp have no constants here and appear as literals in both queries
     * and in getContentValues.
     */
    public static final String TABLE_ESTIMATE_PRODUCT = "estimate_product";
    public static final String EP_M_ESTIMATE_ID = "_estimate_id";
    public static final String EP_ESTIMATE_ID = "estimate_id";
    public static final String EP_PRODUCT_ID = "product_id";
    public static final String EP_UNIT_ID = "unit_id";
    public static final String EP_DISPLAY_UNIT_ID = "display_unit_id";
    public static final String EP_QUANTITY = "quantity";
    public static final String EP_DISPLAY_QUANTITY = "display_quantity";
    public static final String EP_RATE = "rate";
    public static final String EP_DISPLAY_RATE = "display_rate";
    public static final String EP_DISCOUNT = "discount";
    public static final String EP_TAX = "tax";
    public static final String EP_TAX_AMOUNT = "tax_amount";
    public static final String EP_AMOUNT_WITHOUT_TAX = "amount_without_tax";
    public static final String EP_AMOUNT_WITH_TAX = "amount_with_tax";
    public static final String EP_REMARK = "remark";
    public static final String EP_DISPLAY_UNIT_NAME = "display_unit_name";

    /**
     * Amounts use REAL columns, so they are stored as floating point. _estimate_id is declared
     * here but filled by neither builder in this class.
     */
    public static String getCreateQuery() {
        StringBuilder q = new StringBuilder();
        q.append("CREATE TABLE " + TABLE_ESTIMATE_PRODUCT + "(");
        q.append("_id INTEGER PRIMARY KEY AUTOINCREMENT , ");
        q.append("id" + " INTEGER UNIQUE, ");
        q.append(EstimateProduct.EP_ESTIMATE_ID + " INTEGER, ");
        q.append(EstimateProduct.EP_M_ESTIMATE_ID + " INTEGER, ");
        q.append(EstimateProduct.EP_PRODUCT_ID + " INTEGER, ");
        q.append(EstimateProduct.EP_UNIT_ID + " INTEGER, ");
        q.append(EstimateProduct.EP_DISPLAY_UNIT_ID + " INTEGER, ");
        q.append(EstimateProduct.EP_QUANTITY + " REAL, ");
        q.append(EstimateProduct.EP_DISPLAY_QUANTITY + " REAL, ");
        q.append(EstimateProduct.EP_RATE + " REAL, ");
        q.append(EstimateProduct.EP_DISPLAY_RATE + " REAL, ");
        q.append(EstimateProduct.EP_DISCOUNT + " REAL, ");
        q.append(EstimateProduct.EP_TAX + " REAL, ");
        q.append(EstimateProduct.EP_TAX_AMOUNT + " REAL, ");
        q.append(EstimateProduct.EP_AMOUNT_WITHOUT_TAX + " REAL, ");
        q.append(EstimateProduct.EP_AMOUNT_WITH_TAX + " REAL, ");
        q.append(EstimateProduct.EP_REMARK + " TEXT, ");
        q.append("status" + " INTEGER, ");
        q.append("utp" + " TIMESTAMP, ");
        q.append("mitp" + " TIMESTAMP");
        q.append(")");
        return q.toString();
    }

    /**
     * Because id is UNIQUE, INSERT OR REPLACE removes the row that holds the same server id and
     * inserts a fresh one. When no row matches, the _id sub-select yields NULL so SQLite assigns a
     * new key, and mitp becomes NULL. Columns outside the list, here _estimate_id, return to NULL
     * on every replace.
     */
    public static String getBulkInsertQuery() {
        StringBuilder q = new StringBuilder();
        q.append("INSERT OR REPLACE INTO " + TABLE_ESTIMATE_PRODUCT + "(");
        q.append("_id,");
        q.append("id" + ",");
        q.append(EstimateProduct.EP_ESTIMATE_ID + ",");
        q.append(EstimateProduct.EP_PRODUCT_ID + ",");
        q.append(EstimateProduct.EP_UNIT_ID + ",");
        q.append(EstimateProduct.EP_DISPLAY_UNIT_ID + ",");
        q.append(EstimateProduct.EP_QUANTITY + ",");
        q.append(EstimateProduct.EP_DISPLAY_QUANTITY + ",");
        q.append(EstimateProduct.EP_RATE + ",");
        q.append(EstimateProduct.EP_DISPLAY_RATE + ",");
        q.append(EstimateProduct.EP_DISCOUNT + ",");
        q.append(EstimateProduct.EP_TAX + ",");
        q.append(EstimateProduct.EP_TAX_AMOUNT + ",");
        q.append(EstimateProduct.EP_AMOUNT_WITHOUT_TAX + ",");
        q.append(EstimateProduct.EP_AMOUNT_WITH_TAX + ",");
        q.append(EstimateProduct.EP_REMARK + ",");
        q.append("status" + ",");
        q.append("utp" + ",");
        q.append("mitp");
        // The first and the last parameter both take the server id for the sub-selects; the
        // parameters between follow the column list from id to utp.
        q.append(") VALUES (");
        // keeps the existing local _id and mitp of a row with the same id
        q.append("(SELECT _id FROM " + TABLE_ESTIMATE_PRODUCT + " WHERE id = ?),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,(SELECT mitp FROM " + TABLE_ESTIMATE_PRODUCT + " WHERE id = ?)");
        q.append(")");
        return q.toString();
    }

    /**
     * Puts every stored column except _id, _estimate_id and mitp. The primitive quantity, rate and
     * discount always go in as numbers, while null Double and Integer fields become SQL NULL.
     * Example: an item whose JSON lacked discount stores 0.0, but one lacking tax stores NULL.
     */
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put(EstimateProduct.EP_ESTIMATE_ID, estimateId);
        contentValues.put(EstimateProduct.EP_PRODUCT_ID, productId);
        contentValues.put(EstimateProduct.EP_UNIT_ID, unitId);
        contentValues.put(EstimateProduct.EP_DISPLAY_UNIT_ID, displayUnitId);
        contentValues.put(EstimateProduct.EP_QUANTITY, quantity);
        contentValues.put(EstimateProduct.EP_DISPLAY_QUANTITY, displayQuantity);
        contentValues.put(EstimateProduct.EP_RATE, rate);
        contentValues.put(EstimateProduct.EP_DISPLAY_RATE, displayRate);
        contentValues.put(EstimateProduct.EP_DISCOUNT, discount);
        contentValues.put(EstimateProduct.EP_TAX, tax);
        contentValues.put(EstimateProduct.EP_TAX_AMOUNT, taxAmount);
        contentValues.put(EstimateProduct.EP_AMOUNT_WITHOUT_TAX, amountWithoutTax);
        contentValues.put(EstimateProduct.EP_AMOUNT_WITH_TAX, amountWithTax);
        contentValues.put(EstimateProduct.EP_REMARK, remark);
        contentValues.put("status", status);
        contentValues.put("utp", utp);
        return contentValues;
    }


    /**
     * @return The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return The mitp
     */
    public String getMitp() {
        return mitp;
    }

    /**
     * @param mitp The mitp
     */
    public void setMitp(String mitp) {
        this.mitp = mitp;
    }

    /**
     * @return The estimateId
     */
    public Integer getEstimateId() {
        return estimateId;
    }

    /**
     * @param estimateId The estimate_id
     */
    public void setEstimateId(Integer estimateId) {
        this.estimateId = estimateId;
    }

    /**
     * @return The productId
     */
    public Integer getProductId() {
        return productId;
    }

    /**
     * @param productId The product_id
     */
    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    /**
     * @return The unitId
     */
    public Integer getUnitId() {
        return unitId;
    }

    /**
     * @param unitId The unit_id
     */
    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    /**
     * @return The displayUnitId
     */
    public Integer getDisplayUnitId() {
        return displayUnitId;
    }

    /**
     * @param displayUnitId The display_unit_id
     */
    public void setDisplayUnitId(Integer displayUnitId) {
        this.displayUnitId = displayUnitId;
    }

    /**
     * @return The quantity
     */
    public double getQuantity() {
        // Returns 0.0 rather than null when the value was never set.
        return quantity;
    }

    /**
     * @param quantity The quantity
     */
    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    /**
     * @return The displayQuantity
     */
    public Double getDisplayQuantity() {
        return displayQuantity;
    }

    /**
     * @param displayQuantity The display_quantity
     */
    public void setDisplayQuantity(Double displayQuantity) {
        this.displayQuantity = displayQuantity;
    }

    /**
     * @return The rate
     */
    public double getRate() {
        return rate;
    }

    /**
     * @param rate The rate
     */
    public void setRate(double rate) {
        this.rate = rate;
    }

    /**
     * @return The displayRate
     */
    public Double getDisplayRate() {
        return displayRate;
    }

    /**
     * @param displayRate The display_rate
     */
    public void setDisplayRate(Double displayRate) {
        this.displayRate = displayRate;
    }

    /**
     * @return The discount
     */
    public double getDiscount() {
        return discount;
    }

    /**
     * @param discount The discount
     */
    public void setDiscount(double discount) {
        this.discount = discount;
    }

    /**
     * @return The tax
     */
    public Double getTax() {
        return tax;
    }

    /**
     * @param tax The tax
     */
    public void setTax(Double tax) {
        this.tax = tax;
    }

    /**
     * @return The taxAmount
     */
    public Double getTaxAmount() {
        return taxAmount;
    }

    /**
     * @param taxAmount The tax_amount
     */
    public void setTaxAmount(Double taxAmount) {
        this.taxAmount = taxAmount;
    }

    /**
     * @return The amountWithoutTax
     */
    public Double getAmountWithoutTax() {
        return amountWithoutTax;
    }

    /**
     * @param amountWithoutTax The amount_without_tax
     */
    public void setAmountWithoutTax(Double amountWithoutTax) {
        this.amountWithoutTax = amountWithoutTax;
    }

    /**
     * @return The amountWithTax
     */
    public Double getAmountWithTax() {
        return amountWithTax;
    }

    /**
     * @param amountWithTax The amount_with_tax
     */
    public void setAmountWithTax(Double amountWithTax) {
        this.amountWithTax = amountWithTax;
    }

    /**
     * @return The remark
     */
    public String getRemark() {
        return remark;
    }

    /**
     * @param remark The remark
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * @return The status
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * @return The utp
     */
    public String getUtp() {
        return utp;
    }

    /**
     * @param utp The utp
     */
    public void setUtp(String utp) {
        this.utp = utp;
    }

    public String getMultiUnitDisplay() {
        return multiUnitDisplay;
    }

    public void setMultiUnitDisplay(String multiUnitDisplay) {
        this.multiUnitDisplay = multiUnitDisplay;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayUnitName() {
        return displayUnitName;
    }

    public void setDisplayUnitName(String displayUnitName) {
        this.displayUnitName = displayUnitName;
    }

    public int getDecimalPoint() {
        return decimalPoint;
    }

    public void setDecimalPoint(int decimalPoint) {
        this.decimalPoint = decimalPoint;
    }

    public int getDefaultDecimalPoint() {
        return defaultDecimalPoint;
    }

    public void setDefaultDecimalPoint(int defaultDecimalPoint) {
        this.defaultDecimalPoint = defaultDecimalPoint;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * 0.0 unless Gson or the setter supplied a value.
     */
    public double getConversationRate() {
        return conversationRate;
    }

    public void setConversationRate(double conversationRate) {
        this.conversationRate = conversationRate;
    }

    /**
     * @return The mid
     */
    public Integer getMid() {
        return mid;
    }

    /**
     * @param mid The _id
     */
    public void setMid(Integer mid) {
        this.mid = mid;
    }

	/**
	 * Null unless the JSON carried ledger_type or the setter was called.
	 */
	public String getLedgerType() {
		return ledgerType;
	}

	public void setLedgerType(String ledgerType) {
		this.ledgerType = ledgerType;
	}

}
