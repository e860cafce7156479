/*
 * Shows the items of a deal being added or updated, each with quantity, unit, rate, discounted
 * amount and an optional label, plus a delete button. Items live in a SparseArray keyed by an
 * integer, and row positions map to keys through keyAt, so rows appear in ascending key order. A
 * tap on delete hands the item id to the add or update screen, chosen by isAddMode, and posts an
 * event on the default EventBus. Both DecimalFormat instances are shared by all rows, so each bind
 * resets the quantity digits before use.
 */
package com.calbebex.sales.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.databinding.HeaderBinding;
import com.calbebex.sales.entity.OrderItem;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.ui.deal.AddDealActivity;
import com.calbebex.sales.ui.deal.UpdateDealActivity;

import in.calbebex.sales.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParsePosition;

import org.greenrobot.eventbus.EventBus;

public class DealItemAdapter extends RecyclerView.Adapter<DealItemAdapter.DealItemViewHolder> {

	private Context context;
	private String currencySymbol;
	private SparseArray<OrderItem> deals;
	private SparseArray<String> labelsById;
	private boolean isAddMode;
	private DecimalFormat quantityFormat, amountFormat;

	public DealItemAdapter(Context context, SparseArray<OrderItem> deals, SparseArray<String>
			labelsById, boolean isAddMode) {
		this.context = context;
		this.deals = deals;
		this.isAddMode = isAddMode;
		// A null label map becomes an empty one, so the lookup in onBindViewHolder needs no null
		// check.
		this.labelsById = (labelsById == null) ? new SparseArray<>() : labelsById;
		currencySymbol = CompanySettingsPrefs.getCurrencyDecimalCode(context);

		quantityFormat = new DecimalFormat("0");
		quantityFormat.setMaximumFractionDigits(2);

		// Amounts always show exactly two decimals, with half-even rounding.
		amountFormat = new DecimalFormat("0");
		amountFormat.setRoundingMode(RoundingMode.HALF_EVEN);
		amountFormat.setMinimumFractionDigits(2);
		amountFormat.setMaximumFractionDigits(2);
	}

	@Override
	public DealItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		HeaderBinding binding = DataBindingUtil
				.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_deal_detail_tab_layout, parent,
						false);
		return new DealItemViewHolder(binding);
	}

	@Override
	public void onBindViewHolder(DealItemViewHolder holder, int position) {
		final OrderItem dealItem = deals.get(deals.keyAt(position));

		holder.binding.subConfirmNameTextView.setText(dealItem.getName());

		int decimalPoint = dealItem.getDecimalPoint();
		quantityFormat.setMaximumFractionDigits(decimalPoint);
		quantityFormat.setMinimumFractionDigits(decimalPoint);

		double rate = dealItem.getDisplayRate();
		double discount = dealItem.getDiscount() + dealItem.getOfferDiscount();
		// Formatting then parsing rounds the quantity to the item's decimal places, so the amount
		// uses the quantity as shown: with 2 places, 2.456 becomes 2.46.
		double qty = quantityFormat.parse(quantityFormat.format(dealItem.getDisplayQuantity()),
				new ParsePosition(0)).doubleValue();

		// Discount is a percentage taken off the rate before multiplying: rate 100, discount 10
		// plus offer discount 5, and qty 2.46 give 85 times 2.46 = 209.1, shown as 209.10.
		double amount = ((rate - (rate * discount) / 100)) * qty;

		holder.binding.subConfirmProductQtyTextView.setText(quantityFormat.format(qty));
		if (!TextUtils.isEmpty(dealItem.getDisplayUnitName())) {
			holder.binding.subConfirmProdUnit.setVisibility(View.VISIBLE);
			holder.binding.subConfirmProdUnit.setText(dealItem.getDisplayUnitName());
		} else {
			holder.binding.subConfirmProdUnit.setVisibility(View.GONE);
		}
		holder.binding.subConfirmRateTextView.setText(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencySymbol), amountFormat.format(rate)));
		holder.binding.titleTextView.setText(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencySymbol), amountFormat.format(amount)));

		// indexOfKey tells a missing label apart from a stored one, so only items with an entry
		// show the label.
		if (labelsById.indexOfKey(dealItem.getItemId()) >= 0) {
			holder.binding.actionTextView.setText(labelsById.get(dealItem.getItemId()));
			holder.binding.actionTextView.setVisibility(View.VISIBLE);
		} else {
			holder.binding.actionTextView.setVisibility(View.GONE);
		}

		if (discount > 0) {
			holder.binding.subtitleTextView.setText(String.format(context.getString(R.string.string_format_for_discount), discount));
			holder.binding.subtitleTextView.setVisibility(View.VISIBLE);
		} else {
			holder.binding.subtitleTextView.setVisibility(View.GONE);
		}
		holder.binding.subConfirmDeleteButton.setTag(holder);
		holder.binding.subConfirmDeleteButton.setVisibility(View.VISIBLE);
		// Removes the tapped item from the deal being added or updated
		holder.binding.subConfirmDeleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read at tap time, since earlier removals can shift this row away
				// from where it was bound.
				int pos = ((DealItemViewHolder) v.getTag()).getAdapterPosition();
				if (pos == RecyclerView.NO_POSITION)
					return;
				// deals itself is not changed here; removal goes through the screen's
				// removeProduct for the item id.
				OrderItem saleOrderItem = deals.get(deals.keyAt(pos));
				notifyItemRemoved(pos);
				if (isAddMode)
					AddDealActivity.removeProduct(saleOrderItem.getItemId());
				else
					UpdateDealActivity.removeProduct(saleOrderItem.getItemId());

				EventBus.getDefault().post("removed");
			}
		});
	}

	@Override
	public int getItemCount() {
		return deals.size();
	}

	class DealItemViewHolder extends RecyclerView.ViewHolder {
		HeaderBinding binding;

		public DealItemViewHolder(HeaderBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}
}
