/*
 * Renders the products of a delivery as detail rows: thumbnail, name, discount, quantity with
 * unit, rate, amount before tax, a multi-unit breakdown and, when the dispatch remark setting is
 * on, a remark. The constructor reads the tenant file path, currency symbol and remark flag once
 * and builds two DecimalFormat instances shared by every row. Each bind goes through bindProduct,
 * which reconfigures the shared quantity format for the product before formatting.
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
import com.calbebex.sales.model.order.OrderDeliveryProduct;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.prefs.SessionPrefs;

import in.calbebex.sales.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class OrderDeliveryAdapter
    extends RecyclerView.Adapter<OrderDeliveryAdapter.OrderDeliveryViewHolder> {

  private Context context;
  /**
   * companyPath becomes part of the thumbnail URL; currencySymbol is stored raw and rendered
   * through Html.fromHtml, so any HTML entity in it shows as a character.
   */
  private String companyPath, currencySymbol;

  private ArrayList<OrderDeliveryProduct> products;

  /**
   * Both formats are shared by every row; quantityFormat's digit count changes on each bind, so it
   * has to be set right before it is used.
   */
  private DecimalFormat quantityFormat, amountFormat;
  private double totalAmount = 0;

  private boolean remarkEnabled = false;

  public OrderDeliveryAdapter(Context context, ArrayList<OrderDeliveryProduct> products) {
    this.context = context;
    this.products = products;
    companyPath = SessionPrefs.getFileTenant(context);
    currencySymbol = CompanySettingsPrefs.getCurrencyDecimalCode(context);
    // Fraction digits are set per product in bindProduct; HALF_EVEN rounds ties to the even digit,
    // e.g. 2.5 with zero decimals shows "2" and 3.5 shows "4".
    quantityFormat = new DecimalFormat("0");
    quantityFormat.setRoundingMode(RoundingMode.HALF_EVEN);
    remarkEnabled =
        DatabaseQueries.isRemarkEnabled(context, "dispatch");
    amountFormat = new DecimalFormat("0");
    amountFormat.setRoundingMode(RoundingMode.HALF_EVEN);
    // Fixed to two decimals: 7 shows "7.00" and 0.125 shows "0.12" under HALF_EVEN.
    amountFormat.setMinimumFractionDigits(2);
    amountFormat.setMaximumFractionDigits(2);
  }

  @Override
  public void onBindViewHolder(OrderDeliveryViewHolder holder, int position) {
    holder.bindProduct(products.get(position));
  }

  @Override
  public OrderDeliveryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RowOrderProductDetailBinding binding =
        DataBindingUtil.inflate(
            LayoutInflater.from(parent.getContext()),
            R.layout.row_order_product_detail,
            parent,
            false);
    return new OrderDeliveryViewHolder(binding);
  }

  @Override
  public int getItemCount() {
    return products.size();
  }

  class OrderDeliveryViewHolder extends RecyclerView.ViewHolder {
    RowOrderProductDetailBinding binding;

    OrderDeliveryViewHolder(RowOrderProductDetailBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }

    private void bindProduct(OrderDeliveryProduct product) {
      double displayQuantity = product.getDisplayQuantity();
      double displayRate = product.getDisplayRate();
      String remark = product.getRemark();
      // getDiscount returns text; Double.parseDouble throws NumberFormatException on a non-numeric
      // value and NullPointerException on null, so the model must supply a number string.
      double discountAmount = Double.parseDouble(product.getDiscount());
      double amountWithoutTax = product.getAmountWithoutTax();
      double amountWithTax = product.getAmountWithTax();

      // Minimum and maximum are both the product's decimal point, so quantity 3 with decimalPoint
      // 2 shows "3.00" and 1.234 shows "1.23".
      quantityFormat.setMaximumFractionDigits(product.getDecimalPoint());
      quantityFormat.setMinimumFractionDigits(product.getDecimalPoint());
      totalAmount = totalAmount + amountWithTax;

      com.squareup.picasso.RequestCreator requestBuilder;
      // With no image name the row loads the ic_no_image drawable directly instead of building a
      // URL with an empty file name.
      if (!TextUtils.isEmpty(product.getImage())) {
        requestBuilder =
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
      } else {
        requestBuilder = com.squareup.picasso.Picasso.with(context).load(R.drawable.ic_no_image);
        requestBuilder.fit();
        requestBuilder.centerCrop();
      }

      requestBuilder.into(binding.subOrderProdImage);

      binding.nameText.setText(
          !TextUtils.isEmpty(product.getName()) ? product.getName() : "---");
      // Zero or negative discounts hide the field, so a recycled row does not keep another
      // product's discount text.
      if (discountAmount > 0) {
        binding.discountText.setText(
            String.format(context.getString(R.string.string_format_for_discount), discountAmount));
        binding.discountText.setVisibility(View.VISIBLE);
      } else {
        binding.discountText.setVisibility(View.GONE);
      }

      // Quantity uses the product's own decimal count, while rate and total always use two.
      binding.subOrderProdQtyTextView.setText(quantityFormat.format(displayQuantity));

      if (!TextUtils.isEmpty(product.getDisplayUnitName())) {
        binding.unitText.setText(product.getDisplayUnitName());
        binding.unitText.setVisibility(View.VISIBLE);
      } else {
        binding.unitText.setVisibility(View.GONE);
      }
      binding.rateText.setText(
          String.format(
              context.getString(R.string.string_rounded_amount_with_currency),
              Html.fromHtml(currencySymbol),
              amountFormat.format(displayRate)));
      binding.subOrderProdTotal.setText(
          String.format(
              context.getString(R.string.string_rounded_amount_with_currency),
              Html.fromHtml(currencySymbol),
              amountFormat.format(amountWithoutTax)));
      if (!TextUtils.isEmpty(product.getMultiUnitDisplay())) {
        binding.subOrderSubProductTextView.setVisibility(View.VISIBLE);
        binding.subOrderSubProductTextView.setText(
            product.getMultiUnitDisplay().replace(currencySymbol, Html.fromHtml(currencySymbol)));
      } else {
        binding.subOrderSubProductTextView.setVisibility(View.GONE);
      }

      // Both the company setting and a non-empty remark are needed; if either is missing the view
      // is hidden.
      if (remarkEnabled && !TextUtils.isEmpty(remark)) {
        binding.remarkText.setText(remark);
        binding.remarkText.setVisibility(View.VISIBLE);
      } else {
        binding.remarkText.setVisibility(View.GONE);
      }
    }
  }
}
