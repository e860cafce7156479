/*
 * Pairs a per-account target row from JSON with its local SQLite table. Gson fills the fields from
 * the JSON keys; the static methods give the table's CREATE statement and a seven-placeholder
 * INSERT, and getContentValues maps the same fields onto the same column names for SQLiteDatabase
 * insert calls. All three use the column constants, so the schema, the statement and the values
 * stay in step.
 */
package com.calbebex.sales.model.customertarget;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerTarget {

    /**
     * Each column name equals the JSON key of its field, so the same text names both the JSON
     * value and the table column.
     */
    public static final String TABLE_CUSTOMER_TARGET = "customer_target";
    public static final String CUSTOMER_TARGET_ACCOUNT_ID = "account_id";
    public static final String CUSTOMER_TARGET_TYPE = "type";
    public static final String CUSTOMER_TARGET_TYPE_NAME = "type_name";
    public static final String CUSTOMER_TARGET_TARGET = "target";
    public static final String CUSTOMER_TARGET_ACHIEVEMENT = "achievement";
    public static final String CUSTOMER_TARGET_PERIOD = "period";
    public static final String CUSTOMER_TARGET_RANGE = "range";

    @Expose
    @SerializedName("account_id")
    private int accountId;
    @Expose
    @SerializedName("achievement")
    private Double achievement;
    @Expose
    @SerializedName("period")
    private String period;
    @Expose
    @SerializedName("range")
    private String range;
    @Expose
    @SerializedName("target")
    private Double target;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("type_name")
    private String typeName;

    /**
     * The table has no primary key or unique constraint, so inserting the same account and type
     * twice stores two rows.
     */
    public static String getCreateQuery(){
        return "CREATE TABLE "+TABLE_CUSTOMER_TARGET+" ( "+CUSTOMER_TARGET_ACCOUNT_ID+" INTEGER, "+CUSTOMER_TARGET_TYPE+" TEXT, "+ CUSTOMER_TARGET_TYPE_NAME+" TEXT, "+ CUSTOMER_TARGET_TARGET+" REAL, "+ CUSTOMER_TARGET_ACHIEVEMENT+" REAL, "+ CUSTOMER_TARGET_PERIOD+" TEXT, "+ CUSTOMER_TARGET_RANGE+" TEXT) ";
    }

    /**
     * Placeholders bind in column order: account_id, type, type_name, target, achievement, period,
     * range; a caller binding a compiled statement must fill indexes 1 to 7 in that order.
     */
    public static String getBulkInsertQuery(){
        return "INSERT INTO "+TABLE_CUSTOMER_TARGET+"("+CUSTOMER_TARGET_ACCOUNT_ID+","+CUSTOMER_TARGET_TYPE+","+ CUSTOMER_TARGET_TYPE_NAME+","+ CUSTOMER_TARGET_TARGET+","+ CUSTOMER_TARGET_ACHIEVEMENT+","+
                CUSTOMER_TARGET_PERIOD+","+ CUSTOMER_TARGET_RANGE+")"+" VALUES (?,?,?,?,?,?,?);";
    }

    /**
     * accountId is a primitive int, so an account_id missing from the JSON is written as 0; target
     * and achievement are boxed and go in as SQL NULL when absent.
     */
    public ContentValues getContentValues(){
        ContentValues cv = new ContentValues();
        cv.put(CUSTOMER_TARGET_ACCOUNT_ID,accountId);
        cv.put(CUSTOMER_TARGET_TYPE,type);
        cv.put(CUSTOMER_TARGET_TYPE_NAME,typeName);
        cv.put(CUSTOMER_TARGET_TARGET,target);
        cv.put(CUSTOMER_TARGET_ACHIEVEMENT,achievement);
        cv.put(CUSTOMER_TARGET_PERIOD,period);
        cv.put(CUSTOMER_TARGET_RANGE,range);
        return cv;
    }

    public int getAccountId() {
        return accountId;
    }

    public Double getAchievement() {
        return achievement;
    }

    public String getPeriod() {
        return period;
    }

    public String getRange() {
        return range;
    }

    public Double getTarget() {
        return target;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setAchievement(Double achievement) {
        this.achievement = achievement;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public void setTarget(Double target) {
        this.target = target;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
