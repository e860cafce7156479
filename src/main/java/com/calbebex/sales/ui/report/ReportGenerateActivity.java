/*
 * Collects a date range and opens the matching report screen. onCreate reads the report type and
 * id from the intent and fills the two date fields with today and thirty days earlier. Tapping a
 * field opens a date picker that updates both the field text and its Calendar. The generate button
 * validates the Calendars, then starts OrderReportActivity or SalesReportActivity with the id and
 * the two field texts. Validation errors appear in labelText.
 */
package com.calbebex.sales.ui.report;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.calbebex.sales.constants.AttachmentUtils;
import com.calbebex.sales.databinding.DialogFormBinding;
import com.calbebex.sales.utils.AppDateUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import in.calbebex.sales.R;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class ReportGenerateActivity extends AppCompatActivity implements View.OnClickListener {
    DialogFormBinding binding;
    /**
     * Calendars behind the two date fields; validation reads these, while the extras carry the
     * field text.
     */
    Calendar fromDate;
    Calendar toDate;
    String reportId;
    /**
     * Read from the intent; only 1001 and 1002 lead to a report screen.
     */
    int reportType;


    /**
     * Requires the from date to be strictly before the to date and at most 365 whole days apart.
     * Both Calendars keep their creation time and the picker changes only year, month and day, so
     * the same day picked twice fails the first check. TimeUnit conversion truncates partial days,
     * so exactly 366 days is rejected while 365 days passes.
     */
    private boolean validateDateRange() {

        if (!fromDate.before(toDate)) {
            binding.labelText.setText(R.string.string_error_report_generate_to_greater_then_from_date);
            return false;
        }

        // difference between the dates in milliseconds
        long diff = toDate.getTimeInMillis() - fromDate.getTimeInMillis();
        long diffInDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        if (diffInDays > 365L) {
            binding.labelText.setText(R.string.string_error_report_generate_duration_between_year);
            return false;
        }
        return true;

    }

    /**
     * Opens a picker preset to the given Calendar. A selection writes the formatted date into the
     * tapped field and updates the matching Calendar.
     */
    private void showDatePicker(View view, final boolean isFromDate, Calendar calendar) {

        final EditText editText = (EditText) view;
        DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The picker's months run from 0 to 11; the text needs 1 to 12, and Calendar.set
                // takes the 0-based value back, hence month - 1 below.
                month += 1;// because january is zero
                editText.setText(AppDateUtils.formatDate(day, month, year));

                if (isFromDate)
                    fromDate.set(year, (month - 1), day);
                else
                    toDate.set(year, (month - 1), day);
            }
        };

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, 0, datePickerListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.report_generate_to_date_edit_text:
                showDatePicker(v, false, toDate);
                break;
            case R.id.report_generate_from_date_edit_text:
                showDatePicker(v, true, fromDate);
                break;
            case R.id.report_generate_button:
                if (validateDateRange()) {
                    binding.labelText.setText("");
                    Intent intent;
                    switch (reportType){
                        case 1001:
                           intent = new Intent(this, OrderReportActivity.class);
                            break;
                        case 1002:
                            intent = new Intent(this, SalesReportActivity.class);
                            break;
                        default:
                            // Any other type leaves the screen without navigating, with the error
                            // label already cleared.
                            return;
                    }
                    intent.putExtra("id", reportId);
                    // The displayed text, not the Calendars, is passed on, so the report screen
                    // receives the formatted date strings.
                    intent.putExtra(AttachmentUtils.FROM_DATE, binding.reportGenerateFromDateEditText.getText().toString());
                    intent.putExtra(AttachmentUtils.TO_DATE, binding.valueEdit.getText().toString());
                    startActivity(intent);

                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_report_generate);
        getApplicationContext();
        binding.toolbarInclude.titleText.setText(R.string.string_title_generate_report);
        setSupportActionBar(binding.toolbarInclude.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getResources().getIntArray(R.array.array_report_index);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt gives 0 when the key is missing, which reaches the default case in
            // onClick.
            reportType=bundle.getInt(AttachmentUtils.REPORT_FILE_INDEX);
            reportId = bundle.getString("id");
            toDate = Calendar.getInstance();
            fromDate = Calendar.getInstance();
            // A lenient Calendar rolls a day-of-year below 1 into the previous year, so day 10
            // minus 30 lands in late December.
            fromDate.set(Calendar.DAY_OF_YEAR, toDate.get(Calendar.DAY_OF_YEAR) - 30);
            binding.valueEdit.setText(AppDateUtils.formatDate(toDate.get(Calendar.DAY_OF_MONTH),
                    toDate.get(Calendar.MONTH) + 1, toDate.get(Calendar.YEAR)));
            binding.reportGenerateFromDateEditText.setText(AppDateUtils.formatDate(fromDate.get(Calendar.DAY_OF_MONTH),
                    fromDate.get(Calendar.MONTH) + 1, fromDate.get(Calendar.YEAR)));

            binding.reportGenerateFromDateEditText.setOnClickListener(this);
            binding.valueEdit.setOnClickListener(this);
            binding.reportGenerateButton.setOnClickListener(this);
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including Up, closes the screen.
        finish();

        return super.onOptionsItemSelected(item);
    }
}
