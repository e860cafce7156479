/*
 * Lists report titles and, on a tap, opens the screen that matches the report code at the same
 * position. reportTitles and reportIndexes are read in parallel by position, and the code array
 * comes from one of two resources depending on whether a secondary reference was given. Every
 * launch carries referenceId as the "id" extra.
 */
package com.calbebex.sales.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.constants.AttachmentUtils;
import com.calbebex.sales.databinding.MessageTextBinding;
import com.calbebex.sales.ui.CustomerTargetActivity;
import com.calbebex.sales.ui.report.PendingReportActivity;
import com.calbebex.sales.ui.report.ReportGenerateActivity;

import in.calbebex.sales.R;

import java.util.ArrayList;

public class ReportListAdapter extends RecyclerView.Adapter<ReportListAdapter.ReportViewHolder> {

    private ArrayList<String> reportTitles;

    private String referenceId;

    private Context context;

    /**
     * Report codes parallel to reportTitles; the title at position p opens the report whose code
     * is reportIndexes[p].
     */
    private int[] reportIndexes;

    public ReportListAdapter(Context context, ArrayList<String> reportTitles, String referenceId, String secondaryRef) {
        this.reportTitles = reportTitles;
        this.context = context;
        this.referenceId = referenceId;
        // An empty or null secondaryRef selects the default code array; any other value selects
        // the secondary one.
        if (TextUtils.isEmpty(secondaryRef)) {
            reportIndexes = context.getResources().getIntArray(R.array.array_report_index);
        } else {
            reportIndexes = context.getResources().getIntArray(R.array.array_report_index_for_secondary);
        }
    }

    @Override
    public void onBindViewHolder(ReportViewHolder holder, int position) {

        holder.bindTitle(reportTitles.get(position));
    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row root is not attached and no parent is used to
        // build its layout params.
        MessageTextBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.row_report_list_view, null, false);
        return new ReportViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return reportTitles.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    class ReportViewHolder extends RecyclerView.ViewHolder{

        MessageTextBinding binding;

        ReportViewHolder(MessageTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bindTitle(String title) {
            binding.rowReportName.setText(title);
            binding.rowReportName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder no longer has a place in the adapter, so the
                    // tap is ignored.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        Intent i;
                        // Codes 1004 and 1003 each open their own screen; every other code opens
                        // the report generation screen, which alone receives the code as an extra.
                        if(reportIndexes[getAdapterPosition()] == 1004){
                            i = new Intent(context, CustomerTargetActivity.class);
                        } else if(reportIndexes[getAdapterPosition()] == 1003){
                            i = new Intent(context, PendingReportActivity.class);
                        }
                        else{
                            i = new Intent(context, ReportGenerateActivity.class);
                            i.putExtra(AttachmentUtils.REPORT_FILE_INDEX, reportIndexes[getAdapterPosition()]);
                        }
                        i.putExtra("id", referenceId);
                        // Starting an activity from a context that is not an Activity requires
                        // this flag.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }
                }
            });
        }
    }
}
