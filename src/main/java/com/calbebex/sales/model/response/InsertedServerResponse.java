/*
 * Models the server's reply to an upload of locally created records: a result string and a data
 * object holding, per entity type, the list of records sent back. Each field is marked @Expose and
 * takes its JSON key from SerializedName, so a key changes only when that annotation changes. The
 * outer object and its inner Data hold no logic; getters hand out the stored references and
 * setters replace them.
 */
package com.calbebex.sales.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.calbebex.sales.model.UserRoute;
import com.calbebex.sales.model.account.Account;
import com.calbebex.sales.model.account.AccountToUser;
import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.brand.AccountBrand;
import com.calbebex.sales.model.complaint.Complaint;
import com.calbebex.sales.model.deal.Deal;
import com.calbebex.sales.model.deal.DealPipeLine;
import com.calbebex.sales.model.deal.DealPipeLineStage;
import com.calbebex.sales.model.deal.DealProduct;
import com.calbebex.sales.model.deal.DealToUser;
import com.calbebex.sales.model.estimate.Estimate;
import com.calbebex.sales.model.invoice.Invoice;
import com.calbebex.sales.model.lead.Lead;
import com.calbebex.sales.model.lead.LeadToUser;
import com.calbebex.sales.model.message.Message;
import com.calbebex.sales.model.order.Order;
import com.calbebex.sales.model.payment.PaymentCollection;
import com.calbebex.sales.model.salequotation.SaleQuotation;
import com.calbebex.sales.model.salesreturn.SalesReturn;
import com.calbebex.sales.model.tracking.UserTrack;
import com.calbebex.sales.model.visit.Visit;

import java.util.ArrayList;

/**
 * Responsible for insertion response model.
 */
public class InsertedServerResponse {

    /**
     * Has no initializer, so it stays null until Gson or setData assigns it; any caller reaching a
     * list through getData needs a non-null value here.
     */
    @Expose
    @SerializedName("data")
    private Data data;
    /**
     * Kept as the raw string from the result key; this class does not interpret it.
     */
    @Expose
    @SerializedName("result")
    private String result;

    public Data getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setResult(String result) {
        this.result = result;
    }


    /**
     * Non-static inner class, so each instance belongs to an enclosing InsertedServerResponse and
     * creating one with new needs that outer instance, as in response.new Data(). Each list field
     * starts as an empty ArrayList when the constructor runs, so a freshly built Data returns
     * empty lists rather than null until a setter stores something else.
     */
    public class Data {

        /**
         * JSON keys are singular (account, order) while several field names are plural; the key,
         * not the field name, decides what Gson reads.
         */
        @Expose
        @SerializedName("account")
        private ArrayList<Account> accounts = new ArrayList<>();
        @Expose
        @SerializedName("order")
        private ArrayList<Order> orders = new ArrayList<>();
        /**
         * Multi-word keys use underscores, so payment_collection fills paymentCollections; the
         * same pattern holds for user_track and the other compound keys below.
         */
        @Expose
        @SerializedName("payment_collection")
        private ArrayList<PaymentCollection> paymentCollections = new ArrayList<>();
        /**
         * The field name stays singular although it holds a list; its getter and setter follow
         * that name.
         */
        @Expose
        @SerializedName("message")
        private ArrayList<Message> message = new ArrayList<>();
        @Expose
        @SerializedName("visit")
        private ArrayList<Visit> visits = new ArrayList<>();
        @Expose
        @SerializedName("user_track")
        private ArrayList<UserTrack> userTracks = new ArrayList<>();
        @Expose
        @SerializedName("activity")
        private ArrayList<Activity> activity = new ArrayList<>();
        @Expose
        @SerializedName("lead")
        private ArrayList<Lead> lead = new ArrayList<>();
        /**
         * Pipelines, stages, deals and deal products arrive as four separate flat lists keyed
         * deal_pipeline, deal_pipeline_stage, deal and deal_product; this class does not nest or
         * join them.
         */
        @Expose
        @SerializedName("deal_pipeline")
        private ArrayList<DealPipeLine> dealPipeLine = new ArrayList<>();
        @Expose
        @SerializedName("deal_pipeline_stage")
        private ArrayList<DealPipeLineStage> dealPipeLineStage = new ArrayList<>();
        @Expose
        @SerializedName("deal")
        private ArrayList<Deal> deal = new ArrayList<>();
        @Expose
        @SerializedName("deal_product")
        private ArrayList<DealProduct> dealProduct = new ArrayList<>();
        /**
         * The account_to_user, lead_to_user and deal_to_user lists are stored as separate lists
         * next to the account, lead and deal lists; nothing here relates their entries.
         */
        @Expose
        @SerializedName("account_to_user")
        private ArrayList<AccountToUser> accountToUser = new ArrayList<>();
        @Expose
        @SerializedName("lead_to_user")
        private ArrayList<LeadToUser> leadToUser = new ArrayList<>();
        @Expose
        @SerializedName("deal_to_user")
        private ArrayList<DealToUser> dealToUser = new ArrayList<>();
        /**
         * Keyed user_route; the element type UserRoute sits in the model package itself rather
         * than in a subpackage like the other element types.
         */
        @Expose
        @SerializedName("user_route")
        private ArrayList<UserRoute> userRoute = new ArrayList<>();
        /**
         * Keyed sale_quotation and stored as saleQuotations, the plural field name again differing
         * from the key.
         */
        @Expose
        @SerializedName("sale_quotation")
        private ArrayList<SaleQuotation> saleQuotations = new ArrayList<>();
        @Expose
        @SerializedName("invoice")
        private ArrayList<Invoice> invoice = new ArrayList<>();
        @Expose
        @SerializedName("sales_return")
        private ArrayList<SalesReturn> salesReturn = new ArrayList<>();
        @Expose
        @SerializedName("complaint")
        private ArrayList<Complaint> complaint = new ArrayList<>();
        /**
         * Keyed account_brand; like every list here it can be replaced through its setter with
         * null, after which the getter returns null.
         */
        @Expose
        @SerializedName("account_brand")
        private ArrayList<AccountBrand> accountBrand = new ArrayList<>();
        @Expose
        @SerializedName("estimate")
        private ArrayList<Estimate> estimates = new ArrayList<>();

        /**
         * Getters return the stored list itself, not a copy, so adding to or clearing the returned
         * list changes this Data; they are ordered alphabetically rather than in field order.
         */
        public ArrayList<AccountBrand> getAccountBrand() {
            return accountBrand;
        }

        public ArrayList<AccountToUser> getAccountToUser() {
            return accountToUser;
        }

        public ArrayList<Account> getAccounts() {
            return accounts;
        }

        public ArrayList<Activity> getActivity() {
            return activity;
        }

        public ArrayList<Complaint> getComplaint() {
            return complaint;
        }

        public ArrayList<Deal> getDeal() {
            return deal;
        }

        public ArrayList<DealPipeLine> getDealPipeLine() {
            return dealPipeLine;
        }

        public ArrayList<DealPipeLineStage> getDealPipeLineStage() {
            return dealPipeLineStage;
        }

        public ArrayList<DealProduct> getDealProduct() {
            return dealProduct;
        }

        public ArrayList<DealToUser> getDealToUser() {
            return dealToUser;
        }

        /**
         * The field is estimates though the key is estimate.
         */
        public ArrayList<Estimate> getEstimates() {
            return estimates;
        }

        public ArrayList<Invoice> getInvoice() {
            return invoice;
        }

        public ArrayList<Lead> getLead() {
            return lead;
        }

        public ArrayList<LeadToUser> getLeadToUser() {
            return leadToUser;
        }

        public ArrayList<Message> getMessage() {
            return message;
        }

        public ArrayList<Order> getOrders() {
            return orders;
        }

        public ArrayList<PaymentCollection> getPaymentCollections() {
            return paymentCollections;
        }

        public ArrayList<SaleQuotation> getSaleQuotations() {
            return saleQuotations;
        }

        public ArrayList<SalesReturn> getSalesReturn() {
            return salesReturn;
        }

        public ArrayList<UserRoute> getUserRoute() {
            return userRoute;
        }

        public ArrayList<UserTrack> getUserTracks() {
            return userTracks;
        }

        public ArrayList<Visit> getVisits() {
            return visits;
        }

        /**
         * Setters keep the passed reference without copying or null checks, so later changes the
         * caller makes to that list show through the getters.
         */
        public void setAccountBrand(ArrayList<AccountBrand> accountBrand) {
            this.accountBrand = accountBrand;
        }

        public void setAccountToUser(ArrayList<AccountToUser> accountToUser) {
            this.accountToUser = accountToUser;
        }

        public void setAccounts(ArrayList<Account> accounts) {
            this.accounts = accounts;
        }

        public void setActivity(ArrayList<Activity> activity) {
            this.activity = activity;
        }

        public void setComplaint(ArrayList<Complaint> complaint) {
            this.complaint = complaint;
        }

        public void setDeal(ArrayList<Deal> deal) {
            this.deal = deal;
        }

        public void setDealPipeLine(ArrayList<DealPipeLine> dealPipeLine) {
            this.dealPipeLine = dealPipeLine;
        }

        public void setDealPipeLineStage(ArrayList<DealPipeLineStage> dealPipeLineStage) {
            this.dealPipeLineStage = dealPipeLineStage;
        }

        public void setDealProduct(ArrayList<DealProduct> dealProduct) {
            this.dealProduct = dealProduct;
        }

        public void setDealToUser(ArrayList<DealToUser> dealToUser) {
            this.dealToUser = dealToUser;
        }

        public void setEstimates(ArrayList<Estimate> estimates) {
            this.estimates = estimates;
        }

        public void setInvoice(ArrayList<Invoice> invoice) {
            this.invoice = invoice;
        }

        public void setLead(ArrayList<Lead> lead) {
            this.lead = lead;
        }

        public void setLeadToUser(ArrayList<LeadToUser> leadToUser) {
            this.leadToUser = leadToUser;
        }

        public void setMessage(ArrayList<Message> message) {
            this.message = message;
        }

        public void setOrders(ArrayList<Order> orders) {
            this.orders = orders;
        }

        public void setPaymentCollections(ArrayList<PaymentCollection> paymentCollections) {
            this.paymentCollections = paymentCollections;
        }

        public void setSaleQuotations(ArrayList<SaleQuotation> saleQuotations) {
            this.saleQuotations = saleQuotations;
        }

        public void setSalesReturn(ArrayList<SalesReturn> salesReturn) {
            this.salesReturn = salesReturn;
        }

        public void setUserRoute(ArrayList<UserRoute> userRoute) {
            this.userRoute = userRoute;
        }

        public void setUserTracks(ArrayList<UserTrack> userTracks) {
            this.userTracks = userTracks;
        }

        /**
         * Last setter; together with the getters it covers every list field, so each JSON section
         * can be read back and replaced.
         */
        public void setVisits(ArrayList<Visit> visits) {
            this.visits = visits;
        }
    }
}
