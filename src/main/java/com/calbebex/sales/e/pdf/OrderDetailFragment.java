/*
 * Shows one order's details: header fields, an optional owner and terms box, attributes, product
 * lines in a RecyclerView, and a footer of expense charges, tax rows and a grand total.
 * onCreateView picks its data source from the filter_status argument: either a Gson-serialized
 * OrderResponseForId from newInstanceForOrder, or the local content provider queried with the ids
 * passed to newInstance. Before any products are loaded, it sets the currency symbol and amount
 * format and calls loadGstSettings. calculateTotals then uses those GST fields to decide whether
 * each tax rate is split into halves. The product cursor is kept in a field and closed in
 * onDestroy.
 */
package com.calbebex.sales.e.pdf;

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
import com.calbebex.sales.adapter.OrderProductLineAdapter;
import com.calbebex.sales.databinding.TextDetailLayoutBinding;
import com.calbebex.sales.database.DatabaseQueries;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.fragments.AttributeFragment;
import com.calbebex.sales.model.attribute.AttributeValue;
import com.calbebex.sales.model.order.OrderProduct;
import com.calbebex.sales.model.order.OrderResponseForId;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.ui.account.AccountLeadMenuActivity;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppLogger;

import in.calbebex.sales.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class OrderDetailFragment extends Fragment {
    String orderDate;
    String customerName;
    String idColumn;
    String referenceColumn;
    /**
     * orderId holds the server id, or the local row id when the order has no server id yet.
     * accountRowId is the local account row passed to the account screen.
     */
    int orderId, accountId, rowId, accountRowId;
    boolean showOwner;
    RecyclerView recyclerView;
    /**
     * Every line of the order, expense charges included. regularProducts holds only the
     * non-expense lines shown in the list.
     */
    ArrayList<OrderProduct> products;
    TextDetailLayoutBinding binding;
    Context context;
    /**
     * Product cursor from the local-database mode. It stays open until onDestroy and is closed
     * before any re-query.
     */
    private Cursor cursor;
    String serialNo;
    private String ownerName;
    private String currencySymbol;
    /**
     * Two-decimal formatter for every amount shown. It is set in onCreateView before
     * calculateTotals runs.
     */
    private DecimalFormat amountFormat;
    String tnc;
    ArrayList<AttributeValue> attributeValues;
    ArrayList<OrderProduct> regularProducts;



    // GST Receipt Support
    private boolean gstEnabled;
    private String gstType;
    /**
     * placeOfSupplyId is -1 when the account column is null. calculateTotals compares it with the
     * company default to choose CGST+SGST or IGST. Both stay 0 when GST is disabled.
     */
    private int placeOfSupplyId, defaultPlaceOfSupplyId;

    /**
     * Reads the GST settings that calculateTotals needs, so it must run after accountId is read
     * from the arguments. If no settings row exists or enable_gst is not 1, gstEnabled stays false
     * and the account and company queries are skipped, leaving gstType null.
     */
    private void loadGstSettings() {
        // Check if GST is enabled
        Cursor cursor = context.getContentResolver().query(CALBEBEXContentProvider.companySettingsUri,
                new String[]{"enable_gst"}, null, null, null);
        if (cursor != null && cursor.moveToNext()) {
            gstEnabled = cursor.getInt(cursor.getColumnIndex("enable_gst")) == 1;
        }
        if (cursor != null) {
            cursor.close();
        }

        // The account and company lookups only matter for the registered-GST split, so they run
        // only when GST is enabled.
        if (gstEnabled) {
            // Get account details
            Cursor accountCursor = context.getContentResolver().query(CALBEBEXContentProvider.accountUri,
                    new String[]{"price_group_id", "place_of_supply_id", "gst_type"},
                    "id=?", new String[]{String.valueOf(accountId)}, null);

            if (accountCursor != null && accountCursor.moveToNext()) {
                placeOfSupplyId = accountCursor.isNull(accountCursor.getColumnIndex("place_of_supply_id")) ? -1 : accountCursor.getInt(accountCursor.getColumnIndex("place_of_supply_id"));

                gstType = accountCursor.getString(accountCursor.getColumnIndex("gst_type"));
            }
            if (accountCursor != null) {
                accountCursor.close();
            }

            // Get default place of supply
            Cursor companyCursor = context.getContentResolver().query(CALBEBEXContentProvider.companyUri,
                    new String[]{"place_of_supply_id"}, null, null, null);
            if (companyCursor != null && companyCursor.moveToNext()) {
                defaultPlaceOfSupplyId = companyCursor.getInt(companyCursor.getColumnIndex("place_of_supply_id"));
            }
            if (companyCursor != null) {
                companyCursor.close();
            }
        }
    }

    /**
     * Builds arguments for the local-database mode. _id and id are the order's local row id and
     * server id (0 when not synced); owner is the account id used for the owner label; _account_id
     * is the local account row opened when the name is tapped. filterStatus selects the branch in
     * onCreateView, and the true branch reads "ordertab", which only newInstanceForOrder puts.
     */
    public static OrderDetailFragment newInstance(int _id, int id, String date, String name, int owner, boolean filterStatus,int accountId,int _account_id,String serialNo, String tnc) {
        OrderDetailFragment fragment = new OrderDetailFragment();
        Bundle args = new Bundle();
        args.putBoolean("filter_status", filterStatus);
        args.putInt("_id", _id);
        args.putInt("id", id);
        args.putString("date", date);
        args.putString("name", name);
        args.putInt("owner", owner);
        args.putInt("account_id",accountId);
        args.putInt("_account_id",_account_id);
        args.putString("serial_no",serialNo);
        args.putString("tnc",tnc);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds arguments for an order already held as an object. The whole response is stored as a
     * Gson JSON string under "ordertab" and parsed back in onCreateView. A null account id becomes
     * 0.
     */
    public static OrderDetailFragment newInstanceForOrder(OrderResponseForId orderResponse, boolean filterStatus) {
        OrderDetailFragment fragment = new OrderDetailFragment();
        Bundle args = new Bundle();

        args.putBoolean("filter_status", filterStatus);
        args.putInt("account_id", orderResponse.getAccountId() != null ? orderResponse.getAccountId() : 0);
        args.putString("ordertab", new Gson().toJson(orderResponse));
        fragment.setArguments(args);
        return fragment;
    }

    // ✅ Expense/Charge rows populate karne ke liye
    private void addExpenseChargeViews(ArrayList<OrderProduct> expenseCharges) {
        // Builds one right-aligned gray label with a "name amount" line per charge. The caller
        // only passes a non-empty list, which the trailing-newline removal below relies on.
        StringBuilder sb = new StringBuilder();
        // Locale.US keeps '.' as the decimal separator, so Double.parseDouble can read back the
        // formatted quantity. The digit counts are reset for each charge.
        final DecimalFormat currencyFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));

        for (int i = 0; i < expenseCharges.size(); i++) {
            OrderProduct p = expenseCharges.get(i);
            // The quantity is rounded to the product's own decimal places, using DecimalFormat's
            // default HALF_EVEN, before pricing. Example: with decimal point 0, a quantity of 2.5
            // formats as "2".
            currencyFormat.setMinimumFractionDigits(p.getDecimalPoint());
            currencyFormat.setMaximumFractionDigits(p.getDecimalPoint());

            // ✅ Pura discount apply karo
            double discountPerUnit = p.getDisplayRate() * (p.getDiscount() + p.getOfferDiscount()) / 100.0;
            // Both the line discount and the offer discount percentages come off the display rate.
            // Example: rate 100, discount 10 and offer 5 give 15 off and 85 per unit; with
            // quantity 2 the label shows 170.00.
            double rateAfterDiscount = p.getDisplayRate() - discountPerUnit;
            double amount = Double.parseDouble(currencyFormat.format(p.getDisplayQuantity()))
                    * rateAfterDiscount;

            // This amount only feeds the label. The grand total in calculateTotals prices each
            // charge separately, with tax and without the offer discount.
            sb.append(p.getName()).append(" ").append(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencySymbol), amountFormat.format(amount)));
            sb.append("\n");
        }

        TextView expenseChargeLabel = new TextView(getActivity());
        expenseChargeLabel.setTextAppearance(getActivity(), android.R.style.TextAppearance_Small);
        expenseChargeLabel.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/brandon_medium.otf"));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        expenseChargeLabel.setLayoutParams(layoutParams);
        expenseChargeLabel.setTextColor((ContextCompat.getColor(context, R.color.color_gray)));
        expenseChargeLabel.setGravity(Gravity.END);
        sb.deleteCharAt(sb.length() - 1);
        expenseChargeLabel.setText(sb.toString());
        if (expenseChargeLabel.getParent() != null) {
            ((ViewGroup) expenseChargeLabel.getParent()).removeView(expenseChargeLabel);
        }
        // Expense labels go into footerLayout before the tax rows that calculateTotals adds next.
        binding.footerLayout.addView(expenseChargeLabel);
    }

    /**
     * Walks every product once. It splits lines into regularProducts for the list and expense
     * charges for the footer, sums tax per rate, and adds each rounded line total to the grand
     * total. It creates regularProducts, so it must run before onCreateView checks that list.
     */
    private void calculateTotals() {
        regularProducts = new ArrayList<>();
        ArrayList<OrderProduct> expenseChargeList = new ArrayList<>();
        // Keyed by tax percentage; each value is the unrounded tax across all lines at that rate.
        // HashMap iteration order is unspecified, so the tax rows have no fixed order.
        final HashMap<Double, Double> taxMap = new HashMap<Double, Double>();
        double rate = 0;
        double discount = 0;
        double quantity = 0;
        double tax = 0;
        double amount = 0;
        double baseAmount;
        double taxAmount;
        double finalAmount = 0;
        double mFinalAmount = 0;




        for (int i = 0; i < products.size(); i++) {
            final OrderProduct orderProduct = products.get(i);

            // Only a ledger type of exactly "expense_charge" counts as a charge. Empty or null
            // ledger types go to the regular list.
            if (!TextUtils.isEmpty(orderProduct.getLedgerType()) && orderProduct.getLedgerType().equals("expense_charge")) {
                expenseChargeList.add(orderProduct);
            } else {
                regularProducts.add(orderProduct);
            }

            // Every line, expense charges included, is priced here from the display rate and
            // display quantity. The offer discount is not applied.
            rate = orderProduct.getDisplayRate();
            discount = orderProduct.getDiscount();
            quantity = orderProduct.getDisplayQuantity();
            tax = orderProduct.getTax();
            baseAmount = rate - ((rate * discount) / 100);
            taxAmount = ((baseAmount) * tax) / 100;
            // Example: rate 100, discount 10, tax 18 and quantity 3 give a base of 90, tax of 16.2
            // per unit, and a line total of 3 × 106.2 = 318.6. Rounding to two places happens per
            // line before summing, so the total can differ from rounding the sum.
            finalAmount = new BigDecimal(quantity * (baseAmount + taxAmount)).setScale(2, RoundingMode.HALF_EVEN).doubleValue();
            // Zero-tax lines add nothing to taxMap, so no 0% row appears. The example above adds
            // 48.6 under key 18.0.
            if (tax > 0) {
                if (taxMap.containsKey(tax)) {
                    amount = taxMap.get(tax) + (taxAmount * quantity);
                } else {
                    amount = taxAmount * quantity;
                }
                taxMap.put(tax, amount);
            }
            mFinalAmount = mFinalAmount + finalAmount;

        }

        // ✅ Expense/Charge rows add karo
        if (expenseChargeList.size() > 0) {
            addExpenseChargeViews(expenseChargeList);
        }

        // One gray TextView per distinct tax rate, appended after the expense labels. Without GST,
        // or for accounts whose gst_type is not "registered", the full rate shows as plain tax.
        for (Double taxValue : taxMap.keySet()) {
            TextView tv = new TextView(context);
            tv.setTextAppearance(context, android.R.style.TextAppearance_Small);
            tv.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/brandon_medium.otf"));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(layoutParams);
            tv.setTextColor((ContextCompat.getColor(context, R.color.color_gray)));
            // Show CGST/SGST or IGST based on Place of Supply
            if (gstEnabled && !TextUtils.isEmpty(gstType) && gstType.equals("registered")) {

                // When the account's place of supply equals the company's, the rate and amount are
                // halved into SGST and CGST inside one TextView. For example, 18% and 48.6 become
                // two rows of 9% and 24.30. Otherwise the full rate shows as IGST.
                if (placeOfSupplyId == defaultPlaceOfSupplyId) {
                    // CGST + SGST
                    tv.setText(String.format(context.getString(R.string.product_rounded_sgst_with_currency), taxValue / 2, Html.fromHtml(this.currencySymbol), amountFormat.format(taxMap.get(taxValue) / 2)));
                    tv.append("\n");
                    tv.append(String.format(context.getString(R.string.product_rounded_cgst_with_currency), taxValue / 2, Html.fromHtml(this.currencySymbol), amountFormat.format(taxMap.get(taxValue) / 2)));
                } else {
                    // IGST (no CGST/SGST)
                    tv.setText(String.format(context.getString(R.string.product_rounded_igst_with_currency), taxValue, Html.fromHtml(this.currencySymbol), amountFormat.format(taxMap.get(taxValue))));
                }
            } else {
                // Default - no tax split (normal TAX)
                tv.setText(String.format(context.getString(R.string.product_rounded_tax_with_currency), taxValue, Html.fromHtml(this.currencySymbol), amountFormat.format(taxMap.get(taxValue))));
            }

            if (tv.getParent() != null) {
                ((ViewGroup) tv.getParent()).removeView(tv);
            }
            binding.footerLayout.addView(tv);
        }
        // The total is shown after the tax rows, because orderDetailTotalAmount is a fixed view.
        showFinalAmount(mFinalAmount);
    }

    /**
     * Writes the grand total into the fixed total view, using the same currency symbol and
     * two-decimal format as the tax rows.
     */
    private void showFinalAmount(double mFinalAmount) {
        AppLogger.logDebug("mFinalAmount: " + mFinalAmount);
        binding.orderDetailTotalAmount.setText(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencySymbol), amountFormat.format(mFinalAmount)));
    }

    /**
     * Returns the attribute values loaded in onCreateView; the value is null before that runs.
     */
    public ArrayList<AttributeValue> getAttributeValues() {
        return this.attributeValues;
    }

    /**
     * Returns every line, expense charges included; the value is null until onCreateView has run
     * with arguments.
     */
    public ArrayList<OrderProduct> getProducts() {
        return this.products;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets this fragment take part in the host's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated first because every later step writes into its views.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_order_detail, container, false);

        // context is the host activity and serves every query and string lookup below, so it must
        // be set before loadGstSettings and calculateTotals.
        context = getActivity();
        // The owner label is considered only when secondary sales is enabled.
        showOwner = DatabaseQueries.isSecondarySalesEnabled(context);
        this.currencySymbol = CompanySettingsPrefs.getCurrencyDecimalCode(context);

        // Always two decimals with banker's rounding: 0.125 shows as 0.12 and 0.375 as 0.38. The
        // per-line rounding in calculateTotals uses the same scale and rounding mode.
        amountFormat = new DecimalFormat("0");
        amountFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        amountFormat.setMinimumFractionDigits(2);
        amountFormat.setMaximumFractionDigits(2);

        Bundle args = getArguments();

        // With no arguments there is nothing to show, so the else branch at the bottom finishes
        // the host activity.
        if (args != null) {
            // accountId is read in both modes before loadGstSettings, which queries the account by
            // it.
            accountId = args.getInt("account_id", 0);
            recyclerView = binding.itemList;
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            // GST settings must be loaded before calculateTotals formats the tax rows.
            loadGstSettings();

            // When true, the order comes from the "ordertab" JSON; when false, it is read from the
            // local database using the newInstance arguments.
            if (args.getBoolean("filter_status")) {
                Gson gson = new Gson();
                String orderDetailTabFilter = args.getString("ordertab");
                OrderResponseForId orderResponseForId = gson.fromJson(orderDetailTabFilter, OrderResponseForId.class);
                // In this mode the customer name is not made clickable.
                binding.orderDetailOrderNumber.setText(orderResponseForId.getSerialNo());

                binding.orderDetailName.setText(orderResponseForId.getAccountName());
                binding.orderDetailOrderDate.setText(AppDateUtils.convertDateTimeToDmy(orderResponseForId.getDate()));

                // The terms box appears only when there is text, and that text is rendered as
                // HTML.
                if (!TextUtils.isEmpty(orderResponseForId.getTnc())) {
                    binding.footerBox.setVisibility(View.VISIBLE);
                    binding.orderDetailTncTextview.setText(Html.fromHtml(orderResponseForId.getTnc()));
                } else {
                    binding.footerBox.setVisibility(View.GONE);
                }

                ownerName = orderResponseForId.getOwnerName();
                // The owner is shown only with secondary sales enabled and a non-empty name;
                // otherwise detailLayout keeps its layout-defined visibility.
                if (showOwner && !TextUtils.isEmpty(ownerName)) {
                    binding.detailLayout.setVisibility(View.VISIBLE);
                    binding.orderDetailOwnerName.setText(ownerName);
                }

                // Null lists become empty so that calculateTotals and the size checks below can
                // run.
                products = orderResponseForId.getOrderProduct() == null ? new ArrayList<OrderProduct>() : orderResponseForId.getOrderProduct();
                this.attributeValues = orderResponseForId.getAttributeValue() == null ? new ArrayList<AttributeValue>() : orderResponseForId.getAttributeValue();

                AttributeFragment.showAttributeList(context, this.attributeValues, binding.orderAttributeLinearLayout);


            } else {
                rowId = args.getInt("_id", 0);
                orderId = args.getInt("id", 0);
                accountRowId = args.getInt("_account_id", 0);
                orderDate = args.getString("date");
                customerName = args.getString("name");
                serialNo = args.getString("serial_no", "0");
                tnc = args.getString("tnc", "");

                products = new ArrayList<>();
                attributeValues = new ArrayList<>();
                // A server id of 0 marks an unsynced order. Its products and attributes are then
                // matched on the "_"-prefixed local columns by row id. Example: id 0 and _id 42
                // give "_order_id", "_reference_id", orderId 42 and the "Not Synced" label.
                idColumn = orderId == 0 ? "_order_id" : "order_id";
                referenceColumn = orderId == 0 ? "_reference_id" : "reference_id";

                orderId = orderId == 0 ? rowId : orderId;
                binding.orderDetailOrderNumber.setText(idColumn.equals("_order_id") ? "Not Synced" : "#" + serialNo);

                binding.orderDetailName.setText(customerName);
                binding.orderDetailOrderDate.setText(AppDateUtils.convertDateTimeToDmy(orderDate));
                if (!TextUtils.isEmpty(tnc)) {
                    binding.footerBox.setVisibility(View.VISIBLE);
                    binding.orderDetailTncTextview.setText(Html.fromHtml(tnc));
                } else {
                    binding.footerBox.setVisibility(View.GONE);
                }
                // The underlined name opens the account screen, passing both the server id and the
                // local account row id.
                binding.orderDetailName.setPaintFlags(binding.orderDetailName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                binding.orderDetailName.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View view) {
                        Intent accountIntent = new Intent(context, AccountLeadMenuActivity.class);
                        accountIntent.putExtra("account", true);
                        accountIntent.putExtra("id", accountId);
                        accountIntent.putExtra("_id", accountRowId);
                        startActivity(accountIntent);
                    }
                });

                if (showOwner) {
                    // Builds the owner label from the account row whose id equals the owner
                    // argument. The label is "[code] name" when a code exists, otherwise just the
                    // name; rows with an empty name are not shown.
                    Cursor userCur = context.getContentResolver().query(CALBEBEXContentProvider.accountUri, new String[]{"name", "code"}, "id = " + args.getInt("owner"), null, null);
                    if (userCur != null && userCur.moveToNext()
                            && !TextUtils.isEmpty(userCur.getString(userCur.getColumnIndex("name")))) {
                        binding.detailLayout.setVisibility(View.VISIBLE);
                        ownerName = userCur.isNull(userCur.getColumnIndex("code")) ? "" : "[" + userCur.getString(userCur.getColumnIndex("code")) + "] ";
                        ownerName = ownerName + userCur.getString(userCur.getColumnIndex("name"));
                        binding.orderDetailOwnerName.setText(ownerName);
                    }
                    if (userCur != null) {
                        userCur.close();
                    }
                }
                // Attributes are loaded and rendered using the same id and column choice as the
                // products.
                attributeValues = AttributeFragment.populateAttributeValues(context, "order", orderId, referenceColumn, binding.orderAttributeLinearLayout);

                // The order id and the column to match it on are passed as URI query parameters
                // rather than as a selection.
                Uri uri = CALBEBEXContentProvider.orderProductUri.buildUpon().appendQueryParameter("id", String.valueOf(orderId)).appendQueryParameter("column_name", idColumn).build();
                // A cursor from an earlier view creation is closed before being replaced. The new
                // one stays open until onDestroy.
                if (cursor != null) {
                    cursor.close();
                }
                cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        OrderProduct orderProduct = new OrderProduct();

                        // Null columns fall back to empty text or 0, except decimal_point, which
                        // falls back to 2.
                        orderProduct.setName(cursor.isNull(cursor.getColumnIndex("name")) ? "" : cursor.getString(cursor.getColumnIndex("name")));
                        orderProduct.setQuantity(cursor.isNull(cursor.getColumnIndex("quantity")) ? 0 : cursor.getDouble(cursor.getColumnIndex("quantity")));
                        orderProduct.setRate(cursor.isNull(cursor.getColumnIndex("rate")) ? 0 : cursor.getDouble(cursor.getColumnIndex("rate")));
                        orderProduct.setDisplayQuantity(cursor.isNull(cursor.getColumnIndex("display_quantity")) ? 0 : cursor.getDouble(cursor.getColumnIndex("display_quantity")));
                        orderProduct.setDisplayRate(cursor.isNull(cursor.getColumnIndex("display_rate")) ? 0 : cursor.getDouble(cursor.getColumnIndex("display_rate")));
                        orderProduct.setDiscount(cursor.isNull(cursor.getColumnIndex("discount")) ? 0 : cursor.getDouble(cursor.getColumnIndex("discount")));
                        orderProduct.setLedgerType(cursor.isNull(cursor.getColumnIndex("ledger_type")) ? "" : cursor.getString(cursor.getColumnIndex("ledger_type")));
                        orderProduct.setTax(cursor.isNull(cursor.getColumnIndex("tax")) ? 0 : cursor.getDouble(cursor.getColumnIndex("tax")));
                        orderProduct.setAmountWithTax(cursor.isNull(cursor.getColumnIndex("amount_with_tax")) ? 0 : cursor.getDouble(cursor.getColumnIndex("amount_with_tax")));
                        orderProduct.setAmountWithoutTax(cursor.isNull(cursor.getColumnIndex("amount_without_tax")) ? 0 : cursor.getDouble(cursor.getColumnIndex("amount_without_tax")));
                        orderProduct.setRemark(cursor.isNull(cursor.getColumnIndex("remark")) ? "" : cursor.getString(cursor.getColumnIndex("remark")));
                        orderProduct.setImage(cursor.isNull(cursor.getColumnIndex("url")) ? "" : cursor.getString(cursor.getColumnIndex("url")));
                        orderProduct.setDecimalPoint(cursor.isNull(cursor.getColumnIndex("decimal_point")) ? 2 : cursor.getInt(cursor.getColumnIndex("decimal_point")));
                        orderProduct.setDisplayUnitName(cursor.isNull(cursor.getColumnIndex("display_unit_name")) ? "" : cursor.getString(cursor.getColumnIndex("display_unit_name")));
                        // ✅ Dual-unit support
                        orderProduct.setProductId(cursor.getInt(cursor.getColumnIndex("product_id")));
                        orderProduct.setDisplayUnitId(cursor.isNull(cursor.getColumnIndex("display_unit_id")) ? 0 : cursor.getInt(cursor.getColumnIndex("display_unit_id")));
                        orderProduct.setConversationRate(cursor.getDouble(cursor.getColumnIndex("conversation_rate")));
                        // The unit label is built from the base quantity and rate, not the display
                        // values.
                        orderProduct.setMultiUnitDisplay(DatabaseQueries.formatUnitLabel(context, orderProduct.getProductId(), orderProduct.getDisplayUnitId(), orderProduct.getQuantity(), orderProduct.getRate()));

                        products.add(orderProduct);
                    }
                }
            }
            // Totals run in both modes once products are loaded, and they fill the regularProducts
            // list checked just below.
            calculateTotals();
            // If lines exist but all are expense charges, the header is shown and the list gets no
            // adapter. The "no products" text appears only when there are no lines at all.
            if (products.size() > 0) {
                if (regularProducts.size() > 0) {
                    OrderProductLineAdapter orderProductAdapter = new OrderProductLineAdapter(context, regularProducts);
                    recyclerView.setAdapter(orderProductAdapter);
                }
                binding.headerLayout.setVisibility(View.VISIBLE);
                binding.productNotAvailableTextview.setVisibility(View.GONE);
            } else {
                binding.headerLayout.setVisibility(View.GONE);
                binding.productNotAvailableTextview.setVisibility(View.VISIBLE);
            }
        } else {
            getActivity().finish();
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the product cursor kept open since onCreateView; it is null in the JSON mode.
        if (cursor != null) {
            cursor.close();
        }
    }
}
