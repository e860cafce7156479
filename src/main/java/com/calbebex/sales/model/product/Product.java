/*
 * Holds one catalogue product both as delivered in JSON and as stored in the local product table.
 * Gson fills the annotated fields using keys that match the column constants. getCreateQuery
 * defines the table, getBulkInsertQuery supplies the upsert statement for loading many products at
 * once, and getContentValues maps one instance onto the same columns for single-row writes.
 * PRODUCT_COLUMNS names a narrower projection of that table.
 */
package com.calbebex.sales.model.product;

import android.content.ContentValues;
import android.provider.BaseColumns;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Product {
    public static final String TABLE_PRODUCT = "product";

    public static final String PRODUCT_CATEGORY_ID = "product_category_id";
    public static final String PRODUCT_UNIT_ID = "product_unit_id";
    public static final String PRODUCT_BRAND_ID = "brand_id";
    public static final String PRODUCT_BUNDLE_QUANTITY = "bundle_quantity";
    public static final String PRODUCT_TAX = "tax";
    public static final String PRODUCT_IS_SALEABLE = "is_saleable";
    public static final String PRODUCT_IS_PURCHASABLE = "is_purchasable";
    public static final String PRODUCT_IS_NEW = "is_new";
    public static final String PRODUCT_STOCK = "stock";
    public static final String PRODUCT_MAX_STOCK = "max_stock";
    public static final String PRODUCT_LOW_STOCK = "low_stock";
    public static final String PRODUCT_LEDGER_TYPE = "ledger_type";
    public static final String PRODUCT_ZOHO_ITEM_ID = "zoho_item_id";
    public static final String PRODUCT_EN13_CODE = "en13_code";
    public static final String PRODUCT_HSN_CODE = "hsn_code";
    public static final String PRODUCT_CODE = "code";

    /**
     * A projection of five columns in this order; a cursor from a query using it exposes only
     * these, so any code reading it by index depends on the order.
     */
    public static String PRODUCT_COLUMNS[] = {
            BaseColumns._ID,
            "id",
            "name",
            "code",
            "is_new"
    };

    /**
     * itp and utp are declared TIMESTAMP, which SQLite gives NUMERIC affinity, so date text that
     * doesn't look like a number stays text. The stock columns are REAL while their fields hold
     * strings, so numeric-looking text is converted when stored.
     */
    public static String getCreateQuery() {
        return "CREATE TABLE " + TABLE_PRODUCT + " (" +
                BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "id INTEGER UNIQUE, " +
                "name TEXT, " +
                PRODUCT_CODE+ " TEXT, " +
                PRODUCT_CATEGORY_ID + " INTEGER, " +
                PRODUCT_UNIT_ID + " INTEGER, " +
                PRODUCT_BRAND_ID + " INTEGER, " +
                "priority INTEGER, " +
                PRODUCT_BUNDLE_QUANTITY + " INTEGER, " +
                PRODUCT_TAX + " REAL, " +
                PRODUCT_IS_SALEABLE + " INTEGER, " +
                PRODUCT_IS_PURCHASABLE + " INTEGER, " +
                PRODUCT_IS_NEW + " INTEGER, " +
                PRODUCT_STOCK + " REAL, " +
                PRODUCT_MAX_STOCK + " REAL, " +
                PRODUCT_LOW_STOCK + " REAL, " +
                PRODUCT_LEDGER_TYPE + " TEXT, " +
                PRODUCT_ZOHO_ITEM_ID + " TEXT, " +
                PRODUCT_EN13_CODE + " TEXT, " +
                PRODUCT_HSN_CODE + " TEXT, " +
                "status INTEGER, " +
                "itp TIMESTAMP, " +
                "utp TIMESTAMP )";
    }

    /**
     * The leading placeholder takes the product id for the _id lookup, and the rest are bound in
     * column-list order from id through utp, so id is bound twice. When the lookup finds a row,
     * INSERT OR REPLACE keeps its _id; when it finds none, NULL lets AUTOINCREMENT pick a new one.
     * A null id never matches "= ?", so each such row is added anew. Adding a column means
     * updating this list, the placeholders, getCreateQuery and getContentValues together.
     */
    public static String getBulkInsertQuery() {
        return "INSERT OR REPLACE INTO " + TABLE_PRODUCT + " ( _id,id,name," +
                PRODUCT_CODE+ "," +
                PRODUCT_CATEGORY_ID + "," +
                PRODUCT_UNIT_ID + "," +
                PRODUCT_BRAND_ID + ",priority," +
                PRODUCT_BUNDLE_QUANTITY + "," +
                PRODUCT_TAX + "," +
                PRODUCT_IS_SALEABLE + "," +
                PRODUCT_IS_PURCHASABLE + "," +
                PRODUCT_IS_NEW + "," +
                PRODUCT_STOCK + "," +
                PRODUCT_MAX_STOCK + "," +
                PRODUCT_LOW_STOCK + "," +
                PRODUCT_LEDGER_TYPE + "," +
                PRODUCT_ZOHO_ITEM_ID + "," +
                PRODUCT_EN13_CODE + "," +
                PRODUCT_HSN_CODE + "," +
                "status,itp,utp ) " +
                "VALUES ((SELECT _id FROM " + TABLE_PRODUCT + " WHERE id = ?),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
    }

    /**
     * Remote id, the value the bulk insert matches on; _id stays local and is never read from
     * JSON.
     */
    @Expose @SerializedName("id") private Integer id;

    @Expose @SerializedName("name") private String name;

    @Expose
    @SerializedName(PRODUCT_CODE)
    private String code;

    @Expose @SerializedName(PRODUCT_CATEGORY_ID) private Integer productCategoryId;

    @Expose @SerializedName(PRODUCT_UNIT_ID) private Integer productUnitId;

    @Expose @SerializedName(PRODUCT_BRAND_ID) private Integer brandId;

    @Expose @SerializedName("priority") private Integer priority;

    /**
     * Held as Double though its column is INTEGER; a whole value such as 12.0 is stored as the
     * integer 12, while a fractional one such as 2.5 stays REAL.
     */
    @Expose @SerializedName(PRODUCT_BUNDLE_QUANTITY) private Double bundleQuantity;

    @Expose @SerializedName(PRODUCT_TAX) private Double tax;

    /**
     * isSaleable, isPurchasable and isNew are Integer rather than boolean, matching the INTEGER
     * columns; a missing key leaves null, not 0.
     */
    @Expose @SerializedName(PRODUCT_IS_SALEABLE) private Integer isSaleable;

    @Expose @SerializedName(PRODUCT_IS_PURCHASABLE) private Integer isPurchasable;

    @Expose @SerializedName(PRODUCT_IS_NEW) private Integer isNew;

    /**
     * Stock levels are kept as text on this side, so arithmetic on them needs parsing first and
     * has to handle null or non-numeric values.
     */
    @Expose @SerializedName(PRODUCT_STOCK) private String stock;

    @Expose @SerializedName(PRODUCT_MAX_STOCK) private String maxStock;

    @Expose @SerializedName(PRODUCT_LOW_STOCK) private String lowStock;

    @Expose @SerializedName(PRODUCT_LEDGER_TYPE) private String ledgerType;

    @Expose @SerializedName(PRODUCT_ZOHO_ITEM_ID) private String zohoItemId;

    @Expose @SerializedName(PRODUCT_EN13_CODE) private String en13Code;

    @Expose @SerializedName(PRODUCT_HSN_CODE) private String hsnCode;

    /**
     * Boxed, so an absent status stays null and is written as NULL rather than 0.
     */
    @Expose @SerializedName("status") private Integer status;

    @Expose @SerializedName("itp") private String itp;

    @Expose @SerializedName("utp") private String utp;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getProductCategoryId() {
        return productCategoryId;
    }

    public void setProductCategoryId(Integer productCategoryId) {
        this.productCategoryId = productCategoryId;
    }

    public Integer getProductUnitId() {
        return productUnitId;
    }

    public void setProductUnitId(Integer productUnitId) {
        this.productUnitId = productUnitId;
    }

    public Integer getBrandId() {
        return brandId;
    }

    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Double getBundleQuantity() {
        return bundleQuantity;
    }

    public void setBundleQuantity(Double bundleQuantity) {
        this.bundleQuantity = bundleQuantity;
    }

    public Double getTax() {
        return tax;
    }

    public void setTax(Double tax) {
        this.tax = tax;
    }

    public Integer getIsSaleable() {
        return isSaleable;
    }

    public void setIsSaleable(Integer isSaleable) {
        this.isSaleable = isSaleable;
    }

    public Integer getIsPurchasable() {
        return isPurchasable;
    }

    public void setIsPurchasable(Integer isPurchasable) {
        this.isPurchasable = isPurchasable;
    }

    public Integer getIsNew() {
        return isNew;
    }

    public void setIsNew(Integer isNew) {
        this.isNew = isNew;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getMaxStock() {
        return maxStock;
    }

    public void setMaxStock(String maxStock) {
        this.maxStock = maxStock;
    }

    public String getLowStock() {
        return lowStock;
    }

    public void setLowStock(String lowStock) {
        this.lowStock = lowStock;
    }

    public String getLedger_type() {
        return ledgerType;
    }

    public void setLedger_type(String ledgerType) {
        this.ledgerType = ledgerType;
    }

    public String getZohoItemId() {
        return zohoItemId;
    }

    public void setZohoItemId(String zohoItemId) {
        this.zohoItemId = zohoItemId;
    }

    public String getEn13Code() {
        return en13Code;
    }

    public void setEn13Code(String en13Code) {
        this.en13Code = en13Code;
    }

    public String getHsnCode() {
        return hsnCode;
    }

    public void setHsnCode(String hsnCode) {
        this.hsnCode = hsnCode;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getItp() {
        return itp;
    }

    public void setItp(String itp) {
        this.itp = itp;
    }

    public String getUtp() {
        return utp;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Puts every column of getCreateQuery except _id, which the database or caller supplies; null
     * boxed values become SQL NULL. ledger_type is read through getLedger_type, whose name differs
     * from the other accessors.
     */
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();

        cv.put("id", this.getId());
        cv.put("name", this.getName());
        cv.put(PRODUCT_CODE, this.getCode());
        cv.put(PRODUCT_CATEGORY_ID, this.getProductCategoryId());
        cv.put(PRODUCT_UNIT_ID, this.getProductUnitId());
        cv.put(PRODUCT_BRAND_ID, this.getBrandId());
        cv.put("priority", this.getPriority());
        cv.put(PRODUCT_BUNDLE_QUANTITY, this.getBundleQuantity());
        cv.put(PRODUCT_TAX, this.getTax());
        cv.put(PRODUCT_IS_SALEABLE, this.getIsSaleable());
        cv.put(PRODUCT_IS_PURCHASABLE, this.getIsPurchasable());
        cv.put(PRODUCT_IS_NEW, this.getIsNew());
        cv.put(PRODUCT_STOCK, this.getStock());
        cv.put(PRODUCT_MAX_STOCK, this.getMaxStock());
        cv.put(PRODUCT_LOW_STOCK, this.getLowStock());
        cv.put(PRODUCT_LEDGER_TYPE, this.getLedger_type());
        cv.put(PRODUCT_ZOHO_ITEM_ID, this.getZohoItemId());
        cv.put(PRODUCT_EN13_CODE, this.getEn13Code());
        cv.put(PRODUCT_HSN_CODE, this.getHsnCode());
        cv.put("status", this.getStatus());
        cv.put("itp", this.getItp());
        cv.put("utp", this.getUtp());

        return cv;
    }
}
