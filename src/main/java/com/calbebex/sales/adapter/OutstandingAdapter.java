/*
 * Shows an outstanding-balance report in which each row is either a company header or a bill
 * detail, chosen by getIsCompany. Header rows show the company name and its total. Detail rows
 * show the bill number, the bill date, the days since the due date, and the pending and bill
 * amounts. Amounts are formatted with the company currency code read once in the constructor. One
 * layout holds both forms, and binding switches which half is visible.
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

import com.calbebex.sales.databinding.OrderDetailBinding;
import com.calbebex.sales.model.outstanding.Outstanding;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.utils.AppDateUtils;

import in.calbebex.sales.R;

import java.util.ArrayList;

public class OutstandingAdapter extends RecyclerView.Adapter<OutstandingAdapter.OutstandingViewHolder> {

    private ArrayList<Outstanding> outstandingList;
    private Context context;
    /**
     * The currency code is passed through Html.fromHtml on every use, so HTML entity codes in it
     * render as symbols.
     */
    private String currencySymbol;

    public OutstandingAdapter(ArrayList<Outstanding> outstandingList, Context context) {
        this.outstandingList = outstandingList;
        this.context = context;
        this.currencySymbol = CompanySettingsPrefs.getCurrencyDecimalCode(context);
    }

    @Override
    public void onBindViewHolder(OutstandingViewHolder viewHolder, int pos) {
        Outstanding outstanding = outstandingList.get(pos);
        // Both branches set the visibility of both halves, because a recycled view may last have
        // shown the other kind of row.
        if (outstanding.getIsCompany() == 1) {
            viewHolder.binding.rowLayout.setVisibility(View.VISIBLE);
            viewHolder.binding.outstandingRowDetailLayout.setVisibility(View.GONE);
            viewHolder.binding.outstandingRowCompanyName.setText(outstanding.getCompanyName());
            // The total is parsed with Double.parseDouble, so header rows need numeric total text.
            viewHolder.binding.footerText.setText(
                    String.format(context.getString(R.string.string_amount_with_currency), Html.fromHtml(currencySymbol),
                            Double.parseDouble(outstanding.getTotal())));
        } else {
            viewHolder.binding.rowLayout.setVisibility(View.GONE);
            viewHolder.binding.outstandingRowDetailLayout.setVisibility(View.VISIBLE);
            viewHolder.binding.outstandingRowNo.setText(outstanding.getBillNo());
            // The due date is converted to day-month-year and wrapped in parentheses.
            viewHolder.binding.outstandingRowDueDate.setText("( " + AppDateUtils.convertDateTimeToDmy(outstanding.getDueDate()) + " )");
            // An empty due date shows "--" instead of a day count.
            viewHolder.binding.outstandingRowDueDays.setText(!TextUtils.isEmpty(outstanding.getDueDate()) ? AppDateUtils.getDaysSince(outstanding.getDueDate()) : "--");
            // A negative bill amount is shown as an advance
            if (!TextUtils.isEmpty(outstanding.getBillAmount()) && Double.parseDouble(outstanding.getBillAmount()) < 0) {
                viewHolder.binding.outstandingRowNoTitle.setText(context.getString(R.string.string_outstanding_advance_no));
                viewHolder.binding.outstandingRowAmountTitle.setText(context.getString(R.string.string_outstanding_advance_amount));
                viewHolder.binding.outstandingRowDateTitle.setText(context.getString(R.string.string_outstanding_advance_date));
            } else {
                viewHolder.binding.outstandingRowNoTitle.setText(context.getString(R.string.string_outstanding_bill_no));
                viewHolder.binding.outstandingRowAmountTitle.setText(context.getString(R.string.string_outstanding_bill_amount));
                viewHolder.binding.outstandingRowDateTitle.setText(context.getString(R.string.string_outstanding_bill_date));
            }
            // An empty bill date leaves the date text blank.
            viewHolder.binding.outstandingRowDateText.setText(!TextUtils.isEmpty(outstanding.getBillDate()) ? AppDateUtils.convertDateTimeToDmy(outstanding.getBillDate()) : "");
            // The pending amount is parsed without an emptiness check, so it must hold numeric
            // text.
            viewHolder.binding.outstandingRowPendingAmountText.setText(String.format(context.getString(R.string.string_amount_with_currency), Html.fromHtml(currencySymbol),
                    Double.parseDouble(outstanding.getPendingAmount())));
            // An empty bill amount is shown as 0.0 in the currency format.
            viewHolder.binding.outstandingRowAmountText.setText(
                    String.format(context.getString(R.string.string_amount_with_currency), Html.fromHtml(currencySymbol),
                            !TextUtils.isEmpty(outstanding.getBillAmount()) ? Double.parseDouble(outstanding.getBillAmount()) : 0.0));
        }

    }

    @Override
    public OutstandingViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        OrderDetailBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.row_outstanding_report_layout, viewGroup, false);
        return new OutstandingViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return outstandingList.size();
    }

    class OutstandingViewHolder extends RecyclerView.ViewHolder {

        OrderDetailBinding binding;

        public OutstandingViewHolder(OrderDetailBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }
    }
}
