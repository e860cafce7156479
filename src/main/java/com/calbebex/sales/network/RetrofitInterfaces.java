/*
 * Declares the Retrofit service contract the app uses to talk to its sales backend. Each abstract
 * method describes one HTTP request: its annotations set the path, the body encoding and the wire
 * names of the parameters, and Retrofit builds the implementation at runtime from a configured
 * base URL and converter. A few account endpoints (login, logout, the password calls and the
 * maintenance check) sit directly under the base URL, and the rest share the sales/ws/1.4.6
 * prefix. Calling a method only builds a Call. Nothing is sent until execute or enqueue runs, and
 * each Call can run once unless it is cloned.
 */
package com.calbebex.sales.network;

import com.calbebex.sales.model.CommonResponse;
import com.calbebex.sales.model.ForceUpdate;
import com.calbebex.sales.model.GeneralResponse;
import com.calbebex.sales.model.Template;
import com.calbebex.sales.model.UserAttendanceResponse;
import com.calbebex.sales.model.activity.ActivityResponse;
import com.calbebex.sales.model.complaint.ComplaintResponse;
import com.calbebex.sales.model.complaint.ComplaintResponseForId;
import com.calbebex.sales.model.customertarget.CustomerTargetResponse;
import com.calbebex.sales.model.deal.Deal;
import com.calbebex.sales.model.deal.DealResponse;
import com.calbebex.sales.model.deal.DealResponseForId;
import com.calbebex.sales.model.estimate.EstimateResponse;
import com.calbebex.sales.model.estimate.EstimateResponseForId;
import com.calbebex.sales.model.expense.ExpenseResponse;
import com.calbebex.sales.model.expense.WorkProfileResponse;
import com.calbebex.sales.model.firstsync.Data;
import com.calbebex.sales.model.firstsync.FirstSync;
import com.calbebex.sales.model.forgotpassword.ForgotPassword;
import com.calbebex.sales.model.invoice.Invoice;
import com.calbebex.sales.model.invoice.InvoiceResponse;
import com.calbebex.sales.model.login.Login;
import com.calbebex.sales.model.logout.Logout;
import com.calbebex.sales.model.message.MessageResponse;
import com.calbebex.sales.model.order.OrderResponse;
import com.calbebex.sales.model.order.OrderResponseForId;
import com.calbebex.sales.model.outstanding.OutstandingResponse;
import com.calbebex.sales.model.payment.PaymentCollection;
import com.calbebex.sales.model.payment.PaymentCollectionResponse;
import com.calbebex.sales.model.payment.PendingBillsResponse;
import com.calbebex.sales.model.report.ReportResponse;
import com.calbebex.sales.model.response.InsertedServerResponse;
import com.calbebex.sales.model.response.TableResponse;
import com.calbebex.sales.model.routeapproval.CommonRouteApprovalResponse;
import com.calbebex.sales.model.salequotation.SaleQuotationResponse;
import com.calbebex.sales.model.salequotation.SaleQuotationResponseForId;
import com.calbebex.sales.model.salesreturn.SalesReturn;
import com.calbebex.sales.model.salesreturn.SalesReturnResponse;
import com.calbebex.sales.model.usertarget.UserTargetResponse;
import com.calbebex.sales.model.visit.Visit;
import com.calbebex.sales.model.visit.VisitResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * Retrofit rejects a base URL that does not end in a slash. Paths written without a leading slash,
 * as every path here is, are resolved under that base URL's path instead of replacing it.
 */
public interface RetrofitInterfaces {
    @FormUrlEncoded
    @POST("login")
    Call<Login> login(@Field("username") String user, @Field("password") String password,
                      @Field("grant_type") String grant_type, @Field("client_id") String client_id,
                      @Field("client_secret") String client_secret, @Field("device_name") String device_name,
                      @Field("os_version") int osVersion, @Field("app_version") String app_version,
                      @Field("db_version") String db_version, @Field("fcm_id") String fcm_id);

    /**
     * Returns the same Login type as login, so a refreshed session and a fresh login can be
     * handled alike. Here db_version is an int and is always sent, and no password, device_name or
     * fcm_id goes with the request.
     */
    @FormUrlEncoded
    @POST("loginWithRefreshToken")
    Call<Login> loginWithRefreshToken(@Field("refresh_token") String refresh_token,
                                      @Field("db_version") int db_version, @Field("username") String user,
                                      @Field("grant_type") String grant_type, @Field("client_id") String client_id,
                                      @Field("client_secret") String client_secret, @Field("os_version") int osVersion,
                                      @Field("app_version") String app_version);

    /**
     * Takes no arguments, so the request body is empty and nothing in this call names the session
     * being ended.
     */
    @POST("logout")
    Call<Logout> logout();

    /**
     * The tables argument is one string rather than a list, so callers must serialize the set of
     * tables before the call. The int is_first_iteration is always sent as text, for example 1
     * becomes is_first_iteration=1.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/firstSync")
    Call<FirstSync> firstSync(@Field("tables") String tables, @Field("fcm_id") String fcm_id,
                              @Field("app_child") String app_child, @Field("app_assign_brand") String app_assign_brand,
                              @Field("is_first_iteration") int is_first_iteration);

    /**
     * Returns the Data model from the firstsync package, the same type imported for sync payloads.
     */
    @POST("sales/ws/1.4.6/getNewsHistory")
    Call<Data> getNewsHistory();

    /**
     * Asks for tables through one serialized string, as firstSync does, but sends none of
     * firstSync's other fields and returns a TableResponse.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getData")
    Call<TableResponse> getData(@Field("tables") String tables);

    /**
     * Form-encoded variant of saveData, where the whole payload travels as one string field named
     * data. Use sendDataWithAttachment on the same path when files must go with it.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/saveData")
    Call<InsertedServerResponse> sendData(@Field("data") String data);

    @Multipart
    @POST("sales/ws/1.4.6/saveData")
    Call<InsertedServerResponse> sendDataWithAttachment(@Part("data") RequestBody data, @PartMap Map<String, RequestBody> file);

    /**
     * min_id is sent as text, and passing null for it or for account_id leaves that key out of the
     * form.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getMessageHistory")
    Call<MessageResponse> getMessageHistory(@Field("account_id") String account_id, @Field("min_id") String min_id);

    /**
     * Sends the leave record serialized into the single data field, like sendData, but the reply
     * is a CommonResponse rather than an InsertedServerResponse.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/saveLeave")
    Call<CommonResponse> saveUserLeave(@Field("data") String data);

    /**
     * Every filter is a String, amounts and dates included, so callers do the formatting. Null
     * filters are dropped from the form, which lets one method serve any mix of filters. The Java
     * parameter row_offset goes out under the key offset.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getDealFilter")
    Call<Deal> getDealFilter(@Field("search") String search, @Field("deal_pipeline_id") String deal_pipeline_id,
                             @Field("deal_pipeline_stage_id") String deal_pipeline_stage_id,
                             @Field("deal_status") String deal_status, @Field("attribute") String attribute,
                             @Field("from_date") String from_date, @Field("to_date") String to_date,
                             @Field("closing_from_date") String closing_from_date,
                             @Field("closing_to_date") String closing_to_date, @Field("area_id") String area_id,
                             @Field("from_amount") String from_amount, @Field("to_amount") String to_amount,
                             @Field("brand") String brand, @Field("offset") String row_offset);

    /**
     * dealId is put into the path. The pipeline, stage, lost and status values travel in the form
     * body, and any null one among them is left out.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/changeDeal/{dealId}")
    Call<Deal> changeDeal(@Path("dealId") int dealId, @Field("deal_pipeline_id") String deal_pipeline_id,
                          @Field("deal_pipeline_stage_id") String deal_pipeline_stage_id,
                          @Field("deal_lost") String deal_lost,
                          @Field("deal_status") String deal_status,
                          @Field("deal_lost_description") String deal_lost_description);

    /**
     * Bodyless POST that returns the generic GeneralResponse wrapper. No field in the request
     * chooses a user.
     */
    @POST("sales/ws/1.4.6/getDsrByUser")
    Call<GeneralResponse> getDsrByUser();

    @POST("sales/ws/1.4.6/getParentAccountLevel")
    Call<GeneralResponse> getParentAccountLevel();

    /**
     * The Java parameter user_id goes out as current_user_id. Because page is a primitive int it
     * is always sent, unlike a String field that null would drop.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getWorkProfile")
    Call<GeneralResponse> getWorkProfile(@Field("current_user_id") int user_id, @Field("search") String search, @Field("page") int page);

    /**
     * Carries no page or offset field. module_id, id and status are ints and always present, while
     * a null module or date is dropped from the form.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getOnlineActivityByPage")
    Call<GeneralResponse> getOnlineActivityByPage(@Field("module") String module, @Field("module_id") int module_id, @Field("id") int id, @Field("date") String date, @Field("status") int status);

    /**
     * Retrofit URL-encodes template_id before putting it into the path. A null value makes
     * Retrofit throw when the request is built, so no malformed URL is sent.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getTemplateById/{template_id}")
    Call<GeneralResponse> getTemplateById(@Path("template_id") String template_id,
                                          @Field("template_type") String template_type,
                                          @Field("module") String module, @Field("module_id") String module_id);

    /**
     * Returns a Template model rather than the GeneralResponse of getTemplateById, so the two
     * template calls need different response handling.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/generatePdf")
    Call<Template> generatePdf(@Field("module") String module, @Field("module_id") int module_id);

    @GET
    Call<ResponseBody> downloadAttachment(@Url String fileUrl);

    /**
     * Deletes with a POST that has only the id in the path and an empty body. The reply uses the
     * same ActivityResponse type as insert, update and status change.
     */
    @POST("sales/ws/1.4.6/deleteActivity/{activityId}")
    Call<ActivityResponse> deleteActivity(@Path("activityId") int activityId);

    @POST("sales/ws/1.4.6/getOrderOfAccount/{accountId}")
    Call<GeneralResponse> getOrderOfAccount(@Path("accountId") int accountId);

    /**
     * status is an int and always sent. For example, id 7 with status 2 posts status=2 to
     * changeActivityStatus/7.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/changeActivityStatus/{activityId}")
    Call<ActivityResponse> changeActivityStatus(@Path("activityId") int activityId,
                                                @Field("status") int status);

    /**
     * Unlike changeDeal and changeActivityStatus, this call names the order in the body field
     * order, not in the path.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/changeOrderStatus")
    Call<GeneralResponse> changeOrderStatus(@Field("order") String order,
                                            @Field("order_status") String order_status);

    /**
     * The order goes out as one serialized string in the order field, the same way
     * changeOrderStatus sends it.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/fulfilOrder")
    Call<GeneralResponse> fulfilOrder(@Field("order") String order);

    /**
     * Form-encoded overload of saveAttendance, for a record with no preference or files. All four
     * values are Strings, so callers format the dates.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/saveUserAttendance")
    Call<UserAttendanceResponse> saveAttendance(@Field("user_attendance") String user_attendance,
                                                @Field("working_start_date") String working_start_date,
                                                @Field("working_end_date") String working_end_date,
                                                @Field("date") String date);

    @Multipart
    @POST("sales/ws/1.4.6/saveUserAttendance")
    Call<UserAttendanceResponse> saveAttendance(@Part("user_attendance") RequestBody user_attendance,
                                                @Part("working_start_date") RequestBody working_start_date,
                                                @Part("working_end_date") RequestBody working_end_date,
                                                @Part("date") RequestBody date,
                                                @Part("preference") RequestBody preference,
                                                @PartMap Map<String, RequestBody> file);

    /**
     * The route approval goes out serialized in the single data field.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/saveUserRouteApproval")
    Call<GeneralResponse> saveUserRouteApproval(@Field("data") String data);

    /**
     * user_id and page are ints and always sent, while a null search is dropped from the form.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getAreaOfUser/{user_id}")
    Call<CommonRouteApprovalResponse> getAreaOfUser(@Path("user_id") int user_id,
                                                    @Field("search") String search,
                                                    @Field("page") int page);

    /**
     * Insert and update share the saveActivity path and differ only by the trailing id segment in
     * updateActivity.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/saveActivity")
    Call<ActivityResponse> insertActivity(@Field("activity") String activity);

    /**
     * activityId is a boxed Integer, so null compiles, but Retrofit throws on a null path value
     * before anything is sent.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/saveActivity/{activityId}")
    Call<ActivityResponse> updateActivity(@Path("activityId") Integer activityId,@Field("activity") String activity);

    /**
     * The order is sent as one part and the images as parts named by the map's keys, so the caller
     * decides each image part's name on the wire.
     */
    @Multipart
    @POST("sales/ws/1.4.6/updateOrder/{orderId}")
    Call<GeneralResponse> updateOrder(@Path("orderId") int orderId, @Part("order") RequestBody order, @PartMap Map<String, RequestBody> orderImages);


    /**
     * Same multipart shape as updateOrder: the invoice id goes in the path, the body in the
     * invoice part, and the images come from the map.
     */
    @Multipart
    @POST("sales/ws/1.4.6/updateInvoice/{invoiceId}")
    Call<GeneralResponse> updateInvoice(@Path("invoiceId") int invoiceId, @Part("invoice") RequestBody invoice, @PartMap Map<String, RequestBody> invoiceImages);

    /**
     * Same shape as updateOrder, with the estimate sent in a part named estimate.
     */
    @Multipart
    @POST("sales/ws/1.4.6/updateEstimate/{estimateId}")
    Call<GeneralResponse> updateEstimate(@Path("estimateId") int estimateId , @Part("estimate") RequestBody estimate, @PartMap Map<String, RequestBody> estimateImages);

    /**
     * Same shape as updateOrder, with the quotation body sent in a part named sale_quotation.
     */
    @Multipart
    @POST("sales/ws/1.4.6/updateSaleQuotation/{saleQuotationId}")
    Call<GeneralResponse> updateSaleQuotation(@Path("saleQuotationId") int saleQuotationId, @Part("sale_quotation") RequestBody saleQuotation, @PartMap Map<String, RequestBody> saleQuotationImages);

    /**
     * Same shape as updateOrder, with the return body sent in a part named sales_return.
     */
    @Multipart
    @POST("sales/ws/1.4.6/updateSalesReturn/{salesReturnId}")
    Call<GeneralResponse> updateSalesReturn(@Path("salesReturnId") int salesReturnId, @Part("sales_return") RequestBody salesReturn, @PartMap Map<String, RequestBody> salesReturnImages);

    /**
     * dealId is a String path segment, unlike the int ids of the update calls above, and Retrofit
     * URL-encodes it before putting it into the path.
     */
    @Multipart
    @POST("sales/ws/1.4.6/saveDeal/{dealId}")
    Call<DealResponse> saveDeal(@Path("dealId") String dealId, @Part("deal") RequestBody deal, @PartMap Map<String, RequestBody> dealImage);

    /**
     * The part map is declared as HashMap rather than Map, so callers must pass that concrete
     * type. Its entries become parts next to the data part.
     */
    @Multipart
    @POST("sales/ws/1.4.6/saveSmsLog")
    Call<ActivityResponse> saveSmsLog(@Part("data") RequestBody data, @PartMap HashMap<String, RequestBody> smsLog);

    /**
     * Sends the expense body in the expense part and attaches the images as extra parts named by
     * the map's keys.
     */
    @Multipart
    @POST("sales/ws/1.4.6/saveExpense")
    Call<ExpenseResponse> saveExpense(@Part("expense") RequestBody expense, @PartMap Map<String, RequestBody> expenseImages);

    /**
     * order_id is a String here, where most order calls take an int id.
     */
    @POST("sales/ws/1.4.6/getUndeliveredProduct/{order_id}")
    Call<GeneralResponse> getUndeliveredProduct(@Path("order_id") String order_id);

    /**
     * Like saveSmsLog, this call needs a concrete HashMap for the delivery images, and the reply
     * is a CommonResponse.
     */
    @Multipart
    @POST("sales/ws/1.4.6/saveOrderDelivery")
    Call<CommonResponse> saveOrderDelivery(@Part("order_delivery") RequestBody order_delivery,
                                  @PartMap HashMap<String, RequestBody> deliveryImages);

    /**
     * The stock update goes out as one serialized string in the stock form field.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/updateAccountStock")
    Call<CommonResponse> updateAccountStock(@Field("stock") String stock);

    /**
     * Returns the OrderResponse list type rather than a dispatch-specific model.
     */
    @POST("sales/ws/1.4.6/deleteOrderDispatch/{dispatchId}")
    Call<OrderResponse> deleteOrderDispatch(@Path("dispatchId") int dispatchId);

    /**
     * Resolves directly under the base URL, outside the sales prefix. The new password and its
     * confirmation go out as separate fields, and nothing in this call compares them.
     */
    @FormUrlEncoded
    @POST("changePassword")
    Call<ForgotPassword> changePassword(@Field("email") String email, @Field("old_password") String old_password,
                                        @Field("new_password") String new_password, @Field("confirm_password") String confirm_password);

    /**
     * Shares the ForgotPassword response type with changePassword.
     */
    @FormUrlEncoded
    @POST("forgotPassword")
    Call<ForgotPassword> forgotPassword(@Field("username") String userName, @Field("email") String email);

    /**
     * The method name differs from its getExpenseAll path. Here offset is an int and always sent,
     * while getExpenseToUserFilter takes it as a String that null can drop.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getExpenseAll")
    Call<ExpenseResponse> getExpense(@Field("search_string") String search, @Field("from_amount") String from_amount,
                                     @Field("to_amount")String to_amount, @Field("from_date") String from_date,
                                     @Field("to_date") String to_date, @Field("expense_type") String expense_type,
                                     @Field("offset") int offset);

    /**
     * The Java parameter named search is sent under the key expense_id, not search.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getExpenseToUserFilter")
    Call<ExpenseResponse> getExpenseToUserFilter(@Field("expense_id") String search, @Field("from_date") String from_date,
                                     @Field("to_date") String to_date,
                                     @Field("from_amount") String from_amount,
                                     @Field("to_amount") String to_amount,
                                     @Field("offset") String offset);

    /**
     * Takes the same min_id and min_utp pair, both Strings, as the other history calls, and null
     * drops either one.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getExpenseToUserHistory")
    Call<ExpenseResponse> getExpenseToUserHistory(@Field("min_id") String minId, @Field("min_utp") String minUtp);

    /**
     * The expense id is a String path segment, so no range check happens before it is URL-encoded.
     */
    @POST("sales/ws/1.4.6/getExpenseById/{expense_id}")
    Call<ExpenseResponse> getExpenseDetail(@Path("expense_id") String expense_id);

    @POST("sales/ws/1.4.6/getLeaveType")
    Call<GeneralResponse> getLeaveType();

    /**
     * The int parameter named type goes out under the key withFilter, for example type 1 sends
     * withFilter=1.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getExpenseTypeByWorkProfile/{work_profile_id}")
    Call<ExpenseResponse> getExpenseTypeByWorkProfile(@Path("work_profile_id") String work_profile_id,
                                                      @Field("withFilter") int type);

    /**
     * page is an int and always sent, while a null module, template_type or search is dropped.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getAllTemplate")
    Call<GeneralResponse> getAllTemplate(@Field("module") String module, @Field("template_type") String template_type,
                                         @Field("page") int page, @Field("search") String search);

    /**
     * The method name getSalesReport posts to getSaleReport. It sends the same six fields as
     * getOrderReport, and offset is an int that is always present.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getSaleReport")
    Call<ReportResponse> getSalesReport(@Field("from_date") String from_date, @Field("to_date") String to_date,
                                        @Field("account_id") String account_id, @Field("sort_by") String sort_by,
                                        @Field("product_name") String product_name, @Field("offset") int offset);

    /**
     * Matches getSalesReport field for field, so only the path tells the two reports apart.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getOrderReport")
    Call<ReportResponse> getOrderReport(@Field("from_date") String from_date, @Field("to_date") String to_date,
                                        @Field("account_id") String account_id, @Field("sort_by") String sort_by,
                                        @Field("product_name") String product_name, @Field("offset") int offset);

    /**
     * Sends no date range or sort_by, only the account, the product and the offset.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getPendingReport")
    Call<ReportResponse> getPendingReport(@Field("account_id") String account_id,
                                          @Field("product_name") String product_name, @Field("offset") int offset);


    /**
     * Bodyless call under the base URL that returns a ForceUpdate model.
     */
    @POST("checkMaintenance")
    Call<ForceUpdate> checkMaintenance();

    /**
     * getDealFilter, changeDeal, getDealHistory and getDealDetail all return Deal, so list,
     * history and single-record replies share one model.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getDealHistory")
    Call<Deal> getDealHistory(@Field("min_id") String minId, @Field("min_utp") String minUtp);

    @POST("sales/ws/1.4.6/getDealById/{dealId}")
    Call<Deal> getDealDetail(@Path("dealId") int dealId);

    /**
     * The Java parameter status is sent under the key estimate_status. Every filter here is a
     * nullable String.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getEstimateFilter")
    Call<EstimateResponse> getEstimateFilter(@Field("search") String search, @Field("from_date") String from_date,
                                             @Field("to_date") String to_date,
                                             @Field("from_amount") String from_amount,
                                             @Field("to_amount") String to_amount,
                                             @Field("estimate_status") String status,
                                             @Field("attribute") String attribute,
                                             @Field("owner") String owner,
                                             @Field("brand") String brand,
                                             @Field("account_id") String account_id,
                                             @Field("offset") String offset);

    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getUserTarget")
    Call<UserTargetResponse> getUserTarget(@Field("period") String period);

    /**
     * account_id is an int and always sent, while period is a String that null would drop.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getCustomerTarget")
    Call<CustomerTargetResponse> getCustomerTarget(@Field("account_id") int account_id, @Field("period") String period);

    /**
     * Uses the same min_id and min_utp pair as the other history calls.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getEstimateHistory")
    Call<EstimateResponse> getEstimateHistory(@Field("min_id") String minId, @Field("min_utp") String minUtp);

    /**
     * is_view is an int, so every detail request states it. The same field appears on the order,
     * quotation, invoice and sales return detail calls.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getEstimateById/{estimateId}")
    Call<EstimateResponseForId> getEstimateDetail(@Path("estimateId") int estimateId,
                                                  @Field("is_view") int is_view);

    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getUserRouteApproval")
    Call<CommonRouteApprovalResponse> getUserRouteApproval(@Field("date") String date);

    /**
     * Unlike the order and estimate filters, this call has no brand or account_id field.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getInvoiceFilter")
    Call<InvoiceResponse> getInvoiceFilter(@Field("search") String search, @Field("from_date") String from_date,
                                           @Field("to_date") String to_date,
                                           @Field("from_amount") String from_amount,
                                           @Field("to_amount") String to_amount, @Field("attribute") String attribute,
                                           @Field("sales_type") String sales_type, @Field("owner") String owner,
                                           @Field("offset") String offset);

    /**
     * The user is identified in the path, and the date goes in the form body.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getUserRoute/{user_id}")
    Call<CommonRouteApprovalResponse> getUserRoute(@Path("user_id") int user_id, @Field("date") String date);

    /**
     * Returns a PaymentCollection model directly rather than a list wrapper.
     */
    @POST("sales/ws/1.4.6/getPaymentCollectionById/{paymentId}")
    Call<PaymentCollection> getPaymentCollectionDetail(@Path("paymentId") String paymentId);

    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getPaymentCollectionFilter")
    Call<PaymentCollectionResponse> getPaymentCollectionFilter(@Field("search") String search,
                                                               @Field("payment_type_id") String payment_type_id,
                                                               @Field("from_date") String from_date,
                                                               @Field("to_date") String to_date,
                                                               @Field("from_amount") String from_amount,
                                                               @Field("to_amount") String to_amount,
                                                               @Field("status") String status,
                                                               @Field("attribute") String attribute,
                                                               @Field("owner") String owner,
                                                               @Field("offset") String offset);

    /**
     * Takes the same eleven fields as getEstimateFilter, except that the status goes under
     * quotation_status.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getSaleQuotationFilter")
    Call<SaleQuotationResponse> getSaleQuotationFilter(@Field("search") String search,
                                                       @Field("from_date") String from_date,
                                                       @Field("to_date") String to_date,
                                                       @Field("from_amount") String from_amount,
                                                       @Field("to_amount") String to_amount,
                                                       @Field("quotation_status") String quotation_status,
                                                       @Field("attribute") String attribute,
                                                       @Field("owner") String owner,
                                                       @Field("brand") String brand,
                                                       @Field("account_id") String account_id,
                                                       @Field("offset") String offset);

    /**
     * This is the widest filter here, with twelve String fields. Any field passed as null is left
     * out of the form.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getOrderFilter")
    Call<OrderResponse> getOrderFilter(@Field("search") String search, @Field("from_date") String from_date,
                                       @Field("to_date") String to_date, @Field("from_amount") String from_amount,
                                       @Field("to_amount") String to_amount,
                                       @Field("order_status") String order_status,
                                       @Field("attribute") String attribute, @Field("sales_type") String sales_type,
                                       @Field("owner") String owner, @Field("brand") String brand,
                                       @Field("account_id") String account_id, @Field("offset") String offset);

    /**
     * The filters here are a visit feedback type, dates, sales type and owner, and there are no
     * amount filters.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getVisitFilter")
    Call<VisitResponse> getVisitFilter(@Field("search") String search,
                                       @Field("visit_feedback_type_id") String visit_feedback_type_id,
                                       @Field("from_date") String from_date, @Field("to_date") String to_date,
                                       @Field("sales_type") String sales_type, @Field("owner") String owner,
                                       @Field("offset") String offset);

    @POST("sales/ws/1.4.6/convertToQuotation/{deal_id}")
    Call<DealResponseForId> convertToQuotation(@Path("deal_id") int deal_id);

    /**
     * brand_order_to is a JSONArray, and Retrofit sends it as its toString text. For example,
     * [1,2] becomes brand_order_to=%5B1%2C2%5D after form encoding. level and parent_id are ints
     * and always sent.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/convertToAccount/{lead_id}")
    Call<DealResponseForId> convertToAccount(@Path("lead_id") int lead_id,
                                             @Field("level") int level,
                                             @Field("parent_id") int parent_id,
                                             @Field("brand_order_to") JSONArray brandorder);

    @POST("sales/ws/1.4.6/convertToOrder/{deal_id}")
    Call<DealResponseForId> convertToOrder(@Path("deal_id") int deal_id);

    /**
     * The Java parameter deal_id fills the {id} segment.
     */
    @POST("sales/ws/1.4.6/convertEstimateToOrder/{id}")
    Call<GeneralResponse> convertEstimateToOrder(@Path("id") int deal_id);

    /**
     * The Java parameter order_id fills the {id} segment.
     */
    @POST("sales/ws/1.4.6/makeOrder/{id}")
    Call<GeneralResponse> makeOrder(@Path("id") int order_id);

    /**
     * Bodyless call that returns a WorkProfileResponse.
     */
    @POST("sales/ws/1.4.6/getTodaysWork")
    Call<WorkProfileResponse> getTodaysWork();

    /**
     * Returns a Visit model directly, and visitId is a String path segment.
     */
    @POST("sales/ws/1.4.6/getVisitById/{visitId}")
    Call<Visit> getVisitDetail(@Path("visitId") String visitId);

    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getVisitHistory")
    Call<VisitResponse> getVisitHistory(@Field("min_id") String minId, @Field("min_utp") String minUtp);

    /**
     * The account id is a String here, while getPendingBillsById takes a long.
     */
    @POST("sales/ws/1.4.6/getOutstandingById/{account_id}")
    Call<OutstandingResponse> getOutstandingReport(@Path("account_id") String accountId);

    /**
     * Because accountId is a long, ids beyond the int range can be passed and are written into the
     * path as decimal text.
     */
    @POST("sales/ws/1.4.6/getPendingBillsById/{account_id}")
    Call<PendingBillsResponse> getPendingBillsById(@Path("account_id") long accountId);

    /**
     * This call and the history calls below send the same min_id and min_utp pair, both as
     * nullable Strings.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getOrderHistory")
    Call<OrderResponse> getOrderHistory(@Field("min_id") String minId, @Field("min_utp") String minUtp);

    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getSaleQuotationHistory")
    Call<SaleQuotationResponse> getSaleQuotationHistory(@Field("min_id") String minId, @Field("min_utp") String minUtp);

    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getPaymentCollectionHistory")
    Call<PaymentCollectionResponse> getPaymentCollectionHistory(@Field("min_id") String minId,
                                                                @Field("min_utp") String minUtp);

    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getInvoiceHistory")
    Call<InvoiceResponse> getInvoiceHistory(@Field("min_id") String minId, @Field("min_utp") String minUtp);

    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getComplaintHistory")
    Call<ComplaintResponse> getComplaintHistory(@Field("min_id") String minId, @Field("min_utp") String minUtp);

    /**
     * Unlike the order, estimate and quotation detail calls, this one sends no is_view field.
     */
    @POST("sales/ws/1.4.6/getComplaintById/{complaintId}")
    Call<ComplaintResponseForId> getComplaintDetail(@Path("complaintId") int complaintId);

    /**
     * Sends status, type and feedback-type filters, with no amount fields.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getComplaintFilter")
    Call<ComplaintResponse> getComplaintFilter(@Field("search") String search, @Field("from_date") String from_date,
                                               @Field("to_date") String to_date,
                                               @Field("complaint_status") String complaint_status,
                                               @Field("complaint_type_id") String complaint_type_id,
                                               @Field("complaint_feedback_type_id") String complaint_feedback_type_id,
                                               @Field("attribute") String attribute, @Field("owner") String owner,
                                               @Field("offset") String offset);

    /**
     * Each resync call posts an empty body with only the id in the path. It returns its module's
     * list type, here OrderResponse rather than OrderResponseForId.
     */
    @POST("sales/ws/1.4.6/resyncOrderById/{orderId}")
    Call<OrderResponse> getReSyncOrderById(@Path("orderId") int orderId);

    @POST("sales/ws/1.4.6/resyncSaleQuotationById/{quotationId}")
    Call<SaleQuotationResponse> getReSyncSaleQuotationById(@Path("quotationId") int quotationId);

    @POST("sales/ws/1.4.6/resyncEstimateById/{estimateId}")
    Call<EstimateResponse> getReSyncEstimateById(@Path("estimateId") int estimateId);

    @POST("sales/ws/1.4.6/resyncInvoiceById/{invoiceId}")
    Call<InvoiceResponse> getReSyncInvoiceById(@Path("invoiceId") int invoiceId);

    /**
     * The Java parameter named id fills the complaintId segment.
     */
    @POST("sales/ws/1.4.6/resyncComplaintById/{complaintId}")
    Call<ComplaintResponse> getReSyncComplaintById(@Path("complaintId") int id);

    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getSaleQuotationById/{quotationId}")
    Call<SaleQuotationResponseForId> getSaleQuotationDetail(@Path("quotationId") int quotationId,
                                                            @Field("is_view") int is_view);

    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getOrderById/{orderId}")
    Call<OrderResponseForId> getOrderDetail(@Path("orderId") int orderId, @Field("is_view") int is_view);

    /**
     * The invoice id is a String path segment here, while updateInvoice takes an int.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getInvoiceById/{invoiceId}")
    Call<Invoice> getInvoiceDetail(@Path("invoiceId") String id, @Field("is_view") int is_view);

    /**
     * Follows the same resync shape as the order, quotation, estimate, invoice and complaint
     * calls.
     */
    @POST("sales/ws/1.4.6/resyncSalesReturnById/{salesReturnId}")
    Call<SalesReturnResponse> getReSyncSalesReturnById(@Path("salesReturnId") int salesReturnId);

    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getSalesReturnHistory")
    Call<SalesReturnResponse> getSalesReturnHistory(@Field("min_id") String minId, @Field("min_utp") String minUtp);

    /**
     * Adds sales_return_status, sales_type and brand, and has no account_id field.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getSalesReturnFilter")
    Call<SalesReturnResponse> getSalesReturnFilter(@Field("search") String search, @Field("from_date") String from_date,
                                                   @Field("to_date") String to_date,
                                                   @Field("from_amount") String from_amount,
                                                   @Field("to_amount") String to_amount,
                                                   @Field("sales_return_status") String sales_return_status,
                                                   @Field("attribute") String attribute,
                                                   @Field("sales_type") String sales_type,
                                                   @Field("owner") String owner,
                                                   @Field("brand") String brand,
                                                   @Field("offset") String offset);

    /**
     * Returns a SalesReturn model directly. is_view is an int and always sent.
     */
    @FormUrlEncoded
    @POST("sales/ws/1.4.6/getSalesReturnById/{salesReturnId}")
    Call<SalesReturn> getSalesReturnDetail(@Path("salesReturnId") int salesReturnId, @Field("is_view") int is_view);

}
