/*
 * Lists brands with a count of sellable stock items for a chosen customer account or for the
 * default price group, and lets the user narrow the list by search before going on to the product
 * list or stock update screen. onCreate reads the caller's extras, picks the price group, chooses
 * one of three queries, fills the list shared with the adapter and shows the list or the empty
 * view. openNextScreen forwards the same extras to the next screen. An EventBus subscription,
 * registered in onCreate and released in onDestroy, closes this screen once an order, quote,
 * estimate, return, deal product or stock entry is placed.
 */
package com.calbebex.sales.ui;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calbebex.sales.adapter.BrandListAdapter;
import com.calbebex.sales.databinding.BrandListBaseBinding;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.model.brand.Brand;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.ui.product.ProductsListActivity;
import com.calbebex.sales.utils.AppLogger;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import in.calbebex.sales.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BrandListActivity extends AppCompatActivity {
    public BrandListBaseBinding binding;
    private Context context;
    /**
     * id and recordId identify the account through its "id" and "_id" columns; either may be
     * empty, and the queries below fall back from one to the other.
     */
    private String id, recordId, name, parentAccountName, owner;
    private String module;
    private BrandListAdapter adapter;
    private int level;
    private boolean isAccount;
    /**
     * When true the user must pick a brand: the skip menu item and the title link that skips ahead
     * are both hidden.
     */
    private boolean compulsory;
    private EventBus eventBus;

    /**
     * Wrapping the base context lets ViewPump intercept view inflation for this activity.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = androidx.databinding.DataBindingUtil.setContentView(this, R.layout.activity_brand_list);
        context = getApplicationContext();

        setSupportActionBar(binding.toolbar.toolbar);
        binding.toolbar.titleText.setText(getResources().getString(R.string.string_title_brand));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ArrayList<Brand> brandList = new ArrayList<>();

        eventBus = EventBus.getDefault();
        // Registration happens before any work so placed-order events can close this screen;
        // onDestroy undoes it.
        eventBus.register(this);

        compulsory = SessionPrefs.hasRight(context, "sales_brand_compulsory");

        binding.emptyView.emptyTextView.setText(getResources().getString(R.string.string_no_brand_found));
        binding.emptyView.actionButton.setVisibility(View.GONE);

        Bundle bundle = getIntent().getExtras();
        // With no extras at all the fields stay null, false and 0, so the default price group
        // branch below is used; with extras, is_account defaults to true.
        if (bundle != null) {
            id = bundle.getString("id", "");
            recordId = bundle.getString("_id", "");
            name = bundle.getString("name", "");
            parentAccountName = bundle.getString("parent_account_name", "");
            owner = bundle.getString("owner");
            isAccount = bundle.getBoolean("is_account", true);
            module = bundle.getString("module");
            level = bundle.getInt("level", 0);
        }

        // The adapter holds this same list object, which the cursor loop below fills in place
        // after construction.
        adapter = new BrandListAdapter(context, this, brandList, module, name, parentAccountName, id, recordId, owner, isAccount, level);

        Cursor c = null;

        if (isAccount) {
            int priceGroupId = 0;

            // Either the local or the server id may match; the first row's price group is taken,
            // and 0 remains when no account row is found.
            Cursor priceGroup = getContentResolver().query(CALBEBEXContentProvider.accountUri, new String[]{"price_group_id"}, "_id=? OR id=?", new String[]{recordId, id}, null);
            if (priceGroup != null && priceGroup.moveToNext()) {
                priceGroupId = priceGroup.getInt(priceGroup.getColumnIndex("price_group_id"));
            }
            if (priceGroup != null)
                priceGroup.close();

            // Existence probe: LIMIT 1 because only whether the account has any active (status 0)
            // brand link matters; account_id is used when id is set, otherwise _account_id, e.g.
            // id "42" gives account_id='42'.
            String brandQuery = "SELECT id FROM account_brand WHERE "
                    + (!TextUtils.isEmpty(id) ? ("account_id=" + DatabaseUtils.sqlEscapeString(id)) : ("_account_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(recordId))))
                    + " AND " + "status" + " = " + 0 + " LIMIT 1";
            Cursor accountBrandCursor = getContentResolver().query(CALBEBEXContentProvider.queryRecordUri.buildUpon().appendQueryParameter("query_string", brandQuery).build(), null, null, null, null);

            // A null probe cursor goes to the else branch, same as an account with links.
            if (accountBrandCursor != null && accountBrandCursor.getCount() == 0) {
                // No brand links for this account, so all active brands are listed. product_count
                // counts active stock_item products that have an active rate in the account's
                // price group, limited to the session's product categories when set; the category
                // and assigned-brand preferences are inserted as raw comma-separated id lists
                // inside IN(...).
                brandQuery = "SELECT b.id, b.name, (SELECT COUNT(p.id) FROM product p " +
                        " JOIN price_group_to_product_rate pgtpr ON pgtpr.product_id= p.id AND " +
                        "pgtpr.price_group_id = " + priceGroupId + " AND " + "pgtpr.status" + " = " + 0 + " " +
                        "WHERE " + "brand_id" +
                        " = b." + "id" + " AND p." + "status" + " = " + 0 + " AND " + "p.ledger_type" +
                        " = '" + "stock_item" + "' " +
                        (!TextUtils.isEmpty(SessionPrefs.getProductCategory(context)) ?
                                (" AND (product_category_id IN (" + SessionPrefs.getProductCategory(context) + "))") : "") + ") AS product_count " +
                        "FROM " + "brand" + " b " +
                        "WHERE b." + "status" + "=" + 0 +
                        (!TextUtils.isEmpty(SessionPrefs.getAssignBrand(context)) ? (" AND b.id IN(" + SessionPrefs.getAssignBrand(context) + ")") : "") +
                        " ORDER BY b." + "name";

                AppLogger.logError("brand qry : " + brandQuery);
                c = getContentResolver().query(CALBEBEXContentProvider.queryRecordUri.buildUpon().appendQueryParameter("query_string", brandQuery).build(), null, null, null, null);
                accountBrandCursor.close();
            } else {
                // Linked brands are resolved by the provider from both account ids and the price
                // group; its rows must carry id, name and product_count for the loop below.
                Uri.Builder uri = CALBEBEXContentProvider.accountBrandUri.buildUpon();
                uri.appendQueryParameter("account_id", id);
                uri.appendQueryParameter("_account_id", recordId);
                uri.appendQueryParameter("price_group_id", String.valueOf(priceGroupId));
                if (accountBrandCursor != null)
                    accountBrandCursor.close();

                c = getContentResolver().query(uri.build(), null, null, null, null);
            }
        } else {
            // Without an account, prices come from the price group flagged is_default = 1, or
            // group 0 if none is flagged.
            int priceGroupId = 0;
            Cursor priceGroup = getContentResolver().query(CALBEBEXContentProvider.priceGroupUri, new String[]{"id"}, "is_default = 1", null, null);
            if (priceGroup != null && priceGroup.moveToNext()) {
                priceGroupId = priceGroup.getInt(priceGroup.getColumnIndex("id"));
            }
            if (priceGroup != null)
                priceGroup.close();

            // The count subquery is correlated through brand.id, so it relies on the provider
            // querying the brand table under that name; a null selection returns all brands when
            // no brands are assigned to the session.
            c = getContentResolver().query(CALBEBEXContentProvider.brandUri
                    , new String[]{"name", "id", "(SELECT COUNT(p.id) FROM " + "product" + " p " +
                            " JOIN price_group_to_product_rate pgtpr ON pgtpr.product_id= p.id AND " +
                            "pgtpr.price_group_id = " + priceGroupId + " AND " + "pgtpr.status" + " = " + 0 + " " +
                            "WHERE " + "brand_id" +
                            " = " + "brand" + "." + "id" + " AND p." + "status" + " = " + 0 + " AND " + "p.ledger_type" +
                            " = '" + "stock_item" + "' " +
                            (!TextUtils.isEmpty(SessionPrefs.getProductCategory(context)) ?
                                    (" AND (product_category_id IN (" + SessionPrefs.getProductCategory(context) + "))") : "") + ") AS product_count"},
                    !TextUtils.isEmpty(SessionPrefs.getAssignBrand(context)) ? "id IN(" + SessionPrefs.getAssignBrand(context) + ")" : null, null, null);
        }
        // Each row becomes one Brand; a missing id, name or product_count column would make
        // getColumnIndex return -1 and the read fail.
        if (c != null && c.getCount() > 0) {

            while (c.moveToNext()) {
                Brand brand = new Brand();
                brand.setId(c.getInt(c.getColumnIndex("id")));
                brand.setName(c.getString(c.getColumnIndex("name")));
                brand.setProductCount(c.getInt(c.getColumnIndex("product_count")));

                brandList.add(brand);
            }
        }
        if (c != null)
            c.close();

        // The adapter is only attached when there is at least one brand; otherwise the empty view
        // with its hidden action button is shown.
        if (!brandList.isEmpty()) {
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            binding.recyclerView.setHasFixedSize(true);

            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.emptyView.containerLayout.setVisibility(View.GONE);
            binding.recyclerView.setAdapter(adapter);
        } else {
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyView.containerLayout.setVisibility(View.VISIBLE);
        }

        // The title view acts as a skip link and is offered only when choosing a brand is
        // optional.
        if (!compulsory) {
            binding.title.setVisibility(View.VISIBLE);
        } else {
            binding.title.setVisibility(View.GONE);
        }

        binding.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNextScreen();
            }
        });
    }

    /**
     * Every keystroke re-filters the adapter; submitting returns false so the SearchView keeps its
     * default handling, and closing the search resets the filter with an empty query.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_brand_list, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_brand_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        // Integer.MAX_VALUE lets the expanded search field take the whole toolbar width instead of
        // its default cap.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getString(R.string.string_menu_search_brand));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                adapter.getFilter().filter(query);
                return false;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                adapter.getFilter().filter("");
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Unregistering stops onEvent from calling finish on a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventBus != null)
            eventBus.unregister(this);
    }

    /**
     * Up finishes the screen and skip moves ahead; both still pass through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.menu_brand_list_skip) {
            openNextScreen();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs when the menu is prepared, so the skip item follows the compulsory right read in
     * onCreate.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_brand_list_skip).setVisible(!compulsory);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * updateStock only needs the account id; every other module gets the account details, with
     * quote and estimate flows marked as new quotes and the rest as new records for the given
     * owner. FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the application
     * context, not an activity; this screen stays open until onEvent closes it.
     */
    private void openNextScreen() {
        Intent intent;
        if (module.equals("updateStock")) {
            intent = new Intent(context, UpdateStockActivity.class);
            intent.putExtra("id", !TextUtils.isEmpty(id) ? String.valueOf(id) : "");
        } else {
            intent = new Intent(context, ProductsListActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("parent_account_name", parentAccountName);
            intent.putExtra("id", !TextUtils.isEmpty(id) ? String.valueOf(id) : "");
            intent.putExtra("_id", String.valueOf(recordId));
            intent.putExtra("module", module);
            if (module.equals("sale_quotation")
                    || module.equals("estimate")) {
                intent.putExtra("sq_action", "new");
                intent.putExtra("is_account", isAccount);
            } else {
                intent.putExtra("owner", !TextUtils.isEmpty(owner) ? String.valueOf(owner) : "");
                intent.putExtra("is_new", true);
            }
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Placed order, quote, estimate and return events must match exactly, while deal_product_added
     * and place_stock match as substrings, so a name such as "place_stock_done" also closes the
     * screen.
     */
    @Subscribe
    public void onEvent(String eventName) {
        if (eventName.equals("placed_order")
                || eventName.equals("placed_sale_quotation")
                || eventName.equals("placed_estimate")
                || eventName.equals("placed_sales_return")
                || eventName.contains("deal_product_added")
                || eventName.contains("place_stock")) {
            finish();
        }
    }
}
