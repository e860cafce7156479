/*
 * Lists products for adding to a deal, loads them page by page from the content provider, and
 * keeps the user's picks in SalesPreference. onCreate works out the price group (from the account
 * in the extras, or the default group), reads the ordering and multi-unit settings, and starts the
 * first load. Each load runs ProductCursorLoadTask, which turns filterArgs, offset and the
 * settings into a product query URI; its onPostExecute loads unit rows for the returned products
 * and either replaces the adapter cursor or appends to it. Search, search close, the filter screen
 * result and endless scrolling each set offset and filterArgs before starting a new task.
 */
package com.calbebex.sales.ui.deal;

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
import android.util.SparseArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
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

import com.calbebex.sales.adapter.ProductAdapter;
import com.calbebex.sales.databinding.EmptyViewBinding;
import com.calbebex.sales.databinding.ProductListBinding;
import com.calbebex.sales.database.DatabaseQueries;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.entity.OrderItem;
import com.calbebex.sales.model.product.Product;
import com.calbebex.sales.model.product.ProductToUnit;
import com.calbebex.sales.prefs.FilterPrefs;
import com.calbebex.sales.prefs.SalesPreference;
import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.ui.filter.FilterActivity;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.EndlessScrollListener;

import com.google.gson.Gson;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import in.calbebex.sales.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity shows all products
 */
public class AddDealProductActivity extends AppCompatActivity {

    /**
     * Query parts sent to the provider as URI parameters: searchString, price_filter,
     * product_category_where, attribute_join, attribute_group_by_having and isFiltered; onCreate
     * sets only searchString, and the filter result fills the others.
     */
    Bundle filterArgs;
    private StaggeredGridLayoutManager layoutManager;
    ProductAdapter productAdapter;
    private EndlessScrollListener scrollListener;
    Context context;
    int priceGroupId;
    ProductListBinding binding;
    String extraId;
    String extraRowId;
    boolean filterApplied;
    private String brandId;
    /**
     * Row offset sent with each product query; 0 makes onPostExecute replace the list, any other
     * value makes it append to the rows already shown.
     */
    int offset = 0;
    /**
     * Page size from SettingPreference; onLoadMore multiplies it by the page number to get the
     * next offset.
     */
    int pageSize = 0;
    String searchText = "";
    private String newestFirst;
    private String showCategoryWise;
    private String productPriority;
    private String productCategoryPriority;
    boolean dealSubmitted = false;
    private RecyclerView recyclerView;
    private EmptyViewBinding emptyStateBinding;
    private boolean multiUnitEnabled;
    /**
     * True only while a non-empty cleaned search is applied, so closing the search view reloads
     * the full list only when a search actually narrowed it.
     */
    private boolean searchActive = false;

    /**
     * Picks the span count of the grid (1 when true, 2 when false) and is also handed to the
     * adapter's grid mode.
     */
    private boolean isSingleColumn = true;
    /**
     * Unit options for each product, keyed by product id; filled in onPostExecute across pages and
     * cleared whenever a new search starts from offset 0.
     */
    private SparseArray<ArrayList<ProductToUnit>> unitsByProductId = new SparseArray<>();

    /**
     * Wraps the base context with ViewPump so that view inflation for this activity passes through
     * its interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Caches the recycler view and the empty-state binding that later code uses; it must run
     * before onCreate configures recyclerView.
     */
    private void bindViews(ProductListBinding view) {
        this.recyclerView = view.recyclerView;
        this.emptyStateBinding = view.emptyView;
        LinearLayout progressLayout = view.progressLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout and returns the generated binding that the rest of the class reads
        // its views from.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_products_list);


        // The application context is kept for preferences, provider helpers and toasts, so none of
        // them hold on to the activity itself.
        context = getApplicationContext();
        pageSize = SettingPreference.getLimit(context);

        // The unit_config column holds JSON; multiUnitEnabled becomes true only when its
        // multi_unit value is 1, and it stays false when there is no row or the JSON cannot be
        // parsed.
        Cursor unitCursor = getContentResolver().query(CALBEBEXContentProvider.companySettingsUri, new String[]{"unit_config"}, null, null, null);
        if (unitCursor != null && unitCursor.moveToNext()) {
            try {
                multiUnitEnabled = new JSONObject(unitCursor.getString(unitCursor.getColumnIndex("unit_config"))).getInt("multi_unit") == 1;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (unitCursor != null) {
            unitCursor.close();
        }


        binding.swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent));

        // The extras choose the price group used for rates; if there are no extras, or no row
        // matches, priceGroupId keeps its default of 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {


            extraId = bundle.getString("id");
            extraRowId = bundle.getString("_id");
            brandId = bundle.getString("brand_id", "");
            String Id = "id";
            Cursor cursor;
            if (bundle.getBoolean("is_account")) {

                // An _id extra of "0" means the account has no local row id, so the lookup uses
                // the id extra instead; any other value looks the account up by its local _id.
                if (extraRowId.equals("0")) {
                    cursor = getContentResolver().query(CALBEBEXContentProvider.accountUri, new String[]{"price_group_id"}, "id=?", new String[]{extraId}, null);
                } else {
                    cursor = getContentResolver().query(CALBEBEXContentProvider.accountUri, new String[]{"price_group_id"}, "_id=?", new String[]{extraRowId}, null);
                }
                if (cursor != null && cursor.moveToNext()) {

                    priceGroupId = cursor.getInt(cursor.getColumnIndex("price_group_id"));
                }

            } else {

                // Without an account, the price group marked is_default = 1 is used.
                cursor = getContentResolver().query(CALBEBEXContentProvider.priceGroupUri, new String[]{"id"}, "is_default=?", new String[]{"1"}, null);
                if (cursor != null && cursor.moveToNext()) {

                    priceGroupId = cursor.getInt(cursor.getColumnIndex(Id));
                }
            }
            // Closes whichever of the two price group cursors was opened.
            if (cursor != null) {
                cursor.close();
            }
        }

        bindViews(binding);

        setSupportActionBar(binding.toolbar.toolbar);
        binding.toolbar.titleText.setText(R.string.string_title_products);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // With isSingleColumn true, this is a one-column vertical staggered grid.
        layoutManager = new StaggeredGridLayoutManager(isSingleColumn ? 1 : 2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        unitsByProductId = new SparseArray<>();
        // The adapter starts with no cursor; the first ProductCursorLoadTask supplies its rows.
        productAdapter = new ProductAdapter(this, null, priceGroupId);
        productAdapter.setGridMode(isSingleColumn);
        productAdapter.setUnitsByProduct(unitsByProductId);
        productAdapter.setUnitSelectable(multiUnitEnabled);
        recyclerView.setAdapter(productAdapter);
        // Restores picks saved earlier by SalesPreference, so quantities chosen before leaving the
        // screen appear again.
        productAdapter.setProductSelections(SalesPreference.getProductArray(context));
        productAdapter.notifyDataSetChanged();


        // Handles both paging and the keyboard: starting a drag hides the soft keyboard, and
        // reaching the end of the list asks for the next page.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (getCurrentFocus() != null) {
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                }
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Load additional data
                if (productAdapter.getItemCount() % pageSize == 0) {
                    // A new page is requested only when the item count is a whole multiple of
                    // pageSize, which means the last page came back full; for example, with
                    // pageSize 20, 40 items and page 2, offset becomes 40, whereas 35 items would
                    // stop loading.
                    offset = pageSize * page;
                    binding.swipeRefreshLayout.setEnabled(true);
                    binding.swipeRefreshLayout.setRefreshing(true);
                    new ProductCursorLoadTask().execute();
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

        // Ordering settings are read once and passed unchanged as URI parameters on every load;
        // they stay null if the settings table has no row.
        Cursor appSettingCursor = getContentResolver().query(CALBEBEXContentProvider.companySettingsUri, null, null, null, null);
        if (appSettingCursor != null && appSettingCursor.moveToNext()) {
            newestFirst = appSettingCursor.getString(appSettingCursor.getColumnIndex("newest_first"));
            showCategoryWise = appSettingCursor.getString(appSettingCursor.getColumnIndex("show_categorywise"));
            productPriority = appSettingCursor.getString(appSettingCursor.getColumnIndex("product_priority"));
            productCategoryPriority = appSettingCursor.getString(appSettingCursor.getColumnIndex("product_category_priority"));
            AppLogger.logDebug("Newest First : " + newestFirst + ", Category Wise : " + showCategoryWise + ", Product Priority : " + productPriority + ", Product Category Priority : " + productCategoryPriority);
        }
        if (appSettingCursor != null) {
            appSettingCursor.close();
        }

        // The first load runs with an empty search and offset 0, so it fills the adapter from
        // scratch.
        filterArgs = new Bundle();
        filterArgs.putString("searchString", "");
        binding.swipeRefreshLayout.setEnabled(true);
        binding.swipeRefreshLayout.setRefreshing(true);
        new ProductCursorLoadTask().execute();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_product_list_activity, menu);
        // The shared product menu is retitled for the deal flow.
        menu.findItem(R.id.menu_product_done).setTitle(R.string.string_account_deal);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_product_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // Only a submitted query starts a search; text changes are ignored, so results update on
        // submit rather than while typing.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            long delayMillis = 1000L; // milliseconds
            Handler handler = new Handler();

            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String newText) {
                searchText = newText;
                // user is typing: reset already started timer (if existing)
                handler.removeCallbacks(searchRunnable);
                // Removing the pending runnable before posting it again means several submits
                // within one second lead to a single search with the latest text.
                handler.postDelayed(searchRunnable, delayMillis);
                return false;
            }

            /**
             * Runs the search once typing has paused
             */
            Runnable searchRunnable = new Runnable() {
                @Override
                public void run() {
                    // Characters < > " / ; ` % are stripped before the text is used in the query;
                    // for example "ab%c" becomes "abc", while "%;" becomes empty, which shows the
                    // toast and clears the query instead of loading.
                    searchActive = false;
                    if (!TextUtils.isEmpty(searchText.trim())) {
                        searchText = searchText.replaceAll("[<>\"/;`%]", "");
                        if (searchText.equals("")) {
                            searchActive = false;
                            Toast toast = Toast.makeText(context, "Special Characters not Allowed", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP, 0, 50);
                            toast.show();
                            searchView.setQuery("", true);
                        } else {
                            // A new search starts from offset 0 and resets the scroll listener and
                            // the unit map, so its results replace the current rows instead of
                            // being appended.
                            searchActive = true;
                            offset = 0;
                            scrollListener.resetState();
                            unitsByProductId.clear();
                            productAdapter.clearUnits();
                            filterArgs.putString("searchString", searchText);
                            binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
                            binding.swipeRefreshLayout.setEnabled(true);
                            binding.swipeRefreshLayout.setRefreshing(true);
                            new ProductCursorLoadTask().execute();
                        }
                    } else {
                        // Text made only of spaces (for example "  ", length 2) does nothing; only
                        // an empty submit clears the search and reloads the whole list.
                        if (searchText.length() == 0) {
                            searchActive = false;
                            offset = 0;
                            scrollListener.resetState();
                            unitsByProductId.clear();
                            productAdapter.clearUnits();
                            filterArgs.putString("searchString", searchText);
                            binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
                            emptyStateBinding.containerLayout.setVisibility(View.GONE);
                            binding.swipeRefreshLayout.setEnabled(true);
                            binding.swipeRefreshLayout.setRefreshing(true);
                            new ProductCursorLoadTask().execute();
                        }
                    }
                }
            };
        });

        // On close, the list reloads without a search only if a search was applied; returning
        // false lets SearchView carry on with its normal close handling.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                if (searchActive) {
                    searchActive = false;
                    searchText = "";
                    offset = 0;
                    scrollListener.resetState();
                    unitsByProductId.clear();
                    productAdapter.clearUnits();
                    filterArgs.putString("searchString", searchText);
                    binding.swipeRefreshLayout.setEnabled(true);
                    binding.swipeRefreshLayout.setRefreshing(true);
                    new ProductCursorLoadTask().execute();
                }
                return false;
            }
        });
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the saved filter, so the next time this screen or the filter screen opens, it
        // starts without a filter.
        FilterPrefs.clearFilter(context);
    }

    @Override
    public void onBackPressed() {
        // With at least one product picked, leaving asks for confirmation first.
        if (productAdapter.getProductSelections().size() > 0) {
            showCancelConfirmDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_product_done:
                // Once this is set, onPause no longer saves selections, because this branch saves
                // them itself when there are any.
                dealSubmitted = true;
                SparseArray<OrderItem> mProducts = productAdapter.getProductSelections();
                if (mProducts.size() > 0) {
                    SalesPreference.saveProducts(context, mProducts);
                    // The event text is "deal_product_added", with ":" and the brand id appended
                    // when multi-brand is on and a brand id was passed; for example, brand "12"
                    // gives "deal_product_added:12".
                    EventBus.getDefault().post("deal_product_added" + (DatabaseQueries.isMultiBrandEnabled(context) && !TextUtils.isEmpty(brandId) ? (":" + brandId) : ""));
                    finish();
                } else {
                    AppHelper.showSnackbar(binding.getRoot(), getString(R.string.string_no_products_in_cart));
                }
                break;
            case R.id.menu_product_filter:
                Intent filterIntent = new Intent(context, FilterActivity.class);
                filterIntent.putExtra("filter_type", "product");
                // Request code 1002 is matched in onActivityResult to apply the chosen filter.
                startActivityForResult(filterIntent, 1002);
                break;
            case android.R.id.home:
                if (productAdapter.getProductSelections().size() > 0) {
                    showCancelConfirmDialog();
                } else {
                    finish();
                }

                break;

        }

        // Each item, handled or not, is also passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The dialog cannot be dismissed by tapping outside, so the user must choose either to confirm
     * and finish or to stay.
     */
    private void showCancelConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage("Are you sure to cancel product?");
        builder.setPositiveButton(getString(R.string.string_product_activity_dialog_confirm), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton(getString(R.string.string_product_activity_dialog_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.logDebug("code : " + requestCode + " : " + resultCode);
        switch (requestCode) {
            case 1002:
                // The price clause is built from whichever bounds are above 0; for example, min
                // "100" and max "0" give "pgtpr.rate>=100", and min "100" and max "500" give
                // "pgtpr.rate>=100 AND pgtpr.rate<=500".
                if (resultCode == RESULT_OK) {
                    String filterWhere;
                    filterApplied = false;
                    double minPrice = Double.parseDouble(FilterPrefs.getMinPrice(context));
                    double maxPrice = Double.parseDouble(FilterPrefs.getMaxPrice(context));
                    if ((minPrice > 0) || (maxPrice > 0)) {
                        filterWhere = ""
                                + (minPrice > 0 ? "pgtpr.rate>=" + FilterPrefs.getMinPrice(context) : "")
                                + (maxPrice > 0 ? (minPrice > 0 ? " AND " : "") + "pgtpr.rate<=" + FilterPrefs.getMaxPrice(context) : "");
                        filterApplied = true;
                        AppLogger.logDebug("PRODUCT PRICE WHERE...: " + filterWhere);
                    } else {
                        filterWhere = "";
                    }
                    filterArgs.putString("price_filter", filterWhere);

                    try {
                        String attributeGroupByHaving = "";
                        String attributeJoin = "";
                        String attributeWhere = "";
                        // Each saved attribute entry has a data_id and an item_id array. A data_id
                        // of -4 selects product categories; if several such entries exist, the
                        // last one wins. Every other entry adds an OR'd attribute clause.
                        JSONArray attributes = FilterPrefs.getFilterAttributes(context);
                        AppLogger.logDebug("SAVED JSON ARRAY : " + attributes.toString());
                        ArrayList<Integer> dataId = new ArrayList<>();
                        StringBuilder query = new StringBuilder();
                        query.append(" AND ");

                        // For example, entries {5,[1,2]} and {7,[3]} build " AND (av.attribute_id
                        // = '5' AND av.attribute_option_id IN (1,2)) OR (av.attribute_id = '7' AND
                        // av.attribute_option_id IN (3))", and the distinct ids joined in HashSet
                        // order, such as "'5,7'", go into the group-by-having parameter.
                        if (attributes.length() > 0) {
                            filterApplied = true;
                            for (int j = 0; j < attributes.length(); j++) {
                                JSONObject object = attributes.getJSONObject(j);
                                int attributeDataId = (int) object.get("data_id");
                                JSONArray item = object.getJSONArray("item_id");
                                if (attributeDataId == -4) {
                                    ArrayList<Integer> itemId = new Gson().fromJson(item.toString(), new com.google.gson.reflect.TypeToken<ArrayList<Integer>>() {
                                    }.getType());

                                    attributeWhere = " AND p.product_category_id IN (" + TextUtils.join(",", itemId) + ")";
                                } else {
                                    // (av.attribute_id = 'ID' AND av.attribute_option_id IN (1,2,3)) OR
                                    query.append("(")
                                            .append("av")
                                            .append(".")
                                            .append("attribute_id")
                                            .append(" = '")
                                            .append(attributeDataId)
                                            .append("'");
                                    query.append(" AND ").append("av")
                                            .append(".")
                                            .append("attribute_option_id")
                                            .append(" IN ");

                                    ArrayList<Integer> id = new Gson().fromJson(item.toString(), new com.google.gson.reflect.TypeToken<ArrayList<Integer>>() {
                                    }.getType());

                                    query.append("(").append(TextUtils.join(",", id)).append(")) OR ");
                                    dataId.add(attributeDataId);
                                }
                            }

                            // The trailing " OR " is cut off here; when only category entries
                            // exist, dataId is empty and attributeJoin stays "", so the leading "
                            // AND " is never used.
                            if (dataId.size() > 0) {
                                query.delete(query.lastIndexOf(" OR "), query.length());
                                attributeGroupByHaving = "'" + TextUtils.join(",", new HashSet<>(dataId)) + "'";
                                attributeJoin = query.toString();
                            }
                        }
                        // All three keys are always written, empty when unused, so values from an
                        // earlier filter are overwritten.
                        filterArgs.putString("product_category_where", attributeWhere);
                        filterArgs.putString("attribute_join", attributeJoin);
                        filterArgs.putString("attribute_group_by_having", attributeGroupByHaving);

                        AppLogger.logDebug("CATEGORY FILTER " + attributeWhere);
                        AppLogger.logDebug("JOIIN : " + attributeJoin);
                        AppLogger.logDebug("GROUP BY : " + attributeGroupByHaving);

                    } catch (JSONException ex) {
                        // A JSON error is only logged; the price filter stored above still applies
                        // to the reload below.
                        AppLogger.logError("ON ACTIVITY RESULT : " + ex.getLocalizedMessage());
                    }

                    // An applied filter reloads from offset 0. With no filter, the price clause is
                    // cleared, and a reload happens only when FilterPrefs reports a saved filter
                    // state.
                    if (filterApplied) {
                        filterArgs.putBoolean("isFiltered", true);
                        offset = 0;
                        scrollListener.resetState();
                        new ProductCursorLoadTask().execute();
                    } else {
                        filterArgs.putBoolean("isFiltered", false);
                        filterArgs.putString("price_filter", "");
                        if (FilterPrefs.isSaved(context)) {
                            offset = 0;
                            scrollListener.resetState();
                            new ProductCursorLoadTask().execute();
                        }
                    }
                }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Picks are saved whenever the screen pauses, unless the done action has already handled
        // them.
        if (productAdapter != null && !dealSubmitted) {
            SalesPreference.saveProducts(context, productAdapter.getProductSelections());
        }
    }

    /**
     * Builds and runs the product query off the main thread and then updates the adapter, the unit
     * map and the empty state on the main thread.
     */
    private class ProductCursorLoadTask extends AsyncTask<Void, Cursor, Cursor> {


        @Override
        protected Cursor doInBackground(Void... voids) {


            Uri.Builder uriBuilder = CALBEBEXContentProvider.productUri.buildUpon();
            uriBuilder.appendQueryParameter("attribute_join", filterArgs.getString("attribute_join"))
                    .appendQueryParameter("attribute_group_by_having", filterArgs.getString("attribute_group_by_having"))
                    .appendQueryParameter("price_filter", filterArgs.getString("price_filter"))
                    .appendQueryParameter("price_group_id", String.valueOf(priceGroupId))
                    .appendQueryParameter("search_string", filterArgs.getString("searchString"))
                    .appendQueryParameter("product_category_where", filterArgs.getString("product_category_where"))
                    .appendQueryParameter("isFiltered", Boolean.toString(filterArgs.getBoolean("isFiltered")))
                    .appendQueryParameter("newest_first", newestFirst)
                    .appendQueryParameter("show_categorywise", showCategoryWise)
                    .appendQueryParameter("product_category_priority", productCategoryPriority)
                    .appendQueryParameter("priority", productPriority);
            // The brand parameter is added only when multi-brand is enabled; offset is appended
            // last for every query.
            if (DatabaseQueries.isMultiBrandEnabled(AddDealProductActivity.this.context)) {
                uriBuilder.appendQueryParameter("brand_id", brandId);
            }
            uriBuilder.appendQueryParameter("offset", String.valueOf(offset));

            // Runs the content provider query in the background thread; the cursor it returns is
            // consumed in onPostExecute.
            return getContentResolver().query(uriBuilder.build(), null, null, null, null);
        }

        @Override
        protected void onPostExecute(Cursor cursor) {
            super.onPostExecute(cursor);

            // The swipe layout serves only as a loading spinner: it is enabled just before each
            // load and disabled again here, so the user cannot start a pull-to-refresh.
            binding.swipeRefreshLayout.setEnabled(false);
            binding.swipeRefreshLayout.setRefreshing(false);
            // Collects the ids of every returned product and queries their units in one call, with
            // product_id passed as a list such as "(4,9,12)".
            if (cursor.getCount() > 0) {
                ArrayList<Integer> productIds = new ArrayList<>();
                while (cursor.moveToNext()) {
                    productIds.add(cursor.getInt(cursor.getColumnIndex("id")));
                }
                Uri uri = CALBEBEXContentProvider.productToUnitUri.buildUpon()
                        .appendQueryParameter("product_id", "(" + TextUtils.join(",", productIds) + ")")
                        .appendQueryParameter("multi_unit_enable", String.valueOf(multiUnitEnabled))
                        .build();

                Cursor cr = getContentResolver().query(uri, null, null, null, null);
                int lastProductId;
                // Unit rows are grouped by consecutive product id. For rows for products 4, 4 and
                // 9, product 4's list of two units is stored when 9 appears, and product 9's list
                // is stored after the loop.
                if (cr != null && cr.moveToFirst()) {
                    lastProductId = cr.getInt(cr.getColumnIndex("product_id"));
                    ArrayList<ProductToUnit> productToUnitList = new ArrayList<>();
                    do {
                        int productId = cr.getInt(cr.getColumnIndex("product_id"));
                        int unitId = cr.getInt(cr.getColumnIndex("unit_id"));
                        double conversationRate = cr.getDouble(cr.getColumnIndex("conversation_rate"));
                        int isBasic = cr.getInt(cr.getColumnIndex("is_basic"));
                        String unitName = cr.getString(cr.getColumnIndex("name"));
                        // A missing decimal_point defaults to 2 decimal places for the unit.
                        int decimalPointLength = !cr.isNull(cr.getColumnIndex("decimal_point")) ? cr.getInt(cr.getColumnIndex("decimal_point")) : 2;
                        ProductToUnit productToUnit = new ProductToUnit();
                        productToUnit.setProductId(productId);
                        productToUnit.setUnitId(unitId);
                        productToUnit.setConversationRate(conversationRate);
                        productToUnit.setIsBasic(isBasic);
                        productToUnit.setUnitName(unitName);
                        productToUnit.setUnitDecimalPoint(decimalPointLength);


                        // Rows are grouped by product; store the finished group when the product changes
                        if (lastProductId != productId) {
                            unitsByProductId.put(lastProductId, productToUnitList);
                            lastProductId = productId;
                            productToUnitList = new ArrayList<>();
                            productToUnitList.add(productToUnit);
                        } else {

                            productToUnitList.add(productToUnit);

                        }


                    } while (cr.moveToNext());
                    if (productToUnitList.size() > 0) {
                        unitsByProductId.put(lastProductId, productToUnitList);
                    }
                    // Entries from earlier pages stay in the map, so products appended by paging
                    // keep their units.
                    productAdapter.setUnitsByProduct(unitsByProductId);
                    AppLogger.logError("DEAL DATA : " + new Gson().toJson(unitsByProductId));
                }
                if (cr != null) {
                    cr.close();
                }
            }

            // Offset 0 swaps in the new cursor directly. Later pages are merged into a
            // MatrixCursor, with the old rows first and the new rows after them, and the old
            // cursor is closed only after the adapter holds the merged one.
            if (offset == 0) {
                productAdapter.swapCursor(cursor);
            } else {
                Cursor oldCursor = productAdapter.getCursor();
                // The column list must stay in the same order as the values that copyProductRows
                // writes for each row.
                List<String> productColumns = new ArrayList<>(Arrays.asList(Product.PRODUCT_COLUMNS));
                productColumns.add("url");
                productColumns.add("rate");
                productColumns.add("discount");
                productColumns.add("offer_discount");
                productColumns.add("unit");
                productColumns.add("bundle_quantity");
                productColumns.add("tax");
                productColumns.add("default_unit_id");
                productColumns.add("ledger_type");
                AppLogger.logError("Cursor for Product: " + productColumns.toString());
                MatrixCursor matrixCursor = new MatrixCursor(productColumns.toArray(new String[0]));
                copyProductRows(oldCursor, matrixCursor);
                copyProductRows(cursor, matrixCursor);
                if (cursor != null) {
                    cursor.close();
                }
                productAdapter.swapCursor(matrixCursor);
                if (oldCursor != null) {
                    oldCursor.close();
                }
            }
            // When the list is empty, the message and icon show whether a filter or search result
            // came back empty or the catalogue has no products.
            if (productAdapter.getItemCount() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
                emptyStateBinding.containerLayout.setVisibility(View.GONE);
            } else {
                String msg = getString(filterApplied ? R.string.string_expense_filter_no_data_found : R.string.error_message_product_not_found);
                int resImg = filterApplied ? R.drawable.ic_filter_not_match : R.drawable.ic_cart;
                recyclerView.setVisibility(View.GONE);

                binding.swipeRefreshLayout.setVisibility(View.GONE);
                emptyStateBinding.containerLayout.setVisibility(View.VISIBLE);
                emptyStateBinding.iconImageView.setImageResource(resImg);
                emptyStateBinding.emptyTextView.setText(msg);
            }
        }
    }

    /**
     * Copies every row of the source cursor into the MatrixCursor, with values in the column order
     * built in onPostExecute; default_unit_id is kept as a double or null, and every other value
     * as a string. A null source adds nothing.
     */
    private void copyProductRows(Cursor oldCursor, MatrixCursor newCursor) {
        if (oldCursor == null) return;
        AppLogger.logDebug("Binding Product Cursor Column " + oldCursor.getColumnCount());
        // Rewinds first, because the source may already be at its end, for example after the id
        // loop in onPostExecute.
        oldCursor.moveToPosition(-1);
        while (oldCursor.moveToNext()) {
            newCursor.addRow(new Object[]{
                    oldCursor.getString(oldCursor.getColumnIndex("_id")),
                    oldCursor.getString(oldCursor.getColumnIndex("id")),
                    oldCursor.getString(oldCursor.getColumnIndex("name")),
                    oldCursor.getString(oldCursor.getColumnIndex("code")),
                    oldCursor.getString(oldCursor.getColumnIndex("is_new")),
                    oldCursor.getString(oldCursor.getColumnIndex("url")),
                    oldCursor.getString(oldCursor.getColumnIndex("rate")),
                    oldCursor.getString(oldCursor.getColumnIndex("discount")),
                    oldCursor.getString(oldCursor.getColumnIndex("offer_discount")),
                    oldCursor.getString(oldCursor.getColumnIndex("unit")),
                    oldCursor.getString(oldCursor.getColumnIndex("bundle_quantity")),
                    oldCursor.getString(oldCursor.getColumnIndex("tax")),
                    oldCursor.isNull(oldCursor.getColumnIndex("default_unit_id")) ? null : oldCursor.getDouble(oldCursor.getColumnIndex("default_unit_id")),
                    oldCursor.getString(oldCursor.getColumnIndex("ledger_type"))
            });
        }
    }
}
