/*
 * Receives the date picked for the to bound. It stores the date in the shared calendar and as a
 * formatted string in FilterMyActivity.toDate, then shows it in the dialog's to field.
 */
package com.calbebex.sales.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.google.android.material.textfield.TextInputEditText;
import com.calbebex.sales.utils.AppDateUtils;

import java.util.Calendar;

class ToDateSetListener implements DatePickerDialog.OnDateSetListener {
    final PeriodClickListener clickListener;
    final TextInputEditText dateField;

    ToDateSetListener(PeriodClickListener clickListener, TextInputEditText dateField){
        this.clickListener = clickListener;
        this.dateField = dateField;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // Updating the calendar makes the next picker, from or to, open on this date.
        clickListener.adapter.activity.calendar.set(Calendar.YEAR, year);
        clickListener.adapter.activity.calendar.set(Calendar.MONTH, month);
        clickListener.adapter.activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // DatePicker months are zero-based, so month 11 is passed to formatDate as 12.
        clickListener.adapter.activity.toDate = AppDateUtils.formatDate(dayOfMonth, (month + 1), year);
        dateField.setText(clickListener.adapter.activity.toDate);
    }

}
