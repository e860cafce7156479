/*
 * Binds sale quotations to list rows that show serial number, date, amount, party name, level and
 * a status coloured by its value, and opens the quotation detail screen when a row is tapped. Each
 * holder records its views' original status colours and level background when it is created, so a
 * row with an unrecognised status can be restored after recycling. The click listener is attached
 * once per holder. At tap time it looks up the quotation by the holder's current position and
 * sends it along with the filter flag set through setFilterStatus.
 */
package com.calbebex.sales.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.databinding.RowSaleQuotationBaseBinding;
import com.calbebex.sales.model.salequotation.SaleQuotation;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.ui.salequotation.SaleQuotationDetailActivity;
import com.calbebex.sales.utils.AppDateUtils;

import in.calbebex.sales.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class SaleQuotationAdapter extends RecyclerView.Adapter<SaleQuotationAdapter.SaleQuotationViewHolder> {

	private Context context;
	private ArrayList<SaleQuotation> quotations;
	private DecimalFormat amountFormat;
	private String currencySymbol;
	/**
	 * Read when a row is tapped, so a change applies to rows already on screen.
	 */
	private boolean filterStatus = false;

	public SaleQuotationAdapter(Context context, ArrayList<SaleQuotation> quotations) {
		this.context = context;
		this.quotations = quotations;

		currencySymbol = CompanySettingsPrefs.getCurrencyDecimalCode(context);

		// Amounts show exactly two decimals with half-even rounding.
		amountFormat = new DecimalFormat("0");
		amountFormat.setRoundingMode(RoundingMode.HALF_EVEN);
		amountFormat.setMinimumFractionDigits(2);
		amountFormat.setMaximumFractionDigits(2);
	}

	@Override
	public SaleQuotationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RowSaleQuotationBaseBinding binding = DataBindingUtil
				.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_sale_quotation_list_layout,
						parent,
						false);
		return new SaleQuotationViewHolder(binding);
	}

	public void setFilterStatus(boolean filterStatus) {
		this.filterStatus = filterStatus;
	}

	@Override
	public void onBindViewHolder(SaleQuotationViewHolder holder, int position) {
		SaleQuotation quotation = quotations.get(position);

		// An id of 0 shows the fixed label instead of the serial number.
		holder.binding.rowSaleQuotationNo.setText(quotation.getId() != 0 ? quotation.getSerialNo() :
				"Not synced");
		holder.binding.dateText.setText(AppDateUtils.convertDateTimeToDmy(quotation.getDate()));
		holder.binding.rowSaleQuotationAmout.setText(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencySymbol), amountFormat.format(quotation.getAmount())));

		holder.binding.nameText.setText(quotation.getSaleQuotationFor());
		// A null or zero level leaves the box text empty.
		holder.binding.rowSaleQuotationBoxLayout.setText((quotation.getLevel() != null && quotation.getLevel() !=
				0) ? String.valueOf(quotation.getLevel()) : "");

		String status = quotation.getQuotationStatus();
		// The status is shown upper-cased inside the bracket format, whatever case it is stored
		// in, and the matching below ignores case too.
		holder.binding.statusText.setText(String.format(context.getString(R.string
				.string_format_with_brackets), status.toUpperCase()));
		// Only pending, approved and rejected set colours. Any other status restores the colours
		// the holder's views had when the holder was created.
		if (status.equalsIgnoreCase("pending")) {
			holder.binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.color_calbebex_orange));
			holder.binding.rowSaleQuotationBoxLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_calbebex_orange));
		} else if (status.equalsIgnoreCase("approved")) {
			holder.binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.color_calbebex_green));
			holder.binding.rowSaleQuotationBoxLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_calbebex_green));
		} else if (status.equalsIgnoreCase("rejected")) {
			holder.binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.color_calbebex_red));
			holder.binding.rowSaleQuotationBoxLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_calbebex_red));
		} else {
			holder.binding.statusText.setTextColor(holder.defaultStatusColors);
			// newDrawable gives this row its own drawable built from the saved state, rather than
			// one instance shared between views.
			holder.binding.rowSaleQuotationBoxLayout.setBackground(holder.defaultLevelBackground != null
					? holder.defaultLevelBackground.newDrawable(context.getResources()) : null);
			return;
		}

	}

	@Override
	public int getItemCount() {
		return quotations.size();
	}

	/**
	 * Declared as an inner class so its listener can read the adapter's quotations, context and
	 * filterStatus.
	 */
	class SaleQuotationViewHolder extends RecyclerView.ViewHolder {
		private RowSaleQuotationBaseBinding binding;
		private final ColorStateList defaultStatusColors;
		private final Drawable.ConstantState defaultLevelBackground;

		public SaleQuotationViewHolder(final RowSaleQuotationBaseBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
			// Captured before any bind changes them, so these hold the layout's own defaults.
			defaultStatusColors = binding.statusText.getTextColors();
			Drawable levelBackground = binding.rowSaleQuotationBoxLayout.getBackground();
			defaultLevelBackground = levelBackground != null ? levelBackground.getConstantState() : null;
			binding.rowLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// NO_POSITION means the holder is no longer bound to an item, for example while
					// it is being removed. A tap at that point is ignored.
					if (getAdapterPosition() != RecyclerView.NO_POSITION) {
						// The list is indexed by position, so it must still match what the adapter
						// last reported for the tap to open the right quotation.
						SaleQuotation quotation = quotations.get(getAdapterPosition());

						Intent intent = new Intent(context, SaleQuotationDetailActivity.class);
						intent.putExtra("filter_status", filterStatus);
						// Both getId and getMid are sent, under id and _id, and the account and
						// lead ids follow the same pairing.
						intent.putExtra("id", quotation.getId());
						intent.putExtra("_id", quotation.getMid());
						intent.putExtra("serial_no", quotation.getSerialNo());
						// A null brand id is sent as an empty string, and the brand id always
						// travels as a String extra.
						intent.putExtra("brand_id", quotation.getBrandId() != null ? String.valueOf(quotation.getBrandId
								()) : "");
						intent.putExtra("date", quotation.getDate());
						intent.putExtra("name", quotation.getSaleQuotationFor());
						intent.putExtra("owner", quotation.getOwner());
						intent.putExtra("account_id", quotation.getAccountId());
						intent.putExtra("_account_id", quotation.getmAccountId());
						intent.putExtra("lead_id", quotation.getLeadId());
						intent.putExtra("_lead_id", quotation.getmLeadId());
						intent.putExtra("quotation_status", quotation.getQuotationStatus());
						intent.putExtra("tnc", quotation.getTnc());
						// Needed for startActivity to work when context is not an Activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				}
			});
		}
	}
}
