/*
 * Binds a list of deals to summary rows that show each deal's id, date, name, amount and a
 * coloured status, and opens the detail screen when a row is tapped. The constructor fixes the
 * date format and the current moment once, so every later bind judges overdue deals against that
 * same moment. setFilterStatus stores a flag that is read only when a row is tapped, and the flag
 * is passed on to the detail screen.
 */
package com.calbebex.sales.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.databinding.SummaryRowBinding;
import com.calbebex.sales.model.deal.Deal;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.ui.DealDetailsActivity;
import com.calbebex.sales.utils.AppDateUtils;

import in.calbebex.sales.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class DealAdapter extends RecyclerView.Adapter<DealAdapter.DealViewHolder> {

	private Context context;
	private ArrayList<Deal> deals;
	private SimpleDateFormat dateFormat;
	private boolean filterStatus;
	/**
	 * Captured at construction, so bound rows compare closing dates against this moment and not
	 * against the clock at bind time.
	 */
	private Date today;

	public DealAdapter(Context context, ArrayList<Deal> deals) {
		this.context = context;
		this.deals = deals;
		dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		today = new Date();
	}

	@Override
	public DealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		SummaryRowBinding binding = DataBindingUtil
				.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_deal_layout, parent,
						false);
		return new DealViewHolder(binding);
	}

	public void setFilterStatus(boolean filterStatus) {
		this.filterStatus = filterStatus;
	}

	@Override
	public void onBindViewHolder(DealViewHolder holder, int position) {
		final Deal deal = deals.get(position);

		// An id of 0 shows the fixed label in place of the formatted id.
		holder.binding.dealRowNo.setText(deal.getId() != 0 ? String.format(context.getResources()
				.getString(R.string.string_format_for_order_id), String.valueOf(deal.getId())) :
				"Not Synced");
		holder.binding.valueText.setText(AppDateUtils.convertDateTimeToDmy(deal.getDate()));
		holder.binding.titleText.setText(deal.getDealFor());

		String currencySymbol = CompanySettingsPrefs.getCurrencyDecimalCode(context);
		// The currency code passes through Html.fromHtml, so any markup or character references in
		// it are rendered rather than shown literally.
		holder.binding.subtitleText.setText(String.format(context.getString(R.string.string_amount_with_currency), Html.fromHtml(currencySymbol), deal.getAmount()));


		// Statuses other than 0, 1 and 2 set nothing, so dealRowStatus keeps what a recycled
		// holder last showed.
		switch (deal.getDealStatus()) {
			case 0: {
				// An open deal is overdue once its expected closing date lies before today
				boolean inProgress = false;
				try {
					if (!TextUtils.isEmpty(deal.getExpectedClosingDate())) {
						// Formatting and reparsing today drops its time of day, so a closing date
						// equal to today compares as 0 and counts as in progress. An unparsable
						// date leaves inProgress false and shows OVERDUE.
						inProgress = dateFormat.parse(deal.getExpectedClosingDate())
								.compareTo(dateFormat.parse(dateFormat.format(today))) >= 0;
					} else {
						inProgress = true;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				holder.binding.dealRowStatus.setTextColor(ContextCompat.getColor(context,
						inProgress ? R.color.order_pending :
								R.color.deal_over_due_color));
				holder.binding.dealRowStatus.setText(inProgress ? " (IN PROGRESS)" : " (OVERDUE)");
				break;
			}
			case 1:
				holder.binding.dealRowStatus.setTextColor(ContextCompat.getColor(context,
						R.color.order_in_process));
				holder.binding.dealRowStatus.setText(" (WON)");
				break;
			case 2:
				holder.binding.dealRowStatus.setTextColor(ContextCompat.getColor(context,
						R.color.order_close));
				holder.binding.dealRowStatus.setText(" (LOST)");
				break;
		}

		// The tag carries the deal bound last, and the listener reads it back at tap time.
		holder.binding.rowLayout.setTag(deal);
		holder.binding.rowLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Deal deal = (Deal) v.getTag();
				Intent intent = new Intent(context, DealDetailsActivity.class);
				// The deal travels to the detail screen as a Gson JSON string under the deal key.
				intent.putExtra("deal", new com.google.gson.Gson().toJson(deal));
				intent.putExtra("filter_status", filterStatus);
				// Needed for startActivity to work when context is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});

	}

	@Override
	public int getItemCount() {
		// Counts every deal in the list passed to the constructor.
		return deals.size();
	}

	static class DealViewHolder extends RecyclerView.ViewHolder {
		SummaryRowBinding binding;

		public DealViewHolder(SummaryRowBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}
}
