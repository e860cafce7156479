/*
 * Static helpers that read company settings, account rows and unit data through
 * CALBEBEXContentProvider and turn them into values callers use directly. Settings come from
 * queryConfig, whose first row each is*-method and getSecondarySalesMode reads and then closes.
 * findByIds and getAccountOwner instead return an open cursor that the caller must close. Raw SQL
 * reaches the provider through queryRecordUri with the statement in the query_string parameter,
 * which formatUnitLabel and getAccountOwner both use. User rights are read from SessionPrefs.
 */
package com.calbebex.sales.database;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;

import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.utils.AppLogger;

import java.text.DecimalFormat;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static lookups against CALBEBEXContentProvider. Each returns a default when the provider gives no
 * cursor or no rows.
 */
public class DatabaseQueries {

    /**
     * Matches account rows whose server id equals id or whose local _id equals key, so either
     * identifier alone can find a row. The cursor is returned open only when it has rows, and the
     * caller must close it; an empty cursor is closed here and null returned.
     */
    public static Cursor findByIds(Context context, int id, int key) {
        Cursor mCursor = context.getContentResolver().query(CALBEBEXContentProvider.accountUri, null, "id=? or _id=?", new String[]{String.valueOf(id), String.valueOf(key)}, null);
        if (mCursor != null && mCursor.getCount() > 0) {
            return mCursor;
        }
        if (mCursor != null)
            mCursor.close();
        return null;
    }

    /**
     * Returns every column of the company settings table, or whatever the provider gives,
     * including null; the caller owns and must close the cursor, and the readers below use only
     * its first row.
     */
    public static Cursor queryConfig(Context context) {
        return context.getContentResolver().query(CALBEBEXContentProvider.companySettingsUri, null, null, null, null);
    }

    /**
     * @purpose used to return string of unit quantity used in [multi_unit_quantity, rate]
     */
    public static String formatUnitLabel(Context context, long product_id, long unit_id, double quantity, double rate) {
        // The bracketed label is built only when the requested unit is not the product's basic
        // unit and the user holds at least one of the two rights; otherwise, or when no active
        // basic unit row exists, the empty string is returned.
        StringBuilder mString = new StringBuilder();
        boolean showQuantityButton = SessionPrefs.hasRight(context, "show_multi_quantity");
        boolean showRateButton = SessionPrefs.hasRight(context, "show_multi_rate");
        Uri.Builder builder = CALBEBEXContentProvider.queryRecordUri.buildUpon();
        // Selects the product's active basic unit mapping together with that unit's name and
        // decimal places, so the quantity is shown with the basic unit's name and precision, not
        // the requested unit's.
        String queryString = "SELECT ptu.*,pu.name,pu.decimal_point FROM product_to_unit ptu JOIN product_unit pu ON ptu.unit_id=pu.id WHERE ptu.product_id=" + product_id + " AND ptu.status = 0 AND ptu.is_basic = 1";
        builder.appendQueryParameter("query_string", queryString);
        Cursor mCursor = context.getContentResolver().query(builder.build(), null, null, null, null);
        if (mCursor != null && mCursor.moveToFirst()) {
            int unitId = mCursor.getInt(mCursor.getColumnIndex("unit_id"));
            // Example: basic unit named Box with decimal_point 2, a different requested unit, both
            // rights held, quantity 3 and rate 12.5 give "[3.00 Box X <symbol> 12.50]", with the
            // symbol taken from the company currency code.
            if (unit_id != unitId && (showQuantityButton || showRateButton)) {
                DecimalFormat quantityDecimalFormat = new DecimalFormat("0");
                quantityDecimalFormat.setMaximumFractionDigits(mCursor.getInt(mCursor.getColumnIndex("decimal_point")));
                quantityDecimalFormat.setMinimumFractionDigits(mCursor.getInt(mCursor.getColumnIndex("decimal_point")));
                DecimalFormat rateDecimalFormat = new DecimalFormat("0");
                rateDecimalFormat.setMaximumFractionDigits(2);
                rateDecimalFormat.setMinimumFractionDigits(2);
                // Stored as an HTML character code, so Html.fromHtml below turns it into symbol
                // text before it is appended.
                String currencyInHtmlCode = CompanySettingsPrefs.getCurrencyDecimalCode(context);
                mString.append("[");
                if (showQuantityButton) {
                    mString.append(quantityDecimalFormat.format(quantity));
                    mString.append(" ");
                    mString.append(mCursor.getString(mCursor.getColumnIndex("name")));
                }


                // separator only when the quantity part precedes the rate
                if (showRateButton)
                    mString.append(showQuantityButton ? " X " : "")
                            .append(Html.fromHtml(currencyInHtmlCode))
                            .append(" ").append(rateDecimalFormat.format(rate));

                mString.append("]");
            }
        }
        if (mCursor != null)
            mCursor.close();
        return mString.toString();
    }


    /**
     * @return is Customer Priority enabled
     * @purpose Configuration for Customer Priority
     */
    public static boolean isCustomerPriorityEnabled(Context context) {
        // Only the first settings row counts; a null cursor or no rows gives false, and the
        // finally block closes the cursor on every path, including the early return.
        Cursor mCursor = queryConfig(context);
        try {
            if (mCursor != null && mCursor.moveToNext())
                return (mCursor.getInt(mCursor.getColumnIndex("enable_customer_priority"))) == 1;
            return false;
        } finally {
            if (mCursor != null)
                mCursor.close();
        }
    }

    /**
     * @return is Multi Brand enabled
     * @purpose Configuration for Multi Brand
     */
    public static boolean isMultiBrandEnabled(Context context) {
        Cursor mCursor = queryConfig(context);
        try {
            if (mCursor != null && mCursor.moveToNext())
                return (mCursor.getInt(mCursor.getColumnIndex("enable_multi_brand"))) == 1;
            return false;
        } finally {
            if (mCursor != null)
                mCursor.close();
        }
    }

    /**
     * @return is Secondary sales enabled
     * @purpose Configuration for Secondary Sales
     */
    public static boolean isSecondarySalesEnabled(Context context) {
        // Any of the modes 1, 2 or 3 counts as enabled, while 0, any other value or a missing
        // settings row gives false; getSecondarySalesMode returns the raw value for callers that
        // need the mode itself.
        Cursor mCursor = queryConfig(context);
        try {
            if (mCursor != null && mCursor.moveToNext())
                return (mCursor.getInt(mCursor.getColumnIndex("enable_secondary_sales"))) == 1 || (mCursor.getInt(mCursor.getColumnIndex("enable_secondary_sales"))) == 2 || (mCursor.getInt(mCursor.getColumnIndex("enable_secondary_sales"))) == 3;
            return false;
        } finally {
            if (mCursor != null)
                mCursor.close();
        }
    }
    /**
     * @return is Remark category enabled
     * @purpose Configuration for Remark category
     */
    public static boolean isRemarkEnabled(Context context, String category) {
        Cursor mCursor = queryConfig(context);
        try {
        // A null remark_config is treated as disabled without parsing.
        if (mCursor != null && mCursor.moveToNext()&&!mCursor.isNull(mCursor.getColumnIndex("remark_config"))){

            try {
                JSONObject jsonObject = new JSONObject(mCursor.getString(mCursor.getColumnIndex("remark_config")));
                Iterator<String> iterator = jsonObject.keys();
                // Keys are matched by substring, and the first match in iteration order decides:
                // with category "order", keys "order" and "sales_order" both match. A non-integer
                // value throws JSONException, which is logged and yields false.
                while (iterator.hasNext()){
                        String key = iterator.next();
                    if(key.contains(category)){
                        return (jsonObject.getInt(key)) == 1;
                    }
                }

            }
            catch (JSONException e) {
                AppLogger.logError("remark config "+e.getLocalizedMessage());
                e.printStackTrace();
            }


        }
        // Reached when there is no row, the column is null, parsing fails or no key contains the
        // category.
        return false;
        } finally {
            if (mCursor != null)
                mCursor.close();
        }
    }
    /**
     * @return secondary sales mode
     */
    public static int getSecondarySalesMode(Context context) {
        Cursor mCursor = queryConfig(context);
        try {
            if (mCursor != null && mCursor.moveToNext())
                return (mCursor.getInt(mCursor.getColumnIndex("enable_secondary_sales")));
            // A missing settings row gives 0, the same value that isSecondarySalesEnabled treats
            // as disabled.
            return 0;
        } finally {
            if (mCursor != null)
                mCursor.close();
        }
    }

    /**
     * @return the deepest account level the user may add accounts at (0 to 3), from the
     * sales_add_*_level_account rights; the parent filter lists accounts above it
     */
    public static int getAccountLevel(Context context) {
        String[] rights = {"sales_add_first_level_account", "sales_add_second_level_account",
                "sales_add_third_level_account", "sales_add_forth_level_account"};
        int level = 0;
        // Keeps the highest index whose right the user holds, regardless of the lower ones:
        // holding the first and third rights gives 2. Holding no right gives 0, the same as
        // holding only the first.
        for (int i = 0; i < rights.length; i++) {
            if (SessionPrefs.containsRight(context, rights[i])) level = i;
        }
        return level;
    }

    /**
     * Owner (order to) of an account, by server id or else local id: the brand's order_to_id when
     * multi-brand is on and a brand was picked, else the account's parent. Columns order_to_id,
     * name and level; the caller closes the cursor.
     */
    public static Cursor getAccountOwner(Context context, String accountId, String localAccountId, String brandId) {
        // A non-empty server id wins; otherwise the local _id is used, and the brand join below
        // switches to the local key columns to match. Values are bound as selection arguments to
        // the raw query.
        String accountColumn = !TextUtils.isEmpty(accountId) ? "id" : "_id";
        String accountValue = !TextUtils.isEmpty(accountId) ? accountId : localAccountId;
        Cursor cursor = null;
        // isMultiBrandEnabled opens and closes its own settings cursor before this query runs.
        if (isMultiBrandEnabled(context) && !TextUtils.isEmpty(brandId)) {
            // Only active brand rows (status 0) are considered; the LEFT JOIN keeps the row with a
            // null name when the owner account, matched by server or local id, is not stored
            // locally.
            String query = "SELECT ab.order_to_id, acc.name, a.level FROM account_brand ab"
                    + " JOIN account a ON " + (!TextUtils.isEmpty(accountId) ? "a.id = ab.account_id" : "a._id = ab._account_id")
                    + " LEFT JOIN account acc ON ab.order_to_id = acc.id OR ab._order_to_id = acc._id"
                    + " WHERE a." + accountColumn + " = ? AND ab.brand_id = ? AND ab.status = 0";
            cursor = context.getContentResolver().query(CALBEBEXContentProvider.queryRecordUri.buildUpon()
                    .appendQueryParameter("query_string", query).build(), null, null, new String[]{accountValue, brandId}, null);
        }
        // Falls back to the account's parent when multi-brand is off, no brand was given, the
        // provider returned no cursor, or no active brand row exists; an empty brand cursor is
        // closed first so it is not leaked.
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null)
                cursor.close();
            String query = "SELECT a.parent_id AS order_to_id, acc.name, a.level FROM account a"
                    + " LEFT JOIN account acc ON acc.id = a.parent_id"
                    + " WHERE a." + accountColumn + " = ? AND a.status = 0";
            cursor = context.getContentResolver().query(CALBEBEXContentProvider.queryRecordUri.buildUpon()
                    .appendQueryParameter("query_string", query).build(), null, null, new String[]{accountValue}, null);
        }
        // Can still be null, or empty when the account is missing or its status is not 0.
        return cursor;
    }
}
