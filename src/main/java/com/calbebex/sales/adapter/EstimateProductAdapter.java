/*
 * Feeds a RecyclerView with estimate product lines, one row_order_product_detail row each. The
 * constructor reads the tenant file path, the currency code and whether estimate remarks are on.
 * It also builds two HALF_EVEN formatters that every bind reuses. onCreateViewHolder inflates the
 * row binding and wraps it in ProductViewHolder. onBindViewHolder takes one EstimateProduct, loads
 * its thumbnail with Picasso and fills name, discount, quantity, unit, rate, total, multi-unit
 * text and remark, hiding the optional views when their value is empty.
 */
package com.calbebex.sales.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.database.DatabaseQueries;
import com.calbebex.sales.databinding.RowOrderProductDetailBinding;
import com.calbebex.sales.model.estimate.EstimateProduct;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.prefs.SessionPrefs;

import in.calbebex.sales.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class EstimateProductAdapter extends RecyclerView.Adapter<EstimateProductAdapter.ProductViewHolder> {

    /**
     * Held by reference, not copied; onBindViewHolder and getItemCount read it directly, so
     * changes the caller makes show once the adapter is notified.
     */
    private ArrayList<EstimateProduct> products;
    private Context context;
    /**
     * imageBaseUrl is the tenant segment placed before product/thumbnail/ in image URLs;
     * currencyHtml is an HTML-coded currency that Html.fromHtml renders for display.
     */
    private String imageBaseUrl, currencyHtml;
    private DecimalFormat quantityFormat, amountFormat;
    private boolean remarkEnabled;

    public EstimateProductAdapter(Context context, ArrayList<EstimateProduct> products) {
        this.context = context;
        this.products = products;
        this.imageBaseUrl = SessionPrefs.getFileTenant(context);
        this.currencyHtml = CompanySettingsPrefs.getCurrencyDecimalCode(context);

        // Starts with no decimals; onBindViewHolder resets both limits per row from the product's
        // decimal point, so one row's precision never carries into the next recycled row.
        quantityFormat = new DecimalFormat("0");
        quantityFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        // Read once here; a change to the setting while the list is shown takes effect only when a
        // new adapter is built.
        remarkEnabled = DatabaseQueries.isRemarkEnabled(context, "estimate");
        currencyHtml = CompanySettingsPrefs.getCurrencyDecimalCode(context);
        // Money always shows exactly two decimals: 7 becomes "7.00" and 12.5 becomes "12.50".
        amountFormat = new DecimalFormat("0");
        amountFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        amountFormat.setMinimumFractionDigits(2);
        amountFormat.setMaximumFractionDigits(2);
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RowOrderProductDetailBinding binding =
                DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.row_order_product_detail,
                        parent,
                        false);

        return new ProductViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {

        EstimateProduct product = products.get(position);
        double discount = product.getDiscount();
        double quantity = product.getDisplayQuantity();
        String remark = product.getRemark();
        double salesPrice = product.getDisplayRate();
        double amountWithoutTax = product.getAmountWithoutTax();
        // Equal min and max fix the digit count: with decimal point 2, 3 prints as "3.00"; with 0
        // and HALF_EVEN, 2.5 prints as "2" and 3.5 as "4".
        quantityFormat.setMaximumFractionDigits(product.getDecimalPoint());
        quantityFormat.setMinimumFractionDigits(product.getDecimalPoint());

        // The URL joins what uploadUrl returns, the tenant path, the thumbnail folder and the
        // product's image name.
        com.squareup.picasso.RequestCreator productImage = com.squareup.picasso.Picasso.with(context).load(com.calbebex.sales.network.ApiClientFactory.uploadUrl("https://app.example/upload/") + imageBaseUrl  + "product/thumbnail/" + product.getImage());
        // fit waits until the ImageView is measured and scales to it, centerCrop fills it, and
        // ic_no_image shows while loading and when the load fails.
        productImage.fit();
        productImage.centerCrop();
        productImage.placeholder(R.drawable.ic_no_image);
        productImage.error(R.drawable.ic_no_image);
        productImage.into(holder.binding.subOrderProdImage);

        // TextUtils.isEmpty is true for both null and "", so either shows "---".
        holder.binding.nameText.setText(!TextUtils.isEmpty(product.getName()) ? product.getName() : "---");
        holder.binding.discountText.setText(String.format(context.getString(R.string.string_format_for_discount), discount));
        holder.binding.subOrderProdQtyTextView.setText(quantityFormat.format(quantity));

        // Both branches set visibility because recycled rows keep the previous row's state;
        // without the else a stale unit could stay visible.
        if (!TextUtils.isEmpty(product.getDisplayUnitName())) {
            holder.binding.unitText.setText(product.getDisplayUnitName());
            holder.binding.unitText.setVisibility(View.VISIBLE);
        } else {
            holder.binding.unitText.setVisibility(View.GONE);
        }

        // Rate and total share one format string that takes the rendered currency symbol and the
        // two-decimal amount; the total shown is the amount without tax.
        holder.binding.rateText.setText(String.format(context.getString(R.string.string_rounded_amount_with_currency),
                Html.fromHtml(currencyHtml), amountFormat.format(salesPrice)));

        holder.binding.subOrderProdTotal.setText(String.format(context.getString(R.string.string_rounded_amount_with_currency),
                Html.fromHtml(currencyHtml), amountFormat.format(amountWithoutTax)));

        // The multi-unit text carries the raw currency code, which is swapped for its rendered
        // symbol before display.
        if (!TextUtils.isEmpty(product.getMultiUnitDisplay())) {
            holder.binding.subOrderSubProductTextView.setVisibility(View.VISIBLE);
            holder.binding.subOrderSubProductTextView.setText(product.getMultiUnitDisplay().replace(currencyHtml, Html.fromHtml(currencyHtml)));
        } else {
            holder.binding.subOrderSubProductTextView.setVisibility(View.GONE);
        }


        // The remark shows only when estimate remarks are enabled and the product has a non-empty
        // one; otherwise the view is hidden so recycled rows don't keep an old remark.
        if (remarkEnabled && !TextUtils.isEmpty(remark)) {
            holder.binding.remarkText.setText(remark);
            holder.binding.remarkText.setVisibility(View.VISIBLE);
        } else {
            holder.binding.remarkText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Keeps the row binding so onBindViewHolder reaches each view through it instead of looking
     * views up.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {

        RowOrderProductDetailBinding binding;

        public ProductViewHolder(@NonNull RowOrderProductDetailBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }
    }
}
