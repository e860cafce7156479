/*
 * Lists visits with feedback type, customer or lead name, check-in time and duration, and opens
 * the visit detail screen on tap. How a tap hands the visit over depends on the filter flag set
 * through setFilterStatus. Filtered rows send only the server id, while other rows send the whole
 * visit as JSON along with its ids.
 */
package com.calbebex.sales.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.constants.AttachmentUtils;
import com.calbebex.sales.databinding.RowVisitListLayoutBinding;
import com.calbebex.sales.model.visit.Visit;
import com.calbebex.sales.ui.visit.VisitDetailActivity;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.NetworkUtils;

import in.calbebex.sales.R;

import java.util.ArrayList;

public class VisitAdapter extends RecyclerView.Adapter<VisitAdapter.VisitViewHolder> {

    private ArrayList<Visit> visits;
    private Context context;
    private boolean filterStatus = false;

    public VisitAdapter(Context context, ArrayList<Visit> visits) {
        this.visits = visits;
        this.context = context;
    }

    @NonNull
    @Override
    public VisitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RowVisitListLayoutBinding detailRowBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_visit_list_layout, parent, false);
        return new VisitViewHolder(detailRowBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull VisitViewHolder holder, int position) {
        Visit visit = visits.get(position);
        
        holder.binding.visitRowFeedbackType.setText(visit.getVisitFeedbackTypeName());

        // With the "kcrm" authorization the name is tagged "(Lead)" or "(Customer)". In both
        // branches an empty account name falls back to the lead name.
        if (AttachmentUtils.isAuthorized(context, "kcrm")) {
            String accountName = TextUtils.isEmpty(visit.getAccountName())? visit.getLeadName() + " (Lead)" : visit.getAccountName() + " (Customer)";
            holder.binding.visitRowAccountName.setText(accountName);
        } else {
            String accountName = TextUtils.isEmpty(visit.getAccountName())? visit.getLeadName() : visit.getAccountName();
            holder.binding.visitRowAccountName.setText(accountName);
        }

        // An empty check-in time shows "---" instead of a date.
        String checkInTime = TextUtils.isEmpty(visit.getCheckinTime()) ? "---" : AppDateUtils.convertDateTimeToDmy(visit.getCheckinTime());
        holder.binding.visitRowDate.setText(checkInTime);

        // The duration is in minutes and is split by integer division. For example, 135 gives 2
        // hours and shows "2 Hour 15 Min", while 45 stays "45 Min".
        int mins = visit.getDuration();
        int hours = mins / 60;
        String duration;

        if(hours > 0){
            duration = hours + " Hour " + mins % 60 + " Min";
        } else {
            duration = mins + " Min";
        }

        holder.binding.visitRowDuration.setText(duration);
    }

    @Override
    public int getItemCount() {
        return visits.size();
    }

    public void setFilterStatus(boolean filterStatus) {
        this.filterStatus = filterStatus;
    }

    class VisitViewHolder extends RecyclerView.ViewHolder{

        private RowVisitListLayoutBinding binding;

        VisitViewHolder(@NonNull RowVisitListLayoutBinding detailRowBinding) {
            super(detailRowBinding.getRoot());

            this.binding = detailRowBinding;
            binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time so that the visit matches the current list.
                    Visit visit = visits.get(getAdapterPosition());

                    Intent i = new Intent(context, VisitDetailActivity.class);
                    i.putExtra("filter_status", filterStatus);
                    if (filterStatus) {
                        // Filtered visits are loaded from the server, so details need a connection
                        if (!NetworkUtils.isNetworkAvailable(context)) {
                            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                            return;
                        }
                        // Only a local id of 0 and the server id are sent, with no visit JSON.
                        i.putExtra("_id", 0);
                        i.putExtra("id", visit.getId().intValue());
                    } else {
                        // Gson serializes the whole visit into the extra. A missing local or
                        // server id is sent as 0.
                        i.putExtra("visit", new com.google.gson.Gson().toJson(visit));
                        i.putExtra("_id", visit.getMid() != null ? visit.getMid() : 0);
                        i.putExtra("id", visit.getId() != null ? visit.getId() : 0);
                    }
                    // Allows the start from a context that is not an Activity.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            });
        }
    }
}
