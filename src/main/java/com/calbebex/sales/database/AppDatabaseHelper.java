/*
 * Owns the app's single SQLite file for the content provider. It creates each listed table from
 * the model classes' create statements, and it reacts to a version change by clearing app data. It
 * also offers static helpers that test whether the file exists, reset it through the running
 * provider, and delete it. The constructor fixes the file name and schema version that
 * SQLiteOpenHelper compares on open. onCreate runs only when no file exists yet, and onUpgrade
 * runs when the stored version is lower than the one given here.
 */
package com.calbebex.sales.database;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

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
import com.calbebex.sales.model.customertarget.CustomerTarget;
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
import com.calbebex.sales.model.firstsync.Area;
import com.calbebex.sales.model.firstsync.AreaToUser;
import com.calbebex.sales.model.firstsync.CompanySettings;
import com.calbebex.sales.model.firstsync.PlaceOfSupply;
import com.calbebex.sales.model.firstsync.Table;
import com.calbebex.sales.model.firstsync.Transport;
import com.calbebex.sales.model.firstsync.User;
import com.calbebex.sales.model.invoice.Invoice;
import com.calbebex.sales.model.invoice.InvoiceProduct;
import com.calbebex.sales.model.lead.Lead;
import com.calbebex.sales.model.lead.LeadIndustry;
import com.calbebex.sales.model.lead.LeadSource;
import com.calbebex.sales.model.lead.LeadStatus;
import com.calbebex.sales.model.lead.LeadToUser;
import com.calbebex.sales.model.login.Company;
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
import com.calbebex.sales.model.tracking.UserTrack;
import com.calbebex.sales.model.usertarget.UserTarget;
import com.calbebex.sales.model.visit.Visit;
import com.calbebex.sales.model.visit.VisitFeedbackType;
import com.calbebex.sales.model.visit.VisitLog;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;

import java.io.File;

/**
 * A new instance only describes the database; the file is opened, and onCreate or onUpgrade run,
 * on the first getReadableDatabase or getWritableDatabase call.
 */
public class AppDatabaseHelper extends SQLiteOpenHelper {

    /**
     * File name shared by the constructor, databaseExists and removeDatabase, so all three act on
     * the same file; renaming it would leave an existing install's data in a file nothing opens.
     */
    private static String DATABASE_NAME = "calbebex_sal.db";
    /**
     * Kept so that onUpgrade, which receives no Context of its own, can pass one to
     * AppHelper.clearAppData.
     */
    private Context context;

    /**
     * Package-private, so only code in this package can create the helper and open the database
     * through it.
     */
    AppDatabaseHelper(Context context) {
        // Schema version 69. Raising it makes existing installs go through onUpgrade, which clears
        // data instead of migrating. Lowering it makes SQLiteOpenHelper's default onDowngrade
        // throw.
        super(context, DATABASE_NAME, null, 69);
        this.context = context;
    }

    /**
     * Check if database exists or not
     *
     * @return true = database exists...
     */
    public static boolean databaseExists(Context context) {

        // Checks the file's path on disk without opening it, so calling this never creates the
        // database or triggers onCreate or onUpgrade; any exception from resolving the path is
        // logged and reported as false.
        try {
            File dbFile = context.getDatabasePath(DATABASE_NAME);
            return dbFile.exists();
        } catch (Exception e) {
            AppLogger.logError("Not Exists : " + e.getLocalizedMessage());
        }
        return false;
    }

    /**
     * Goes through the content provider instead of touching the file here, so the provider itself
     * performs the reset.
     */
    public static void recreateDatabase(Context context) {
        // Assumes the provider runs in this process: getLocalContentProvider gives the provider
        // object only for a local provider, and acquireContentProviderClient gives null when no
        // provider has this authority.
        ContentProviderClient mClient = context.getContentResolver().acquireContentProviderClient("com.calbebex.sales.provider");
        CALBEBEXContentProvider mProvider = (CALBEBEXContentProvider) mClient.getLocalContentProvider();
        mProvider.resetDatabase();
        // The client must be freed on every API level; close() exists from API 24, and release()
        // is the older call used below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // mClient.close() is a new method supported only on API Level 24+
            mClient.close();
        } else {
            mClient.release();
        }
        AppLogger.logDebug("Database ReCreated...");
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // SQLiteOpenHelper calls this once, inside a transaction, when the database file does not
        // exist yet. If any statement throws, the transaction rolls back and no version is stored,
        // so the next open tries again. A new table must be added here and the version raised,
        // because existing installs never rerun onCreate on their own.
        database.execSQL(Account.getCreateQuery());
        database.execSQL(AccountToUser.getCreateQuery());
        database.execSQL(ExpenseType.getCreateQuery());
        database.execSQL(Attribute.getCreateQuery());
        database.execSQL(AttributeOption.getCreateQuery());
        database.execSQL(AttributeValue.getCreateQuery());
        database.execSQL(Company.getCreateQuery());
        database.execSQL(Product.getCreateQuery());
        database.execSQL(ProductCategory.getCreateQuery());
        database.execSQL(ProductDescription.getCreateQuery());
        database.execSQL(ProductImage.getCreateQuery());
        database.execSQL(ProductUnit.getCreateQuery());
        database.execSQL(ProductToUnit.getCreateQuery());
        database.execSQL(Table.getCreateQuery());
        database.execSQL(User.getCreateQuery());
        database.execSQL(News.getCreateQuery());
        database.execSQL(NewsAttachment.getCreateQuery());
        database.execSQL(SalesReturn.getCreateQuery());
        database.execSQL(SalesReturnProduct.getCreateQuery());
        database.execSQL(Order.getCreateQuery());
        database.execSQL(OrderDelivery.getCreateQuery());
        database.execSQL(OrderDeliveryProduct.getCreateQuery());
        database.execSQL(OrderProduct.getCreateQuery());
        database.execSQL(PriceGroup.getCreateQuery());
        database.execSQL(PriceGroupToProductRate.getCreateQuery());
        database.execSQL(Area.getCreateQuery());
        database.execSQL(AreaToUser.getCreateQuery());
        database.execSQL(PaymentType.getCreateQuery());
        database.execSQL(PaymentCollection.getCreateQuery());
        database.execSQL(Message.getCreateQuery());
        database.execSQL(Visit.getCreateQuery());
        database.execSQL(VisitFeedbackType.getCreateQuery());
        database.execSQL(VisitLog.getCreateQuery());
        database.execSQL(CompanySettings.getCreateQuery());
        database.execSQL(UserTrack.getCreateQuery());
        database.execSQL(Transport.getCreateQuery());
        database.execSQL(ActivityType.getCreateQuery());
        database.execSQL(Activity.getCreateQuery());
        database.execSQL(Lead.getCreateQuery());
        database.execSQL(LeadSource.getCreateQuery());
        database.execSQL(LeadStatus.getCreateQuery());
        database.execSQL(LeadToUser.getCreateQuery());
        database.execSQL(Deal.getCreateQuery());
        database.execSQL(DealProduct.getCreateQuery());
        database.execSQL(DealPipeLine.getCreateQuery());
        database.execSQL(DealPipeLineStage.getCreateQuery());
        database.execSQL(DealLost.getCreateQuery());
        database.execSQL(DealStatus.getCreateQuery());
        database.execSQL(LeadIndustry.getCreateQuery());
        database.execSQL(DealToUser.getCreateQuery());
        database.execSQL(UserTarget.getCreateQuery());
        database.execSQL(UserRoute.getCreateQuery());
        database.execSQL(HolidayList.getCreateQuery());
        database.execSQL(Holiday.getCreateQuery());
        database.execSQL(SaleQuotation.getCreateQuery());
        database.execSQL(SaleQuotationProduct.getCreateQuery());
        database.execSQL(Invoice.getCreateQuery());
        database.execSQL(InvoiceProduct.getCreateQuery());
        database.execSQL(Complaint.getCreateQuery());
        database.execSQL(ComplaintAttachment.getCreateQuery());
        database.execSQL(ComplaintType.getCreateQuery());
        database.execSQL(ComplaintFeedbackType.getCreateQuery());
        database.execSQL(Brand.getCreateQuery());
        database.execSQL(UserBrand.getCreateQuery());
        database.execSQL(AccountBrand.getCreateQuery());
        database.execSQL(PlaceOfSupply.getCreateQuery());
        database.execSQL(Media.getCreateQuery());
        database.execSQL(CustomerTarget.getCreateQuery());
        database.execSQL(Estimate.getCreateQuery());
        database.execSQL(EstimateProduct.getCreateQuery());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The db handle and the version numbers drive no migration; they are only logged before
        // AppHelper.clearAppData runs with the context saved by the constructor.
        Log.w(AppDatabaseHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        AppHelper.clearAppData(context);
    }

    /**
     * Deletes the database file by name using the context passed in, not the stored field; an
     * exception is logged rather than thrown, so callers get no exception from this method.
     */
    void removeDatabase(Context context) {
        try {
            context.deleteDatabase(DATABASE_NAME);
            AppLogger.logDebug("Database Deleted...");
        } catch (Exception e) {
            AppLogger.logError(e.getLocalizedMessage());
        }
    }
}
