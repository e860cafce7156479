/*
 * Opens a date picker for the to date, seeded from the activity's shared calendar so it starts on
 * the last picked date or on today, and passes the chosen date to the given listener.
 */
package com.calbebex.sales.ui;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class ToDatePickerOpener implements View.OnClickListener {
    final PeriodClickListener clickListener;
    final DatePickerDialog.OnDateSetListener dateSetListener;

    ToDatePickerOpener(PeriodClickListener clickListener, DatePickerDialog.OnDateSetListener dateSetListener){
        this.clickListener = clickListener;
        this.dateSetListener = dateSetListener;
    }

    @Override
    public void onClick(View view) {
        // Calendar.MONTH is zero-based, which matches what DatePickerDialog expects.
        new DatePickerDialog(clickListener.adapter.activity, dateSetListener, clickListener.adapter.activity.calendar.get(Calendar.YEAR),
                clickListener.adapter.activity.calendar.get(Calendar.MONTH),
                clickListener.adapter.activity.calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
