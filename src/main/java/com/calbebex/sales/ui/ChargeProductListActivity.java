/*
 * Builds the charge list for one party and stores what the user picks in the cart. It first finds
 * a price group: the account's own when the extras name an account outside the deal module, or
 * else the default group. That id then filters a raw SQL query run through the content provider.
 * ChargeProductAdapter owns the resulting cursor, which is closed in onDestroy. The confirm menu
 * item saves the adapter's selection into SalesPreference before the activity finishes.
 */
package com.calbebex.sales.ui;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calbebex.sales.adapter.ChargeProductAdapter;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.databinding.ListWithToolbarBinding;
import com.calbebex.sales.prefs.SalesPreference;

import in.calbebex.sales.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists the expense charges (products of ledger type "expense_charge") with the rate of the
 * party's price group. Quantities entered here go into the cart held in SalesPreference, next to
 * its products; the caller reloads the cart on RESULT_OK (a deal on "deal_product_added").
 */
public class ChargeProductListActivity extends AppCompatActivity {

    private ListWithToolbarBinding binding;
    private Context context;
    private ChargeProductAdapter adapter;
    /**
     * partyId is the party's server id and localPartyId its local _id; either one can find the
     * account row. module is "deal" when the screen is opened from a deal.
     */
    private String partyId, localPartyId, module;
    /**
     * Defaults to true when the extra is absent, so a caller that passes no flag gets the
     * account's price group.
     */
    private boolean isAccount;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_charge_product_list);
        context = getApplicationContext();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            partyId = bundle.getString("id");
            localPartyId = bundle.getString("_id");
            isAccount = bundle.getBoolean("is_account", true);
            module = bundle.getString("module", "");
        }

        setSupportActionBar(binding.toolbarInclude.toolbar);
        binding.toolbarInclude.titleText.setText(R.string.string_title_charge_product);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // An account bills at its own price group; leads and deals at the default one.
        int priceGroupId = 0;
        Cursor cursor;
        if (isAccount && !module.equals("deal")) {
            // Matches the account by local _id or by server id. An empty id is replaced by "0" so
            // the bound argument is never empty, and only the first row is read.
            cursor = getContentResolver().query(CALBEBEXContentProvider.accountUri, new String[]{"price_group_id"},
                    "_id=? OR id=?", new String[]{TextUtils.isEmpty(localPartyId) ? "0" : localPartyId, TextUtils.isEmpty(partyId) ? "0" : partyId}, null);
        } else {
            // The alias gives both queries the same column name, so the single read below works
            // for either branch.
            cursor = getContentResolver().query(CALBEBEXContentProvider.priceGroupUri, new String[]{"id AS price_group_id"}, "is_default = 1", null, null);
        }
        // When no row is found, priceGroupId stays 0 and the rate join below finds no match.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                priceGroupId = cursor.getInt(cursor.getColumnIndex("price_group_id"));
            }
            cursor.close();
        }

        // The LEFT JOIN keeps a charge even when the price group has no active rate for it; its
        // rate is then null. The two '?' are bound in order to the price group id and the ledger
        // type.
        String query = "SELECT p._id, p.id, p.name, p.code, pgtpr.rate, p.product_unit_id AS unit_id, pu.name AS unit"
                + " FROM product p"
                + " LEFT JOIN price_group_to_product_rate pgtpr ON pgtpr.product_id = p.id AND pgtpr.price_group_id = ? AND pgtpr.status = 0"
                + " LEFT JOIN product_unit pu ON pu.id = p.product_unit_id"
                + " WHERE p.ledger_type = ? AND p.status = 0 ORDER BY p.name";
        // queryRecordUri runs the SQL passed in query_string. Its arguments go in the
        // selectionArgs position, and the selection is null.
        Cursor charges = getContentResolver().query(CALBEBEXContentProvider.queryRecordUri.buildUpon()
                        .appendQueryParameter("query_string", query).build(),
                null, null, new String[]{String.valueOf(priceGroupId), "expense_charge"}, null);

        // The adapter holds the cursor for the life of the list; it is closed in onDestroy, not
        // here.
        adapter = new ChargeProductAdapter(this, charges);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setAdapter(adapter);

        // With no charges, the list is hidden and the empty state shows a cart icon and a message
        // instead.
        if (adapter.getItemCount() > 0) {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.contentInclude.containerLayout.setVisibility(View.GONE);
        } else {
            binding.recyclerView.setVisibility(View.GONE);
            binding.contentInclude.containerLayout.setVisibility(View.VISIBLE);
            binding.contentInclude.iconImageView.setImageResource(R.drawable.ic_cart);
            binding.contentInclude.emptyTextView.setText(R.string.string_no_charge_product_found);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the confirm order menu and only changes its title.
        getMenuInflater().inflate(R.menu.menu_confirm_order_activity, menu);
        menu.findItem(R.id.menu_confirm_order).setTitle(R.string.string_add_charge);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the query cursor the adapter still holds, once the screen is gone.
        if (adapter != null && adapter.getCursor() != null) {
            adapter.getCursor().close();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_confirm_order) {
            // The adapter started from the whole cart, so saving it keeps the products and puts
            // the charges as entered.
            SalesPreference.saveProducts(context, adapter.getSelectedCharges());
            // A deal screen listens for this event instead of reading the result code.
            if (module.equals("deal")) {
                EventBus.getDefault().post("deal_product_added");
            }
            setResult(RESULT_OK);
            finish();
        } else if (item.getItemId() == android.R.id.home) {
            // The up arrow saves nothing and returns RESULT_CANCELED, so the caller keeps its cart
            // as it was.
            setResult(RESULT_CANCELED);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
