/*
 * Turns the cart kept in SalesPreference into an invoice, either as a new local record or as an
 * update sent to the server. New invoices are written through the content provider: the invoice
 * row, one row per cart line, an optional visit log and the attributes. A table sync is requested
 * only when a network is available. Edits build a JSON body plus multipart file parts and call
 * updateInvoice, finishing only on success. refreshTotals recomputes per-line discount and tax to
 * show charge lines, per-rate tax lines and the grand total. The confirm menu item is disabled on
 * tap and re-enabled through invalidateOptionsMenu on most paths that keep the screen open.
 */
package com.calbebex.sales.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calbebex.sales.adapter.ConfirmProductAdapter;
import com.calbebex.sales.databinding.ConfirmInvoiceBindingBase;
import com.calbebex.sales.database.DatabaseQueries;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.fragments.ActivityFragment;
import com.calbebex.sales.fragments.AttributeFragment;
import com.calbebex.sales.entity.OrderItem;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.prefs.SalesPreference;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.prefs.VisitPrefs;
import com.calbebex.sales.model.GeneralResponse;
import com.calbebex.sales.sync.DataSyncAdapter;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.FileUtils;
import com.calbebex.sales.utils.NetworkUtils;

import in.calbebex.sales.R;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class AddInvoiceActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;
    private AttributeFragment attributeFragment;
    private ConfirmInvoiceBindingBase binding;
    private Context context;
    private ConfirmProductAdapter cartAdapter;
    private EventBus eventBus;
    /**
     * isNew comes from the "is_new" extra and defaults to true only when extras exist but lack
     * that key; with no extras it keeps Java's default false and the screen takes the edit path.
     * isModuleEnabled is read from the invoice remark setting and handed to the adapter.
     */
    private boolean isNew, isModuleEnabled;
    /**
     * Shared two-decimal HALF_EVEN formatter with US symbols, so the decimal separator is always
     * '.' and its output can go back through Double.parseDouble.
     */
    private DecimalFormat amountFormat;
    private String currencySymbol, accountId, recordId, owner, name, parentAccountName, date;
    private boolean showMultiQuantity, showMultiRate;
    /**
     * Starts true and is cleared when the cart becomes empty, in onActivityResult or on a
     * "removed" event. The confirm action checks it before calling submitInvoice.
     */
    private boolean hasCartItems = true;
    /**
     * cartItems is reloaded from SalesPreference whenever totals are refreshed or an invoice is
     * submitted. productItems is rebuilt in refreshTotals with only the non-charge lines, keyed by
     * item id.
     */
    private SparseArray<OrderItem> cartItems, productItems;

    /**
     * Hides the soft keyboard before finishing so it does not stay open over the previous screen.
     */
    private void closeScreen() {
        // Hide the keyboard if a view has focus
        if (getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        finish();
    }

    /**
     * The dialog exists only after showProgressDialog, so both the null and isShowing checks are
     * needed before dismissing.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Runs only when the attribute fragment validates. Otherwise invalidateOptionsMenu lets
     * onPrepareOptionsMenu re-enable the confirm item so the user can correct the fields and
     * retry.
     */
    private void submitInvoice() {

        if (attributeFragment.validate()) {
            DecimalFormat format = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
            format.setRoundingMode(RoundingMode.HALF_EVEN);

            // Fixes percentages and display rates to two decimals before the math, and formats the
            // stored amounts to two decimals.
            DecimalFormat formatAmount = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
            formatAmount.setMinimumFractionDigits(2);
            formatAmount.setMaximumFractionDigits(2);
            formatAmount.setRoundingMode(RoundingMode.HALF_EVEN);

            DecimalFormat formatRate = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
            formatRate.setRoundingMode(RoundingMode.HALF_EVEN);

            // New invoices are saved locally and synced later. Existing ones are updated directly
            // on the server, which needs a network.
            if (isNew) {
                showProgressDialog();
                // An empty accountId means only the local account row id (recordId) is known. The
                // server id is looked up from the local account table and stays empty if that row
                // has none.
                if (TextUtils.isEmpty(accountId)) {

                    Uri.Builder uriBuilder = CALBEBEXContentProvider.tablesUri.buildUpon();
                    uriBuilder.appendQueryParameter("tables", "account");
                    Cursor cursor = getContentResolver().query(uriBuilder.build(), new String[]{"id"},
                            "_id = " + recordId, null, null);
                    if (cursor != null) {
                        if (cursor.moveToNext()) {
                            accountId = (cursor.getString(cursor.getColumnIndex("id")));
                        }
                        cursor.close();
                    }

                }

                // The server-side columns (id, utp, order_id) start as NULL and status starts at
                // 0. mitp records when the row was made on the device.
                ContentValues values = new ContentValues();
                // Setting create date time to the invoice
                values.putNull("id");
                values.put("date", date);
                values.put("created_by", SessionPrefs.getUserId(context));
                values.put("owner", TextUtils.isEmpty(owner) ? null : owner);
                values.put("status", 0);
                values.put("mitp", AppDateUtils.getCurrentDateTime());
                values.putNull("utp");
                values.putNull("order_id");

                // Without a server account id, the invoice is linked through the local _account_id
                // column instead.
                if (!TextUtils.isEmpty(accountId)) {
                    values.put("account_id", accountId);
                } else {
                    values.putNull("account_id");
                    values.put("_account_id", recordId);
                }

                Uri uri = getContentResolver().insert(CALBEBEXContentProvider.invoiceUri, values);

                // Get last inserted Id for this invoice
                long invoiceId = ContentUris.parseId(uri);
                // ContentUris.parseId returns -1 when the returned URI has no trailing id segment.
                // In that case no product rows are written, the cart is kept and an error toast is
                // shown.
                if (invoiceId != -1) {

                    // Activity log entry: the server account id, or 0 when unknown, plus the local
                    // record id, or 0 when absent.
                    ActivityFragment.insertLogActivity(context, "invoice", 0, invoiceId,
                            TextUtils.isEmpty(accountId) ? 0 : Long.parseLong(accountId),
                            !TextUtils.isEmpty(recordId) ? Long.parseLong(recordId) : 0, "account",
                            "Invoice :module_name generated.", null);


                    // Re-read from preferences so the rows include any edits made in the adapter
                    // or the charge picker since the screen opened.
                    cartItems = SalesPreference.getProductArray(context);
                    int size = cartItems.size();
                    for (int i = 0; i < size; i++) {

                        OrderItem item = cartItems.get(cartItems.keyAt(i));

                        // Each line has its own quantity precision, so the shared formatter is
                        // reconfigured inside the loop before use.
                        format.setMaximumFractionDigits(item.getDecimalPoint());
                        format.setMinimumFractionDigits(item.getDecimalPoint());

                        formatRate.setMinimumFractionDigits(item.getDefaultDecimalPoint());
                        formatRate.setMaximumFractionDigits(item.getDefaultDecimalPoint());

                        ContentValues proValues = new ContentValues();
                        proValues.put("_invoice_id", invoiceId);
                        proValues.put("product_id", item.getItemId());
                        proValues.putNull("order_id");
                        proValues.putNull("order_mitp");


                        // Worked example: discount 10 and offer 5 give 15.00; display rate 200.00
                        // gives a discountAmount of 30 and nRate 170. Tax 18 gives taxAmount 30.6
                        // and tAmount 200.6. With dQuantity 3, the row stores tax_amount 91.80,
                        // amount_with_tax 601.80 and amount_without_tax 510.00.
                        double discountPercent = Double.parseDouble(formatAmount.format(item.getDiscount() + item.getOfferDiscount()));

                        double taxPercent = Double.parseDouble(formatAmount.format(item.getTax()));

                        double dQuantity = Double.parseDouble(format.format(item.getDisplayQuantity()));

                        double dRate = Double.parseDouble(formatAmount.format(item.getDisplayRate()));

                        // Base-unit quantity and rate are stored as given. Only the display
                        // quantity and rate feed the amount columns. getRate is a string, so a
                        // non-numeric value throws here.
                        double quantity = item.getQuantity();
                        double rate = Double.parseDouble(item.getRate());

                        double discountAmount = (discountPercent * dRate) / 100;
                        double nRate = dRate - discountAmount;

                        double taxAmount = (taxPercent * nRate) / 100;
                        double tAmount = nRate + taxAmount;

                        proValues.put("quantity", quantity);
                        proValues.put("display_quantity", dQuantity);
                        proValues.put("display_rate", dRate);
                        proValues.put("rate", rate);
                        proValues.put("discount", discountPercent);
                        proValues.put("tax", taxPercent);
                        // Amounts are computed from unrounded per-unit values, multiplied by
                        // quantity, then rounded once to two decimals and stored as strings.
                        proValues.put("tax_amount", formatAmount.format(dQuantity * (taxAmount)));
                        proValues.put("amount_with_tax", formatAmount.format(dQuantity * (tAmount)));
                        proValues.put("amount_without_tax", formatAmount.format(dQuantity * (nRate)));
                        proValues.put("remark", item.getRemark());
                        proValues.put("status", 0);
                        proValues.put("mitp", AppDateUtils.getCurrentDateTime());

                        // A unit id of 0 means no unit and is stored as NULL rather than 0.
                        if (item.getDisplayUnitId() != 0) {
                            proValues.put("display_unit_id", item.getDisplayUnitId());
                        } else {
                            proValues.putNull("display_unit_id");
                        }
                        if (item.getUnitId() != 0) {
                            proValues.put("unit_id", item.getUnitId());
                        } else {
                            proValues.putNull("unit_id");
                        }



                        getContentResolver().insert(CALBEBEXContentProvider.invoiceProductUri, proValues);

                    }

                    // A visit log row is added only when the invoice's local account is the
                    // account of the current visit. It links the rows by their local ids
                    // (_reference_id and _visit_id), leaving the server ids NULL.
                    if (recordId != null && recordId.equals(VisitPrefs.getMobileAccountId(context))) {

                        int visitId = VisitPrefs.getVisitId(context);

                        ContentValues logValues = new ContentValues();
                        logValues.putNull("id");
                        logValues.putNull("reference_id");
                        logValues.putNull("visit_id");
                        logValues.put("_reference_id", invoiceId);
                        logValues.put("_visit_id", visitId);
                        logValues.put("module", "invoice");
                        logValues.put("log_time", AppDateUtils.getCurrentDateTime());
                        logValues.put("mitp", AppDateUtils.getCurrentDateTime());
                        getContentResolver().insert(CALBEBEXContentProvider.visitLogUri, logValues);
                    }

                    // Updating Attribute references
                    attributeFragment.saveAttributes(0L, invoiceId, false);

                    AppLogger.logDebug("Finally Placed IN Local DB...." + invoiceId);

                    Toast.makeText(context, R.string.string_invoice_placed_successfully, Toast.LENGTH_SHORT).show();
                    // The cart is cleared only after a successful local insert. On the -1 path it
                    // is kept.
                    SalesPreference.clear(context);

                } else {
                    Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_SHORT).show();
                }

                // Whether the insert succeeded or not, the dialog is dismissed, "invoice_added" is
                // posted and the screen finishes.
                dismissProgressDialog();

                if (NetworkUtils.isNetworkAvailable(context)) {
                    // Offline saves stay local. Sync of the invoice table is requested only when a
                    // network is present.
                    DataSyncAdapter.requestTableSync(context, null, "invoice");
                }

                EventBus.getDefault().post("invoice_added");

                finish();

            } else {

                // Editing needs a live connection. Offline, a snackbar is shown and the confirm
                // item is re-enabled.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    showProgressDialog();

                    JSONObject params = new JSONObject();
                    try {

                        // Same line math as the local path, so both produce identical amounts for
                        // the same cart.
                        cartItems = SalesPreference.getProductArray(context);
                        int size = cartItems.size();

                        JSONArray invoiceProducts = new JSONArray();

                        for (int i = 0; i < size; i++) {

                            OrderItem item = cartItems.get(cartItems.keyAt(i));
                            JSONObject productParams = new JSONObject();

                            format.setMaximumFractionDigits(item.getDecimalPoint());
                            format.setMinimumFractionDigits(item.getDecimalPoint());

                            formatRate.setMinimumFractionDigits(item.getDefaultDecimalPoint());
                            formatRate.setMaximumFractionDigits(item.getDefaultDecimalPoint());

                            double discountPercent = Double.parseDouble(formatAmount.format(item.getDiscount() + item.getOfferDiscount()));

                            double taxPercent = Double.parseDouble(formatAmount.format(item.getTax()));

                            double dQuantity = Double.parseDouble(format.format(item.getDisplayQuantity()));

                            double dRate = Double.parseDouble(formatAmount.format(item.getDisplayRate()));

                            double quantity = item.getQuantity();
                            double rate = Double.parseDouble(item.getRate());

                            double discountAmount = (discountPercent * dRate) / 100;
                            double nRate = dRate - discountAmount;

                            double taxAmount = (taxPercent * nRate) / 100;
                            double tAmount = nRate + taxAmount;

                            productParams.put("product_id", item.getItemId());
                            // In the JSON, a missing unit is sent as an empty string instead of
                            // NULL.
                            if (item.getUnitId() != 0) {
                                productParams.put("unit_id", item.getUnitId());
                            } else {
                                productParams.put("unit_id", "");
                            }
                            if (item.getDisplayUnitId() != 0) {
                                productParams.put("display_unit_id", item.getDisplayUnitId());
                            } else {
                                productParams.put("display_unit_id", "");
                            }
                            productParams.put("rate", rate);
                            productParams.put("display_rate", dRate);
                            productParams.put("quantity", quantity);
                            productParams.put("display_quantity", dQuantity);
                            productParams.put("discount", discountPercent);
                            productParams.put("remark", item.getRemark());
                            productParams.put("tax", taxPercent);
                            productParams.put("tax_amount", formatAmount.format(dQuantity * (taxAmount)));
                            productParams.put("amount_with_tax", formatAmount.format(dQuantity * (tAmount)));
                            productParams.put("amount_without_tax", formatAmount.format(dQuantity * (nRate)));
                            invoiceProducts.put(productParams);
                        }


                        // Each attribute value that names an existing file is uploaded as a
                        // multipart part, and its value is replaced with the generated file name.
                        // All other values are sent unchanged.
                        JSONArray attributeArray = SalesPreference.getAttributesJsonArray(context);
                        HashMap<String, RequestBody> partsMap = new HashMap<>();
                        JSONArray jsonArray = new JSONArray();
                        for (int k = 0; k < attributeArray.length(); k++) {
                            JSONObject child = attributeArray.getJSONObject(k);
                            String value = "";
                            if (child.has("value")) {
                                value = child.getString("value");
                            }
                            if (!TextUtils.isEmpty(value)) {
                                final File attachment = new File(value);
                                if (attachment.isFile() && attachment.exists()) {
                                    Date date = new Date();
                                    Random random = new Random();
                                    // date.getTime() and the int are added as numbers before the
                                    // string concatenation. For example, time 1000 and random 42
                                    // with extension "jpg" give "1042.jpg", not "100042.jpg".
                                    String newFileName = date.getTime() + (Math.abs(random.nextInt())) + "." + FileUtils.getFileExtension(value.trim());

                                    RequestBody fileBody = RequestBody.create(MediaType.parse("*/*"), attachment);
                                    // The part key carries the file name so the part is sent as a file upload
                                    partsMap.put("attachment_url[" + newFileName + "]\"; filename=\"" + newFileName, fileBody);
                                    child.put("value", newFileName);
                                }

                            }
                            jsonArray.put(child);
                        }


                        // The whole invoice payload is sent as one text/plain part holding the
                        // JSON string, alongside the file parts.
                        params.put("account_id", accountId);
                        params.put("attribute", jsonArray);
                        params.put("invoice_product", invoiceProducts);

                        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), params.toString());

                        // The server invoice id comes from the invoice stored in SalesPreference,
                        // so the edit path depends on that record being present.
                        final Call<GeneralResponse> updateInvoice = ApiClientFactory.createDefaultApi(context).
                                updateInvoice(SalesPreference.getInvoice(context).getId(), body, partsMap);


                        // Retrofit delivers these callbacks on the main thread, so the UI work
                        // inside them is done directly.
                        updateInvoice.enqueue(new ApiCallback<GeneralResponse>(context, updateInvoice) {
                            @Override
                            public void onUnhandledResponse(final Call<GeneralResponse> call,
                                                            final Response<GeneralResponse> response) {
                                // The error body is parsed as a GeneralResponse to show the
                                // server's message. A missing body or bad JSON falls back to the
                                // generic error toast.
                                super.onUnhandledResponse(call, response);
                                invalidateOptionsMenu();
                                dismissProgressDialog();

                                try {
                                    String errorString = response.errorBody().string();
                                    GeneralResponse generalResponse = new com.google.gson.Gson().fromJson(errorString, GeneralResponse.class);
                                    Toast.makeText(context, generalResponse.getErrorDescription(), Toast.LENGTH_LONG).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
                                }

                            }

                            // On success the cart is cleared, the server's message is shown,
                            // "update_invoice" is posted and the screen closes.
                            @Override
                            public void onSuccess(final GeneralResponse result) {
                                SalesPreference.clear(context);
                                Toast.makeText(context, result.getSuccessDescription(), Toast.LENGTH_LONG).show();

                                dismissProgressDialog();
                                EventBus.getDefault().post("update_invoice");
                                finish();
                            }

                            // Network or conversion failure: the screen stays open with the cart
                            // intact and the confirm item enabled again for a retry.
                            @Override
                            public void onFailure(final Call<GeneralResponse> call, final Throwable t) {
                                super.onFailure(call, t);
                                invalidateOptionsMenu();
                                dismissProgressDialog();
                                Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
                            }
                        });


                    } catch (Exception e) {
                        AppLogger.logError("Edit Invoice JSON Exception " + e.getLocalizedMessage());
                    }

                } else {
                    invalidateOptionsMenu();
                    AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                }
            }
        } else {
            invalidateOptionsMenu();
        }


    }

    /**
     * A new non-cancelable dialog is created on each call, so Back cannot close it while a save is
     * running. The message depends on isNew.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(isNew ? R.string.string_title_alert_invoice_placing : R.string.string_title_alert_invoice_updating));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Builds one line per charge: an optional grey code, the name, then the discounted rate times
     * quantity, without tax. For example, rate 50, discount 10 and quantity 2 give 45 × 2 = 90.00.
     * Callers must pass a non-empty map, since removing the trailing newline from an empty builder
     * would throw.
     */
    public void showChargeSummary(SparseArray<OrderItem> chargeMap) {

        StringBuilder chargeNameInfo = new StringBuilder();

        DecimalFormat format = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));

        for (int i = 0; i < chargeMap.size(); i++) {
            OrderItem chargeItem = chargeMap.get(chargeMap.keyAt(i));
            // Product Main Amount
            format.setMinimumFractionDigits(chargeItem.getDecimalPoint());
            format.setMaximumFractionDigits(chargeItem.getDecimalPoint());

            double displayRate = chargeItem.getDisplayRate();

            double discountPercent = chargeItem.getDiscount() + chargeItem.getOfferDiscount();
            double discountAmount = (discountPercent * displayRate) / 100;
            double nRate = displayRate - discountAmount;

            // The quantity is first rounded to the item's decimal places, so the amount matches
            // the quantity that is shown.
            double displayQuantity = Double.parseDouble(format.format(chargeItem.getDisplayQuantity()));

            String codeStr = "";
            if (!TextUtils.isEmpty((chargeItem.getCode()))) {
                codeStr = "<font color='#777777'>" + chargeItem.getCode() + " </font>";
            }
            codeStr = codeStr.concat(chargeItem.getName());
            chargeNameInfo.append(Html.fromHtml(codeStr));
            chargeNameInfo.append(" ");
            chargeNameInfo.append(String.format(context.getString(R.string.string_rounded_amount_with_currency),
                    Html.fromHtml(currencySymbol), amountFormat.format(nRate * displayQuantity)));
            chargeNameInfo.append("\n");

        }

        TextView tvChargeInfo = new TextView(this);
        tvChargeInfo.setTextAppearance(this, android.R.style.TextAppearance_Small);
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/brandon_medium.otf");
        tvChargeInfo.setTypeface(face);
        tvChargeInfo.setLayoutParams((new LinearLayout.LayoutParams((ViewGroup.LayoutParams.WRAP_CONTENT), ViewGroup.LayoutParams.WRAP_CONTENT)));
        tvChargeInfo.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_gray));
        tvChargeInfo.setGravity(Gravity.END);
        // Drops the newline after the last charge so the view has no blank bottom line.
        chargeNameInfo.deleteCharAt(chargeNameInfo.length() - 1);
        tvChargeInfo.setText(chargeNameInfo.toString());
        if (tvChargeInfo.getParent() != null) {
            ((ViewGroup) tvChargeInfo.getParent()).removeView(tvChargeInfo);
        }
        // Added to productTaxView, which refreshTotals clears first, so the summary appears above
        // the tax lines.
        binding.productTaxView.addView(tvChargeInfo);
    }


    /**
     * Clears the tax area first so that repeated calls do not stack duplicate views. The grand
     * total includes charge lines as well as products. Each line total is rounded to two decimals
     * before summing. Unlike submitInvoice, the display rate and percentages are used here without
     * prior rounding.
     */
    public void refreshTotals() {
        binding.productTaxView.removeAllViews();
        cartItems = SalesPreference.getProductArray(context);
        productItems = new SparseArray<>();
        // Temp Item to Store Charges Items.
        SparseArray<OrderItem> charges = new SparseArray<>();
        HashMap<Double, Double> taxMap = new HashMap<>();
        double totalAmount = 0.0D;
        DecimalFormat format = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
        for (int i = 0; i < cartItems.size(); i++) {

            OrderItem item = cartItems.get(cartItems.keyAt(i));

            // Lines with ledger type "expense_charge" go to the charge summary; all others go to
            // productItems. Both kinds still count toward the tax map and the total.
            if (!TextUtils.isEmpty(item.getLedgerType()) && item.getLedgerType().equals("expense_charge")) {
                charges.put(item.getItemId(), item);
            } else {

                productItems.put(item.getItemId(), item);
            }


            // Product Main Amount
            double displayRate = item.getDisplayRate();

            format.setMinimumFractionDigits(item.getDecimalPoint());
            format.setMaximumFractionDigits(item.getDecimalPoint());

            double discountPercent = item.getDiscount() + item.getOfferDiscount();
            double displayQuantity = Double.parseDouble(format.format(item.getDisplayQuantity()));


            double tax = item.getTax();
            double discountAmount = (discountPercent * displayRate) / 100;
            double nRate = displayRate - discountAmount;
            double taxAmount = (tax * nRate) / 100;
            double productAmount = Double.parseDouble(amountFormat.format((nRate + taxAmount) * displayQuantity));

            // Tax is grouped by its percentage. For example, two 18% lines with taxAmount ×
            // quantity of 91.8 and 9.0 give one entry {18.0: 100.8}. Lines with zero tax are left
            // out.
            if (tax > 0) {
                double taxTotal;
                if (taxMap.containsKey(tax)) {
                    taxTotal = taxMap.get(tax) + (taxAmount * displayQuantity);
                } else {
                    taxTotal = taxAmount * displayQuantity;
                }
                taxMap.put(tax, taxTotal);
            }
            totalAmount += productAmount;
        }


        if (charges.size() > 0) {
            showChargeSummary(charges);
        }


        // One small grey line per tax rate. Since HashMap iteration order is not defined, the
        // order of rates may vary.
        for (Double key : taxMap.keySet()) {
            TextView tvTax = new TextView(this);
            tvTax.setTextAppearance(this, android.R.style.TextAppearance_Small);
            Typeface face = Typeface.createFromAsset(getAssets(), "fonts/brandon_medium.otf");
            tvTax.setTypeface(face);
            tvTax.setLayoutParams((new LinearLayout.LayoutParams((ViewGroup.LayoutParams.WRAP_CONTENT), ViewGroup.LayoutParams.WRAP_CONTENT)));
            tvTax.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_gray));
            tvTax.setText(String.format(context.getString(R.string.product_rounded_tax_with_currency),
                    key,
                    Html.fromHtml(currencySymbol),
                    amountFormat.format(taxMap.get(key))));

            if (tvTax.getParent() != null) {
                ((ViewGroup) tvTax.getParent()).removeView(tvTax);
            }

            binding.productTaxView.addView(tvTax);
        }

        binding.finalAmountText.setText(String.format(context.getString(R.string.string_final_rounded_amount_with_currency),
                Html.fromHtml(currencySymbol),
                amountFormat.format(totalAmount)));

    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(base));
    }

    public void goBack(View view) {
        closeScreen();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the charge product picker launched from addChargeProductText. That
        // picker changes the cart in preferences, so the adapter is reloaded from there.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {

                cartAdapter.setProducts(SalesPreference.getProductArray(context));
                cartAdapter.notifyDataSetChanged();
                final boolean hasProducts = SalesPreference.getProductArray(context).size() > 0;
                if (hasProducts) {
                    hasCartItems = true;
                    binding.productListLayout.setVisibility(View.VISIBLE);
                    binding.productEmptyView.setVisibility(View.GONE);
                    refreshTotals();
                } else {
                    // Once the cart empties, confirming shows the add-product snackbar.
                    hasCartItems = false;
                    binding.productListLayout.setVisibility(View.GONE);
                    binding.productEmptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(AddInvoiceActivity.this, R.layout.activity_add_invoice);
        // The application context is used for preferences, queries, toasts and the picker Intent,
        // and it is captured by the network callbacks.
        context = getApplicationContext();

        // Built before refreshTotals runs in this method, which relies on it for every amount.
        amountFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
        amountFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        amountFormat.setMinimumFractionDigits(2);
        amountFormat.setMaximumFractionDigits(2);

        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            name = extras.getString("name");
            parentAccountName = extras.getString("parent_account_name");
            accountId = extras.getString("id");
            recordId = extras.getString("_id");
            owner = extras.getString("owner");
            isNew = extras.getBoolean("is_new", true);
        }

        SettingPreference.getLimit(context);

        isModuleEnabled = DatabaseQueries.isRemarkEnabled(context, "invoice");
        eventBus = EventBus.getDefault();
        eventBus.register(this);


        currencySymbol = CompanySettingsPrefs.getCurrencyDecimalCode(context);

        setSupportActionBar(binding.toolbarBinding.toolbar);
        binding.toolbarBinding.titleText.setText(R.string.string_title_confirm_invoice);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // New invoices use the current time. Edits keep the stored invoice's date so that updating
        // does not change it.
        date = isNew ? AppDateUtils.getCurrentDateTime() : SalesPreference.getInvoice(context).getDate();
        binding.dateText.setText(isNew ? AppDateUtils.getCurrentDate() : AppDateUtils.convertDateTimeToDmy(date));
        binding.customerNameText.setText(name);


        if (TextUtils.isEmpty(parentAccountName)) {
            binding.parentCustomerTitle.setVisibility(View.GONE);
            binding.parentCustomerText.setVisibility(View.GONE);
        } else {
            binding.parentCustomerText.setText(parentAccountName);
        }

        // In edit mode, the fragment is given the stored edit attributes before it is attached.
        attributeFragment = new AttributeFragment().newInstanceWithoutReferences("invoice", !isNew);
        if (!isNew) {
            attributeFragment.setAttributes(SalesPreference.getEditAttributes(context));
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.confirm_invoice_attribute_view, attributeFragment);
        transaction.commit();

        // Must run before the adapter and unit labels are set up, because it loads cartItems and
        // builds productItems, which both of them use.
        refreshTotals();

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        layoutManager.setStackFromEnd(true);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setReverseLayout(false);

        binding.productList.setLayoutManager(layoutManager);
        binding.productList.setItemAnimator(new DefaultItemAnimator());
        binding.productList.setHasFixedSize(false);
        binding.productList.setNestedScrollingEnabled(false);


        // Unit labels keyed by item id are computed only when the user has the multi-quantity or
        // multi-rate right. Otherwise the adapter gets an empty array.
        SparseArray<String> unitDescription = new SparseArray<>();
        showMultiQuantity = SessionPrefs.hasRight(context, "show_multi_quantity");
        showMultiRate = SessionPrefs.hasRight(context, "show_multi_rate");
        if (showMultiQuantity || showMultiRate) {
            for (int i = 0; i < cartItems.size(); i++) {
                OrderItem item = cartItems.get(cartItems.keyAt(i));
                String quantityText = DatabaseQueries.formatUnitLabel(context, item.getItemId(), item.getDisplayUnitId(), item.getQuantity(), Double.parseDouble(item.getRate()));
                unitDescription.append(item.getItemId(), quantityText);
            }
        }


        cartAdapter = new ConfirmProductAdapter(this, cartItems, productItems, unitDescription, isModuleEnabled);
        binding.productList.setAdapter(cartAdapter);


        binding.addChargeProductText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The picker gets both the server and local account ids plus the module, and its
                // result comes back through onActivityResult under code 100.
                Intent intent = new Intent(context, ChargeProductListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("id", accountId);
                intent.putExtra("_id", recordId);
                intent.putExtra("module", "invoice");
                startActivityForResult(intent, 100);
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm_order_activity, menu);
        // Reuses the order confirm menu and relabels its action for invoices.
        menu.findItem(R.id.menu_confirm_order).setTitle(getString(R.string.string_title_confirm_invoice));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventBus != null) {
            // Matches the registration in onCreate so the bus no longer delivers events to this
            // finished activity.
            eventBus.unregister(this);
        }
    }


    @Subscribe
    public void onEvent(String event) {

        // Only "removed" is handled. Other strings on the default bus, including "invoice_added"
        // and "update_invoice" posted by this screen, are ignored. Emptiness is judged from the
        // adapter's list, not from preferences.
        if (event.equals("removed")) {
            final boolean hasProducts = cartAdapter.getProducts().size() > 0;
            if (hasProducts) {
                refreshTotals();
            } else {
                hasCartItems = false;
                binding.productListLayout.setVisibility(View.GONE);
                binding.productEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                closeScreen();
                break;

            case R.id.menu_confirm_order:
                // Disabled at once to block a double submit while a save is running. Paths that
                // keep the screen open call invalidateOptionsMenu, and onPrepareOptionsMenu then
                // enables it again.
                item.setEnabled(false);
                if (hasCartItems) {
                    submitInvoice();
                } else {
                    AppHelper.showSnackbar(binding.rootLayout, getString(R.string.string_please_add_product_into_cart));
                    invalidateOptionsMenu();
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // Re-enables the confirm item every time the menu is prepared, which undoes the disable
        // done on tap.
        menu.findItem(R.id.menu_confirm_order).setEnabled(true);
        return super.onPrepareOptionsMenu(menu);
    }


}
