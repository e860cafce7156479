/*
 * Renders the products of a sales return in the same row_order_product_detail layout the delivery
 * list uses: thumbnail, name, discount, quantity with unit, rate, amount before tax, multi-unit
 * breakdown and an optional remark. The constructor reads the tenant path, currency symbol and the
 * sales_return remark setting once and builds two shared DecimalFormat instances. onBindViewHolder
 * binds each row directly and resets the quantity format's digits for each product before
 * formatting.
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

import com.calbebex.sales.database.DatabaseQueries;
import com.calbebex.sales.databinding.RowOrderProductDetailBinding;
import com.calbebex.sales.model.salesreturn.SalesReturnProduct;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.prefs.SessionPrefs;

import in.calbebex.sales.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class SalesReturnProductAdapter extends RecyclerView.Adapter<SalesReturnProductAdapter.SalesReturnViewHolder> {

  private Context context;
  private ArrayList<SalesReturnProduct> products;

  private String companyPath, currencySymbol;

  private boolean remarkEnabled;

  /**
   * Shared by all rows; the quantity digits change on every bind, while amounts stay at two
   * decimals with HALF_EVEN, e.g. 0.125 shows "0.12".
   */
  private DecimalFormat quantityFormat, amountFormat;

  public SalesReturnProductAdapter(Context context, ArrayList<SalesReturnProduct> products) {
    this.products = products;
    this.context = context;
    companyPath = SessionPrefs.getFileTenant(context);
    currencySymbol = CompanySettingsPrefs.getCurrencyDecimalCode(this.context);
    quantityFormat = new DecimalFormat("0");
    quantityFormat.setRoundingMode(RoundingMode.HALF_EVEN);

    // Remark display follows the company's sales_return setting, not the dispatch one.
    remarkEnabled = DatabaseQueries.isRemarkEnabled(this.context, "sales_return");
    currencySymbol = CompanySettingsPrefs.getCurrencyDecimalCode(this.context);
    amountFormat = new DecimalFormat("0");
    amountFormat.setRoundingMode(RoundingMode.HALF_EVEN);
    amountFormat.setMinimumFractionDigits(2);
    amountFormat.setMaximumFractionDigits(2);
  }

  @Override
  public void onBindViewHolder(SalesReturnViewHolder holder, int position) {
    SalesReturnProduct product = products.get(position);

    double discount = product.getDiscount();
    double displayQuantity = product.getDisplayQuantity();
    String remark = product.getRemark();
    double displayRate = product.getDisplayRate();
    double amountWithoutTax = product.getAmountWithoutTax();

    // Both bounds equal the product's decimal point, so 4 with decimalPoint 1 shows "4.0".
    quantityFormat.setMaximumFractionDigits(product.getDecimalPoint());
    quantityFormat.setMinimumFractionDigits(product.getDecimalPoint());

    // Every row builds a thumbnail URL from the tenant path and image name; ic_no_image shows
    // while loading and when the load fails.
    com.squareup.picasso.RequestCreator requestBuilder =
        com.squareup.picasso.Picasso.with(context)
            .load(
                com.calbebex.sales.network.ApiClientFactory.uploadUrl("https://media.example/upload/")
                    + companyPath
                    + "product/thumbnail/"
                    + product.getImage());
    requestBuilder.fit();
    requestBuilder.centerCrop();
    requestBuilder.placeholder(R.drawable.ic_no_image);
    requestBuilder.error(R.drawable.ic_no_image);
    requestBuilder.into(holder.binding.subOrderProdImage);

    holder.binding.nameText.setText(
        !TextUtils.isEmpty(product.getName()) ? product.getName() : "---");
    // The discount text is set on every row, including zero, and its visibility is not changed
    // here.
    holder.binding.discountText.setText(
        String.format(context.getString(R.string.string_format_for_discount), discount));

    holder.binding.subOrderProdQtyTextView.setText(quantityFormat.format(displayQuantity));

    // Visibility of the unit, breakdown and remark views is set both ways, so recycled rows do not
    // keep another product's values.
    if (!TextUtils.isEmpty(product.getDisplayUnitName())) {
      holder.binding.unitText.setText(product.getDisplayUnitName());
      holder.binding.unitText.setVisibility(View.VISIBLE);
    } else {
      holder.binding.unitText.setVisibility(View.GONE);
    }
    // Rate and total use the currency format resource with the rendered symbol and a two-decimal
    // amount, e.g. displayRate 12.5 gives the amount text "12.50".
    holder.binding.rateText.setText(
        String.format(
            context.getString(R.string.string_rounded_amount_with_currency),
            Html.fromHtml(currencySymbol),
            amountFormat.format(displayRate)));
    holder.binding.subOrderProdTotal.setText(
        String.format(
            context.getString(R.string.string_rounded_amount_with_currency),
            Html.fromHtml(currencySymbol),
            amountFormat.format(amountWithoutTax)));
    if (!TextUtils.isEmpty(product.getMultiUnitDisplay())) {
      holder.binding.subOrderSubProductTextView.setVisibility(View.VISIBLE);
      holder.binding.subOrderSubProductTextView.setText(
          product.getMultiUnitDisplay().replace(currencySymbol, Html.fromHtml(currencySymbol)));
    } else {
      holder.binding.subOrderSubProductTextView.setVisibility(View.GONE);
    }

    if (remarkEnabled && !TextUtils.isEmpty(remark)) {
      holder.binding.remarkText.setText(remark);
      holder.binding.remarkText.setVisibility(View.VISIBLE);
    } else {
      holder.binding.remarkText.setVisibility(View.GONE);
    }
  }

  @Override
  public SalesReturnProductAdapter.SalesReturnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RowOrderProductDetailBinding binding =
        DataBindingUtil.inflate(
            LayoutInflater.from(parent.getContext()),
            R.layout.row_order_product_detail,
            parent,
            false);
    return new SalesReturnViewHolder(binding);
  }

  @Override
  public int getItemCount() {
    return products.size();
  }

  public class SalesReturnViewHolder extends RecyclerView.ViewHolder {
    RowOrderProductDetailBinding binding;

    private SalesReturnViewHolder(RowOrderProductDetailBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }
}
