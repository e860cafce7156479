/*
 * Gson model with no setters or constructors, so its fields are filled by deserialization under
 * their serialized names. Each getter returns null when the JSON lacks that key.
 */
package com.calbebex.sales.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A mail template filled for one record, or the HTML of a generated document with its serial
 * number.
 */
public class Template {

    @Expose
    @SerializedName("to")
    private String to;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("cc")
    private String cc;

    @Expose
    @SerializedName("subject")
    private String subject;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Kept as a plain string, and nothing here parses it.
     */
    @Expose
    @SerializedName("data")
    private String data;

    /**
     * Read from the key serial_no, with the underscore.
     */
    @Expose
    @SerializedName("serial_no")
    private String serialNo;

    public String getTo() {
        return to;
    }

    public String getEmail() {
        return email;
    }

    public String getCc() {
        return cc;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public String getSerialNo() {
        return serialNo;
    }
}
