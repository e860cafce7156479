/*
 * Totals a cart held as a SparseArray of OrderItem by item id and shows the result in views the
 * caller owns. show() works out a discounted, taxed amount for each item and sends it three ways:
 * expense charges become one text block, each tax rate collects its own amount, and every item,
 * charge or product, adds to the grand total. The caller gets back only the product items, so it
 * can handle them apart from the charges. summaryLine() styles each line that show() adds.
 */
package com.calbebex.sales.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calbebex.sales.entity.OrderItem;

import in.calbebex.sales.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

/**
 * The summary under the cart of the order, estimate and sales return confirm screens: the charge
 * lines, the tax lines (split into SGST and CGST within the company's place of supply for
 * registered GST) and the grand total.
 */
public class CartSummary {

    /**
     * Formats every money amount shown, and also rounds each line total before it is added to the
     * grand total.
     */
    private final Context context;
    private final DecimalFormat amountFormat;
    /**
     * Passed through Html.fromHtml before use, so it may hold an HTML entity rather than the plain
     * symbol.
     */
    private final String currencySymbol;

    public CartSummary(Context context, DecimalFormat amountFormat, String currencySymbol) {
        this.context = context;
        this.amountFormat = amountFormat;
        this.currencySymbol = currencySymbol;
    }

    /**
     * Rebuilds the lines in lineLayout and the grand total in totalText from cartItems, and returns
     * the cart's items that are not expense charges, by item id.
     */
    public SparseArray<OrderItem> show(SparseArray<OrderItem> cartItems, LinearLayout lineLayout, TextView totalText,
                                       boolean gstEnabled, String gstType, int placeOfSupplyId, int companyPlaceOfSupplyId) {
        // Clears the lines from any earlier call, so calling again after the cart changes replaces
        // the summary instead of adding to it.
        lineLayout.removeAllViews();
        SparseArray<OrderItem> productItems = new SparseArray<>();
        StringBuilder charges = new StringBuilder();
        // Maps a tax rate in percent to the tax amount summed over every item at that rate.
        HashMap<Double, Double> taxes = new HashMap<>();
        double grandTotal = 0;
        // Locale.US keeps '.' as the decimal separator, so Double.parseDouble can read back what
        // this format writes.
        DecimalFormat quantityFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
        for (int i = 0; i < cartItems.size(); i++) {
            OrderItem item = cartItems.get(cartItems.keyAt(i));
            quantityFormat.setMinimumFractionDigits(item.getDecimalPoint());
            quantityFormat.setMaximumFractionDigits(item.getDecimalPoint());
            double rate = item.getDisplayRate();
            double discount = item.getDiscount() + item.getOfferDiscount();
            // Rounds the quantity to the item's own decimal places, so amounts use the quantity as
            // shown; with 2 places, 2.456 becomes 2.46.
            double quantity = Double.parseDouble(quantityFormat.format(item.getDisplayQuantity()));
            // Both discounts are percentages and are added before being applied: rate 100 with 10
            // and 5 gives 85; 18% tax on that gives taxAmount 15.3.
            double discountedRate = rate - (rate * discount / 100);
            double taxAmount = discountedRate * item.getTax() / 100;

            // Charges go into the text block and are left out of the returned array, but they
            // still count toward the taxes and the grand total below.
            if (!TextUtils.isEmpty(item.getLedgerType()) && item.getLedgerType().equals("expense_charge")) {
                if (!TextUtils.isEmpty(item.getCode()))
                    charges.append(item.getCode()).append(" ");
                charges.append(item.getName()).append(" ")
                        .append(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencySymbol), amountFormat.format(discountedRate * quantity)))
                        .append("\n");
            } else {
                productItems.put(item.getItemId(), item);
            }

            if (item.getTax() > 0) {
                // Adds this item's tax to any amount already held for the same rate; with the
                // example above and quantity 2, 30.6 is added under key 18.
                taxes.put(item.getTax(), (taxes.containsKey(item.getTax()) ? taxes.get(item.getTax()) : 0) + taxAmount * quantity);
            }
            // Each item's total is rounded by amountFormat before it is summed, so the grand total
            // is the sum of the rounded totals; the example gives (85 + 15.3) × 2 = 200.6.
            grandTotal += Double.parseDouble(amountFormat.format((discountedRate + taxAmount) * quantity));
        }

        if (charges.length() > 0) {
            // Drops the newline after the last charge so the block does not end with an empty
            // line.
            charges.deleteCharAt(charges.length() - 1);
            lineLayout.addView(summaryLine(charges.toString()));
        }

        // HashMap keys come in no set order, so the order of the tax lines can differ from call to
        // call.
        for (Double tax : taxes.keySet()) {
            String text;
            if (gstEnabled && "registered".equals(gstType)) {
                // Within the company's place of supply, each rate is split into equal SGST and
                // CGST halves: 18% and 30.6 show as 9% and 15.3 twice. Otherwise the whole amount
                // shows as IGST.
                if (placeOfSupplyId == companyPlaceOfSupplyId) {
                    text = String.format(context.getString(R.string.product_rounded_sgst_with_currency), tax / 2, Html.fromHtml(currencySymbol), amountFormat.format(taxes.get(tax) / 2))
                            + "\n" + String.format(context.getString(R.string.product_rounded_cgst_with_currency), tax / 2, Html.fromHtml(currencySymbol), amountFormat.format(taxes.get(tax) / 2));
                } else {
                    text = String.format(context.getString(R.string.product_rounded_igst_with_currency), tax, Html.fromHtml(currencySymbol), amountFormat.format(taxes.get(tax)));
                }
            } else {
                // Without registered GST, one plain tax line is shown for each rate.
                text = String.format(context.getString(R.string.product_rounded_tax_with_currency), tax, Html.fromHtml(currencySymbol), amountFormat.format(taxes.get(tax)));
            }
            lineLayout.addView(summaryLine(text));
        }
        totalText.setText(String.format(context.getString(R.string.string_final_rounded_amount_with_currency), Html.fromHtml(currencySymbol), amountFormat.format(grandTotal)));
        return productItems;
    }

    /**
     * Builds one right-aligned, small, gray line of text. The font is loaded from assets on every
     * call.
     */
    private TextView summaryLine(String text) {
        TextView textView = new TextView(context);
        textView.setTextAppearance(context, android.R.style.TextAppearance_Small);
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/brandon_medium.otf"));
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(ContextCompat.getColor(context, R.color.color_gray));
        textView.setGravity(Gravity.END);
        textView.setText(text);
        return textView;
    }
}
