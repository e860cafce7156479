/*
 * Binds the products of a sale quotation to detail rows with a thumbnail, name, discount,
 * quantity, unit, rate, total, an optional multi-unit line and an optional remark. The constructor
 * reads the SessionPrefs.getFileTenant folder, the currency code and whether remarks are enabled
 * for sale quotations once, and every bind uses those stored values. Thumbnails load through
 * Picasso from a path built from the upload base, that folder and the product's image name.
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
import com.calbebex.sales.model.salequotation.SaleQuotationProduct;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.prefs.SessionPrefs;

import in.calbebex.sales.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class SaleQuotationProductAdapter extends
		RecyclerView.Adapter<SaleQuotationProductAdapter.SaleQuotationProductViewHolder> {

	private Context context;
	private ArrayList<SaleQuotationProduct> products;
	private String currencySymbol, companyFolder;
	private boolean remarkEnabled;
	private DecimalFormat quantityFormat, amountFormat;

	public SaleQuotationProductAdapter(Context context, ArrayList<SaleQuotationProduct> products) {
		this.context = context;
		this.products = products;
		// Used as a path segment in every thumbnail address.
		companyFolder = SessionPrefs.getFileTenant(context);

		currencySymbol = CompanySettingsPrefs.getCurrencyDecimalCode(context);

		quantityFormat = new DecimalFormat("0");
		quantityFormat.setRoundingMode(RoundingMode.HALF_EVEN);

		// Checked once, so a change to the remark setting shows only in a newly created adapter.
		remarkEnabled = DatabaseQueries.isRemarkEnabled(context, "sale_quotation");

		currencySymbol = CompanySettingsPrefs.getCurrencyDecimalCode(context);

		amountFormat = new DecimalFormat("0");
		amountFormat.setRoundingMode(RoundingMode.HALF_EVEN);
		amountFormat.setMinimumFractionDigits(2);
		amountFormat.setMaximumFractionDigits(2);
	}

	@Override
	public SaleQuotationProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RowOrderProductDetailBinding binding = DataBindingUtil
				.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_order_product_detail,
						parent, false);
		return new SaleQuotationProductViewHolder(binding);
	}

	@Override
	public void onBindViewHolder(SaleQuotationProductViewHolder holder, int position) {
		SaleQuotationProduct product = products.get(position);

		double discount = product.getDiscount();
		double qty = product.getDisplayQuantity();
		String remark = product.getRemark();
		double rate = product.getDisplayRate();
		double amountWithoutTax = product.getAmountWithoutTax();

		// The shared quantity format is reset for each product, so one product's decimal places
		// never carry into the next row.
		quantityFormat.setMaximumFractionDigits(product.getDecimalPoint());
		quantityFormat.setMinimumFractionDigits(product.getDecimalPoint());

		// The address is the upload base, then the getFileTenant folder, then the thumbnail folder
		// and the image name.
		com.squareup.picasso.RequestCreator requestCreator = com.squareup.picasso.Picasso
				.with(context)
				.load(com.calbebex.sales.network.ApiClientFactory.uploadUrl("https://app.example/upload/") + companyFolder + "product/thumbnail" +
						"/" + product.getImage());

		requestCreator.fit();
		requestCreator.centerCrop();
		// The no-image drawable shows while loading and again if loading fails, and fit with
		// centerCrop scales the picture to fill the view.
		requestCreator.placeholder(R.drawable.ic_no_image);
		requestCreator.error(R.drawable.ic_no_image);
		// Loading into the same ImageView cancels any earlier request Picasso holds for it, so a
		// recycled row does not receive the previous product's picture.
		requestCreator.into(holder.binding.subOrderProdImage);

		holder.binding.nameText.setText(!TextUtils.isEmpty(product.getName()) ? product.getName() :
				"---");
		// The discount text is set for every row, including a discount of 0.
		holder.binding.discountText.setText(String.format(context.getString(R.string.string_format_for_discount), discount));
		holder.binding.subOrderProdQtyTextView.setText(quantityFormat.format(qty));
		if (!TextUtils.isEmpty(product.getDisplayUnitName())) {
			holder.binding.unitText.setText(product.getDisplayUnitName());
			holder.binding.unitText.setVisibility(View.VISIBLE);
		} else {
			holder.binding.unitText.setVisibility(View.GONE);
		}
		holder.binding.rateText.setText(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencySymbol), amountFormat.format(rate)));
		// The total is the product's stored amount without tax, not a value worked out here from
		// rate and quantity.
		holder.binding.subOrderProdTotal.setText(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencySymbol), amountFormat.format(amountWithoutTax)));

		if (!TextUtils.isEmpty(product.getMultiUnitDisplay())) {
			holder.binding.subOrderSubProductTextView.setVisibility(View.VISIBLE);
			holder.binding.subOrderSubProductTextView.setText(product.getMultiUnitDisplay().replace(currencySymbol, Html.fromHtml(currencySymbol)));
		} else {
			holder.binding.subOrderSubProductTextView.setVisibility(View.GONE);
		}

		// A remark shows only when remarks are enabled and the product has a non-empty one.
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

	class SaleQuotationProductViewHolder extends RecyclerView.ViewHolder {
		RowOrderProductDetailBinding binding;

		public SaleQuotationProductViewHolder(RowOrderProductDetailBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}
}
