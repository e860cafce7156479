/*
 * Shows the products of an invoice as rows in a RecyclerView, one InvoiceProduct per row. The
 * constructor reads the currency code, the tenant folder and whether invoice remarks are enabled
 * once, and builds two decimal formats that every row shares. Each bind loads the product
 * thumbnail or a fallback image, then fills name, discount, multi-unit text, quantity, unit,
 * remark, rate and amount. It sets the visibility of each optional view in both branches, so a
 * reused row never keeps the previous product's state.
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
import com.calbebex.sales.model.invoice.InvoiceProduct;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.prefs.SessionPrefs;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import in.calbebex.sales.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class OrderProductAdapter extends RecyclerView.Adapter<OrderProductAdapter.ProductViewHolder> {

    private Context context;
    private String currency;
    private ArrayList<InvoiceProduct> products;
    private String companyFolder;
    /**
     * Shared by all rows; its fraction digits are reset on every bind from the product's decimal
     * point, so it must not be used for a row before that reset.
     */
    private DecimalFormat quantityFormat;
    private boolean remarkEnabled;
    private DecimalFormat amountFormat;

    public OrderProductAdapter(Context context, ArrayList<InvoiceProduct> products) {
        this.context = context;
        this.products = products;
        this.companyFolder = SessionPrefs.getFileTenant(context);
        this.currency = CompanySettingsPrefs.getCurrencyDecimalCode(context);

        this.quantityFormat = new DecimalFormat("0");
        this.quantityFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        // Read once here, so a later change to the remark setting shows only in a newly built
        // adapter.
        this.remarkEnabled = DatabaseQueries.isRemarkEnabled(context, "invoice");

        //To change in amount format
        this.amountFormat = new DecimalFormat("0");
        this.amountFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        // Amounts always show exactly two decimals with half-even rounding: 10.125 becomes 10.12
        // and 10.5 becomes 10.50.
        this.amountFormat.setMinimumFractionDigits(2);
        this.amountFormat.setMaximumFractionDigits(2);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        holder.bind(products.get(position));
    }

    @Override
    public OrderProductAdapter.ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowOrderProductDetailBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_order_product_detail, parent, false);
        return new ProductViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {

        RowOrderProductDetailBinding binding;
        ProductViewHolder(RowOrderProductDetailBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }

        private void bind(InvoiceProduct product) {
            double quantity = product.getDisplayQuantity();
            double rate = product.getDisplayRate();
            double discount = product.getDiscount();
            double amount = product.getAmountWithoutTax();

            // Min and max are both set to the product's decimal point, so the quantity shows
            // exactly that many decimals: with 2, 3.5 shows as 3.50; with 0, 2.5 rounds half-even
            // to 2 and 3.5 to 4.
            quantityFormat.setMaximumFractionDigits(product.getDecimalPoint());
            quantityFormat.setMinimumFractionDigits(product.getDecimalPoint());

            RequestCreator requestCreator;
            //To set image
            if (!TextUtils.isEmpty(product.getImage())) {
                // The image path joins the result of uploadUrl, the tenant folder, the thumbnail
                // directory and the image name.
                String imageUrl = com.calbebex.sales.network.ApiClientFactory.uploadUrl("https://app.vendor.example/upload/") + companyFolder + "product/thumbnail/" + product.getImage();
                requestCreator = Picasso.with(context).load(imageUrl);
                requestCreator.fit();
                requestCreator.centerCrop();
                requestCreator.placeholder(R.drawable.ic_no_image);
                // The same fallback drawable covers both the wait for the remote thumbnail and a
                // failed load.
                requestCreator.error(R.drawable.ic_no_image);
            } else {
                // Without an image name the fallback drawable also goes through Picasso, so the
                // into call below replaces whatever a reused row showed before.
                requestCreator = Picasso.with(context).load(R.drawable.ic_no_image);
                requestCreator.fit();
                requestCreator.centerCrop();
            }

            requestCreator.into(binding.subOrderProdImage);

            //To set name
            String name = "---";
            if (!TextUtils.isEmpty(product.getName())) {
                name = product.getName();
            }
            binding.nameText.setText(name);

            // Only a positive discount is shown; zero or negative hides the view, and both
            // branches set visibility because holders are reused.
            if (discount > 0) {
                binding.discountText.setText(String.format(context.getString(R.string.string_format_for_discount),
                        discount));
                binding.discountText.setVisibility(View.VISIBLE);
            } else {
                binding.discountText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(product.getMultiUnitDisplay())) {
                binding.subOrderSubProductTextView.setVisibility(View.VISIBLE);
                // The raw currency code inside the multi-unit text is swapped for its rendered
                // HTML form, matching the symbol shown with rate and amount.
                binding.subOrderSubProductTextView.setText(product.getMultiUnitDisplay().replace(currency, Html.fromHtml(currency)));
            } else {
                binding.subOrderSubProductTextView.setVisibility(View.GONE);
            }

            //To set quantity
            binding.subOrderProdQtyTextView.setText(quantityFormat.format(quantity));

            if (!TextUtils.isEmpty(product.getDisplayUnitName())) {
                binding.unitText.setText(product.getDisplayUnitName());
                binding.unitText.setVisibility(View.VISIBLE);
            } else {
                binding.unitText.setVisibility(View.GONE);
            }

            //To set remark
            if (remarkEnabled && !TextUtils.isEmpty(product.getRemark())) {
                binding.remarkText.setText(product.getRemark());
                binding.remarkText.setVisibility(View.VISIBLE);
            } else {
                binding.remarkText.setVisibility(View.GONE);
            }

            // Rate and amount use the fixed two-decimal format, unlike quantity, whose decimals
            // follow each product.
            binding.rateText.setText(String.format(context.getString(R.string.string_rounded_amount_with_currency),
                    Html.fromHtml(currency), amountFormat.format(rate)));
            binding.subOrderProdTotal.setText(String.format(context.getString(R.string.string_rounded_amount_with_currency),
                    Html.fromHtml(currency), amountFormat.format(amount)));
        }
    }
}
