/*
 * Shows one estimate: a header with its number, party, date and terms, an optional owner line,
 * attribute values, a product list, and a footer with expense charge lines, one tax row per tax
 * rate, and the grand total. The data comes either from an estimate serialized to JSON in the
 * arguments (when filter_status is true) or from content provider rows keyed by the server id or
 * the local id. onCreateView sets up the shared number format and currency symbol, then calls
 * loadGstSettings, then fills the product list, and then calls addTaxRows, which reads all of
 * them. addTaxRows splits off taxableProducts for the adapter and sets totalAmount, which the
 * public getters return.
 */
package com.calbebex.sales.fragments;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.calbebex.sales.adapter.EstimateProductAdapter;
import com.calbebex.sales.databinding.FragmentEstimateDetailBinding;
import com.calbebex.sales.database.DatabaseQueries;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.model.attribute.AttributeValue;
import com.calbebex.sales.model.estimate.EstimateProduct;
import com.calbebex.sales.model.estimate.EstimateResponseForId;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.ui.account.AccountLeadMenuActivity;
import com.calbebex.sales.utils.AppDateUtils;

import in.calbebex.sales.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every field is filled during onCreateView and then read by the helper methods, so the getters
 * return null or 0 until a view has been created with arguments.
 */
public class EstimateDetailFragment extends Fragment {
    private FragmentEstimateDetailBinding binding;
    private Context context;
    private String serialNo;
    private String estimateName, estimateDate, termsAndConditions;
    private ArrayList<EstimateProduct> products, taxableProducts;
    private ArrayList<AttributeValue> attributeValues;
    private DecimalFormat decimalFormat;
    /**
     * Sum of the rounded per-product amounts, tax included. addTaxRows resets it to 0 on each call
     * before summing.
     */
    private double totalAmount;
    /**
     * estimateId is replaced by localEstimateId when the server id is 0, so after onCreateView it
     * holds whichever id columnName refers to.
     */
    private int estimateId, localEstimateId, accountId, leadId, localAccountId, localLeadId;
    private boolean showOwnerName;
    private String ownerName, currencySymbol;
    private Cursor productCursor;
    /**
     * Either "_estimate_id" or "estimate_id", chosen by whether a server id exists. It is passed
     * to the provider to pick the product rows.
     */
    private String columnName;
    private String referenceColumn;
    private boolean gstEnabled;
    /**
     * partyPlaceOfSupplyId is -1 when the account's column is null. Both fields stay 0 when their
     * row is missing, and in that case they compare as equal in addTaxRows.
     */
    private int partyPlaceOfSupplyId, companyPlaceOfSupplyId;
    private String gstType;

    /**
     * Reads the enable_gst flag first, and loads place-of-supply data only when it is on. It must
     * run after accountId is read from the arguments, because the account query uses it. If the
     * settings row is missing, gstEnabled keeps its default of false and none of the GST fields
     * are loaded.
     */
    private void loadGstSettings() {
        Cursor settingsCursor = context.getContentResolver()
                .query(CALBEBEXContentProvider.companySettingsUri, new String[]{"enable_gst"}, null, null, null);
        if (settingsCursor != null && settingsCursor.moveToNext()) {
            gstEnabled = settingsCursor.getInt(settingsCursor.getColumnIndex("enable_gst")) == 1;
        }
        if (settingsCursor != null) settingsCursor.close();
        if (gstEnabled) {
            Cursor accountCursor = context.getContentResolver().query(CALBEBEXContentProvider.accountUri,
                    new String[]{"price_group_id", "place_of_supply_id", "gst_type"},
                    "id=?", new String[]{String.valueOf(accountId)}, null);
            if (accountCursor != null && accountCursor.moveToNext()) {
                // A null place of supply is stored as -1. This value is what addTaxRows compares
                // with the company's id to choose between split and single tax rows.
                partyPlaceOfSupplyId = accountCursor.isNull(accountCursor.getColumnIndex("place_of_supply_id"))
                        ? -1
                        : accountCursor.getInt(accountCursor.getColumnIndex("place_of_supply_id"));
                gstType = accountCursor.getString(accountCursor.getColumnIndex("gst_type"));
            }
            if (accountCursor != null) accountCursor.close();
            Cursor companyCursor = context.getContentResolver().query(CALBEBEXContentProvider.companyUri,
                    new String[]{"place_of_supply_id"}, null, null, null);
            if (companyCursor != null && companyCursor.moveToNext()) {
                companyPlaceOfSupplyId = companyCursor.getInt(companyCursor.getColumnIndex("place_of_supply_id"));
            }
            if (companyCursor != null) companyCursor.close();
        }
    }

    /**
     * Builds the arguments for the local-data path. The underscore-prefixed keys carry local ids,
     * and onCreateView falls back to them when the server id is 0. filter_status must be false for
     * these keys to be read.
     */
    public static EstimateDetailFragment newInstance(int _id, int id, String date, String name,
                                                     int owner, boolean filterStatus, int accountId, int _accountId,
                                                     int leadId, int _leadId, String serialNo, String tnc) {
        EstimateDetailFragment fragment = new EstimateDetailFragment();
        Bundle args = new Bundle();
        args.putBoolean("filter_status", filterStatus);
        args.putInt("_id", _id);
        args.putInt("id", id);
        args.putString("date", date);
        args.putString("name", name);
        args.putInt("owner", owner);
        args.putInt("account_id", accountId);
        args.putInt("_account_id", _accountId);
        args.putInt("lead_id", leadId);
        args.putInt("_lead_id", _leadId);
        args.putString("serial_no", serialNo);
        args.putString("tnc", tnc);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Serializes the whole estimate with Gson under "estimate", which only the filter_status-true
     * branch of onCreateView reads. A null account id becomes 0, so loadGstSettings then queries
     * account id 0.
     */
    public static EstimateDetailFragment newInstanceFromEstimate(EstimateResponseForId estimate, boolean filterStatus) {
        EstimateDetailFragment fragment = new EstimateDetailFragment();
        Bundle args = new Bundle();
        args.putBoolean("filter_status", filterStatus);
        args.putString("estimate", new Gson().toJson(estimate));
        args.putInt("account_id", estimate.getAccountId() != null ? estimate.getAccountId() : 0);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds one right-aligned TextView with a line for each charge: the name, then the discounted
     * rate times quantity, without tax. The quantity is first rounded to the product's own decimal
     * places by formatting and parsing it back. The amount uses the shared two-decimal format.
     * Example: rate 100, discount 10, display quantity 1.256 with decimal point 2 gives quantity
     * 1.26, cost 90 and a shown amount of 113.40.
     */
    private void addExpenseCharges(ArrayList<EstimateProduct> expenseCharges) {
        StringBuilder expenseCharge = new StringBuilder();
        // This local format is reset per product and used only for quantity. The amount goes
        // through the field-level two-decimal format, reached with this.
        DecimalFormat decimalFormat = new DecimalFormat("0");
        for (int i = 0; i < expenseCharges.size(); i++) {
            EstimateProduct product = expenseCharges.get(i);
            decimalFormat.setMinimumFractionDigits(product.getDecimalPoint());
            decimalFormat.setMaximumFractionDigits(product.getDecimalPoint());
            double rate = product.getDisplayRate();
            double cost = (rate - ((rate * product.getDiscount()) / 100.0));
            double quantity = decimalFormat.parse(decimalFormat.format(product.getDisplayQuantity()), new ParsePosition(0)).doubleValue();
            expenseCharge.append(product.getName())
                    .append(" ")
                    .append(String.format(context.getString(R.string.string_rounded_amount_with_currency),
                            Html.fromHtml(currencySymbol), this.decimalFormat.format(cost * quantity)))
                    .append("\n");
        }

        TextView newExpenseCharge = new TextView(getActivity());
        newExpenseCharge.setTextAppearance(getActivity(), android.R.style.TextAppearance_Small);
        newExpenseCharge.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/brandon_medium.otf"));
        newExpenseCharge.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        newExpenseCharge.setTextColor(ContextCompat.getColor(context, R.color.color_gray));
        newExpenseCharge.setGravity(Gravity.END);
        // Removes the trailing newline after the last line. This needs at least one charge, which
        // the caller guarantees by checking the list size first.
        expenseCharge.deleteCharAt(expenseCharge.length() - 1);
        newExpenseCharge.setText(expenseCharge.toString());
        if (newExpenseCharge.getParent() != null) {
            ((ViewGroup) newExpenseCharge.getParent()).removeView(newExpenseCharge);
        }
        // Added to the footer after any existing children. Because addTaxRows calls this before it
        // adds tax rows, the charges appear above the tax rows.
        binding.footerLayout.addView(newExpenseCharge);
    }

    /**
     * Every product, expense charges included, adds to totalAmount and to the tax buckets; only
     * non-expense products go to taxableProducts. Per product: baseRate = rate −
     * rate·discount/100, taxAmount = baseRate·tax/100, and amount = (baseRate +
     * taxAmount)·quantity rounded to two places. Example: rate 200, discount 5, tax 18, quantity 3
     * gives baseRate 190, taxAmount 34.2, amount 672.60, and adds 102.6 to bucket 18.0. Buckets
     * hold unrounded sums and are rounded only when displayed.
     */
    private void addTaxRows() {
        taxableProducts = new ArrayList<>();
        ArrayList<EstimateProduct> expenseCharges = new ArrayList<>();
        double tax, rate, discount, quantity, baseRate;
        double taxAmount, cost;
        totalAmount = 0.0;

        // Keys are exact tax percentages as doubles, so only identical values share a row. The
        // order in which HashMap yields the keys sets the order of the tax rows, so they are not
        // sorted.
        HashMap<Double, Double> taxRates = new HashMap<>();

        for (int i = 0; i < products.size(); i++) {
            EstimateProduct product = products.get(i);

            // A null or empty ledger type counts as taxable. Only the exact value "expense_charge"
            // routes a product to the charges list.
            if (TextUtils.isEmpty(product.getLedgerType()) || !product.getLedgerType().equals("expense_charge")) {
                taxableProducts.add(product);
            } else expenseCharges.add(product);

            // Calculate rate, discount, quantity, tax, and cost
            rate = product.getDisplayRate();
            discount = product.getDiscount();
            quantity = product.getDisplayQuantity();
            tax = product.getTax();

            // Base rate after discount
            baseRate = rate - ((rate * discount) / 100.0);

            // Calculate tax and cost
            taxAmount = (baseRate * tax) / 100.0;
            cost = baseRate + taxAmount;

            // Calculate cost with quantity, rounded to 2 decimal places
            double amount = decimalFormat.parse(decimalFormat.format(cost * quantity), new ParsePosition(0)).doubleValue();

            // Accumulate tax rates
            if (tax > 0) {
                if (taxRates.containsKey(tax)) {
                    taxRates.put(tax, taxRates.get(tax) + (taxAmount * quantity));
                } else {
                    taxRates.put(tax, taxAmount * quantity);
                }
            }

            // Update total amount
            totalAmount += amount;
        }

        if (expenseCharges.size() > 0) addExpenseCharges(expenseCharges);

        // One TextView for each distinct tax rate with a positive rate, because zero-rate products
        // never enter the map.
        for (double key : taxRates.keySet()) {
            TextView taxText = new TextView(context);
            taxText.setTextAppearance(context, android.R.style.TextAppearance_Small);
            taxText.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/brandon_medium.otf"));
            taxText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            taxText.setTextColor(ContextCompat.getColor(context, R.color.color_gray));
            // Split rows apply only when GST is on and the party's type is "registered". For a
            // party in the company's place of supply, both the rate and the amount are halved into
            // two rows, e.g. 18% with 102.6 shows 9% and 51.30 twice. Otherwise one row shows the
            // full rate. Any other case uses the generic tax string.
            if (gstEnabled && !TextUtils.isEmpty(gstType) && gstType.equals("registered")) {
                if (partyPlaceOfSupplyId == companyPlaceOfSupplyId) {
                    taxText.setText(String.format(context.getString(R.string.product_rounded_sgst_with_currency),
                            (key / 2), Html.fromHtml(currencySymbol), decimalFormat.format(taxRates.get(key) / 2)));
                    taxText.append("\n");
                    taxText.append(String.format(context.getString(R.string.product_rounded_cgst_with_currency),
                            (key / 2), Html.fromHtml(currencySymbol), decimalFormat.format(taxRates.get(key) / 2)));
                } else {
                    taxText.setText(String.format(context.getString(R.string.product_rounded_igst_with_currency),
                            key, Html.fromHtml(currencySymbol), decimalFormat.format(taxRates.get(key))));
                }
            } else {
                taxText.setText(String.format(context.getString(R.string.product_rounded_tax_with_currency),
                        key, Html.fromHtml(currencySymbol), decimalFormat.format(taxRates.get(key))));
            }
            if (taxText.getParent() != null) {
                ((ViewGroup) taxText.getParent()).removeView(taxText);
            }
            binding.footerLayout.addView(taxText);
        }

        // The total is the sum of the already-rounded product amounts, shown with two fixed
        // decimals.
        binding.estimateDetailTotalAmount.setText(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencySymbol), decimalFormat.format(totalAmount)));
    }

    /**
     * Returns the list set in onCreateView: from the JSON, or loaded through AttributeFragment for
     * local estimates.
     */
    public ArrayList<AttributeValue> getAttributeValues() {
        return attributeValues;
    }

    /**
     * Includes expense charges, unlike the list given to the adapter.
     */
    public ArrayList<EstimateProduct> getProducts() {
        return products;
    }

    /**
     * Holds the value from the last addTaxRows run, or 0 before the view is created.
     */
    public double getTotalAmount() {
        return totalAmount;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context is the host activity, and the helper methods use it for queries, strings and
        // fonts.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_estimate_detail, container, false);
        context = getActivity();
        showOwnerName = DatabaseQueries.isSecondarySalesEnabled(context);
        currencySymbol = CompanySettingsPrefs.getCurrencyDecimalCode(context);
        // Shared format: exactly two decimals with HALF_EVEN rounding, so 0.125 shows as 0.12 and
        // 0.375 as 0.38. addTaxRows parses its output back to get rounded amounts.
        decimalFormat = new DecimalFormat("0");
        decimalFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        decimalFormat.setMaximumFractionDigits(2);
        decimalFormat.setMinimumFractionDigits(2);

        // Without arguments, the host activity is finished, but the inflated root is still
        // returned.
        Bundle extras = getArguments();
        if (extras != null) {
            // Read before loadGstSettings because that method queries the account by this id.
            accountId = extras.getInt("account_id", 0);
            binding.itemList.setHasFixedSize(true);
            binding.itemList.setLayoutManager(new LinearLayoutManager(context));

            loadGstSettings();

            // JSON path: every displayed value comes from the deserialized estimate. The party
            // name gets no click listener and no local product query is made.
            if (extras.getBoolean("filter_status")) {
                Gson gson = new Gson();
                EstimateResponseForId estimate = gson.fromJson(extras.getString("estimate"), EstimateResponseForId.class);

                // In this layout titleText holds the date.
                binding.estimateDetailNumber.setText(estimate.getSerialNo());
                binding.subtitleText.setText(estimate.getEstimateFor());
                binding.titleText.setText(AppDateUtils.convertDateTimeToDmy(estimate.getDate()));
                if (!TextUtils.isEmpty(estimate.getTnc())) {
                    binding.actionLayout.setVisibility(View.VISIBLE);
                    binding.estimateDetailTncTextview.setText(Html.fromHtml(estimate.getTnc()));
                } else binding.actionLayout.setVisibility(View.GONE);

                ownerName = estimate.getOwnerName();

                // The owner row is made visible only when secondary sales are enabled and a name
                // is present. Otherwise its visibility is left as the layout declares it.
                if (showOwnerName && !TextUtils.isEmpty(ownerName)) {
                    binding.estimateDetailOwnerLayout.setVisibility(View.VISIBLE);
                    binding.estimateDetailOwnerName.setText(ownerName);
                }

                // Null lists are replaced with empty ones, so the size checks and the loop in
                // addTaxRows work on estimates without products or attributes.
                products = estimate.getEstimateProduct() == null
                        ? new ArrayList<>()
                        : estimate.getEstimateProduct();

                attributeValues = estimate.getAttributeValue() == null
                        ? new ArrayList<>()
                        : estimate.getAttributeValue();

                AttributeFragment.showAttributeList(context, attributeValues, binding.headerLayout);
            } else {
                // Local path: ids and header text come from individual argument keys, and products
                // come from the content provider.
                estimateId = extras.getInt("id", 0);
                serialNo = extras.getString("serial_no", "0");
                localEstimateId = extras.getInt("_id", 0);
                serialNo = extras.getString("serial_no", "0");
                localAccountId = extras.getInt("_account_id", 0);
                leadId = extras.getInt("lead_id", 0);
                localLeadId = extras.getInt("_lead_id", 0);
                estimateName = extras.getString("name", "");
                estimateDate = extras.getString("date", "");
                termsAndConditions = extras.getString("tnc", "");

                products = new ArrayList<>();
                attributeValues = new ArrayList<>();

                // Unsynced estimates are looked up by their local id
                columnName = estimateId == 0 ? "_estimate_id" : "estimate_id";
                referenceColumn = estimateId == 0 ? "_reference_id" : "reference_id";
                estimateId = estimateId == 0 ? localEstimateId : estimateId;
                // Unsynced estimates show "Not Synced" in place of a serial number, e.g. server id
                // 0 shows that text and server id 7 with serial "12" shows "#12".
                binding.estimateDetailNumber.setText(columnName.equals("_estimate_id") ? "Not Synced" : "#" + serialNo);
                binding.subtitleText.setText(estimateName);
                binding.titleText.setText(AppDateUtils.convertDateTimeToDmy(estimateDate));
                if (!TextUtils.isEmpty(termsAndConditions)) {
                    binding.actionLayout.setVisibility(View.VISIBLE);
                    binding.estimateDetailTncTextview.setText(Html.fromHtml(termsAndConditions));
                } else binding.actionLayout.setVisibility(View.GONE);

                // Underlines the party name to mark it as tappable; the listener below opens the
                // account or lead.
                binding.subtitleText.setPaintFlags(binding.subtitleText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                binding.subtitleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AccountLeadMenuActivity.class);
                        // An account takes precedence over a lead. If no account or lead id is
                        // set, the activity starts with neither "account" nor "id". The id sent is
                        // the server id even when only the local one is set, and "_id" carries
                        // the local id of the chosen account or lead.
                        if (accountId != 0 || localAccountId != 0) {
                            intent.putExtra("account", true);
                            intent.putExtra("id", accountId);
                        } else {
                            if (leadId != 0 || localLeadId != 0) {
                                intent.putExtra("account", false);
                                intent.putExtra("id", leadId);
                            }
                        }
                        intent.putExtra("_id", (accountId != 0 || localAccountId != 0) ? localAccountId : localLeadId);
                        startActivity(intent);
                    }
                });

                // Looks up the owner in the account table by the "owner" argument. The label reads
                // "[code] name", and the bracketed part is dropped when the code is null. Nothing
                // is shown if no row is found or the name is empty.
                if (showOwnerName) {
                    Cursor cursor = context.getContentResolver().query(CALBEBEXContentProvider.accountUri,
                            new String[]{"name", "code"}, "id = " + extras.getInt("owner"), null, null);
                    if (cursor != null && cursor.moveToNext() && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("name")))) {
                        binding.estimateDetailOwnerLayout.setVisibility(View.VISIBLE);
                        ownerName = cursor.isNull(cursor.getColumnIndex("code")) ? "" : "[" + cursor.getString(cursor.getColumnIndex("code")) + "] ";
                        ownerName += cursor.getString(cursor.getColumnIndex("name"));
                        binding.estimateDetailOwnerName.setText(ownerName);
                    }
                    if (cursor != null) cursor.close();
                }

                // Loads attributes by the same id, using the server or local reference column, and
                // renders them into the header. The returned list backs getAttributeValues.
                attributeValues = AttributeFragment.populateAttributeValues(context, "estimate", estimateId, referenceColumn, binding.headerLayout);
                // The id and column name travel as URI query parameters rather than as a
                // selection, so the provider decides how rows are matched.
                Uri uri = CALBEBEXContentProvider.estimateProductUri.buildUpon()
                        .appendQueryParameter("id", String.valueOf(estimateId))
                        .appendQueryParameter("column_name", columnName)
                        .build();
                productCursor = context.getContentResolver().query(uri, null, null, null, null);
                // Each row becomes an EstimateProduct. Null numbers default to 0, null strings to
                // "", and a null decimal point to 2. product_id and conversation_rate are read
                // without a null check.
                if (productCursor != null && productCursor.getCount() > 0) {
                    while (productCursor.moveToNext()) {
                        EstimateProduct product = new EstimateProduct();
                        product.setName(productCursor.isNull(productCursor.getColumnIndex("name")) ? "" : productCursor.getString(productCursor.getColumnIndex("name")));
                        product.setQuantity(productCursor.isNull(productCursor.getColumnIndex("quantity")) ? 0.0 : productCursor.getDouble(productCursor.getColumnIndex("quantity")));
                        product.setRate(productCursor.isNull(productCursor.getColumnIndex("rate")) ? 0.0 : productCursor.getDouble(productCursor.getColumnIndex("rate")));
                        product.setDisplayQuantity(productCursor.isNull(productCursor.getColumnIndex("display_quantity")) ? 0.0 : productCursor.getDouble(productCursor.getColumnIndex("display_quantity")));
                        product.setDisplayRate(productCursor.isNull(productCursor.getColumnIndex("display_rate")) ? 0.0 : productCursor.getDouble(productCursor.getColumnIndex("display_rate")));
                        product.setDiscount(productCursor.isNull(productCursor.getColumnIndex("discount")) ? 0.0 : productCursor.getDouble(productCursor.getColumnIndex("discount")));
                        product.setTax(productCursor.isNull(productCursor.getColumnIndex("tax")) ? 0.0 : productCursor.getDouble(productCursor.getColumnIndex("tax")));
                        product.setAmountWithTax(productCursor.isNull(productCursor.getColumnIndex("amount_with_tax")) ? 0.0 : productCursor.getDouble(productCursor.getColumnIndex("amount_with_tax")));
                        product.setAmountWithoutTax(productCursor.isNull(productCursor.getColumnIndex("amount_without_tax")) ? 0.0 : productCursor.getDouble(productCursor.getColumnIndex("amount_without_tax")));
                        product.setRemark(productCursor.isNull(productCursor.getColumnIndex("remark")) ? "" : productCursor.getString(productCursor.getColumnIndex("remark")));
                        product.setImage(productCursor.isNull(productCursor.getColumnIndex("url")) ? "" : productCursor.getString(productCursor.getColumnIndex("url")));
                        product.setDecimalPoint(productCursor.isNull(productCursor.getColumnIndex("decimal_point")) ? 2 : productCursor.getInt(productCursor.getColumnIndex("decimal_point")));
                        product.setDisplayUnitName(productCursor.isNull(productCursor.getColumnIndex("display_unit_name")) ? "" : productCursor.getString(productCursor.getColumnIndex("display_unit_name")));
                        product.setLedgerType(productCursor.isNull(productCursor.getColumnIndex("ledger_type")) ? "" : productCursor.getString(productCursor.getColumnIndex("ledger_type")));
                        product.setProductId(productCursor.getInt(productCursor.getColumnIndex("product_id")));
                        product.setDisplayUnitId(productCursor.isNull(productCursor.getColumnIndex("display_unit_id")) ? 0 : productCursor.getInt(productCursor.getColumnIndex("display_unit_id")));
                        product.setConversationRate(productCursor.getDouble(productCursor.getColumnIndex("conversation_rate")));
                        // The multi-unit label is built from the product id, the display unit, the
                        // base quantity and the base rate, which are all set just above.
                        product.setMultiUnitDisplay(DatabaseQueries.formatUnitLabel(context, product.getProductId(), product.getDisplayUnitId(), product.getQuantity(), product.getRate()));
                        products.add(product);
                    }
                }
                if (productCursor != null) productCursor.close();
            }

            // Runs for both paths once products is set. It depends on decimalFormat,
            // currencySymbol and the GST fields prepared earlier.
            addTaxRows();
            // The body is shown whenever any product exists. When every product is an expense
            // charge, no adapter is set, and only the footer lines carry the values.
            if (products.size() > 0) {
                if (taxableProducts.size() > 0)
                    binding.itemList.setAdapter(new EstimateProductAdapter(context, taxableProducts));
                binding.bodyLayout.setVisibility(View.VISIBLE);
                binding.productNotAvailableTextview.setVisibility(View.GONE);
            } else {
                binding.bodyLayout.setVisibility(View.GONE);
                binding.productNotAvailableTextview.setVisibility(View.VISIBLE);
            }
        } else getActivity().finish();
        return binding.getRoot();
    }
}
