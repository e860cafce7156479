/*
 * Lists complaints from a list supplied at construction, one row per complaint, and opens
 * ComplaintDetailActivity when a row is tapped. onBindViewHolder fills in the serial, date,
 * account name and a colored status label. The click listener is set once per holder and reads the
 * complaint at the holder's current adapter position when tapped. filterStatus, set through
 * setFilterStatus, is passed to the detail screen; when it is true, a tap needs a network
 * connection.
 */
package com.calbebex.sales.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.databinding.LabelValueBinding;
import com.calbebex.sales.model.complaint.Complaint;
import com.calbebex.sales.ui.complaint.ComplaintDetailActivity;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.NetworkUtils;

import in.calbebex.sales.R;

import java.util.ArrayList;

public class ComplaintAdapter extends RecyclerView.Adapter<ComplaintAdapter.ComplaintViewHolder> {
    private Context context;
    private boolean filterStatus;
    private ArrayList<Complaint> complaints;

    public ComplaintAdapter(Context context, ArrayList<Complaint> list) {
        filterStatus = false;
        this.context = context;
        this.complaints = list;
    }

    class ComplaintViewHolder extends RecyclerView.ViewHolder {
        private LabelValueBinding binding;

        public ComplaintViewHolder(@NonNull LabelValueBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION is reported while a row is being removed or is not yet laid out,
                    // and the tap is ignored then.
                    if (ComplaintViewHolder.this.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        if (filterStatus && !NetworkUtils.isNetworkAvailable(context)) {
                            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                            return;
                        }
                        Intent intent = new Intent(ComplaintAdapter.this.context, ComplaintDetailActivity.class);
                        // The server id, the local mid and the serial number are all passed on;
                        // onBindViewHolder treats an id of 0 as not synced.
                        intent.putExtra("filter_status", filterStatus);
                        intent.putExtra("id", complaints.get(getAdapterPosition()).getId());
                        intent.putExtra("_id", complaints.get(getAdapterPosition()).getMid());
                        intent.putExtra("serial_no", complaints.get(getAdapterPosition()).getSerialNo());
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        ComplaintAdapter.this.context.startActivity(intent);
                    }
                }
            });
        }
    }

    public ComplaintViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LabelValueBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.row_complaint_list_layout, viewGroup, false);
        return new ComplaintViewHolder(binding);
    }

    public void onBindViewHolder(ComplaintViewHolder complaintViewHolder, int i) {
        Complaint complaint = this.complaints.get(i);
        TextView textView = complaintViewHolder.binding.complaintRowNo;
        String str = "Not synced";
        // A zero id shows the literal "Not synced". Any other id shows the serial number through
        // the order-id format string.
        if (complaint.getId() != 0) {
            str = String.format(this.context.getResources().getString(R.string.string_format_for_order_id), new Object[]{complaint.getSerialNo()});
        }
        textView.setText(str);
        complaintViewHolder.binding.valueText.setText(AppDateUtils.convertDateTimeToDmy(complaint.getDate()));
        complaintViewHolder.binding.labelText.setText(complaint.getAccountName());
        String complaintStatus = complaint.getComplaintStatus();
        // For example, status "open" is uppercased, wrapped by the bracket format string and
        // colored with order_in_process.
        complaintViewHolder.binding.statusText.setText(String.format(this.context.getString(R.string.string_format_with_brackets), new Object[]{complaintStatus.toUpperCase()}));
        // Status is matched ignoring case. Any other value leaves the text color as the layout or
        // this row's previous binding set it.
        if (complaintStatus.equalsIgnoreCase("open")) {
            complaintViewHolder.binding.statusText.setTextColor(ContextCompat.getColor(this.context, R.color.order_in_process));
        } else if (complaintStatus.equalsIgnoreCase("pending")) {
            complaintViewHolder.binding.statusText.setTextColor(ContextCompat.getColor(this.context, R.color.order_pending));
        } else if (complaintStatus.equalsIgnoreCase("closed")) {
            complaintViewHolder.binding.statusText.setTextColor(ContextCompat.getColor(this.context, R.color.order_close));
        } else if (complaintStatus.equalsIgnoreCase("cancelled")) {
            complaintViewHolder.binding.statusText.setTextColor(ContextCompat.getColor(this.context, R.color.order_cancel));
        }
    }

    public int getItemCount() {
        return this.complaints.size();
    }

    /**
     * Only later taps are affected. Bound rows need no refresh because the listener reads the
     * field at click time.
     */
    public void setFilterStatus(boolean filterStatus) {
        this.filterStatus = filterStatus;
    }
}
