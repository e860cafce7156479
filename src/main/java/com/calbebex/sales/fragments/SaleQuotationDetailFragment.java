/*
 * Shows one sale quotation read-only: its header, owner, terms, custom attributes, product lines
 * and a totals footer with tax lines. onCreateView picks the data source from the "filter_status"
 * argument. The source is either a Gson-encoded SaleQuotationResponseForId built by
 * newInstanceFromResponse, or ids and fields from newInstance that drive content-provider queries
 * for the owner, attributes and product rows. Both paths fill the shared products list, and
 * showTotals then splits it into item and expense-charge lines, sums the totals and builds the
 * footer. loadGstDetails must run before showTotals, because showTotals reads the GST flag, GST
 * type and places of supply that it sets.
 */
package com.calbebex.sales.fragments;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Typeface;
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

import com.calbebex.sales.adapter.SaleQuotationProductAdapter;
import com.calbebex.sales.databinding.SummaryListBinding;
import com.calbebex.sales.database.DatabaseQueries;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.model.attribute.AttributeValue;
import com.calbebex.sales.model.salequotation.SaleQuotationProduct;
import com.calbebex.sales.model.salequotation.SaleQuotationResponseForId;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.ui.account.AccountLeadMenuActivity;
import com.calbebex.sales.utils.AppDateUtils;

import in.calbebex.sales.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class SaleQuotationDetailFragment extends Fragment {

    /**
     * Server id of the quotation; in the local path it is replaced by localQuotationId when zero,
     * so later queries use whichever id matches quotationColumn.
     */
    private int quotationId;
    private int localQuotationId;
    private int accountId;
    private int localAccountId;
    /**
     * Only the newInstance path fills serialNo, date, terms, customerName and the two column
     * names; ownerName can come from either path, and currencySymbol is read from company settings
     * each time the view is created.
     */
    private String ownerName,serialNo,date,terms,quotationColumn,referenceColumn,customerName,currencySymbol;
    private int leadId;
    private int localLeadId;
    private SummaryListBinding binding;
    /**
     * Every row of the quotation, including expense charges; both paths fall back to an empty
     * list, so it is not null once onCreateView has run with arguments.
     */
    private ArrayList<SaleQuotationProduct> products;
    private ArrayList<AttributeValue> attributes;
    private Cursor productCursor;
    private Context context;
    private boolean ownerFieldEnabled;
    /**
     * Sum of the per-line totals, each rounded to two places; showTotals resets it to zero before
     * summing.
     */
    private double totalAmount;
    /**
     * Subset of products whose ledger type is not "expense_charge"; only these go to the
     * RecyclerView.
     */
    private ArrayList<SaleQuotationProduct> itemProducts;
    private DecimalFormat amountFormat;
    private boolean gstEnabled;
    /**
     * Account's place of supply, or -1 when the column is null; it is compared with
     * companyPlaceOfSupplyId to choose split or integrated tax labels.
     */
    private int placeOfSupplyId;
    private String gstType;
    private int companyPlaceOfSupplyId;

    /**
     * Builds the fragment for a quotation read from the local database; _id, _accountId and
     * _leadId are local row ids, and owner is the id used to look up the owner in the account
     * table.
     */
    public static SaleQuotationDetailFragment newInstance(int _id, int quotationId, String date, String customerName, int owner, boolean filterStatus, int accountId, int _accountId, int leadId, int _leadId, String serialNo, String terms) {
        SaleQuotationDetailFragment quotationDetailFragment = new SaleQuotationDetailFragment();
        Bundle args = new Bundle();
        args.putBoolean("filter_status", filterStatus);
        args.putInt("_id", _id);
        args.putInt("id", quotationId);
        args.putString("date", date);
        args.putString("name", customerName);
        args.putInt("owner", owner);
        args.putInt("account_id", accountId);
        args.putInt("_account_id",_accountId);
        args.putInt("lead_id",leadId);
        args.putInt("_lead_id",_leadId);
        args.putString("serial_no", serialNo);
        args.putString("tnc", terms);
        quotationDetailFragment.setArguments(args);
        return quotationDetailFragment;
    }

    /**
     * Stores the whole server response as JSON in the arguments so onCreateView can decode it
     * again; a null account id is stored as 0.
     */
    public static SaleQuotationDetailFragment newInstanceFromResponse(SaleQuotationResponseForId saleQuotationResponseForId, boolean filterStatus) {
        SaleQuotationDetailFragment quotationDetailFragment = new SaleQuotationDetailFragment();
        Bundle args = new Bundle();
        args.putBoolean("filter_status",filterStatus);
        args.putString("sale_quotation",new com.google.gson.Gson().toJson(saleQuotationResponseForId));
        args.putInt("account_id",saleQuotationResponseForId.getAccountId() != null ? saleQuotationResponseForId.getAccountId() : 0);
        quotationDetailFragment.setArguments(args);
        return quotationDetailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sale_quotation_detail,
                container, false);
        // The host activity serves as the context for every later query and created view, so it
        // must be set before loadGstDetails and showTotals run.
        this.context = getActivity();
        this.ownerFieldEnabled = DatabaseQueries.isSecondarySalesEnabled(context);
        currencySymbol = CompanySettingsPrefs.getCurrencyDecimalCode(context);
        // The "0" pattern has no grouping separators and always shows two decimals with half-even
        // rounding. For example, 1234.5 becomes "1234.50" and 0.125 becomes "0.12". showTotals
        // rounds each line total the same way before adding it.
        amountFormat = new DecimalFormat("0");
        amountFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        amountFormat.setMaximumFractionDigits(2);
        amountFormat.setMinimumFractionDigits(2);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // accountId must be read before loadGstDetails, which looks up the account's GST type
            // and place of supply by this id.
            this.accountId = arguments.getInt("account_id",0);
            binding.recyclerView.setHasFixedSize(true);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            loadGstDetails();
            // True means the arguments hold the "sale_quotation" JSON written by
            // newInstanceFromResponse; otherwise the separate fields put by newInstance are used.
            if (arguments.getBoolean("filter_status")) {
                SaleQuotationResponseForId quotation = new com.google.gson.Gson().fromJson(arguments.getString("sale_quotation"), SaleQuotationResponseForId.class);
                binding.saleQuotationDetailNumber.setText(quotation.getSerialNo());
                binding.valueText.setText(quotation.getSaleQuotationFor());
                binding.labelText.setText(AppDateUtils.convertDateTimeToDmy(quotation.getDate()));
                if (!TextUtils.isEmpty(quotation.getTnc())) {
                    binding.bottomLayout.setVisibility(View.VISIBLE);
                    binding.saleQuotationDetailTncTextview.setText(Html.fromHtml(quotation.getTnc()));
                } else {
                    binding.bottomLayout.setVisibility(View.GONE);
                }
                this.ownerName = quotation.getOwnerName();
                if (ownerFieldEnabled && !TextUtils.isEmpty(ownerName)) {
                    binding.rowLayout.setVisibility(View.VISIBLE);
                    binding.saleQuotationDetailOwnerName.setText(ownerName);
                }
                // Null lists in the response become empty ones, so showTotals and the size checks
                // below can iterate without null checks.
                products = quotation.getSaleQuotationProduct() == null ? new ArrayList<>() : quotation.getSaleQuotationProduct();
                this.attributes = quotation.getAttributeValue() == null ? new ArrayList<>() : quotation.getAttributeValue();
                AttributeFragment.showAttributeList(context, attributes, binding.headerLayout);
            } else {
                quotationId = arguments.getInt("id",0);
                serialNo = arguments.getString("serial_no", "0");
                localQuotationId = arguments.getInt("_id", 0);
                serialNo = arguments.getString("serial_no", "0");
                this.localAccountId = arguments.getInt("_account_id", 0);
                this.leadId = arguments.getInt("lead_id",0);
                this.localLeadId = arguments.getInt("_lead_id",0);
                customerName = arguments.getString("name", "");
                date = arguments.getString("date", "");
                terms = arguments.getString("tnc", "");
                products = new ArrayList<>();
                attributes = new ArrayList<>();
                // Unsynced quotations are looked up by their local id columns
                quotationColumn = quotationId == 0 ? "_quotation_id" : "quotation_id";
                referenceColumn = quotationId == 0 ? "_reference_id" : "reference_id";
                // Example: id 0 with _id 42 queries "_quotation_id" = 42 and shows "Not Synced";
                // id 15 with serial "Q7" uses the server columns and shows "#Q7".
                quotationId = quotationId == 0 ? localQuotationId : quotationId;
                binding.saleQuotationDetailNumber.setText(quotationColumn.equals("_quotation_id") ? "Not Synced" : "#" + serialNo);
                binding.valueText.setText(customerName);
                binding.labelText.setText(AppDateUtils.convertDateTimeToDmy(date));
                if (!TextUtils.isEmpty(terms)) {
                    binding.bottomLayout.setVisibility(View.VISIBLE);
                    binding.saleQuotationDetailTncTextview.setText(Html.fromHtml(terms));
                } else {
                    binding.bottomLayout.setVisibility(View.GONE);
                }
                // The underline marks the customer name as a link to the account or lead screen.
                binding.valueText.setPaintFlags(binding.valueText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                binding.valueText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the linked account, or the lead when no account is set
                        Intent intent = new Intent(context,AccountLeadMenuActivity.class);
                        if(accountId != 0 || localAccountId != 0){
                            intent.putExtra("account",true);
                            intent.putExtra("id",accountId);
                        }
                        else if(leadId != 0 || localLeadId != 0){
                            intent.putExtra("account",false);
                            intent.putExtra("id",leadId);
                        }
                        // "_id" carries the local id of the chosen account or lead.
                        intent.putExtra("_id", (accountId != 0 || localAccountId != 0) ? localAccountId : localLeadId);
                        startActivity(intent);
                    }
                });
                if (ownerFieldEnabled) {
                    String code = "";
                    // Looks up the owner as an account row; when it has a name, the row becomes
                    // visible and shows "[code] name", for example "[C1] North", or the bare name
                    // when code is null.
                    Cursor cursor = context.getContentResolver().query(CALBEBEXContentProvider.accountUri, new String[]{"name", "code"}, "id = " + arguments.getInt("owner"), null, null);
                    if (cursor != null && cursor.moveToNext()) {
                        if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("name")))) {
                            binding.rowLayout.setVisibility(View.VISIBLE);
                            code = cursor.isNull(cursor.getColumnIndex("code")) ? "" : "[" + cursor.getString(cursor.getColumnIndex("code")) + "] ";
                            ownerName = code + cursor.getString(cursor.getColumnIndex("name"));
                            binding.saleQuotationDetailOwnerName.setText(ownerName);
                        }
                    }
                    if (cursor != null) cursor.close();
                }
                // Attribute rows are matched on referenceColumn, so unsynced quotations are found
                // by their local reference id.
                attributes = AttributeFragment.populateAttributeValues(context, "sale_quotation", quotationId, referenceColumn, binding.headerLayout);
                // The quotation id and the column it belongs to are passed as URI query parameters
                // rather than as a selection.
                productCursor = context.getContentResolver().query(CALBEBEXContentProvider.saleQuotationProductUri.buildUpon().appendQueryParameter("id", String.valueOf(quotationId)).appendQueryParameter("column_name", quotationColumn).build(), null, null, null, null);
                if (productCursor != null && productCursor.getCount() > 0) {
                    while (productCursor.moveToNext()) {
                        SaleQuotationProduct saleQuotationProduct = new SaleQuotationProduct();
                        // Nullable text columns become empty strings and nullable numbers become
                        // 0, except decimal_point, which defaults to 2 places.
                        saleQuotationProduct.setName(productCursor.isNull(productCursor.getColumnIndex("name")) ? "" : productCursor.getString(productCursor.getColumnIndex("name")));
                        saleQuotationProduct.setQuantity(productCursor.isNull(productCursor.getColumnIndex("quantity")) ? 0 : productCursor.getDouble(productCursor.getColumnIndex("quantity")));
                        saleQuotationProduct.setRate(productCursor.isNull(productCursor.getColumnIndex("rate")) ? 0 : productCursor.getDouble(productCursor.getColumnIndex("rate")));
                        saleQuotationProduct.setDisplayQuantity(productCursor.isNull(productCursor.getColumnIndex("display_quantity")) ? 0 : productCursor.getDouble(productCursor.getColumnIndex("display_quantity")));
                        saleQuotationProduct.setDisplayRate(productCursor.isNull(productCursor.getColumnIndex("display_rate")) ? 0 : productCursor.getDouble(productCursor.getColumnIndex("display_rate")));
                        saleQuotationProduct.setDiscount(productCursor.isNull(productCursor.getColumnIndex("discount")) ? 0 : productCursor.getDouble(productCursor.getColumnIndex("discount")));
                        saleQuotationProduct.setTax(productCursor.isNull(productCursor.getColumnIndex("tax")) ? 0 : productCursor.getDouble(productCursor.getColumnIndex("tax")));
                        saleQuotationProduct.setAmountWithTax(productCursor.isNull(productCursor.getColumnIndex("amount_with_tax")) ? 0 : productCursor.getDouble(productCursor.getColumnIndex("amount_with_tax")));
                        saleQuotationProduct.setAmountWithoutTax(productCursor.isNull(productCursor.getColumnIndex("amount_without_tax")) ? 0 : productCursor.getDouble(productCursor.getColumnIndex("amount_without_tax")));
                        saleQuotationProduct.setRemark(productCursor.isNull(productCursor.getColumnIndex("remark")) ? "" : productCursor.getString(productCursor.getColumnIndex("remark")));
                        saleQuotationProduct.setImage(productCursor.isNull(productCursor.getColumnIndex("url")) ? "" : productCursor.getString(productCursor.getColumnIndex("url")));
                        saleQuotationProduct.setDecimalPoint(productCursor.isNull(productCursor.getColumnIndex("decimal_point")) ? 2 : productCursor.getInt(productCursor.getColumnIndex("decimal_point")));
                        saleQuotationProduct.setDisplayUnitName(productCursor.isNull(productCursor.getColumnIndex("display_unit_name")) ? "" : productCursor.getString(productCursor.getColumnIndex("display_unit_name")));
                        saleQuotationProduct.setLedgerType(productCursor.isNull(productCursor.getColumnIndex("ledger_type")) ? "" : productCursor.getString(productCursor.getColumnIndex("ledger_type")));
                        saleQuotationProduct.setProductId(productCursor.getInt(productCursor.getColumnIndex("product_id")));
                        saleQuotationProduct.setDisplayUnitId(productCursor.isNull(productCursor.getColumnIndex("display_unit_id")) ? 0 : productCursor.getInt(productCursor.getColumnIndex("display_unit_id")));
                        saleQuotationProduct.setConversationRate(productCursor.getDouble(productCursor.getColumnIndex("conversation_rate")));
                        // The multi-unit label is built from the stored quantity and rate, not
                        // from the display values used for the totals.
                        saleQuotationProduct.setMultiUnitDisplay(DatabaseQueries.formatUnitLabel(context, saleQuotationProduct.getProductId(), saleQuotationProduct.getDisplayUnitId(), saleQuotationProduct.getQuantity(), saleQuotationProduct.getRate()));
                        products.add(saleQuotationProduct);
                    }
                }
                if (productCursor != null) productCursor.close();
            }

            // Must run before the adapter setup below, because it builds itemProducts; without it,
            // itemProducts would still be null there.
            showTotals();

            // A quotation holding only expense charges shows the product section with no adapter,
            // and its charges appear only in the footer.
            if (products.size() > 0) {
                if (itemProducts.size() > 0) {
                    SaleQuotationProductAdapter saleQuotationProductAdapter = new SaleQuotationProductAdapter(context, itemProducts);
                    binding.recyclerView.setAdapter(saleQuotationProductAdapter);
                }
                binding.saleQuotationDetailProductView.setVisibility(View.VISIBLE);
                binding.titleText.setVisibility(View.GONE);
            } else {
                binding.saleQuotationDetailProductView.setVisibility(View.GONE);
                binding.titleText.setVisibility(View.VISIBLE);
            }
        } else {
            // Without arguments there is nothing to show, so the host activity is closed; the
            // inflated root is still returned.
            getActivity().finish();
        }
        return binding.getRoot();
    }

    /**
     * Reads the company GST switch, and only when it is on, reads the account's place of supply
     * and GST type and then the company's place of supply. If no settings row exists, gstEnabled
     * stays false and showTotals prints plain tax lines.
     */
    private void loadGstDetails() {
        Cursor c = context.getContentResolver().query(CALBEBEXContentProvider.companySettingsUri, new String[]{"enable_gst"}, null, null, null);
        if (c != null && c.moveToNext()) {
            gstEnabled = c.getInt(c.getColumnIndex("enable_gst")) == 1;
        }
        if (c != null) c.close();
        if(gstEnabled){
            c = context.getContentResolver().query(CALBEBEXContentProvider.accountUri, new String[]{"price_group_id","place_of_supply_id","gst_type"},"id=?",new String[]{String.valueOf(accountId)},null);
            if (c != null && c.moveToNext()) {
                placeOfSupplyId = c.isNull(c.getColumnIndex("place_of_supply_id")) ? -1 : c.getInt(c.getColumnIndex("place_of_supply_id"));
                gstType = c.getString(c.getColumnIndex("gst_type"));
            }
            if (c != null) c.close();
            c = context.getContentResolver().query(CALBEBEXContentProvider.companyUri, new String[]{"place_of_supply_id"}, null, null, null);
            if (c != null && c.moveToNext()) {
                companyPlaceOfSupplyId = c.getInt(c.getColumnIndex("place_of_supply_id"));
            }
            if (c != null) c.close();
        }
    }

    // Sums the line totals and groups tax amounts by rate; expense charges are listed separately
    private void showTotals() {
        this.itemProducts = new ArrayList<>();
        ArrayList<SaleQuotationProduct> expenseChargeProducts = new ArrayList<>();
        totalAmount = 0;
        HashMap<Double, Double> taxRates = new HashMap<>();
        for (int i = 0; i < this.products.size(); i++) {
            SaleQuotationProduct product = this.products.get(i);
            if (TextUtils.isEmpty(product.getLedgerType()) || !product.getLedgerType().equals("expense_charge")) {
                itemProducts.add(product);
            } else {
                expenseChargeProducts.add(product);
            }
            double rate = product.getDisplayRate();
            double discount = product.getDiscount();
            double quantity = product.getDisplayQuantity();
            double tax = product.getTax();
            // Worked example: display rate 100, discount 10, tax 18 and display quantity 3 give 90
            // before tax, 16.2 tax, 106.2 per unit and a line total of 318.60; 48.6 is added under
            // the 18 key.
            double amountWithoutTax = rate - (rate * discount / 100);
            double taxAmount = amountWithoutTax * tax / 100.0;
            double amount = amountWithoutTax + taxAmount;
            // Each line is rounded half-even to two places before it is summed, while the per-rate
            // tax sums stay unrounded until they are formatted.
            double total = BigDecimal.valueOf(amount * quantity).setScale(2, RoundingMode.HALF_EVEN).doubleValue();
            // Expense charges also add to totalAmount and taxRates; untaxed lines add no tax row.
            if(tax > 0){
                if(taxRates.containsKey(tax)){
                    taxRates.put(tax,taxRates.get(tax) + (taxAmount * quantity));
                }else{
                    taxRates.put(tax,taxAmount * quantity);
                }
            }
            totalAmount = totalAmount + total;
        }
        // The expense-charge block is added to footerLayout before the tax rows, so it appears
        // above them.
        if(expenseChargeProducts.size() > 0) addExpenseChargeRow(expenseChargeProducts);
        // HashMap iteration gives the tax rows no fixed order in the footer.
        for(double rate : taxRates.keySet()){
            TextView taxText = new TextView(context);
            taxText.setTextAppearance(context, android.R.style.TextAppearance_Small);
            taxText.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/brandon_medium.otf"));
            taxText.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            taxText.setTextColor(ContextCompat.getColor(context, R.color.color_gray));
            String taxString;
            if(gstEnabled && !TextUtils.isEmpty(gstType) && gstType.equals("registered")){
                // Same state as the company: the tax is split into SGST and CGST halves
                if (placeOfSupplyId == companyPlaceOfSupplyId) {
                    // Continuing the 18 example: when the states match, this prints SGST 9 and
                    // CGST 9 with 24.30 each; when they differ, one IGST 18 line shows 48.60.
                    taxString = String.format(context.getString(R.string.product_rounded_sgst_with_currency),rate / 2.0,Html.fromHtml(currencySymbol),amountFormat.format(taxRates.get(rate) / 2.0));
                    taxText.setText(taxString);
                    taxText.append("\n");
                    taxText.append(String.format(context.getString(R.string.product_rounded_cgst_with_currency),rate / 2.0,Html.fromHtml(currencySymbol),amountFormat.format(taxRates.get(rate) / 2.0)));
                }else{
                    taxString = String.format(context.getString(R.string.product_rounded_igst_with_currency),rate,Html.fromHtml(currencySymbol),amountFormat.format(taxRates.get(rate)));
                    taxText.setText(taxString);
                }
            } else {
                taxString = String.format(context.getString(R.string.product_rounded_tax_with_currency),rate,Html.fromHtml(currencySymbol),amountFormat.format(taxRates.get(rate)));
                taxText.setText(taxString);
            }
            if (taxText.getParent() != null) {
                ((ViewGroup) taxText.getParent()).removeView(taxText);
            }
            binding.footerLayout.addView(taxText);
        }
        // The grand total includes tax and expense charges, for example 318.60 for the single line
        // traced above.
        binding.bottomText.setText(String.format(context.getString(R.string.string_rounded_amount_with_currency),Html.fromHtml(currencySymbol),amountFormat.format(totalAmount)));
    }

    /**
     * Builds one right-aligned text block with a "name amount" line for each expense charge. The
     * amount is the discounted display rate times the display quantity, rounded to the product's
     * decimal places, without tax. Example: rate 50, no discount and quantity 2.345 with 2 places
     * give 2.34 and "117.00".
     */
    private void addExpenseChargeRow(ArrayList<SaleQuotationProduct> products){
        StringBuilder expenseChargeProductText = new StringBuilder();
        DecimalFormat format = new DecimalFormat("0");
        for(int i=0;i<products.size();i++){
            SaleQuotationProduct product = products.get(i);
            format.setMinimumFractionDigits(product.getDecimalPoint());
            format.setMaximumFractionDigits(product.getDecimalPoint());
            double rate = product.getDisplayRate();
            double discount = product.getDiscount();
            double quantity = BigDecimal.valueOf(product.getDisplayQuantity()).setScale(product.getDecimalPoint(), RoundingMode.HALF_EVEN).doubleValue();
            rate = rate - (rate * discount / 100);

            expenseChargeProductText.append(product.getName()).append(" ").append(String.format(context.getString(R.string.string_rounded_amount_with_currency),Html.fromHtml(currencySymbol),amountFormat.format(rate * quantity))).append("\n");
        }
        TextView expenseChargeText = new TextView(getActivity());
        expenseChargeText.setTextAppearance(getActivity(), android.R.style.TextAppearance_Small);
        expenseChargeText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/brandon_medium.otf"));
        expenseChargeText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        expenseChargeText.setTextColor(ContextCompat.getColor(context,R.color.color_gray));
        expenseChargeText.setGravity(Gravity.END);
        // Drops the final newline; showTotals calls this only with a non-empty list, so the
        // builder always holds at least one line here.
        expenseChargeProductText.deleteCharAt(expenseChargeProductText.length() - 1);
        expenseChargeText.setText(expenseChargeProductText.toString());
        if (expenseChargeText.getParent() != null) {
            ((ViewGroup) expenseChargeText.getParent()).removeView(expenseChargeText);
        }
        binding.footerLayout.addView(expenseChargeText);
    }

    /**
     * Meaningful only after onCreateView has called showTotals; before that it returns 0.
     */
    public double getTotalAmount() {
        return totalAmount;
    }

    /**
     * Unset until onCreateView assigns it from the response or the attribute query.
     */
    public ArrayList<AttributeValue> getAttributes(){
        return attributes;
    }

    /**
     * Unset until onCreateView runs; afterwards it holds both item and expense-charge rows.
     */
    public ArrayList<SaleQuotationProduct> getProducts(){
        return products;
    }
}
