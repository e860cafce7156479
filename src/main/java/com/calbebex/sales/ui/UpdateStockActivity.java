package com.calbebex.sales.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calbebex.sales.adapter.ConfirmStockAdapter;
import com.calbebex.sales.adapter.StockAdapter;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.databinding.ConfirmStockBindingBase;
import com.calbebex.sales.databinding.SwipeListBinding;
import com.calbebex.sales.entity.OrderItem;
import com.calbebex.sales.model.CommonResponse;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.prefs.SalesPreference;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.NetworkUtils;

import in.calbebex.sales.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Lets the user enter the stock an account holds of each stock item (of one brand when a brand
 * was picked). The entered quantities are kept in SalesPreference; "done" shows them for
 * confirmation with a reason and sends them to the server. Stock is not kept locally, so this
 * needs a network.
 */
public class UpdateStockActivity extends AppCompatActivity {

    private SwipeListBinding binding;
    private Context context;
    private StockAdapter adapter;
    private String accountId, brandId;
    private ProgressDialog progressDialog;
    private EventBus eventBus;
    private AlertDialog confirmDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_update_stock);
        context = getApplicationContext();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            accountId = bundle.getString("id", "");
            brandId = bundle.getString("brand_id", "");
        }

        setSupportActionBar(binding.toolbar.toolbar);
        binding.toolbar.titleText.setText(R.string.string_title_update_stock);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        eventBus = EventBus.getDefault();
        eventBus.register(this);

        // A new stock entry starts from an empty list.
        SalesPreference.clear(context);

        binding.swipeRefresh.setEnabled(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setHasFixedSize(true);

        adapter = new StockAdapter(this, loadProducts());
        binding.recyclerView.setAdapter(adapter);
        showList(adapter.getItemCount() > 0);
    }

    /**
     * Saleable stock items of the user's categories (and of the brand, when one was picked), with
     * their unit and default image.
     */
    private Cursor loadProducts() {
        StringBuilder query = new StringBuilder();
        query.append("SELECT p._id, p.id, p.name, p.code, pi.url, pu.name AS product_unit, pu.decimal_point")
                .append(" FROM product p")
                .append(" LEFT JOIN product_unit pu ON pu.id = p.product_unit_id")
                .append(" LEFT JOIN product_image pi ON pi.product_id = p.id AND pi.is_default = 1 AND pi.status = 0")
                .append(" WHERE p.status = 0 AND p.ledger_type = ?");
        String[] args = new String[]{"stock_item"};
        if (!TextUtils.isEmpty(brandId)) {
            query.append(" AND p.brand_id = ?");
            args = new String[]{"stock_item", brandId};
        }
        // Kept as the given comma list of category ids, as the product list does.
        if (!TextUtils.isEmpty(SessionPrefs.getProductCategory(context))) {
            query.append(" AND p.product_category_id IN (").append(SessionPrefs.getProductCategory(context)).append(")");
        }
        query.append(" GROUP BY p.id ORDER BY p.name");
        return getContentResolver().query(CALBEBEXContentProvider.queryRecordUri.buildUpon()
                .appendQueryParameter("query_string", query.toString()).build(), null, null, args, null);
    }

    private void showList(boolean hasRows) {
        if (hasRows) {
            binding.swipeRefresh.setVisibility(View.VISIBLE);
            binding.emptyView.containerLayout.setVisibility(View.GONE);
        } else {
            binding.swipeRefresh.setVisibility(View.GONE);
            binding.emptyView.containerLayout.setVisibility(View.VISIBLE);
            binding.emptyView.iconImageView.setImageResource(R.drawable.ic_cart);
            binding.emptyView.emptyTextView.setText(R.string.error_message_product_not_found);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm_order_activity, menu);
        menu.findItem(R.id.menu_confirm_order).setTitle(R.string.string_title_update_stock);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_confirm_order) {
            SparseArray<OrderItem> stocks = adapter.getSelectedProducts();
            if (stocks.size() > 0) {
                SalesPreference.saveProducts(context, stocks);
                showConfirmDialog();
            } else {
                AppHelper.showSnackbar(binding.getRoot(), getString(R.string.string_no_products_in_cart));
            }
        } else if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The entries to send, each removable, and a reason.
     */
    private void showConfirmDialog() {
        final ConfirmStockBindingBase confirmBinding = DataBindingUtil.inflate(LayoutInflater.from(this),
                R.layout.activity_confirm_stock, null, false);
        confirmBinding.toolbarBinding.getRoot().setVisibility(View.GONE);
        confirmBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        confirmBinding.recyclerView.setAdapter(new ConfirmStockAdapter(this, SalesPreference.getProductArray(context)));

        confirmDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.string_title_confirm_stock)
                .setView(confirmBinding.getRoot())
                .setPositiveButton(R.string.string_product_activity_dialog_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String reason = confirmBinding.reasonEdit.getText() != null ? confirmBinding.reasonEdit.getText().toString().trim() : "";
                        submitStock(reason);
                    }
                })
                .setNegativeButton(R.string.string_product_activity_dialog_cancel, null)
                .create();
        confirmDialog.show();
    }

    private void submitStock(String reason) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
            return;
        }
        SparseArray<OrderItem> stocks = SalesPreference.getProductArray(context);
        if (stocks.size() == 0) {
            AppHelper.showSnackbar(binding.getRoot(), getString(R.string.string_no_products_in_cart));
            return;
        }
        JSONObject stockObject = new JSONObject();
        try {
            JSONArray products = new JSONArray();
            for (int i = 0; i < stocks.size(); i++) {
                OrderItem item = stocks.get(stocks.keyAt(i));
                JSONObject product = new JSONObject();
                product.put("product_id", item.getItemId());
                product.put("stock", item.getStock());
                products.put(product);
            }
            stockObject.put("account_id", accountId);
            stockObject.put("brand_id", brandId);
            stockObject.put("reason", reason);
            stockObject.put("product", products);
        } catch (JSONException e) {
            AppLogger.logError("Update stock JSON : " + e.getLocalizedMessage());
            return;
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.string_message_please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Call<CommonResponse> call = ApiClientFactory.createDefaultApi(context).updateAccountStock(stockObject.toString());
        call.enqueue(new ApiCallback<CommonResponse>(context, call) {
            @Override
            public void onSuccess(CommonResponse response) {
                dismissProgress();
                SalesPreference.clear(context);
                Toast.makeText(context, !TextUtils.isEmpty(response.getSuccessDescription()) ? response.getSuccessDescription()
                        : getString(R.string.string_stock_updated_successfully), Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onUnhandledResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                super.onUnhandledResponse(call, response);
                dismissProgress();
                Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                super.onFailure(call, t);
                dismissProgress();
                Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * "removed" comes from the confirm list; the entry list is rebound from what is left.
     */
    @Subscribe
    public void onEvent(String event) {
        if (event.equals("removed")) {
            adapter.setSelectedProducts(SalesPreference.getProductArray(context));
            adapter.notifyDataSetChanged();
            if (SalesPreference.getProductArray(context).size() == 0 && confirmDialog != null && confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        dismissProgress();
        if (adapter != null && adapter.getCursor() != null) {
            adapter.getCursor().close();
        }
        SalesPreference.clear(context);
    }
}
