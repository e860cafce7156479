/*
 * Maps one activity record between JSON payloads and a local SQLite table named activity. Gson
 * reads and writes the annotated fields by their serialized names. getCreateQuery gives the table
 * schema. getContentValues builds a row for a single insert, and getBulkInsertQuery gives an
 * upsert statement for batches. The column-name constants are shared by those statements and by
 * callers building queries, so renaming a column means changing the constant, the CREATE text and
 * the bulk statement together. The display-name fields and activityType travel in JSON but have no
 * column in the schema.
 */
package com.calbebex.sales.model.activity;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Activity {

    /**
     * Table name used by the CREATE and INSERT statements below; the column named activity inside
     * it uses the same text through ACTIVITY_ACTIVITY.
     */
    public static final String TABLE_ACTIVITY = "activity";

    /**
     * The underscore-prefixed module and reference ids are schema columns, but neither
     * getContentValues nor the bulk statement fills them, so a row written either way leaves them
     * null unless they are set separately.
     */
    public static final String ACTIVITY_M_MODULE_ID = "_module_id";
    public static final String ACTIVITY_M_REFERENCE_ID = "_reference_id";
    public static final String ACTIVITY_MODULE = "module";
    public static final String ACTIVITY_MODULE_ID = "module_id";
    public static final String ACTIVITY_MODULE_NAME = "module_name";
    public static final String ACTIVITY_REFERENCE = "reference";
    public static final String ACTIVITY_REFERENCE_ID = "reference_id";
    public static final String ACTIVITY_ACTIVITY_TYPE_ID = "activity_type_id";
    public static final String ACTIVITY_ACTIVITY = "activity";
    public static final String ACTIVITY_DUE_DATE = "due_date";
    public static final String ACTIVITY_ALERT = "alert";
    public static final String ACTIVITY_ASSIGNED_TO = "assigned_to";
    public static final String ACTIVITY_CREATED_BY = "created_by";
    public static final String ACTIVITY_CREATED_BY_NAME = "created_by_name";
    public static final String ACTIVITY_NOTE = "note";
    public static final String ACTIVITY_DETAIL = "detail";
    public static final String ACTIVITY_CALL_TYPE = "call_type";
    public static final String ACTIVITY_DURATION = "duration";
    public static final String ACTIVITY_DONE_STATUS = "done_status";
    public static final String ACTIVITY_DONE_DATE = "done_date";
    public static final String ACTIVITY_DONE_BY = "done_by";
    public static final String ACTIVITY_IS_EDITED = "is_edited";
    public static final String ACTIVITY_IS_UNDONE = "is_activity_undone";
    public static final String ACTIVITY_MODULE_MITP = "module_mitp";
    public static final String ACTIVITY_REFERENCE_MITP = "reference_mitp";
    public static final String ACTIVITY_SNOOZE_TIME = "snooze_time";
    public static final String ACTIVITY_POSITION = "activity_position";

    /**
     * Local row key read from the _id column. getContentValues leaves it out, so SQLite assigns it
     * on insert.
     */
    @Expose
    @SerializedName("_id")
    private Integer mId;
    @Expose
    @SerializedName("_module_id")
    private Integer mModuleId;
    @Expose
    @SerializedName("_reference_id")
    private Integer mReferenceId;
    /**
     * The id column is UNIQUE and is the key the bulk statement matches on to find an existing
     * row, unlike mId, which is the autoincrement key.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("module")
    private String module;
    @Expose
    @SerializedName("module_id")
    private Integer moduleId;
    @Expose
    @SerializedName("module_name")
    private String moduleName;
    @Expose
    @SerializedName("reference")
    private String reference;
    @Expose
    @SerializedName("reference_id")
    private Integer referenceId;
    @Expose
    @SerializedName("reference_name")
    private String referenceName;
    @Expose
    @SerializedName("activity_type_id")
    private Integer activityTypeId;

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    @Expose
    @SerializedName("activity")
    private String activity;
    @Expose
    @SerializedName("due_date")
    private String dueDate;
    @Expose
    @SerializedName("alert")
    private String alert;
    @Expose
    @SerializedName("assigned_to")
    private Integer assignedTo;
    /**
     * This field, along with createdByName, doneByName, moduleName and referenceName, has no
     * column in getCreateQuery, so it lives only in JSON.
     */
    @Expose
    @SerializedName("assigned_to_name")
    private String assignedToUserName;
    @Expose
    @SerializedName("created_by")
    private Integer createdBy;
    @Expose
    @SerializedName("created_by_name")
    private String createdByName;
    @Expose
    @SerializedName("note")
    private String note;
    @Expose
    @SerializedName("detail")
    private String detail;
    @Expose
    @SerializedName("call_type")
    private String callType;
    @Expose
    @SerializedName("duration")
    private String duration;
    @Expose
    @SerializedName("done_status")
    private Integer doneStatus;
    @Expose
    @SerializedName("done_date")
    private String doneDate;
    @Expose
    @SerializedName("done_by")
    private Integer doneBy;
    @Expose
    @SerializedName("done_by_name")
    private String doneByName;
    @Expose
    @SerializedName("status")
    private Integer status;
    /**
     * No column holds this value; it comes from JSON or from setActivityType.
     */
    @Expose
    @SerializedName("activity_type")
    private String activityType;
    /**
     * Stored in the utp TIMESTAMP column exactly as the string received. SQLite gives TIMESTAMP
     * numeric affinity, so text that is not a number stays text.
     */
    @Expose
    @SerializedName("utp")
    private String utp;

    /**
     * _id is the autoincrement key while id is UNIQUE, so a plain second insert with the same id
     * fails, which is why the bulk statement uses a conflict clause. is_edited and status default
     * to 0. mitp, module_mitp, reference_mitp and snooze_time have no matching field in this
     * class.
     */
    public static String getCreateQuery() {
        return "CREATE TABLE " + TABLE_ACTIVITY +
                "(" + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "id INTEGER UNIQUE, "
                + "module TEXT, "
                + "_module_id INTEGER, "
                + "module_id INTEGER, "
                + "reference TEXT, "
                + "_reference_id INTEGER, "
                + "reference_id INTEGER, "
                + "activity_type_id INTEGER, "
                + "activity TEXT, "
                + "due_date TIMESTAMP, "
                + "alert TEXT, "
                + "assigned_to INTEGER, "
                + "created_by INTEGER, "
                + "note TEXT, "
                + "detail TEXT, "
                + "call_type TEXT, "
                + "duration TEXT, "
                + "done_status INTEGER, "
                + "done_date TIMESTAMP, "
                + "done_by INTEGER, "
                + "is_edited INTEGER DEFAULT 0, "
                + "status INTEGER DEFAULT 0, "
                + "utp TIMESTAMP, "
                + "module_mitp TIMESTAMP, "
                + "reference_mitp TIMESTAMP, "
                + "mitp TIMESTAMP, "
                + "snooze_time TIMESTAMP" + ")";
    }

    /**
     * Builds a row from the JSON-backed fields for a single insert or update. _id is left out so
     * an insert gets a fresh key, and any null field is stored as SQL NULL.
     */
    public ContentValues getContentValues() {

        ContentValues activityValues = new ContentValues();

        activityValues.put("id", id);
        activityValues.put(ACTIVITY_MODULE, module);
        activityValues.put(ACTIVITY_MODULE_ID, moduleId);
        activityValues.put(ACTIVITY_REFERENCE, reference);
        activityValues.put(ACTIVITY_REFERENCE_ID, referenceId);
        activityValues.put(ACTIVITY_ACTIVITY_TYPE_ID, activityTypeId);
        activityValues.put(ACTIVITY_ACTIVITY, activity);
        activityValues.put(ACTIVITY_DUE_DATE, dueDate);
        activityValues.put(ACTIVITY_ALERT, alert);
        activityValues.put(ACTIVITY_ASSIGNED_TO, assignedTo);
        activityValues.put(ACTIVITY_CREATED_BY, createdBy);
        activityValues.put(ACTIVITY_NOTE, note);
        activityValues.put(ACTIVITY_DETAIL, detail);
        activityValues.put(ACTIVITY_CALL_TYPE, callType);
        activityValues.put(ACTIVITY_DURATION, duration);
        activityValues.put(ACTIVITY_DONE_STATUS, doneStatus);
        activityValues.put(ACTIVITY_DONE_DATE, doneDate);
        activityValues.put(ACTIVITY_DONE_BY, doneBy);
        // status and utp use literal keys rather than constants; they must still match the column
        // names in getCreateQuery.
        activityValues.put("status", status);
        activityValues.put("utp", utp);

        return activityValues;
    }

    /**
     * Batch upsert keyed on id. The first subselect finds the existing _id so REPLACE rewrites
     * that row under the same key; when no row exists, it yields NULL and a new key is assigned.
     * The last subselect carries the old mitp into the new row. The id must be bound three times
     * (first, second and last), with the other fields in column order between. Example: if id 7 is
     * stored as _id 3, the row is rewritten as _id 3 with its mitp kept. Because REPLACE deletes
     * and reinserts, unlisted columns such as _module_id, is_edited and snooze_time fall back to
     * their defaults.
     */
    public static String getBulkInsertQuery() {
        return "INSERT OR REPLACE INTO " + TABLE_ACTIVITY + "(_id,id, module, module_id, reference, reference_id, activity_type_id, activity, due_date, alert, assigned_to, created_by, note, detail, call_type, duration, done_status, done_date, done_by, status, utp,mitp) VALUES ((SELECT _id FROM activity WHERE id = ?),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,(SELECT mitp FROM " + TABLE_ACTIVITY + " WHERE id = ?))";
    }

    /**
     * Null until the object is set directly or Gson reads a JSON object that has an _id key.
     */
    public Integer getmId() {
        return mId;
    }

    public void setmId(Integer mId) {
        this.mId = mId;
    }

    public Integer getmModuleId() {
        return mModuleId;
    }

    public void setmModuleId(Integer mModuleId) {
        this.mModuleId = mModuleId;
    }

    public Integer getmReferenceId() {
        return mReferenceId;
    }

    public void setmReferenceId(Integer mReferenceId) {
        this.mReferenceId = mReferenceId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public Integer getModuleId() {
        return moduleId;
    }

    public void setModuleId(Integer moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public Integer getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(Integer referenceId) {
        this.referenceId = referenceId;
    }

    public String getReferenceName() {
        return referenceName;
    }

    public void setReferenceName(String referenceName) {
        this.referenceName = referenceName;
    }

    public Integer getActivityTypeId() {
        return activityTypeId;
    }

    public void setActivityTypeId(Integer activityTypeId) {
        this.activityTypeId = activityTypeId;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public Integer getAssignedTo() {
        return assignedTo;
    }

    public void setAssignedTo(Integer assignedTo) {
        this.assignedTo = assignedTo;
    }

    public String getAssignedToUserName() {
        return assignedToUserName;
    }

    public void setAssignedToUserName(String assignedToUserName) {
        this.assignedToUserName = assignedToUserName;
    }

    public Integer getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Integer createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public void setCreatedByName(String createdByName) {
        this.createdByName = createdByName;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public Integer getDoneStatus() {
        return doneStatus;
    }

    public void setDoneStatus(Integer doneStatus) {
        this.doneStatus = doneStatus;
    }

    public String getDoneDate() {
        return doneDate;
    }

    public void setDoneDate(String doneDate) {
        this.doneDate = doneDate;
    }

    public Integer getDoneBy() {
        return doneBy;
    }

    public void setDoneBy(Integer doneBy) {
        this.doneBy = doneBy;
    }

    public String getDoneByName() {
        return doneByName;
    }

    public void setDoneByName(String doneByName) {
        this.doneByName = doneByName;
    }

    /**
     * Returns the string as received; no date parsing happens here.
     */
    public String getUtp() {
        return utp;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * activityType has no column, so this holds a value only for objects built from JSON or set
     * through setActivityType.
     */
    public String getActivityType() {
        return activityType;
    }

}
