/*
 * Holds the custom range dialog's widgets, its date format and the PeriodClickListener that opened
 * it. Once the dialog is shown, it installs ApplyPeriodClickListener as the Done button's handler.
 */
package com.calbebex.sales.ui;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;

class DialogShowListener implements DialogInterface.OnShowListener {
    final TextInputEditText fromDateField;
    final TextInputEditText toDateField;
    final SimpleDateFormat format;
    final TextInputLayout toDateLayout;
    final AlertDialog dialog;
    final PeriodClickListener clickListener;

    DialogShowListener(PeriodClickListener clickListener, TextInputEditText fromDateField, TextInputEditText toDateField, SimpleDateFormat format, TextInputLayout toDateLayout, AlertDialog dialog) {
        this.clickListener = clickListener;
        this.fromDateField = fromDateField;
        this.toDateField = toDateField;
        this.format = format;
        this.toDateLayout = toDateLayout;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The button is looked up here rather than when the dialog is built, because an
        // AlertDialog's buttons exist only after it is shown; a listener set directly on the
        // button bypasses the automatic dismiss.
        Button positiveButton = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new ApplyPeriodClickListener(this));
    }
}
