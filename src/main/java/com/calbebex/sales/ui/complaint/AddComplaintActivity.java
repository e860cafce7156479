package com.calbebex.sales.ui.complaint;

import android.app.DatePickerDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.databinding.DataBindingUtil;

import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.database.DatabaseQueries;
import com.calbebex.sales.databinding.ComplaintFormBinding;
import com.calbebex.sales.fragments.ActivityFragment;
import com.calbebex.sales.fragments.AttributeFragment;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.sync.DataSyncAdapter;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.NetworkUtils;

import in.calbebex.sales.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Adds a complaint of an account: date, type, message, custom attributes and, with secondary
 * sales, whether it goes to the company (direct) or to the account's parent (indirect). The
 * complaint is saved locally and sent by sync. Extras: "id", "_id", "name", "parent_id" and
 * "parent_account_name" of the account.
 */
public class AddComplaintActivity extends AppCompatActivity {

    private ComplaintFormBinding binding;
    private Context context;
    private int accountId, accountRowId, parentId;
    private String accountName, parentAccountName;
    private Cursor typeCursor;
    private int selectedTypeId;
    private String complaintDate;
    private AttributeFragment attributeFragment;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_complaint);
        context = getApplicationContext();

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        accountId = extras.getInt("id");
        accountRowId = extras.getInt("_id");
        accountName = extras.getString("name", "");
        parentId = extras.getInt("parent_id");
        parentAccountName = extras.getString("parent_account_name", "");

        binding.includedLayout.titleText.setText(R.string.nav_menu_complaint);
        setSupportActionBar(binding.includedLayout.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        binding.textView.setText(accountName);

        // The date defaults to today.
        final Calendar calendar = Calendar.getInstance();
        complaintDate = AppDateUtils.getCurrentDateTime();
        binding.inputEditText.setText(AppDateUtils.getCurrentDate());
        binding.inputEditText.setFocusable(false);
        binding.inputEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(AddComplaintActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        Calendar selected = Calendar.getInstance();
                        selected.set(year, month, day);
                        complaintDate = AppDateUtils.convertToIndiaZone(new SimpleDateFormat(AppDateUtils.dateTimePattern, Locale.ENGLISH).format(selected.getTime()));
                        binding.inputEditText.setText(new SimpleDateFormat(AppDateUtils.dmyPattern, Locale.ENGLISH).format(selected.getTime()));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)).show();
            }
        });

        typeCursor = getContentResolver().query(CALBEBEXContentProvider.complaintTypeUri, new String[]{"_id", "id", "name"},
                "status = ?", new String[]{"0"}, "name");
        if (typeCursor != null && typeCursor.getCount() > 0) {
            binding.spinner.setAdapter(new SimpleCursorAdapter(this, R.layout.row_attribute_spinner_textview, typeCursor,
                    new String[]{"name"}, new int[]{R.id.sub_attribute_spinner_name}, 0));
            binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    typeCursor.moveToPosition(position);
                    selectedTypeId = typeCursor.getInt(typeCursor.getColumnIndex("id"));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        // Direct complaints go to the company; indirect ones to the account's parent.
        boolean canChooseOwner = DatabaseQueries.isSecondarySalesEnabled(context) && parentId != 0;
        binding.emptyTextView.setVisibility(canChooseOwner ? View.VISIBLE : View.GONE);
        binding.radioGroup.setVisibility(canChooseOwner ? View.VISIBLE : View.GONE);
        binding.complaintComplaintToSpinner.setVisibility(View.GONE);
        binding.headerTextView.setVisibility(View.GONE);
        binding.footerTextView.setVisibility(View.GONE);
        binding.subtitleTextView.setVisibility(View.GONE);
        binding.footerTextView.setText(parentAccountName);
        binding.complaintDirectRb.setChecked(true);
        binding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                boolean indirect = checkedId == R.id.complaint_indirect_rb;
                binding.headerTextView.setVisibility(indirect ? View.VISIBLE : View.GONE);
                binding.footerTextView.setVisibility(indirect ? View.VISIBLE : View.GONE);
            }
        });

        binding.recyclerView.setVisibility(View.GONE);

        if (savedInstanceState != null) {
            attributeFragment = (AttributeFragment) getSupportFragmentManager().findFragmentById(R.id.complaint_attribute_view);
        }
        if (attributeFragment == null) {
            attributeFragment = new AttributeFragment().newInstance("complaint", 0, 0, false);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.complaint_attribute_view, attributeFragment)
                    .commit();
        }

        findViewById(R.id.complaint_add_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveComplaint();
            }
        });
    }

    private void saveComplaint() {
        String message = binding.complaintMessageEt.getText() == null ? "" : binding.complaintMessageEt.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            binding.complaintMessageTil.setError(getString(R.string.error_field_required));
            binding.complaintMessageEt.requestFocus();
            return;
        }
        binding.complaintMessageTil.setError(null);
        if (!attributeFragment.validate()) {
            return;
        }

        String now = AppDateUtils.getCurrentDateTime();
        ContentValues values = new ContentValues();
        if (accountId != 0) values.put("account_id", accountId);
        values.put("_account_id", accountRowId);
        values.put("date", complaintDate);
        values.put("complaint_status", "open");
        if (selectedTypeId != 0) values.put("complaint_type_id", selectedTypeId);
        values.put("message", message);
        if (binding.radioGroup.getVisibility() == View.VISIBLE && binding.complaintIndirectRb.isChecked()) {
            values.put("owner", parentId);
        }
        values.put("created_by", SessionPrefs.getUserId(context));
        values.put("mitp", now);
        Uri uri = getContentResolver().insert(CALBEBEXContentProvider.complaintUri, values);
        if (uri == null) {
            Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
            return;
        }
        long complaintRowId = ContentUris.parseId(uri);
        attributeFragment.saveAttributes(0, complaintRowId, false);
        ActivityFragment.insertLogActivity(context, "complaint", 0, complaintRowId, accountId, accountRowId,
                "account", "Complaint :module_name generated.", null);
        getContentResolver().notifyChange(CALBEBEXContentProvider.complaintUri, null);
        if (NetworkUtils.isNetworkAvailable(context)) {
            DataSyncAdapter.requestTableSync(context, null, "complaint");
        }
        EventBus.getDefault().post("complaint_add");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (typeCursor != null) {
            typeCursor.close();
        }
    }
}
