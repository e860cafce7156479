/*
 * Shows one deal's line items, per-tax-rate totals and net amount from a deal passed in as JSON
 * arguments. newInstance packs the deal and the GST settings into a Bundle, and onCreateView reads
 * them back. onCreateView then either uses the deal's products as they are or copies them through
 * prepareProducts, which adds unit labels. Either way showSummary runs next. It splits
 * expense-charge lines from product lines, sums the totals, adds the expense and tax text rows,
 * and stores the net amount in the static totalAmount. productList is only filled by showSummary,
 * so onCreateView reads it after that call.
 */
package com.calbebex.sales.fragments;

import android.content.Context;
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
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.calbebex.sales.adapter.DealProductAdapter;
import com.calbebex.sales.database.DatabaseQueries;
import com.calbebex.sales.databinding.ScrollContentBinding;
import com.calbebex.sales.model.attribute.AttributeValue;
import com.calbebex.sales.model.deal.Deal;
import com.calbebex.sales.model.deal.DealProduct;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.utils.AppLogger;

import in.calbebex.sales.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.HashMap;

public class DealDetailFragment extends Fragment {

    ScrollContentBinding binding;
    Context context;
    Deal deal;
    boolean filterStatus;
    ArrayList<DealProduct> dealProducts;
    ArrayList<AttributeValue> attributeValues;
    /**
     * Static, so every instance shares one value and the most recent showSummary call overwrites
     * it.
     */
    private static double totalAmount;
    private int serverId, mobileId;
    private String currencySymbol;
    /**
     * Holds two fixed decimals with half-even rounding, so 7 is shown as "7.00".
     */
    private DecimalFormat amountFormat;
    private boolean gstEnabled;
    /**
     * When the arguments lack them these default to -1 and 0. With both missing they never match,
     * so registered GST falls to the IGST row.
     */
    private int placeOfSupplyId, companyPlaceOfSupply;
    private String gstType;
    /**
     * Holds the non-expense lines bound to the RecyclerView. showSummary rebuilds it from
     * dealProducts on each call.
     */
    private ArrayList<DealProduct> productList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_deal_detail, container, false));

        context = getActivity();
        currencySymbol = CompanySettingsPrefs.getCurrencyDecimalCode(context);
        amountFormat = new DecimalFormat("0");
        amountFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        amountFormat.setMaximumFractionDigits(2);
        amountFormat.setMinimumFractionDigits(2);
        Bundle bundle = getArguments();

        // With no arguments or an empty deal string, only a toast is shown and the unfilled root
        // view is returned.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("deal"))) {
            deal = new Gson().fromJson(bundle.getString("deal"),
                    Deal.class);
            filterStatus = getArguments().getBoolean("filter_status");
            gstEnabled = bundle.getBoolean("enable_gst", false);
            placeOfSupplyId = bundle.getInt("place_of_supply_id", -1);
            gstType = bundle.getString("gst_type","");
            companyPlaceOfSupply = bundle.getInt("company_place_of_supply",0);

            // Null ids become 0. A server id of 0 makes the attribute lookup below fall back to
            // the mobile id.
            serverId = deal.getId() != null ? deal.getId() : 0;
            mobileId = deal.getmId() != null ? deal.getmId() : 0;
            int account_id = deal.getAccountId() != null ? deal.getAccountId() : 0;
            dealProducts = new ArrayList<>();
            attributeValues = new ArrayList<>();
            LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            binding.toolbar.recyclerView.setLayoutManager(llm);
            binding.toolbar.recyclerView.setHasFixedSize(false);

            long referenceId = serverId;
            // With filterStatus set, products and attribute values already in the deal are used
            // directly. Otherwise products are copied through prepareProducts, and attribute
            // values are loaded by AttributeFragment under "reference_id" with the server id, or
            // under "_reference_id" with the mobile id when the server id is 0.
            if (filterStatus) {
                dealProducts.addAll(deal.getDealProduct());
                attributeValues.addAll(deal.getAttributeValue());
                AttributeFragment.showAttributeList(context, attributeValues, binding.toolbar.progressLayout);
                showSummary();
            } else {
                prepareProducts();
                AttributeFragment.showAttributeValues(context, "deal", referenceId != 0 ? referenceId : mobileId, referenceId != 0 ? "reference_id" : "_reference_id", binding.toolbar.progressLayout);
            }
            // The test counts expense lines as well. If every line is an expense charge, the
            // container is shown but no adapter is attached.
            if (dealProducts.size() > 0) {
                if (productList.size() > 0) {
                    binding.toolbar.recyclerView.setAdapter(new DealProductAdapter(context, productList));
                }
                binding.toolbar.container.setVisibility(View.VISIBLE);
                binding.toolbar.messageText.setVisibility(View.GONE);
            } else {
                binding.toolbar.container.setVisibility(View.GONE);
                binding.toolbar.messageText.setVisibility(View.VISIBLE);
            }


        } else {
            Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_SHORT).show();
        }

        return binding.getRoot();
    }

    /**
     * Builds a fresh DealProduct for each deal product, copying its fields one by one, adds a unit
     * label, then runs showSummary on the filled list.
     */
    private void prepareProducts() {
        AppLogger.logError("SERVER ID : " + serverId + ", MOBILE ID : " + mobileId);
        for (int i = 0; i < deal.getDealProduct().size(); i++) {
            DealProduct mDealProduct = new DealProduct();
            // A null or empty product name is stored as "" so later text building never sees null.
            mDealProduct.setProductName(TextUtils.isEmpty(deal.getDealProduct().get(i).getProductName()) ? "" : deal.getDealProduct().get(i).getProductName());
            mDealProduct.setName(deal.getDealProduct().get(i).getName());
            mDealProduct.setRate(deal.getDealProduct().get(i).getRate());
            mDealProduct.setDiscount(deal.getDealProduct().get(i).getDiscount());
            mDealProduct.setQuantity(deal.getDealProduct().get(i).getQuantity());
            mDealProduct.setTax(deal.getDealProduct().get(i).getTax());
            mDealProduct.setProductId(deal.getDealProduct().get(i).getProductId());
            mDealProduct.setId(deal.getDealProduct().get(i).getId());
            mDealProduct.setStatus(deal.getDealProduct().get(i).getStatus());
            mDealProduct.setDisplayQuantity(deal.getDealProduct().get(i).getDisplayQuantity());
            mDealProduct.setDisplayRate(deal.getDealProduct().get(i).getDisplayRate());
            mDealProduct.setDisplayUnitName(deal.getDealProduct().get(i).getDisplayUnitName());
            mDealProduct.setDecimalPoint(deal.getDealProduct().get(i).getDecimalPoint());
            mDealProduct.setLedgerType(deal.getDealProduct().get(i).getLedgerType());
            mDealProduct.setDisplayUnitId(deal.getDealProduct().get(i).getDisplayUnitId());

            mDealProduct.setConversationRate(deal.getDealProduct().get(i).getConversationRate());

            long pid = mDealProduct.getProductId() != null ? mDealProduct.getProductId() : 0;
            // The label is built from the product id (0 when null), the display unit, the quantity
            // and the rate.
            mDealProduct.setMultiUnitDisplay(DatabaseQueries.formatUnitLabel(context, pid, mDealProduct.getDisplayUnitId().intValue(), mDealProduct.getQuantity(), mDealProduct.getRate()));

            dealProducts.add(mDealProduct);
        }
        AppLogger.logError("dealProductList: " + new Gson().toJson(dealProducts));
        showSummary();
    }

    /**
     * Returns the net amount from the last showSummary of any instance, or 0.0 if none has run.
     */
    public static double getTotalAmount() {
        return totalAmount;
    }

    /**
     * The keys written here must match the ones onCreateView reads, since the deal travels only as
     * its Gson JSON form.
     */
    public static DealDetailFragment newInstance(Deal deal, boolean filterStatus, boolean enableGst, int placeOfSupply, String gstType, int companyPlaceOfSupply) {
        DealDetailFragment dealDetailFragment = new DealDetailFragment();

        Bundle args = new Bundle();
        args.putString("deal", new Gson().toJson(deal));
        args.putBoolean("filter_status", filterStatus);
        args.putBoolean("enable_gst", enableGst);
        args.putInt("place_of_supply_id", placeOfSupply);
        args.putString("gst_type",gstType);
        args.putInt("company_place_of_supply",companyPlaceOfSupply);

        dealDetailFragment.setArguments(args);
        return dealDetailFragment;
    }

    /**
     * Writes every expense line as "name amount" into one right-aligned TextView. The caller
     * passes only non-empty lists, so the builder always ends in a newline that can be removed.
     */
    private void addExpenseRows(ArrayList<DealProduct> expenseList) {
        StringBuilder expenseChargeText = new StringBuilder();
        DecimalFormat df = new DecimalFormat("0");
        for (int i = 0; i < expenseList.size(); i++) {
            DealProduct mDealProduct = expenseList.get(i);

            // The digit limits are reset per line because each expense carries its own decimal
            // point count.
            df.setMinimumFractionDigits(mDealProduct.getDecimalPoint());
            df.setMaximumFractionDigits(mDealProduct.getDecimalPoint());
            double rate = mDealProduct.getDisplayRate();
            double discount = (rate * mDealProduct.getDiscount()) / 100;
            rate = rate - discount;

            // Formatting and parsing back rounds the quantity to the line's decimal points,
            // half-even by DecimalFormat's default. For example, rate 200, discount 10 and
            // quantity 2.5 at 0 decimals gives quantity 2, so 180 × 2 = 360 is shown as "360.00".
            double quantity = df.parse(df.format(mDealProduct.getDisplayQuantity()), new ParsePosition(0)).doubleValue();
            rate *= quantity;

            expenseChargeText.append(mDealProduct.getProductName()).append(" ").append(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencySymbol), amountFormat.format(rate))).append("\n");


        }
        TextView textView = new TextView(getActivity());
        textView.setTextAppearance(getActivity(), android.R.style.TextAppearance_Small);
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/brandon_medium.otf");
        textView.setTypeface(typeface);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(ContextCompat.getColor(context, R.color.color_gray));
        textView.setGravity(Gravity.END);
        // drop the trailing line break
        expenseChargeText.deleteCharAt(expenseChargeText.length() - 1);
        textView.setText(expenseChargeText.toString());
        if (textView.getParent() != null) {
            ((ViewGroup) textView.getParent()).removeView(textView);
        }
        binding.toolbar.emptyLayout.addView(textView);
    }

    /**
     * Rebuilds productList, sums a rounded subtotal per line into the net amount, groups tax
     * amounts by tax percent, then adds the expense row, one tax row per percent, and the title
     * total.
     */
    private void showSummary() {
        double individualTaxAmount, individualSubTotal, discount;
        double netAmount = 0, taxPercent;
        DealProduct mDealProduct;
        TextView textView;
        productList = new ArrayList<>();
        ArrayList<DealProduct> expenseList = new ArrayList<>();
        HashMap<Double, Double> taxHashMap = new HashMap<>();
        for (int i = 0; i < dealProducts.size(); i++) {
            mDealProduct = dealProducts.get(i);

            // Only the ledger type "expense_charge" is routed to the expense list. Expense lines
            // still count toward the net amount and the tax totals.
            if (!TextUtils.isEmpty(mDealProduct.getLedgerType()) && mDealProduct.getLedgerType().equals("expense_charge")) {
                expenseList.add(mDealProduct);
            } else {
                productList.add(mDealProduct);
            }

            // For example, display rate 100, discount 10, tax 18 and quantity 3 give rate 90, tax
            // 16.2 per unit and a subtotal of 106.2 × 3 = 318.60, and add 48.6 under key 18.0.
            double rate = mDealProduct.getDisplayRate();
            discount = (rate * mDealProduct.getDiscount()) / 100;
            rate = rate - discount;
            double quantity = mDealProduct.getDisplayQuantity();
            taxPercent = mDealProduct.getTax();
            individualTaxAmount = rate * taxPercent / 100;
            // Each line is rounded to two places before summing, so the net is the sum of rounded
            // lines. Tax totals are summed without this per-line rounding.
            individualSubTotal = new BigDecimal((rate + individualTaxAmount) * quantity).setScale(2, RoundingMode.HALF_EVEN).doubleValue();

            // sum tax amounts per tax percentage
            if (taxPercent > 0) {
                if (taxHashMap.containsKey(taxPercent)) {
                    taxHashMap.put(taxPercent, taxHashMap.get(taxPercent) + individualTaxAmount * quantity);
                } else {
                    taxHashMap.put(taxPercent, individualTaxAmount * quantity);
                }
            }

            netAmount += individualSubTotal;
        }

        if(expenseList.size()>0){
            addExpenseRows(expenseList);
        }

        AppLogger.logError("taxHashMap: " + taxHashMap.toString());
        // HashMap iteration order is not sorted, so the order of the tax rows is not fixed.
        for (double taxKey : taxHashMap.keySet()) {
            AppLogger.logError("taxKey: " + taxKey + "taxHashMap: " + taxHashMap.get(taxKey));
            textView = new TextView(context);
            textView.setTextAppearance(context, android.R.style.TextAppearance_Small);
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/brandon_medium.otf");
            textView.setTypeface(typeface);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_gray));

            // For a registered GST type, a place of supply equal to the company's splits each rate
            // and amount in half into SGST and CGST, so 18 and 48.6 become 9% and 24.30 each.
            // Otherwise the full rate is shown as IGST. Without registered GST, a generic tax row
            // is shown.
            if (gstEnabled && !TextUtils.isEmpty(gstType) && gstType.equals("registered")){
                if(placeOfSupplyId == companyPlaceOfSupply){
                    textView.setText(String.format(context.getString(R.string.product_rounded_sgst_with_currency), taxKey / 2, Html.fromHtml(currencySymbol), amountFormat.format(taxHashMap.get(taxKey) / 2)));
                    textView.append("\n");
                    textView.append(String.format(context.getString(R.string.product_rounded_cgst_with_currency), taxKey / 2, Html.fromHtml(currencySymbol), amountFormat.format(taxHashMap.get(taxKey) / 2)));
                }else{
                    textView.setText(String.format(context.getString(R.string.product_rounded_igst_with_currency), taxKey, Html.fromHtml(currencySymbol), amountFormat.format(taxHashMap.get(taxKey))));
                }
            }else{
                textView.setText(String.format(context.getString(R.string.product_rounded_tax_with_currency), taxKey, Html.fromHtml(currencySymbol), amountFormat.format(taxHashMap.get(taxKey))));
            }

            if (textView.getParent() != null) {
                ((ViewGroup) textView.getParent()).removeView(textView);
            }
            binding.toolbar.emptyLayout.addView(textView);
        }
        // Published for getTotalAmount after the per-line loop has finished.
        totalAmount = netAmount;

        // The title shows the net amount including tax and expense lines, formatted with the
        // shared two-decimal format.
        binding.toolbar.titleText.setText(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencySymbol), amountFormat.format(netAmount)));
    }
}
