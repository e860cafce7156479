/*
 * Shows one invoice in a two-tab pager, with invoice details on the first tab and its activities
 * on the second. Unless the filtered flag is set, the invoice arrives as JSON in the intent; with
 * the flag, only its id arrives and it is fetched from the server. fetchInvoice either rebuilds
 * the pager (sync mode 1) or stores the invoice lines in SalesPreference and opens the product
 * list for editing (mode 0). resyncInvoice writes the invoice, its products, attribute values and
 * activities into the content provider and then rebuilds the pager. Both post a
 * "resync_invoice:position:total" string on EventBus, and an incoming "update_invoice" event only
 * sets a flag that onResume acts on.
 */
package com.calbebex.sales.ui;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.calbebex.sales.broadcastreceiver.ReminderReceiver;
import com.calbebex.sales.databinding.TabbedPagerBinding;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.fragments.ActivityFragment;
import com.calbebex.sales.fragments.InvoiceDetailFragment;
import com.calbebex.sales.entity.OrderItem;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.prefs.SalesPreference;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.attribute.AttributeValue;
import com.calbebex.sales.model.invoice.Invoice;
import com.calbebex.sales.model.invoice.InvoiceProduct;
import com.calbebex.sales.model.invoice.InvoiceResponse;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.permission.PermissionChecker;
import com.calbebex.sales.permission.PermissionsActivity;
import com.calbebex.sales.ui.activity.AddActivityActivity;
import com.calbebex.sales.ui.product.ProductsListActivity;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.NetworkUtils;
import com.calbebex.sales.utils.share.ShareOptionsDialog;

import in.calbebex.sales.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class InvoiceDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onCreate; every later method uses it without a null check.
     */
    private TabbedPagerBinding binding;

    /**
     * invoiceId is the server id sent to the API; rowId is the local row id and is only set in the
     * unfiltered path, so it stays 0 for fetched invoices; position is echoed back in the resync
     * event.
     */
    private int invoiceId, rowId, position;
    /**
     * Replaced by each successful fetchInvoice; resyncInvoice never assigns it.
     */
    private Invoice invoice;
    private EventBus eventBus;
    /**
     * filtered selects server mode over local mode throughout; pagerReady is true only while the
     * detail tab is selected and gates the edit menu item; updatePending is raised by the event
     * and cleared in onResume.
     */
    private boolean filtered, pagerReady, updatePending;
    /**
     * Null until setupPager runs, and the save-as-PDF action does nothing while it is null.
     */
    private InvoiceDetailFragment detailFragment;
    private String serialNo;
    private ProgressDialog progressDialog;
    /**
     * Application context, used for toasts, prefs, network checks and starting
     * ProductsListActivity, which is why that intent needs FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;
    /**
     * Bumped by every new InvoicePagerAdapter so item ids differ between pager rebuilds.
     */
    private int pagerGeneration;

    /**
     * Action view of the resync menu item; stays null until onCreateOptionsMenu runs, which is why
     * animateResyncIcon checks it.
     */
    AppCompatImageView resyncIcon;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1013 is the same request code onClick uses for AddActivityActivity; the result carries
        // the new activity as JSON under "activity".
        if (resultCode == RESULT_OK && requestCode == 1013 && data != null) {
            if (!TextUtils.isEmpty(data.getStringExtra("activity"))) {
                Activity activity = new com.google.gson.Gson().fromJson(data.getStringExtra("activity"), Activity.class);
                // Shows the new activity at the top of the activity tab without reloading the
                // list.
                ActivityFragment.insertActivityAtTop(activity);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The FAB only becomes visible on the activity tab, so this path opens the add-activity
        // screen for this invoice, passing both ids, the mode and the serial as its name.
        if (v.getId() == R.id.invoice_detail_add_activity_fab) {
            Intent intent = new Intent(InvoiceDetailActivity.this, AddActivityActivity.class);
            intent.putExtra("id", invoiceId);
            intent.putExtra("_id", rowId);
            intent.putExtra("module", "invoice");
            intent.putExtra("isFiltered", filtered);
            intent.putExtra("name", serialNo);
            startActivityForResult(intent, 1013);
        } else {
            // The sync button in filtered mode refetches from the server with mode 1; every other
            // click, including the resync icon, runs resyncInvoice.
            if (v.getId() == R.id.sync_now_button && filtered) {
                fetchInvoice(1);
            } else {
                resyncInvoice();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_invoice_detail);
        context = getApplicationContext();
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Registered here and unregistered in onDestroy, so events arrive even while the activity
        // is paused; onEvent therefore only sets a flag.
        eventBus = EventBus.getDefault();
        eventBus.register(this);

        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is loaded and invoiceId stays 0, which keeps the edit item
        // hidden.
        if (bundle != null) {
            filtered = bundle.getBoolean("filter_status", false);
            serialNo = bundle.getString("serial_no");
            position = bundle.getInt("position");

            // In filtered mode only the id is known and the invoice comes from the server;
            // otherwise the full invoice is parsed from JSON and getmId gives the local row id
            // used by ActivityFragment.newInstance.
            if (filtered) {
                invoiceId = bundle.getInt("id");
                fetchInvoice(1);
            } else {
                showContent();
                invoice = new com.google.gson.Gson().fromJson(bundle.getString("invoice"), Invoice.class);
                invoiceId = invoice.getId();
                rowId = invoice.getmId();
                setupPager(binding.viewPager);
            }
        }

        binding.fab.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_invoice_detail, menu);
        // The cast throws ClassCastException unless the menu item's action view is an
        // AppCompatImageView; its clicks go to onClick and end in resyncInvoice.
        resyncIcon = (AppCompatImageView) menu.findItem(R.id.menu_invoice_detail_resync).getActionView();
        resyncIcon.setOnClickListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    @Subscribe
    public void onEvent(String s) {
        // Any other string posted on the bus is ignored; the reload waits for onResume so it never
        // runs while the activity is in the background.
        if (s.equals("update_invoice"))
            updatePending = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Edit fetches with sync mode 0, which opens the product list on success instead of
        // redrawing; any item that is neither edit nor save-as-PDF, including home/up, finishes
        // the activity.
        if (menuItem.getItemId() == R.id.menu_invoice_detail_edit) {
            fetchInvoice(0);
        } else if (menuItem.getItemId() == R.id.menu_invoice_detail_save_as_pdf) {
            if (detailFragment != null) {
                PermissionChecker permissionChecker = new PermissionChecker(context);
                // If any permission of the group is denied, PermissionsActivity is started with
                // request code 0; onActivityResult only handles 1013, so the share dialog is not
                // reopened afterwards.
                if (permissionChecker.hasDeniedPermission(PermissionChecker.getPermissionsForGroup(3)))
                    PermissionsActivity.startForResult(this, 0, PermissionChecker.getPermissionsForGroup(3));
                else {
                    new ShareOptionsDialog(InvoiceDetailActivity.this, "Invoice - #", "invoice", invoiceId, invoice.getAccountId(), 0) {
                        @NotNull
                        @Override
                        public String getShareText() {
                            // In filtered mode the products and attributes come from the fetched
                            // invoice; otherwise they come from the detail fragment's loaded
                            // lists, and a blank serial is shown as "Not Synced".
                            if (filtered) {
                                return buildInvoiceText("#" + invoice.getSerialNo(), invoice.getDate(), invoice.getAccountName(),
                                        invoice.getInvoiceProduct(), invoice.getAttributeValue(), invoice.getTnc());
                            } else {
                                return buildInvoiceText(TextUtils.isEmpty(serialNo) ? "Not Synced" : "#" + serialNo, invoice.getDate(), invoice.getAccountName(),
                                        detailFragment.getInvoiceProducts(), detailFragment.getAttributeValues(), invoice.getTnc());
                            }
                        }
                    }.show();
                }
            }
        } else
            finish();

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Edit needs a server id, the detail tab selected and the "sales_edit_invoice" right;
        // resync is offered only for local invoices.
        menu.findItem(R.id.menu_invoice_detail_edit).setVisible(invoiceId != 0 && pagerReady && SessionPrefs.hasRight(context, "sales_edit_invoice"));
        menu.findItem(R.id.menu_invoice_detail_resync).setVisible(!filtered);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Menu visibility depends on invoiceId and pagerReady, which may have changed while the
        // activity was away.
        invalidateOptionsMenu();
        if (updatePending) {
            // Cleared before reloading so a later resume does not repeat the reload unless another
            // event arrives.
            updatePending = false;
            if (filtered) {
                fetchInvoice(1);
            } else {
                resyncInvoice();
            }
        }
    }

    /**
     * true hides the pager and shows the empty container; false only hides the container and
     * leaves pager visibility to the caller, as showContent does.
     */
    private void setLoadingVisible(boolean visible) {
        if (visible) {
            binding.viewPager.setVisibility(View.GONE);
            binding.tabToolbar.emptyContainer.setVisibility(View.VISIBLE);
        } else {
            binding.tabToolbar.emptyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * syncMode is sent to the API and also picks the success path: 1 redraws the pager, 0 opens
     * editing. Offline, only a snackbar is shown and no progress dialog appears.
     */
    private void fetchInvoice(final int syncMode) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            toggleProgress(true);
            Call<Invoice> call = ApiClientFactory.createDefaultApi(context)
                    .getInvoiceDetail(String.valueOf(invoiceId), syncMode);
            call.enqueue(new ApiCallback<Invoice>(this, call) {
                @Override
                public void onUnhandledResponse(Call<Invoice> call, Response<Invoice> response) {
                    super.onUnhandledResponse(call, response);
                    // Both error paths swap the pager for the empty container and show a generic
                    // error toast.
                    setLoadingVisible(true);
                    toggleProgress(false);
                    Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onSuccess(Invoice responseInvoice) {
                    showContent();
                    invoice = responseInvoice;
                    // Example: product amounts with tax of 100.0 and 18.5 at list position 3 post
                    // "resync_invoice:3:118.5". Every product is summed here, while resyncInvoice
                    // counts only status 0 products.
                    if (syncMode == 1) {
                        double totalInvoiceAmount = 0;
                        for (InvoiceProduct invoiceProduct : responseInvoice.getInvoiceProduct()) {
                            totalInvoiceAmount += invoiceProduct.getAmountWithTax();
                        }
                        EventBus.getDefault().post("resync_invoice:" + position + ":" + totalInvoiceAmount);
                        // Builds a new adapter, so the detail fragment receives the freshly
                        // fetched invoice.
                        setupPager(binding.viewPager);
                    } else {
                        // Editing hands off to the product list; the pager is not rebuilt.
                        openProductsList(invoice);
                    }
                    toggleProgress(false);
                }

                @Override
                public void onFailure(Call<Invoice> call, Throwable t) {
                    super.onFailure(call, t);
                    setLoadingVisible(true);
                    toggleProgress(false);
                    Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
                }
            });
        } else {
            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
        }
    }

    private void resyncInvoice() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            animateResyncIcon(true);
            // The pager is shown before the call, so the current content stays visible while the
            // resync runs.
            binding.tabToolbar.emptyContainer.setVisibility(View.GONE);
            binding.viewPager.setVisibility(View.VISIBLE);
            toggleProgress(true);
            Call<InvoiceResponse> call = ApiClientFactory.createDefaultApi(context)
                    .getReSyncInvoiceById(invoiceId);

            call.enqueue(new ApiCallback<InvoiceResponse>(context, call) {
                @Override
                public void onSuccess(InvoiceResponse invoiceResponse) {
                    ContentValues[] contentValues;

                    List<Invoice> invoices = invoiceResponse.getInvoice();
                    // With no invoice in the response nothing is written, but the pager is still
                    // rebuilt below.
                    if (null != invoices && invoices.size() > 0) {

                        for (Invoice inv : invoices) {
                            // Each invoice, product and attribute value is written with its own
                            // insert call, while activities go in one bulkInsert.
                            getContentResolver().insert(CALBEBEXContentProvider.invoiceUri, inv.getContentValues());
                        }
                        AppLogger.logError("Invoice Updated....");
                        List<InvoiceProduct> invoiceProducts = invoiceResponse.getInvoiceProduct();
                        if (null != invoiceProducts && invoiceProducts.size() > 0) {

                            double totalInvoiceAmount = 0;
                            for (InvoiceProduct product : invoiceProducts) {
                                getContentResolver().insert(CALBEBEXContentProvider.invoiceProductUri, product.getContentValues());
                                // Only status 0 products count toward the posted total: products
                                // of 200.0 (status 0) and 50.0 (status 1) post 200.0.
                                if (product.getStatus() == 0)
                                    totalInvoiceAmount += product.getAmountWithTax();
                            }

                            // The event is only posted when the response contains products.
                            EventBus.getDefault().post("resync_invoice:" + position + ":" + totalInvoiceAmount);
                            AppLogger.logError("Invoice Product Updated....");
                        }

                        List<AttributeValue> attributeValues = invoiceResponse.getAttributeValue();
                        if (null != attributeValues && attributeValues.size() > 0) {
                            for (AttributeValue attributeValue : attributeValues) {
                                getContentResolver().insert(CALBEBEXContentProvider.attributeValueUri, attributeValue.getContentValues());
                            }
                            AppLogger.logDebug("Attribute Values Inserted/Updated...");
                        }

                        List<Activity> activities = invoiceResponse.getActivity();
                        int activityCount = activities.size();
                        if (activityCount > 0) {
                            // Read before the bulk insert, so it is the "mitp" value of the newest
                            // existing activity row, or the current date-time when there is none;
                            // reminders are then set up from that point.
                            String lastActivitySyncDate = "";
                            // "LIMIT 1" is appended to the sort order so the query returns only
                            // the row with the highest _id.
                            Cursor activityCursor = context.getContentResolver().query(CALBEBEXContentProvider.activityUri, new String[]{"mitp"}, null, null, "_id DESC LIMIT 1");
                            if (null != activityCursor && activityCursor.moveToFirst()) {
                                lastActivitySyncDate = activityCursor.getString(activityCursor.getColumnIndex("mitp"));
                            } else
                                lastActivitySyncDate = AppDateUtils.getCurrentDateTime();
                            if (null != activityCursor)
                                activityCursor.close();

                            contentValues = new ContentValues[activityCount];
                            for (int i = 0; i < activityCount; i++) {
                                contentValues[i] = activities.get(i).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.activityUri, contentValues);
                            AppLogger.logDebug("Activity Inserted..." + activityCount);
                            ReminderReceiver.initRemindersAfter(context, lastActivitySyncDate);
                        }
                    }
                    // The invoice field is not replaced by a resync, so the new fragments receive
                    // the same invoice object as before.
                    setupPager(binding.viewPager);
                    toggleProgress(false);
                    animateResyncIcon(false);
                }

                @Override
                public void onFailure(Call<InvoiceResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    toggleProgress(false);
                    animateResyncIcon(false);
                    AppLogger.logDebug("Exception : " + t.getLocalizedMessage());
                    Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
                    // On failure the pager is replaced by the empty container, undoing the
                    // visibility set before the call.
                    binding.viewPager.setVisibility(View.GONE);
                    binding.tabToolbar.emptyContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onUnhandledResponse(Call<InvoiceResponse> call, Response<InvoiceResponse> response) {
                    super.onUnhandledResponse(call, response);
                    toggleProgress(false);
                    animateResyncIcon(false);
                    Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
                    binding.viewPager.setVisibility(View.GONE);
                    binding.tabToolbar.emptyContainer.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // Offline, both the pager and the empty container are hidden and only the snackbar is
            // shown.
            binding.viewPager.setVisibility(View.GONE);
            binding.tabToolbar.emptyContainer.setVisibility(View.GONE);
            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
        }
    }

    /**
     * Builds the share text in order: header, attributes grouped by section, product lines,
     * expense charges, tax per rate, total, then terms.
     */
    private String buildInvoiceText(String invoiceDisplayId, String createdOn, String customerName, ArrayList<InvoiceProduct> invoiceProducts,
                                    ArrayList<AttributeValue> attributeValues, String termsAndConditions) {
        // The currency value is passed through Html.fromHtml wherever it is printed, so it is
        // handled as HTML text.
        String currencySymbol = CompanySettingsPrefs.getCurrencyDecimalCode(context);
        StringBuilder pdfString = new StringBuilder("===============\n" +
                "INVOICE DETAILS\n" +
                "===============\n\n" +
                "Invoice No.: " + invoiceDisplayId + "\n" +
                "Invoice Date: " + AppDateUtils.convertDateTimeToDmy(createdOn) + "\n" +
                "Customer Name: " + customerName + "\n");

        // A section header is printed when the section differs from the previous attribute's, so
        // grouping relies on attributes arriving ordered by section; an empty section resets the
        // tracker but prints no header.
        String attributeTitle = "";
        if (attributeValues.size() > 0) {
            for (AttributeValue attributeValue : attributeValues) {
                if (!attributeValue.getSection().equals(attributeTitle)) {
                    attributeTitle = attributeValue.getSection();
                    if (!TextUtils.isEmpty(attributeTitle))
                        pdfString.append("\n*").append(attributeTitle.toUpperCase()).append("*\n\n");
                }

                // Falls back in order: plain value, foreign value, option, then the date in d/m/y
                // form; if all are empty the line ends after the colon.
                String data = "";
                if (!TextUtils.isEmpty(attributeValue.getValue()))
                    data = attributeValue.getValue();
                else if (!TextUtils.isEmpty(attributeValue.getForeignValue()))
                    data = attributeValue.getForeignValue();
                else if (!TextUtils.isEmpty(attributeValue.getAttributeOption()))
                    data = attributeValue.getAttributeOption();
                else if (!TextUtils.isEmpty(attributeValue.getDateValue()))
                    data = AppDateUtils.convertDateTimeToDmy(attributeValue.getDateValue());

                pdfString.append(attributeValue.getName()).append(": ").append(data).append("\n");
            }
        }

        // The product header is printed only when there are lines, but the total and tax code
        // below still run on an empty list.
        int totalProducts = invoiceProducts.size();
        if (totalProducts > 0) {
            pdfString.append("\n===============\n");
            pdfString.append("PRODUCT DETAILS\n");
            pdfString.append("===============\n\n");

        }

        // Maps each tax rate to the tax summed over all lines at that rate.
        HashMap<Double, Double> productTaxAmount = new HashMap<>();
        /* Quantity Decimal Format, digits are set per product */
        DecimalFormat decimalFormat = new DecimalFormat("0");
        // Fraction digits are set per product inside the loop.
        decimalFormat.setRoundingMode(RoundingMode.HALF_EVEN);

        // Amounts always show two decimals with HALF_EVEN rounding, so 2.125 prints as "2.12".
        DecimalFormat amountFormat = new DecimalFormat("0");
        amountFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        amountFormat.setMinimumFractionDigits(2);
        amountFormat.setMaximumFractionDigits(2);

        double totalProductAmount = 0.0;
        int totalProductIndex = 0;
        ArrayList<InvoiceProduct> expenseCharges = new ArrayList<>();

        while (totalProductIndex < totalProducts) {
            InvoiceProduct invoiceProduct = invoiceProducts.get(totalProductIndex);
            double taxRate = invoiceProduct.getTax();
            double rate = invoiceProduct.getDisplayRate();
            double productDiscount = invoiceProduct.getDiscount();
            double qty = invoiceProduct.getDisplayQuantity();

            int productDigitsAfterDecimal = invoiceProduct.getDecimalPoint();
            decimalFormat.setMinimumFractionDigits(productDigitsAfterDecimal);
            decimalFormat.setMaximumFractionDigits(productDigitsAfterDecimal);

            // Example: rate 100, discount 10, tax 18, qty 2 gives discountedRate 90, taxAmount
            // 16.2, a line total of 212.4 added to the grand total and 32.4 added to the 18.0 tax
            // bucket.
            double discountedRate = rate - (productDiscount * rate / 100);
            double taxAmount = discountedRate * taxRate / 100;
            double productTotalAmount = (discountedRate + taxAmount) * qty;
            totalProductAmount += productTotalAmount;
            double currentProductTaxAmount = taxAmount * qty;

            // Zero-rate lines are left out of the tax summary, but their amounts still count
            // toward the total.
            if (taxRate > 0) {
                if (productTaxAmount.containsKey(taxRate)) {
                    double previousValue = productTaxAmount.get(taxRate);
                    productTaxAmount.put(taxRate, previousValue + currentProductTaxAmount);
                } else {
                    productTaxAmount.put(taxRate, currentProductTaxAmount);
                }
            }

            // Expense charges are collected for a later block and skipped in the product listing,
            // yet their amounts and tax above are already counted.
            boolean expenseProduct = false;
            if (!TextUtils.isEmpty(invoiceProduct.getLedgerType())) {
                if (invoiceProduct.getLedgerType().equals("expense_charge")) {
                    expenseProduct = true;
                    expenseCharges.add(invoiceProduct);
                }
            }

            if (!expenseProduct) {
                pdfString.append(invoiceProduct.getName());
                String discount = invoiceProduct.getDiscount() > 0 ? " " + String.format(context.getString(R.string.string_format_for_discount), productDiscount) : "";
                pdfString.append(discount).append("\n");

                // Quantity uses the product's own decimal places: decimalPoint 2 and quantity 1.5
                // print "1.50".
                String quantityText = decimalFormat.format(invoiceProduct.getDisplayQuantity()) + (!TextUtils.isEmpty(invoiceProduct.getDisplayUnitName()) ? " " + invoiceProduct.getDisplayUnitName() : "");
                pdfString.append(quantityText).append(" X ");

                String rateText = String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencySymbol), amountFormat.format(rate));
                pdfString.append(rateText).append(" = ");

                // The line amount is discountedRate times quantity and leaves tax out; tax appears
                // only in the summary and the total.
                String lineAmountText = String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencySymbol), amountFormat.format(discountedRate * qty));
                pdfString.append(lineAmountText).append("\n");

                // Raw currency text inside the multi-unit string is replaced with its HTML-decoded
                // form.
                if (!TextUtils.isEmpty(invoiceProduct.getMultiUnitDisplay()))
                    pdfString.append(invoiceProduct.getMultiUnitDisplay().replace(currencySymbol, Html.fromHtml(currencySymbol))).append("\n");
                if (!TextUtils.isEmpty(invoiceProduct.getRemark()))
                    pdfString.append("Remark: ").append(invoiceProduct.getRemark()).append("\n");
            }

            ++totalProductIndex;
        }

        if (expenseCharges.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int index = 0; index < expenseCharges.size(); index++) {
                InvoiceProduct invoiceProduct = expenseCharges.get(index);
                double rate = invoiceProduct.getDisplayRate();
                double productDiscount = invoiceProduct.getDiscount();
                double discountedRate = rate - (productDiscount * rate / 100);
                // Unlike the product loop, quantity is rounded to two decimals before multiplying,
                // and the printed charge has no tax.
                double qty = BigDecimal.valueOf(invoiceProduct.getDisplayQuantity()).setScale(2, RoundingMode.HALF_EVEN).doubleValue();
                stringBuilder.append(invoiceProduct.getName()).append(" ");
                stringBuilder.append(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencySymbol), amountFormat.format(discountedRate * qty))).append("\n");
            }
            pdfString.append("\n");
            pdfString.append(stringBuilder);
        }

        // HashMap iteration gives no set order, so tax rates can print in any order.
        if (productTaxAmount.size() > 0)
            pdfString.append("\n*TAX DETAILS*\n\n");

        for (Double tax : productTaxAmount.keySet()) {
            pdfString.append(String.format(getString(R.string.product_rounded_tax_with_currency), tax, Html.fromHtml(currencySymbol), amountFormat.format(productTaxAmount.get(tax)))).append("\n");
        }

        // The total includes tax and expense charges, so it can exceed the sum of the printed line
        // amounts.
        String totalAmount = String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencySymbol), amountFormat.format(totalProductAmount));
        pdfString.append("\nTotal Amount: ").append(totalAmount);

        // The terms are stored as HTML, and Html.fromHtml gives the text that is appended.
        if (!TextUtils.isEmpty(termsAndConditions))
            pdfString.append("\n\nTerms & Conditions:\n").append(Html.fromHtml(termsAndConditions));

        return pdfString.toString();
    }

    /**
     * Keeps one non-cancelable dialog for the activity and reuses it across requests; once it
     * exists, true shows it and false dismisses it.
     */
    private void toggleProgress(boolean status) {
        if (progressDialog == null) {
            //progress dialog initialization
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.string_message_please_wait));
            progressDialog.show();
        } else {
            if (status)
                progressDialog.show();
            else
                progressDialog.dismiss();
        }
    }

    private void animateResyncIcon(final boolean start) {
        if (resyncIcon != null) {
            if (start) {
                // The animation start is posted to the current thread's looper, so it runs after
                // the current pass rather than at once.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        resyncIcon.startAnimation(AnimationUtils.loadAnimation(InvoiceDetailActivity.this, R.anim.button_rotate));
                    }
                });
            } else {
                resyncIcon.clearAnimation();
            }
        }
    }

    /**
     * @param invoice Invoice Data to be edited
     */
    private void openProductsList(Invoice invoice) {
        // Turns invoice lines into OrderItems keyed by product id; a repeated product id
        // overwrites the earlier line in the SparseArray.
        SparseArray<OrderItem> foundOrderItems = new SparseArray<>();
        for (InvoiceProduct invoiceProduct : invoice.getInvoiceProduct()) {
            OrderItem orderItem = new OrderItem();
            orderItem.setItemId(invoiceProduct.getProductId());
            orderItem.setCode(invoiceProduct.getCode());
            orderItem.setName(invoiceProduct.getName());
            orderItem.setQuantity(invoiceProduct.getQuantity());
            // Null display quantity, rate and unit ids and a null tax become 0, and a conversion
            // rate of 0.0 becomes 1.00.
            orderItem.setDisplayQuantity(invoiceProduct.getDisplayQuantity() != null ? invoiceProduct.getDisplayQuantity() : 0);
            // Stores only the manual part of the discount: a total discount of 15 with an offer
            // discount of 5 stores 10 here and 5 as the offer.
            orderItem.setDiscount(invoiceProduct.getDiscount() - invoiceProduct.getOfferDiscount());
            orderItem.setOfferDiscount(invoiceProduct.getOfferDiscount());
            orderItem.setRate(invoiceProduct.getRate());
            orderItem.setDisplayRate(invoiceProduct.getDisplayRate() != null ? invoiceProduct.getDisplayRate() : 0);
            orderItem.setDisplayUnitName(invoiceProduct.getDisplayUnitName());
            orderItem.setRemark(invoiceProduct.getRemark());
            orderItem.setDisplayUnitId(invoiceProduct.getDisplayUnitId() != null ? invoiceProduct.getDisplayUnitId() : 0);
            orderItem.setUnitId(invoiceProduct.getUnitId() != null ? invoiceProduct.getUnitId() : 0);
            orderItem.setUrl(invoiceProduct.getImage());
            orderItem.setTax(invoiceProduct.getTax() != null ? invoiceProduct.getTax() : 0.0);
            orderItem.setConversionRate(invoiceProduct.getConversationRate() != 0.0 ? invoiceProduct.getConversationRate() : 1.00);
            orderItem.setDecimalPoint(invoiceProduct.getDecimalPoint());
            orderItem.setDefaultDecimalPoint(invoiceProduct.getDefaultDecimalPoint());
            orderItem.setLedgerType(invoiceProduct.getLedgerType());

            foundOrderItems.put(invoiceProduct.getProductId(), orderItem);
        }

        // Cleared first so nothing left in SalesPreference mixes with this invoice's lines and
        // attributes.
        SalesPreference.clear(context);
        SalesPreference.saveProducts(context, foundOrderItems);
        SalesPreference.saveEditAttributes(context, invoice.getAttributeValue());

        // Only the id and date are stored; a JSONException is logged and the product list still
        // opens.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", invoice.getId());
            jsonObject.put("date", invoice.getDate());
            SalesPreference.saveInvoice(context, jsonObject.toString());
        } catch (JSONException e) {
            AppLogger.logError("JSON Exception in invoice data saving");
        }

        Intent intent = new Intent(context, ProductsListActivity.class);
        // Required because the activity is started from the application context rather than from
        // this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("name", invoice.getAccountName());
        intent.putExtra("parent_account_name", invoice.getOwnerName());
        intent.putExtra("id", invoice.getAccountId().toString());
        intent.putExtra("_id", "0");
        intent.putExtra("owner", String.valueOf(invoice.getOwner()));
        intent.putExtra("is_new", false);
        intent.putExtra("module", "invoice");
        context.startActivity(intent);
    }

    private void setupPager(ViewPager viewPager) {
        // Each call creates a new adapter with a new generation, so earlier fragments are not
        // reused.
        InvoicePagerAdapter invoicePagerAdapter = new InvoicePagerAdapter(getSupportFragmentManager());
        ActivityFragment activityFragment;
        // Filtered mode passes the fetched invoice and its done and undone activity lists; local
        // mode lets ActivityFragment load by row id and invoice id.
        if (filtered) {
            detailFragment = InvoiceDetailFragment.newInstance(true, invoice);
            invoicePagerAdapter.addFragment(detailFragment, "DETAIL");
            activityFragment = ActivityFragment.newFilteredInstance(invoiceId, "invoice", invoice.getDoneActivity(), invoice.getUndoneActivity());
        } else {
            detailFragment = InvoiceDetailFragment.newInstance(false, invoice);
            invoicePagerAdapter.addFragment(detailFragment, "DETAIL");
            activityFragment = ActivityFragment.newInstance(rowId, invoiceId, "invoice");
        }
        invoicePagerAdapter.addFragment(activityFragment, "ACTIVITY");
        viewPager.setAdapter(invoicePagerAdapter);
        binding.tabLayout.setupWithViewPager(viewPager);
        // The detail tab is shown first, so editing is enabled and the FAB is hidden until the
        // activity tab is selected.
        pagerReady = true;
        binding.fab.hide();
        invalidateOptionsMenu();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int page, float offset, int offsetPixels) {
            }

            @Override
            public void onPageSelected(int page) {
                // editing is offered on the detail tab, adding activities on the activity tab
                pagerReady = (page == 0);
                invalidateOptionsMenu();
                // The FAB appears only on the activity tab and only when the session rights
                // include "sales_activity".
                if (page == 1 && SessionPrefs.getRights(context).contains("sales_activity"))
                    binding.fab.show();
                else
                    binding.fab.hide();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void showContent() {
        setLoadingVisible(false);
        binding.viewPager.setVisibility(View.VISIBLE);
    }

    /**
     * Holds fragments and titles in parallel lists; the order of addFragment calls gives tab
     * positions, and all must be added before setAdapter.
     */
    private class InvoicePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();
        /**
         * Takes the current counter value and then increments it, so each adapter gets its own
         * number.
         */
        private final int generation = pagerGeneration++;

        InvoicePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter tags fragments by item id, so putting the generation in the
            // high 32 bits keeps a rebuilt pager from reusing old fragments: generation 1,
            // position 1 gives 4294967297.
            return ((long) generation << 32) + position;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }

}
