/*
 * Shows one order dispatch: its header fields, custom attributes, product lines, expense charges,
 * tax breakdown and total, and lets the user share or delete it. onCreate reads the dispatch
 * fields from intent extras, then takes the lines either from a JSON OrderDelivery extra or from
 * the content provider. loadGstSettings must run before buildTaxViews so the tax can be split into
 * IGST, or into SGST and CGST. buildTaxViews and buildDispatchDetailsText apply the same per-line
 * arithmetic to deliveryProducts: one draws views, the other builds plain share text. Deleting
 * calls the server, then marks the local row, stores the returned activities, posts an event and
 * returns RESULT_OK.
 */
package com.calbebex.sales.ui.order;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.calbebex.sales.adapter.OrderDeliveryAdapter;
import com.calbebex.sales.databinding.ActivityDispatchProductListBinding;
import com.calbebex.sales.database.DatabaseQueries;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.fragments.AttributeFragment;
import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.attribute.AttributeValue;
import com.calbebex.sales.model.order.OrderDelivery;
import com.calbebex.sales.model.order.OrderDeliveryProduct;
import com.calbebex.sales.model.order.OrderResponse;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.permission.PermissionChecker;
import com.calbebex.sales.permission.PermissionsActivity;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.prefs.SalesPreference;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.NetworkUtils;
import com.calbebex.sales.utils.share.ShareOptionsDialog;

import in.calbebex.sales.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Activity driven entirely by its extras: dispatch_id, order_id, account_id, date, code,
 * transport_name, the invoice fields, serial_no, tnc, order_status, filter_status and, when
 * filter_status is true, order_delivery. It stays registered on the default EventBus from onCreate
 * to onDestroy.
 */
public class DispatchProductListActivity extends AppCompatActivity {

    /**
     * Data binding for activity_dispatch_product_list; every view update below goes through it, so
     * it is set before anything else in onCreate.
     */
    ActivityDispatchProductListBinding binding;
    Context context;
    /**
     * Kept so onDestroy unregisters the same instance that onCreate registered.
     */
    private EventBus eventBus;
    /**
     * Created lazily by showProgress on the first delete and reused after that; it is
     * non-cancelable, so a back press does not hide it while the request runs.
     */
    private ProgressDialog deletingDialog;

    /**
     * Both ids come from extras and default to 0. A dispatchId above 0 triggers the provider
     * query. The same id is sent to the delete API and used in the local status update.
     */
    private int dispatchId, orderId;

    /**
     * Header strings from extras. On screen, empty ones show as "---"; the share text appends them
     * unchanged.
     */
    String dispatchDate, dispatchCode, transportName, invoiceNo, invoiceDate, serialNo, termsAndConditions, orderStatus;

    /**
     * deliveryProducts holds every line of the dispatch. nonExpenseProducts is rebuilt by
     * buildTaxViews with the lines whose ledger type is not "expense_charge", and it feeds the
     * product list, so it stays null until buildTaxViews runs.
     */
    ArrayList<OrderDeliveryProduct> deliveryProducts,nonExpenseProducts;

    /**
     * Custom attribute values of the dispatch; buildDispatchDetailsText prints them again, grouped
     * by section.
     */
    ArrayList<AttributeValue> attributeValues;

    /**
     * Read from extras before loadGstSettings, which uses it to select the account row.
     */
    private int accountId;
    /**
     * GST state filled by loadGstSettings: gstEnabled comes from company settings,
     * accountPlaceOfSupplyId and gstType from the account row, and companyPlaceOfSupplyId from the
     * company row. When GST is off, the other three keep their defaults of 0 or null.
     */
    private boolean gstEnabled;
    private int accountPlaceOfSupplyId;
    private String gstType;
    private int companyPlaceOfSupplyId;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump, so views inflated by this activity pass through
        // its inflation interceptors.
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Two-decimal formatter for all on-screen amounts. It uses Locale.US symbols, so the decimal
     * separator is always a dot, and that lets addExpenseChargeView parse its output back with
     * Double.parseDouble. It rounds HALF_EVEN: 0.125 becomes "0.12", 0.375 becomes "0.38" and 5
     * becomes "5.00".
     */
    private DecimalFormat amountFormat;
    /**
     * Currency code from company settings; every use passes it through Html.fromHtml, so it may be
     * stored as HTML entities.
     */
    private String currencySymbol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_dispatch_product_list);
        context = this;
        currencySymbol = CompanySettingsPrefs.getCurrencyDecimalCode(this);

        SessionPrefs.hasRight(context, "show_multi_quantity");
        SessionPrefs.hasRight(context, "show_multi_rate");

        Toolbar toolbar = findViewById(R.id.dispatch_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView mToolbarTitleTextView = findViewById(R.id.dispatch_toolbar_title_textview);
        mToolbarTitleTextView.setText(getString(R.string.string_dispatch_title));

        eventBus = EventBus.getDefault();
        // Registering needs at least one @Subscribe method on this class, which onEvent provides;
        // without one, EventBus throws on register.
        eventBus.register(this);

        amountFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
        amountFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        amountFormat.setMinimumFractionDigits(2);
        amountFormat.setMaximumFractionDigits(2);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle args = getIntent().getExtras();
            dispatchId = args.getInt("dispatch_id", 0);
            orderId = args.getInt("order_id", 0);
            accountId = args.getInt("account_id", 0);

            dispatchDate = args.getString("date");
            dispatchCode = args.getString("code");
            transportName = args.getString("transport_name");
            invoiceNo = args.getString("invoice_no");
            invoiceDate = args.getString("invoice_date");
            // serial_no defaults to "0", so a missing extra makes the header read "#0".
            serialNo = args.getString("serial_no", "0");
            termsAndConditions = args.getString("tnc");
            orderStatus = args.getString("order_status");
            // True means the caller passed the whole dispatch as JSON under order_delivery; false
            // means the lines are read from the local provider.
            boolean filterStatus = args.getBoolean("filter_status", false);
            // Runs after accountId is set and before either branch calls buildTaxViews, which
            // reads the GST fields this fills.
            loadGstSettings();

            if (filterStatus) {
                Gson gson = new Gson();
                // Gson parses the extra; null product or attribute lists become empty lists, so
                // the size checks further down always have a list to test.
                OrderDelivery orderDelivery = gson.fromJson(args.getString("order_delivery"), OrderDelivery.class);

                deliveryProducts = orderDelivery.getDeliveryProduct() == null ? new ArrayList<OrderDeliveryProduct>() : orderDelivery.getDeliveryProduct();
                attributeValues = orderDelivery.getAttributeValue() == null ? new ArrayList<AttributeValue>() : orderDelivery.getAttributeValue();
                // Here the attributes are shown from a copy of the parsed list, and the tax views
                // are built afterwards.
                AttributeFragment.showAttributeList(context, new ArrayList<>(attributeValues), binding.attributeContainer);
                buildTaxViews();
            } else {
                deliveryProducts = new ArrayList<>();
                attributeValues = new ArrayList<AttributeValue>();
                AppLogger.logDebug("Dispatch Id = " + dispatchId + " Dispatch Date " + dispatchDate);
                // A dispatch id of 0, meaning the extra was missing, skips the query and leaves an
                // empty list, which later shows the empty view.
                if (dispatchId > 0) {
                    // The provider URI filters by both the delivery id and the order id, passed as
                    // query parameters.
                    Uri uri = CALBEBEXContentProvider.orderDeliveryProductUri.buildUpon()
                            .appendQueryParameter("order_delivery_id", String.valueOf(dispatchId))
                            .appendQueryParameter("order_id", String.valueOf(orderId))
                            .build();
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null) {
                        // Each row becomes one OrderDeliveryProduct. Null columns get defaults: an
                        // empty string for text, "0.0" for quantity, rate and discount (kept as
                        // strings), 0 for tax, amounts and ids, and 2 decimal places.
                        while (cursor.moveToNext()) {
                            OrderDeliveryProduct orderDeliveryProduct = new OrderDeliveryProduct();

                            orderDeliveryProduct.setName(cursor.isNull(cursor.getColumnIndex("name")) ? "" : cursor.getString(cursor.getColumnIndex("name")));

                            orderDeliveryProduct.setImage(cursor.isNull(cursor.getColumnIndex("url")) ? "" : cursor.getString(cursor.getColumnIndex("url")));

                            orderDeliveryProduct.setQuantity(cursor.isNull(cursor.getColumnIndex("quantity")) ? "0.0" : cursor.getString(cursor.getColumnIndex("quantity")));

                            orderDeliveryProduct.setRate(cursor.isNull(cursor.getColumnIndex("rate")) ? "0.0" : cursor.getString(cursor.getColumnIndex("rate")));

                            orderDeliveryProduct.setDiscount(cursor.isNull(cursor.getColumnIndex("discount")) ? "0.0" : cursor.getString(cursor.getColumnIndex("discount")));

                            orderDeliveryProduct.setLedgerType(cursor.isNull(cursor.getColumnIndex("ledger_type")) ? "" : cursor.getString(cursor.getColumnIndex("ledger_type")));

                            orderDeliveryProduct.setTax(cursor.isNull(cursor.getColumnIndex("tax")) ? 0 : cursor.getDouble(cursor.getColumnIndex("tax")));

                            orderDeliveryProduct.setAmountWithTax(cursor.isNull(cursor.getColumnIndex("amount_with_tax")) ? 0 : cursor.getDouble(cursor.getColumnIndex("amount_with_tax")));

                            orderDeliveryProduct.setAmountWithoutTax(cursor.isNull(cursor.getColumnIndex("amount_without_tax")) ? 0 : cursor.getDouble(cursor.getColumnIndex("amount_without_tax")));

                            orderDeliveryProduct.setDecimalPoint(cursor.isNull(cursor.getColumnIndex("decimal_point")) ? 2 : cursor.getInt(cursor.getColumnIndex("decimal_point")));

                            // Every amount in buildTaxViews and in the share text is driven by the
                            // display quantity and display rate, not by quantity and rate.
                            orderDeliveryProduct.setDisplayQuantity(cursor.getDouble(cursor.getColumnIndex("display_quantity")));

                            orderDeliveryProduct.setDisplayRate(cursor.getDouble(cursor.getColumnIndex("display_rate")));

                            orderDeliveryProduct.setDisplayUnitName(cursor.getString(cursor.getColumnIndex("display_unit_name")));

                            orderDeliveryProduct.setProductId(cursor.isNull(cursor.getColumnIndex("product_id")) ? 0 : cursor.getInt(cursor.getColumnIndex("product_id")));

                            orderDeliveryProduct.setDisplayUnitId(cursor.isNull(cursor.getColumnIndex("display_unit_id")) ? 0 : cursor.getInt(cursor.getColumnIndex("display_unit_id")));

                            orderDeliveryProduct.setConversationRate(cursor.getDouble(cursor.getColumnIndex("conversation_rate")));

                            orderDeliveryProduct.setRemark(cursor.isNull(cursor.getColumnIndex("remark")) ? "" : cursor.getString(cursor.getColumnIndex("remark")));

                            // The multi-unit label is built from the base quantity and rate, which
                            // must parse as numbers; the null defaults above make them at least
                            // "0.0".
                            String multiUnitText = DatabaseQueries.formatUnitLabel(context, orderDeliveryProduct.getProductId(), orderDeliveryProduct.getDisplayUnitId(),
                                    Double.parseDouble(orderDeliveryProduct.getQuantity()), Double.parseDouble(orderDeliveryProduct.getRate()));
                            orderDeliveryProduct.setMultiUnitDisplay(multiUnitText);
                            deliveryProducts.add(orderDeliveryProduct);
                        }
                        cursor.close();
                    }
                }
                // In this branch the taxes are built first. attributeValues is then replaced by
                // whatever populateAttributeValues returns for this dispatch id, which also fills
                // the attribute container.
                buildTaxViews();
                attributeValues = AttributeFragment.populateAttributeValues(context, "order_delivery", dispatchId, "reference_id", binding.attributeContainer);
            }

            binding.dispatchDetailOrderNumber.setText("#".concat(serialNo));
            binding.dispatchDateTextView.setText(AppDateUtils.convertDateTimeToDmy(dispatchDate));
            binding.dispatchCodeTextView.setText(TextUtils.isEmpty(dispatchCode) ? "---" : dispatchCode);
            binding.invoiceNoTextView.setText(TextUtils.isEmpty(invoiceNo) ? "---" : invoiceNo);
            binding.invoiceDateTextView.setText(TextUtils.isEmpty(invoiceDate) ? "---" : AppDateUtils.convertDateTimeToDmy(invoiceDate));
            binding.transportNameTextView.setText(!TextUtils.isEmpty(transportName) ? transportName : "---");

            // The terms are HTML and are rendered through Html.fromHtml; the whole block is hidden
            // when they are empty.
            if (!TextUtils.isEmpty(termsAndConditions)) {
                binding.dispatchDetailTncView.setVisibility(View.VISIBLE);
                binding.dispatchDetailTncTextview.setText(Html.fromHtml(termsAndConditions));
            } else {
                binding.dispatchDetailTncView.setVisibility(View.GONE);
            }

            // The empty view appears only when the dispatch has no lines at all. If every line is
            // an expense charge, the content stays visible with no product list, and the charges
            // appear in the tax area.
            if (deliveryProducts.size() > 0) {
                if(nonExpenseProducts.size() > 0) {
                    // The list is set up only when there are product lines. Nested scrolling is
                    // turned off so the list does not scroll on its own.
                    binding.productRecyclerView.setHasFixedSize(true);
                    binding.productRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                    binding.productRecyclerView.setNestedScrollingEnabled(false);
                    binding.productRecyclerView.setAdapter(new OrderDeliveryAdapter(context, nonExpenseProducts));
                }
                binding.emptyView.setVisibility(View.GONE);
                binding.contentLayout.setVisibility(View.VISIBLE);
            } else {
                binding.emptyView.setVisibility(View.VISIBLE);
                binding.contentLayout.setVisibility(View.GONE);
            }
        } else {
            // With no intent, there is nothing to show, so the empty view is displayed.
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.contentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_order_dispatch_detail_activity, menu);
        // Delete is hidden for cancelled or closed orders; orderStatus comes from the order_status
        // extra.
        if (orderStatus.equals("cancelled") || orderStatus.equals("closed")) {
            menu.findItem(R.id.menu_dispatch_delete).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        // A successful delete calls finish without dismissing the progress dialog, so it is closed
        // here; a dialog still showing when the activity is destroyed leaks its window.
        if (deletingDialog != null && deletingDialog.isShowing()) {
            deletingDialog.dismiss();
        }
    }

    @Subscribe
    public void onEvent(String event) {
        AppLogger.logError("Event String :- " + event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save-as-PDF: if any permission in group 3 is denied, PermissionsActivity is started for
        // them with request code 0 and nothing is shared. Otherwise the share dialog opens.
        if (item.getItemId() == R.id.menu_order_save_as_pdf) {
            PermissionChecker permissionChecker = new PermissionChecker(context);
            if (permissionChecker.hasDeniedPermission(PermissionChecker.getPermissionsForGroup(3))) {
                PermissionsActivity.startForResult(DispatchProductListActivity.this, 0, PermissionChecker.getPermissionsForGroup(3));
            } else {
                // Share dialog for the "dispatch" type with this dispatch and account id;
                // getShareText is overridden, so the text is built only when the dialog asks for
                // it.
                new ShareOptionsDialog(DispatchProductListActivity.this, "Dispatch - #", "dispatch", dispatchId, accountId, 0) {
                    @Override
                    public String getShareText() {
                        return buildDispatchDetailsText();
                    }
                }.show();
            }
        } else if (item.getItemId() == R.id.menu_dispatch_delete) {
            showDeleteDialog();
        } else {
            // Any other item, including the home/up arrow, closes the activity.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the plain share text: header fields, attributes grouped by section, one block per
     * product line, the expense charges, a tax total per rate, the grand total and the terms. Its
     * arithmetic matches buildTaxViews, but it uses its own formatters and reads the currency code
     * again.
     */
    private String buildDispatchDetailsText() {
        String currencyDecimalCode = CompanySettingsPrefs.getCurrencyDecimalCode(context);

        StringBuilder text = new StringBuilder();
        text.append("===============\n");
        text.append("DISPATCH DETAILS\n");
        text.append("===============\n\n");

        text.append("Dispatch No.: ").append(dispatchId).append("\n");
        text.append("Dispatch Code: ").append(dispatchCode).append("\n");
        text.append("Dispatch Date: ").append(AppDateUtils.convertDateTimeToDmy(dispatchDate)).append("\n");
        text.append("Invoice No.: ").append(invoiceNo).append("\n");
        text.append("Invoice Date: ").append(AppDateUtils.convertDateTimeToDmy(invoiceDate)).append("\n");
        text.append("Transport Name: ").append(transportName).append("\n");

        // Attributes are printed in list order. A section heading is written each time the section
        // differs from the previous attribute's, so a section forms a single block only if its
        // attributes are adjacent. An empty section name gets no heading.
        if (attributeValues.size() > 0) {
            String sectionName = "";
            for (int i = 0; i < attributeValues.size(); i++) {
                AttributeValue attributeValue = attributeValues.get(i);
                if (!attributeValue.getSection().equals(sectionName)) {
                    sectionName = attributeValue.getSection();
                    if (!TextUtils.isEmpty(sectionName)) {
                        text.append("\n*").append(sectionName.toUpperCase()).append("*\n\n");
                    }
                }
                // The value falls back from the value, to the foreign value, to the attribute
                // option, and otherwise is empty.
                String value = !TextUtils.isEmpty(attributeValue.getValue()) ? attributeValue.getValue()
                        : (!TextUtils.isEmpty(attributeValue.getForeignValue()) ? attributeValue.getForeignValue()
                        : (!TextUtils.isEmpty(attributeValue.getAttributeOption()) ? attributeValue.getAttributeOption() : ""));
                text.append(attributeValue.getName()).append(": ").append(value).append("\n");
            }
        }

        int sizeInventory = deliveryProducts.size();
        if (sizeInventory > 0) {
            text.append("\n========================\n");
            text.append("DISPATCH PRODUCT DETAILS\n");
            text.append("========================\n\n");
        }

        // Tax totals are kept per rate, keyed by percentage. labelFormat prints quantities with
        // each product's own number of decimals, while shareAmountFormat prints amounts with two.
        HashMap<Double, Double> taxHashMap = new HashMap<>();
        DecimalFormat labelFormat = new DecimalFormat("0");
        labelFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        DecimalFormat shareAmountFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
        shareAmountFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        shareAmountFormat.setMinimumFractionDigits(2);
        shareAmountFormat.setMaximumFractionDigits(2);

        ArrayList<OrderDeliveryProduct> feesList = new ArrayList<>();

        double finalAmount = 0;
        // Example: rate 100, discount 10, tax 18, qty 2 gives basePrice 90 and taxAmount 16.2. It
        // adds (90 + 16.2) × 2 = 212.4 to finalAmount and 32.4 to the 18% bucket. Expense charges
        // count toward both the total and the taxes too.
        for (int i = 0; i < sizeInventory; i++) {
            OrderDeliveryProduct deliveryProduct = deliveryProducts.get(i);
            double tax = deliveryProduct.getTax();
            double rate = deliveryProduct.getDisplayRate();
            // A null discount counts as 0 here.
            double discount = deliveryProduct.getDiscount() != null ? Double.parseDouble(deliveryProduct.getDiscount()) : 0.0;

            double displayQty = deliveryProduct.getDisplayQuantity();
            // With decimal point 3, quantity 2.5 prints as "2.500".
            labelFormat.setMinimumFractionDigits(deliveryProduct.getDecimalPoint());
            labelFormat.setMaximumFractionDigits(deliveryProduct.getDecimalPoint());

            double basePrice = rate - (rate * discount / 100.0);
            double taxAmount = basePrice * tax / 100.0;
            finalAmount = finalAmount + (basePrice + taxAmount) * displayQty;

            // Zero-tax lines add to the total but get no tax bucket.
            if (tax > 0) {
                if (taxHashMap.containsKey(tax)) {
                    double amount = taxHashMap.get(tax);
                    taxHashMap.put(tax, amount + taxAmount * displayQty);
                } else {
                    taxHashMap.put(tax, taxAmount * displayQty);
                }
            }

            // Lines whose ledger type is "expense_charge" are set aside and printed after the
            // products; every other line, including one with an empty ledger type, prints as a
            // product.
            if (TextUtils.isEmpty(deliveryProduct.getLedgerType()) || !deliveryProduct.getLedgerType().equals("expense_charge")) {
                text.append(deliveryProduct.getName());
                String discountText = discount > 0 ? " " + String.format(context.getString(R.string.string_format_for_discount), discount) : "";
                text.append(discountText);
                text.append("\n");

                String unitName = !TextUtils.isEmpty(deliveryProduct.getDisplayUnitName()) ? " " + deliveryProduct.getDisplayUnitName() : "";
                text.append(labelFormat.format(deliveryProduct.getDisplayQuantity())).append(unitName);
                // The line shows quantity, the undiscounted rate and the discounted pre-tax
                // amount. With the example above, that is rate 100.00 and amount 180.00.
                text.append(" X ").append(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencyDecimalCode), shareAmountFormat.format(rate)));
                text.append(" = ").append(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencyDecimalCode), shareAmountFormat.format(basePrice * displayQty)));
                text.append("\n");

                if (!TextUtils.isEmpty(deliveryProduct.getMultiUnitDisplay())) {
                    // The stored multi-unit text carries the raw currency code, which is swapped
                    // for its Html.fromHtml rendering to match the other amounts.
                    text.append(deliveryProduct.getMultiUnitDisplay().replace(currencyDecimalCode, Html.fromHtml(currencyDecimalCode))).append("\n");
                }

                if (!TextUtils.isEmpty(deliveryProduct.getRemark())) {
                    text.append("Remark: ").append(deliveryProduct.getRemark()).append("\n");
                }
            } else {
                feesList.add(deliveryProduct);
            }
        }

        // Each charge prints its name and its discounted amount without tax. The quantity is first
        // rounded to two decimals through shareAmountFormat, so 0.125 becomes 0.12.
        if (feesList.size() > 0) {
            StringBuilder feeText = new StringBuilder();
            for (int i = 0; i < feesList.size(); i++) {
                OrderDeliveryProduct deliveryProduct = feesList.get(i);
                double rate = deliveryProduct.getDisplayRate();
                double discount = deliveryProduct.getDiscount() != null ? Double.parseDouble(deliveryProduct.getDiscount()) : 0.0;
                double basePrice = rate - (rate * discount / 100.0);
                double displayQty = Double.parseDouble(shareAmountFormat.format(deliveryProduct.getDisplayQuantity()));
                feeText.append(deliveryProduct.getName()).append(" ");
                feeText.append(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencyDecimalCode), shareAmountFormat.format(basePrice * displayQty)));
                feeText.append("\n");
            }
            text.append("\n").append(feeText);
        }

        if (taxHashMap.size() > 0) {
            text.append("\n*TAX DETAILS*\n\n");
        }
        // HashMap iteration order is not defined, so the tax lines can come out in any order.
        for (Double taxKey : taxHashMap.keySet()) {
            // With GST enabled and a "registered" account, a different place of supply prints one
            // IGST line at the full rate. The same place prints SGST and CGST at half the rate and
            // half the amount each, so an 18% bucket of 32.4 becomes 9% and 16.20 twice. Otherwise
            // one plain tax line is printed.
            if (gstEnabled && !TextUtils.isEmpty(gstType) && gstType.equals("registered")) {
                String gstLabel;
                if (accountPlaceOfSupplyId != companyPlaceOfSupplyId) {
                    gstLabel = String.format(getString(R.string.product_rounded_igst_with_currency), taxKey, Html.fromHtml(currencyDecimalCode), shareAmountFormat.format(taxHashMap.get(taxKey)));
                } else {
                    text.append(String.format(getString(R.string.product_rounded_sgst_with_currency), taxKey / 2, Html.fromHtml(currencyDecimalCode), shareAmountFormat.format(taxHashMap.get(taxKey) / 2)));
                    text.append("\n");
                    gstLabel = String.format(getString(R.string.product_rounded_cgst_with_currency), taxKey / 2, Html.fromHtml(currencyDecimalCode), shareAmountFormat.format(taxHashMap.get(taxKey) / 2));
                }
                text.append(gstLabel);
                text.append("\n");
            } else {
                text.append(String.format(getString(R.string.product_rounded_tax_with_currency), taxKey, Html.fromHtml(currencyDecimalCode), shareAmountFormat.format(taxHashMap.get(taxKey))));
                text.append("\n");
            }
        }

        // The grand total includes tax and expense charges.
        String totalText = String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencyDecimalCode), shareAmountFormat.format(finalAmount));
        text.append("\nTotal Amount: ").append(totalText);

        if (!TextUtils.isEmpty(termsAndConditions)) {
            text.append("\n\nTerms & Conditions:\n").append(Html.fromHtml(termsAndConditions));
        }

        return text.toString();
    }

    /**
     * show(true) creates the dialog once and reuses it after that; show(false) relies on an
     * earlier true call having created it.
     */
    private void showProgress(boolean show) {
        if (show) {
            if (deletingDialog == null) {
                deletingDialog = new ProgressDialog(this);
                deletingDialog.setMessage(getString(R.string.string_dispatch_deleting));
                deletingDialog.setCancelable(false);
            }
            deletingDialog.show();
        } else {
            deletingDialog.dismiss();
        }
    }

    /**
     * Confirmation dialog; only the positive button sends the delete.
     */
    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(DispatchProductListActivity.this);
        builder.setTitle(R.string.string_update_activity_delete);
        builder.setMessage(R.string.string_update_activity_delete_message);
        builder.setPositiveButton(R.string.string_update_activity_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Without a network, only a snackbar is shown and nothing is sent.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    showProgress(true);
                    final Call<OrderResponse> orderResponseCall = ApiClientFactory.createDefaultApi(context).deleteOrderDispatch(dispatchId);
                    orderResponseCall.enqueue(new ApiCallback<OrderResponse>(context, orderResponseCall) {
                        @Override
                        public void onUnhandledResponse(Call<OrderResponse> call, Response<OrderResponse> response) {
                            // On a non-success response, the progress dialog is hidden, a generic
                            // error toast is shown and the activity stays open.
                            super.onUnhandledResponse(call, response);
                            AppLogger.logError("Failed " + response.message());
                            showProgress(false);
                            Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();

                        }

                        @Override
                        public void onSuccess(OrderResponse response) {
                            // The server's success message is shown only when it is non-empty.
                            String successDescription = response.getSuccessDescription();
                            if (!TextUtils.isEmpty(successDescription)) {
                                Toast.makeText(context, successDescription, Toast.LENGTH_SHORT).show();
                            }
                            // Sets status to 1 on the local order_delivery row, using a selection
                            // built from dispatchId.
                            ContentValues updateValues = new ContentValues();
                            updateValues.put("status", 1);
                            getContentResolver().update(CALBEBEXContentProvider.orderDeliveryUri, updateValues, "id=" + dispatchId, null);
                            // Each activity record returned by the server is inserted into the
                            // local activity table.
                            for (Activity mActivity : response.getActivity()) {
                                getContentResolver().insert(CALBEBEXContentProvider.activityUri, mActivity.getContentValues());
                            }
                            // Preferences are cleared, "delete_dispatch" is posted on the default
                            // bus for subscribers, and RESULT_OK goes back to the caller before
                            // finishing.
                            SalesPreference.clear(context);
                            EventBus.getDefault().post("delete_dispatch");
                            Intent returnIntent = new Intent();
                            setResult(RESULT_OK, returnIntent);
                            finish();
                        }

                        @Override
                        public void onFailure(Call<OrderResponse> call, Throwable t) {
                            // Network or conversion failures are handled the same way as an
                            // unhandled response.
                            super.onFailure(call, t);
                            AppLogger.logError("Failure" + t.getMessage());
                            showProgress(false);
                            Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                }
            }
        });
        builder.setNegativeButton(R.string.string_update_activity_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
    /**
     * Splits the lines into nonExpenseProducts and expense charges, computes per-line totals and
     * per-rate tax sums, adds the charges view and then one view per tax rate to taxLayout, and
     * finally sets the total. onCreate must call it before setting up the list, because the list
     * reads nonExpenseProducts. Each call appends to taxLayout without clearing it.
     */
    private void buildTaxViews() {
        nonExpenseProducts = new ArrayList<>();
        ArrayList<OrderDeliveryProduct> feesList = new ArrayList<>();
        HashMap<Double, Double> taxHashMap = new HashMap<>();
        double finalAmount = 0;
        for (int i = 0; i < deliveryProducts.size(); i++) {
            OrderDeliveryProduct deliveryProduct = deliveryProducts.get(i);
            if (TextUtils.isEmpty(deliveryProduct.getLedgerType()) || !deliveryProduct.getLedgerType().equals("expense_charge")) {
                nonExpenseProducts.add(deliveryProduct);
            } else {
                feesList.add(deliveryProduct);
            }
            double rate = deliveryProduct.getDisplayRate();
            // The discount string must parse as a number; provider rows default it to "0.0".
            double discount = Double.parseDouble(deliveryProduct.getDiscount());
            double displayQty = deliveryProduct.getDisplayQuantity();
            double tax = deliveryProduct.getTax();
            // Example: rate 50, discount 0, tax 5, qty 4 gives taxAmount 2.5 and totalAmount 210,
            // and adds 10 to the 5% bucket.
            double mUnitRate = rate - (rate * discount / 100);
            double taxAmount = (mUnitRate * tax) / 100.0;
            double totalAmount = (mUnitRate + taxAmount) * displayQty;

            if (tax > 0) {
                if (taxHashMap.containsKey(tax)) {
                    double amount = taxHashMap.get(tax);
                    taxHashMap.put(tax, amount + taxAmount * displayQty);
                } else {
                    taxHashMap.put(tax, taxAmount * displayQty);
                }
            }
            finalAmount = finalAmount + totalAmount;
        }
        double mFinalAmount = finalAmount;

        if(feesList.size() > 0) {
            addExpenseChargeView(feesList);
        }


        // One TextView per tax rate, in HashMap order.
        for (Double taxKey : taxHashMap.keySet()) {
            AppLogger.logError("taxKey: " + taxKey + "taxHashMap: " + taxHashMap.get(taxKey));
            TextView textView = new TextView(context);
            textView.setTextAppearance(context, android.R.style.TextAppearance_Small);
            textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/brandon_medium.otf"));
            textView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_gray));
            // Same GST split as the share text: IGST at the full rate across places of supply, or
            // SGST and CGST on two lines of one view for the same place. A 12% bucket of 24 shows
            // 6% and 12.00 on each line.
            if (gstEnabled && !TextUtils.isEmpty(gstType) && gstType.equals("registered")) {
                if (accountPlaceOfSupplyId != companyPlaceOfSupplyId) {
                    textView.setText(String.format(context.getString(R.string.product_rounded_igst_with_currency), taxKey, Html.fromHtml(currencySymbol), amountFormat.format(taxHashMap.get(taxKey))));
                }
                else {
                    textView.setText(String.format(context.getString(R.string.product_rounded_sgst_with_currency), taxKey / 2, Html.fromHtml(currencySymbol), amountFormat.format(taxHashMap.get(taxKey) / 2)));
                    textView.append("\n");
                    textView.append(String.format(context.getString(R.string.product_rounded_cgst_with_currency), taxKey / 2, Html.fromHtml(currencySymbol), amountFormat.format(taxHashMap.get(taxKey) / 2)));
                }

            } else {
                textView.setText(String.format(context.getString(R.string.product_rounded_tax_with_currency), taxKey, Html.fromHtml(currencySymbol), amountFormat.format(taxHashMap.get(taxKey))));
            }
            // Detaches the view from any parent first, since addView throws for a view that
            // already has one.
            if (textView.getParent() != null) {
                ((ViewGroup) textView.getParent()).removeView(textView);
            }
            binding.taxLayout.addView(textView);
        }
        showFinalAmount(mFinalAmount);
    }

    /**
     * Writes the grand total, tax and expense charges included, with the two-decimal amountFormat.
     */
    private void showFinalAmount(double mFinalAmount) {
        AppLogger.logDebug("mFinalAmount: " + mFinalAmount);
        binding.dispatchTotal.setText(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencySymbol), amountFormat.format(mFinalAmount)));
    }

    /**
     * Builds one right-aligned TextView that lists each expense charge with its discounted,
     * untaxed amount, one per line, and adds it to taxLayout. It must receive a non-empty list:
     * the trailing newline is removed with deleteCharAt, and an empty builder would throw.
     */
    public void addExpenseChargeView(ArrayList<OrderDeliveryProduct> feesList) {
        TextView textView = new TextView(this);
        textView.setTextAppearance(this, android.R.style.TextAppearance_Small);
        textView.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/brandon_medium.otf"));
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(ContextCompat.getColor(context, R.color.color_gray));
        textView.setGravity(Gravity.END);
        StringBuilder feeText = new StringBuilder();
        DecimalFormat labelFormat = new DecimalFormat("0");
        for(int i = 0; i < feesList.size(); i++) {
            OrderDeliveryProduct deliveryProduct = feesList.get(i);
            double rate = deliveryProduct.getDisplayRate();
            double discount = Double.parseDouble(deliveryProduct.getDiscount());
            double mUnitRate = rate - (rate * discount / 100);
            // The quantity is rounded to two decimals through amountFormat and parsed back, which
            // works because that format always uses a dot; 2.5 becomes "2.50" and then 2.5.
            double displayQty = Double.parseDouble(amountFormat.format(deliveryProduct.getDisplayQuantity()));
            feeText.append(deliveryProduct.getName()).append(" ");
            feeText.append(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencySymbol), amountFormat.format(mUnitRate * displayQty)));
            feeText.append("\n");
        }
        // Drops the final newline so the view has no blank last line.
        feeText.deleteCharAt(feeText.length() - 1);
        textView.setText(feeText.toString());
        if (textView.getParent() != null) {
            ((ViewGroup) textView.getParent()).removeView(textView);
        }
        binding.taxLayout.addView(textView);
    }

    /**
     * Reads enable_gst from the first company-settings row. Only when it is enabled does it also
     * read the account's place of supply and GST type, selected by accountId, and the first
     * company row's place of supply. A query with no rows leaves the matching fields at their
     * defaults.
     */
    private void loadGstSettings() {
        Cursor cursor = context.getContentResolver().query(CALBEBEXContentProvider.companySettingsUri,
                new String[]{"enable_gst"},
                null, null, null);
        if (cursor != null && cursor.moveToNext()) {
            gstEnabled = cursor.getInt(cursor.getColumnIndex("enable_gst")) == 1;
        }
        if (cursor != null) {
            cursor.close();
        }
        if (gstEnabled) {
            String GstAccountSelection = "id=?";
            String[] selectionArgs = {
                    String.valueOf(accountId)
            };
            Cursor contactCursor = context.getContentResolver().query(CALBEBEXContentProvider.accountUri,
                    new String[]{"price_group_id",
                            "place_of_supply_id",
                            "gst_type"},
                    GstAccountSelection, selectionArgs, null);
            if (contactCursor != null && contactCursor.moveToNext()) {
                // A null place of supply becomes -1. With a registered account, -1 differs from
                // the company's id unless that is also -1, so it leads to IGST.
                accountPlaceOfSupplyId = contactCursor.isNull(contactCursor.getColumnIndex("place_of_supply_id")) ? -1 : contactCursor.getInt(contactCursor.getColumnIndex("place_of_supply_id"));
                gstType = contactCursor.getString(contactCursor.getColumnIndex("gst_type"));
            }
            if (contactCursor != null) {
                contactCursor.close();
            }
            Cursor companyCursor = context.getContentResolver().query(CALBEBEXContentProvider.companyUri,
                    new String[]{"place_of_supply_id"}, null, null, null);
            if (companyCursor != null && companyCursor.moveToNext()) {
                companyPlaceOfSupplyId = companyCursor.getInt(companyCursor.getColumnIndex("place_of_supply_id"));
            }
            if (companyCursor != null) {
                companyCursor.close();
            }
        }
    }
}
