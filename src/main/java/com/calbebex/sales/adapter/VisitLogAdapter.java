/*
 * Shows a visit's log entries as a timeline, one row per entry, with an icon and message chosen by
 * the entry's module and the log time as the title. bind compares the module against a fixed set
 * of names. Each known module has its own icon and a pair of string resources, one that takes a
 * reference and one without. The showReference flag given at construction picks between the two
 * for every row. An unknown module clears the icon and message but still shows the time.
 */
package com.calbebex.sales.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.databinding.TimelineItemBinding;
import com.calbebex.sales.model.visit.VisitLog;
import com.calbebex.sales.utils.AppDateUtils;

import in.calbebex.sales.R;

import java.util.ArrayList;
import java.util.Locale;

public class VisitLogAdapter extends RecyclerView.Adapter<VisitLogAdapter.VisitLogViewHolder> {

    private ArrayList<VisitLog> logs;
    private Context context;
    /**
     * Fixed for the adapter's lifetime. True puts the serial number or reference id into each
     * message; false uses the version without a reference.
     */
    private boolean showReference;

    public VisitLogAdapter(Context context, ArrayList<VisitLog> logs, boolean showReference) {
        this.context = context;
        this.logs = logs;
        this.showReference = showReference;
    }

    @NonNull
    @Override
    public VisitLogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TimelineItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_visit_details_log, parent, false);
        return new VisitLogViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull VisitLogViewHolder holder, int position) {
        VisitLog visitLog = logs.get(position);
        holder.bind(visitLog);
    }

    @Override
    public int getItemCount() {
        return logs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Always 0, so every row uses the single timeline layout.
        return 0;
    }

    class VisitLogViewHolder extends RecyclerView.ViewHolder {

        TimelineItemBinding binding;

        VisitLogViewHolder(@NonNull TimelineItemBinding itemBinding) {
            super(itemBinding.getRoot());

            this.binding = itemBinding;
        }

        /**
         * Every branch sets the icon, message and title, so a recycled row keeps nothing from the
         * entry it showed before. getModule() must not be null, since equals is called on it.
         */
        void bind(VisitLog visitLog) {

            // Module names are matched case-sensitively, so "Order" falls through to the unknown
            // branch.
            if (visitLog.getModule().equals("order")) {
                binding.timelineView.setImageResource(R.drawable.visit_log_order_icon);
                String message;
                if (showReference) {
                    // The serial number is shown when present, and an empty one falls back to the
                    // reference id as text; for example, no serial and reference 17 put "17" in
                    // the message. Locale.ENGLISH keeps the formatting independent of the device
                    // language.
                    message = String.format(Locale.ENGLISH, context.getString(R.string.string_log_for_order), (TextUtils.isEmpty(visitLog.getSerialNo()) ? String.valueOf(visitLog.getReferenceId()) : visitLog.getSerialNo()));
                    binding.descriptionTextView.setText(message);
                } else {
                    // Without references, the message comes straight from the blank resource and
                    // takes no arguments.
                    binding.descriptionTextView.setText(context.getString(R.string.string_log_for_order_blank));
                }
            } else if (visitLog.getModule().equals("payment_collection")) {
                binding.timelineView.setImageResource(R.drawable.visit_log_payment_collection_icon);
                String message;
                if (showReference) {
                    // Uses the same serial-or-reference rule as orders.
                    message = String.format(Locale.ENGLISH, context.getString(R.string.string_log_for_payment_collection), (TextUtils.isEmpty(visitLog.getSerialNo()) ? String.valueOf(visitLog.getReferenceId()) : visitLog.getSerialNo()));
                    binding.descriptionTextView.setText(message);
                } else {
                    binding.descriptionTextView.setText(context.getString(R.string.string_log_for_payment_collection_blank));
                }
            } else if (visitLog.getModule().equals("deal")) {
                binding.timelineView.setImageResource(R.drawable.visit_log_deal_icon);
                String message;
                if (showReference) {
                    // Unlike the other modules, deals always pass the reference id itself, with no
                    // serial number fallback.
                    message = String.format(Locale.ENGLISH, context.getString(R.string.string_log_for_deal), visitLog.getReferenceId());
                    binding.descriptionTextView.setText(message);
                } else {
                    binding.descriptionTextView.setText(context.getString(R.string.string_log_for_deal_blank));
                }
            } else if (visitLog.getModule().equals("sale_quotation")) {
                binding.timelineView.setImageResource(R.drawable.visit_log_sale_quotation_icon);
                String message;
                if (showReference) {
                    message = String.format(Locale.ENGLISH, context.getString(R.string.string_log_for_sale_quotation), (TextUtils.isEmpty(visitLog.getSerialNo()) ? String.valueOf(visitLog.getReferenceId()) : visitLog.getSerialNo()));
                    binding.descriptionTextView.setText(message);
                } else {
                    binding.descriptionTextView.setText(context.getString(R.string.string_log_for_sale_quotation_blank));
                }
            } else if (visitLog.getModule().equals("estimate")) {
                binding.timelineView.setImageResource(R.drawable.visit_log_estimate_icon);
                String message;
                if (showReference) {
                    message = String.format(Locale.ENGLISH, context.getString(R.string.string_log_for_estimate), (TextUtils.isEmpty(visitLog.getSerialNo()) ? String.valueOf(visitLog.getReferenceId()) : visitLog.getSerialNo()));
                    binding.descriptionTextView.setText(message);
                } else {
                    binding.descriptionTextView.setText(context.getString(R.string.string_log_for_estimate_blank));
                }
            } else if (visitLog.getModule().equals("sales_return")) {
                binding.timelineView.setImageResource(R.drawable.visit_log_sales_return_icon);
                String message;
                if (showReference) {
                    message = String.format(Locale.ENGLISH, context.getString(R.string.string_log_for_sales_return), (TextUtils.isEmpty(visitLog.getSerialNo()) ? String.valueOf(visitLog.getReferenceId()) : visitLog.getSerialNo()));
                    binding.descriptionTextView.setText(message);
                } else {
                    binding.descriptionTextView.setText(context.getString(R.string.string_log_for_sales_return_blank));
                }
            } else if (visitLog.getModule().equals("invoice")) {
                binding.timelineView.setImageResource(R.drawable.visit_log_invoice_icon);
                String message;
                if (showReference) {
                    message = String.format(Locale.ENGLISH, context.getString(R.string.string_log_for_invoice), (TextUtils.isEmpty(visitLog.getSerialNo()) ? String.valueOf(visitLog.getReferenceId()) : visitLog.getSerialNo()));
                    binding.descriptionTextView.setText(message);
                } else {
                    binding.descriptionTextView.setText(context.getString(R.string.string_log_for_invoice_blank));
                }
            } else if (visitLog.getModule().equals("complaint")) {
                binding.timelineView.setImageResource(R.drawable.visit_log_complaint_icon);
                String message;
                if (showReference) {
                    message = String.format(Locale.ENGLISH, context.getString(R.string.string_log_for_complaint), (TextUtils.isEmpty(visitLog.getSerialNo()) ? String.valueOf(visitLog.getReferenceId()) : visitLog.getSerialNo()));
                    binding.descriptionTextView.setText(message);
                } else {
                    binding.descriptionTextView.setText(context.getString(R.string.string_log_for_complaint_blank));
                }
            } else {
                // Resource id 0 clears the icon and the message is emptied, so a reused row does
                // not keep the previous entry's icon or text.
                binding.timelineView.setImageResource(0);
                binding.descriptionTextView.setText("");
                binding.titleTextView.setText(AppDateUtils.convertDateTimeToDmy(visitLog.getLogTime()));
                // Returns early because the title is already set here; the shared line below
                // covers only known modules.
                return;
            }
            // Set after the branches so that every known module shares one title line.
            binding.titleTextView.setText(AppDateUtils.convertDateTimeToDmy(visitLog.getLogTime()));
        }
    }
}
