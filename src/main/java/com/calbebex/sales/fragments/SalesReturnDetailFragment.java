/*
 * Shows one sales return in detail: a header with serial number, account, date, reason and terms,
 * then the owner, attribute values, a product list and a breakdown of taxes and charges ending in
 * a net total. The data comes from one of two sources, chosen by the filter_status argument: a
 * whole SalesReturn passed as JSON, or separate argument fields plus content provider queries for
 * the product lines. onCreateView loads GST settings first, then fills products, then calls
 * populateTotals. populateTotals fills nonExpenseProducts, which the list adapter shows, and reads
 * the GST fields that loadGstSettings set.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.calbebex.sales.adapter.SalesReturnProductAdapter;
import com.calbebex.sales.databinding.AbstractCardListBinding;
import com.calbebex.sales.database.DatabaseQueries;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.model.attribute.AttributeValue;
import com.calbebex.sales.model.salesreturn.SalesReturn;
import com.calbebex.sales.model.salesreturn.SalesReturnProduct;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.ui.account.AccountLeadMenuActivity;
import com.calbebex.sales.utils.AppDateUtils;

import in.calbebex.sales.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * A simple {@link Fragment} subclass.
 */
public class SalesReturnDetailFragment extends Fragment {

    /**
     * Inflated from fragment_sales_return_detail in onCreateView; every view update in this
     * fragment goes through it.
     */
    private AbstractCardListBinding binding;
    Context context;
    private String ownerName;
    /**
     * Kept as a field rather than a local, so it stays open after the product rows are read and is
     * closed in onDestroy or before a new query replaces it.
     */
    private Cursor productCursor;
    /**
     * All lines of the return, expense charges included; it must be filled before populateTotals
     * reads it.
     */
    private ArrayList<SalesReturnProduct> products;
    private ArrayList<AttributeValue> attributeValues;
    /**
     * Set from isSecondarySalesEnabled; the owner row is only filled when this is true.
     */
    private boolean ownerVisible;
    private boolean gstEnabled;
    private String currencySymbol;
    /**
     * Configured in onCreateView to exactly two decimals with HALF_EVEN rounding, so 2.125 prints
     * as "2.12" and 7 prints as "7.00".
     */
    DecimalFormat amountFormat;
    /**
     * Compared in populateTotals to choose between one IGST row and split SGST/CGST rows; both
     * stay 0 when GST is disabled or no row is found, and the account value is -1 when its column
     * is null.
     */
    private int placeOfSupplyId, companyPlaceOfSupplyId;
    /**
     * Only the value "registered" turns on the IGST/SGST/CGST labels in populateTotals.
     */
    private String gstType;
    /**
     * Used by the account query in loadGstSettings and by the account link's click intent.
     */
    private int accountId;
    private int accountRowId;
    /**
     * Built in populateTotals from every line whose ledger type is not "expense_charge"; only
     * these lines reach the list adapter.
     */
    private ArrayList<SalesReturnProduct> nonExpenseProducts;

    /**
     * Packs the separate fields read by the branch of onCreateView taken when filter_status is
     * false; an id of 0 marks a return with no server id, and rowId is then used instead.
     */
    public static SalesReturnDetailFragment newInstance(int rowId, int id, String date, String name, int owner,
                                                        boolean isFromFilter, int accountId, int accountRowId,
                                                        String serialNumber, String tnc, String reason) {
        SalesReturnDetailFragment fragment = new SalesReturnDetailFragment();
        Bundle args = new Bundle();
        args.putBoolean("filter_status", isFromFilter);
        args.putInt("_id", rowId);
        args.putInt("id", id);
        args.putString("date", date);
        args.putString("name", name);
        args.putInt("owner", owner);
        args.putInt("account_id", accountId);
        args.putInt("_account_id", accountRowId);
        args.putString("serial_no", serialNumber);
        args.putString("tnc", tnc);
        args.putString("reason", reason);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Serializes the whole SalesReturn with Gson for the filter_status branch; account_id is
     * stored as well because loadGstSettings reads it in both branches.
     */
    public static SalesReturnDetailFragment newInstanceFromSalesReturn(boolean isFromFilter,
                                                                       SalesReturn salesReturn) {
        SalesReturnDetailFragment fragment = new SalesReturnDetailFragment();
        Bundle args = new Bundle();
        args.putBoolean("filter_status", isFromFilter);
        args.putString("sales_return", new Gson().toJson(salesReturn));
        args.putInt("account_id", salesReturn.getAccountId());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; all
     * inputs travel in the arguments bundle instead.
     */
    public SalesReturnDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets the host call onCreateOptionsMenu for this fragment, which adds no items of its
        // own.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()),
            R.layout.fragment_sales_return_detail, container, false);

        // Captured here and reused by the helper methods and the account click listener.
        context = getActivity();
        ownerVisible = DatabaseQueries.isSecondarySalesEnabled(context);
        currencySymbol = CompanySettingsPrefs.getCurrencyDecimalCode(context);
        amountFormat = new DecimalFormat("0");
        amountFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        amountFormat.setMaximumFractionDigits(2);
        amountFormat.setMinimumFractionDigits(2);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read before loadGstSettings, whose account query filters on this id.
            accountId = bundle.getInt("account_id", 0);

            // Must run before populateTotals, which reads gstEnabled, gstType and both
            // place-of-supply ids.
            loadGstSettings();

            RecyclerView list = binding.itemList;
            list.setHasFixedSize(true);
            list.setNestedScrollingEnabled(false);
            list.setLayoutManager(new LinearLayoutManager(context));

            // The JSON branch reads nothing from the database for products; every value comes from
            // the deserialized SalesReturn.
            if (bundle.getBoolean("filter_status")) {
                String salesReturnJson = bundle.getString("sales_return");
                SalesReturn salesReturn = new Gson().fromJson(salesReturnJson, SalesReturn.class);

                binding.priceText.setText(String.valueOf(salesReturn.getSerialNo()));
                binding.subtitleText.setText(salesReturn.getAccountName());
                binding.footerText.setText(AppDateUtils.convertDateTimeToDmy(salesReturn.getDate()));

                // The reason and terms rows are hidden when empty; the terms text is parsed as
                // HTML.
                if (!TextUtils.isEmpty(salesReturn.getReason())) {
                    binding.footerLayout.setVisibility(View.VISIBLE);
                    binding.leftText.setText(salesReturn.getReason());
                } else binding.footerLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(salesReturn.getTnc())) {
                    binding.bottomLayout.setVisibility(View.VISIBLE);
                    binding.totalText.setText(Html.fromHtml(salesReturn.getTnc()));
                } else binding.bottomLayout.setVisibility(View.GONE);

                ownerName = salesReturn.getOwnerName();
                // When owners are hidden or the name is empty, contentLayout keeps whatever
                // visibility the layout gives it.
                if (ownerVisible && !TextUtils.isEmpty(ownerName)) {
                    binding.contentLayout.setVisibility(View.VISIBLE);
                    binding.countText.setText(ownerName);
                }

                // Null lists from the JSON are replaced with empty ones, so products and
                // attributeValues are never null afterwards.
                products = salesReturn.getSalesReturnProduct() == null ? new ArrayList<>() : salesReturn.getSalesReturnProduct();
                attributeValues = salesReturn.getAttributeValue() == null ? new ArrayList<>() : salesReturn.getAttributeValue();
                AttributeFragment.showAttributeList(context, attributeValues, binding.headerLayout);
            } else {
                // rowId is the local row id and id the server id; 0 means the key was not
                // supplied.
                int rowId = bundle.getInt("_id", 0);
                int id = bundle.getInt("id", 0);
                accountRowId = bundle.getInt("_account_id", 0);
                String date = bundle.getString("date");
                String name = bundle.getString("name");
                String serialNo = bundle.getString("serial_no", "0");
                String tnc = bundle.getString("tnc", "");
                String reason = bundle.getString("reason", "");

                products = new ArrayList<>();
                attributeValues = new ArrayList<>();

                // With no server id, the local column and local row id are used. Example: id 0 and
                // rowId 15 query by the local column with 15 and show "Not Synced"; id 42 queries
                // sales_return_id with 42 and shows "#" plus the serial number.
                String salesReturnColumnName = id == 0 ? "_sales_return_id    " : "sales_return_id";
                String referenceColumnName = id == 0 ? "_reference_id" : "reference_id";
                int salesReturnId = id == 0 ? rowId : id;

                // Compares against the same literal chosen above, so this is true exactly when id
                // is 0.
                binding.priceText.setText(salesReturnColumnName.equals("_sales_return_id    ") ? "Not Synced" : "#" + serialNo);
                binding.subtitleText.setText(name);
                binding.footerText.setText(AppDateUtils.convertDateTimeToDmy(date));

                if (!TextUtils.isEmpty(reason)) {
                    binding.footerLayout.setVisibility(View.VISIBLE);
                    binding.leftText.setText(reason);
                } else binding.footerLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(tnc)) {
                    binding.bottomLayout.setVisibility(View.VISIBLE);
                    binding.totalText.setText(Html.fromHtml(tnc));
                } else binding.bottomLayout.setVisibility(View.GONE);

                // Only this branch makes the account name an underlined link; tapping it opens
                // AccountLeadMenuActivity with both the server and local account ids.
                binding.subtitleText.setPaintFlags(binding.subtitleText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                binding.subtitleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, AccountLeadMenuActivity.class);
                        intent.putExtra("account", true);
                        intent.putExtra("id", accountId);
                        intent.putExtra("_id", accountRowId);
                        startActivity(intent);
                    }
                });

                // Looks up the owner in the account table by its id; the label is the name,
                // prefixed by "[code] " when code is not null, e.g. code A1 and name North Depot
                // give "[A1] North Depot".
                if (ownerVisible) {
                    Cursor userCursor = context.getContentResolver().query(CALBEBEXContentProvider.accountUri,
                        new String[]{"name",
                            "code"
                        },
                        "id = " + bundle.getInt("owner"), null, null);
                    if (userCursor != null && userCursor.moveToNext()) {
                        if (!TextUtils.isEmpty(userCursor.getString(userCursor.getColumnIndex("name")))) {
                            binding.contentLayout.setVisibility(View.VISIBLE);
                            ownerName = "";
                            if (!userCursor.isNull(userCursor.getColumnIndex("code"))) {
                                ownerName = "[" + userCursor.getString(userCursor.getColumnIndex("code")) + "] ";
                            }
                            ownerName += userCursor.getString(userCursor.getColumnIndex("name"));
                            binding.countText.setText(ownerName);
                        }
                    }
                    // Closed whether or not a row matched.
                    if (userCursor != null) userCursor.close();
                }

                // Queries the attribute values for this return by the chosen reference column,
                // shows them in headerLayout and returns them.
                attributeValues = AttributeFragment.populateAttributeValues(context, "sales_return", salesReturnId, referenceColumnName, binding.headerLayout);

                // The id and column name travel as URI query parameters, so the provider decides
                // how to filter the product rows.
                Uri productUri = CALBEBEXContentProvider.salesReturnProductUri.buildUpon()
                    .appendQueryParameter("id", String.valueOf(salesReturnId))
                    .appendQueryParameter("column_name", salesReturnColumnName).build();
                // Closes any earlier cursor before the field is reassigned, so only one product
                // cursor is open at a time.
                if (productCursor != null) productCursor.close();
                productCursor = context.getContentResolver().query(productUri, null, null, null, null);
                if (productCursor != null && productCursor.getCount() > 0) {
                    while (productCursor.moveToNext()) {
                        SalesReturnProduct newProduct = new SalesReturnProduct();
                        // Null columns default to "" for text, 0 for numbers and 2 for
                        // decimal_point; product_id and conversation_rate are read without a null
                        // check.
                        newProduct.setName(productCursor.isNull(productCursor.getColumnIndex("name")) ? "" : productCursor.getString(productCursor.getColumnIndex("name")));
                        newProduct.setQuantity(productCursor.isNull(productCursor.getColumnIndex("quantity")) ? 0 : productCursor.getDouble(productCursor.getColumnIndex("quantity")));
                        newProduct.setRate(productCursor.isNull(productCursor.getColumnIndex("rate")) ? 0 : productCursor.getDouble(productCursor.getColumnIndex("rate")));
                        newProduct.setDisplayQuantity(productCursor.isNull(productCursor.getColumnIndex("display_quantity")) ? 0 : productCursor.getDouble(productCursor.getColumnIndex("display_quantity")));
                        newProduct.setDisplayRate(productCursor.isNull(productCursor.getColumnIndex("display_rate")) ? 0 : productCursor.getDouble(productCursor.getColumnIndex("display_rate")));
                        newProduct.setDiscount(productCursor.isNull(productCursor.getColumnIndex("discount")) ? 0 : productCursor.getDouble(productCursor.getColumnIndex("discount")));
                        newProduct.setTax(productCursor.isNull(productCursor.getColumnIndex("tax")) ? 0 : productCursor.getDouble(productCursor.getColumnIndex("tax")));
                        newProduct.setAmountWithTax(productCursor.isNull(productCursor.getColumnIndex("amount_with_tax")) ? 0 : productCursor.getDouble(productCursor.getColumnIndex("amount_with_tax")));
                        newProduct.setAmountWithoutTax(productCursor.isNull(productCursor.getColumnIndex("amount_without_tax")) ? 0 : productCursor.getDouble(productCursor.getColumnIndex("amount_without_tax")));
                        newProduct.setRemark(productCursor.isNull(productCursor.getColumnIndex("remark")) ? "" : productCursor.getString(productCursor.getColumnIndex("remark")));
                        newProduct.setImage(productCursor.isNull(productCursor.getColumnIndex("url")) ? "" : productCursor.getString(productCursor.getColumnIndex("url")));
                        newProduct.setDecimalPoint(productCursor.isNull(productCursor.getColumnIndex("decimal_point")) ? 2 : productCursor.getInt(productCursor.getColumnIndex("decimal_point")));
                        newProduct.setDisplayUnitName(productCursor.isNull(productCursor.getColumnIndex("display_unit_name")) ? "" : productCursor.getString(productCursor.getColumnIndex("display_unit_name")));
                        newProduct.setLedgerType(productCursor.isNull(productCursor.getColumnIndex("ledger_type")) ? "" : productCursor.getString(productCursor.getColumnIndex("ledger_type")));
                        newProduct.setProductId(productCursor.getInt(productCursor.getColumnIndex("product_id")));
                        newProduct.setDisplayUnitId(productCursor.isNull(productCursor.getColumnIndex("display_unit_id")) ? 0 : productCursor.getInt(productCursor.getColumnIndex("display_unit_id")));
                        newProduct.setConversationRate(productCursor.getDouble(productCursor.getColumnIndex("conversation_rate")));
                        // The unit label is built from the product, display unit, quantity and
                        // rate already set on this line, so it must come after those setters.
                        newProduct.setMultiUnitDisplay(DatabaseQueries.formatUnitLabel(context, newProduct.getProductId(), newProduct.getDisplayUnitId(), newProduct.getQuantity(), newProduct.getRate()));
                        products.add(newProduct);
                    }
                }
            }

            // Has to run before the adapter is set, because it creates nonExpenseProducts.
            populateTotals();

            // When every line is an expense charge, no adapter is set but rightLayout still shows;
            // titleText is shown instead only when there are no lines at all.
            if (products.size() > 0) {
                if (nonExpenseProducts.size() > 0) list.setAdapter(new SalesReturnProductAdapter(context, nonExpenseProducts));
                binding.rightLayout.setVisibility(View.VISIBLE);
                binding.titleText.setVisibility(View.GONE);
            } else {
                binding.rightLayout.setVisibility(View.GONE);
                binding.titleText.setVisibility(View.VISIBLE);
            }
        } else {
            // Without arguments, the host activity is finished; the inflated view is still
            // returned.
            getActivity().finish();
        }

        return binding.getRoot();
    }

    /**
     * Sets gstEnabled from the first company settings row, true only when enable_gst is 1. Only
     * when it is true, also reads the account's place of supply and GST type and the company's
     * place of supply.
     */
    private void loadGstSettings() {
        Cursor gstCursor = context.getContentResolver().query(CALBEBEXContentProvider.companySettingsUri,
            new String[]{"enable_gst"}, null, null, null);
        if (gstCursor != null && gstCursor.moveToNext()) {
            gstEnabled = gstCursor.getInt(gstCursor.getColumnIndex("enable_gst")) == 1;
        }
        if (gstCursor != null) gstCursor.close();

        if (gstEnabled) {
            Cursor accountCursor = context.getContentResolver().query(CALBEBEXContentProvider.accountUri,
                new String[]{"price_group_id",
                    "place_of_supply_id",
                    "gst_type"
                },
                "id=?",
                new String[]{String.valueOf(accountId)}, null);
            if (accountCursor != null && accountCursor.moveToNext()) {
                // A null account place of supply becomes -1, which differs from any company value
                // other than -1 and so leads to the IGST label.
                placeOfSupplyId = accountCursor.isNull(accountCursor.getColumnIndex("place_of_supply_id")) ? -1 : accountCursor.getInt(accountCursor.getColumnIndex("place_of_supply_id"));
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
     * Builds one "name amount" line per expense charge and adds them as a single right-aligned
     * gray TextView to leftLayout. The caller passes a non-empty list, which the trailing-newline
     * removal below relies on.
     */
    private void addLedgerChargesView(ArrayList<SalesReturnProduct> expenseProducts) {
        StringBuilder expenseSb = new StringBuilder();
        // Locale.US keeps '.' as the decimal separator, so Double.parseDouble below can read the
        // formatted quantity.
        DecimalFormat df = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
        for (int i = 0; i < expenseProducts.size(); i++) {
            SalesReturnProduct product = expenseProducts.get(i);

            // The quantity is rounded to the line's own decimal places before multiplying. With
            // decimal point 0, quantity 2.6 formats as "3"; at rate 100 with a 10% discount that
            // gives 90 × 3 = 270, shown as 270.00. Tax is not part of this amount.
            df.setMinimumFractionDigits(product.getDecimalPoint());
            df.setMaximumFractionDigits(product.getDecimalPoint());

            double unitPrice = 0;
            double displayRate = product.getDisplayRate();
            double discount = product.getDiscount();
            double displayQuantity = product.getDisplayQuantity();

            double discountAmount = displayRate * discount / 100;
            unitPrice = displayRate - discountAmount;

            double totalPrice = Double.parseDouble(df.format(displayQuantity)) * unitPrice;
            expenseSb.append(product.getName()).append(" ").append(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencySymbol), amountFormat.format(totalPrice))).append("\n");
        }

        TextView expenseTextView = new TextView(getActivity());
        expenseTextView.setTextAppearance(getActivity(), android.R.style.TextAppearance_Small);
        expenseTextView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/brandon_medium.otf"));
        expenseTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        expenseTextView.setTextColor(ContextCompat.getColor(context, R.color.color_gray));
        expenseTextView.setGravity(Gravity.END);

        // Drops the newline appended after the last charge.
        expenseSb.deleteCharAt(expenseSb.length() - 1);
        expenseTextView.setText(expenseSb.toString());
        if (expenseTextView.getParent() != null) {
            ((ViewGroup)expenseTextView.getParent()).removeView(expenseTextView);
        }
        binding.leftLayout.addView(expenseTextView);
    }

    /**
     * Each line, expense charges included, adds to the net amount and to a per-rate tax bucket. It
     * also splits the lines into expenseProducts and nonExpenseProducts and then adds the charge
     * view, the tax rows and the net total text.
     */
    private void populateTotals() {
        nonExpenseProducts = new ArrayList<>();
        ArrayList<SalesReturnProduct> expenseProducts = new ArrayList<>();
        // Locale.US keeps the formatted output parseable by Double.parseDouble; each line total is
        // rounded to two decimals HALF_EVEN before it is summed.
        DecimalFormat parseFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        parseFormat.setRoundingMode(RoundingMode.HALF_EVEN);

        double discount = 0;
        double displayQuantity = 0;
        double displayRate = 0;
        double tax;
        double unitPrice = 0;
        double totalPriceWithTax = 0;
        double discountAmount = 0;
        double taxAmount;
        double netAmount = 0;

        // Keyed by tax rate, so lines sharing a rate add into one row. Rates of 0 get no row, and
        // a HashMap gives the rows no defined order.
        HashMap<Double, Double> taxes = new HashMap<>();
        for (int i = 0; i < products.size(); i++) {
            SalesReturnProduct product = products.get(i);
            // Expense charges are separated only for display; they still count towards taxes and
            // the net amount below.
            if (!TextUtils.isEmpty(product.getLedgerType()) && product.getLedgerType().equals("expense_charge")) {
                expenseProducts.add(product);
            } else nonExpenseProducts.add(product);

            displayRate = product.getDisplayRate();
            discount = product.getDiscount();
            displayQuantity = product.getDisplayQuantity();
            tax = product.getTax();

            // Example: rate 200, discount 5, tax 18, quantity 3 gives a discount of 10, unit price
            // 190, tax 34.2 per unit, a line total of (190 + 34.2) × 3 = 672.60, and 102.6 added
            // to the 18 bucket.
            discountAmount = displayRate * discount / 100;
            unitPrice = displayRate - discountAmount;

            taxAmount = unitPrice * tax / 100;

            totalPriceWithTax = Double.parseDouble(parseFormat.format((unitPrice + taxAmount) * displayQuantity));
            if (tax > 0) {
                if (taxes.containsKey(tax)) {
                    double existValue = taxes.get(tax);
                    existValue += (taxAmount * displayQuantity);
                    taxes.put(tax, existValue);
                } else {
                    taxes.put(tax, taxAmount * displayQuantity);
                }
            }
            netAmount += totalPriceWithTax;
        }

        // Added before the tax rows, so the charges appear above the taxes in leftLayout.
        if (expenseProducts.size() > 0) addLedgerChargesView(expenseProducts);

        for (Double key : taxes.keySet()) {
            TextView taxTextView = new TextView(context);
            taxTextView.setTextAppearance(context, android.R.style.TextAppearance_Small);
            taxTextView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/brandon_medium.otf"));
            taxTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            taxTextView.setTextColor(ContextCompat.getColor(context, R.color.color_gray));

            // For a registered GST account, differing places of supply give one IGST row at the
            // full rate. Equal places give SGST and CGST rows, each at half the rate and half the
            // amount: an 18 bucket of 102.6 becomes 9 and 51.30 twice. Every other case gets a
            // plain tax row.
            if (gstEnabled && !TextUtils.isEmpty(gstType) && gstType.equals("registered")) {
                if (placeOfSupplyId != companyPlaceOfSupplyId) {
                    taxTextView.setText(String.format(context.getString(R.string.product_rounded_igst_with_currency), key, Html.fromHtml(currencySymbol), amountFormat.format(taxes.get(key))));
                } else {
                    taxTextView.setText(String.format(context.getString(R.string.product_rounded_sgst_with_currency), key / 2, Html.fromHtml(currencySymbol), amountFormat.format(taxes.get(key) / 2)));
                    taxTextView.append("\n");
                    taxTextView.append(String.format(context.getString(R.string.product_rounded_cgst_with_currency), key / 2, Html.fromHtml(currencySymbol), amountFormat.format(taxes.get(key) / 2)));
                }
            } else {
                taxTextView.setText(String.format(context.getString(R.string.product_rounded_tax_with_currency), key, Html.fromHtml(currencySymbol), amountFormat.format(taxes.get(key))));
            }
            if (taxTextView.getParent() != null) {
                ((ViewGroup)taxTextView.getParent()).removeView(taxTextView);
            }
            binding.leftLayout.addView(taxTextView);
        }
        // The net total is the sum of the per-line rounded totals, shown with two decimals.
        binding.bottomText.setText(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencySymbol), amountFormat.format(netAmount)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The product cursor stays open after onCreateView reads it and is closed only here.
        if (productCursor != null) {
            productCursor.close();
        }
    }
}
