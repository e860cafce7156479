/*
 * Holds one parsed JSON payload as a set of lists, one per record kind, each filled by Gson from
 * the key named in its @SerializedName annotation. Gson builds the object through the no-argument
 * constructor Java supplies, so every list starts empty and is replaced only when its key appears
 * in the JSON. Callers then read each list through its getter, which hands back the stored list
 * itself, or replace a whole list through the matching setter. Nothing here copies, filters,
 * merges or validates entries, so any rule about how the lists relate to one another is kept
 * elsewhere. User, Area, AreaToUser, CompanySettings, Transport and PlaceOfSupply carry no import
 * and resolve from this same package, while the other element types come from sibling model
 * packages.
 */
package com.calbebex.sales.model.firstsync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.calbebex.sales.model.UserRoute;
import com.calbebex.sales.model.account.Account;
import com.calbebex.sales.model.account.AccountToUser;
import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.activity.ActivityType;
import com.calbebex.sales.model.attribute.Attribute;
import com.calbebex.sales.model.attribute.AttributeOption;
import com.calbebex.sales.model.attribute.AttributeValue;
import com.calbebex.sales.model.brand.AccountBrand;
import com.calbebex.sales.model.brand.Brand;
import com.calbebex.sales.model.brand.UserBrand;
import com.calbebex.sales.model.complaint.Complaint;
import com.calbebex.sales.model.complaint.ComplaintAttachment;
import com.calbebex.sales.model.complaint.ComplaintFeedbackType;
import com.calbebex.sales.model.complaint.ComplaintType;
import com.calbebex.sales.model.deal.Deal;
import com.calbebex.sales.model.deal.DealLost;
import com.calbebex.sales.model.deal.DealPipeLine;
import com.calbebex.sales.model.deal.DealPipeLineStage;
import com.calbebex.sales.model.deal.DealProduct;
import com.calbebex.sales.model.deal.DealStatus;
import com.calbebex.sales.model.deal.DealToUser;
import com.calbebex.sales.model.estimate.Estimate;
import com.calbebex.sales.model.estimate.EstimateProduct;
import com.calbebex.sales.model.expense.ExpenseType;
import com.calbebex.sales.model.invoice.Invoice;
import com.calbebex.sales.model.invoice.InvoiceProduct;
import com.calbebex.sales.model.lead.Lead;
import com.calbebex.sales.model.lead.LeadIndustry;
import com.calbebex.sales.model.lead.LeadSource;
import com.calbebex.sales.model.lead.LeadStatus;
import com.calbebex.sales.model.lead.LeadToUser;
import com.calbebex.sales.model.login.Company;
import com.calbebex.sales.model.login.Profile;
import com.calbebex.sales.model.media.Media;
import com.calbebex.sales.model.message.Message;
import com.calbebex.sales.model.news.News;
import com.calbebex.sales.model.news.NewsAttachment;
import com.calbebex.sales.model.order.Order;
import com.calbebex.sales.model.order.OrderDelivery;
import com.calbebex.sales.model.order.OrderDeliveryProduct;
import com.calbebex.sales.model.order.OrderProduct;
import com.calbebex.sales.model.payment.PaymentCollection;
import com.calbebex.sales.model.payment.PaymentType;
import com.calbebex.sales.model.pricegroup.PriceGroup;
import com.calbebex.sales.model.pricegroup.PriceGroupToProductRate;
import com.calbebex.sales.model.product.Product;
import com.calbebex.sales.model.product.ProductCategory;
import com.calbebex.sales.model.product.ProductDescription;
import com.calbebex.sales.model.product.ProductImage;
import com.calbebex.sales.model.product.ProductToUnit;
import com.calbebex.sales.model.product.ProductUnit;
import com.calbebex.sales.model.routeapproval.Holiday;
import com.calbebex.sales.model.routeapproval.HolidayList;
import com.calbebex.sales.model.salequotation.SaleQuotation;
import com.calbebex.sales.model.salequotation.SaleQuotationProduct;
import com.calbebex.sales.model.salesreturn.SalesReturn;
import com.calbebex.sales.model.salesreturn.SalesReturnProduct;
import com.calbebex.sales.model.visit.Visit;
import com.calbebex.sales.model.visit.VisitFeedbackType;
import com.calbebex.sales.model.visit.VisitLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no constructor, so the default one runs every field initializer before Gson assigns the
 * keys it finds. For a payload holding only "company" and "user", every other getter returns an
 * empty list rather than null.
 */
public class Data {

    @SerializedName("company")
    @Expose
    private ArrayList<Company> company = new ArrayList<>();

    /**
     * The empty-list initializer covers a missing key, not an explicit JSON null. For {"user":
     * null}, Gson stores null here and overwrites the default. Code that iterates any of these
     * lists after parsing a payload it does not control should therefore check for null.
     */
    @SerializedName("user")
    @Expose
    private ArrayList<User> user = new ArrayList<>();

    @SerializedName("expense_type")
    @Expose
    private ArrayList<ExpenseType> expenseType = new ArrayList<>();

    @SerializedName("attribute")
    @Expose
    private ArrayList<Attribute> attribute = new ArrayList<>();

    @SerializedName("attribute_option")
    @Expose
    private ArrayList<AttributeOption> attributeOption = new ArrayList<>();

    @SerializedName("attribute_value")
    @Expose
    private ArrayList<AttributeValue> attributeValue = new ArrayList<>();

    @SerializedName("product_category")
    @Expose
    private ArrayList<ProductCategory> productCategory = new ArrayList<>();

    @SerializedName("product_unit")
    @Expose
    private ArrayList<ProductUnit> productUnit = new ArrayList<>();

    /**
     * The element type's fields decide which JSON members are read from each array entry. Unknown
     * members are ignored by Gson, while a member whose value has the wrong shape makes the whole
     * parse fail with a JsonSyntaxException.
     */
    @SerializedName("product_to_unit")
    @Expose
    private ArrayList<ProductToUnit> productToUnit = new ArrayList<>();

    @SerializedName("product")
    @Expose
    private ArrayList<Product> product = new ArrayList<>();

    @SerializedName("product_image")
    @Expose
    private ArrayList<ProductImage> productImage = new ArrayList<>();

    @SerializedName("product_description")
    @Expose
    private ArrayList<ProductDescription> productDescription = new ArrayList<>();

    @SerializedName("news")
    @Expose
    private ArrayList<News> news = new ArrayList<>();

    @SerializedName("news_attachment")
    @Expose
    private ArrayList<NewsAttachment> newsAttachment = new ArrayList<>();

    @SerializedName("account")
    @Expose
    private ArrayList<Account> account = new ArrayList<>();

    @SerializedName("account_to_user")
    @Expose
    private ArrayList<AccountToUser> accountToUser = new ArrayList<>();

    @SerializedName("price_group")
    @Expose
    private ArrayList<PriceGroup> priceGroup = new ArrayList<>();

    /**
     * The JSON key uses the singular "price_group" while the field and its accessors use the
     * plural "priceGroups". A search for the key string finds only this annotation, not
     * getPriceGroupsToProductRate or setPriceGroupsToProductRate.
     */
    @SerializedName("price_group_to_product_rate")
    @Expose
    private ArrayList<PriceGroupToProductRate> priceGroupsToProductRate = new ArrayList<>();

    @SerializedName("area")
    @Expose
    private ArrayList<Area> area = new ArrayList<>();

    @SerializedName("area_to_user")
    @Expose
    private ArrayList<AreaToUser> areaToUser = new ArrayList<>();

    @SerializedName("sales_return")
    @Expose
    private ArrayList<SalesReturn> salesReturn = new ArrayList<>();

    @SerializedName("sales_return_product")
    @Expose
    private ArrayList<SalesReturnProduct> salesReturnProduct = new ArrayList<>();

    /**
     * The JSON key is "ordertab", not "order", so a payload with an "order" key leaves this list
     * empty. For example, {"ordertab":[{},{}]} gives getOrder().size() == 2, while
     * getOrderProduct() stays empty unless "order_product" is also present.
     */
    @SerializedName("ordertab")
    @Expose
    private ArrayList<Order> order = new ArrayList<>();

    @SerializedName("order_product")
    @Expose
    private ArrayList<OrderProduct> orderProduct = new ArrayList<>();

    @SerializedName("order_delivery")
    @Expose
    private ArrayList<OrderDelivery> orderDelivery = new ArrayList<>();

    @SerializedName("order_delivery_product")
    @Expose
    private ArrayList<OrderDeliveryProduct> orderDeliveryProduct = new ArrayList<>();

    @SerializedName("invoice")
    @Expose
    private ArrayList<Invoice> invoice = new ArrayList<>();

    @SerializedName("invoice_product")
    @Expose
    private ArrayList<InvoiceProduct> invoiceProduct = new ArrayList<>();

    @SerializedName("payment_type")
    @Expose
    private ArrayList<PaymentType> paymentType = new ArrayList<>();

    @SerializedName("payment_collection")
    @Expose
    private ArrayList<PaymentCollection> paymentCollection = new ArrayList<>();

    @SerializedName("visit_feedback_type")
    @Expose
    private ArrayList<VisitFeedbackType> visitFeedbackType = new ArrayList<>();

    @SerializedName("visit")
    @Expose
    private ArrayList<Visit> visit = new ArrayList<>();

    @SerializedName("visit_log")
    @Expose
    private ArrayList<VisitLog> visitLog = new ArrayList<>();

    @SerializedName("message")
    @Expose
    private ArrayList<Message> message = new ArrayList<>();

    /**
     * Entries are plain strings rather than model objects. Gson's string adapter accepts JSON
     * strings and also turns numbers and booleans into their text, so ["a", 5, true] yields "a",
     * "5" and "true". A nested object or array inside this array makes the parse fail.
     */
    @SerializedName("right")
    @Expose
    private List<String> right = new ArrayList<>();

    @SerializedName("profile")
    @Expose
    private ArrayList<Profile> profile = new ArrayList<>();

    /**
     * Declared as List rather than ArrayList, so setCompanySetting accepts any List
     * implementation. After such a call, adding to the list returned by getCompanySetting may
     * throw UnsupportedOperationException if the caller passed an immutable list such as one from
     * List.of. Gson itself still fills this field with an ArrayList.
     */
    @SerializedName("company_settings")
    @Expose
    private List<CompanySettings> companySetting = new ArrayList<>();

    @SerializedName("transport")
    @Expose
    private ArrayList<Transport> transport = new ArrayList<>();

    @SerializedName("activity")
    @Expose
    private ArrayList<Activity> activity = new ArrayList<>();

    @SerializedName("activity_type")
    @Expose
    private ArrayList<ActivityType> activityType = new ArrayList<>();

    @SerializedName("lead")
    @Expose
    private ArrayList<Lead> lead = new ArrayList<>();

    @SerializedName("lead_source")
    @Expose
    private ArrayList<LeadSource> leadSource = new ArrayList<>();

    @SerializedName("lead_status")
    @Expose
    private ArrayList<LeadStatus> leadStatus = new ArrayList<>();

    @SerializedName("lead_to_user")
    @Expose
    private ArrayList<LeadToUser> leadToUser = new ArrayList<>();

    @SerializedName("deal_pipeline")
    @Expose
    private ArrayList<DealPipeLine> dealPipeLine = new ArrayList<>();

    @SerializedName("deal_pipeline_stage")
    @Expose
    private ArrayList<DealPipeLineStage> dealPipeLineStage = new ArrayList<>();

    @SerializedName("deal")
    @Expose
    private ArrayList<Deal> deal = new ArrayList<>();

    @SerializedName("deal_product")
    @Expose
    private ArrayList<DealProduct> dealProduct = new ArrayList<>();

    @SerializedName("deal_status")
    @Expose
    private ArrayList<DealStatus> dealStatus = new ArrayList<>();

    @SerializedName("deal_lost")
    @Expose
    private ArrayList<DealLost> dealLost = new ArrayList<>();

    /**
     * Only the Java name carries the "List" suffix; the JSON key is "lead_industry". Keep the
     * annotation string when renaming accessors, or the mapping to the server payload is lost.
     */
    @SerializedName("lead_industry")
    @Expose
    private ArrayList<LeadIndustry> leadIndustryList = new ArrayList<>();

    @SerializedName("deal_to_user")
    @Expose
    private ArrayList<DealToUser> dealToUserList = new ArrayList<>();

    @SerializedName("user_route")
    @Expose
    private ArrayList<UserRoute> userRouteList = new ArrayList<>();

    /**
     * The names cross over between key, field and type: the "holiday_list" key fills
     * holidayListItems with HolidayList entries. Because of this, getHolidayListItems, not
     * getHolidayList, is the accessor for this key.
     */
    @SerializedName("holiday_list")
    @Expose
    private ArrayList<HolidayList> holidayListItems = new ArrayList<>();

    /**
     * The "holiday" key fills a field named holidayList with Holiday entries. So getHolidayList
     * returns Holiday objects, and mixing it up with getHolidayListItems yields a list of the
     * other element type.
     */
    @SerializedName("holiday")
    @Expose
    private ArrayList<Holiday> holidayList = new ArrayList<>();

    @SerializedName("sale_quotation")
    @Expose
    private ArrayList<SaleQuotation> saleQuotation = new ArrayList<>();

    @SerializedName("sale_quotation_product")
    @Expose
    private ArrayList<SaleQuotationProduct> saleQuotationProduct = new ArrayList<>();

    @SerializedName("complaint")
    @Expose
    private ArrayList<Complaint> complaint = new ArrayList<>();

    @SerializedName("complaint_attachment")
    @Expose
    private ArrayList<ComplaintAttachment> complaintAttachment = new ArrayList<>();

    @SerializedName("complaint_type")
    @Expose
    private ArrayList<ComplaintType> complaintType = new ArrayList<>();

    @SerializedName("complaint_feedback_type")
    @Expose
    private ArrayList<ComplaintFeedbackType> complaintFeedbackType = new ArrayList<>();

    /**
     * As with accountBrandList and userBrandList below, the field name adds "List" while the JSON
     * key is the bare "brand". Tooling or reflection that goes by field name sees brandList, while
     * the payload uses "brand".
     */
    @SerializedName("brand")
    @Expose
    private ArrayList<Brand> brandList = new ArrayList<>();

    @SerializedName("account_brand")
    @Expose
    private ArrayList<AccountBrand> accountBrandList = new ArrayList<>();

    @SerializedName("user_brand")
    @Expose
    private ArrayList<UserBrand> userBrandList = new ArrayList<>();

    /**
     * Declared as List, like companySetting, so its setter accepts lists that cannot be changed.
     * Gson fills it with an ArrayList when the key "place_of_supply" is present.
     */
    @SerializedName("place_of_supply")
    @Expose
    private List<PlaceOfSupply> placeOfSupply = new ArrayList<>();

    /**
     * When this object is written back to JSON with default Gson settings, an empty list is
     * written as [] but a list set to null is left out entirely. Whether a key appears in the
     * output therefore depends on null versus empty, not on whether the list has entries.
     */
    @SerializedName("media")
    @Expose
    private ArrayList<Media> mediaList = new ArrayList<>();

    /**
     * Like each list here, the estimate and estimate_product entries are parsed independently.
     * Gson links nothing between the two lists, and an entry in one may appear without a matching
     * entry in the other.
     */
    @SerializedName("estimate")
    @Expose
    private ArrayList<Estimate> estimate = new ArrayList<>();

    @SerializedName("estimate_product")
    @Expose
    private ArrayList<EstimateProduct> estimateProduct = new ArrayList<>();

    /**
     * Returns the stored list itself, not a copy, as does every getter in this class. Adding to or
     * removing from the result changes what this object holds and what it would write out if
     * serialized again.
     */
    public ArrayList<Account> getAccount() {
        return account;
    }

    public ArrayList<AccountBrand> getAccountBrandList() {
        return accountBrandList;
    }

    public ArrayList<AccountToUser> getAccountToUser() {
        return accountToUser;
    }

    public ArrayList<Activity> getActivity() {
        return activity;
    }

    public ArrayList<ActivityType> getActivityType() {
        return activityType;
    }

    public ArrayList<Area> getArea() {
        return area;
    }

    public ArrayList<AreaToUser> getAreaToUser() {
        return areaToUser;
    }

    public ArrayList<Attribute> getAttribute() {
        return attribute;
    }

    public ArrayList<AttributeOption> getAttributeOption() {
        return attributeOption;
    }

    public ArrayList<AttributeValue> getAttributeValue() {
        return attributeValue;
    }

    public ArrayList<Brand> getBrandList() {
        return brandList;
    }

    public ArrayList<Company> getCompany() {
        return company;
    }

    /**
     * Typed as List rather than ArrayList. Code that needs ArrayList-only methods such as
     * ensureCapacity must not cast the result, because a setter call may have stored another List
     * implementation.
     */
    public List<CompanySettings> getCompanySetting() {
        return companySetting;
    }

    public ArrayList<Complaint> getComplaint() {
        return complaint;
    }

    public ArrayList<ComplaintAttachment> getComplaintAttachment() {
        return complaintAttachment;
    }

    public ArrayList<ComplaintFeedbackType> getComplaintFeedbackType() {
        return complaintFeedbackType;
    }

    public ArrayList<ComplaintType> getComplaintType() {
        return complaintType;
    }

    public ArrayList<Deal> getDeal() {
        return deal;
    }

    public ArrayList<DealLost> getDealLost() {
        return dealLost;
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

    public ArrayList<DealStatus> getDealStatus() {
        return dealStatus;
    }

    /**
     * Reads the "deal_to_user" key. As with getLeadIndustryList, the "List" suffix exists only on
     * the Java side.
     */
    public ArrayList<DealToUser> getDealToUserList() {
        return dealToUserList;
    }

    public ArrayList<Estimate> getEstimate() {
        return estimate;
    }

    public ArrayList<EstimateProduct> getEstimateProduct() {
        return estimateProduct;
    }

    public ArrayList<ExpenseType> getExpenseType() {
        return expenseType;
    }

    /**
     * Returns the Holiday entries parsed from the "holiday" key. Despite the name, these are not
     * the HolidayList entries; those come from getHolidayListItems.
     */
    public ArrayList<Holiday> getHolidayList() {
        return holidayList;
    }

    /**
     * Returns the HolidayList entries parsed from the "holiday_list" key. It returns the empty
     * default when that key is absent, even if "holiday" was present.
     */
    public ArrayList<HolidayList> getHolidayListItems() {
        return holidayListItems;
    }

    public ArrayList<Invoice> getInvoice() {
        return invoice;
    }

    public ArrayList<InvoiceProduct> getInvoiceProduct() {
        return invoiceProduct;
    }

    public ArrayList<Lead> getLead() {
        return lead;
    }

    public ArrayList<LeadIndustry> getLeadIndustryList() {
        return leadIndustryList;
    }

    public ArrayList<LeadSource> getLeadSource() {
        return leadSource;
    }

    public ArrayList<LeadStatus> getLeadStatus() {
        return leadStatus;
    }

    public ArrayList<LeadToUser> getLeadToUser() {
        return leadToUser;
    }

    public ArrayList<Media> getMediaList() {
        return mediaList;
    }

    public ArrayList<Message> getMessage() {
        return message;
    }

    public ArrayList<News> getNews() {
        return news;
    }

    public ArrayList<NewsAttachment> getNewsAttachment() {
        return newsAttachment;
    }

    /**
     * Backed by the "ordertab" key. An empty result means that key was missing or held [], since a
     * payload using "order" never reaches this field.
     */
    public ArrayList<Order> getOrder() {
        return order;
    }

    public ArrayList<OrderDelivery> getOrderDelivery() {
        return orderDelivery;
    }

    public ArrayList<OrderDeliveryProduct> getOrderDeliveryProduct() {
        return orderDeliveryProduct;
    }

    public ArrayList<OrderProduct> getOrderProduct() {
        return orderProduct;
    }

    public ArrayList<PaymentCollection> getPaymentCollection() {
        return paymentCollection;
    }

    public ArrayList<PaymentType> getPaymentType() {
        return paymentType;
    }

    public List<PlaceOfSupply> getPlaceOfSupply() {
        return placeOfSupply;
    }

    public ArrayList<PriceGroup> getPriceGroup() {
        return priceGroup;
    }

    /**
     * Backed by the singular "price_group_to_product_rate" key, although the accessor name is
     * plural.
     */
    public ArrayList<PriceGroupToProductRate> getPriceGroupsToProductRate() {
        return priceGroupsToProductRate;
    }

    public ArrayList<Product> getProduct() {
        return product;
    }

    public ArrayList<ProductCategory> getProductCategory() {
        return productCategory;
    }

    public ArrayList<ProductDescription> getProductDescription() {
        return productDescription;
    }

    public ArrayList<ProductImage> getProductImage() {
        return productImage;
    }

    public ArrayList<ProductToUnit> getProductToUnit() {
        return productToUnit;
    }

    public ArrayList<ProductUnit> getProductUnit() {
        return productUnit;
    }

    public ArrayList<Profile> getProfile() {
        return profile;
    }

    /**
     * Returns the raw strings exactly as parsed, in payload order. Duplicates are kept, because
     * nothing here deduplicates or checks membership.
     */
    public List<String> getRight() {
        return right;
    }

    public ArrayList<SaleQuotation> getSaleQuotation() {
        return saleQuotation;
    }

    public ArrayList<SaleQuotationProduct> getSaleQuotationProduct() {
        return saleQuotationProduct;
    }

    public ArrayList<SalesReturn> getSalesReturn() {
        return salesReturn;
    }

    public ArrayList<SalesReturnProduct> getSalesReturnProduct() {
        return salesReturnProduct;
    }

    public ArrayList<Transport> getTransport() {
        return transport;
    }

    /**
     * Returns the live list parsed from "user". Changing it after parsing changes this object, and
     * any other holder of the same reference sees the change.
     */
    public ArrayList<User> getUser() {
        return user;
    }

    public ArrayList<UserBrand> getUserBrandList() {
        return userBrandList;
    }

    public ArrayList<UserRoute> getUserRouteList() {
        return userRouteList;
    }

    public ArrayList<Visit> getVisit() {
        return visit;
    }

    public ArrayList<VisitFeedbackType> getVisitFeedbackType() {
        return visitFeedbackType;
    }

    /**
     * Returns the list parsed from "visit_log". As with every getter here, the result is null only
     * if an explicit JSON null or a setter call put null there.
     */
    public ArrayList<VisitLog> getVisitLog() {
        return visitLog;
    }

    /**
     * Stores the given reference without copying, as does every setter in this class, so later
     * changes by the caller show through here. Passing null is accepted and makes getAccount
     * return null, which the empty-list default otherwise prevents.
     */
    public void setAccount(ArrayList<Account> account) {
        this.account = account;
    }

    public void setAccountBrandList(ArrayList<AccountBrand> accountBrandList) {
        this.accountBrandList = accountBrandList;
    }

    public void setAccountToUser(ArrayList<AccountToUser> accountToUser) {
        this.accountToUser = accountToUser;
    }

    public void setActivity(ArrayList<Activity> activity) {
        this.activity = activity;
    }

    public void setActivityType(ArrayList<ActivityType> activityType) {
        this.activityType = activityType;
    }

    public void setArea(ArrayList<Area> area) {
        this.area = area;
    }

    public void setAreaToUser(ArrayList<AreaToUser> areaToUser) {
        this.areaToUser = areaToUser;
    }

    public void setAttribute(ArrayList<Attribute> attribute) {
        this.attribute = attribute;
    }

    public void setAttributeOption(ArrayList<AttributeOption> attributeOption) {
        this.attributeOption = attributeOption;
    }

    public void setAttributeValue(ArrayList<AttributeValue> attributeValue) {
        this.attributeValue = attributeValue;
    }

    public void setBrandList(ArrayList<Brand> brandList) {
        this.brandList = brandList;
    }

    public void setCompany(ArrayList<Company> company) {
        this.company = company;
    }

    /**
     * Accepts any List, so the stored list may not support add or remove. Callers that later
     * change the list from getCompanySetting must pass a list that can be changed.
     */
    public void setCompanySetting(List<CompanySettings> companySetting) {
        this.companySetting = companySetting;
    }

    public void setComplaint(ArrayList<Complaint> complaint) {
        this.complaint = complaint;
    }

    public void setComplaintAttachment(ArrayList<ComplaintAttachment> complaintAttachment) {
        this.complaintAttachment = complaintAttachment;
    }

    public void setComplaintFeedbackType(ArrayList<ComplaintFeedbackType> complaintFeedbackType) {
        this.complaintFeedbackType = complaintFeedbackType;
    }

    public void setComplaintType(ArrayList<ComplaintType> complaintType) {
        this.complaintType = complaintType;
    }

    public void setDeal(ArrayList<Deal> deal) {
        this.deal = deal;
    }

    public void setDealLost(ArrayList<DealLost> dealLost) {
        this.dealLost = dealLost;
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

    public void setDealStatus(ArrayList<DealStatus> dealStatus) {
        this.dealStatus = dealStatus;
    }

    public void setDealToUserList(ArrayList<DealToUser> dealToUserList) {
        this.dealToUserList = dealToUserList;
    }

    public void setEstimate(ArrayList<Estimate> estimate) {
        this.estimate = estimate;
    }

    public void setEstimateProduct(ArrayList<EstimateProduct> estimateProduct) {
        this.estimateProduct = estimateProduct;
    }

    public void setExpenseType(ArrayList<ExpenseType> expenseType) {
        this.expenseType = expenseType;
    }

    /**
     * Sets the Holiday list behind getHolidayList, which maps to the "holiday" key. It does not
     * touch the "holiday_list" data behind getHolidayListItems.
     */
    public void setHolidayList(ArrayList<Holiday> holidayList) {
        this.holidayList = holidayList;
    }

    /**
     * Sets the HolidayList entries written under "holiday_list" on serialization. The names cross
     * over with setHolidayList, so check the element type when choosing between them.
     */
    public void setHolidayListItems(ArrayList<HolidayList> holidayListItems) {
        this.holidayListItems = holidayListItems;
    }

    public void setInvoice(ArrayList<Invoice> invoice) {
        this.invoice = invoice;
    }

    public void setInvoiceProduct(ArrayList<InvoiceProduct> invoiceProduct) {
        this.invoiceProduct = invoiceProduct;
    }

    public void setLead(ArrayList<Lead> lead) {
        this.lead = lead;
    }

    public void setLeadIndustryList(ArrayList<LeadIndustry> leadIndustryList) {
        this.leadIndustryList = leadIndustryList;
    }

    public void setLeadSource(ArrayList<LeadSource> leadSource) {
        this.leadSource = leadSource;
    }

    public void setLeadStatus(ArrayList<LeadStatus> leadStatus) {
        this.leadStatus = leadStatus;
    }

    public void setLeadToUser(ArrayList<LeadToUser> leadToUser) {
        this.leadToUser = leadToUser;
    }

    public void setMediaList(ArrayList<Media> mediaList) {
        this.mediaList = mediaList;
    }

    public void setMessage(ArrayList<Message> message) {
        this.message = message;
    }

    public void setNews(ArrayList<News> news) {
        this.news = news;
    }

    public void setNewsAttachment(ArrayList<NewsAttachment> newsAttachment) {
        this.newsAttachment = newsAttachment;
    }

    /**
     * Replaces the list that is read from and written to the "ordertab" key. Order lines held in
     * orderProduct are not changed or checked against the new orders.
     */
    public void setOrder(ArrayList<Order> order) {
        this.order = order;
    }

    public void setOrderDelivery(ArrayList<OrderDelivery> orderDelivery) {
        this.orderDelivery = orderDelivery;
    }

    public void setOrderDeliveryProduct(ArrayList<OrderDeliveryProduct> orderDeliveryProduct) {
        this.orderDeliveryProduct = orderDeliveryProduct;
    }

    public void setOrderProduct(ArrayList<OrderProduct> orderProduct) {
        this.orderProduct = orderProduct;
    }

    public void setPaymentCollection(ArrayList<PaymentCollection> paymentCollection) {
        this.paymentCollection = paymentCollection;
    }

    public void setPaymentType(ArrayList<PaymentType> paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * Accepts any List implementation, as setCompanySetting does. An immutable list passed here
     * makes later changes through getPlaceOfSupply throw.
     */
    public void setPlaceOfSupply(List<PlaceOfSupply> placeOfSupply) {
        this.placeOfSupply = placeOfSupply;
    }

    public void setPriceGroup(ArrayList<PriceGroup> priceGroup) {
        this.priceGroup = priceGroup;
    }

    /**
     * The plural Java name and singular JSON key differ. Serializing after this call writes the
     * entries under "price_group_to_product_rate".
     */
    public void setPriceGroupsToProductRate(ArrayList<PriceGroupToProductRate> priceGroupsToProductRate) {
        this.priceGroupsToProductRate = priceGroupsToProductRate;
    }

    public void setProduct(ArrayList<Product> product) {
        this.product = product;
    }

    public void setProductCategory(ArrayList<ProductCategory> productCategory) {
        this.productCategory = productCategory;
    }

    public void setProductDescription(ArrayList<ProductDescription> productDescription) {
        this.productDescription = productDescription;
    }

    public void setProductImage(ArrayList<ProductImage> productImage) {
        this.productImage = productImage;
    }

    public void setProductToUnit(ArrayList<ProductToUnit> productToUnit) {
        this.productToUnit = productToUnit;
    }

    public void setProductUnit(ArrayList<ProductUnit> productUnit) {
        this.productUnit = productUnit;
    }

    public void setProfile(ArrayList<Profile> profile) {
        this.profile = profile;
    }

    /**
     * Replaces the whole string list. Passing null makes getRight return null, and with default
     * Gson settings the key is left out when serialized.
     */
    public void setRight(List<String> right) {
        this.right = right;
    }

    public void setSaleQuotation(ArrayList<SaleQuotation> saleQuotation) {
        this.saleQuotation = saleQuotation;
    }

    public void setSaleQuotationProduct(ArrayList<SaleQuotationProduct> saleQuotationProduct) {
        this.saleQuotationProduct = saleQuotationProduct;
    }

    public void setSalesReturn(ArrayList<SalesReturn> salesReturn) {
        this.salesReturn = salesReturn;
    }

    public void setSalesReturnProduct(ArrayList<SalesReturnProduct> salesReturnProduct) {
        this.salesReturnProduct = salesReturnProduct;
    }

    public void setTransport(ArrayList<Transport> transport) {
        this.transport = transport;
    }

    public void setUser(ArrayList<User> user) {
        this.user = user;
    }

    public void setUserBrandList(ArrayList<UserBrand> userBrandList) {
        this.userBrandList = userBrandList;
    }

    public void setUserRouteList(ArrayList<UserRoute> userRouteList) {
        this.userRouteList = userRouteList;
    }

    public void setVisit(ArrayList<Visit> visit) {
        this.visit = visit;
    }

    public void setVisitFeedbackType(ArrayList<VisitFeedbackType> visitFeedbackType) {
        this.visitFeedbackType = visitFeedbackType;
    }

    /**
     * Like every setter here, replaces the list rather than merging into it. Entries held before
     * drop out of this object, though they remain in any list the caller still references.
     */
    public void setVisitLog(ArrayList<VisitLog> visitLog) {
        this.visitLog = visitLog;
    }
}
