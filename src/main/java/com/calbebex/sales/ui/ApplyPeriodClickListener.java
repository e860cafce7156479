/*
 * Validates and applies the custom date range when the Done button of the period dialog is tapped.
 * It reads the dialog's text fields and the dates that the picker listeners stored on
 * FilterMyActivity, reaching the adapter, tapped row and activity through the DialogShowListener
 * and PeriodClickListener chain. It then either keeps the dialog open with an error, or records
 * period code 4 and passes the range to applyPeriodSelection.
 */
package com.calbebex.sales.ui;

import android.text.TextUtils;
import android.view.View;

import com.calbebex.sales.prefs.MyFilterPrefs;
import com.calbebex.sales.utils.AppLogger;

import java.text.ParseException;

/**
 * Installed on the positive button by DialogShowListener.onShow, so it replaces the dialog's own
 * button handling and the dialog closes only where this code calls dismiss.
 */
class ApplyPeriodClickListener implements View.OnClickListener {
    final DialogShowListener dialogListener;

    ApplyPeriodClickListener(DialogShowListener dialogListener){
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(View view) {

        // A field the user has emptied clears the stored date, because the stored strings are
        // otherwise only overwritten by the date picker listeners.
        if(TextUtils.isEmpty(dialogListener.fromDateField.getText().toString())){
            dialogListener.clickListener.adapter.activity.fromDate = "";
        }

        if(TextUtils.isEmpty(dialogListener.toDateField.getText().toString())){
            dialogListener.clickListener.adapter.activity.toDate = "";
        }

        AppLogger.logError("fromDate: "+ dialogListener.clickListener.adapter.activity.fromDate);
        AppLogger.logError("toDate: "+ dialogListener.clickListener.adapter.activity.toDate);

        // Three cases follow: both dates given, neither given, or exactly one given, which the
        // final else accepts as an open-ended range.
        if(!TextUtils.isEmpty(dialogListener.clickListener.adapter.activity.fromDate) && !TextUtils.isEmpty(dialogListener.clickListener.adapter.activity.toDate)) {
            try {
                // Equal dates pass because before() is false when both parse to the same instant;
                // only a to date earlier than the from date is rejected. If either string fails to
                // parse, the catch only logs it and dateRangeSet keeps whatever value it had
                // before this click.
                if (!dialogListener.format.parse(dialogListener.clickListener.adapter.activity.toDate).before(dialogListener.format.parse(dialogListener.clickListener.adapter.activity.fromDate))) {
                    dialogListener.clickListener.adapter.activity.dateRangeSet = true;
                    dialogListener.toDateLayout.setErrorEnabled(false);
                } else {
                    dialogListener.clickListener.adapter.activity.dateRangeSet = false;
                    // Clears the stored range flag so a rejected range is not saved as set.
                    MyFilterPrefs.setFilterInserted(dialogListener.clickListener.adapter.context, false);
                    dialogListener.toDateLayout.setError("Enter Valid To Date");
                }
            } catch (ParseException e) {
                AppLogger.logError("Exception: " + e.getLocalizedMessage());
            }
        }else if(TextUtils.isEmpty(dialogListener.clickListener.adapter.activity.fromDate) && TextUtils.isEmpty(dialogListener.clickListener.adapter.activity.toDate)){

            dialogListener.clickListener.adapter.activity.dateRangeSet = false;
            MyFilterPrefs.setFilterInserted(dialogListener.clickListener.adapter.context, false);
        }else {
            dialogListener.clickListener.adapter.activity.dateRangeSet = true;
        }
        AppLogger.logError("isInserted: " + dialogListener.clickListener.adapter.activity.dateRangeSet);

        // When this is false the dialog stays open, either showing the error or waiting for the
        // user to pick again.
        if (dialogListener.clickListener.adapter.activity.dateRangeSet) {
            // The old row is recorded before the selection moves, so applyPeriodSelection can
            // redraw both the old and the new row.
            dialogListener.clickListener.adapter.previousPeriod = dialogListener.clickListener.adapter.selectedPeriod;
            dialogListener.clickListener.adapter.selectedPeriod = dialogListener.clickListener.position;
            dialogListener.clickListener.adapter.activity.filterPeriod = 4;
            dialogListener.dialog.dismiss();

            // The tapped row is updated directly so its date summary shows at once, before the
            // rebind that applyPeriodSelection triggers.
            dialogListener.clickListener.holder.binding.rowFilterMyActivityParentLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(dialogListener.clickListener.adapter.activity.fromDate)) {
                dialogListener.clickListener.holder.binding.fromDateText.setVisibility(View.VISIBLE);
                dialogListener.clickListener.holder.binding.fromDateLabel.setVisibility(View.VISIBLE);
                dialogListener.clickListener.holder.binding.fromDateText.setText(dialogListener.clickListener.adapter.activity.fromDate);
            }
            if (!TextUtils.isEmpty(dialogListener.clickListener.adapter.activity.toDate)) {
                dialogListener.clickListener.holder.binding.toDateText.setVisibility(View.VISIBLE);
                dialogListener.clickListener.holder.binding.toDateLabel.setVisibility(View.VISIBLE);
                dialogListener.clickListener.holder.binding.toDateText.setText(dialogListener.clickListener.adapter.activity.toDate);
            }
            dialogListener.clickListener.adapter.activity.applyPeriodSelection(dialogListener.clickListener.adapter.selectedPeriod, dialogListener.clickListener.adapter.previousPeriod, true, 4, dialogListener.clickListener.adapter.activity.fromDate, dialogListener.clickListener.adapter.activity.toDate);

        }
    }
}
