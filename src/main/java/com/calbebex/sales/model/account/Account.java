/*
 * Describes one account both as a Gson-mapped object and as a row of the local SQLite account
 * table. getCreateQuery defines the table. getBulkInsertQuery gives a parameterised INSERT OR
 * REPLACE that keeps an existing row's local _id and mitp when a record with the same server id is
 * written again. getContentValues gives the column map for single-row insert or update calls. The
 * column-name constants are shared by these paths, so a column added to one of them has to be
 * added by hand to the others, in matching order. Fields with no column here, such as the area,
 * city, state and country names, stay on the object and never reach the table through these
 * methods.
 */
package com.calbebex.sales.model.account;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.attribute.AttributeValue;

import java.util.ArrayList;

/**
 * Has only the implicit no-argument constructor, so every field starts null, zero or, for
 * attribute, an empty list until JSON parsing or a setter fills it.
 */
public class Account
{
    public static final String TABLE_ACCOUNT = "account";
    public static final String ACCOUNT_USER_ID = "user_id";
    public static final String ACCOUNT_PRICE_GROUP_ID = "price_group_id";
    public static final String ACCOUNT_IMAGE = "image";
    public static final String ACCOUNT_CODE = "code";
    public static final String ACCOUNT_EMAIL = "email";
    public static final String ACCOUNT_CONTACT_NO = "contact_no";
    public static final String ACCOUNT_ADDRESS = "address";
    public static final String ACCOUNT_PINCODE = "pincode";
    public static final String ACCOUNT_COUNTRY_ID = "country_id";
    public static final String ACCOUNT_STATE_ID = "state_id";
    public static final String ACCOUNT_CITY_ID = "city_id";
    public static final String ACCOUNT_AREA_ID = "area_id";
    public static final String ACCOUNT_IS_CUSTOMER = "is_customer";
    public static final String ACCOUNT_IS_SUPPLIER = "is_supplier";
    public static final String ACCOUNT_OUTSTANDING_AMOUNT = "outstanding_amount";
    public static final String ACCOUNT_CREATED_BY = "created_by";
    /**
     * Names the _utp column, which the create query defines but neither the bulk insert nor
     * getContentValues writes, so a row replaced by the bulk insert gets NULL there.
     */
    public static final String ACCOUNT_M_UTP = "_utp";
    public static final String ACCOUNT_PARENT_ID = "parent_id";
    public static final String ACCOUNT_SUPER_PARENT_ID = "super_parent_id";
    public static final String ACCOUNT_SUPER_SUPER_PARENT_ID = "super_super_parent_id";
    public static final String ACCOUNT_LEAD_ID = "lead_id";
    /**
     * Written by the bulk insert as a bound value but not put by getContentValues, so an update
     * through the content values leaves the stored value as it was.
     */
    public static final String ACCOUNT_LEAD_MITP = "lead_mitp";
    public static final String ACCOUNT_M_LEAD_ID = "_lead_id";
    public static final String ACCOUNT_LATITUDE = "latitude";
    public static final String ACCOUNT_LONGITUDE = "longitude";
    public static final String ACCOUNT_LEVEL = "level";
    public static final String ACCOUNT_PARENT_NAME = "parent_name";
    public static final String ACCOUNT_GST_TYPE = "gst_type";
    public static final String ACCOUNT_GST_NO = "gst_no";
    public static final String ACCOUNT_PLACE_OF_SUPPLY_ID = "place_of_supply_id";
    public static final String ACCOUNT_PLACE_OF_SUPPLY_NAME = "gst_type_name";
    public static final String ACCOUNT_VISIT = "visit";
    public static final String ACCOUNT_DISTANCE = "distance";
    public static final String ACCOUNT_CREDIT_LIMIT = "credit_limit";
    /**
     * The create query gives this column DEFAULT 0, and neither write path sets it. Because INSERT
     * OR REPLACE deletes the conflicting row and inserts a new one, every bulk replace of an
     * account sets it back to 0.
     */
    public static final String ACCOUNT_IS_EDITED = "is_edited";

    /**
     * Fixed-order list of column names whose first twenty-two entries follow the create query's
     * order from _id through utp. The array is not final, so reassigning it or one of its elements
     * changes it for every caller.
     */
    public static String []ACCOUNT_COLUMN={"_id","id",ACCOUNT_USER_ID,ACCOUNT_PRICE_GROUP_ID,ACCOUNT_IMAGE,"name",ACCOUNT_CODE,ACCOUNT_EMAIL,
                                           ACCOUNT_CONTACT_NO,ACCOUNT_ADDRESS,ACCOUNT_PINCODE,ACCOUNT_COUNTRY_ID,ACCOUNT_STATE_ID,ACCOUNT_CITY_ID,ACCOUNT_AREA_ID,
                                           ACCOUNT_IS_CUSTOMER,ACCOUNT_IS_SUPPLIER,ACCOUNT_OUTSTANDING_AMOUNT,ACCOUNT_CREATED_BY,"priority","status","utp",ACCOUNT_PARENT_ID,
                                           ACCOUNT_SUPER_PARENT_ID,ACCOUNT_SUPER_SUPER_PARENT_ID,ACCOUNT_PARENT_NAME,ACCOUNT_LATITUDE,ACCOUNT_LONGITUDE,ACCOUNT_VISIT,ACCOUNT_DISTANCE};

    /**
     * Local row key from the _id column, assigned by AUTOINCREMENT. The bulk insert reuses it by
     * looking it up through id, and getContentValues never writes it.
     */
    @Expose
    @SerializedName("_id")
    private Integer mid;
    /**
     * Server id, declared UNIQUE in the table. Both subselects of the bulk insert match on it, so
     * when it is null or not yet stored they find no row and yield NULL.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("user_id")
    private Integer userId;
    @Expose
    @SerializedName("price_group_id")
    private Integer priceGroupId;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("contact_no")
    private String contactNo;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("pincode")
    private String pinCode;
    @Expose
    @SerializedName("country_id")
    private Integer countryId;
    @Expose
    @SerializedName("state_id")
    private Integer stateId;
    @Expose
    @SerializedName("city_id")
    private Integer cityId;
    @Expose
    @SerializedName("area_id")
    private Integer areaId;
    @Expose
    @SerializedName("is_customer")
    private Integer isCustomer;
    @Expose
    @SerializedName("is_supplier")
    private Integer isSupplier;
    /**
     * Stored in a REAL column, and it stays null rather than 0 when the JSON omits it.
     */
    @Expose
    @SerializedName("outstanding_amount")
    private Double outstandingAmount;
    @Expose
    @SerializedName("created_by")
    private Integer createdBy;
    @Expose
    @SerializedName("priority")
    private Integer priority;
    @Expose
    @SerializedName("status")
    private Integer status;
    /**
     * Kept as a String and written into a TIMESTAMP column. SQLite gives that type numeric
     * affinity, so text that is not a well-formed number is stored unchanged as text.
     */
    @Expose
    @SerializedName("utp")
    private String utp;
    @Expose
    @SerializedName("parent_id")
    private Integer parentId;
    @Expose
    @SerializedName("super_parent_id")
    private Integer superParentId;
    @Expose
    @SerializedName("super_super_parent_id")
    private Integer superSuperParentId;
    /**
     * Latitude and longitude are strings in TEXT columns, so SQL comparisons on them are lexical
     * unless a query casts them.
     */
    @Expose
    @SerializedName("latitude")
    private String latitude;
    @Expose
    @SerializedName("longitude")
    private String longitude;
    /**
     * The column has DEFAULT 0, but getContentValues puts level even when it is null, which stores
     * an explicit NULL instead of the default.
     */
    @Expose
    @SerializedName("level")
    private Integer level;
    @Expose
    @SerializedName("lead_id")
    private Integer leadId;
    /**
     * Separate from leadId and stored in the _lead_id column. Both write paths carry it.
     */
    @Expose
    @SerializedName("_lead_id")
    private Integer mLeadId;
    @Expose
    @SerializedName("gst_type")
    private String gstType;
    @Expose
    @SerializedName("gst_no")
    private String gstNo;
    @Expose
    @SerializedName("place_of_supply_id")
    private Integer placeOfSupplyId;
    /**
     * Stored in a REAL column and included in ACCOUNT_COLUMN.
     */
    @Expose
    @SerializedName("distance")
    private Double distance;
    /**
     * Held as text in both the object and the TEXT column, so no numeric conversion happens on the
     * way in or out.
     */
    @Expose
    @SerializedName("credit_limit")
    private String creditLimit;

    /**
     * Has no Expose/SerializedName annotations and is not written by getContentValues or the bulk insert, so it
     * is never stored in the account table.
     */
    private Integer visit;
    /**
     * Read from the message_attachment JSON key only. No column or content value carries it.
     */
    @Expose
    @SerializedName("message_attachment")
    private String messageAttachmentName;
    /**
     * JSON-only value with no matching column in the account table.
     */
    @Expose
    @SerializedName("date")
    private String date;
    /**
     * These name fields and parentAccountName carry no annotations, have no column, and are set
     * only through their setters in the code shown.
     */
    private String areaName;
    private String cityName;
    private String stateName;
    private String countryName;
    private String parentAccountName;

    /**
     * lastMessage and unReadMessageCount come from JSON only. The count is a primitive, so it
     * reads 0 when the JSON has no unread_message key.
     */
    @Expose
    @SerializedName("last_message")
    private String lastMessage;
    @Expose
    @SerializedName("unread_message")
    private int unReadMessageCount;
    /**
     * Not derived from name anywhere here. It stays null until setFirstCharOfName is called.
     */
    private String firstCharOfName;
    /**
     * Primitive int, so it defaults to 0 when absent from the JSON. It is not stored in the table.
     */
    @Expose
    @SerializedName("order_placed")
    private int orderPlaced;

    /**
     * Starts as an empty list, so it is non-null when the JSON lacks an attribute key; a JSON null
     * or setAttribute(null) can still replace it with null.
     */
    @Expose
    @SerializedName("attribute")
    private ArrayList<AttributeValue> attribute=new ArrayList<>();
    /**
     * No initialiser, so it is null until the JSON supplies activity or setActivity is called.
     */
    @Expose
    @SerializedName("activity")
    private ArrayList<Activity> activity;

    /**
     * Uses plain CREATE TABLE without IF NOT EXISTS, so running it on a database that already has
     * the table fails. The _id key is local, and the UNIQUE id is the constraint that INSERT OR
     * REPLACE conflicts on.
     */
    public static String getCreateQuery()
    {
        StringBuilder createQuery=new StringBuilder();
        createQuery.append("CREATE TABLE ").append(TABLE_ACCOUNT).append(" ");
        createQuery.append("( ");
        createQuery.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        createQuery.append("id").append(" INTEGER UNIQUE, ");
        createQuery.append("user_id").append(" INTEGER, ");
        createQuery.append("price_group_id").append(" INTEGER, ");
        createQuery.append("image").append(" TEXT, ");
        createQuery.append("name").append(" TEXT, ");
        createQuery.append("code").append(" TEXT, ");
        createQuery.append("email").append(" TEXT, ");
        createQuery.append("contact_no").append(" TEXT, ");
        createQuery.append("address").append(" TEXT, ");
        createQuery.append("pincode").append(" TEXT, ");
        createQuery.append("country_id").append(" INTEGER, ");
        createQuery.append("state_id").append(" INTEGER, ");
        createQuery.append("city_id").append(" INTEGER, ");
        createQuery.append("area_id").append(" INTEGER, ");
        createQuery.append("is_customer").append(" INTEGER, ");
        createQuery.append("is_supplier").append(" INTEGER, ");
        createQuery.append("outstanding_amount").append(" REAL, ");
        createQuery.append("created_by").append(" INTEGER, ");
        createQuery.append("priority").append(" INTEGER, ");
        createQuery.append("status").append(" INTEGER, ");
        createQuery.append("utp").append(" TIMESTAMP, ");
        // No setter or content value fills mitp. The bulk insert only copies forward whatever
        // value the row already had.
        createQuery.append("mitp").append(" TIMESTAMP, ");
        createQuery.append(ACCOUNT_IS_EDITED).append(" INTEGER DEFAULT 0,");
        createQuery.append(ACCOUNT_M_UTP).append(" TIMESTAMP, ");

        createQuery.append(ACCOUNT_PARENT_ID).append(" INTEGER, ");
        createQuery.append(ACCOUNT_SUPER_PARENT_ID).append(" INTEGER, ");
        createQuery.append(ACCOUNT_SUPER_SUPER_PARENT_ID).append(" INTEGER, ");

        createQuery.append(ACCOUNT_LEAD_ID).append(" INTEGER, ");
        createQuery.append(ACCOUNT_M_LEAD_ID).append(" INTEGER, ");
        createQuery.append(ACCOUNT_LEAD_MITP).append(" TEXT, ");
        createQuery.append(ACCOUNT_LATITUDE).append(" TEXT, ");
        createQuery.append(ACCOUNT_LONGITUDE).append(" TEXT, ");
        createQuery.append(ACCOUNT_GST_TYPE).append(" TEXT, ");
        createQuery.append(ACCOUNT_GST_NO).append(" TEXT, ");
        createQuery.append(ACCOUNT_PLACE_OF_SUPPLY_ID).append(" INTEGER, ");
        createQuery.append(ACCOUNT_DISTANCE).append(" REAL, ");
        // This line has no trailing comma, and the next line supplies its own leading comma, so a
        // column added after credit_limit must also start with ", ".
        createQuery.append("level").append(" INTEGER DEFAULT 0");
        createQuery.append(", ").append(ACCOUNT_CREDIT_LIMIT).append(" TEXT");
        createQuery.append(")");
        return createQuery.toString();
    }

    /**
     * The statement needs 37 bind arguments, and id must appear three times. Argument 1 is the id
     * for the _id lookup. Arguments 2 to 36 follow the column list from id to
     * super_super_parent_id. Argument 37 is the id again for the mitp lookup. For id 500,
     * arguments 1, 2 and 37 are all 500.
     */
    public static String getBulkInsertQuery() {
        StringBuilder createQuery = new StringBuilder();
        // When a row with the same UNIQUE id exists, REPLACE deletes it and inserts a new row. Any
        // column not listed here, such as is_edited, _utp and _lead_id's neighbours left out of
        // the list, takes its default or NULL.
        createQuery.append("INSERT OR REPLACE INTO ").append(TABLE_ACCOUNT).append("(");
        createQuery.append("_id").append(",");
        createQuery.append("id").append(",");
        createQuery.append("user_id").append(",");
        createQuery.append("price_group_id").append(",");
        createQuery.append("image").append(",");
        createQuery.append("name").append(",");
        createQuery.append("code").append(",");
        createQuery.append("email").append(",");
        createQuery.append("contact_no").append(",");
        createQuery.append("address").append(",");
        createQuery.append("pincode").append(",");
        createQuery.append("country_id").append(",");
        createQuery.append("state_id").append(",");
        createQuery.append("city_id").append(",");
        createQuery.append("area_id").append(",");
        createQuery.append("is_customer").append(",");
        createQuery.append("is_supplier").append(",");
        createQuery.append("outstanding_amount").append(",");
        createQuery.append("created_by").append(",");
        createQuery.append("priority").append(",");
        createQuery.append("status").append(",");
        createQuery.append("utp").append(",");

        createQuery.append("parent_id").append(",");
        createQuery.append("super_parent_id").append(",");
        createQuery.append("lead_id").append(",");
        createQuery.append(ACCOUNT_LEAD_MITP).append(",");
        createQuery.append("_lead_id").append(",");

        createQuery.append("latitude").append(",");
        createQuery.append("longitude").append(",");
        createQuery.append("level").append(",");

        createQuery.append("gst_type").append(",");
        createQuery.append("gst_no").append(",");
        createQuery.append("place_of_supply_id").append(",");
        createQuery.append(ACCOUNT_DISTANCE).append(",");
        createQuery.append(ACCOUNT_CREDIT_LIMIT).append(",");
        // Placed at the end of the list rather than beside the other parent ids, so its value is
        // bound as argument 36, right after credit_limit.
        createQuery.append(ACCOUNT_SUPER_SUPER_PARENT_ID).append(",");

        createQuery.append("mitp").append(")");


        createQuery.append(" VALUES ");
        createQuery.append("(");
        // Reuses the existing row's _id for this id. If no row matches, the subselect gives NULL
        // and AUTOINCREMENT assigns a new key.
        createQuery.append("(SELECT ").append("_id").append(" FROM ").append(TABLE_ACCOUNT).append(" WHERE ").append("id").append(" = ").append("?");
        createQuery.append(")");
        createQuery.append(",");

        // These 21 placeholders bind, in order, id through utp as listed above.
        createQuery.append("?").append(",");
        createQuery.append("?").append(",");
        createQuery.append("?").append(",");
        createQuery.append("?").append(",");
        createQuery.append("?").append(",");
        createQuery.append("?").append(",");
        createQuery.append("?").append(",");
        createQuery.append("?").append(",");
        createQuery.append("?").append(",");
        createQuery.append("?").append(",");
        createQuery.append("?").append(",");
        createQuery.append("?").append(",");
        createQuery.append("?").append(",");
        createQuery.append("?").append(",");
        createQuery.append("?").append(",");
        createQuery.append("?").append(",");
        createQuery.append("?").append(",");
        createQuery.append("?").append(",");
        createQuery.append("?").append(",");
        createQuery.append("?").append(",");
        createQuery.append("?").append(",");

        // Binds parent_id, super_parent_id, lead_id, lead_mitp and _lead_id.
        createQuery.append("?").append(",");
        createQuery.append("?").append(",");
        createQuery.append("?").append(",");
        createQuery.append("?").append(",");
        createQuery.append("?").append(",");

        // Binds latitude, longitude and level.
        createQuery.append("?").append(",");
        createQuery.append("?").append(",");
        createQuery.append("?").append(",");

        // Binds gst_type, gst_no, place_of_supply_id, distance, credit_limit and
        // super_super_parent_id.
        createQuery.append("?").append(",");
        createQuery.append("?").append(",");
        createQuery.append("?").append(",");
        createQuery.append("?").append(",");
        createQuery.append("?").append(",");
        createQuery.append("?");
        createQuery.append(",");
        // Copies the old row's mitp into the replacement row; a new id yields NULL here.
        createQuery.append("(SELECT ").append("mitp").append(" FROM ").append(TABLE_ACCOUNT).append(" WHERE ").append("id").append(" = ").append("?");
        createQuery.append(")");
        createQuery.append(")");
        return createQuery.toString();
    }

    /**
     * Puts every persisted field except _id, so an insert lets SQLite choose the key. Null fields
     * are written as explicit NULL, so an update with this map clears those columns. mitp, _utp,
     * is_edited and lead_mitp are left out and keep their stored values on update.
     */
    public ContentValues getContentValues()
    {
        ContentValues contentValues = new ContentValues();
        // Included in the map, so inserting a second object with the same id violates the UNIQUE
        // constraint instead of replacing the row.
        contentValues.put("id", id);
        contentValues.put(ACCOUNT_USER_ID,userId);
        contentValues.put(ACCOUNT_PRICE_GROUP_ID,priceGroupId);
        contentValues.put(ACCOUNT_IMAGE,image);
        contentValues.put("name",name);
        contentValues.put(ACCOUNT_CODE,code);
        contentValues.put(ACCOUNT_EMAIL,email);
        contentValues.put(ACCOUNT_CONTACT_NO,contactNo);
        contentValues.put(ACCOUNT_ADDRESS,address);
        contentValues.put(ACCOUNT_PINCODE,pinCode);
        contentValues.put(ACCOUNT_COUNTRY_ID,countryId);
        contentValues.put(ACCOUNT_STATE_ID,stateId);
        contentValues.put(ACCOUNT_CITY_ID,cityId);
        contentValues.put(ACCOUNT_AREA_ID,areaId);
        contentValues.put(ACCOUNT_IS_CUSTOMER,isCustomer);
        contentValues.put(ACCOUNT_IS_SUPPLIER,isSupplier);
        contentValues.put(ACCOUNT_OUTSTANDING_AMOUNT,outstandingAmount);
        contentValues.put(ACCOUNT_CREATED_BY,createdBy);
        contentValues.put("priority",priority);
        contentValues.put("status",status);
        contentValues.put("utp",utp);

        contentValues.put(ACCOUNT_PARENT_ID,parentId);
        contentValues.put(ACCOUNT_SUPER_PARENT_ID,superParentId);
        contentValues.put(ACCOUNT_SUPER_SUPER_PARENT_ID,superSuperParentId);

        contentValues.put(ACCOUNT_LEAD_ID,leadId);
        contentValues.put(ACCOUNT_M_LEAD_ID,mLeadId);

        contentValues.put(ACCOUNT_LATITUDE,latitude);
        contentValues.put(ACCOUNT_LONGITUDE,longitude);
        contentValues.put(ACCOUNT_LEVEL,level);

        contentValues.put(ACCOUNT_GST_TYPE,gstType);
        contentValues.put(ACCOUNT_GST_NO,gstNo);
        contentValues.put(ACCOUNT_PLACE_OF_SUPPLY_ID,placeOfSupplyId);
        contentValues.put(ACCOUNT_DISTANCE,distance);
        contentValues.put(ACCOUNT_CREDIT_LIMIT,creditLimit);
        return contentValues;
    }

    /**
     * Null for objects built from JSON without an _id key.
     */
    public Integer getMid() {
        return mid;
    }

    public Integer getId()
    {
        return id;
    }

    public Integer getUserId()
    {
        return userId;
    }

    public Integer getPriceGroupId()
    {
        return priceGroupId;
    }

    public String getImage()
    {
        return image;
    }

    public String getName()
    {
        return name;
    }

    public String getCode()
    {
        return code;
    }

    public String getEmail()
    {
        return email;
    }

    public String getContactNo()
    {
        return contactNo;
    }

    public String getAddress()
    {
        return address;
    }

    public String getPinCode()
    {
        return pinCode;
    }

    public Integer getCountryId()
    {
        return countryId;
    }

    public Integer getStateId()
    {
        return stateId;
    }

    public Integer getCityId()
    {
        return cityId;
    }

    public Integer getAreaId()
    {
        return areaId;
    }

    public Integer getIsCustomer()
    {
        return isCustomer;
    }

    public Integer getIsSupplier()
    {
        return isSupplier;
    }

    public Double getOutstandingAmount()
    {
        return outstandingAmount;
    }

    public Integer getCreatedBy()
    {
        return createdBy;
    }

    public Integer getPriority()
    {
        return priority;
    }

    public Integer getStatus()
    {
        return status;
    }

    public String getUtp()
    {
        return utp;
    }

    public Integer getParentId() {
        return parentId;
    }

    public Integer getSuperParentId() {
        return superParentId;
    }

    public Integer getSuperSuperParentId() {
        return superSuperParentId;
    }

    public String getParentAccountName() {
        return parentAccountName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public Integer getLevel() {
        return level;
    }

    public Integer getLeadId() {
        return leadId;
    }

    public String getGstType() {
        return gstType;
    }

    public String getGstNo() {
        return gstNo;
    }

    /**
     * Returns the Integer field as it is, so this gives null while placeOfSupplyId is
     * still null.
     */
    public Integer getPlaceOfSupplyId() {
        return placeOfSupplyId;
    }

    public Double getDistance() {
        return distance;
    }

    public String getDate() {
        return date;
    }

    public int getOrderPlaced() {
        return orderPlaced;
    }

    public Integer getVisit() {
        return visit;
    }

    public String getStateName() {
        return stateName;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public Integer getmLeadId() {
        return mLeadId;
    }

    public String getCreditLimit() {
        return creditLimit;
    }

    /**
     * Returns only what setFirstCharOfName stored; it is never computed from name.
     */
    public String getFirstCharOfName()
    {
        return firstCharOfName;
    }

    /**
     * Can be null, unlike getAttribute, which starts as an empty list.
     */
    public ArrayList<Activity> getActivity() {
        return activity;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    /**
     * Returns the list itself, so changes made by the caller change this object's attributes.
     */
    public ArrayList<AttributeValue> getAttribute() {
        return attribute;
    }

    public String getMessageAttachmentName() {
        return messageAttachmentName;
    }

    public void setMid(Integer mid) {
        this.mid = mid;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public void setUserId(Integer userId)
    {
        this.userId = userId;
    }

    public void setPriceGroupId(Integer priceGroupId)
    {
        this.priceGroupId = priceGroupId;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public void setContactNo(String contactNo)
    {
        this.contactNo = contactNo;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public void setPinCode(String pinCode)
    {
        this.pinCode = pinCode;
    }

    public void setCountryId(Integer countryId)
    {
        this.countryId = countryId;
    }

    public void setStateId(Integer stateId)
    {
        this.stateId = stateId;
    }

    public void setCityId(Integer cityId)
    {
        this.cityId = cityId;
    }

    public void setAreaId(Integer areaId)
    {
        this.areaId = areaId;
    }

    public void setIsCustomer(Integer isCustomer)
    {
        this.isCustomer = isCustomer;
    }

    public void setIsSupplier(Integer isSupplier)
    {
        this.isSupplier = isSupplier;
    }

    public void setOutstandingAmount(Double outstandingAmount)
    {
        this.outstandingAmount = outstandingAmount;
    }

    public void setCreatedBy(Integer createdBy)
    {
        this.createdBy = createdBy;
    }

    public void setPriority(Integer priority)
    {
        this.priority = priority;
    }

    public void setStatus(Integer status)
    {
        this.status = status;
    }

    public void setUtp(String utp)
    {
        this.utp = utp;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public void setSuperParentId(Integer superParentId) {
        this.superParentId = superParentId;
    }

    public void setSuperSuperParentId(Integer superSuperParentId) {
        this.superSuperParentId = superSuperParentId;
    }

    public void setParentAccountName(String parentAccountName) {
        this.parentAccountName = parentAccountName;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setLeadId(Integer leadId) {
        this.leadId = leadId;
    }

    public void setGstType(String gstType) {
        this.gstType = gstType;
    }

    public void setGstNo(String gstNo) {
        this.gstNo = gstNo;
    }

    /**
     * Takes a primitive int that is boxed into the Integer field, so this setter can never set the
     * field back to null.
     */
    public void setPlaceOfSupplyId(int placeOfSupplyId) {
        this.placeOfSupplyId = placeOfSupplyId;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Not persisted by either write path.
     */
    public void setOrderPlaced(int orderPlaced) {
        this.orderPlaced = orderPlaced;
    }

    public void setVisit(Integer visit) {
        this.visit = visit;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setmLeadId(Integer mLeadId) {
        this.mLeadId = mLeadId;
    }

    public void setCreditLimit(String creditLimit) {
        this.creditLimit = creditLimit;
    }

    /**
     * Stores the value as given, with no check that it matches the first character of name.
     */
    public void setFirstCharOfName(String firstCharOfName)
    {
        this.firstCharOfName=firstCharOfName;
    }

    public void setActivity(ArrayList<Activity> activity) {
        this.activity = activity;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setUnReadMessageCount(int unReadMessageCount) {
        this.unReadMessageCount = unReadMessageCount;
    }

    /**
     * Keeps the caller's list reference, and passing null replaces the empty default.
     */
    public void setAttribute(ArrayList<AttributeValue> attribute) {
        this.attribute = attribute;
    }

    public void setMessageAttachmentName(String messageAttachmentName) {
        this.messageAttachmentName = messageAttachmentName;
    }
}
