/*
 * Shows a paged, searchable and filterable product list for one account and one sales module, and
 * hands the picked items to that module's next screen. onCreate reads company settings and the
 * account's price group, builds the adapter and scroll listener, and starts a ProductLoadTask.
 * Every reload runs through that task: it reads the shared queryArgs bundle, offset and settings
 * fields, queries the product content provider, and either replaces the adapter's cursor or
 * appends a page to it. Search, the filter screen's result and scrolling each change queryArgs or
 * offset before starting a new task. Picked items are stored in SalesPreference on pause and on
 * submit, and String events on the default EventBus either close the screen or mark it for a
 * refresh in onResume.
 */
package com.calbebex.sales.ui.product;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calbebex.sales.adapter.ProductListAdapter;
import com.calbebex.sales.databinding.EmptyViewBinding;
import com.calbebex.sales.databinding.ProductListBinding;
import com.calbebex.sales.database.DatabaseQueries;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.entity.OrderItem;
import com.calbebex.sales.prefs.FilterPrefs;
import com.calbebex.sales.prefs.SalesPreference;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.model.product.Product;
import com.calbebex.sales.model.product.ProductToUnit;
import com.calbebex.sales.ui.AddInvoiceActivity;
import com.calbebex.sales.ui.estimate.ConfirmEstimateActivity;
import com.calbebex.sales.ui.filter.FilterActivity;
import com.calbebex.sales.ui.order.ConfirmOrderActivity;
import com.calbebex.sales.ui.salequotation.ConfirmSaleQuotationActivity;
import com.calbebex.sales.ui.salesreturn.ConfirmSalesReturnActivity;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.EndlessScrollListener;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import in.calbebex.sales.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main-thread callbacks write the query state held in these fields, and
 * ProductLoadTask.doInBackground reads it on a worker thread when it builds the provider URI.
 */
public class ProductsListActivity extends AppCompatActivity {

    private ProductListBinding binding;

    private RecyclerView recyclerView;
    private EndlessScrollListener scrollListener;
    private EmptyViewBinding emptyStateBinding;
    private StaggeredGridLayoutManager layoutManager;

    /**
     * Filled from launch extras in onCreate. The module value decides which price group is used
     * and which screen the done menu item opens.
     */
    private String accountId, accountName, module, parentAccountName, accountRowId, parent, parentRowId, owner;
    private boolean isAccount;

    Context context;
    private ProductListAdapter productAdapter;
    /**
     * pageSize is the page limit from SettingPreference, used by onLoadMore. offset is the row
     * offset sent to the provider: 0 makes the task replace the list, and any other value makes it
     * append a page.
     */
    int pageSize = 0, offset = 0;
    /**
     * filtered is set from the filter screen's result and picks the empty-state icon and text.
     * needsRefresh is set by the "removed" event and cleared in onResume. topLevel is true when
     * the "level" extra is 0 or missing.
     */
    boolean filtered, needsRefresh = false, isNew, topLevel;
    EventBus eventBus;
    Bundle queryArgs;
    /**
     * searchString holds the last submitted query after characters are stripped and quotes
     * doubled. The company settings strings are passed through unchanged as query parameters on
     * every product load.
     */
    String searchString = "", newestFirst, showCategoryWise, productPriority, categoryPriority, saleQuotationAction;
    /**
     * Maps product id to its unit list. The adapter is given this same instance, so entries put
     * here in onPostExecute are visible to it. It is cleared whenever a new search or a search
     * close reloads from the first page.
     */
    LongSparseArray<ArrayList<ProductToUnit>> unitsByProductId = new LongSparseArray<>();
    /**
     * orderPlaced is set by the done item so onPause does not overwrite what was just saved, and
     * onResume resets it. searchActive is true only after a non-empty search ran, which lets the
     * close listener skip needless reloads.
     */
    boolean orderPlaced = false, searchActive, multiUnitEnabled, brandEnabled, canChangeUnit = false, gstEnabled;
    String brandId, productCategory, gstType;
    /**
     * displayStock equal to 1 turns on the stock check for orders. placeOfSupplyId is -1 when the
     * account row has a null value. priceGroupId stays 0 when no account or default price group
     * row is found.
     */
    int displayStock, placeOfSupplyId, priceGroupId;

    /**
     * Caches the two views that the load task and the search callbacks toggle.
     */
    private void bindViews(ProductListBinding binding) {
        recyclerView = binding.recyclerView;
        emptyStateBinding = binding.emptyView;
    }

    /**
     * Asks before leaving with picked items. After the positive button calls finish, onPause saves
     * the items and onDestroy then clears SalesPreference, except in the deal module, so the picks
     * are discarded.
     */
    private void showExitDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so only the two buttons can close the dialog.
        builder.setCancelable(false).setTitle(R.string.string_are_you_sure)
                .setMessage(getString(R.string.string_product_activity_dialog_message))
                .setPositiveButton(getString(R.string.string_product_activity_dialog_confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {

                                dialogInterface.dismiss();

                                ProductsListActivity.this.finish();
                            }
                        })
                .setNegativeButton(getString(R.string.string_product_activity_dialog_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        });

        builder.show();
    }

    /**
     * Appends every row of cursor to matrixCursor and adds nothing for a null cursor. The value
     * order must match the column list built in onPostExecute, or values end up under the wrong
     * column names.
     */
    private void copyCursorRows(Cursor cursor, MatrixCursor matrixCursor) {

        if (cursor == null) {
            return;
        }

        AppLogger.logDebug("Binding Product Cursor Column " + cursor.getColumnCount());

        // Rewinds first, because the multi-unit loop in onPostExecute leaves the new page's cursor
        // past its last row, and the adapter may have moved the old cursor.
        cursor.moveToPosition(-1);

        while (cursor.moveToNext()) {

            // The first five values fill the columns taken from Product.PRODUCT_COLUMNS, so that
            // array must list exactly these five in this order. MatrixCursor.addRow throws when
            // the value count differs from the column count.
            matrixCursor.addRow(new Object[]{cursor.getString(cursor.getColumnIndex("_id")),
                    cursor.getString(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getString(cursor.getColumnIndex("code")),
                    cursor.getString(cursor.getColumnIndex("is_new")),
                    cursor.getString(cursor.getColumnIndex("url")),
                    cursor.getString(cursor.getColumnIndex("rate")),
                    cursor.getString(cursor.getColumnIndex("discount")),
                    cursor.getString(cursor.getColumnIndex("offer_discount")),
                    cursor.getString(cursor.getColumnIndex("unit")),
                    cursor.getString(cursor.getColumnIndex("tax")),
                    cursor.isNull(cursor.getColumnIndex("stock")) ? null : cursor.getDouble(cursor.getColumnIndex("stock")),
                    cursor.getDouble(cursor.getColumnIndex("max_stock")),
                    cursor.getDouble(cursor.getColumnIndex("low_stock")),
                    cursor.getDouble(cursor.getColumnIndex("product_unit_id")),
                    cursor.isNull(cursor.getColumnIndex("default_unit_id")) ? 0 : cursor.getDouble(cursor.getColumnIndex("default_unit_id")),
                    cursor.getString(cursor.getColumnIndex("decimal_point"))
            });
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so views inflated by this activity pass through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        AppLogger.logDebug("code : " + requestCode + " : " + resultCode);

        // Result of the filter screen
        if (requestCode == 1002
                && resultCode == RESULT_OK) {

            // Cleared first so that only an active price limit or a non-empty attribute list can
            // set it again.
            filtered = false;

            double minPrice = Double.parseDouble(FilterPrefs.getMinPrice(context));
            double maxPrice = Double.parseDouble(FilterPrefs.getMaxPrice(context));

            String priceWhere = "";

            if (minPrice > 0 || maxPrice > 0) {
                // The raw preference strings go into the SQL, and the parsed doubles are only used
                // to test for them. Example: min "100", max "500" gives "pgtpr.rate>=100 AND
                // pgtpr.rate<=500". Min "0", max "500" gives "pgtpr.rate<=500".
                priceWhere = priceWhere + (minPrice > 0 ? "pgtpr.rate>=" + FilterPrefs.getMinPrice(context) : "") + (maxPrice > 0 ? (minPrice > 0 ? " AND " : "") + "pgtpr.rate<=" + FilterPrefs.getMaxPrice(context) : "");

                filtered = true;

                AppLogger.logDebug("PRODUCT PRICE WHERE...: " + priceWhere);
            }

            // Written even when empty, so a price limit from an earlier filter is removed.
            queryArgs.putString("price_filter", priceWhere);

            try {

                // Each element carries a data_id and an item_id array of the chosen option or
                // category ids.
                JSONArray finalJsonArray = FilterPrefs.getFilterAttributes(context);

                AppLogger.logDebug("SAVED JSON ARRAY : " + finalJsonArray.toString());

                String attributeJoin = "";
                String groupByHaving = "";
                String categoryWhere = "";

                ArrayList<Integer> attributeIds = new ArrayList<>();

                StringBuilder queryBuilder = new StringBuilder();
                // The fragment starts with " AND " so it can be appended to the provider's
                // existing conditions.
                queryBuilder.append(" AND ");

                if (finalJsonArray.length() > 0) {

                    filtered = true;

                    for (int index = 0; index < finalJsonArray.length(); index++) {

                        JSONObject dataObject = finalJsonArray.getJSONObject(index);

                        int dataId = (int) dataObject.get("data_id");
                        JSONArray rowIdArray = dataObject.getJSONArray("item_id");

                        // -4 marks the product category filter
                        if (dataId == -4) {

                            ArrayList<Integer> categoryIds = new Gson().fromJson(rowIdArray.toString(), new TypeToken<ArrayList<Integer>>() {
                            }.getType());
                            categoryWhere = " AND p.product_category_id IN (" + TextUtils.join(",", categoryIds) + ")";


                        } else {

                            // Example: {data_id 3, item_id [7,9]} and {data_id 5, item_id [2]}
                            // build " AND (av.attribute_id = '3' AND av.attribute_option_id IN
                            // (7,9)) OR (av.attribute_id = '5' AND av.attribute_option_id IN (2))"
                            // once the trailing " OR " is removed below.
                            queryBuilder.append("(av.attribute_id = '").append(dataId).append("' AND av.attribute_option_id IN ");

                            String stringValue = "(" + TextUtils.join(",", (ArrayList<Integer>) new Gson().fromJson(rowIdArray.toString(),
                                    new TypeToken<ArrayList<Integer>>() {
                                    }.getType())) + "))";

                            queryBuilder.append(stringValue).append(" OR ");
                            attributeIds.add(dataId);
                        }
                    }

                    // If every entry was a category, attributeJoin stays empty even though the
                    // builder holds " AND ".
                    if (attributeIds.size() > 0) {

                        int index = queryBuilder.lastIndexOf(" OR ");
                        queryBuilder.delete(index, queryBuilder.length());

                        // The distinct attribute ids are joined into one quoted string, such as
                        // '3,5'. A HashSet does not keep a fixed order, so the order of the ids
                        // can vary.
                        groupByHaving = "'" + TextUtils.join(",", new HashSet<>(attributeIds)) + "'";
                        attributeJoin = queryBuilder.toString();
                    }
                }

                // All three keys are written on each result, so earlier category and attribute
                // filters are replaced or emptied.
                queryArgs.putString("product_category_where", categoryWhere);
                queryArgs.putString("attribute_join", attributeJoin);
                queryArgs.putString("attribute_group_by_having", groupByHaving);

                AppLogger.logDebug("CATEGORY FILTER " + categoryWhere);
                AppLogger.logDebug("JOIIN : " + attributeJoin);
                AppLogger.logDebug("GROUP BY : " + groupByHaving);


            } catch (JSONException e) {
                AppLogger.logError("ON ACTIVITY RESULT : " + e.getLocalizedMessage());
            }

            // Any active filter restarts paging, so the scroll listener state and offset are reset
            // before the load.
            if (filtered) {

                queryArgs.putBoolean("isFiltered", true);
                offset = 0;
                scrollListener.resetState();
                new ProductLoadTask().execute();

            } else {
                // With nothing selected, the flag and the price filter are cleared. The list is
                // reloaded only when FilterPrefs reports saved filters, and is otherwise left as
                // it is.
                queryArgs.putBoolean("isFiltered", false);
                queryArgs.putString("price_filter", "");

                if (FilterPrefs.isSaved(context)) {
                    offset = 0;

                    scrollListener.resetState();
                    new ProductLoadTask().execute();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {

        if (productAdapter.getProductDetails().size() > 0)
            showExitDialog();
        else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_products_list);

        context = getApplicationContext();
        pageSize = SettingPreference.getLimit(context);

        // The return values of these calls are not used here.
        DatabaseQueries.isRemarkEnabled(context, "order");
        DatabaseQueries.isRemarkEnabled(context, "sale_quotation");
        DatabaseQueries.isRemarkEnabled(context, "estimate");
        DatabaseQueries.isRemarkEnabled(context, "sales_return");
        DatabaseQueries.isRemarkEnabled(context, "invoice");

        // Only the first company settings row is read.
        Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.companySettingsUri, null, null, null, null);

        if (cursor != null && cursor.moveToNext()) {


            try {

                // unit_config is a JSON string. A missing "multi_unit" key throws before the later
                // assignments, which leaves brandEnabled, the ordering strings and displayStock at
                // their defaults, and gstEnabled too.
                JSONObject unitConfig = new JSONObject(cursor.getString(cursor.getColumnIndex("unit_config")));

                multiUnitEnabled = ((unitConfig.getInt("multi_unit") == 1));

                // can_change_unit is optional and counts as false when it is absent.
                canChangeUnit = (unitConfig.has("can_change_unit") && unitConfig.getInt("can_change_unit") == 1);

                brandEnabled = (cursor.getInt(cursor.getColumnIndex("enable_multi_brand")) == 1);

                newestFirst = cursor.getString(cursor.getColumnIndex("newest_first"));
                showCategoryWise = cursor.getString(cursor.getColumnIndex("show_categorywise"));
                productPriority = cursor.getString(cursor.getColumnIndex("product_priority"));
                categoryPriority = cursor.getString(cursor.getColumnIndex("product_category_priority"));

                displayStock = cursor.getInt(cursor.getColumnIndex("display_stock"));

                gstEnabled = (cursor.getInt(cursor.getColumnIndex("enable_gst")) == 1);


                AppLogger.logDebug("Newest First : " + newestFirst + ", Category Wise : " + showCategoryWise + ", Product Priority : " + productPriority + ", Product Category Priority : " + categoryPriority + ", Display Stock : " + displayStock);

            } catch (JSONException e1) {
                e1.printStackTrace();
            }


        }
        // Closed whether or not a row was found.
        if (cursor != null) {
            cursor.close();
        }

        binding.swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent));

        // With no extras, the account fields stay null and the price group stays 0.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            accountName = bundle.getString("name");
            parentAccountName = bundle.getString("parent_account_name");
            accountId = bundle.getString("id");
            accountRowId = bundle.getString("_id");
            parent = bundle.getString("parent");
            parentRowId = bundle.getString("_parent");

            owner = bundle.getString("owner");
            isAccount = bundle.getBoolean("is_account");

            brandId = bundle.getString("brand_id", "");

            module = bundle.getString("module");

            topLevel = (bundle.getInt("level", 0) == 0);

            // The second read of "module" with a default of "" overwrites the first, so module is
            // "" rather than null when the extra is missing.
            saleQuotationAction = bundle.getString("sq_action", "");
            module = bundle.getString("module", "");

            isNew = bundle.getBoolean("is_new");

            // The account is matched by local row id or server id. If nothing matches, the account
            // price group is 0 and the GST fields keep their defaults.
            Cursor c = getContentResolver().query(CALBEBEXContentProvider.accountUri, new String[]{"price_group_id", "place_of_supply_id", "gst_type"}, "_id=? OR id=?", new String[]{accountRowId, accountId}, null);
            int accountPriceGroupId = 0;
            if (c != null && c.moveToNext()) {
                accountPriceGroupId = c.getInt(c.getColumnIndex("price_group_id"));
                placeOfSupplyId = c.isNull(c.getColumnIndex("place_of_supply_id")) ? -1 : c.getInt(c.getColumnIndex("place_of_supply_id"));
                gstType = c.getString(c.getColumnIndex("gst_type"));
            }
            if (c != null) {
                c.close();
            }
            // The account's own price group is used outside the sale_quotation, deal and estimate
            // modules, or whenever is_account is set. Example: module "estimate" with is_account
            // false takes the default price group instead. The SQL string built here is only
            // logged.
            if ((! module.equals("sale_quotation") && ! module.equals("deal") && ! module.equals("estimate")) || isAccount) {
                priceGroupId = accountPriceGroupId;
                String sqlQuery = "SELECT a.parent_id, pa.name FROM account a LEFT JOIN account pa ON pa.id = a.parent_id WHERE (a.id = " + accountId + " OR a._id = " + accountRowId + ")";
                AppLogger.logError("test query : "+sqlQuery);
            } else {
                // Uses the first row flagged is_default. If there is none, priceGroupId stays 0.
                Cursor priceGroupCursor = getContentResolver().query(CALBEBEXContentProvider.priceGroupUri, new String[]{"id"}, "is_default = 1", null, null);
                if (priceGroupCursor != null) {
                    if (priceGroupCursor.moveToNext()) {
                        priceGroupId = priceGroupCursor.getInt(priceGroupCursor.getColumnIndex("id"));
                    }
                    priceGroupCursor.close();
                }
            }
            AppLogger.logDebug("Account Price Group Id : "+priceGroupId);
        }

        // Registered here and unregistered in onDestroy. onEvent receives String posts.
        eventBus = EventBus.getDefault();
        eventBus.register(this);

        bindViews(binding);
        setSupportActionBar(binding.toolbar.toolbar);
        binding.toolbar.titleText.setText(R.string.string_title_products);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ActionBar ab = getSupportActionBar();

        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        // A one-span staggered grid lays the items out as a plain vertical list.
        layoutManager =
                new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        // Replaces the map made at field initialisation. The adapter gets this new instance just
        // below.
        unitsByProductId = new LongSparseArray<>();

        productCategory = SessionPrefs.getProductCategory(context);

        // A new document or a new quotation starts with an empty cart, so any earlier picks stored
        // in SalesPreference are cleared.
        if (isNew || saleQuotationAction.equals("new")) {
            SalesPreference.clear(context);
        }

        // Sales returns can change units whatever the company setting says.
        canChangeUnit = (module.equals("sales_return") || canChangeUnit);

        // Built with a null cursor. Rows arrive when the first ProductLoadTask finishes.
        productAdapter = new ProductListAdapter(this, null, priceGroupId, module, multiUnitEnabled, topLevel, displayStock, canChangeUnit);
        productAdapter.setUnitsByProduct(unitsByProductId);

        recyclerView.setAdapter(productAdapter);

        scrollListener = new EndlessScrollListener(layoutManager) {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Hides the keyboard once the user starts dragging the list.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (getCurrentFocus() != null) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                }
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Requests the next page only when the shown count is a whole multiple of
                // pageSize, because a short page means no rows are left. Example: pageSize 20 with
                // 40 items and page 2 gives offset 40, while 35 items loads nothing.
                if (productAdapter.getItemCount() % pageSize == 0) {
                    offset = pageSize * page;
                    binding.swipeRefreshLayout.setEnabled(true);
                    binding.swipeRefreshLayout.setRefreshing(true);
                    new ProductLoadTask().execute();
                }
            }
        };

        recyclerView.addOnScrollListener(scrollListener);

        // Only searchString is set here. The filter keys stay absent until the filter screen
        // returns.
        queryArgs = new Bundle();

        queryArgs.putString("searchString", "");

        binding.swipeRefreshLayout.setEnabled(true);
        binding.swipeRefreshLayout.setRefreshing(true);
        new ProductLoadTask().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_product_list_activity, menu);

        MenuItem item = menu.findItem(R.id.menu_product_done);
        // The done item is retitled here. The same item opens every module's next screen in
        // onOptionsItemSelected.
        item.setTitle(R.string.string_menu_place_order);

        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        MenuItem searchItem = menu.findItem(R.id.menu_product_search);
        SearchView searchView = (SearchView) searchItem.getActionView();

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getString(R.string.string_product_name_code));

        // Only submit starts a search. Text changes are ignored.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            // Submit runs the search one second later, and a second submit within that second
            // cancels the pending one.
            long debounceDelay = 1000; // 1 second debounce delay
            Handler handler = new Handler();
            Runnable searchRunnable = new Runnable() {
                @Override
                public void run() {

                    // Cleared first, and set again only if the query survives cleanup.
                    searchActive = false;

                    if (!TextUtils.isEmpty(searchString.trim())) {

                        // Strips the listed characters, then doubles single quotes. Example:
                        // "ab'c%" becomes "ab''c". A query that is only whitespace matches neither
                        // branch, so nothing happens.
                        searchString = searchString.replaceAll("[<>\"/;`%]", "");
                        searchString = searchString.replace("'", "''");

                        // A query made only of stripped characters, such as "%%", ends up empty.
                        // setQuery with submit then posts an empty search, which a second later
                        // reloads the full list through the branch below.
                        if (searchString.equals("")) {
                            searchActive = false;

                            Toast toast = Toast.makeText(context, "Special Characters not Allowed", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP, 0, 50);
                            toast.show();
                            searchView.setQuery("",
                                    true);
                        } else {
                            searchActive = true;

                            offset = 0;
                            scrollListener.resetState();
                            // Units from the previous result set are dropped, both here and in the
                            // adapter, before the new first page loads.
                            unitsByProductId.clear();
                            productAdapter.clearUnits();
                            queryArgs.putString("searchString", searchString);
                            binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
                            binding.swipeRefreshLayout.setEnabled(true);
                            binding.swipeRefreshLayout.setRefreshing(true);
                            new ProductLoadTask().execute();
                        }
                    } else if (searchString.length() == 0) {
                        searchActive = false;

                        offset = 0;
                        scrollListener.resetState();
                        unitsByProductId.clear();
                        productAdapter.clearUnits();
                        queryArgs.putString("searchString", searchString);
                        binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
                        emptyStateBinding.containerLayout.setVisibility(View.GONE);
                        binding.swipeRefreshLayout.setEnabled(true);
                        binding.swipeRefreshLayout.setRefreshing(true);
                        new ProductLoadTask().execute();
                    }
                }
            };

            @Override
            public boolean onQueryTextSubmit(String query) {
                searchString = query;
                handler.removeCallbacks(searchRunnable);
                handler.postDelayed(searchRunnable, debounceDelay);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {

                // Closing reloads the full list only when a search was applied, so closing an
                // unused search view costs nothing.
                if (searchActive) {
                    searchActive = false;
                    searchString = "";

                    offset = 0;
                    scrollListener.resetState();
                    unitsByProductId.clear();
                    productAdapter.clearUnits();
                    queryArgs.putString("searchString", searchString);
                    binding.swipeRefreshLayout.setEnabled(true);
                    binding.swipeRefreshLayout.setRefreshing(true);
                    new ProductLoadTask().execute();
                }

                return false;
            }
        });
        // Returning true keeps the menu shown.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventBus != null) {
            eventBus.unregister(this);
        }

        FilterPrefs.clearFilter(context);

        if (! module.equals("deal")) {
            SalesPreference.clear(context);
        }
    }

    @Subscribe
    public void onEvent(String result) {

        if (result.equals("removed")) {

            needsRefresh = true;

        } else if (result.equals("placed_order")
                || result.equals("update_order")
                || result.equals("placed_sale_quotation")
                || result.equals("update_sale_quotation")
                || result.equals("invoice_added")
                || result.equals("update_invoice")
                || result.equals("placed_sales_return")
                || result.equals("update_sales_return")
                || result.equals("placed_estimate")
                || result.equals("update_estimate")) {

            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        Intent intent;
        switch (id) {

            case R.id.menu_product_done:

                boolean inStock = true;
                String message = "";

                // Set before any checks so that onPause does not save over the items, including
                // when the stock check below stops the flow. onResume resets it.
                orderPlaced = true;

                LongSparseArray<OrderItem> orderProductDetails = productAdapter.getProductDetails();

                if (orderProductDetails.size() > 0) {

                    // Saved before the module branches, so the items are stored even when an
                    // out-of-stock product blocks the order.
                    SalesPreference.saveOrderProducts(context, orderProductDetails);

                    if (module.equals("order")) {

                        boolean orderStock = SessionPrefs.hasRight(context, "sales_restrict_order_on_stock");

                        // Stock is checked only for orders, and only when stock display is 1, the
                        // user has the restrict right and the screen is top level.
                        if (displayStock == 1 && orderStock && topLevel) {
                            ArrayList<Long> productIds = new ArrayList<>();

                            for (int i = 0; i < orderProductDetails.size(); i++) {
                                productIds.add(orderProductDetails.keyAt(i));
                            }

                            // The adapter's keys are product ids. Only stock_item ledger products
                            // are checked, and any other product never blocks the order.
                            String query = "SELECT id, stock FROM product WHERE id IN (" + TextUtils.join(",", productIds) + ") AND ledger_type = 'stock_item'";
                            Uri.Builder builder = CALBEBEXContentProvider.queryRecordUri.buildUpon();
                            builder.appendQueryParameter("query_string", query);

                            Cursor cursor = getContentResolver().query(builder.build(), null, null, null, null);

                            if (cursor != null && cursor.getCount() > 0) {

                                inStock = true;
                                message = "";

                                while (cursor.moveToNext()) {

                                    OrderItem orderItem = orderProductDetails.get(cursor.getLong(cursor.getColumnIndex("id")));

                                    // The first product whose quantity is above its stock stops
                                    // the loop and is named in the toast. Example: quantity 5
                                    // against stock 3 blocks the order.
                                    if (orderItem.getQuantity() > cursor.getDouble(cursor.getColumnIndex("stock"))) {

                                        inStock = false;
                                        message = orderItem.getName() + " is out of stock";
                                        break;
                                    }
                                }


                            }
                            if (cursor != null) {
                                cursor.close();
                            }

                        } else {
                            inStock = true;
                        }

                        // break leaves the switch without opening the confirm screen.
                        if (! inStock) {

                            if (! TextUtils.isEmpty(message))
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                            break;
                        }

                        // The extras differ by module. Orders pass the parent account name and
                        // is_new but not is_account.
                        intent = new Intent(this, ConfirmOrderActivity.class);
                        intent.putExtra("name", accountName);
                        intent.putExtra("parent_account_name", parentAccountName);
                        intent.putExtra("id", accountId);
                        intent.putExtra("_id", accountRowId);
                        intent.putExtra("owner", owner);
                        intent.putExtra("enable_gst", gstEnabled);
                        intent.putExtra("place_of_supply_id", placeOfSupplyId);
                        intent.putExtra("gst_type", gstType);
                        intent.putExtra("is_new", isNew);


                        if (brandEnabled) {
                            intent.putExtra("brand_id", brandId);
                        }

                        startActivity(intent);

                    } else if (module.equals("sale_quotation")) {

                        // Quotations also pass the parent ids and the sq_action value.
                        intent = new Intent(this, ConfirmSaleQuotationActivity.class);
                        intent.putExtra("name", accountName);
                        intent.putExtra("id", accountId);
                        intent.putExtra("_id", accountRowId);
                        intent.putExtra("parent", parent);
                        intent.putExtra("_parent", parentRowId);
                        intent.putExtra("owner", owner);
                        intent.putExtra("is_account", isAccount);
                        intent.putExtra("enable_gst", gstEnabled);
                        intent.putExtra("place_of_supply_id", placeOfSupplyId);
                        intent.putExtra("gst_type", gstType);
                        intent.putExtra("sq_action", saleQuotationAction);

                        if (brandEnabled) {
                            intent.putExtra("brand_id", brandId);
                        }

                        startActivity(intent);

                    } else if (module.equals("estimate")) {

                        intent = new Intent(this, ConfirmEstimateActivity.class);                            intent.putExtra("name", accountName);
                        intent.putExtra("id", accountId);
                        intent.putExtra("_id", accountRowId);
                        intent.putExtra("owner", owner);
                        intent.putExtra("is_account", isAccount);
                        intent.putExtra("enable_gst", gstEnabled);
                        intent.putExtra("place_of_supply_id", placeOfSupplyId);
                        intent.putExtra("gst_type", gstType);
                        intent.putExtra("sq_action", saleQuotationAction);

                        if (brandEnabled) {
                            intent.putExtra("brand_id", brandId);
                        }

                        startActivity(intent);

                    } else if (module.equals("invoice")) {

                        // Invoices pass no GST or brand extras.
                        intent = new Intent(this, AddInvoiceActivity.class);
                        intent.putExtra("name", accountName);
                        intent.putExtra("parent_account_name", parentAccountName);
                        intent.putExtra("id", accountId);
                        intent.putExtra("_id", accountRowId);
                        intent.putExtra("owner", owner);
                        intent.putExtra("is_new", isNew);

                        startActivity(intent);

                    } else if (module.equals("sales_return")) {

                        intent = new Intent(this, ConfirmSalesReturnActivity.class);
                        intent.putExtra("name", accountName);
                        intent.putExtra("parent_account_name", parentAccountName);
                        intent.putExtra("id", accountId);
                        intent.putExtra("_id", accountRowId);
                        intent.putExtra("owner", owner);
                        intent.putExtra("enable_gst", gstEnabled);
                        intent.putExtra("place_of_supply_id", placeOfSupplyId);
                        intent.putExtra("gst_type", gstType);
                        intent.putExtra("is_new", isNew);

                        if (brandEnabled) {
                            intent.putExtra("brand_id", brandId);
                        }

                        startActivity(intent);

                    } else if (module.equals("deal")) {

                        // The deal module opens no screen. It posts "deal_product_added" and
                        // closes, leaving the picks saved in SalesPreference.
                        AppLogger.logError("deal add product");
                        EventBus.getDefault().post("deal_product_added");
                        finish();
                    }

                } else {
                    // Shown when nothing has been picked.
                    AppHelper.showSnackbar(binding.getRoot(),getString(R.string.string_no_products_in_cart));
                }

                break;
            case R.id.menu_product_filter:

                intent = new Intent(context, FilterActivity.class);
                intent.putExtra("filter_type", "product");

                if (brandEnabled) {
                    intent.putExtra("brand_id", brandId);
                }

                // The result comes back to onActivityResult under the same 1002 code.
                startActivityForResult(intent, 1002);
                break;
            case android.R.id.home:

                // Same confirmation as the back button.
                if (productAdapter.getProductDetails().size() > 0)
                    showExitDialog();
                else
                    finish();

                break;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (productAdapter != null && ! orderPlaced) {
            SalesPreference.saveOrderProducts(context, productAdapter.getProductDetails());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (needsRefresh) {
            productAdapter.setProductDetails(SalesPreference.getProductLongArray(context));
            productAdapter.notifyDataSetChanged();
            needsRefresh = false;
        }
        orderPlaced = false;
    }

    /**
     * Loads one page of products. Each reload creates a new instance, because an AsyncTask can run
     * only once.
     */
    private class ProductLoadTask extends AsyncTask<Void, Void, Cursor> {

        @Override
        protected Cursor doInBackground(Void... voids) {
            Uri.Builder builder = CALBEBEXContentProvider.productUri.buildUpon();
            if (queryArgs != null) {
                builder.appendQueryParameter("attribute_join", queryArgs.getString("attribute_join"))
                        .appendQueryParameter("attribute_group_by_having", queryArgs.getString("attribute_group_by_having"))
                        .appendQueryParameter("price_filter", queryArgs.getString("price_filter"))
                        .appendQueryParameter("price_group_id", String.valueOf(priceGroupId))
                        .appendQueryParameter("search_string", queryArgs.getString("searchString"))
                        .appendQueryParameter("product_category_where", queryArgs.getString("product_category_where"))
                        .appendQueryParameter("isFiltered", Boolean.toString(queryArgs.getBoolean("isFiltered")))
                        .appendQueryParameter("newest_first", newestFirst)
                        .appendQueryParameter("show_categorywise", showCategoryWise)
                        .appendQueryParameter("product_category_priority", categoryPriority)
                        .appendQueryParameter("priority", productPriority)
                        .appendQueryParameter("product_category", productCategory);
                // Restricts the list to one brand only when multi-brand is enabled.
                if (brandEnabled) {
                    builder.appendQueryParameter("brand_id", brandId);
                }
            }
            builder.appendQueryParameter("offset", String.valueOf(offset));
            return getContentResolver().query(builder.build(), null, null, null, null);
        }

        @SuppressLint("RestrictedApi")
        @Override
        protected void onPostExecute(Cursor data) {
            super.onPostExecute(data);
            binding.swipeRefreshLayout.setEnabled(false);
            binding.swipeRefreshLayout.setRefreshing(false);

            // With multiple units enabled, the units of every product on this page are fetched in
            // one query.
            if (multiUnitEnabled && data.getCount() > 0) {

                AppLogger.logError("ON LOAD FINISHED : " + data.getCount());

                ArrayList<Integer> productId = new ArrayList<>();

                // This loop leaves data past its last row, which is why copyCursorRows rewinds
                // before it copies.
                while (data.moveToNext()) {
                    productId.add(data.getInt(data.getColumnIndex("id")));
                }

                Uri.Builder builder = CALBEBEXContentProvider.productToUnitUri.buildUpon();
                // The ids are sent as a parenthesised list, for example "(12,15)".
                builder.appendQueryParameter("product_id", "(" + TextUtils.join(",", productId) + ")");
                builder.appendQueryParameter("multi_unit_enable", String.valueOf(multiUnitEnabled));
                builder.appendQueryParameter("price_group_id", String.valueOf(priceGroupId));
                builder.appendQueryParameter("module", module);

                Cursor cursor = getContentResolver().query(builder.build(), null, null, null, null);

                if (cursor != null && cursor.moveToFirst()) {

                    // Rows come grouped by product; collect the units of each product
                    int productIdLoop = cursor.getInt(cursor.getColumnIndex("product_id"));
                    // Units for each product are collected while the product id stays the same.
                    ArrayList<ProductToUnit> productToUnitList = new ArrayList<>();

                    do {
                        ProductToUnit productToUnit = new ProductToUnit();
                        productToUnit.setProductId(cursor.getInt(cursor.getColumnIndex("product_id")));
                        productToUnit.setUnitId(cursor.getInt(cursor.getColumnIndex("unit_id")));
                        productToUnit.setConversationRate(cursor.getDouble(cursor.getColumnIndex("conversation_rate")));
                        productToUnit.setIsBasic(cursor.getInt(cursor.getColumnIndex("is_basic")));
                        productToUnit.setUnitName(cursor.getString(cursor.getColumnIndex("name")));
                        // A null decimal point defaults to 2.
                        productToUnit.setUnitDecimalPoint(cursor.isNull(cursor.getColumnIndex("decimal_point")) ? 2 : cursor.getInt(cursor.getColumnIndex("decimal_point")));


                        // When the product id changes, the finished list is stored under the
                        // previous id and a new list starts with this row. If a product id appears
                        // again later, put replaces its earlier list.
                        if (productIdLoop != cursor.getInt(cursor.getColumnIndex("product_id"))) {

                            unitsByProductId.put(productIdLoop, productToUnitList);
                            productToUnitList = new ArrayList<>();
                            productToUnitList.add(productToUnit);
                            productIdLoop = cursor.getInt(cursor.getColumnIndex("product_id"));

                        } else {
                            productToUnitList.add(productToUnit);
                        }

                    } while (cursor.moveToNext());

                    // Stores the last product's list, which the loop itself never reaches.
                    // Example: rows 12, 12, 15 give 12 mapped to two units and 15 mapped to one.
                    if (productToUnitList.size() > 0) {
                        unitsByProductId.put(productIdLoop, productToUnitList);
                    }

                    // Hands over the same map instance, which now holds this page's entries.
                    productAdapter.setUnitsByProduct(unitsByProductId);

                    AppLogger.logError("DATA : " + new Gson().toJson(unitsByProductId));
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Offset 0 comes from the first load, a search or a filter change, so the new rows
            // replace the list.
            if (offset == 0) {
                productAdapter.swapCursor(data);
            } else {

                // Append the new page to the rows already shown
                Cursor firstLoadCursor = productAdapter.getCursor();

                // These names must follow the same order as the values in copyCursorRows.
                List<String> allColumns = new ArrayList<>(Arrays.asList(Product.PRODUCT_COLUMNS));
                allColumns.add("url");
                allColumns.add("rate");
                allColumns.add("discount");
                allColumns.add("offer_discount");
                allColumns.add("unit");
                allColumns.add("tax");
                allColumns.add("stock");
                allColumns.add("max_stock");
                allColumns.add("low_stock");
                allColumns.add("product_unit_id");
                allColumns.add("default_unit_id");
                allColumns.add("decimal_point");

                AppLogger.logError("First: " + allColumns.toString());

                // Copies the old rows and then the new page into one in-memory cursor. Example: 20
                // shown rows and 20 new ones give 40 rows. Both source cursors can be closed
                // afterwards because MatrixCursor holds its own values.
                MatrixCursor matrixCursor = new MatrixCursor(allColumns.toArray(new String[]{}));
                copyCursorRows(firstLoadCursor, matrixCursor);
                copyCursorRows(data, matrixCursor);
                if (data != null) {
                    data.close();
                }

                // The old cursor is closed only after the adapter has been given the merged one.
                productAdapter.swapCursor(matrixCursor);
                if (firstLoadCursor != null) {
                    firstLoadCursor.close();
                }
            }

            // The empty state replaces the list when no rows are left. Its icon and text show
            // whether a filter caused it.
            if (productAdapter.getItemCount() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
                emptyStateBinding.containerLayout.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                binding.swipeRefreshLayout.setVisibility(View.GONE);
                emptyStateBinding.containerLayout.setVisibility(View.VISIBLE);

                emptyStateBinding.iconImageView.setImageResource(
                        filtered ? R.drawable.ic_filter_not_match : R.drawable.ic_cart
                );
                emptyStateBinding.emptyTextView.setText(filtered ? R.string.string_expense_filter_no_data_found : R.string.error_message_product_not_found);
            }
        }
        /**
         * Does nothing beyond the base class.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }


}
