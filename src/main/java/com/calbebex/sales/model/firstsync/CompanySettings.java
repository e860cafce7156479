/*
 * Describes one row of the company_settings table in three forms that must stay aligned: a create
 * statement, a positional bulk-insert statement and a ContentValues map built from the same
 * fields. Gson fills the fields from JSON, and each @SerializedName reuses the column constant, so
 * a JSON key, a column name and a ContentValues key are the same string. A caller creates the
 * table with getCreateQuery, then either binds 32 values in the order of getBulkInsertQuery's
 * column list or passes getContentValues to an insert. Every accessor simply reads or writes its
 * field, with no checks or conversion.
 */
package com.calbebex.sales.model.firstsync;

import android.content.ContentValues;
import android.provider.BaseColumns;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds one settings record. Its id maps to the UNIQUE id column, while the local _id key is left
 * for SQLite to assign.
 */
public class CompanySettings {

    /**
     * Table name shared by both SQL builders. The CS_ constants below serve at once as column
     * names, ContentValues keys and JSON keys, so renaming one changes the schema, the insert
     * statements and the Gson mapping together.
     */
    public static final String TABLE_COMPANY_SETTINGS = "company_settings";
    public static final String CS_SHOW_CATEGORY_WISE = "show_categorywise";
    public static final String CS_NEWEST_FIRST = "newest_first";
    public static final String CS_PRODUCT_PRIORITY = "product_priority";
    public static final String CS_PRODUCT_CATEGORY_PRIORITY = "product_category_priority";
    public static final String CS_TRACK_USER = "track_user";
    public static final String CS_TRACK_TIME_START = "track_time_start";
    public static final String CS_TRACK_TIME_END = "track_time_end";
    public static final String CS_TRACK_FREQUENCY = "track_frequency";
    public static final String CS_TRACK_FORCEFULLY = "track_forcefully";
    public static final String CS_ACCOUNT_ASSIGN = "account_assign";
    public static final String CS_ENABLE_SECONDARY_SALES = "enable_secondary_sales";
    /**
     * The only column created with a default. SQLite applies the 0 only when an insert leaves this
     * column out, and neither getBulkInsertQuery nor getContentValues does that.
     */
    public static final String CS_COUNT_BUNDLE_QUANTITY = "count_bundle_quantity";
    /**
     * The column and JSON key are mtr_per_min, and the value is read into the field mtrPerMin.
     */
    public static final String CS_METER_PER_MINUTE = "mtr_per_min";
    public static final String CS_CUSTOMER_LEVEL = "customer_level";
    public static final String CS_ENABLE_TARGET = "enable_target";
    public static final String CS_ENABLE_USER_ROUTE = "enable_user_route";
    public static final String CS_CURRENCY_DECIMAL_CODE = "currency_decimal_code";
    public static final String CS_UNIT_CONFIG = "unit_config";
    public static final String CS_ENABLE_WORK_PROFILE = "enable_work_profile";
    public static final String CS_GEOFENCING = "geofencing";
    public static final String CS_ENABLE_CUSTOMER_PRIORITY = "enable_customer_priority";
    public static final String CS_ENABLE_MULTI_BRAND = "enable_multi_brand";
    public static final String CS_ENABLE_GST = "enable_gst";
    public static final String CS_DISPLAY_STOCK = "display_stock";
    public static final String CS_BRANDWISE_PARENT = "brandwise_parent";
    public static final String CS_TALLY_CONFIG = "tally_config";
    public static final String CS_ENABLE_CUSTOMER_TARGET = "enable_customer_target";
    public static final String CS_REMARK_CONFIG = "remark_config";
    public static final String CS_ACCOUNT_UNIQUE_KEY = "account_unique_key";
    public static final String CS_ACCOUNT_CODE_AUTOGENERATE = "account_code_autogenerate";

    /**
     *
     * @return create query for the {@link #TABLE_COMPANY_SETTINGS} table.
     */
    public static String getCreateQuery() {
        // Builds a table with the autoincrement _id key plus 32 columns, 33 in all. The id column
        // is UNIQUE, so a second row with the same id is refused. Under SQLite type affinity, a
        // string such as "1" written into an INTEGER column is stored as the integer 1, while a
        // non-numeric string is kept as text.
        return "CREATE TABLE " + TABLE_COMPANY_SETTINGS + "(" +
                BaseColumns._ID +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "id" + " INTEGER UNIQUE, " +
                CS_SHOW_CATEGORY_WISE + " INTEGER, " +
                CS_NEWEST_FIRST + " INTEGER, " +
                CS_PRODUCT_PRIORITY + " TEXT, " +
                CS_PRODUCT_CATEGORY_PRIORITY + " TEXT, " +
                CS_TRACK_USER + " INTEGER, " +
                CS_TRACK_TIME_START + " TEXT, " +
                CS_TRACK_TIME_END + " TEXT, " +
                CS_TRACK_FREQUENCY + " INTEGER, " +
                CS_TRACK_FORCEFULLY + " INTEGER, " +
                CS_ACCOUNT_ASSIGN + " TEXT, " +
                "utp" + " TIMESTAMP, " +
                CS_ENABLE_SECONDARY_SALES + " INTEGER, " +
                CS_COUNT_BUNDLE_QUANTITY + " INTEGER DEFAULT 0, " +
                CS_METER_PER_MINUTE + " INTEGER, " +
                CS_CUSTOMER_LEVEL + " TEXT, " +
                CS_ENABLE_TARGET + " INTEGER, " +
                CS_ENABLE_USER_ROUTE + " INTEGER, " +
                CS_CURRENCY_DECIMAL_CODE + " TEXT, " +
                CS_UNIT_CONFIG + " TEXT, " +
                CS_ENABLE_WORK_PROFILE + " INTEGER, " +
                CS_GEOFENCING + " TEXT, " +
                CS_ENABLE_CUSTOMER_PRIORITY + " INTEGER, " +
                CS_ACCOUNT_UNIQUE_KEY + " TEXT," +
                CS_ACCOUNT_CODE_AUTOGENERATE + " INTEGER, " +
                CS_ENABLE_MULTI_BRAND + " INTEGER," +
                CS_ENABLE_GST + " INTEGER," +
                CS_DISPLAY_STOCK + " INTEGER, " +
                CS_BRANDWISE_PARENT + " INTEGER, " +
                CS_TALLY_CONFIG + " TEXT, " +
                CS_ENABLE_CUSTOMER_TARGET + " INTEGER, " +
                CS_REMARK_CONFIG + " TEXT" +
                ")";
    }

    /**
     * Returns a positional insert of 32 columns without _id, which SQLite then assigns. Values
     * must be bound in this list's order. Here mtr_per_min comes before count_bundle_quantity, the
     * reverse of their order in getCreateQuery and getContentValues, so binding in create-query
     * order would swap those two values. This is a plain INSERT, so because id is UNIQUE, a row
     * whose id is already present fails with a constraint error instead of replacing the old row.
     */
    public static String getBulkInsertQuery(){
        // The placeholder rows below give 10 + 10 + 10 + 2 = 32 markers, one per listed column.
        // Adding a column means adding both a name here and one more marker; otherwise SQLite
        // rejects the statement because the value count does not match the column count.
        return "INSERT INTO " + TABLE_COMPANY_SETTINGS+ "("+
                "id" + "," +
                CS_SHOW_CATEGORY_WISE + "," +
                CS_NEWEST_FIRST + "," +
                CS_PRODUCT_PRIORITY + "," +
                CS_PRODUCT_CATEGORY_PRIORITY + "," +
                CS_TRACK_USER + "," +
                CS_TRACK_TIME_START + "," +
                CS_TRACK_TIME_END + "," +
                CS_TRACK_FREQUENCY + "," +
                CS_TRACK_FORCEFULLY + "," +
                CS_ACCOUNT_ASSIGN + "," +
                "utp" + "," +
                CS_ENABLE_SECONDARY_SALES + "," +
                CS_METER_PER_MINUTE + "," +
                CS_COUNT_BUNDLE_QUANTITY + "," +
                CS_CUSTOMER_LEVEL + "," +
                CS_ENABLE_TARGET + "," +
                CS_ENABLE_USER_ROUTE + "," +
                CS_CURRENCY_DECIMAL_CODE + "," +
                CS_UNIT_CONFIG + "," +
                CS_ENABLE_WORK_PROFILE + "," +
                CS_GEOFENCING + "," +
                CS_ENABLE_CUSTOMER_PRIORITY + "," +
                CS_ACCOUNT_UNIQUE_KEY + "," +
                CS_ACCOUNT_CODE_AUTOGENERATE + "," +
                CS_ENABLE_MULTI_BRAND + "," +
                CS_ENABLE_GST + "," +
                CS_DISPLAY_STOCK + "," +
                CS_BRANDWISE_PARENT + "," +
                CS_TALLY_CONFIG + "," +
                CS_ENABLE_CUSTOMER_TARGET + "," +
                CS_REMARK_CONFIG +
                ") VALUES (" +
                "?,?,?,?,?,?,?,?,?,?," +
                "?,?,?,?,?,?,?,?,?,?," +
                "?,?,?,?,?,?,?,?,?,?," +
                "?,?" +
                ")";
    }

    /**
     * Builds a map keyed by column name, so unlike the bulk insert, the order of entries has no
     * effect on where each value lands. It covers the same 32 columns as getBulkInsertQuery and
     * leaves _id out. A null Integer or String field is put as null, so that column is written as
     * NULL rather than omitted.
     */
    public ContentValues getContentValues() {
        ContentValues companySettingsContentValues = new ContentValues();
        companySettingsContentValues.put("id", getId());
        companySettingsContentValues.put(CS_SHOW_CATEGORY_WISE, getShowCategoryWise());
        companySettingsContentValues.put(CS_NEWEST_FIRST, getNewestFirst());
        companySettingsContentValues.put(CS_PRODUCT_PRIORITY, getProductPriority());
        companySettingsContentValues.put(CS_PRODUCT_CATEGORY_PRIORITY, getProductCategoryPriority());
        companySettingsContentValues.put(CS_TRACK_USER, getTrackUser());
        companySettingsContentValues.put(CS_TRACK_TIME_START, getTrackTimeStart());
        companySettingsContentValues.put(CS_TRACK_TIME_END, getTrackTimeEnd());
        companySettingsContentValues.put(CS_TRACK_FREQUENCY, getTrackFrequency());
        companySettingsContentValues.put(CS_TRACK_FORCEFULLY, getTrackForcefully());
        companySettingsContentValues.put(CS_ACCOUNT_ASSIGN, getAccountAssign());
        companySettingsContentValues.put("utp", getUtp());
        companySettingsContentValues.put(CS_ENABLE_SECONDARY_SALES, getEnableSecondarySales());
        // A null countBundleQuantity is stored as NULL, not as the column default of 0, because
        // the key is still present in the map.
        companySettingsContentValues.put(CS_COUNT_BUNDLE_QUANTITY, getCountBundleQuantity());
        companySettingsContentValues.put(CS_METER_PER_MINUTE, getMtrPerMin());
        companySettingsContentValues.put(CS_CUSTOMER_LEVEL, getCustomerLevel());
        // enableTarget is a String going into an INTEGER column. For example, "1" is stored as 1,
        // while "yes" stays text.
        companySettingsContentValues.put(CS_ENABLE_TARGET, getEnableTarget());
        companySettingsContentValues.put(CS_ENABLE_USER_ROUTE, getEnableUserRoute());
        companySettingsContentValues.put(CS_CURRENCY_DECIMAL_CODE, getCurrencyDecimalCode());
        companySettingsContentValues.put(CS_UNIT_CONFIG, getUnitConfig());
        companySettingsContentValues.put(CS_ENABLE_WORK_PROFILE, getEnableWorkProfile());
        companySettingsContentValues.put(CS_GEOFENCING, getGeofencing());
        companySettingsContentValues.put(CS_ENABLE_CUSTOMER_PRIORITY, getEnableCustomerPriority());
        companySettingsContentValues.put(CS_ACCOUNT_UNIQUE_KEY, getAccountUniqueKey());
        companySettingsContentValues.put(CS_ACCOUNT_CODE_AUTOGENERATE, getAccountCodeAutoGenerate());
        // This put and the next three autobox int values, so these four columns always receive a
        // number and never NULL.
        companySettingsContentValues.put(CS_ENABLE_MULTI_BRAND, getEnableMultiBrand());
        companySettingsContentValues.put(CS_ENABLE_GST, getEnableGst());
        companySettingsContentValues.put(CS_DISPLAY_STOCK, getDisplayStock());
        companySettingsContentValues.put(CS_BRANDWISE_PARENT, getBrandwiseParent());
        companySettingsContentValues.put(CS_TALLY_CONFIG, getTallyConfig());
        companySettingsContentValues.put(CS_ENABLE_CUSTOMER_TARGET, getEnableCustomerTarget());
        // This is the last put, so the map ends with the same column as both SQL statements, 32
        // keys in all.
        companySettingsContentValues.put(CS_REMARK_CONFIG, getRemarkConfig());
        return companySettingsContentValues;
    }

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName(CS_SHOW_CATEGORY_WISE)
    private Integer showCategoryWise;
    @Expose
    @SerializedName(CS_NEWEST_FIRST)
    private Integer newestFirst;
    @Expose
    @SerializedName(CS_PRODUCT_PRIORITY)
    private String productPriority;
    @Expose
    @SerializedName(CS_PRODUCT_CATEGORY_PRIORITY)
    private String productCategoryPriority;
    @Expose
    @SerializedName(CS_TRACK_USER)
    private Integer trackUser;
    @Expose
    @SerializedName(CS_TRACK_TIME_START)
    private String trackTimeStart;
    @Expose
    @SerializedName(CS_TRACK_TIME_END)
    private String trackTimeEnd;
    @Expose
    @SerializedName(CS_TRACK_FREQUENCY)
    private Integer trackFrequency;
    @Expose
    @SerializedName(CS_TRACK_FORCEFULLY)
    private Integer trackForcefully;
    @Expose
    @SerializedName(CS_ACCOUNT_ASSIGN)
    private String accountAssign;
    @Expose
    @SerializedName("utp")
    private String utp;
    @Expose
    @SerializedName(CS_ENABLE_SECONDARY_SALES)
    private Integer enableSecondarySales;
    @Expose
    @SerializedName(CS_COUNT_BUNDLE_QUANTITY)
    private Integer countBundleQuantity;
    @Expose
    @SerializedName(CS_METER_PER_MINUTE)
    private Integer mtrPerMin;
    @Expose
    @SerializedName(CS_CUSTOMER_LEVEL)
    private String customerLevel;
    /**
     * Declared String although its column is INTEGER. Gson accepts either a JSON number or a JSON
     * string here and keeps the value as text; enableUserRoute and enableCustomerTarget behave the
     * same way.
     */
    @Expose
    @SerializedName(CS_ENABLE_TARGET)
    private String enableTarget;
    @Expose
    @SerializedName(CS_ENABLE_USER_ROUTE)
    private String enableUserRoute;
    @Expose
    @SerializedName(CS_CURRENCY_DECIMAL_CODE)
    private String currencyDecimalCode;
    @Expose
    @SerializedName(CS_UNIT_CONFIG)
    private String unitConfig;
    @Expose
    @SerializedName(CS_ENABLE_WORK_PROFILE)
    private Integer enableWorkProfile;
    @Expose
    @SerializedName(CS_GEOFENCING)
    private String geofencing;
    @Expose
    @SerializedName(CS_ENABLE_CUSTOMER_PRIORITY)
    private Integer enableCustomerPriority;
    @Expose
    @SerializedName(CS_ACCOUNT_UNIQUE_KEY)
    private String accountUniqueKey;
    @Expose
    @SerializedName(CS_ACCOUNT_CODE_AUTOGENERATE)
    private Integer accountCodeAutoGenerate;
    /**
     * A primitive int, so it starts at 0 and stays 0 when the JSON has no value for this key. The
     * same holds for the three int fields that follow.
     */
    @Expose
    @SerializedName(CS_ENABLE_MULTI_BRAND)
    private int enableMultiBrand;
    @Expose
    @SerializedName(CS_ENABLE_GST)
    private int enableGst;
    @Expose
    @SerializedName(CS_DISPLAY_STOCK)
    private int displayStock;
    @Expose
    @SerializedName(CS_BRANDWISE_PARENT)
    private int brandwiseParent;
    @Expose
    @SerializedName(CS_TALLY_CONFIG)
    private String tallyConfig;
    @Expose
    @SerializedName(CS_ENABLE_CUSTOMER_TARGET)
    private String enableCustomerTarget;
    @Expose
    @SerializedName(CS_REMARK_CONFIG)
    private String remarkConfig;

    /**
     * The accessors below are ordered alphabetically by property, not by column order. None of
     * them validates anything, so a setter can leave a boxed field null.
     */
    public String getAccountAssign() {
        return accountAssign;
    }

    public void setAccountAssign(String accountAssign) {
        this.accountAssign = accountAssign;
    }

    public Integer getAccountCodeAutoGenerate() {
        return accountCodeAutoGenerate;
    }

    public void setAccountCodeAutoGenerate(Integer accountCodeAutoGenerate) {
        this.accountCodeAutoGenerate = accountCodeAutoGenerate;
    }

    public String getAccountUniqueKey() {
        return accountUniqueKey;
    }

    public void setAccountUniqueKey(String accountUniqueKey) {
        this.accountUniqueKey = accountUniqueKey;
    }

    /**
     * Returns the primitive, so callers get 0 rather than null when no value was ever set.
     */
    public int getBrandwiseParent() {
        return brandwiseParent;
    }

    public void setBrandwiseParent(int brandwiseParent) {
        this.brandwiseParent = brandwiseParent;
    }

    public Integer getCountBundleQuantity() {
        return countBundleQuantity;
    }

    public void setCountBundleQuantity(Integer countBundleQuantity) {
        this.countBundleQuantity = countBundleQuantity;
    }

    public String getCurrencyDecimalCode() {
        return currencyDecimalCode;
    }

    public void setCurrencyDecimalCode(String currencyDecimalCode) {
        this.currencyDecimalCode = currencyDecimalCode;
    }

    public String getCustomerLevel() {
        return customerLevel;
    }

    public void setCustomerLevel(String customerLevel) {
        this.customerLevel = customerLevel;
    }

    public int getDisplayStock() {
        return displayStock;
    }

    public void setDisplayStock(int displayStock) {
        this.displayStock = displayStock;
    }

    public Integer getEnableCustomerPriority() {
        return enableCustomerPriority;
    }

    public void setEnableCustomerPriority(Integer enableCustomerPriority) {
        this.enableCustomerPriority = enableCustomerPriority;
    }

    /**
     * Returns raw text for a column declared INTEGER, so a caller comparing it with a number must
     * parse it first.
     */
    public String getEnableCustomerTarget() {
        return enableCustomerTarget;
    }

    public void setEnableCustomerTarget(String enableCustomerTarget) {
        this.enableCustomerTarget = enableCustomerTarget;
    }

    public int getEnableGst() {
        return enableGst;
    }

    public void setEnableGst(int enableGst) {
        this.enableGst = enableGst;
    }

    public int getEnableMultiBrand() {
        return enableMultiBrand;
    }

    public void setEnableMultiBrand(int enableMultiBrand) {
        this.enableMultiBrand = enableMultiBrand;
    }

    public Integer getEnableSecondarySales() {
        return enableSecondarySales;
    }

    public void setEnableSecondarySales(Integer enableSecondarySales) {
        this.enableSecondarySales = enableSecondarySales;
    }

    public String getEnableTarget() {
        return enableTarget;
    }

    public void setEnableTarget(String enableTarget) {
        this.enableTarget = enableTarget;
    }

    public String getEnableUserRoute() {
        return enableUserRoute;
    }

    public void setEnableUserRoute(String enableUserRoute) {
        this.enableUserRoute = enableUserRoute;
    }

    public Integer getEnableWorkProfile() {
        return enableWorkProfile;
    }

    public void setEnableWorkProfile(Integer enableWorkProfile) {
        this.enableWorkProfile = enableWorkProfile;
    }

    public String getGeofencing() {
        return geofencing;
    }

    public void setGeofencing(String geofencing) {
        this.geofencing = geofencing;
    }

    /**
     * This id is the value that getContentValues and the bulk insert write into the UNIQUE id
     * column; it is separate from the local _id.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getMtrPerMin() {
        return mtrPerMin;
    }

    public void setMtrPerMin(Integer mtrPerMin) {
        this.mtrPerMin = mtrPerMin;
    }

    public Integer getNewestFirst() {
        return newestFirst;
    }

    public void setNewestFirst(Integer newestFirst) {
        this.newestFirst = newestFirst;
    }

    public String getProductCategoryPriority() {
        return productCategoryPriority;
    }

    public void setProductCategoryPriority(String productCategoryPriority) {
        this.productCategoryPriority = productCategoryPriority;
    }

    public String getProductPriority() {
        return productPriority;
    }

    public void setProductPriority(String productPriority) {
        this.productPriority = productPriority;
    }

    public String getRemarkConfig() {
        return remarkConfig;
    }

    public void setRemarkConfig(String remarkConfig) {
        this.remarkConfig = remarkConfig;
    }

    public Integer getShowCategoryWise() {
        return showCategoryWise;
    }

    public void setShowCategoryWise(Integer showCategoryWise) {
        this.showCategoryWise = showCategoryWise;
    }

    public String getTallyConfig() {
        return tallyConfig;
    }

    public void setTallyConfig(String tallyConfig) {
        this.tallyConfig = tallyConfig;
    }

    public Integer getTrackForcefully() {
        return trackForcefully;
    }

    public void setTrackForcefully(Integer trackForcefully) {
        this.trackForcefully = trackForcefully;
    }

    public Integer getTrackFrequency() {
        return trackFrequency;
    }

    public void setTrackFrequency(Integer trackFrequency) {
        this.trackFrequency = trackFrequency;
    }

    public String getTrackTimeEnd() {
        return trackTimeEnd;
    }

    public void setTrackTimeEnd(String trackTimeEnd) {
        this.trackTimeEnd = trackTimeEnd;
    }

    /**
     * Returned exactly as received. No time format is enforced, so the TEXT column stores whatever
     * string the JSON carried.
     */
    public String getTrackTimeStart() {
        return trackTimeStart;
    }

    public void setTrackTimeStart(String trackTimeStart) {
        this.trackTimeStart = trackTimeStart;
    }

    public Integer getTrackUser() {
        return trackUser;
    }

    public void setTrackUser(Integer trackUser) {
        this.trackUser = trackUser;
    }

    public String getUnitConfig() {
        return unitConfig;
    }

    public void setUnitConfig(String unitConfig) {
        this.unitConfig = unitConfig;
    }

    /**
     * The utp string goes unchanged into a TIMESTAMP column. That declared type gives NUMERIC
     * affinity, so a date-like string stays text, while a purely numeric string is converted to a
     * number.
     */
    public String getUtp() {
        return utp;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }
}
