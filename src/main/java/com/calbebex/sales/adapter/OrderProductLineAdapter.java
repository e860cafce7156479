/*
 * Shows order product lines in a RecyclerView, each in a row_order_product_detail row. Settings
 * are read once in the constructor: the tenant file path, the currency code and whether order
 * remarks are on. Shared quantity and amount formatters, both HALF_EVEN, are built there too.
 * onCreateViewHolder inflates and wraps the row binding. onBindViewHolder reads one OrderProduct,
 * loads its thumbnail and fills the row, showing unit, remark and multi-unit views only when they
 * have text.
 */
package com.calbebex.sales.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.databinding.RowOrderProductDetailBinding;
import com.calbebex.sales.database.DatabaseQueries;
import com.calbebex.sales.model.order.OrderProduct;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.utils.AppLogger;

import in.calbebex.sales.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class OrderProductLineAdapter extends RecyclerView.Adapter<OrderProductLineAdapter.OrderProductViewHolder> {
    /**
     * The tenant path that sits between the upload base and product/thumbnail/ in image URLs.
     */
    private String imageBaseUrl;
    /**
     * One instance for all rows; its digit limits are overwritten on every bind, so the adapter
     * must be bound from a single thread, as RecyclerView does on the main thread.
     */
    private DecimalFormat quantityFormat;
    private ArrayList<OrderProduct> products;
    /**
     * An HTML-coded currency; Html.fromHtml turns it into the symbol that is shown.
     */
    private String currencySymbol;
    private Context context;
    private boolean showRemarks;
    private DecimalFormat amountFormat;

    public OrderProductLineAdapter(Context context, ArrayList<OrderProduct> products) {
        this.products = products;
        this.context = context;
        imageBaseUrl = SessionPrefs.getFileTenant(context);
        this.currencySymbol = CompanySettingsPrefs.getCurrencyDecimalCode(this.context);
        this.quantityFormat = new DecimalFormat("0");
        this.quantityFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        // Uses the "order" remark setting, read once; later changes need a new adapter.
        showRemarks = DatabaseQueries.isRemarkEnabled(this.context, "order");

        this.currencySymbol = CompanySettingsPrefs.getCurrencyDecimalCode(this.context);
        // Always two decimals with HALF_EVEN: 7 shows as "7.00", 12.5 as "12.50".
        this.amountFormat = new DecimalFormat("0");
        this.amountFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        amountFormat.setMinimumFractionDigits(2);
        amountFormat.setMaximumFractionDigits(2);

    }

    @Override
    public OrderProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowOrderProductDetailBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_order_product_detail, parent, false);
        return new OrderProductViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(OrderProductViewHolder holder, int position) {
        // Products are read straight from the caller's list by position, so the list must not
        // shrink without notifying the adapter.
        final OrderProduct product = products.get(position);

        double orderDiscount = product.getDiscount();
        double orderProductQuantity = product.getDisplayQuantity();
        String remark = product.getRemark();
        double amountWithoutTax = product.getAmountWithoutTax();
        double amountWithTax = product.getAmountWithTax();
        // Both limits equal the product's decimal point: with 3, quantity 2 prints "2.000"; with
        // 0, 0.5 rounds half-even to "0" and 1.5 to "2".
        quantityFormat.setMaximumFractionDigits(product.getDecimalPoint());
        quantityFormat.setMinimumFractionDigits(product.getDecimalPoint());
        AppLogger.logError("orderProductQuantity " + orderProductQuantity);
        AppLogger.logError("decimalPoint " + product.getDecimalPoint());

        // The URL is the uploadUrl result, the tenant path, the thumbnail folder and the image
        // name joined in that order.
        com.squareup.picasso.RequestCreator image = com.squareup.picasso.Picasso.with(context)
                .load(com.calbebex.sales.network.ApiClientFactory.uploadUrl("https://app.example/upload/")+imageBaseUrl+"product/thumbnail/"+product.getImage());
        // fit defers loading until the view has a size, centerCrop fills it, and ic_no_image
        // stands in while loading and after an error.
        image.fit();
        image.centerCrop();
        image.placeholder(R.drawable.ic_no_image);
        image.error(R.drawable.ic_no_image);
        image.into(holder.binding.subOrderProdImage);

//        Fill data here
        holder.binding.nameText.setText((!TextUtils.isEmpty(product.getName())) ? product.getName() : "---");

        // The discount goes into the string_format_for_discount resource as a double.
        holder.binding.discountText.setText(String.format(context.getString(R.string.string_format_for_discount),orderDiscount));
        holder.binding.subOrderProdQtyTextView.setText(quantityFormat.format(orderProductQuantity));

        // Visibility is set in both branches because rows are recycled and would otherwise keep
        // the previous product's unit.
        if (!TextUtils.isEmpty(product.getDisplayUnitName())) {
            holder.binding.unitText.setText(product.getDisplayUnitName());
            holder.binding.unitText.setVisibility(View.VISIBLE);
        } else {
            holder.binding.unitText.setVisibility(View.GONE);
        }

        // Rate and total use the same currency format; the total is the amount without tax.
        holder.binding.rateText.setText(String.format(context.getString(R.string.string_rounded_amount_with_currency),
                Html.fromHtml(currencySymbol), amountFormat.format(product.getDisplayRate())));
        holder.binding.subOrderProdTotal.setText(String.format(context.getString(
                R.string.string_rounded_amount_with_currency), Html.fromHtml(currencySymbol),amountFormat.format(amountWithoutTax)));

        // Shown only when order remarks are enabled and this product has one; otherwise hidden so
        // a recycled row loses the old remark.
        if (showRemarks && !TextUtils.isEmpty(remark)) {
            holder.binding.remarkText.setText(remark);
            holder.binding.remarkText.setVisibility(View.VISIBLE);
        } else {
            holder.binding.remarkText.setVisibility(View.GONE);
        }

        // Any raw currency code inside the multi-unit text is replaced by its rendered symbol.
        if (!TextUtils.isEmpty(product.getMultiUnitDisplay())) {
            holder.binding.subOrderSubProductTextView.setVisibility(View.VISIBLE);
            holder.binding.subOrderSubProductTextView.setText(product.getMultiUnitDisplay().replace(currencySymbol,Html.fromHtml(currencySymbol)));
        } else {
            holder.binding.subOrderSubProductTextView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return this.products.size();
    }

    /**
     * Holds the row binding so binds reach the views without lookups.
     */
    static class OrderProductViewHolder extends RecyclerView.ViewHolder {
        RowOrderProductDetailBinding binding;

        private OrderProductViewHolder(RowOrderProductDetailBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;


        }
    }

}
