package com.calbebex.sales.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's local data behind the authority "com.calbebex.sales.provider". A plain URI names its
 * table in the first path segment; the other URIs below read joins or subsets, built from their
 * query parameters. Every write notifies the table's URI so loaders and observers refresh.
 */
public class CALBEBEXContentProvider extends ContentProvider {

    public static final String AUTHORITY = "com.calbebex.sales.provider";
    /**
     * Every URI below is this root plus one path segment, or two for the not-synced ones.
     */
    private static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY);

    // tables
    public static final Uri accountUri = table("account");
    public static final Uri accountToUserUri = table("account_to_user");
    public static final Uri accountBrandUri = table("account_brand");
    public static final Uri activityUri = table("activity");
    public static final Uri activityTypeUri = table("activity_type");
    public static final Uri areaUri = table("area");
    public static final Uri areaToUserUri = table("area_to_user");
    public static final Uri attributeUri = table("attribute");
    public static final Uri attributeOptionUri = table("attribute_option");
    public static final Uri attributeValueUri = table("attribute_value");
    public static final Uri brandUri = table("brand");
    public static final Uri companyUri = table("company");
    public static final Uri companySettingsUri = table("company_settings");
    public static final Uri complaintUri = table("complaint");
    public static final Uri complaintAttachmentUri = table("complaint_attachment");
    public static final Uri complaintFeedbackTypeUri = table("complaint_feedback_type");
    public static final Uri complaintTypeUri = table("complaint_type");
    public static final Uri customerTargetUri = table("customer_target");
    public static final Uri dealUri = table("deal");
    public static final Uri dealLostUri = table("deal_lost");
    public static final Uri dealPipelineUri = table("deal_pipeline");
    public static final Uri dealPipelineStageUri = table("deal_pipeline_stage");
    public static final Uri dealProductUri = table("deal_product");
    public static final Uri dealStatusUri = table("deal_status");
    public static final Uri dealToUserUri = table("deal_to_user");
    public static final Uri placeOfSupplyUri = table("place_of_supply");
    public static final Uri estimateUri = table("estimate");
    public static final Uri estimateProductUri = table("estimate_product");
    public static final Uri expenseTypeUri = table("expense_type");
    public static final Uri holidayUri = table("holiday");
    public static final Uri holidayListUri = table("holiday_list");
    public static final Uri invoiceUri = table("invoice");
    public static final Uri invoiceProductUri = table("invoice_product");
    public static final Uri leadUri = table("lead");
    public static final Uri leadIndustryUri = table("lead_industry");
    public static final Uri leadSourceUri = table("lead_source");
    public static final Uri leadStatusUri = table("lead_status");
    public static final Uri leadToUserUri = table("lead_to_user");
    public static final Uri mediaUri = table("media");
    public static final Uri messageUri = table("message");
    public static final Uri newsUri = table("news");
    public static final Uri newsAttachmentUri = table("news_attachment");
    /**
     * The orders table is named "ordertab". moduleActivities maps the module name "order" to it.
     */
    public static final Uri orderTabUri = table("ordertab");
    public static final Uri orderDeliveryUri = table("order_delivery");
    public static final Uri orderDeliveryProductUri = table("order_delivery_product");
    public static final Uri orderProductUri = table("order_product");
    public static final Uri paymentCollectionUri = table("payment_collection");
    public static final Uri paymentTypeUri = table("payment_type");
    public static final Uri priceGroupUri = table("price_group");
    public static final Uri priceGroupToProductRateUri = table("price_group_to_product_rate");
    public static final Uri productUri = table("product");
    public static final Uri productCategoryUri = table("product_category");
    public static final Uri productDescriptionUri = table("product_description");
    public static final Uri productImageUri = table("product_image");
    public static final Uri productToUnitUri = table("product_to_unit");
    public static final Uri productUnitUri = table("product_unit");
    public static final Uri saleQuotationUri = table("sale_quotation");
    public static final Uri saleQuotationProductUri = table("sale_quotation_product");
    public static final Uri salesReturnUri = table("sales_return");
    public static final Uri salesReturnProductUri = table("sales_return_product");
    /**
     * The sync bookkeeping table "tables"; with a "tables" query parameter, the table it names.
     */
    public static final Uri tablesUri = table("tables");
    public static final Uri targetUri = table("target");
    public static final Uri transportUri = table("transport");
    public static final Uri userUri = table("user");
    public static final Uri userBrandUri = table("user_brand");
    public static final Uri userRouteUri = table("user_route");
    public static final Uri userTrackUri = table("user_track");
    public static final Uri visitUri = table("visit");
    public static final Uri visitFeedbackTypeUri = table("visit_feedback_type");
    public static final Uri visitLogUri = table("visit_log");

    /**
     * The SQL in the "query_string" parameter, run as given.
     */
    public static final Uri queryRecordUri = table("query");

    // joins and filters
    public static final Uri accountWithCityUri = table("account_with_city");
    /**
     * These paths are not tables. query sends each to its own helper, and notifying maps most of
     * them through JOINED_TABLES to the table whose writes refresh their cursors.
     */
    public static final Uri accountForMessageUri = table("account_for_message");
    public static final Uri leadListUri = table("lead_list");
    public static final Uri dealListUri = table("deal_list");
    public static final Uri myActivityUri = table("my_activity");
    public static final Uri DONE_ACTIVITY_URI = table("done_activity");
    public static final Uri UNDONE_ACTIVITY_URI = table("undone_activity");
    public static final Uri onlyActivityUri = table("only_activity");
    public static final Uri ROUTE_URI = table("route");
    public static final Uri ROUTE_ACCOUNT_URI = table("route_account");
    public static final Uri DAILY_ROUTE_URI = table("daily_route");
    public static final Uri SOURCE_ITEMS_URI = table("source_items");
    public static final Uri CONTENT_URI_VISIT_LIST = table("visit_list");
    public static final Uri messageOfIdUri = table("message_of_id");
    public static final Uri unreadMessageUri = table("unread_message");
    public static final Uri assignableUserUri = table("assignable_user");
    /**
     * These three paths are handled only by delete. Each removes the parent rows with the listed
     * server ids together with their child rows.
     */
    public static final Uri deleteAccountUri = table("delete_account");
    public static final Uri deleteLeadUri = table("delete_lead");
    public static final Uri dealDeletedDataUri = table("deal_deleted_data");

    // rows not yet sent to the server
    public static final Uri notSyncDealUri = notSynced("deal");
    /**
     * Each of these has the path not_synced/<table>. tableOf returns the second segment, so an
     * insert, update or delete through one of them writes the real table and notifies that table's
     * plain URI.
     */
    public static final Uri notSyncDealProductUri = notSynced("deal_product");
    public static final Uri notSyncEstimateUri = notSynced("estimate");
    public static final Uri notSyncEstimateProductUri = notSynced("estimate_product");
    public static final Uri notSyncInvoiceUri = notSynced("invoice");
    public static final Uri notSyncInvoiceProductUri = notSynced("invoice_product");
    public static final Uri notSyncLeadUri = notSynced("lead");
    public static final Uri notSyncMessageUri = notSynced("message");
    public static final Uri notSyncOrderUri = notSynced("ordertab");
    public static final Uri notSyncOrderProductUri = notSynced("order_product");
    public static final Uri notSyncPaymentCollectionUri = notSynced("payment_collection");
    public static final Uri notSyncSaleQuotationUri = notSynced("sale_quotation");
    public static final Uri notSyncSaleQuotationProductUri = notSynced("sale_quotation_product");
    public static final Uri notSyncSalesReturnUri = notSynced("sales_return");
    public static final Uri notSyncSalesReturnProductUri = notSynced("sales_return_product");
    public static final Uri notSyncVisitUri = notSynced("visit");
    public static final Uri notSyncVisitLogUri = notSynced("visit_log");

    /**
     * The segment is read as the not-synced prefix only when a table name follows it.
     */
    private static final String NOT_SYNCED = "not_synced";

    /**
     * Tables whose line rows are read with their product's name, unit and image.
     */
    private static final Set<String> PRODUCT_LINE_TABLES = new HashSet<>();

    static {
        // query sends these tables to productLines only when a column_name, invoice_id or
        // order_delivery_id parameter is present. Without one they get the plain SELECT.
        PRODUCT_LINE_TABLES.add("order_product");
        PRODUCT_LINE_TABLES.add("estimate_product");
        PRODUCT_LINE_TABLES.add("deal_product");
        PRODUCT_LINE_TABLES.add("sale_quotation_product");
        PRODUCT_LINE_TABLES.add("sales_return_product");
        PRODUCT_LINE_TABLES.add("invoice_product");
        PRODUCT_LINE_TABLES.add("order_delivery_product");
    }

    /**
     * The table whose changes refresh each joined list.
     */
    private static final HashMap<String, String> JOINED_TABLES = new HashMap<>();

    static {
        // The key is the path segment and the value is the table whose change URI the cursor
        // observes. For example, a done_activity cursor is refreshed by any insert, update or
        // delete on activity.
        JOINED_TABLES.put("account_with_city", "account");
        JOINED_TABLES.put("account_for_message", "message");
        JOINED_TABLES.put("lead_list", "lead");
        JOINED_TABLES.put("deal_list", "deal");
        JOINED_TABLES.put("my_activity", "activity");
        JOINED_TABLES.put("done_activity", "activity");
        JOINED_TABLES.put("undone_activity", "activity");
        JOINED_TABLES.put("only_activity", "activity");
        JOINED_TABLES.put("route", "area");
        JOINED_TABLES.put("route_account", "account");
        JOINED_TABLES.put("daily_route", "user_route");
        JOINED_TABLES.put("visit_list", "visit");
        // message_of_id is left out: the conversation adds new rows through its own observer, and
        // a page refreshed on each change would add its rows again
        JOINED_TABLES.put("unread_message", "message");
        JOINED_TABLES.put("assignable_user", "user");
    }

    /**
     * Documents listed with their party's name and their total: document table -> {line table,
     * line key of the server id, line key of the local id}.
     */
    private static final HashMap<String, String[]> DOCUMENT_LINES = new HashMap<>();

    static {
        // Array entries: [0] is the line table whose amount_with_tax is summed, [1] is the line
        // column holding the document's server id, and [2] is the line column holding its local
        // _id. An ordertab row with a null id and _id 5 sums the order_product rows whose
        // _order_id is 5.
        DOCUMENT_LINES.put("ordertab", new String[]{"order_product", "order_id", "_order_id"});
        DOCUMENT_LINES.put("invoice", new String[]{"invoice_product", "invoice_id", "_invoice_id"});
        DOCUMENT_LINES.put("estimate", new String[]{"estimate_product", "estimate_id", "_estimate_id"});
        DOCUMENT_LINES.put("sales_return", new String[]{"sales_return_product", "sales_return_id", "_sales_return_id"});
        DOCUMENT_LINES.put("sale_quotation", new String[]{"sale_quotation_product", "quotation_id", "_quotation_id"});
        // A null entry still sends the table to documentList, which lists it with the party's name
        // but with no amount column.
        DOCUMENT_LINES.put("payment_collection", null);
        DOCUMENT_LINES.put("complaint", null);
    }

    /**
     * This helper is replaced by resetDatabase, so every method reads it afresh instead of holding
     * on to it.
     */
    private AppDatabaseHelper databaseHelper;
    /**
     * Maps a table name to its column names, filled lazily by columns(). A table that does not
     * exist is cached as an empty set until resetDatabase clears the map.
     */
    private final HashMap<String, Set<String>> columnsOfTable = new HashMap<>();

    private static Uri table(String path) {
        return Uri.withAppendedPath(BASE_URI, path);
    }

    /**
     * notSynced("deal") gives the path segments "not_synced" and "deal".
     */
    private static Uri notSynced(String table) {
        return BASE_URI.buildUpon().appendPath(NOT_SYNCED).appendPath(table).build();
    }

    @Override
    public boolean onCreate() {
        // The helper only opens the database file on its first getWritableDatabase call, so
        // creation here does no disk work.
        databaseHelper = new AppDatabaseHelper(getContext());
        return true;
    }

    /**
     * Closes and deletes the database file; the next access creates every table again.
     */
    public synchronized void resetDatabase() {
        // The order matters. The helper is closed before its file is removed, and the column cache
        // is cleared so that no column set from the old schema is used against the new file.
        databaseHelper.close();
        databaseHelper.removeDatabase(getContext());
        databaseHelper = new AppDatabaseHelper(getContext());
        columnsOfTable.clear();
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports a dir type named after its table, even a single-row URI such as
        // account/3.
        return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + tableOf(uri);
    }

    /**
     * The table a URI reads or writes: the "tables" parameter on the tables URI, the second
     * segment of a not-synced URI, else the first segment.
     */
    private static String tableOf(Uri uri) {
        // Examples: not_synced/deal gives "deal"; tables?tables=product gives "product"; tables
        // with no parameter gives "tables"; an empty path gives "".
        List<String> segments = uri.getPathSegments();
        String first = segments.isEmpty() ? "" : segments.get(0);
        if (NOT_SYNCED.equals(first) && segments.size() > 1) {
            return segments.get(1);
        }
        if ("tables".equals(first) && !TextUtils.isEmpty(uri.getQueryParameter("tables"))) {
            return uri.getQueryParameter("tables");
        }
        return first;
    }

    /**
     * Synchronized because ContentProvider calls can arrive on several binder threads and the
     * cache is a plain HashMap. resetDatabase takes the same lock while clearing it.
     */
    private synchronized Set<String> columns(SQLiteDatabase db, String table) {
        Set<String> columns = columnsOfTable.get(table);
        if (columns == null) {
            columns = new HashSet<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
            cursor.close();
            columnsOfTable.put(table, columns);
        }
        return columns;
    }

    private void notifyTable(Uri uri) {
        // The plain table URI is notified even for a not_synced or "tables" URI, so observers of
        // the table see writes made through either form.
        getContext().getContentResolver().notifyChange(table(tableOf(uri)), null);
    }

    // ---------------------------------------------------------------------------------- query

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // One writable handle serves reads and writes alike. Helpers receive it so their joins run
        // on the same connection.
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // path is the literal first segment. table can differ from it for not_synced and tables
        // URIs, and the switch below tests both.
        String path = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        String table = tableOf(uri);
        // The caller's selection and its arguments come first. Each branch below only appends to
        // them.
        Where where = new Where(selection, selectionArgs);
        String sql;
        switch (path) {
            case "query":
                // The SQL parameter runs exactly as given with the caller's selectionArgs. The
                // projection, selection and sort order are not used here.
                sql = uri.getQueryParameter("query_string");
                return notifying(db.rawQuery(sql, selectionArgs), uri);
            case NOT_SYNCED:
                if ("message".equals(table)) {
                    // Each message carries its receiving account's mitp, as the sync sends it
                    where.and("m.id IS NULL");
                    return notifying(db.rawQuery("SELECT m.*, a.mitp AS receiver_mitp FROM message m LEFT JOIN account a"
                            + " ON a._id = m._receiver_id" + where.sql() + order(sortOrder), where.args()), uri);
                }
                // Tables with an is_edited column count a row as pending when that column is 1.
                // Tables with an is_edit column, and deal_product, get no extra filter, so the
                // caller's selection decides. Every other table counts a row as pending while it
                // has no server id.
                if (columns(db, table).contains("is_edited")) {
                    where.and("is_edited = 1");
                } else if (!columns(db, table).contains("is_edit") && !"deal_product".equals(table)) {
                    where.and("id IS NULL");
                }
                // URI parameters that name a column of the table narrow the pending rows further,
                // as on the generic path.
                addColumnParameters(db, uri, table, where);
                return select(db, uri, table, projection, where, sortOrder);
            // Cases that break out of the switch continue to the generic path at the end, where
            // parameters that name columns become equality filters.
            case "area":
                if (uri.getQueryParameter("level") != null) {
                    return areaLevel(db, uri, projection, where, sortOrder);
                }
                break;
            case "route":
                return routeAreas(db, uri, projection, where, sortOrder);
            case "attribute_value":
                // Both parameters are required. With only one, the attribute_value rows are
                // selected plainly.
                if (uri.getQueryParameter("module") != null && uri.getQueryParameter("column_name") != null) {
                    return attributeValues(db, uri, where, sortOrder);
                }
                break;
            case "attribute_option":
                // the attribute screens ask for the options of a parenthesised id list such as "(1,2)"
                if (uri.getQueryParameter("attribute_id") != null && uri.getQueryParameter("attribute_id").startsWith("(")) {
                    ArrayList<String> ids = new ArrayList<>();
                    where.and("attribute_id IN (" + inList(uri.getQueryParameter("attribute_id"), ids) + ")", ids.toArray(new String[0]));
                    // Other attribute_id values fall through, and addColumnParameters then filters
                    // on attribute_id = value.
                    return select(db, uri, table, projection, where, sortOrder);
                }
                break;
            case "account":
                // Without the data parameter, the account table gets the plain SELECT with column
                // filters.
                if (uri.getQueryParameter("data") != null) {
                    return accountDetail(db, uri, projection, where, sortOrder);
                }
                break;
            case "account_brand":
                if (uri.getQueryParameter("price_group_id") != null) {
                    return accountBrands(db, uri, where, sortOrder);
                }
                break;
            case "product_to_unit":
                if (uri.getQueryParameter("product_id") != null) {
                    return productUnits(db, uri, projection, where, sortOrder);
                }
                break;
            case "lead":
                if (uri.getQueryParameter("_id") != null) {
                    return leadDetail(db, uri, projection, where, sortOrder);
                }
                break;
            case "order_delivery":
                if (uri.getQueryParameter("order_id") != null) {
                    return orderDeliveries(db, uri, projection, where, sortOrder);
                }
                break;
            case "visit_log":
                // The condition text is added to the selection verbatim as one more parenthesised
                // clause.
                if (uri.getQueryParameter("condition") != null) {
                    where.and(uri.getQueryParameter("condition"));
                }
                break;
            case "news":
                // The news list is paged. Its default order is newest first, and the offset must
                // be digits to take effect.
                if (uri.getQueryParameter("offset") != null) {
                    return select(db, uri, "news", projection, where,
                            orderOrLimit("itp DESC, _id DESC", sortOrder, uri.getQueryParameter("offset")));
                }
                break;
            case "message_of_id":
                return messagesOfId(db, uri, projection, where, sortOrder);
            case "unread_message":
                return unreadMessages(db, uri, projection, where, sortOrder);
            case "account_for_message":
                return accountsForMessage(db, uri, projection, where, sortOrder);
            case "account_with_city":
                return accountsWithCity(db, uri, projection, where, sortOrder);
            case "assignable_user":
                return assignableUsers(db, uri, projection, where, sortOrder);
            case "only_activity":
                return onlyActivities(db, uri, projection, where, sortOrder);
            case "done_activity":
            case "undone_activity":
                // done_activity and undone_activity share one helper, which differs only by the
                // done flag.
                return moduleActivities(db, uri, path.equals("done_activity"), projection, where, sortOrder);
            case "source_items":
                return sourceItems(db, uri, projection, where, sortOrder);
            case "lead_list":
                return leadList(db, uri, projection, where, sortOrder);
            case "deal_list":
                return dealList(db, uri, projection, where, sortOrder);
            case "my_activity":
                return myActivities(db, uri, projection, where, sortOrder);
            case "route_account":
                return routeAccounts(db, uri, projection, where, sortOrder);
            case "daily_route":
                return dailyRoute(db, uri, projection, where, sortOrder);
            case "visit_list":
                return visitList(db, uri, projection, where, sortOrder);
            case "product":
                // A URI such as product/7 goes to the detail join, so the generic id filter below
                // never handles product paths with two segments.
                if (uri.getPathSegments().size() > 1) {
                    return productDetail(db, uri, projection, where, sortOrder);
                }
                // The priced list needs an offset or a price_group_id. Without either, products
                // are selected plainly.
                if (uri.getQueryParameter("offset") != null || uri.getQueryParameter("price_group_id") != null) {
                    return productList(db, uri, projection, where, sortOrder);
                }
                break;
            default:
                break;
        }
        // Requiring path to equal table keeps a tables?tables=invoice URI (path "tables", table
        // "invoice") on the plain SELECT.
        if (DOCUMENT_LINES.containsKey(path) && path.equals(table)) {
            return documentList(db, uri, table, projection, where, sortOrder);
        }
        // These three checks lead to the same helper, which applies whichever of the parameters it
        // finds.
        if (PRODUCT_LINE_TABLES.contains(table) && uri.getQueryParameter("column_name") != null) {
            return productLines(db, uri, table, where, sortOrder);
        }
        if (PRODUCT_LINE_TABLES.contains(table) && uri.getQueryParameter("invoice_id") != null) {
            return productLines(db, uri, table, where, sortOrder);
        }
        if (PRODUCT_LINE_TABLES.contains(table) && uri.getQueryParameter("order_delivery_id") != null) {
            return productLines(db, uri, table, where, sortOrder);
        }
        addColumnParameters(db, uri, table, where);
        // For example, account/3 adds "id = ?" with "3" as its argument. The "tables" path is left
        // out of this.
        if (uri.getPathSegments().size() > 1 && !"tables".equals(path)) {
            // content://…/product/7: the row with that server id
            where.and("id = ?", uri.getLastPathSegment());
        }
        return select(db, uri, table, projection, where, sortOrder);
    }

    /**
     * A null cursor is returned unchanged.
     */
    private Cursor notifying(Cursor cursor, Uri uri) {
        if (cursor != null) {
            String table = tableOf(uri);
            // For example, a deal_list cursor observes the deal table. A path missing from the map
            // observes its own table URI.
            String base = JOINED_TABLES.get(table);
            cursor.setNotificationUri(getContext().getContentResolver(), table(base != null ? base : table));
        }
        return cursor;
    }

    /**
     * Query parameters that name a column of the table filter on that column's value.
     */
    private void addColumnParameters(SQLiteDatabase db, Uri uri, String table, Where where) {
        // For example, ?status=0&name= adds only "status = ?", because empty values are skipped.
        // Parameters that are not columns, such as offset, are ignored.
        Set<String> columns = columns(db, table);
        for (String name : uri.getQueryParameterNames()) {
            if (columns.contains(name) && !TextUtils.isEmpty(uri.getQueryParameter(name))) {
                where.and(name + " = ?", uri.getQueryParameter(name));
            }
        }
    }

    private Cursor select(SQLiteDatabase db, Uri uri, String table, String[] projection, Where where,
                          String sortOrder) {
        // With no WHERE or sort order, this reduces to "SELECT <columns> FROM <table>".
        String sql = "SELECT " + projection(projection) + " FROM " + table + where.sql() + order(sortOrder);
        return notifying(db.rawQuery(sql, where.args()), uri);
    }

    private static String projection(String[] projection) {
        return projection == null || projection.length == 0 ? "*" : TextUtils.join(", ", projection);
    }

    /**
     * Callers pass either an ORDER BY term or a bare " LIMIT a, b" as the sort order.
     */
    private static String order(String sortOrder) {
        // Examples: "" gives ""; " LIMIT 0, 20" gives " LIMIT 0, 20"; "name" gives " ORDER BY
        // name".
        if (TextUtils.isEmpty(sortOrder) || sortOrder.trim().isEmpty()) {
            return "";
        }
        if (sortOrder.trim().toUpperCase().startsWith("LIMIT")) {
            return " " + sortOrder.trim();
        }
        return " ORDER BY " + sortOrder;
    }

    private String orderOrLimit(String defaultOrder, String sortOrder, String offset) {
        // With the default "name COLLATE NOCASE", an offset of "40" and a setting of 20, the
        // result is "name COLLATE NOCASE LIMIT 20 OFFSET 40". An offset that is not all digits
        // adds no LIMIT, so the whole list comes back.
        String order = TextUtils.isEmpty(sortOrder) ? defaultOrder : sortOrder;
        if (!TextUtils.isEmpty(offset) && TextUtils.isDigitsOnly(offset)) {
            order += " LIMIT " + com.calbebex.sales.prefs.SettingPreference.getLimit(getContext()) + " OFFSET " + offset;
        }
        return order;
    }

    /**
     * The inner SQL's placeholders come before the outer WHERE, so its arguments go first. The
     * caller's selection and sort order name the inner query's output columns, not its table
     * aliases.
     */
    private Cursor wrap(SQLiteDatabase db, Uri uri, String innerSql, String[] innerArgs,
                        String[] projection, Where where, String sortOrder) {
        // The caller's projection, selection and sort order apply to the joined rows.
        ArrayList<String> args = new ArrayList<>();
        if (innerArgs != null) {
            for (String arg : innerArgs) args.add(arg);
        }
        for (String arg : where.args()) args.add(arg);
        // For example, "SELECT * FROM (SELECT a.* FROM area a WHERE …) WHERE (status = 0) ORDER BY
        // name COLLATE NOCASE".
        String sql = "SELECT " + projection(projection) + " FROM (" + innerSql + ")" + where.sql() + order(sortOrder);
        return notifying(db.rawQuery(sql, args.toArray(new String[0])), uri);
    }

    /**
     * Lists active areas of one level. Without a parent parameter it lists the top of that level,
     * where parent is NULL or 0.
     */
    private Cursor areaLevel(SQLiteDatabase db, Uri uri, String[] projection, Where where, String sortOrder) {
        String parent = uri.getQueryParameter("parent");
        ArrayList<String> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT a.* FROM area a WHERE a.status = 0 AND a.level = ?");
        args.add(uri.getQueryParameter("level"));
        if (TextUtils.isEmpty(parent)) {
            sql.append(" AND (a.parent IS NULL OR a.parent = 0)");
        } else {
            sql.append(" AND a.parent = ?");
            args.add(parent);
        }
        appendAreaAssignment(sql, args, uri, "a");
        return wrap(db, uri, sql.toString(), args.toArray(new String[0]), projection, where,
                TextUtils.isEmpty(sortOrder) ? "name COLLATE NOCASE" : sortOrder);
    }

    /**
     * When accounts are assigned by area (account_assign set and not 0), only the user's areas and
     * the areas above or below them are listed. Paths are dot separated ids such as "1.2.3".
     */
    private static void appendAreaAssignment(StringBuilder sql, ArrayList<String> args, Uri uri, String alias) {
        // Example with a user assigned area 2, whose path is "1.2". Area 3 with path "1.2.3"
        // matches because ".1.2.3." contains ".2." (it lies below). Area 1 matches because ".1.2."
        // contains ".1." (it lies above). The user id is added last because this clause comes last
        // in the SQL.
        String userId = uri.getQueryParameter("user_id");
        String accountAssign = uri.getQueryParameter("account_assign");
        if (!TextUtils.isEmpty(accountAssign) && !"0".equals(accountAssign) && !TextUtils.isEmpty(userId)) {
            sql.append(" AND EXISTS (SELECT 1 FROM area_to_user atu JOIN area ua ON ua.id = atu.area_id")
                    .append(" WHERE atu.status = 0 AND atu.user_id = ? AND (ua.id = ").append(alias).append(".id")
                    .append(" OR '.' || ua.path || '.' LIKE '%.' || ").append(alias).append(".id || '.%'")
                    .append(" OR '.' || ").append(alias).append(".path || '.' LIKE '%.' || ua.id || '.%'))");
            args.add(userId);
        }
    }

    private Cursor routeAreas(SQLiteDatabase db, Uri uri, String[] projection, Where where, String sortOrder) {
        ArrayList<String> args = new ArrayList<>();
        String accountAssign = uri.getQueryParameter("account_assign");
        // When account_assign is missing, a literal NULL is written and no argument is added, so
        // the argument list stays aligned with the placeholders.
        StringBuilder sql = new StringBuilder("SELECT a.*, " + (accountAssign == null ? "NULL" : "?") + " AS account_assign FROM area a WHERE a.status = 0"
                + " AND a.route_name IS NOT NULL AND a.route_name != ''");
        if (accountAssign != null) args.add(accountAssign);
        String search = uri.getQueryParameter("search_string");
        if (!TextUtils.isEmpty(search)) {
            sql.append(" AND (a.route_name LIKE ? OR a.name LIKE ?)");
            // The search text matches anywhere in either the route name or the area name.
            args.add("%" + search + "%");
            args.add("%" + search + "%");
        }
        appendAreaAssignment(sql, args, uri, "a");
        return wrap(db, uri, sql.toString(), args.toArray(new String[0]), projection, where,
                TextUtils.isEmpty(sortOrder) ? "route_name COLLATE NOCASE" : sortOrder);
    }

    private Cursor attributeValues(SQLiteDatabase db, Uri uri, Where where, String sortOrder) {
        // column_name=_reference_id matches values by the record's local id; any other value
        // matches by its server id in reference_id.
        String column = "_reference_id".equals(uri.getQueryParameter("column_name")) ? "_reference_id" : "reference_id";
        // foreign_value is the name of the row that a source-backed value points at. For example,
        // an attribute with source 'city' and foreign_id 7 reads the name of area 7.
        String sql = "SELECT av.*, a.name, a.type, a.section, a.source, a.priority, ao.name AS attribute_option,"
                + " av.value AS attribute_value,"
                + " CASE WHEN a.source IN ('area', 'city', 'state', 'country', 'all_area')"
                + " THEN (SELECT name FROM area WHERE id = av.foreign_id)"
                + " WHEN a.source = 'account' THEN (SELECT name FROM account WHERE id = av.foreign_id)"
                + " WHEN a.source = 'user' THEN (SELECT name FROM user WHERE id = av.foreign_id)"
                + " WHEN a.source = 'product' THEN (SELECT name FROM product WHERE id = av.foreign_id)"
                + " WHEN a.source = 'brand' THEN (SELECT name FROM brand WHERE id = av.foreign_id)"
                + " ELSE NULL END AS foreign_value"
                + " FROM attribute_value av JOIN attribute a ON a.id = av.attribute_id AND a.module = ?"
                + " LEFT JOIN attribute_option ao ON ao.id = av.attribute_option_id"
                + " WHERE av.status = 0 AND av." + column + " = ?";
        // The projection is passed as null, so callers always get av.* plus the joined columns.
        return wrap(db, uri, sql, new String[]{uri.getQueryParameter("module"), uri.getQueryParameter("reference_id")},
                null, where, TextUtils.isEmpty(sortOrder) ? "section, priority, attribute_id" : sortOrder);
    }

    private Cursor accountDetail(SQLiteDatabase db, Uri uri, String[] projection, Where where, String sortOrder) {
        // data=_id finds the account by its local id; anything else finds it by server id. In both
        // cases the value comes from the id parameter.
        String column = "_id".equals(uri.getQueryParameter("data")) ? "_id" : "id";
        // The detail tab reads the area names under the id columns: named first, they keep those
        // names, and SQLite renames the row's own ids (country_id:1 ...)
        String sql = "SELECT co.name AS country_id, st.name AS state_id, ci.name AS city_id, ar.name AS area_id,"
                + " a.*, p.name AS parent_name, pos.name AS gst_type_name,"
                + " cs.enable_gst, cs.enable_secondary_sales, cs.customer_level,"
                + " co.name AS country, st.name AS state, ci.name AS city, ar.name AS area"
                + " FROM account a LEFT JOIN account p ON p.id = a.parent_id"
                + " LEFT JOIN area co ON co.id = a.country_id LEFT JOIN area st ON st.id = a.state_id"
                + " LEFT JOIN area ci ON ci.id = a.city_id LEFT JOIN area ar ON ar.id = a.area_id"
                + " LEFT JOIN place_of_supply pos ON pos.id = a.place_of_supply_id"
                + " LEFT JOIN company_settings cs ON cs._id = (SELECT MIN(_id) FROM company_settings)"
                + " WHERE a." + column + " = ?";
        return wrap(db, uri, sql, new String[]{uri.getQueryParameter("id")}, projection, where, sortOrder);
    }

    private Cursor leadDetail(SQLiteDatabase db, Uri uri, String[] projection, Where where, String sortOrder) {
        // lead_source and lead_industry come back as names, in place of the ids the table holds
        String sql = "SELECT l._id, l.id, l.name, l.lead_owner, l.lead_status, l.address, l.pincode, l.email,"
                + " l.contact_no, l.country_id, l.state_id, l.city_id, l.area_id, l.latitude, l.longitude, l.status,"
                + " l.mitp, ls.name AS lead_source, li.name AS lead_industry,"
                + " co.name AS country, st.name AS state, ci.name AS city, ar.name AS area"
                + " FROM lead l LEFT JOIN lead_source ls ON ls.id = l.lead_source"
                + " LEFT JOIN lead_industry li ON li.id = l.lead_industry"
                + " LEFT JOIN area co ON co.id = l.country_id LEFT JOIN area st ON st.id = l.state_id"
                + " LEFT JOIN area ci ON ci.id = l.city_id LEFT JOIN area ar ON ar.id = l.area_id"
                + " WHERE l._id = ?";
        return wrap(db, uri, sql, new String[]{uri.getQueryParameter("_id")}, projection, where, sortOrder);
    }

    private Cursor accountBrands(SQLiteDatabase db, Uri uri, Where where, String sortOrder) {
        String accountId = uri.getQueryParameter("account_id");
        // product_count counts the brand's active products that have an active rate in the given
        // price group.
        String sql = "SELECT b.id, b.name, ab.order_to_id, (SELECT COUNT(p.id) FROM product p"
                + " JOIN price_group_to_product_rate pgtpr ON pgtpr.product_id = p.id"
                + " AND pgtpr.price_group_id = ? AND pgtpr.status = 0"
                + " WHERE p.brand_id = b.id AND p.status = 0) AS product_count"
                + " FROM account_brand ab JOIN brand b ON b.id = ab.brand_id"
                + " WHERE ab.status = 0 AND " + (TextUtils.isEmpty(accountId) ? "ab._account_id = ?" : "ab.account_id = ?");
        // The account is matched by server id when account_id is set, and otherwise by the local
        // _account_id. The price group argument comes first because its placeholder is in the
        // subquery.
        return wrap(db, uri, sql, new String[]{uri.getQueryParameter("price_group_id"),
                        TextUtils.isEmpty(accountId) ? uri.getQueryParameter("_account_id") : accountId},
                null, where, TextUtils.isEmpty(sortOrder) ? "name COLLATE NOCASE" : sortOrder);
    }

    /**
     * product_id is passed as a parenthesised id list such as "(4,9)".
     */
    private Cursor productUnits(SQLiteDatabase db, Uri uri, String[] projection, Where where, String sortOrder) {
        ArrayList<String> args = new ArrayList<>();
        StringBuilder in = new StringBuilder();
        // "(4, 9)" is stripped to "4,9" and gives "?,?" with arguments "4" and "9". An empty list
        // becomes IN (NULL), which matches no row.
        for (String id : uri.getQueryParameter("product_id").replaceAll("[()\\s]", "").split(",")) {
            if (id.isEmpty()) continue;
            in.append(in.length() == 0 ? "?" : ",?");
            args.add(id);
        }
        String sql = "SELECT ptu.*, pu.name, pu.decimal_point FROM product_to_unit ptu"
                + " JOIN product_unit pu ON pu.id = ptu.unit_id"
                + " WHERE ptu.status = 0 AND ptu.product_id IN (" + (in.length() == 0 ? "NULL" : in) + ")"
                + ("false".equals(uri.getQueryParameter("multi_unit_enable")) || "0".equals(uri.getQueryParameter("multi_unit_enable"))
                ? " AND ptu.is_basic = 1" : "");
        // The default order puts each product's basic unit first.
        return wrap(db, uri, sql, args.toArray(new String[0]), projection, where,
                TextUtils.isEmpty(sortOrder) ? "product_id, is_basic DESC" : sortOrder);
    }

    /**
     * Lines of an order, estimate, deal, quotation, return, invoice or dispatch with the product's
     * name, ledger type and default image, and the display unit's name, decimals and conversion.
     */
    private Cursor productLines(SQLiteDatabase db, Uri uri, String table, Where where, String sortOrder) {
        ArrayList<String> args = new ArrayList<>();
        StringBuilder filter = new StringBuilder(" WHERE t.status = 0");
        String columnName = uri.getQueryParameter("column_name");
        // column_name counts only when it is a real column of the table. It is then matched
        // against the id parameter; otherwise both are ignored.
        if (columnName != null && columns(db, table).contains(columnName)) {
            filter.append(" AND t.").append(columnName).append(" = ?");
            args.add(uri.getQueryParameter("id"));
        }
        if (uri.getQueryParameter("invoice_id") != null && columns(db, table).contains("invoice_id")) {
            // For example, invoice_id=12 and _invoice_id=3 match lines linked to server invoice
            // 12, and also lines that have no server link yet but belong to local invoice 3.
            filter.append(" AND (t.invoice_id = ? OR (t.invoice_id IS NULL AND t._invoice_id = ?))");
            args.add(uri.getQueryParameter("invoice_id"));
            args.add(uri.getQueryParameter("_invoice_id"));
        }
        if (uri.getQueryParameter("order_delivery_id") != null && columns(db, table).contains("order_delivery_id")) {
            filter.append(" AND t.order_delivery_id = ?");
            args.add(uri.getQueryParameter("order_delivery_id"));
        }
        // The unit is the line's display unit when the table has that column, and otherwise its
        // plain unit.
        String unitColumn = columns(db, table).contains("display_unit_id") ? "t.display_unit_id" : "t.unit_id";
        // A line whose product row is missing still gets a name, from its own product_name column
        // when the table has one.
        String sql = "SELECT t.*, COALESCE(p.name, " + (columns(db, table).contains("product_name") ? "t.product_name" : "NULL") + ") AS name,"
                + " p.ledger_type, p.code,"
                + " (SELECT url FROM product_image pi WHERE pi.product_id = t.product_id AND pi.status = 0"
                + " ORDER BY pi.is_default DESC LIMIT 1) AS url,"
                + " pu.decimal_point, pu.name AS display_unit_name,"
                + " (SELECT conversation_rate FROM product_to_unit ptu WHERE ptu.product_id = t.product_id"
                + " AND ptu.unit_id = " + unitColumn + " AND ptu.status = 0) AS conversation_rate"
                + " FROM " + table + " t LEFT JOIN product p ON p.id = t.product_id"
                + " LEFT JOIN product_unit pu ON pu.id = " + unitColumn
                + filter;
        // When the line table has its own conversation_rate, decimal_point or display_unit_name,
        // the joined value is given another name. Without that, the result would hold two columns
        // with the same name.
        if (columns(db, table).contains("conversation_rate")) {
            sql = sql.replace(" AS conversation_rate", " AS product_conversation_rate");
        }
        if (columns(db, table).contains("display_unit_name")) {
            sql = sql.replace(" pu.name AS display_unit_name,", " pu.name AS unit_name,");
        }
        if (columns(db, table).contains("decimal_point")) {
            sql = sql.replace(" pu.decimal_point,", " pu.decimal_point AS unit_decimal_point,");
        }
        // The default order is by local _id, which is the order the lines were inserted.
        return wrap(db, uri, sql, args.toArray(new String[0]), null, where,
                TextUtils.isEmpty(sortOrder) ? "_id" : sortOrder);
    }

    private Cursor messagesOfId(SQLiteDatabase db, Uri uri, String[] projection, Where where, String sortOrder) {
        // column_name=_receiver_id matches messages to an account by its local id; anything else
        // matches by server id.
        String column = "_receiver_id".equals(uri.getQueryParameter("column_name")) ? "_receiver_id" : "receiver_id";
        ArrayList<String> args = new ArrayList<>();
        String id = uri.getQueryParameter("id");
        StringBuilder sql = new StringBuilder("SELECT m.*, (SELECT u.name FROM user u WHERE u.id = m.sender_id AND m.sender_type = ?) AS user"
                + " FROM message m WHERE (" + column + " = ? AND receiver_type = 'account'"
                + " OR sender_id = ? AND sender_type = 'account')");
        // The CONTACT argument comes first because its placeholder is in the select list, ahead of
        // the id pair.
        args.add(com.calbebex.sales.constants.AttachmentUtils.CONTACT);
        args.add(id);
        args.add(id);
        // A page after the first holds the rows older than the previous page's last row
        String lastDate = uri.getQueryParameter("message_last_date");
        if (!TextUtils.isEmpty(lastDate)) {
            // This is keyset paging. If the last page ended at date D with _id 40, the next page
            // holds rows dated before D, or dated D with _id below 40.
            sql.append(" AND (date < ? OR date = ? AND _id < ?)");
            args.add(lastDate);
            args.add(lastDate);
            args.add(uri.getQueryParameter("message_last_mobile_id"));
        }
        String utp = uri.getQueryParameter("utp");
        // The text "null" is treated as no value, so no utp filter is added.
        if (!TextUtils.isEmpty(utp) && !"null".equals(utp)) {
            sql.append(" AND utp > ?");
            args.add(utp);
        }
        // The conversation's observer asks with is_read=true for the rows not read yet, oldest first;
        // the loader's pages come newest first
        boolean observer = "true".equals(uri.getQueryParameter("is_read"));
        if (observer) {
            sql.append(" AND is_read = 0");
        }
        // A caller's sort order takes precedence. Otherwise observer reads run oldest first with
        // no limit, and loader pages run newest first with the setting's limit. order() turns the
        // default into " ORDER BY date DESC, _id DESC LIMIT n".
        return wrap(db, uri, sql.toString(), args.toArray(new String[0]), projection, where,
                !TextUtils.isEmpty(sortOrder) ? sortOrder : observer ? "date, _id"
                        : "date DESC, _id DESC LIMIT " + com.calbebex.sales.prefs.SettingPreference.getLimit(getContext()));
    }

    private Cursor unreadMessages(SQLiteDatabase db, Uri uri, String[] projection, Where where, String sortOrder) {
        // The sender's name comes from the account table for account senders and from the user
        // table for all others. Only messages that have a server id are listed.
        String sql = "SELECT m.*, COALESCE(a.name, u.name) AS name FROM message m"
                + " LEFT JOIN account a ON a.id = m.sender_id AND m.sender_type = 'account'"
                + " LEFT JOIN user u ON u.id = m.sender_id AND m.sender_type != 'account'"
                + " WHERE m.is_read = 0 AND m.id IS NOT NULL";
        return wrap(db, uri, sql, null, projection, where, TextUtils.isEmpty(sortOrder) ? "date DESC" : sortOrder);
    }

    private Cursor accountsForMessage(SQLiteDatabase db, Uri uri, String[] projection, Where where, String sortOrder) {
        ArrayList<String> args = new ArrayList<>();
        // is_read here is a count of unread messages from that account, not a flag. lm is the
        // account's newest message in either direction, matched by server or local receiver id.
        StringBuilder sql = new StringBuilder("SELECT a._id, a.id, a.name, a.image, UPPER(SUBSTR(a.name, 1, 1)) AS first_char_of_name,"
                + " p.name AS parent_account_name,"
                + " (SELECT COUNT(*) FROM message m WHERE m.sender_id = a.id AND m.sender_type = 'account' AND m.is_read = 0) AS is_read,"
                + " lm.message, lm.attachment_name, lm.date"
                + " FROM account a LEFT JOIN account p ON p.id = a.parent_id"
                + " LEFT JOIN message lm ON lm._id = (SELECT m._id FROM message m WHERE m.sender_id = a.id AND m.sender_type = 'account'"
                + " OR (m.receiver_id = a.id OR m._receiver_id = a._id) AND m.receiver_type = 'account' ORDER BY m.date DESC LIMIT 1)"
                + " WHERE a.status = 0 AND a.id IS NOT NULL");
        String search = uri.getQueryParameter("search_string");
        if (!TextUtils.isEmpty(search)) {
            sql.append(" AND a.name LIKE ?");
            args.add("%" + search + "%");
        }
        return wrap(db, uri, sql.toString(), args.toArray(new String[0]), projection, where,
                TextUtils.isEmpty(sortOrder) ? "date DESC, name COLLATE NOCASE" : sortOrder);
    }

    /**
     * The filter screens send SQL fragments over the aliases used here: account, acc (the parent),
     * city_name, area_name, state_name, country_name, price_group and av (attribute values).
     */
    private Cursor accountsWithCity(SQLiteDatabase db, Uri uri, String[] projection, Where where, String sortOrder) {
        ArrayList<String> args = new ArrayList<>();
        String attributeJoin = uri.getQueryParameter("attribute_join");
        // visit counts the account's visits on the date given in the date parameter. That argument
        // goes first because its placeholder is in the select list, before the search arguments.
        StringBuilder sql = new StringBuilder("SELECT account.*, city_name.name AS city, state_name.name AS state,"
                + " (SELECT COUNT(*) FROM visit v WHERE (v.account_id = account.id OR v._account_id = account._id)"
                + " AND date(v.date) = ?) AS visit,"
                + " acc.name AS parent_name FROM account"
                + " LEFT JOIN account acc ON acc.id = account.parent_id"
                + " LEFT JOIN area city_name ON city_name.id = account.city_id"
                + " LEFT JOIN area area_name ON area_name.id = account.area_id"
                + " LEFT JOIN area state_name ON state_name.id = account.state_id"
                + " LEFT JOIN area country_name ON country_name.id = account.country_id"
                + " LEFT JOIN price_group ON price_group.id = account.price_group_id");
        args.add(uri.getQueryParameter("date"));
        if (!TextUtils.isEmpty(attributeJoin)) {
            sql.append(" LEFT JOIN attribute_value av ON (av.reference_id = account.id OR av._reference_id = account._id)"
                    + " AND av.status = 0 AND av.attribute_id IN (SELECT id FROM attribute WHERE module = 'account')");
        }
        sql.append(" WHERE account.status = 0");
        String search = uri.getQueryParameter("search_string");
        if (!TextUtils.isEmpty(search)) {
            sql.append(" AND (account.name LIKE ? OR account.code LIKE ?)");
            args.add("%" + search + "%");
            args.add("%" + search + "%");
        }
        // The filter fragments are appended as raw SQL after the search clause, so each must begin
        // with its own AND.
        for (String fragment : new String[]{"customer_where_in", "distributor_where_in", "price_group_where_in"}) {
            if (!TextUtils.isEmpty(uri.getQueryParameter(fragment))) sql.append(uri.getQueryParameter(fragment));
        }
        // This must run after every WHERE fragment, because it can end the inner SQL with GROUP BY
        // … HAVING.
        appendAttributeFilter(sql, attributeJoin, uri.getQueryParameter("attribute_group_by_having"), "account._id");
        // With customer priority on, accounts that have a priority come first, in ascending order;
        // accounts without one come last, by name.
        String order = "1".equals(uri.getQueryParameter("enable_customer_priority"))
                ? "priority IS NULL, priority, name COLLATE NOCASE" : "name COLLATE NOCASE";
        return wrap(db, uri, sql.toString(), args.toArray(new String[0]), projection, where,
                orderOrLimit(order, sortOrder, uri.getQueryParameter("offset")));
    }

    /**
     * attribute_join holds the attribute clauses; attribute_group_by_having the quoted list of
     * attribute ids, every one of which a row must match.
     */
    private static void appendAttributeFilter(StringBuilder sql, String attributeJoin, String groupByHaving, String key) {
        // A clause that starts with "AND " is appended as is; any other clause is wrapped as " AND
        // (…)". For example, "'3','7'" counts 2 ids and adds HAVING COUNT(DISTINCT
        // av.attribute_id) = 2, so a row has to match both attributes.
        if (TextUtils.isEmpty(attributeJoin)) return;
        String join = attributeJoin.trim();
        sql.append(join.toUpperCase().startsWith("AND ") ? " " + join : " AND (" + join + ")");
        if (!TextUtils.isEmpty(groupByHaving)) {
            int attributeCount = groupByHaving.replace("'", "").split(",").length;
            sql.append(" GROUP BY ").append(key).append(" HAVING COUNT(DISTINCT av.attribute_id) = ").append(attributeCount);
        }
    }

    private Cursor leadList(SQLiteDatabase db, Uri uri, String[] projection, Where where, String sortOrder) {
        ArrayList<String> args = new ArrayList<>();
        String attributeJoin = uri.getQueryParameter("attribute_join");
        StringBuilder sql = new StringBuilder("SELECT lead.*, ls.name AS lead_status_name,"
                + " country_name.name AS country, state_name.name AS state, city_name.name AS city,"
                + " area_name.name AS area, lsrc.name AS lead_source_name, owner.name AS lead_owner_name FROM lead"
                + " LEFT JOIN lead_status ls ON ls.id = lead.lead_status"
                + " LEFT JOIN lead_source lsrc ON lsrc.id = lead.lead_source"
                + " LEFT JOIN user owner ON owner.id = lead.lead_owner"
                + " LEFT JOIN area city_name ON city_name.id = lead.city_id"
                + " LEFT JOIN area area_name ON area_name.id = lead.area_id"
                + " LEFT JOIN area state_name ON state_name.id = lead.state_id"
                + " LEFT JOIN area country_name ON country_name.id = lead.country_id");
        if (!TextUtils.isEmpty(attributeJoin)) {
            sql.append(" LEFT JOIN attribute_value av ON (av.reference_id = lead.id OR av._reference_id = lead._id)"
                    + " AND av.status = 0 AND av.attribute_id IN (SELECT id FROM attribute WHERE module = 'lead')");
        }
        sql.append(" WHERE lead.status = 0");
        String search = uri.getQueryParameter("search_string");
        if (!TextUtils.isEmpty(search)) {
            sql.append(" AND (lead.name LIKE ? OR lead.contact_no LIKE ? OR lead.email LIKE ?)");
            // Three arguments are added, one each for name, contact number and email.
            for (int i = 0; i < 3; i++) args.add("%" + search + "%");
        }
        for (String fragment : new String[]{"lead_status_source_where", "lead_area_where"}) {
            if (!TextUtils.isEmpty(uri.getQueryParameter(fragment))) sql.append(uri.getQueryParameter(fragment));
        }
        // The grouping key is the lead's local _id, so leads not yet synced group correctly.
        appendAttributeFilter(sql, attributeJoin, uri.getQueryParameter("attribute_group_by_having"), "lead._id");
        return wrap(db, uri, sql.toString(), args.toArray(new String[0]), projection, where,
                orderOrLimit("name COLLATE NOCASE", sortOrder, uri.getQueryParameter("offset")));
    }

    private Cursor dealList(SQLiteDatabase db, Uri uri, String[] projection, Where where, String sortOrder) {
        // The deal's party is its account's name, or else its lead's. Each join uses the server id
        // first and falls back to the local id only when the server id is NULL.
        String sql = "SELECT d.*, COALESCE(a.name, l.name) AS deal_for, a.id AS deal_account_id, l.id AS deal_lead_id"
                + " FROM deal d"
                + " LEFT JOIN account a ON a.id = d.account_id OR (d.account_id IS NULL AND a._id = d._account_id)"
                + " LEFT JOIN lead l ON l.id = d.lead_id OR (d.lead_id IS NULL AND l._id = d._lead_id)"
                + " WHERE d.status = 0";
        return wrap(db, uri, sql, null, projection, where, TextUtils.isEmpty(sortOrder) ? "date DESC, _id DESC" : sortOrder);
    }

    private Cursor myActivities(SQLiteDatabase db, Uri uri, String[] projection, Where where, String sortOrder) {
        ArrayList<String> args = new ArrayList<>();
        // done_by is placed before ac.* so that the user's name keeps the column name done_by (see
        // accountDetail). Activities of type log or note are left out, while activities without a
        // type stay.
        StringBuilder sql = new StringBuilder("SELECT (SELECT name FROM user WHERE id = ac.done_by) AS done_by, ac.*, t.name AS activity_type, u.name AS user, cu.name AS created_by_name,"
                + " ac.module AS module_name,"
                + " COALESCE(ra.name, rl.name) AS reference_name, COALESCE(ra.name, rl.name) AS name,"
                + " (SELECT serial_no FROM ordertab o WHERE ac.module = 'ordertab' AND o.id = ac.module_id) AS serial_no"
                + " FROM activity ac LEFT JOIN activity_type t ON t.id = ac.activity_type_id"
                + " LEFT JOIN user u ON u.id = ac.assigned_to LEFT JOIN user cu ON cu.id = ac.created_by"
                + " LEFT JOIN account ra ON ac.reference = 'account' AND (ra.id = ac.reference_id OR ra._id = ac._reference_id)"
                + " LEFT JOIN lead rl ON ac.reference = 'lead' AND (rl.id = ac.reference_id OR rl._id = ac._reference_id)"
                + " WHERE ac.status = 0 AND (t.type IS NULL OR (t.type != 'log' AND t.type != 'note'))");
        String assignedTo = uri.getQueryParameter("assigned_to");
        if (!TextUtils.isEmpty(assignedTo)) {
            sql.append(" AND ac.assigned_to = ?");
            args.add(assignedTo);
        }
        // The screen sends its filter as SQL over the alias a, in this order: done status, period, type
        StringBuilder filter = new StringBuilder();
        // The three fragments are joined in this fixed order. If any text results, the whole query
        // becomes the subquery aliased a, so the fragments filter on its output columns.
        for (String key : new String[]{"done_status", "activity_period", "activity_type_id"}) {
            String part = uri.getQueryParameter(key);
            filter.append(part == null ? "" : part);
        }
        if (filter.toString().trim().length() > 0) {
            sql.insert(0, "SELECT * FROM (").append(") a WHERE ").append(filter);
        }
        return wrap(db, uri, sql.toString(), args.toArray(new String[0]), projection, where,
                orderOrLimit("due_date DESC", sortOrder, uri.getQueryParameter("offset")));
    }

    private Cursor routeAccounts(SQLiteDatabase db, Uri uri, String[] projection, Where where, String sortOrder) {
        ArrayList<String> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT a.*, p.name AS parent_name,"
                + " (SELECT COUNT(*) FROM visit v WHERE (v.account_id = a.id OR v._account_id = a._id)"
                + " AND date(v.date) = ?) AS visit FROM account a LEFT JOIN account p ON p.id = a.parent_id"
                + " WHERE a.status = 0");
        args.add(uri.getQueryParameter("date"));
        String level = uri.getQueryParameter("level");
        String areaId = uri.getQueryParameter("area_id");
        // The level must be one of the four names before it is used in a column name. For example,
        // level=city and area_id=(5,6) add "a.city_id IN (?,?)".
        if (!TextUtils.isEmpty(areaId) && level != null && level.matches("country|state|city|area")) {
            sql.append(" AND a.").append(level).append("_id IN (").append(inList(areaId, args)).append(")");
        }
        String search = uri.getQueryParameter("search_string");
        if (!TextUtils.isEmpty(search)) {
            sql.append(" AND (a.name LIKE ? OR a.code LIKE ?)");
            args.add("%" + search + "%");
            args.add("%" + search + "%");
        }
        // The limit parameter is passed on as the offset for orderOrLimit.
        String order = "true".equals(uri.getQueryParameter("distance")) ? "distance IS NULL, distance, name COLLATE NOCASE"
                : "name COLLATE NOCASE";
        return wrap(db, uri, sql.toString(), args.toArray(new String[0]), projection, where,
                orderOrLimit(order, sortOrder, uri.getQueryParameter("limit")));
    }

    private Cursor dailyRoute(SQLiteDatabase db, Uri uri, String[] projection, Where where, String sortOrder) {
        // the names of the path's levels, country first, joined by ","
        String names = "(SELECT group_concat(name) FROM (SELECT n.name, instr('.' || %1$s.path || '.', '.' || n.id || '.') AS position"
                + " FROM area n WHERE position > 0 ORDER BY position))";
        // level and path come from the changed area when there is one, and from the user's own
        // area otherwise.
        String sql = "SELECT ur.*, " + String.format(names, "ua") + " AS user_area_name, " + String.format(names, "ca")
                + " AS changed_user_area_name, ca.path AS changed_path,"
                + " COALESCE(ca.level, ua.level) AS level, COALESCE(ca.path, ua.path) AS path"
                + " FROM user_route ur LEFT JOIN area ua ON ua.id = ur.area_id"
                + " LEFT JOIN area ca ON ca.id = ur.changed_area_id WHERE date(ur.date) = date(?)";
        return wrap(db, uri, sql, new String[]{uri.getQueryParameter("date")}, projection, where, sortOrder);
    }

    private Cursor visitList(SQLiteDatabase db, Uri uri, String[] projection, Where where, String sortOrder) {
        // Rows are not filtered by status here. checkin_time comes from the track row matched by
        // local id, or by server id when the visit has no local track id.
        String sql = "SELECT v.*, a.name AS account_name, l.name AS lead_name, ft.name AS feedback_type_name,"
                + " ct.date AS checkin_time FROM visit v"
                + " LEFT JOIN account a ON a.id = v.account_id OR (v.account_id IS NULL AND a._id = v._account_id)"
                + " LEFT JOIN lead l ON l.id = v.lead_id OR (v.lead_id IS NULL AND l._id = v._lead_id)"
                + " LEFT JOIN visit_feedback_type ft ON ft.id = v.visit_feedback_type_id"
                + " LEFT JOIN user_track ct ON ct._id = v._checkin_track_id OR (v._checkin_track_id IS NULL AND ct.id = v.checkin_track_id)";
        return wrap(db, uri, sql, null, projection, where, TextUtils.isEmpty(sortOrder) ? "date DESC, _id DESC" : sortOrder);
    }

    /**
     * Saleable stock items with their rate in the price group; the filter screens send SQL over the
     * aliases p (product), pgtpr (its rate) and av (attribute values).
     */
    /**
     * A query parameter, with the text "null" (what Uri.Builder writes for a null value) read as
     * no value.
     */
    private static String param(Uri uri, String key) {
        // Uri.Builder writes a null value as the text "null". Reading it back as null lets the
        // checks below treat it as missing.
        String value = uri.getQueryParameter(key);
        return "null".equals(value) ? null : value;
    }

    private Cursor productList(SQLiteDatabase db, Uri uri, String[] projection, Where where, String sortOrder) {
        ArrayList<String> args = new ArrayList<>();
        String attributeJoin = param(uri, "attribute_join");
        // This is an inner join on the rate, so products without an active rate in the group are
        // dropped. Without a price_group_id the join compares to NULL, and the list comes back
        // empty.
        StringBuilder sql = new StringBuilder("SELECT p.*, pgtpr.rate, pgtpr.discount, pgtpr.offer_discount,"
                + " pgtpr.default_unit_id,"
                + " (SELECT url FROM product_image pi WHERE pi.product_id = p.id AND pi.status = 0"
                + " ORDER BY pi.is_default DESC LIMIT 1) AS url, pc.name AS product_category_name,"
                + " pu.name AS unit, pu.decimal_point"
                + " FROM product p LEFT JOIN product_category pc ON pc.id = p.product_category_id"
                + " LEFT JOIN product_unit pu ON pu.id = p.product_unit_id"
                + " JOIN price_group_to_product_rate pgtpr ON pgtpr.product_id = p.id AND pgtpr.status = 0"
                + " AND pgtpr.price_group_id = " + (param(uri, "price_group_id") == null ? "NULL" : "?"));
        if (param(uri, "price_group_id") != null) args.add(param(uri, "price_group_id"));
        if (!TextUtils.isEmpty(attributeJoin)) {
            sql.append(" LEFT JOIN attribute_value av ON av.reference_id = p.id AND av.status = 0"
                    + " AND av.attribute_id IN (SELECT id FROM attribute WHERE module = 'product')");
        }
        sql.append(" WHERE p.status = 0");
        String search = param(uri, "search_string");
        if (!TextUtils.isEmpty(search)) {
            sql.append(" AND (p.name LIKE ? OR p.code LIKE ?)");
            args.add("%" + search + "%");
            args.add("%" + search + "%");
        }
        String brandId = param(uri, "brand_id");
        // A brand id counts only when it is digits only. Any other value leaves the list
        // unfiltered by brand.
        if (!TextUtils.isEmpty(brandId) && TextUtils.isDigitsOnly(brandId)) {
            sql.append(" AND p.brand_id = ?");
            args.add(brandId);
        }
        String priceFilter = param(uri, "price_filter");
        if (!TextUtils.isEmpty(priceFilter)) sql.append(" AND (").append(priceFilter).append(")");
        String categoryWhere = param(uri, "product_category_where");
        if (!TextUtils.isEmpty(categoryWhere)) sql.append(categoryWhere);
        appendAttributeFilter(sql, attributeJoin, param(uri, "attribute_group_by_having"), "p._id");
        // newest_first=1 sorts by server id, highest first. Otherwise products with a priority
        // come first, then the rest by name.
        String order = "1".equals(param(uri, "newest_first")) ? "id DESC" : "priority IS NULL, priority, name COLLATE NOCASE";
        return wrap(db, uri, sql.toString(), args.toArray(new String[0]), projection, where,
                orderOrLimit(order, sortOrder, param(uri, "offset")));
    }

    private Cursor productDetail(SQLiteDatabase db, Uri uri, String[] projection, Where where, String sortOrder) {
        // A LEFT JOIN on the rate, so the product is still returned without a rate in the group.
        // The last path segment is the product's server id.
        String sql = "SELECT p.*, pc.name AS product_category, b.name AS brand, pu.name AS product_basic_unit,"
                + " pu.decimal_point, pgtpr.rate, pgtpr.discount, pgtpr.offer_discount FROM product p"
                + " LEFT JOIN product_category pc ON pc.id = p.product_category_id"
                + " LEFT JOIN brand b ON b.id = p.brand_id LEFT JOIN product_unit pu ON pu.id = p.product_unit_id"
                + " LEFT JOIN price_group_to_product_rate pgtpr ON pgtpr.product_id = p.id AND pgtpr.status = 0"
                + " AND pgtpr.price_group_id = " + (param(uri, "price_group_id") == null ? "NULL" : "?")
                + " WHERE p.id = ?";
        // The argument order follows the placeholders: the price group, when there is one, comes
        // before the product id.
        return wrap(db, uri, sql, param(uri, "price_group_id") == null ? new String[]{uri.getLastPathSegment()}
                : new String[]{param(uri, "price_group_id"), uri.getLastPathSegment()}, projection, where, sortOrder);
    }

    /**
     * The document rows with the columns their lists show: the account's (or lead's) name, the
     * total of the lines and, per document, its deliveries, owner or payment type.
     */
    private Cursor documentList(SQLiteDatabase db, Uri uri, String table, String[] projection, Where where,
                                String sortOrder) {
        // The table's columns decide which joins are added. For example, only tables with a
        // lead_id get the lead join and the COALESCE'd name column.
        Set<String> columns = columns(db, table);
        StringBuilder sql = new StringBuilder("SELECT t.*, a.name AS account_name");
        if (columns.contains("lead_id")) {
            sql.append(", COALESCE(a.name, l.name) AS name");
        }
        String[] lines = DOCUMENT_LINES.get(table);
        if (lines != null) {
            sql.append(", (SELECT SUM(p.amount_with_tax) FROM ").append(lines[0]).append(" p WHERE p.status = 0 AND (p.")
                    .append(lines[1]).append(" = t.id OR (t.id IS NULL AND p.").append(lines[2]).append(" = t._id))) AS amount");
        }
        if ("ordertab".equals(table)) {
            // Deliveries are counted by the order's server id, so an order not yet synced shows 0.
            sql.append(", (SELECT COUNT(*) FROM order_delivery od WHERE od.order_id = t.id) AS order_delivery_count");
        }
        if ("invoice".equals(table)) {
            sql.append(", u.name AS owner_name");
        }
        if ("payment_collection".equals(table)) {
            sql.append(", pt.name AS payment_type_name");
        }
        sql.append(" FROM ").append(table).append(" t")
                .append(" LEFT JOIN account a ON a.id = t.account_id OR (t.account_id IS NULL AND a._id = t._account_id)");
        if (columns.contains("lead_id")) {
            sql.append(" LEFT JOIN lead l ON l.id = t.lead_id OR (t.lead_id IS NULL AND l._id = t._lead_id)");
        }
        if ("invoice".equals(table)) {
            sql.append(" LEFT JOIN user u ON u.id = t.owner");
        }
        if ("payment_collection".equals(table)) {
            sql.append(" LEFT JOIN payment_type pt ON pt.id = t.payment_type_id");
        }
        return wrap(db, uri, sql.toString(), null, projection, where,
                TextUtils.isEmpty(sortOrder) ? "date DESC, _id DESC" : sortOrder);
    }

    /**
     * The dispatches of an order with their transport and their totals.
     */
    private Cursor orderDeliveries(SQLiteDatabase db, Uri uri, String[] projection, Where where, String sortOrder) {
        // total_qty and total_rate add up the active lines of each dispatch, and are NULL for a
        // dispatch with no lines.
        String sql = "SELECT od.*, tr.name AS transport_name,"
                + " (SELECT SUM(p.quantity) FROM order_delivery_product p WHERE p.order_delivery_id = od.id AND p.status = 0) AS total_qty,"
                + " (SELECT SUM(p.amount_with_tax) FROM order_delivery_product p WHERE p.order_delivery_id = od.id AND p.status = 0) AS total_rate"
                + " FROM order_delivery od LEFT JOIN transport tr ON tr.id = od.transport_id WHERE od.order_id = ?";
        return wrap(db, uri, sql, new String[]{uri.getQueryParameter("order_id")}, projection, where,
                TextUtils.isEmpty(sortOrder) ? "date DESC, _id DESC" : sortOrder);
    }

    /**
     * A comma separated id list as placeholders, its values added to args.
     */
    private static String inList(String ids, ArrayList<String> args) {
        // For example, "(5, 6)" gives "?,?" and adds "5" and "6" to args. An empty list gives
        // "NULL", so IN (NULL) matches nothing.
        StringBuilder in = new StringBuilder();
        for (String id : ids.replaceAll("[()\\s]", "").split(",")) {
            if (id.isEmpty()) continue;
            in.append(in.length() == 0 ? "?" : ",?");
            args.add(id);
        }
        return in.length() == 0 ? "NULL" : in.toString();
    }

    private Cursor assignableUsers(SQLiteDatabase db, Uri uri, String[] projection, Where where, String sortOrder) {
        // The search text is added as a raw SQL condition inside parentheses.
        StringBuilder sql = new StringBuilder("SELECT * FROM user WHERE status = 0");
        String search = uri.getQueryParameter("search_string");
        if (!TextUtils.isEmpty(search)) {
            // the callers build "name LIKE '%…%' AND …" from the typed words
            sql.append(" AND (").append(search).append(")");
        }
        return wrap(db, uri, sql.toString(), null, projection, where,
                orderOrLimit("name COLLATE NOCASE", sortOrder, uri.getQueryParameter("offset")));
    }

    private Cursor onlyActivities(SQLiteDatabase db, Uri uri, String[] projection, Where where, String sortOrder) {
        ArrayList<String> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT ac.* FROM activity ac JOIN activity_type t ON t.id = ac.activity_type_id"
                + " WHERE ac.status = 0 AND (t.type IS NULL OR (t.type != 'log' AND t.type != 'note'))");
        // Any done_status value, even an empty one, adds a filter on it.
        if (uri.getQueryParameter("done_status") != null) {
            sql.append(" AND ac.done_status = ?");
            args.add(uri.getQueryParameter("done_status"));
        }
        if (!TextUtils.isEmpty(uri.getQueryParameter("last_date"))) {
            sql.append(" AND ac.due_date > ?");
            args.add(uri.getQueryParameter("last_date"));
        }
        if (!TextUtils.isEmpty(uri.getQueryParameter("activity_id_in"))) {
            sql.append(" AND ac._id IN (");
            // The ids are split on commas and trimmed. Parentheses are not stripped here, unlike
            // in inList.
            String[] ids = uri.getQueryParameter("activity_id_in").split(",");
            for (int i = 0; i < ids.length; i++) {
                sql.append(i == 0 ? "?" : ",?");
                args.add(ids[i].trim());
            }
            sql.append(")");
        }
        return wrap(db, uri, sql.toString(), args.toArray(new String[0]), projection, where,
                TextUtils.isEmpty(sortOrder) ? "due_date" : sortOrder);
    }

    private Cursor moduleActivities(SQLiteDatabase db, Uri uri, boolean done, String[] projection, Where where,
                                    String sortOrder) {
        ArrayList<String> args = new ArrayList<>();
        String column = "_module_id".equals(uri.getQueryParameter("column_name")) ? "_module_id" : "module_id";
        // module_name is the name of the module's record: a lead's or customer's name, a deal's party, a document's serial no
        String module = String.valueOf(uri.getQueryParameter("module"));
        // The module name "order" maps to the ordertab table; any other module is used as the
        // table name.
        String table = "order".equals(module) ? "ordertab" : module;
        // Only names made of lowercase letters and underscores are looked up. Any other name gets
        // no columns, so module_name is NULL.
        Set<String> columns = table.matches("[a-z_]+") ? columns(db, table) : new HashSet<String>();
        // The record's label is its name, or else deal_for, or else serial_no, taken from the
        // first of these the table has.
        String name = columns.contains("name") ? "name" : columns.contains("deal_for") ? "deal_for" : columns.contains("serial_no") ? "serial_no" : null;
        // done_by is read as the user's name; named before ac.* it keeps its name (see accountDetail)
        StringBuilder sql = new StringBuilder("SELECT (SELECT name FROM user WHERE id = ac.done_by) AS done_by, ac.*, t.type, t.name AS activity_type_name, u.name AS user,"
                + " cu.name AS created_by_name, " + (name == null ? "NULL" : "(SELECT m." + name + " FROM " + table
                + " m WHERE (ac.module_id > 0 AND m.id = ac.module_id) OR m._id = ac._module_id)") + " AS module_name FROM activity ac"
                + " LEFT JOIN activity_type t ON t.id = ac.activity_type_id"
                + " LEFT JOIN user u ON u.id = ac.assigned_to LEFT JOIN user cu ON cu.id = ac.created_by"
                + " WHERE ac.status = 0 AND ac.module = ? AND ac.done_status = " + (done ? "1" : "0"));
        args.add(uri.getQueryParameter("module"));
        // Done activities match either the server or the local module id. Undone activities match
        // only the column that column_name chooses, using the module_id value.
        if (done) {
            sql.append(" AND (ac.module_id = ? OR ac._module_id = ?)");
            args.add(uri.getQueryParameter("module_id"));
            args.add(uri.getQueryParameter("_module_id"));
        } else {
            sql.append(" AND ac.").append(column).append(" = ?");
            args.add(uri.getQueryParameter("module_id"));
        }
        return wrap(db, uri, sql.toString(), args.toArray(new String[0]), projection, where,
                orderOrLimit(done ? "done_date DESC" : "due_date", sortOrder,
                        uri.getQueryParameter("offset")));
    }

    /**
     * Items of an attribute's source: areas for the location sources, else the rows of the table
     * named by the source.
     */
    private Cursor sourceItems(SQLiteDatabase db, Uri uri, String[] projection, Where where, String sortOrder) {
        // The source parameter comes first; when it is missing, the name parameter is used.
        String source = uri.getQueryParameter("source");
        if (source == null) source = uri.getQueryParameter("name");
        String sql;
        String[] args = null;
        if ("city".equals(source) || "state".equals(source) || "country".equals(source) || "area".equals(source)) {
            sql = "SELECT *, NULL AS attribute_id FROM area WHERE status = 0 AND level = ?";
            args = new String[]{source};
        } else if ("all_area".equals(source)) {
            sql = "SELECT *, NULL AS attribute_id FROM area WHERE status = 0";
        } else if (source != null && source.matches("[a-z_]+") && !columns(db, source).isEmpty()) {
            sql = "SELECT *, NULL AS attribute_id FROM " + source
                    + (columns(db, source).contains("status") ? " WHERE status = 0" : "");
        } else {
            // An unknown source returns no rows, but the cursor still has the columns that the
            // attribute screens read.
            sql = "SELECT NULL AS _id, NULL AS id, NULL AS name, NULL AS attribute_id WHERE 0";
        }
        return wrap(db, uri, sql, args, projection, where, TextUtils.isEmpty(sortOrder) ? "name COLLATE NOCASE" : sortOrder);
    }

    // ---------------------------------------------------------------------------------- writes

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        String table = tableOf(uri);
        // a row carrying its own _id, or a server id that is already stored, replaces that row,
        // as in bulkInsert
        long rowId = values.containsKey("_id") || storedRow(db, table, columns(db, table), values)
                ? db.replace(table, null, values) : db.insert(table, null, values);
        notifyTable(uri);
        // The returned URI ends with the new row id, which is -1 when the write fails.
        return ContentUris.withAppendedId(table(table), rowId);
    }

    /**
     * A row carrying a server id that is already stored takes that row's local _id and mitp.
     * Returns whether it was stored.
     */
    private static boolean storedRow(SQLiteDatabase db, String table, Set<String> columns, ContentValues value) {
        // A lookup happens only when the table has both id columns, the row has a server id and it
        // carries no _id.
        if (!columns.contains("id") || !columns.contains("_id") || value.get("id") == null || value.containsKey("_id")) {
            return false;
        }
        Cursor existing = db.rawQuery("SELECT _id" + (columns.contains("mitp") ? ", mitp" : "")
                + " FROM " + table + " WHERE id = ?", new String[]{value.getAsString("id")});
        boolean stored = existing.moveToFirst();
        if (stored) {
            // Copying the stored _id makes the replace overwrite that same local row. Keeping its
            // mitp stops the incoming row from dropping it.
            value.put("_id", existing.getLong(0));
            if (columns.contains("mitp") && !existing.isNull(1)) {
                value.put("mitp", existing.getString(1));
            }
        }
        existing.close();
        return stored;
    }

    /**
     * Rows carrying a server id replace the row with that id, keeping its local _id and mitp, as
     * the models' bulk insert statements do. Returns the number of rows written.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        String table = tableOf(uri);
        Set<String> columns = columns(db, table);
        int count = 0;
        // All rows are written in one transaction, and observers are notified once afterwards
        // instead of once per row.
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                if (value == null) continue;
                // like the models' insert statements, which name their columns, other keys are
                // left out
                for (String key : new ArrayList<>(value.keySet())) {
                    // The caller's ContentValues lose every key that is not a column of the table.
                    if (!columns.contains(key)) value.remove(key);
                }
                storedRow(db, table, columns, value);
                // A row that fails returns -1 and is not counted, and the loop goes on with the
                // rest.
                if (db.insertWithOnConflict(table, null, value, SQLiteDatabase.CONFLICT_REPLACE) != -1) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifyTable(uri);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // The caller's selection and arguments are passed straight to SQLite, with no URI
        // parameters added.
        int count = db.update(tableOf(uri), values, selection, selectionArgs);
        // Only a real change is told to observers: the message screen marks rows read on each
        // change it observes, which would otherwise never settle.
        if (count > 0) {
            notifyTable(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        String path = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        int count;
        switch (path) {
            case "delete_account":
                // The server ids come from the whereInForDelete parameter.
                count = deleteWithChildren(db, "account", uri.getQueryParameter("whereInForDelete"),
                        "account_to_user", "account_id", "account_brand", "account_id");
                getContext().getContentResolver().notifyChange(accountUri, null);
                return count;
            case "delete_lead":
                count = deleteWithChildren(db, "lead", uri.getQueryParameter("whereInForDelete"),
                        "lead_to_user", "lead_id", null, null);
                getContext().getContentResolver().notifyChange(leadUri, null);
                return count;
            case "deal_deleted_data":
                // Here the list of deal ids comes from the deal_to_user parameter.
                count = deleteWithChildren(db, "deal", uri.getQueryParameter("deal_to_user"),
                        "deal_to_user", "deal_id", "deal_product", "deal_id");
                getContext().getContentResolver().notifyChange(dealUri, null);
                return count;
            case "attribute_value":
                // A selection made only of lowercase letters and underscores is read as a module
                // name, not as SQL.
                if (selection != null && selection.matches("[a-z_]+")) {
                    // A bare module name: that module's synced values, before the list is fetched
                    // again.
                    count = db.delete("attribute_value", "id IS NOT NULL AND attribute_id IN"
                            + " (SELECT id FROM attribute WHERE module = ?)", new String[]{selection});
                    notifyTable(uri);
                    return count;
                }
                break;
            default:
                break;
        }
        // All other paths delete from tableOf's table with the caller's selection.
        count = db.delete(tableOf(uri), selection, selectionArgs);
        notifyTable(uri);
        return count;
    }

    /**
     * ids is a parenthesised list of server ids such as "(4,9)".
     */
    private int deleteWithChildren(SQLiteDatabase db, String table, String ids, String child1, String key1,
                                   String child2, String key2) {
        // A missing list, or a list such as "()" that has no ids, deletes nothing and returns 0.
        if (TextUtils.isEmpty(ids)) return 0;
        ArrayList<String> args = new ArrayList<>();
        StringBuilder in = new StringBuilder();
        for (String id : ids.replaceAll("[()\\s]", "").split(",")) {
            if (id.isEmpty()) continue;
            in.append(in.length() == 0 ? "?" : ",?");
            args.add(id);
        }
        if (args.isEmpty()) return 0;
        String[] argArray = args.toArray(new String[0]);
        db.beginTransaction();
        try {
            // The child rows go first, and the same placeholder arguments are reused for each
            // table. An exception before setTransactionSuccessful rolls the whole delete back.
            if (child1 != null) db.delete(child1, key1 + " IN (" + in + ")", argArray);
            if (child2 != null) db.delete(child2, key2 + " IN (" + in + ")", argArray);
            // Only the parent's deleted-row count is returned.
            int count = db.delete(table, "id IN (" + in + ")", argArray);
            db.setTransactionSuccessful();
            return count;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * A selection built from the caller's and the URI's parts, with their arguments in order.
     */
    private static class Where {
        private final StringBuilder sql = new StringBuilder();
        private final ArrayList<String> args = new ArrayList<>();

        Where(String selection, String[] selectionArgs) {
            if (!TextUtils.isEmpty(selection)) {
                // The caller's selection is parenthesised so that an OR inside it cannot bind
                // across later parts. For example, "a OR b" followed by "status = 0" gives "(a OR
                // b) AND (status = 0)".
                sql.append("(").append(selection).append(")");
            }
            if (selectionArgs != null) {
                for (String arg : selectionArgs) args.add(arg);
            }
        }

        void and(String part, String... partArgs) {
            // An empty part is dropped together with any arguments passed with it.
            if (TextUtils.isEmpty(part)) return;
            // the caller's selection comes first, so its arguments stay first
            sql.append(sql.length() > 0 ? " AND " : "").append("(").append(part).append(")");
            for (String arg : partArgs) args.add(arg);
        }

        String sql() {
            // The leading space lets the result be appended directly after a table name or
            // subquery.
            return sql.length() == 0 ? "" : " WHERE " + sql;
        }

        String[] args() {
            return args.toArray(new String[0]);
        }
    }
}
