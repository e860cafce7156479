/*
 * Shows a list of estimates as rows with serial number, date, amount, customer name and a status
 * label, and opens the estimate detail screen on tap. The constructor reads the currency code once
 * and builds one amount format that every bind uses. onBindViewHolder fills a recycled row from
 * the estimate at its position. Each holder saves the row's inflated default colors so that rows
 * with other statuses can be reset. The filter flag set through setFilterStatus is read only when
 * a row is tapped, and is forwarded to the detail screen.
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.databinding.AbstractEstimateBoxBinding;
import com.calbebex.sales.model.estimate.Estimate;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.ui.estimate.EstimateDetailActivity;
import com.calbebex.sales.utils.AppDateUtils;

import in.calbebex.sales.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class EstimateAdapter extends RecyclerView.Adapter<EstimateAdapter.EstimateViewHolder> {

    private Context context;
    private ArrayList<Estimate> estimates;
    /**
     * Shared by every row and built in the constructor with pattern "0", so no grouping separators
     * appear and there are always exactly two decimals; for example 1234567.5 becomes
     * "1234567.50".
     */
    private DecimalFormat amountFormat;
    private String currencyHtml;
    /**
     * Sent as the "filter_status" extra on each tap, so a change affects later taps, not how rows
     * look.
     */
    private boolean filterStatus = false;

    public EstimateAdapter(Context context, ArrayList<Estimate> estimates) {
        this.context = context;
        this.estimates = estimates;
        // Read once here, so a currency changed in company settings shows only in adapters created
        // afterwards.
        this.currencyHtml = CompanySettingsPrefs.getCurrencyDecimalCode(context);

        amountFormat = new DecimalFormat("0");
        // HALF_EVEN rounds a tie toward the even last digit: 0.125 gives "0.12" and 0.375 gives
        // "0.38".
        amountFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        amountFormat.setMinimumFractionDigits(2);
        amountFormat.setMaximumFractionDigits(2);
    }

    @NonNull
    @Override
    public EstimateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AbstractEstimateBoxBinding abstractEstimateBoxBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_estimate_list_layout, parent, false);
        return new EstimateViewHolder(abstractEstimateBoxBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull EstimateViewHolder holder, int position) {

        Estimate estimate = estimates.get(position);

        // An id of 0 marks an estimate that has no server id yet, so "Not synced" replaces its
        // serial number.
        holder.binding.titleText.setText(estimate.getId() != 0 ? estimate.getSerialNo() : "Not synced");
        holder.binding.subtitleText.setText(AppDateUtils.convertDateTimeToDmy(estimate.getDate()));
        // The stored currency text is parsed with Html.fromHtml before it goes into the amount
        // string resource with the two-decimal amount.
        holder.binding.rowEstimateAmount.setText(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencyHtml), amountFormat.format(estimate.getAmount())));
        holder.binding.rowEstimateAccountName.setText(estimate.getEstimateFor());
        String status = estimate.getEstimateStatus();
        holder.binding.rowEstimateStatus.setText(String.format(context.getString(R.string.string_format_with_brackets), status.toUpperCase()));

        // Only "pending", "approved" and "rejected" set a color, and the label text and the box
        // layout's background share that color.
        int color;
        if (status.equalsIgnoreCase("pending")) {
            color = R.color.color_calbebex_orange;
            holder.binding.rowEstimateStatus.setTextColor(ContextCompat.getColor(context, color));
            holder.binding.rowEstimateBoxLayout.setBackgroundColor(ContextCompat.getColor(context, color));
        } else if (status.equalsIgnoreCase("approved")) {
            color = R.color.color_calbebex_green;
            holder.binding.rowEstimateStatus.setTextColor(ContextCompat.getColor(context, color));
            holder.binding.rowEstimateBoxLayout.setBackgroundColor(ContextCompat.getColor(context, color));
        } else if (status.equalsIgnoreCase("rejected")) {
            color = R.color.color_calbebex_red;
            holder.binding.rowEstimateStatus.setTextColor(ContextCompat.getColor(context, color));
            holder.binding.rowEstimateBoxLayout.setBackgroundColor(ContextCompat.getColor(context, color));
        } else {
            // Restores the looks saved when the holder was created, because a recycled row may
            // still carry the color set for an earlier estimate.
            holder.binding.rowEstimateStatus.setTextColor(holder.defaultStatusColors);
            // A new drawable is built from the saved state on each bind instead of reusing one
            // instance, and a layout that had no background gets none.
            holder.binding.rowEstimateBoxLayout.setBackground(holder.defaultBoxBackground != null ? holder.defaultBoxBackground.newDrawable() : null);
        }
    }

    @Override
    public int getItemCount() {
        return estimates.size();
    }

    public void setFilterStatus(boolean filterStatus) {
        this.filterStatus = filterStatus;
    }

    public class EstimateViewHolder extends RecyclerView.ViewHolder {

        private AbstractEstimateBoxBinding binding;
        private ColorStateList defaultStatusColors;
        private Drawable.ConstantState defaultBoxBackground;

        public EstimateViewHolder(@NonNull AbstractEstimateBoxBinding abstractEstimateBoxBinding) {
            super(abstractEstimateBoxBinding.getRoot());

            this.binding = abstractEstimateBoxBinding;
            // Captured right after inflation, before any bind has colored the row, so these hold
            // the layout's own defaults.
            defaultStatusColors = binding.rowEstimateStatus.getTextColors();
            Drawable boxBackground = binding.rowEstimateBoxLayout.getBackground();
            defaultBoxBackground = boxBackground != null ? boxBackground.getConstantState() : null;
            binding.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips taps while the holder has no adapter position, such as during removal.
                    // The position is read at tap time so that it matches the current list.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        Estimate estimate = estimates.get(getAdapterPosition());

                        Intent intent = new Intent(context, EstimateDetailActivity.class);
                        intent.putExtra("filter_status", filterStatus);
                        intent.putExtra("id", estimate.getId());
                        intent.putExtra("_id", estimate.getMid());
                        intent.putExtra("serial_no", estimate.getSerialNo());
                        // The brand id is sent as text, and as an empty string when the estimate
                        // has none.
                        intent.putExtra("brand_id", estimate.getBrandId() != null ? String.valueOf(estimate.getBrandId()) : "");
                        intent.putExtra("date", estimate.getDate());
                        intent.putExtra("name", estimate.getEstimateFor());
                        intent.putExtra("owner", estimate.getOwner());
                        intent.putExtra("account_id", estimate.getAccountId());
                        intent.putExtra("_account_id", estimate.getmAccountId());
                        intent.putExtra("lead_id", estimate.getLeadId());
                        intent.putExtra("_lead_id", estimate.getmLeadId());
                        intent.putExtra("estimate_status", estimate.getEstimateStatus());
                        intent.putExtra("tnc", estimate.getTnc());
                        // Lets the activity start even when the stored context is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }
}
