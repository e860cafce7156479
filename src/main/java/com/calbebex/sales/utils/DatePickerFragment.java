/*
 * Dialog fragment that opens a DatePickerDialog preset to the year, month and day passed in its
 * arguments, reporting the chosen date to a listener set beforehand. Missing keys read as 0, and
 * month is handed over unchanged, so it must be 0-based as DatePickerDialog expects.
 */
package com.calbebex.sales.utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class DatePickerFragment extends DialogFragment {
    private int year, month, day;
    private DatePickerDialog.OnDateSetListener listener;

    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new DatePickerDialog(getActivity(), listener, year, month, day);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        year = args.getInt("year");
        month = args.getInt("month");
        day = args.getInt("day");
    }
}
