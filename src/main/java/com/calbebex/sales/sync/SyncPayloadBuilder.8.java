package com.calbebex.sales.sync;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.model.UserRoute;
import com.calbebex.sales.model.account.Account;
import com.calbebex.sales.model.account.AccountToUser;
import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.brand.AccountBrand;
import com.calbebex.sales.model.complaint.Complaint;
import com.calbebex.sales.model.complaint.ComplaintAttachment;
import com.calbebex.sales.model.deal.Deal;
import com.calbebex.sales.model.deal.DealProduct;
import com.calbebex.sales.model.deal.DealToUser;
import com.calbebex.sales.model.estimate.Estimate;
import com.calbebex.sales.model.estimate.EstimateProduct;
import com.calbebex.sales.model.invoice.Invoice;
import com.calbebex.sales.model.invoice.InvoiceProduct;
import com.calbebex.sales.model.lead.Lead;
import com.calbebex.sales.model.lead.LeadToUser;
import com.calbebex.sales.model.message.Message;
import com.calbebex.sales.model.order.Order;
import com.calbebex.sales.model.order.OrderProduct;
import com.calbebex.sales.model.payment.PaymentCollection;
import com.calbebex.sales.model.response.InsertedServerResponse;
import com.calbebex.sales.model.salequotation.SaleQuotation;
import com.calbebex.sales.model.salequotation.SaleQuotationProduct;
import com.calbebex.sales.model.salesreturn.SalesReturn;
import com.calbebex.sales.model.salesreturn.SalesReturnProduct;
import com.calbebex.sales.model.tracking.UserTrack;
import com.calbebex.sales.model.visit.Visit;
import com.calbebex.sales.model.visit.VisitLog;
import com.calbebex.sales.utils.AppLogger;
import java.util.ArrayList;
import java.util.List;

/*
 * Applies the server's insert response to the local database and refreshes content observers.
 */
public class SyncPayloadBuilder {

    /**
     * Every content resolver call goes through this context; applyServerResponse reads it with no
     * null check, so it must be set before that method runs.
     */
    private Context context;

    // ======================= RESPONSE =======================
    public void applyServerResponse(InsertedServerResponse response) {

        // Each list in the response is matched to local rows by the local "_id" (the mid getters)
        // and receives the server "id" and "utp". Update counts are ignored, so an item whose mid
        // matches no local row changes nothing and raises nothing. A null or empty list skips its
        // whole section, including its notifyChange. data itself is read with no null check.
        InsertedServerResponse.Data data = response.getData();
        //ACCOUNTS
        ArrayList<Account> accountArrayList = data.getAccounts();
        // Sections run one after another as separate resolver calls with no transaction around
        // them, so an exception part way through leaves every earlier section already written.
        if (accountArrayList != null && accountArrayList.size() > 0) {
            for (Account account : accountArrayList) {
                ContentValues cv = new ContentValues();
                cv.put("id", account.getId());
                cv.put("name", account.getName());
                cv.put("utp", account.getUtp());
                cv.put("is_edited", 0);
                cv.put("code", account.getCode());
                context.getContentResolver().update(CALBEBEXContentProvider.accountUri, cv,"_id="+account.getMid(),null);
                AppLogger.logDebug("Account Updated..."+account.getMid());

                //SETTING ATTRIBUTE VALUES
                updateAttributeValues(account.getAttribute());
                AppLogger.logDebug("Account Attribute Updated...");
                updateActivities(account.getActivity());
            }
           // Sent once after the loop, so observers of accountUri get one notification per batch
           // rather than one per account.
           context.getContentResolver().notifyChange(CALBEBEXContentProvider.accountUri,null);
        }

        // ACCOUNT TO USER
        ArrayList<AccountToUser> accountToUserArrayList = data.getAccountToUser();
        // Account-to-user rows get no is_edited reset and no notifyChange in this section.
        if (accountToUserArrayList != null && accountToUserArrayList.size() > 0) {
            for (AccountToUser attu : accountToUserArrayList) {

                ContentValues cv = new ContentValues();
                cv.put("id", attu.getId());
                cv.put("utp", attu.getUtp());
                cv.put("account_id", attu.getAccountId());
                context.getContentResolver().update(CALBEBEXContentProvider.accountToUserUri, cv,"_id="+attu.getmId(),null);
            }
            AppLogger.logDebug("Account To User Updated...");
        }

        // ACCOUNT BRAND
        ArrayList<AccountBrand> accountBrandArrayList = data.getAccountBrand();
        if (accountBrandArrayList != null && accountBrandArrayList.size() > 0) {
            for (AccountBrand attu : accountBrandArrayList) {

                ContentValues cv = new ContentValues();
                cv.put("id", attu.getId());
                cv.put("utp", attu.getUtp());
                cv.put("account_id", attu.getAccountId());
                cv.put("order_to_id", attu.getOrderToId());
                cv.put("is_edited", 0);
                context.getContentResolver().update(CALBEBEXContentProvider.accountBrandUri, cv,"_id="+attu.getmId(),null);
            }
            AppLogger.logDebug("Account To User Updated...");
        }

        //LEAD TO USER
        ArrayList<LeadToUser> leadToUserArrayList = data.getLeadToUser();
        if (leadToUserArrayList != null && leadToUserArrayList.size() > 0) {
            for (LeadToUser ltu : leadToUserArrayList) {

                ContentValues cv = new ContentValues();
                cv.put("id", ltu.getId());
                cv.put("utp", ltu.getUtp());
                cv.put("lead_id", ltu.getLeadId());
                cv.put("is_edited", 0);
                context.getContentResolver().update(CALBEBEXContentProvider.leadToUserUri, cv,"_id="+ltu.getmId(),null);
            }
            AppLogger.logDebug("Lead To User Updated...");
        }

        //VISIT
        ArrayList<Visit> visitArrayList = data.getVisits();
        if (visitArrayList != null && visitArrayList.size() > 0) {
            for (Visit visit : visitArrayList) {

                ContentValues cv = new ContentValues();
                cv.put("account_id", visit.getAccountId());
                cv.put("lead_id", visit.getLeadId());
                cv.put("id", visit.getId());
                cv.put("utp", visit.getUtp());
                cv.put("checkout_track_id", visit.getCheckoutTrackId());
                cv.put("checkin_track_id", visit.getCheckinTrackId());

                context.getContentResolver().update(CALBEBEXContentProvider.visitUri,cv,"_id="+visit.getMid(),null);
                AppLogger.logError("Visit Updated...");

                ArrayList<VisitLog> visitLogArrayList = visit.getVisitLog();
                // getVisitLog() must return a list; there is no null check here, so only an empty
                // list skips the loop.
                for(int i=0;i<visitLogArrayList.size();i++){
                    VisitLog visitLog = visitLogArrayList.get(i);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("id",visitLog.getId());
                    // visit_id comes from the parent visit's server id, the same value just
                    // written to the visit row, not from the log item.
                    contentValues.put("visit_id",visit.getId());
                    contentValues.put("reference_id",visitLog.getReferenceId());
                    contentValues.put("utp",visitLog.getUtp());
                    context.getContentResolver().update(CALBEBEXContentProvider.visitLogUri,contentValues,"_id=?",new String[]{String.valueOf(visitLog.getMid())});
                }
                AppLogger.logDebug("Visit Log Updated...");

                //SETTING ATTRIBUTE VALUES
                updateAttributeValues(visit.getAttribute());
                AppLogger.logDebug("Visit Attribute Updated...");
                updateActivities(visit.getActivityArrayList());
            }
            context.getContentResolver().notifyChange(CALBEBEXContentProvider.visitUri,null);
        }

        //ORDER
        ArrayList<Order> orderArrayList = data.getOrders();
        if (orderArrayList != null && orderArrayList.size() > 0){
            for(Order order: orderArrayList){
                ContentValues values = new ContentValues();
                values.put("id", order.getId());
                values.put("account_id", order.getAccountId());
                values.put("serial_no", order.getSerialNo());
                values.put("tnc", order.getTnc());
                values.put("utp", order.getUtp());
                AppLogger.logDebug("Order Updating..."+order.getMid());
                context.getContentResolver().update(CALBEBEXContentProvider.orderTabUri,values,"_id="+order.getMid(),null);

                ArrayList<OrderProduct> productArrayList = order.getOrderProduct();
                // getOrderProduct() must return a list; only an empty list skips this loop.
                for(int i=0;i<productArrayList.size();i++){
                    OrderProduct orderProduct = productArrayList.get(i);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("id",orderProduct.getId());
                    contentValues.put("order_id",orderProduct.getOrderId());
                    contentValues.put("utp",orderProduct.getUtp());
                    context.getContentResolver().update(CALBEBEXContentProvider.orderProductUri,contentValues,"_id=?",new String[]{String.valueOf(orderProduct.getMid())});
                }
                AppLogger.logDebug("Order Product Updated...");
                //SETTING ATTRIBUTE VALUES
                updateAttributeValues(order.getAttribute());
                AppLogger.logDebug("Order Attribute Updated...");
                updateActivities(order.getActivity());

            }
            context.getContentResolver().notifyChange(CALBEBEXContentProvider.orderTabUri,null);

        }
        //invoice
        ArrayList<Invoice> invoiceArrayList = data.getInvoice();
        AppLogger.logDebug("invoiceArrayList"+invoiceArrayList);

        if(invoiceArrayList != null && invoiceArrayList.size() > 0){
            for(Invoice invoice:invoiceArrayList){
                ContentValues values = new ContentValues();
                values.put("id", invoice.getId());
                values.put("account_id", invoice.getAccountId());
                values.put("serial_no", invoice.getSerialNo());
                values.put("order_id",Integer.valueOf(invoice.getOrderId()));
                values.put("tnc", invoice.getTnc());
                values.put("utp", invoice.getUtp());
                AppLogger.logDebug("Invoice Updating..."+invoice.getmId());
                context.getContentResolver().update(CALBEBEXContentProvider.invoiceUri,values,"_id="+invoice.getmId(),null);

                ArrayList<InvoiceProduct> productArrayList = invoice.getInvoiceProduct();
                // getInvoiceProduct() must return a list; only an empty list skips this loop.
                for(int i=0;i<productArrayList.size();i++){
                    InvoiceProduct invoiceProduct = productArrayList.get(i);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("id",invoiceProduct.getId());
                    contentValues.put("order_id",invoiceProduct.getOrderId());
                    contentValues.put("utp",invoiceProduct.getUtp());
                    contentValues.put("invoice_id",invoiceProduct.getInvoiceId());
                    context.getContentResolver().update(CALBEBEXContentProvider.invoiceProductUri,contentValues,"_id=?",new String[]{String.valueOf(invoiceProduct.getMid())});
                }
                AppLogger.logDebug("Invoice Product Updated...");
                //SETTING ATTRIBUTE VALUES
                updateAttributeValues(invoice.getAttribute());
                AppLogger.logDebug("Invoice Attribute Updated...");
                updateActivities(invoice.getActivity());

            }
            context.getContentResolver().notifyChange(CALBEBEXContentProvider.invoiceUri,null);

        }
        // SALE QUOTATION
        ArrayList<SaleQuotation> saleQuotationArrayList = data.getSaleQuotations();
        if(saleQuotationArrayList != null && saleQuotationArrayList.size() > 0){
            for(SaleQuotation sq: saleQuotationArrayList){
                ContentValues cv = new ContentValues();
                cv.put("id", sq.getId());
                cv.put("account_id", sq.getAccountId());
                cv.put("lead_id", sq.getLeadId());
                cv.put("serial_no", sq.getSerialNo());
                cv.put("tnc", sq.getTnc());
                cv.put("parent", sq.getParent());
                cv.put("path", sq.getPath());
                cv.put("level", sq.getLevel());
                cv.put("utp", sq.getUtp());
                cv.put("is_edit", 0);
                AppLogger.logDebug("Sale Quotation Updating..."+sq.getMid());
                context.getContentResolver().update(CALBEBEXContentProvider.saleQuotationUri,cv,"_id="+sq.getMid(),null);

                ArrayList<SaleQuotationProduct> productArrayList = sq.getSaleQuotationProduct();
                // getSaleQuotationProduct() must return a list; only an empty list skips this
                // loop.
                for(int j=0;j<productArrayList.size();j++){
                    SaleQuotationProduct saleQuotationProduct = productArrayList.get(j);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("id",saleQuotationProduct.getId());
                    contentValues.put("quotation_id",saleQuotationProduct.getQuotationId());
                    contentValues.put("utp",saleQuotationProduct.getUtp());
                    context.getContentResolver().update(CALBEBEXContentProvider.saleQuotationProductUri,contentValues,"_id=?",new String[]{String.valueOf(saleQuotationProduct.getMid())});
                }
                AppLogger.logDebug("Sale Quotation Product Updated...");
                //SETTING ATTRIBUTE VALUES
                updateAttributeValues(sq.getAttribute());
                AppLogger.logDebug("Sale Quotation Attribute Updated...");
                updateActivities(sq.getActivity());
            }
            // Called once per batch, after every quotation, its products, attributes and
            // activities are written, and before quotation observers are notified.
            DataSyncManager.fetchNewData(context,
                    new String[]{"activity"});

            context.getContentResolver().notifyChange(CALBEBEXContentProvider.saleQuotationUri,null);

        }

        //SALES RETURN
        ArrayList<SalesReturn> sr = data.getSalesReturn();
        if( sr != null && sr.size() >0 ){

            for(SalesReturn salesReturn: sr){
                ContentValues cv = new ContentValues();
                cv.put("id", salesReturn.getId());
                cv.put("account_id", salesReturn.getAccountId());
                cv.put("serial_no", salesReturn.getSerialNo());
                cv.put("tnc", salesReturn.getTnc());
                cv.put("utp", salesReturn.getUtp());
                AppLogger.logDebug("Sales Return Updating..."+salesReturn.getMid());

                context.getContentResolver().update(CALBEBEXContentProvider.salesReturnUri,cv,"_id="+salesReturn.getMid(),null);

                ArrayList<SalesReturnProduct> productArrayList = salesReturn.getSalesReturnProduct();

                // getSalesReturnProduct() must return a list; only an empty list skips this loop.
                for(int j=0;j<productArrayList.size();j++){
                    SalesReturnProduct products  = productArrayList.get(j);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("id",products.getId());
                    contentValues.put("sales_return_id",products.getSalesReturnId());
                    contentValues.put("utp",products.getUtp());
                    context.getContentResolver().update(CALBEBEXContentProvider.salesReturnProductUri,contentValues,"_id=?",new String[]{String.valueOf(products.getMid())});
                }
                AppLogger.logDebug("Sales Return Product Updated...");

                //SETTING ATTRIBUTE VALUES
                updateAttributeValues(salesReturn.getAttribute());
                AppLogger.logDebug("Sales Return Attribute Updated...");
                updateActivities(salesReturn.getActivity());
            }
            context.getContentResolver().notifyChange(CALBEBEXContentProvider.salesReturnUri,null);

        }

        // Payment Collection
        ArrayList<PaymentCollection> paymentCollectionArrayList = data.getPaymentCollections();
        if (paymentCollectionArrayList != null && paymentCollectionArrayList.size() > 0) {
            for (PaymentCollection pc: paymentCollectionArrayList) {
                ContentValues values = new ContentValues();
                values.put("id", pc.getId());
                values.put("account_id", pc.getAccountId());
                values.put("serial_no", pc.getSerialNo());
                values.put("tnc", pc.getTnc());
                values.put("utp", pc.getUtp());

                context.getContentResolver().update(CALBEBEXContentProvider.paymentCollectionUri, values, "_id = " + pc.getmId(), null);
                AppLogger.logDebug("Payment Collection Updated...");
                //SETTING ATTRIBUTE VALUES
                updateAttributeValues(pc.getAttribute());
                AppLogger.logDebug("Payment Attribute Updated...");
                updateActivities(pc.getActivity());
            }
            context.getContentResolver().notifyChange(CALBEBEXContentProvider.paymentCollectionUri, null);
        }

        // Complaint
        ArrayList<Complaint> complaint = data.getComplaint();
        if (complaint != null && complaint.size() > 0) {
            for (Complaint complaint1 : complaint) {
                ContentValues values = new ContentValues();
                values.put("id", Integer.valueOf(complaint1.getId()));
                values.put("account_id", complaint1.getAccountId());
                values.put("serial_no", complaint1.getSerialNo());
                values.put("utp", complaint1.getUtp());

                context.getContentResolver().update(CALBEBEXContentProvider.complaintUri, values, "_id = " + complaint1.getMid(), null);
                AppLogger.logDebug("Complaint Updated...");

                //COMPLAINT_ATTACHMENT
                List<ComplaintAttachment> complaintAttachmentList= complaint1.getComplaintAttachment();
                // Attachments are null-checked, so a complaint with no attachment list is allowed;
                // only its attributes and activities are then written.
                if (complaintAttachmentList != null && complaintAttachmentList.size() > 0) {
                    for (ComplaintAttachment a : complaintAttachmentList) {

                        ContentValues cc = new ContentValues();
                        cc.put("id", Integer.valueOf(a.getId()));
                        cc.put("complaint_id", Integer.valueOf(a.getComplaintId()));
                        cc.put("url", a.getUrl());
                        cc.put("utp", a.getUtp());
                        context.getContentResolver().update(CALBEBEXContentProvider.complaintAttachmentUri,cc,"_id=?",new String[]{String.valueOf(a.getmId())});
                    }
                    AppLogger.logDebug("Complaint attachment Updated...");
                }
                //SETTING ATTRIBUTE VALUES
                updateAttributeValues(complaint1.getAttribute());
                AppLogger.logDebug("Complaint Attribute Updated...");
                updateActivities(complaint1.getActivity());
            }
            context.getContentResolver().notifyChange(CALBEBEXContentProvider.complaintUri, null);
        }

        // Deal
        ArrayList<Deal> deal = data.getDeal();
        if (deal != null && deal.size() > 0) {
            for (Deal d: deal) {
                ContentValues values = new ContentValues();
                values.put("id", d.getId());
                values.put("account_id", d.getAccountId());
                values.put("lead_id", d.getLeadId());

                // Deals, sale quotations and estimates reset the column "is_edit"; the other
                // tables here reset "is_edited".
                values.put("is_edit", 0);
                values.put("utp", d.getUtp());
                context.getContentResolver().update(CALBEBEXContentProvider.dealUri, values, "_id = " + d.getmId(), null);

                //DEAL_PRODUCT
                List<DealProduct> dealProductList = d.getDealProduct();
                // Deal products are null-checked like complaint attachments, so a deal without a
                // product list is allowed.
                if (dealProductList != null && dealProductList.size() > 0) {
                    for (DealProduct a : dealProductList) {

                        ContentValues cv = new ContentValues();
                        cv.put("id", a.getId());
                        cv.put("deal_id", a.getDealId());
                        cv.put("utp", a.getUtp());
                        context.getContentResolver().update(CALBEBEXContentProvider.dealProductUri,cv,"_id=?",new String[]{String.valueOf(a.getmId())});
                    }
                    AppLogger.logDebug("Deal Product Updated...");
                }
                //SETTING ATTRIBUTE VALUES
                updateAttributeValues(d.getAttribute());
                AppLogger.logDebug("Deal Attribute Updated...");
                updateActivities(d.getActivity());
                AppLogger.logDebug("Deal Updated...");
            }
            context.getContentResolver().notifyChange(CALBEBEXContentProvider.dealUri, null);
        }

        // Deal To User
        ArrayList<DealToUser> dealToUsers = data.getDealToUser();
        if (dealToUsers != null && dealToUsers.size() > 0) {
            for (DealToUser dtu: dealToUsers) {

                ContentValues values = new ContentValues();
                values.put("id", dtu.getId());
                values.put("deal_id", dtu.getDealId());
                values.put("utp", dtu.getUtp());
                values.put("is_edited", 0);

                context.getContentResolver().update(CALBEBEXContentProvider.dealToUserUri, values, "_id=" + dtu.getmId(), null);
            }
            AppLogger.logDebug("Deal To User Updated...");
        }


        // User Track
        ArrayList<UserTrack> userTrack = data.getUserTracks();
        if (userTrack != null && userTrack.size() > 0) {

            // Holds the local ids of this whole batch for the delete below. TextUtils.join turns
            // them into text, e.g. mids 5 and 7 give "_id IN (5,7)". The size check above keeps
            // this list non-empty, so the IN clause is never empty.
            ArrayList<Object> userTrackId = new ArrayList<>();

            // The delete must come after these updates: a track whose update wrote a non-null id
            // no longer matches "id IS NULL" and is kept, while one whose id came back null stays
            // null and is removed.
            for (UserTrack t: userTrack) {
                userTrackId.add(t.getMid());

                ContentValues values = new ContentValues();
                values.put("id", t.getId());
                values.put("utp", t.getUtp());

                context.getContentResolver().update(CALBEBEXContentProvider.userTrackUri, values,
                        "_id=" + t.getMid(), null);
            }

            // Drop local tracks of this batch that the server did not assign an id to
            context.getContentResolver().delete(CALBEBEXContentProvider.userTrackUri,
                    "id IS NULL AND _id IN (" + TextUtils.join(",", userTrackId) + ")",
                    null);

            // Sent after the delete, so observers see the written ids and the removed rows
            // together.
            context.getContentResolver().notifyChange(CALBEBEXContentProvider.userTrackUri, null);
            AppLogger.logError("User Track Updated...");
        }

        // Message
        ArrayList<Message> messages = data.getMessage();
        if (messages != null && messages.size() > 0) {
            for (Message m: messages) {
                ContentValues values = new ContentValues();
                values.put("id", m.getId());
                values.put("receiver_id", m.getReceiverId());
                values.put("attachment_url", m.getAttachmenturl());
                values.put("utp", m.getUtp());

                context.getContentResolver().update(CALBEBEXContentProvider.messageUri, values, "_id = " + m.getMid(), null);
            }
            AppLogger.logDebug("Message Updated");
        }

        // Activity
        ArrayList<Activity> activity = data.getActivity();
        // These top-level activities are written after every entity above has run updateActivities
        // on its own activity list.
        if (activity != null && activity.size() > 0) {
            for (Activity a: activity) {
                ContentValues values = new ContentValues();
                values.put("id", a.getId());
                values.put("reference_id", a.getReferenceId());
                values.put("module_id", a.getModuleId());
                values.put("utp", a.getUtp());
                values.put("is_edited", 0);

                context.getContentResolver().update(CALBEBEXContentProvider.activityUri, values, "_id = " + a.getmId(), null);
            }
            AppLogger.logDebug("Activity Updated");
        }

        // Lead
        ArrayList<Lead> lead = data.getLead();
        if (lead != null && lead.size() > 0) {
            for (Lead l: lead) {
                ContentValues values = new ContentValues();
                values.put("id", l.getId());
                values.put("is_edited", 0);
                values.put("utp", l.getUtp());

                context.getContentResolver().update(CALBEBEXContentProvider.leadUri, values, "_id = " + l.getmId(), null);
                //SETTING ATTRIBUTE VALUES
                updateAttributeValues(l.getAttribute());
                AppLogger.logDebug("Lead Attribute Updated...");
                updateActivities(l.getActivity());
            }
            AppLogger.logDebug("Lead Updated");
        }

        // User Route
        ArrayList<UserRoute> userRoute = data.getUserRoute();
        if (userRoute != null && userRoute.size() > 0) {
            for (UserRoute ur: userRoute) {

                ContentValues values = new ContentValues();
                values.put("id", ur.getId());
                values.put("is_edited", 0);
                values.put("utp", ur.getUtp());
                context.getContentResolver().update(CALBEBEXContentProvider.userRouteUri,
                        values, "_id = " + ur.getmId(), null);

            }
            AppLogger.logDebug("User Route Updated");
        }

        ArrayList<Estimate> estimateArrayList = data.getEstimates();
        if (estimateArrayList != null && estimateArrayList.size() > 0) {
            for (Estimate estimate: estimateArrayList) {
                ContentValues cv = new ContentValues();
                cv.put("id", estimate.getId());
                cv.put("account_id", estimate.getAccountId());
                cv.put("lead_id", estimate.getLeadId());
                cv.put("serial_no", estimate.getSerialNo());
                cv.put("tnc", estimate.getTnc());
                cv.put("utp", estimate.getUtp());
                cv.put("is_edit", 0);
                AppLogger.logDebug("Estimate Updating..."+estimate.getMid());
                context.getContentResolver().update(CALBEBEXContentProvider.estimateUri, cv,"_id="+estimate.getMid(),null);
                ArrayList<EstimateProduct> estimateProducts = estimate.getEstimateProduct();
                // getEstimateProduct() must return a list; only an empty list skips this loop.
                for(int j = 0; j < estimateProducts.size(); j++){
                    EstimateProduct estimateProduct = estimateProducts.get(j);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("id", estimateProduct.getId());
                    contentValues.put("estimate_id", estimateProduct.getEstimateId());
                    contentValues.put("utp", estimateProduct.getUtp());
                    context.getContentResolver().update(CALBEBEXContentProvider.estimateProductUri, contentValues, "_id=?", new String[]{String.valueOf(estimateProduct.getMid())});
                }
                AppLogger.logDebug("Estimate Product Updated...");
                //SETTING ATTRIBUTE VALUES
                updateAttributeValues(estimate.getAttribute());
                AppLogger.logDebug("Estimate Attribute Updated...");
                updateActivities(estimate.getActivity());
            }

            // Called once per batch, after every estimate and its products, attributes and
            // activities are written, and before estimate observers are notified.
            DataSyncManager.fetchNewData(context,
                    new String[]{"activity"});
            context.getContentResolver().notifyChange(CALBEBEXContentProvider.estimateUri,null);

        }



    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable leaves unchanged, checked or not, and no
        // throws clause is needed for it. The RuntimeException return type is never produced; it
        // lets a caller write "throw rethrow(e);" so the compiler treats that path as ending
        // there.
        throw (T) thrown;
    }
}
