/*
 * Handles a tap on a period row. It first refreshes the row's date summary, then maps the row's
 * label to a period code. Preset labels pass their code to FilterMyActivity.applyPeriodSelection
 * with empty dates and isRange false. Select Period instead builds the custom range dialog: it
 * wires date pickers to the dialog's fields and, through DialogShowListener, attaches
 * ApplyPeriodClickListener to the Done button, which later sets code 4. PeriodAdapter creates a
 * new instance on each bind of a row.
 */
package com.calbebex.sales.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calbebex.sales.utils.AppDateUtils;

import in.calbebex.sales.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

class PeriodClickListener implements View.OnClickListener {
    final FilterMyActivity.PeriodAdapter adapter;
    /**
     * Row index into periodLabels, fixed when the row was bound.
     */
    final int position;
    final FilterMyActivity.PeriodAdapter.PeriodViewHolder holder;

    PeriodClickListener(FilterMyActivity.PeriodAdapter adapter, int position, FilterMyActivity.PeriodAdapter.PeriodViewHolder holder){
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Uses the same display rule as PeriodAdapter.onBindViewHolder, applied directly so the
        // tapped row reflects the current dates without waiting for a rebind.
        if(position == 4 && (!TextUtils.isEmpty(adapter.activity.fromDate) || !TextUtils.isEmpty(adapter.activity.toDate)) && adapter.activity.dateRangeSet){
            holder.binding.rowFilterMyActivityParentLayout.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(adapter.activity.fromDate)) {
                holder.binding.fromDateText.setVisibility(View.VISIBLE);
                holder.binding.fromDateLabel.setVisibility(View.VISIBLE);
                holder.binding.fromDateText.setText(adapter.activity.fromDate);
            }else{
                holder.binding.fromDateText.setVisibility(View.GONE);
                holder.binding.fromDateLabel.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(adapter.activity.toDate)) {
                holder.binding.toDateText.setVisibility(View.VISIBLE);
                holder.binding.toDateLabel.setVisibility(View.VISIBLE);
                holder.binding.toDateText.setText(adapter.activity.toDate);
            }else{
                holder.binding.toDateText.setVisibility(View.GONE);
                holder.binding.toDateLabel.setVisibility(View.GONE);
            }
        }else{
            holder.binding.rowFilterMyActivityParentLayout.setVisibility(View.GONE);
        }
        // Map the tapped period label to its stored filter code
        switch(adapter.periodLabels[position]){
            case "All":
                // The old row is saved before the selection moves, so both rows get redrawn;
                // filterPeriod is also set again inside applyPeriodSelection.
                adapter.previousPeriod = adapter.selectedPeriod;
                adapter.selectedPeriod = position;
                adapter.activity.filterPeriod = 5;
                // Choosing a preset clears both dates and the range flag.
                adapter.activity.applyPeriodSelection(adapter.selectedPeriod, adapter.previousPeriod, false, 5, "", "");
                break;
            case "Today":
                adapter.previousPeriod = adapter.selectedPeriod;
                adapter.selectedPeriod = position;
                adapter.activity.filterPeriod = 0;
                adapter.activity.applyPeriodSelection(adapter.selectedPeriod, adapter.previousPeriod, false,  0, "", "");
                break;
            case "Tomorrow":
                adapter.previousPeriod = adapter.selectedPeriod;
                adapter.selectedPeriod = position;
                adapter.activity.filterPeriod = 2;
                adapter.activity.applyPeriodSelection(adapter.selectedPeriod, adapter.previousPeriod, false,  2, "", "");
                break;
            case "This Week":
                adapter.previousPeriod = adapter.selectedPeriod;
                adapter.selectedPeriod = position;
                adapter.activity.filterPeriod = 3;
                adapter.activity.applyPeriodSelection(adapter.selectedPeriod, adapter.previousPeriod, false,  3, "", "");
                break;
            case "Overdue":
                adapter.previousPeriod = adapter.selectedPeriod;
                adapter.selectedPeriod = position;
                adapter.activity.filterPeriod = 1;
                adapter.activity.applyPeriodSelection(adapter.selectedPeriod, adapter.previousPeriod, false,  1, "", "");
                break;
            // The selection does not move here; it changes only when the dialog's Done button
            // accepts a range.
            case "Select Period":
                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
                // ApplyPeriodClickListener uses this format to parse both dates for comparison;
                // Locale.ENGLISH keeps parsing independent of the device locale.
                SimpleDateFormat format = new SimpleDateFormat(AppDateUtils.dmyPattern, Locale.ENGLISH);
                View layout = adapter.activity.getLayoutInflater().inflate(R.layout.row_filter_activity_period, null);
                builder.setView(layout);
                // A null listener still creates the button; the real handler is attached on show
                // so that an invalid range can keep the dialog open.
                builder.setPositiveButton("Done",null);
                builder.setTitle("Select Period");
                TextInputEditText fromDateField = layout.findViewById(R.id.row_filter_activity_period_from_date_edit_text);
                TextInputEditText toDateField = layout.findViewById(R.id.row_filter_activity_period_to_date_edit_text);
                TextInputLayout fromLayout = layout.findViewById(R.id.row_filter_activity_period_from_date_text_layout);
                TextInputLayout toLayout = layout.findViewById(R.id.row_filter_activity_period_to_date_text_layout);

                final AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(true);
                // The fields open with the current dates, so a previously chosen range can be
                // adjusted.
                fromDateField.setText(adapter.activity.fromDate);
                toDateField.setText(adapter.activity.toDate);
                // Each picker listener writes its date both to the activity and to its own field.
                final FromDateSetListener fromListener = new FromDateSetListener(PeriodClickListener.this, fromDateField);
                final ToDateSetListener toListener = new ToDateSetListener(PeriodClickListener.this, toDateField);
                fromDateField.setOnClickListener(new FromDatePickerOpener(PeriodClickListener.this, fromListener));
                toDateField.setOnClickListener(new ToDatePickerOpener(PeriodClickListener.this, toListener));
                dialog.setOnShowListener(new DialogShowListener(PeriodClickListener.this, fromDateField, toDateField, format, toLayout, dialog));
                dialog.show();
                break;
        }
    }
}
