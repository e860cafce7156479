/*
 * Gson target for a single order's detail: header values such as account, owner, brand, amount,
 * date and serial number, plus lists of its products, attribute values, done and undone
 * activities, and deliveries. Unlike OrderResponse, the lists have no initializer, so a list key
 * missing from the JSON leaves its getter returning null, and callers must check before iterating.
 * The getters return the held lists themselves, not copies.
 */
package com.calbebex.sales.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.attribute.AttributeValue;

import java.util.ArrayList;

public class OrderResponseForId {

    /**
     * Order id as a boxed Integer, null if the JSON omits it.
     */
    @Expose
    @SerializedName("id")
    private Integer id;

    /**
     * The field is named status but maps the JSON key order_status.
     */
    @Expose
    @SerializedName("order_status")
    private String status;

    @Expose
    @SerializedName("account_id")
    private Integer accountId;

    /**
     * owner and amount are primitives, so a missing key reads as 0 and cannot be told apart from a
     * real zero; accountId and brandId are boxed and stay null instead.
     */
    @Expose
    @SerializedName("owner")
    private int owner;

    @Expose
    @SerializedName("amount")
    private double amount;

    /**
     * The date is kept as the raw JSON string; no parsing happens here.
     */
    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("tnc")
    private String tnc;

    /**
     * The three address lines arrive under separate keys and are stored separately; nothing here
     * joins them.
     */
    @Expose
    @SerializedName("account_address")
    private String accountAddress;

    @Expose
    @SerializedName("account_address2")
    private String accountAddress2;

    @Expose
    @SerializedName("account_address3")
    private String accountAddress3;

    @Expose
    @SerializedName("owner_name")
    private String ownerName;

    @Expose
    @SerializedName("account_name")
    private String accountName;

    @Expose
    @SerializedName("brand_id")
    private Integer brandId;

    @Expose
    @SerializedName("brand_name")
    private String brandName;

    @Expose
    @SerializedName("serial_no")
    private String serialNo;

    /**
     * Elements are OrderProduct objects, so each is mapped through that class's own Gson names,
     * such as quantity, rate and display_unit_name.
     */
    @Expose
    @SerializedName("order_product")
    private ArrayList<OrderProduct> orderProduct;

    @Expose
    @SerializedName("attribute_value")
    private ArrayList<AttributeValue> attributeValue;

    /**
     * Activities arrive under two keys, done_activity and undone_activity; they are kept in two
     * lists and never merged here.
     */
    @Expose
    @SerializedName("done_activity")
    private ArrayList<Activity> doneActivity;

    @Expose
    @SerializedName("undone_activity")
    private ArrayList<Activity> undoneActivity;

    @Expose
    @SerializedName("order_delivery")
    private ArrayList<OrderDelivery> orderDelivery;


    public String getAccountAddress() {
        return accountAddress;
    }

    public String getAccountAddress2() {
        return accountAddress2;
    }

    public String getAccountAddress3() {
        return accountAddress3;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public double getAmount() {
        return amount;
    }

    public ArrayList<AttributeValue> getAttributeValue() {
        return attributeValue;
    }

    public Integer getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getDate() {
        return date;
    }

    public ArrayList<Activity> getDoneActivity() {
        return doneActivity;
    }

    public Integer getId() {
        return id;
    }

    public ArrayList<OrderDelivery> getOrderDelivery() {
        return orderDelivery;
    }

    public ArrayList<OrderProduct> getOrderProduct() {
        return orderProduct;
    }

    public int getOwner() {
        return owner;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getStatus() {
        return status;
    }

    public String getTnc() {
        return tnc;
    }

    public ArrayList<Activity> getUndoneActivity() {
        return undoneActivity;
    }

    public void setAccountAddress(String accountAddress) {
        this.accountAddress = accountAddress;
    }

    public void setAccountAddress2(String accountAddress2) {
        this.accountAddress2 = accountAddress2;
    }

    public void setAccountAddress3(String accountAddress3) {
        this.accountAddress3 = accountAddress3;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAttributeValue(ArrayList<AttributeValue> attributeValue) {
        this.attributeValue = attributeValue;
    }

    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Setters store the given list reference as is; no copy is taken.
     */
    public void setDoneActivity(ArrayList<Activity> doneActivity) {
        this.doneActivity = doneActivity;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setOrderDelivery(ArrayList<OrderDelivery> orderDelivery) {
        this.orderDelivery = orderDelivery;
    }

    public void setOrderProduct(ArrayList<OrderProduct> orderProduct) {
        this.orderProduct = orderProduct;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTnc(String tnc) {
        this.tnc = tnc;
    }

    public void setUndoneActivity(ArrayList<Activity> undoneActivity) {
        this.undoneActivity = undoneActivity;
    }
}
