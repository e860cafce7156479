/*
 * Holds one chat message as read from JSON through Gson and maps it onto the SQLite table named by
 * TABLE_MESSAGE. getCreateQuery defines the table, taking the is_read default from AttachmentUtils
 * at the moment the text is built; getBulkInsertQuery upserts rows keyed on id, and
 * getContentValues supplies values for a single-row insert or update. The table also has
 * _receiver_id and _attachment_url columns that neither write path in this class fills.
 * staffImage, staffName and mAttachmentUrl have no JSON or column mapping here.
 */
package com.calbebex.sales.model.message;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calbebex.sales.constants.AttachmentUtils;

public class Message {
    public static final String TABLE_MESSAGE = "message";
    public static final String MESSAGE_RECEIVER_ID = "receiver_id";

    /**
     * Names the _attachment_url column, which is separate from the attachment_url column named by
     * MESSAGE_ATTACHMENT_URL; in the same way MESSAGE_M_RECEIVER_ID names _receiver_id apart from
     * receiver_id.
     */
    public static final String MESSAGE_M_ATTACHMENT_URL = "_attachment_url";
    public static final String MESSAGE_MESSAGE = "message";
    public static final String MESSAGE_ATTACHMENT_NAME = "attachment_name";
    public static final String MESSAGE_ATTACHMENT_URL = "attachment_url";
    public static final String MESSAGE_SENDER_TYPE = "sender_type";
    public static final String MESSAGE_IS_READ = "is_read";
    public static final String MESSAGE_DATE = "date";
    public static final String MESSAGE_SENDER_ID = "sender_id";
    public static final String MESSAGE_RECEIVER_TYPE = "receiver_type";
    public static final String MESSAGE_M_RECEIVER_ID = "_receiver_id";

    /**
     * Written to the table only through getContentValues; the bulk upsert copies the stored value
     * rather than taking this field, so a row that is synced again keeps the mitp it already had.
     */
    @Expose
    @SerializedName("mitp")
    private String mitp;

    @Expose
    @SerializedName("utp")
    private String utp;

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("_id")
    private Integer mid;

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("sender_type")
    private String senderType;

    @Expose
    @SerializedName("sender_id")
    private Integer senderId;

    @Expose
    @SerializedName("receiver_type")
    private String receiverType;

    @Expose
    @SerializedName("receiver_id")
    private Integer receiverId;

    @Expose
    @SerializedName("attachment_name")
    private String attachmentName;

    /**
     * Exposed to Gson but has no table column and is not put in getContentValues, so it is not
     * stored in the table.
     */
    @Expose
    @SerializedName("account_name")
    private String accountName;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("is_read")
    private Integer isRead;

    @Expose
    @SerializedName("attachment_url")
    private String attachmenturl;

    private String staffImage, staffName, mAttachmentUrl;


    public static String getCreateQuery() {
        // The is_read default is spliced into the DDL text, so AttachmentUtils.MESSAGE_UNREAD must
        // render as a valid SQL literal when this runs. The default applies only to inserts that
        // omit is_read, such as getContentValues.
        String CREATE_MESSAGE = "CREATE TABLE " + TABLE_MESSAGE
                + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER UNIQUE, "
                + "message TEXT, "
                + "date TIMESTAMP, "
                + "sender_type TEXT, "
                + "sender_id INTEGER, "
                + "receiver_type TEXT, "
                + "receiver_id INTEGER, "
                + "_receiver_id INTEGER, "
                + "attachment_name TEXT, "
                + "attachment_url TEXT, "
                + "_attachment_url TEXT, "
                + "is_read INTEGER DEFAULT " +
                AttachmentUtils.MESSAGE_UNREAD
                + ", "
                + "utp TIMESTAMP, "
                + "mitp TIMESTAMP)";

        return CREATE_MESSAGE;
    }

    /**
     * Upsert keyed on id: the first placeholder takes the id to reuse the existing _id, and the
     * last takes the same id to carry over the row's current mitp. For an unknown id both
     * subqueries give NULL, so _id is auto-assigned and mitp stays NULL. For id 42 the caller
     * binds 42 at both ends and 42 again for the id column. REPLACE deletes the old row first, so
     * the unlisted _receiver_id and _attachment_url columns go back to NULL, and a NULL bound for
     * is_read stores NULL, not the DDL default.
     */
    public static String getBulkInsertQuery() {
        String BULK_INSERT_MESSAGE = "INSERT OR REPLACE INTO " + TABLE_MESSAGE +
                "(_id,id,message, date, sender_type, sender_id, receiver_type, receiver_id, attachment_name,attachment_url, is_read,utp,mitp) "
                + "VALUES ((SELECT _id FROM " + TABLE_MESSAGE + " WHERE id = ?),?,?,?,?,?,?,?,?,?,?,?,(SELECT mitp FROM " + TABLE_MESSAGE + " WHERE id = ?))";

        return BULK_INSERT_MESSAGE;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSenderType() {
        return senderType;
    }

    public void setSenderType(String senderType) {
        this.senderType = senderType;
    }

    public Integer getSenderId() {
        return senderId;
    }

    public void setSenderId(Integer senderId) {
        this.senderId = senderId;
    }

    public String getReceiverType() {
        return receiverType;
    }

    public void setReceiverType(String receiverType) {
        this.receiverType = receiverType;
    }

    public Integer getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(Integer receiverId) {
        this.receiverId = receiverId;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getIsRead() {
        return isRead;
    }

    public void setIsRead(Integer isRead) {
        this.isRead = isRead;
    }

    /**
     * Omits _id, is_read, _receiver_id and _attachment_url, so an update() with these values
     * leaves those columns as they are. The attachment_url column is filled from attachmenturl,
     * not from mAttachmentUrl, and accountName is not written.
     */
    public ContentValues getContentValues() {
        ContentValues tempValues = new ContentValues();
        tempValues.put("id", id);
        tempValues.put(MESSAGE_MESSAGE, message);
        tempValues.put(MESSAGE_DATE, date);
        tempValues.put(MESSAGE_SENDER_TYPE, senderType);
        tempValues.put(MESSAGE_SENDER_ID, senderId);
        tempValues.put(MESSAGE_RECEIVER_TYPE, receiverType);
        tempValues.put(MESSAGE_RECEIVER_ID, receiverId);
        tempValues.put(MESSAGE_ATTACHMENT_URL, attachmenturl);
        tempValues.put(MESSAGE_ATTACHMENT_NAME, attachmentName);
        tempValues.put("utp", utp);
        tempValues.put("mitp", mitp);
        return tempValues;
    }

    public String getStaffImage() {
        return staffImage;
    }

    public void setStaffImage(String staffImage) {
        this.staffImage = staffImage;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getAttachmenturl() {
        return attachmenturl;
    }

    public void setAttachmenturl(String attachmenturl) {
        this.attachmenturl = attachmenturl;
    }

    public String getmAttachmentUrl() {
        return mAttachmentUrl;
    }

    public void setmAttachmentUrl(String mAttachmentUrl) {
        this.mAttachmentUrl = mAttachmentUrl;
    }

    public String getUtp() {
        return utp;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }

    public Integer getMid() {
        return mid;
    }

    public void setMid(Integer mid) {
        this.mid = mid;
    }

    public String getMitp() {
        return mitp;
    }

    public void setMitp(String mitp) {
        this.mitp = mitp;
    }
}
