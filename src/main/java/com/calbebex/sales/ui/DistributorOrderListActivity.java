/*
 * Shows a distributor's orders as formatted plain-text summaries and lets the user share them.
 * onCreate reads the account id and name from the intent extras, calls loadOrders, and attaches an
 * adapter backed by the orderTexts list. loadOrders fetches the account's orders from the API and
 * turns each order into text through buildOrderText. Its callbacks switch between the progress,
 * list, empty-state, error and offline-footer views, and they set ordersLoaded. The share menu
 * item checks ordersLoaded before shareOrders joins every text into one ACTION_SEND intent.
 */
package com.calbebex.sales.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calbebex.sales.adapter.DistributorOrderAdapter;
import com.calbebex.sales.databinding.ProgressListBinding;
import com.calbebex.sales.model.GeneralResponse;
import com.calbebex.sales.model.order.OrderProduct;
import com.calbebex.sales.model.order.OrderResponseForId;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.NetworkUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import in.calbebex.sales.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class DistributorOrderListActivity extends AppCompatActivity {
    private ProgressListBinding binding;

    private Context context;
    private int accountId;
    private String distributorName;
    /**
     * Holds one formatted string per order, in response order. The same list instance is handed to
     * the adapter, so it is appended to in place and then the adapter is notified. shareOrders
     * also reads it.
     */
    private ArrayList<String> orderTexts;
    /**
     * True only after a fetch reaches onSuccess. It is set false after a failure or an unhandled
     * response, and the share action is gated on it.
     */
    private boolean ordersLoaded;

    /**
     * Builds one order's text in this order: a header with the customer name wrapped in asterisks,
     * the order number and date, then product lines, expense and charge lines, per-rate tax
     * totals, the grand total and optional terms. A null product list would throw at size().
     */
    private String buildOrderText(String serialNo, String orderDate, String accountName, ArrayList<OrderProduct> orderProducts, String tnc) {
        String currencyCode = CompanySettingsPrefs.getCurrencyDecimalCode(context);
        StringBuilder builder = new StringBuilder();

        builder.append("Customer Name: ");
        builder.append("*" + accountName + "*");
        builder.append("\nOrder No.: ");
        builder.append(serialNo);
        builder.append("\nOrder Date: ");
        builder.append(AppDateUtils.convertDateTimeToDmy(orderDate));

        builder.append("\n");

        int productListSize = orderProducts.size();

        if (productListSize > 0) {
            builder.append("\n*** PRODUCT DETAILS ***\n\n");
        }

        // Maps a tax percentage to the summed tax amount of every line at that percentage. Because
        // it is a HashMap, the tax rows are not printed in sorted order.
        HashMap<Double, Double> taxMap = new HashMap<>();
        // Fraction digits for quantities are reset for each product from its decimal point before
        // formatting.
        DecimalFormat quantityDecimalFormat = new DecimalFormat("0");
        quantityDecimalFormat.setRoundingMode(RoundingMode.HALF_EVEN);

        // Money amounts always show exactly two decimals, rounded half-even.
        DecimalFormat numberFormat = new DecimalFormat("0");
        numberFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        numberFormat.setMinimumFractionDigits(2);
        numberFormat.setMaximumFractionDigits(2);

        double grandAmount = 0;
        ArrayList<OrderProduct> expenseChargeProductList = new ArrayList<>();

        for (int i = 0; i < productListSize; i++) {
            OrderProduct product = orderProducts.get(i);

            // A null tax counts as zero, so the line adds no tax entry.
            double tax = product.getTax() != null ? product.getTax() : 0;

            double rate = product.getDisplayRate();
            double discount = product.getDiscount();
            double qty = product.getDisplayQuantity();
            quantityDecimalFormat.setMinimumFractionDigits(product.getDecimalPoint());
            quantityDecimalFormat.setMaximumFractionDigits(product.getDecimalPoint());

            // Example: rate 100, discount 10, tax 18 and qty 2 give discountedRate 90,
            // taxedProductPrice 106.2 and a line total of 212.4 added to grandAmount. A tax share
            // of 90*18/100*2 = 32.4 goes into taxMap under 18.0.
            double discountedRate = rate - ((rate * discount) / 100d);
            double taxedProductPrice = discountedRate + ((discountedRate * tax) / 100d);
            double totalTaxedProductPrice = taxedProductPrice * qty;
            grandAmount += totalTaxedProductPrice;

            // The tax total and grand total are updated before the charge split below, so expense
            // and charge lines also count toward both.
            if (tax > 0) {
                if (taxMap.containsKey(tax)) {
                    double totalTax = taxMap.get(tax);
                    double newTax = totalTax + ((discountedRate * tax) / 100d * qty);
                    taxMap.put(tax, newTax);
                } else {
                    taxMap.put(tax, (discountedRate * tax) / 100d * qty);
                }
            }

            // Expense and charge lines are listed separately after the products
            if (!TextUtils.isEmpty(product.getLedgerType()) && product.getLedgerType().equals("expense_charge")) {
                expenseChargeProductList.add(product);
            } else {
                builder.append(TextUtils.isEmpty(product.getCode()) ? "" : "[" + product.getCode() + "]");
                builder.append(product.getName());
                // The discount suffix appears only when the discount is positive, formatted
                // through a string resource.
                String discountString = product.getDiscount() > 0 ? " " + String.format(context.getString(R.string.string_format_for_discount), discount) : "";
                builder.append(discountString);
                builder.append("\n");

                // The printed line is quantity x undiscounted rate = discounted amount before tax.
                // With the numbers above it reads 2 x 100.00 = 180.00, so the shown product does
                // not equal rate times qty when a discount applies.
                builder.append(quantityDecimalFormat.format(product.getDisplayQuantity()));
                builder.append(TextUtils.isEmpty(product.getDisplayUnitName()) ? "" : " " + product.getDisplayUnitName());
                builder.append(" X ");
                // Html.fromHtml renders the stored currency code as displayable text, for example
                // when it is an HTML entity.
                builder.append(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencyCode), numberFormat.format(rate)));
                builder.append(" = ");
                builder.append(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencyCode), numberFormat.format(discountedRate * qty)));

                builder.append("\n");

                if (!TextUtils.isEmpty(product.getRemark())) {
                    builder.append("Remark: ");
                    builder.append(product.getRemark());
                    builder.append("\n");
                }
            }
        }

        int chargeListSize = expenseChargeProductList.size();

        if (chargeListSize > 0) {
            StringBuilder chargeBuilder = new StringBuilder();

            for (int i = 0; i < chargeListSize; i++) {
                OrderProduct product = expenseChargeProductList.get(i);
                double rate = product.getDisplayRate();
                double discountedRate = rate - ((product.getDiscount() * rate) / 100d);

                // The charge quantity is rounded to two decimals through BigDecimal before it is
                // multiplied. The amount printed here excludes tax, while grandAmount above
                // includes it.
                double roundedQty = new BigDecimal(product.getDisplayQuantity()).setScale(2, RoundingMode.HALF_EVEN).doubleValue();

                chargeBuilder.append(TextUtils.isEmpty(product.getCode()) ? "" : "[" + product.getCode() + "]");
                chargeBuilder.append(product.getName());
                chargeBuilder.append(" ");
                chargeBuilder.append(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencyCode), numberFormat.format(discountedRate * roundedQty)));

                chargeBuilder.append("\n");
            }

            builder.append("\n");
            builder.append(chargeBuilder);
        }

        // The tax section header appears only when at least one line had a positive tax.
        if (taxMap.size() > 0) {
            builder.append("\n*** TAX DETAILS ***\n\n");
        }

        for (Double taxKey : taxMap.keySet()) {
            // Each row shows the tax percentage key and its accumulated amount, formatted to two
            // decimals.
            builder.append(String.format(context.getString(R.string.product_rounded_tax_with_currency), taxKey, Html.fromHtml(currencyCode), numberFormat.format(taxMap.get(taxKey))));
            builder.append("\n");
        }

        builder.append("Total Amount: ");
        // The total is the sum of discounted, taxed line totals, including charge lines.
        builder.append(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencyCode), numberFormat.format(grandAmount)));

        if (!TextUtils.isEmpty(tnc)) {
            builder.append("\n\nTerms & Conditions:\n");
            // The terms arrive as HTML and are flattened to plain text by Html.fromHtml.
            builder.append(Html.fromHtml(tnc));
        }

        return builder.toString();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_distributor_order_list);
        // The application context is used for network calls, string formatting and toasts, so
        // nothing holds on to the activity itself.
        context = getApplicationContext();

        setSupportActionBar(binding.includedHeader.toolbar);

        binding.includedHeader.titleText.setText(R.string.string_title_distributor_order);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle bundle = getIntent().getExtras();

        // Without extras there is no account to load, so the activity closes at once.
        if (bundle != null) {
            // A missing id defaults to 0 and is still sent to the API.
            accountId = bundle.getInt("id", 0);
            distributorName = bundle.getString("name", "");

            orderTexts = new ArrayList<>();

            // The fetch starts before the adapter is attached. For that reason the success handler
            // checks for a null adapter before notifying it.
            loadOrders();
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            binding.recyclerView.setHasFixedSize(true);

            binding.recyclerView.setAdapter(new DistributorOrderAdapter(context, orderTexts));
            binding.includedEmptyState.emptyTextView.setText(getString(R.string.string_order_list_no_order_found));
            binding.includedEmptyState.iconImageView.setImageResource(R.drawable.ic_nav_order);
        } else {
            finish();
        }
    }

    private void loadOrders() {
        // When offline, no request is made. Instead the footer is shown with a sync button that
        // retries.
        if (NetworkUtils.isNetworkAvailable(context)) {
            binding.progressBar.setVisibility(View.VISIBLE);

            Call<GeneralResponse> call = ApiClientFactory.createDefaultApi(context).getOrderOfAccount(accountId);
            call.enqueue(new ApiCallback<GeneralResponse>(context, call) {
                @Override
                public void onUnhandledResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    super.onUnhandledResponse(call, response);
                    // A response the base callback doesn't handle is treated like a failure: the
                    // list is hidden and the toolbar's error container is shown.
                    ordersLoaded = false;
                    binding.progressBar.setVisibility(View.GONE);
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.includedFooter.containerLayout.setVisibility(View.GONE);
                    binding.includedToolbar.emptyContainer.setVisibility(View.VISIBLE);
                    binding.includedEmptyState.containerLayout.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(GeneralResponse response) {
                    ordersLoaded = true;
                    binding.progressBar.setVisibility(View.GONE);

                    // A non-empty response appends new texts to orderTexts without clearing it
                    // first, then refreshes the list.
                    if (response.getDistributorOrderList().size() > 0) {
                        binding.recyclerView.setVisibility(View.VISIBLE);
                        binding.includedEmptyState.containerLayout.setVisibility(View.GONE);
                        binding.includedFooter.containerLayout.setVisibility(View.GONE);
                        binding.includedToolbar.emptyContainer.setVisibility(View.GONE);

                        for (OrderResponseForId item : response.getDistributorOrderList()) {
                            orderTexts.add(buildOrderText(item.getSerialNo(), item.getDate(), item.getAccountName(), item.getOrderProduct(), item.getTnc()));
                        }
                        if (binding.recyclerView.getAdapter() != null) {
                            binding.recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    } else if (orderTexts.size() == 0) {
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.includedEmptyState.containerLayout.setVisibility(View.VISIBLE);
                        binding.includedFooter.containerLayout.setVisibility(View.GONE);
                        binding.includedToolbar.emptyContainer.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    ordersLoaded = false;
                    AppLogger.logError(t.getLocalizedMessage());
                    binding.progressBar.setVisibility(View.GONE);
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.includedFooter.containerLayout.setVisibility(View.GONE);
                    binding.includedToolbar.emptyContainer.setVisibility(View.VISIBLE);
                    binding.includedEmptyState.containerLayout.setVisibility(View.GONE);
                }
            });

        } else {
            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
            binding.recyclerView.setVisibility(View.GONE);
            binding.includedToolbar.emptyContainer.setVisibility(View.GONE);
            binding.includedEmptyState.containerLayout.setVisibility(View.GONE);
            binding.includedFooter.containerLayout.setVisibility(View.VISIBLE);
            binding.includedFooter.syncNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retrying goes through the full load path again, including the network check.
                    loadOrders();
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu resource comes from the activity report screen; only its share item and the
        // home button are handled below.
        getMenuInflater().inflate(R.menu.menu_my_activity_report, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.menu_my_activity_share) {
            // Sharing is allowed only after a successful load. Otherwise a generic error toast is
            // shown.
            if (ordersLoaded) {
                shareOrders();
            } else {
                Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        }

        // Every path falls through to the superclass result, including items handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Concatenates all order texts and puts a star separator after each one, including the last.
     * With no orders, the shared text is empty.
     */
    private void shareOrders() {
        StringBuilder ordersBuilder = new StringBuilder();

        for (String item : orderTexts) {
            ordersBuilder.append(item);
            ordersBuilder.append("\n\n***************************\n");
        }

        // The subject combines the fixed label, the distributor name from the extras and the
        // current date.
        String subject = "Distributor Order" + " : " + distributorName + " : " + AppDateUtils.getCurrentDate();

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, ordersBuilder.toString());
        // FLAG_ACTIVITY_SINGLE_TOP replaces the intent's flags rather than adding to them.
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        startActivity(sendIntent);
    }
}
