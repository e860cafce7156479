/*
 * Shows one row per OrderDelivery in the given list and opens DispatchProductListActivity for a
 * tapped row. The constructor reads the currency code once and builds one two-decimal format,
 * shared by quantity and amount. onBindViewHolder takes the delivery at the row's position. Each
 * view holder's click listener maps its current adapter position back to openDispatch, which
 * copies the delivery's fields into the intent.
 */
package com.calbebex.sales.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.calbebex.sales.databinding.RowTextLayout;
import com.calbebex.sales.model.order.OrderDelivery;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.ui.order.DispatchProductListActivity;
import com.calbebex.sales.utils.AppDateUtils;

import in.calbebex.sales.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Rows for the dispatches (deliveries) of one order: serial number, date, quantity and amount. A
 * tap opens the dispatch's products. Filtered deliveries travel as JSON, local ones by id.
 */
public class DispatchListAdapter extends RecyclerView.Adapter<DispatchListAdapter.DispatchViewHolder> {

    private Context context;
    /**
     * Passed unchanged to the dispatch screen as account_id.
     */
    private int accountId;
    private ArrayList<OrderDelivery> deliveries;
    /**
     * Sent as filter_status, and decides whether the whole delivery goes along as JSON.
     */
    private boolean filtered;
    /**
     * Holds the currency in raw HTML form; Html.fromHtml renders it at bind time.
     */
    private String currencySymbol;
    private DecimalFormat amountFormat;

    public DispatchListAdapter(Context context, int accountId, ArrayList<OrderDelivery> deliveries, boolean filtered) {
        this.context = context;
        this.accountId = accountId;
        this.deliveries = deliveries;
        this.filtered = filtered;
        currencySymbol = CompanySettingsPrefs.getCurrencyDecimalCode(context);
        // Two fixed decimals with half-even rounding. For example, 3 shows "3.00" and 0.125 shows
        // "0.12".
        amountFormat = new DecimalFormat("0");
        amountFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        amountFormat.setMinimumFractionDigits(2);
        amountFormat.setMaximumFractionDigits(2);
    }

    @Override
    public DispatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowTextLayout binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.row_dispatch_fragment, parent, false);
        return new DispatchViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(DispatchViewHolder holder, int position) {
        OrderDelivery delivery = deliveries.get(position);
        // An empty serial number shows "#0".
        holder.binding.subDispatchId.setText("#".concat(TextUtils.isEmpty(delivery.getSerialNo()) ? "0" : delivery.getSerialNo()));
        // An empty date shows "---"; any other date goes through AppDateUtils.
        holder.binding.subDispatchDate.setText(TextUtils.isEmpty(delivery.getDate()) ? "---" : AppDateUtils.convertDateTimeToDmy(delivery.getDate()));
        // The product count uses the amount format too, so 4 shows "4.00".
        holder.binding.subDispatchQty.setText(amountFormat.format(delivery.getProductCount()));
        holder.binding.subDispatchAmount.setText(String.format(context.getString(R.string.string_rounded_amount_with_currency),
                Html.fromHtml(currencySymbol), amountFormat.format(delivery.getAmount())));
    }

    @Override
    public int getItemCount() {
        return deliveries.size();
    }

    /**
     * Copies the delivery's fields into extras, so the product screen has the header data without
     * another lookup.
     */
    private void openDispatch(int position) {
        OrderDelivery delivery = deliveries.get(position);
        Intent intent = new Intent(context, DispatchProductListActivity.class);
        // A null id is sent as 0.
        intent.putExtra("dispatch_id", delivery.getId() != null ? delivery.getId() : 0);
        intent.putExtra("order_id", delivery.getOrderId());
        intent.putExtra("account_id", accountId);
        intent.putExtra("date", delivery.getDate());
        intent.putExtra("code", delivery.getCode());
        intent.putExtra("transport_name", delivery.getTransportName());
        intent.putExtra("invoice_no", delivery.getInvoiceNo());
        intent.putExtra("invoice_date", delivery.getInvoiceDate());
        // Uses the same "0" default as the row's label.
        intent.putExtra("serial_no", TextUtils.isEmpty(delivery.getSerialNo()) ? "0" : delivery.getSerialNo());
        intent.putExtra("tnc", delivery.getTnc());
        // A null status is sent as an empty string.
        intent.putExtra("order_status", delivery.getOrder_status() != null ? delivery.getOrder_status() : "");
        intent.putExtra("filter_status", filtered);
        // A filtered delivery is not in the local database, so it goes whole as JSON.
        if (filtered) {
            intent.putExtra("order_delivery", new Gson().toJson(delivery));
        }
        // The context may be the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    class DispatchViewHolder extends RecyclerView.ViewHolder {
        RowTextLayout binding;

        DispatchViewHolder(RowTextLayout binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Set once per holder, but the position is read at click time, so the listener stays
            // right after the holder is rebound.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION (-1) arises when the row was removed or is being laid out.
                    // Skipping it avoids deliveries.get(-1).
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        openDispatch(getAdapterPosition());
                    }
                }
            });
        }
    }
}
