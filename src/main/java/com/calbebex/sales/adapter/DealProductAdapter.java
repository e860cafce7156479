/*
 * Lists the products of a saved deal with name, unit, quantity, rate, discounted amount, discount
 * and an optional multi-unit line. Only products whose status is 0 are drawn. Any other status
 * hides the whole row, yet the row still counts toward getItemCount. Both number formats are
 * shared across rows, and the quantity digits are reset for each product.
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

import com.calbebex.sales.databinding.HeaderBinding;
import com.calbebex.sales.model.deal.DealProduct;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.prefs.SessionPrefs;

import in.calbebex.sales.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class DealProductAdapter extends RecyclerView.Adapter<DealProductAdapter.DealProductViewHolder> {

	private Context context;
	private ArrayList<DealProduct> products;
	private String currencySymbol;
	private DecimalFormat quantityFormat, amountFormat;

	public DealProductAdapter(Context context, ArrayList<DealProduct> products) {
		this.context = context;
		SessionPrefs.getFileTenant(context);
		this.products = products;

		currencySymbol = CompanySettingsPrefs.getCurrencyDecimalCode(this.context);

		quantityFormat = new DecimalFormat("0");
		// Half-even rounding applies when a quantity has more digits than its product allows: with
		// 0 places, 2.5 shows as 2 and 3.5 as 4.
		quantityFormat.setRoundingMode(RoundingMode.HALF_EVEN);

		amountFormat = new DecimalFormat("0");
		amountFormat.setRoundingMode(RoundingMode.HALF_EVEN);
		amountFormat.setMinimumFractionDigits(2);
		amountFormat.setMaximumFractionDigits(2);
	}

	@Override
	public DealProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		HeaderBinding binding = DataBindingUtil
				.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_deal_detail_tab_layout, parent,
						false);
		return new DealProductViewHolder(binding);
	}

	@Override
	public void onBindViewHolder(DealProductViewHolder holder, int position) {
		DealProduct dealProduct = products.get(position);
		if (dealProduct.getStatus() == 0) {
			// Visibility is set back to VISIBLE because a recycled holder may last have shown a
			// hidden product.
			holder.binding.getRoot().setVisibility(View.VISIBLE);
			// An empty or null name shows three dashes.
			holder.binding.subConfirmNameTextView.setText(!TextUtils.isEmpty(dealProduct.getProductName()) ?
					dealProduct.getProductName() : "---");
			if (!TextUtils.isEmpty(dealProduct.getDisplayUnitName())) {
				holder.binding.subConfirmProdUnit.setVisibility(View.VISIBLE);
				holder.binding.subConfirmProdUnit.setText(dealProduct.getDisplayUnitName());
			} else {
				holder.binding.subConfirmProdUnit.setVisibility(View.GONE);
			}

			final double rate = dealProduct.getDisplayRate();
			final double discount = dealProduct.getDiscount();
			final double qty = dealProduct.getDisplayQuantity();

			quantityFormat.setMaximumFractionDigits(dealProduct.getDecimalPoint());
			quantityFormat.setMinimumFractionDigits(dealProduct.getDecimalPoint());

			holder.binding.subConfirmProductQtyTextView.setText(quantityFormat.format(qty));
			holder.binding.subConfirmRateTextView.setText(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencySymbol), amountFormat.format(rate)));
			// Uses the raw quantity, not the rounded text: rate 50, discount 10 and qty 3 give 45
			// times 3 = 135, shown as 135.00.
			double amount = ((rate - (rate * discount) / 100)) * qty;
			holder.binding.titleTextView.setText(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencySymbol), amountFormat.format(amount)));

			// The discount line appears only for a positive discount.
			if (discount > 0.0) {
				holder.binding.subtitleTextView.setText(String.format(context.getString(R.string.string_format_for_discount), discount));
				holder.binding.subtitleTextView.setVisibility(View.VISIBLE);
			} else {
				holder.binding.subtitleTextView.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(dealProduct.getMultiUnitDisplay())) {
				holder.binding.actionTextView.setVisibility(View.VISIBLE);
				// Occurrences of the raw currency code inside the multi-unit text are swapped for
				// its rendered form.
				holder.binding.actionTextView.setText(dealProduct.getMultiUnitDisplay().replace(currencySymbol, Html.fromHtml(currencySymbol)));
			} else {
				holder.binding.actionTextView.setVisibility(View.GONE);
			}
		} else {
			// The root is hidden instead of dropping the item, so positions still match the list.
			holder.binding.getRoot().setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		// Counts hidden products too.
		return products.size();
	}

	static class DealProductViewHolder extends RecyclerView.ViewHolder {
		HeaderBinding binding;

		DealProductViewHolder(HeaderBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}
}
