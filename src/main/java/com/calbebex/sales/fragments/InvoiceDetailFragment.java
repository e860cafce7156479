/*
 * Shows one invoice with its header, product rows, charge rows, one line per tax rate, a grand
 * total and its attribute values. newInstance stores the invoice as JSON in the arguments;
 * onCreateView decodes it and calls bindInvoice to fill the views. When the filtered flag is set,
 * products and attributes come from the invoice object itself; otherwise products are read from
 * the content provider and attributes through AttributeFragment. calculateTotals must run after
 * products is filled, since it builds regularProducts, which bindInvoice then checks, and writes
 * the footer rows and the total.
 */
package com.calbebex.sales.fragments;

import android.content.Context;
import android.database.Cursor;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.calbebex.sales.adapter.OrderProductAdapter;
import com.calbebex.sales.databinding.DetailsBinding;
import com.calbebex.sales.database.DatabaseQueries;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.model.attribute.AttributeValue;
import com.calbebex.sales.model.invoice.Invoice;
import com.calbebex.sales.model.invoice.InvoiceProduct;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppLogger;

import in.calbebex.sales.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class InvoiceDetailFragment extends Fragment {

    private Context context;
    private Invoice invoice;
    private DetailsBinding binding;
    /**
     * True means products and attributes are taken from the invoice object rather than read from
     * local storage.
     */
    private boolean filtered;
    private String currencySymbol;
    private String ownerName;
    boolean showOwner;
    /**
     * Shared two-decimal format used for every money amount on screen.
     */
    private DecimalFormat amountFormat;

    private ArrayList<AttributeValue> attributeValues;
    /**
     * All rows of the invoice, charges included; getInvoiceProducts returns this list.
     */
    private ArrayList<InvoiceProduct> products;
    /**
     * Rows whose ledger type is not "expense_charge"; rebuilt by each calculateTotals call and
     * shown in the list.
     */
    private ArrayList<InvoiceProduct> regularProducts;

    public static InvoiceDetailFragment newInstance(boolean isFiltered, Invoice invoice) {

        InvoiceDetailFragment fragment = new InvoiceDetailFragment();
        Bundle args = new Bundle();
        args.putBoolean("isFiltered", isFiltered);
        // The invoice travels as a Gson JSON string and is decoded again in onCreateView.
        args.putString("invoice", new Gson().toJson(invoice));
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.fragment_invoice_detail, container, false);
        context = getActivity();
        // Passed through Html.fromHtml wherever it is shown, so it may be an HTML character code.
        currencySymbol = CompanySettingsPrefs.getCurrencyDecimalCode(context);
        showOwner = DatabaseQueries.isSecondarySalesEnabled(context);

        // Pattern "0" with two fixed fraction digits always prints two decimals; HALF_EVEN rounds
        // ties to the even digit, so 10.125 prints "10.12" and 10.375 prints "10.38".
        amountFormat = new DecimalFormat("0");
        amountFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        amountFormat.setMaximumFractionDigits(2);
        amountFormat.setMinimumFractionDigits(2);
        products = new ArrayList<>();

        Bundle data = getArguments();

        // Without arguments nothing is bound and attributeValues stays null.
        if(data != null) {

            binding.itemsRecyclerView.setHasFixedSize(true);
            binding.itemsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            binding.itemsRecyclerView.setNestedScrollingEnabled(false);

            int dispatchId = data.getInt("dispatch_id");
            Gson gson = new Gson();

            invoice = gson.fromJson(data.getString("invoice"), Invoice.class);
            filtered = data.getBoolean("isFiltered", false);
            bindInvoice();
        }

        return binding.getRoot();
    }

    private void bindInvoice() {

        // Header shows "#" plus the serial number, the date as day-month-year, and "---" when the
        // account name is empty.
        binding.rowValueTextView.setText("#".concat(invoice.getSerialNo()));
        binding.emptyTextView.setText(AppDateUtils.convertDateTimeToDmy(invoice.getDate()));
        binding.rowTitleTextView.setText(TextUtils.isEmpty(invoice.getAccountName()) ? "---" : invoice.getAccountName());

        // Terms are shown as HTML and only when present.
        if(!TextUtils.isEmpty(invoice.getTnc())) {
            binding.rowLayout.setVisibility(View.VISIBLE);
            binding.subtitleTextView.setText(Html.fromHtml(invoice.getTnc()));
        } else
            binding.rowLayout.setVisibility(View.GONE);

        ownerName = invoice.getOwnerName();
        // The owner row is shown only when secondary sales is enabled and the invoice has an owner
        // name.
        if(showOwner && !TextUtils.isEmpty(ownerName)){
            binding.detailsLayout.setVisibility(View.VISIBLE);
            binding.invoiceDetailOwnerName.setText(ownerName);
        }

        String referenceColumn;
        int referenceId;

        if(filtered) {
            // Null lists from the JSON are replaced with empty ones so calculateTotals and the
            // size checks below can run.
            products = invoice.getInvoiceProduct() == null ? new ArrayList<InvoiceProduct>() : invoice.getInvoiceProduct();
            calculateTotals();
            attributeValues = invoice.getAttributeValue() == null ? new ArrayList<AttributeValue>() : invoice.getAttributeValue();
            AttributeFragment.showAttributeList(context, invoice.getAttributeValue() == null ? new ArrayList<AttributeValue>() : invoice.getAttributeValue(), binding.bottomLayout);
        } else {
            // The query carries the server id, the local id and the order id, so rows can be found
            // for invoices that have no server id yet.
            Uri productUri = CALBEBEXContentProvider.invoiceProductUri
                    .buildUpon()
                    .appendQueryParameter("invoice_id", String.valueOf(invoice.getId()))
                    .appendQueryParameter("_invoice_id", String.valueOf(invoice.getmId()))
                    .appendQueryParameter("order_id", String.valueOf(invoice.getOrderId()))
                    .build();

            // A null cursor leaves products empty, which shows the empty text below.
            Cursor productCursor = context.getContentResolver().query(productUri, null, null, null, null);

            if (productCursor != null) {
                while (productCursor.moveToNext()) {
                    InvoiceProduct product = new InvoiceProduct();
                    // Null columns get defaults: "" for text, 0 for numbers, "0.0" for rate and 2
                    // for decimal places.
                    product.setName(productCursor.isNull(productCursor.getColumnIndex("name")) ? "" : productCursor.getString(productCursor.getColumnIndex("name")));
                    product.setImage(productCursor.isNull(productCursor.getColumnIndex("url")) ? "" : productCursor.getString(productCursor.getColumnIndex("url")));
                    product.setQuantity(productCursor.isNull(productCursor.getColumnIndex("quantity")) ? 0.0 : productCursor.getDouble(productCursor.getColumnIndex("quantity")));
                    product.setRate(productCursor.isNull(productCursor.getColumnIndex("rate")) ? "0.0" : productCursor.getString(productCursor.getColumnIndex("rate")));
                    product.setDiscount(productCursor.isNull(productCursor.getColumnIndex("discount")) ? 0.0 : productCursor.getDouble(productCursor.getColumnIndex("discount")));
                    product.setTax(productCursor.isNull(productCursor.getColumnIndex("tax")) ? 0.0 : productCursor.getDouble(productCursor.getColumnIndex("tax")));
                    product.setAmountWithTax(productCursor.isNull(productCursor.getColumnIndex("amount_with_tax")) ? 0.0 : productCursor.getDouble(productCursor.getColumnIndex("amount_with_tax")));
                    product.setAmountWithoutTax(productCursor.isNull(productCursor.getColumnIndex("amount_without_tax")) ? 0.0 : productCursor.getDouble(productCursor.getColumnIndex("amount_without_tax")));
                    product.setDecimalPoint(productCursor.isNull(productCursor.getColumnIndex("decimal_point")) ? 2 : productCursor.getInt(productCursor.getColumnIndex("decimal_point")));
                    product.setDisplayQuantity(productCursor.getDouble(productCursor.getColumnIndex("display_quantity")));
                    product.setDisplayRate(productCursor.getDouble(productCursor.getColumnIndex("display_rate")));
                    product.setDisplayUnitName(productCursor.getString(productCursor.getColumnIndex("display_unit_name")));
                    product.setLedgerType(productCursor.isNull(productCursor.getColumnIndex("ledger_type")) ? "" : productCursor.getString(productCursor.getColumnIndex("ledger_type")));
                    product.setProductId(productCursor.getInt(productCursor.getColumnIndex("product_id")));
                    product.setDisplayUnitId(productCursor.isNull(productCursor.getColumnIndex("display_unit_id")) ? 0 : productCursor.getInt(productCursor.getColumnIndex("display_unit_id")));
                    product.setConversationRate(productCursor.getDouble(productCursor.getColumnIndex("conversation_rate")));
                    product.setRemark(productCursor.isNull(productCursor.getColumnIndex("remark")) ? "" : productCursor.getString(productCursor.getColumnIndex("remark")));
                    // The rate is kept as a string and parsed back here, so it must be numeric
                    // text.
                    product.setMultiUnitDisplay(DatabaseQueries.formatUnitLabel(context, product.getProductId(), product.getDisplayUnitId(), product.getQuantity(), Double.parseDouble(product.getRate())));
                    products.add(product);
                }
                productCursor.close();
            }

            calculateTotals();

            // For example, an invoice with id 0 and local id 12 looks up attributes by
            // "_reference_id" 12; with id 40 it uses "reference_id" 40.
            referenceColumn = invoice.getId() != 0 ? "reference_id" : "_reference_id";
            referenceId = invoice.getId() != 0 ? invoice.getId() : invoice.getmId();
            attributeValues = AttributeFragment.populateAttributeValues(context, "invoice", referenceId, referenceColumn, binding.bottomLayout);

        }

        // If every product is a charge, no adapter is set: the list area is shown with no rows and
        // the charges appear only in the footer.
        if(products.size() > 0) {
            if(regularProducts.size() > 0) {
                OrderProductAdapter adapter = new OrderProductAdapter(context, regularProducts);
                binding.itemsRecyclerView.setAdapter(adapter);
            }
            binding.valueTextView.setVisibility(View.GONE);
            binding.rootLayout.setVisibility(View.VISIBLE);
        } else {
            binding.valueTextView.setVisibility(View.VISIBLE);
            binding.rootLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the list itself; null until bindInvoice has run.
     */
    public ArrayList<AttributeValue> getAttributeValues() {
        return attributeValues;
    }

    public ArrayList<InvoiceProduct> getInvoiceProducts() {
        return products;
    }

    private void calculateTotals() {

        // Rebuilt on every call, so products must be complete before this runs.
        regularProducts = new ArrayList<>();
        ArrayList<InvoiceProduct> chargesProducts = new ArrayList<>();
        // Keyed by tax rate percent; each value is the tax for that rate summed over all rows.
        HashMap<Double, Double> taxHashMap = new HashMap<>();

        InvoiceProduct product;
        double rate,discount,qty,taxRate,unitTaxAmount,withoutTaxAmt,amountWithTax = 0.0;
        double totalAmounts = 0.0;

        for (int i = 0; i < products.size(); i++) {
            product = products.get(i);

            // This split only decides where a row is shown; charge rows still count toward the
            // taxes and the total below.
            if (!TextUtils.isEmpty(product.getLedgerType()) && product.getLedgerType().equals("expense_charge"))
                chargesProducts.add(product);
            else
                regularProducts.add(product);

            rate = product.getDisplayRate();
            discount = product.getDiscount();
            qty = product.getDisplayQuantity();
            taxRate = product.getTax();

            // For example, rate 100, discount 10 and tax 18 give withoutTaxAmt 90 and
            // unitTaxAmount 16.2.
            withoutTaxAmt = rate - (rate * discount / 100);
            unitTaxAmount = (withoutTaxAmt * taxRate / 100);

            // This holds the per-unit amount including tax (106.2 in the example).
            amountWithTax = withoutTaxAmt + unitTaxAmount;

            // Rows with a zero tax rate add no tax line.
            if (taxRate > 0) {
                Double taxAmount;

                if (taxHashMap.containsKey(taxRate)) {
                    // In the example with a quantity of 3, 48.6 is added under key 18.0.
                    taxAmount = taxHashMap.get(taxRate) + (unitTaxAmount * qty);
                    taxHashMap.put(taxRate, taxAmount);
                } else {
                    taxHashMap.put(taxRate, unitTaxAmount * qty);
                }

            }
            // Each row total is rounded to two decimals before it is summed, so 106.2 × 3 gives
            // 318.6 and the grand total is a sum of rounded rows; tax sums are only rounded when
            // formatted.
            amountWithTax = roundWith(amountFormat, amountWithTax * qty);
            totalAmounts += amountWithTax;
        }

        // Adding Expense and Charges to views
        if(chargesProducts.size() > 0)
            addChargeRows(chargesProducts);

        // Adding Rounded Taxes to views
        TextView tax;
        // One footer line per distinct rate; HashMap iteration order is not defined, so the order
        // of tax lines may vary.
        for (double taxKey : taxHashMap.keySet()) {
            AppLogger.logError("taxKey: " + taxKey + "taxHashMap: " + taxHashMap.get(taxKey));
            tax = new TextView(context);
            tax.setTextAppearance(context, android.R.style.TextAppearance_Small);
            tax.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/brandon_medium.otf"));
            tax.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            tax.setTextColor(ContextCompat.getColor(context, R.color.color_gray));
            // Each line shows the rate, the currency symbol and the summed tax in the two-decimal
            // format.
            tax.setText(String.format(context.getString(R.string.product_rounded_tax_with_currency), taxKey, Html.fromHtml(currencySymbol), amountFormat.format(taxHashMap.get(taxKey))));
            if (tax.getParent() != null)
                ((ViewGroup) tax.getParent()).removeView(tax);
            binding.footerLayout.addView(tax);
        }

        // Adding Total Calculations to views
        binding.titleTextView.setText(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencySymbol), amountFormat.format(totalAmounts)));
    }

    /**
     * Rounds a value the way the given format does, independent of the device locale.
     */
    private static double roundWith(DecimalFormat format, double value) {
        // Cloned so the shared format keeps its locale symbols for display.
        DecimalFormat plain = (DecimalFormat) format.clone();
        // Double.parseDouble accepts only '.' as the decimal mark; a locale that uses a comma
        // would print "318,60" and fail to parse.
        plain.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
        return Double.parseDouble(plain.format(value));
    }

    private void addChargeRows(ArrayList<InvoiceProduct> chargesProducts) {

        InvoiceProduct product;
        double rate,discount,qty,amt,totalAmount;
        StringBuilder chargeString = new StringBuilder();

        // Precision is set per product in the loop below.
        DecimalFormat formatter = new DecimalFormat("0");

        for (int i = 0; i < chargesProducts.size(); i++) {
            product = chargesProducts.get(i);
            // The quantity is rounded to the product's own number of decimal places.
            formatter.setMinimumFractionDigits(product.getDecimalPoint());
            formatter.setMaximumFractionDigits(product.getDecimalPoint());

            rate = product.getDisplayRate();
            discount = product.getDiscount();
            // A charge amount includes its discount but no tax.
            amt = rate - (rate * discount / 100);
            // With 0 decimal places, a quantity of 2.4 becomes 2.
            qty = roundWith(formatter, product.getDisplayQuantity());
            // For example, rate 50, discount 10 and quantity 2 give 45 × 2 = 90, shown as "90.00".
            totalAmount = amt * qty;

            chargeString.append(product.getName()).append(" ");
            chargeString.append(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencySymbol), amountFormat.format(totalAmount)));
            chargeString.append("\n");
        }

        TextView charges = new TextView(getActivity());
        charges.setTextAppearance(getActivity(), android.R.style.TextAppearance_Small);
        charges.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/brandon_medium.otf"));
        charges.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        charges.setTextColor(ContextCompat.getColor(context, R.color.color_gray));
        charges.setGravity(Gravity.END);
        // Drops the final newline; the builder is never empty because the one caller passes only a
        // non-empty list.
        chargeString.deleteCharAt(chargeString.length()-1);
        charges.setText(chargeString.toString());
        if (charges.getParent() != null)
            ((ViewGroup) charges.getParent()).removeView(charges);
        // All charges go into one end-aligned text view, one per line, added before the tax lines.
        binding.footerLayout.addView(charges);
    }
}
