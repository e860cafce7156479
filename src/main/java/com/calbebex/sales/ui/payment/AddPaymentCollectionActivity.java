/*
 * Records one payment collected from an account: amount, date, payment type, an optional parent
 * account the payment goes to, and custom attributes, saved as a row in the local payment
 * collection table through the content provider. onCreate looks up the account's parent and level,
 * reads the billwise flag from company settings, and wires the spinners and radio buttons.
 * addPaymentCollection validates the form, then either calls savePayment directly or, in billwise
 * mode, opens PendingBillsActivity and leaves saving to onEvent when a bill-details string arrives
 * on the EventBus. After a successful insert, savePayment logs the activity, may add a visit log,
 * saves attributes, requests a sync when online, posts an event and finishes.
 */
package com.calbebex.sales.ui.payment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.calbebex.sales.constants.AttachmentUtils;
import com.calbebex.sales.databinding.PaymentCreateBaseBinding;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.fragments.ActivityFragment;
import com.calbebex.sales.fragments.AttributeFragment;
import com.calbebex.sales.prefs.SalesPreference;
import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.prefs.VisitPrefs;
import com.calbebex.sales.sync.DataSyncAdapter;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.DecimalInputFilter;
import com.calbebex.sales.utils.NetworkUtils;
import com.calbebex.sales.utils.searchablespinner.SearchableDialogFragment;

import in.calbebex.sales.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class AddPaymentCollectionActivity extends AppCompatActivity {

    PaymentCreateBaseBinding binding;

    /**
     * Backs the payment type spinner's adapter and is repositioned on each selection, so it stays
     * open until onDestroy.
     */
    private Cursor paymentTypeCursor;
    /**
     * Rows per page for the searchable parent-account list; the fetch query starts its LIMIT at
     * offset * pageSize.
     */
    private int pageSize;

    /**
     * Server id from the "id" extra; it can be empty, and then queries fall back to accountRowId,
     * the local _id, while savePayment tries to resolve the server id.
     */
    private String accountId;
    private String accountRowId;
    /**
     * The parent account the payment is made to: first the account's parent_id and its name, later
     * replaced by any selection in the searchable spinner.
     */
    private String ownerId, ownerName;
    /**
     * paymentTypeId 0 means no type chosen, and savePayment refuses to save while it is 0;
     * accountLevel picks the level that parent candidates are listed from.
     */
    private int paymentTypeId = 0, accountLevel;
    /**
     * saving is set when savePayment starts and cleared only on failure, so repeated taps or
     * repeated events cannot insert a second row.
     */
    private boolean saving, billwisePayment;

    /**
     * date stays null until a date is picked; savePayment then stores the current date-time
     * instead.
     */
    String date, amount, description;

    private Context context;

    private EventBus eventBus;

    private AttributeFragment attributeFragment;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = androidx.databinding.DataBindingUtil.setContentView(this, R.layout.activity_add_payment_collection);
        // The application context is used for prefs, toasts and sync calls.
        this.context = getApplicationContext();
        pageSize = SettingPreference.getLimit(context);
        eventBus = EventBus.getDefault();
        // Registration lets onEvent receive bill-detail strings; onDestroy unregisters.
        eventBus.register(this);
        SalesPreference.clear(context);
        binding.toolbar.titleText.setText(R.string.string_payment_collection_title);
        setSupportActionBar(binding.toolbar.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        Intent i = getIntent();
        if (i != null) {
            binding.accountNameText.setText("".concat(i.getStringExtra("name")));
            accountId = i.getStringExtra("id");
            accountRowId = i.getStringExtra("_id");
        }

        // The self-join fetches the parent's id and name; matching uses the server id when known,
        // else the local row id, and only active (status 0) rows. With accountId empty and
        // accountRowId "12" the filter is a._id='12' AND a.status=0.
        String query = "SELECT a.parent_id AS order_to_id, acc.name, a.level FROM account a LEFT JOIN account acc ON acc.id = a.parent_id WHERE a."
                + (!TextUtils.isEmpty(accountId) ? "id=" + sqlLiteral(accountId) : "_id=" + sqlLiteral(accountRowId)) + " AND a." + "status" + "=" + 0;
        Cursor c = getContentResolver().query(CALBEBEXContentProvider.queryRecordUri.buildUpon().appendQueryParameter("query_string", query).build(),
                null, null, null, null);

        // With no matching row, ownerId and ownerName stay null and accountLevel stays 0.
        if (c != null && c.moveToFirst()) {
            ownerId = c.getString(c.getColumnIndex("order_to_id"));
            ownerName = c.getString(c.getColumnIndex("name"));
            accountLevel = c.getInt(c.getColumnIndex("level"));
        }
        if (c != null) {
            c.close();
        }

        c = getContentResolver().query(CALBEBEXContentProvider.companySettingsUri, null, null, null, null);
        if (c != null && c.moveToNext()) {
            try {
                // Billwise mode is on only when tally_config holds billwise_payment equal to 1;
                // malformed JSON or a missing key throws JSONException and leaves it false.
                billwisePayment = new JSONObject(c.getString(c.getColumnIndex("tally_config"))).getInt("billwise_payment") == 1;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (c != null) {
            c.close();
        }

        // Only the displayed text is today's date; the date field is set only by the picker.
        binding.dateEditText.setText(AppDateUtils.getCurrentDate());
        binding.dateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDate(v);
            }
        });

        binding.amountEditText.requestFocus();
        binding.amountEditText.setFilters(new InputFilter[]{new DecimalInputFilter(7, 2)});


        paymentTypeCursor = getContentResolver().query(CALBEBEXContentProvider.paymentTypeUri, null, null, null, null);

        if (paymentTypeCursor != null) {
            // The selection listener and cursor adapter are set only when types exist; otherwise a
            // one-item placeholder is shown and paymentTypeId stays 0, which blocks saving.
            if (paymentTypeCursor.getCount() > 0) {

                binding.paymentTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Spinner positions match cursor rows one to one because the adapter is
                        // built on this same cursor.
                        paymentTypeCursor.moveToPosition(position);
                        paymentTypeId = paymentTypeCursor.getInt(paymentTypeCursor.getColumnIndex("id"));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                androidx.cursoradapter.widget.SimpleCursorAdapter paymentTypeAdapter = new androidx.cursoradapter.widget.SimpleCursorAdapter(this, R.layout.row_attribute_spinner_textview,
                        paymentTypeCursor, new String[]{"name"}, new int[]{R.id.sub_attribute_spinner_name}, 0);
                binding.paymentTypeSpinner.setAdapter(paymentTypeAdapter);
                binding.paymentTypeSpinner.setVisibility(View.VISIBLE);
            } else {
                ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                        R.layout.row_attribute_spinner_textview, new String[]{getString(R.string.string_payment_collection_select_payment_type)});
                binding.paymentTypeSpinner.setAdapter(adapter);
            }
        } else {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                    R.layout.row_attribute_spinner_textview, new String[]{"Select Payment Type"});
            binding.paymentTypeSpinner.setAdapter(adapter);
        }


        // With the owner-edit right the user chooses direct or indirect, with indirect preselected
        // when the account has a parent; without it, any known parent name is only shown read-only
        // and the picker stays hidden.
        if (SessionPrefs.hasRight(context, "sales_edit_order_owner")) {
            if (!TextUtils.isEmpty(ownerId)) { //Indirect
                binding.paymentToTypeTitle.setVisibility(View.VISIBLE);
                binding.radioGroup.setVisibility(View.VISIBLE);
                binding.indirectRadioButton.setChecked(true);
                binding.parentCustomerNameTitle.setVisibility(View.VISIBLE);
                binding.parentCustomerText.setVisibility(View.GONE);
                binding.paymentToSpinner.setVisibility(View.VISIBLE);
            } else {
                binding.directRadioButton.setChecked(true);
                binding.parentCustomerNameTitle.setVisibility(View.GONE);
                binding.parentCustomerText.setVisibility(View.GONE);
                binding.paymentToSpinner.setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.isEmpty(ownerName)) {
                binding.paymentToTypeTitle.setVisibility(View.GONE);
                binding.radioGroup.setVisibility(View.GONE);
                binding.parentCustomerNameTitle.setVisibility(View.VISIBLE);
                binding.parentCustomerText.setVisibility(View.VISIBLE);
                binding.parentCustomerText.setText(ownerName);
            } else {
                binding.paymentToTypeTitle.setVisibility(View.GONE);
                binding.radioGroup.setVisibility(View.GONE);
                binding.parentCustomerNameTitle.setVisibility(View.GONE);
                binding.parentCustomerText.setVisibility(View.GONE);
            }
            binding.paymentToSpinner.setVisibility(View.GONE);
        }

        binding.paymentToSpinner.setOnItemSelectedListener(new SearchableDialogFragment.OnItemSelectedListener() {
            @Override
            public void onItemSelected(long id, String selectedItem) {
                // A selection replaces the owner taken from the account's parent and clears the
                // missing-parent error.
                ownerName = selectedItem;
                ownerId = String.valueOf(id);
                binding.parentNameError.setVisibility(View.GONE);
            }
        });

        binding.paymentToSpinner.setOnTextChangedListener(new SearchableDialogFragment.CursorDataSource() {
            @Override
            public Cursor fetch(String newText, int offset) {

                // Every space-separated word must match the name, or every word must match the
                // code. For "ab cd" the clause is (name LIKE '%ab%' AND name LIKE '%cd%' OR code
                // LIKE '%ab%' AND code LIKE '%cd%'), which is correct because SQL binds AND
                // tighter than OR.
                String where = "";
                if (!TextUtils.isEmpty(newText)) {
                    String[] words = newText.split(" ");
                    StringBuilder nameSb = new StringBuilder();
                    StringBuilder codeSb = new StringBuilder();
                    for (String word : words) {
                        // Quotes are doubled so the search text stays inside the SQL literal
                        String term = word.trim().replace("'", "''");
                        nameSb.append("name LIKE '%").append(term).append("%' AND ");
                        codeSb.append("code LIKE '%").append(term).append("%' AND ");
                    }

                    // Drops the trailing " AND " the loop leaves after the last word.
                    nameSb.delete(nameSb.lastIndexOf(" AND "), nameSb.length());
                    codeSb.delete(codeSb.lastIndexOf(" AND "), codeSb.length());
                    where = " AND (" + nameSb + " OR " + codeSb + ") ";
                }

                // Candidates are active, synced (id not null) accounts one level above this one
                // (level 0 stays 0), excluding the account itself, shown as "[code]name" when a
                // code exists. With offset 2 and pageSize 20 the clause is LIMIT 40,20.
                String query = "SELECT id, CASE WHEN code IS NOT NULL THEN '[' || code || ']' ELSE '' END || name AS name FROM account WHERE level="
                        + (accountLevel == 0 ? 0 : accountLevel - 1) + " AND " + "status" + "=" + 0 + " AND " + "id" + " IS NOT NULL AND "
                        + (!TextUtils.isEmpty(accountId) ? "id!=" + sqlLiteral(accountId) : "_id!=" + sqlLiteral(accountRowId))
                        + where + " ORDER BY " + "name" + " LIMIT " + (offset * pageSize) + "," + pageSize;

                AppLogger.logError("Query : " + query);
                Uri.Builder selectedUri = CALBEBEXContentProvider.queryRecordUri.buildUpon();
                selectedUri.appendQueryParameter("query_string", query);
                return getContentResolver().query(selectedUri.build(), null, null, null, null);
            }
        });

        // Preselects the current owner, passing 0 as the id when there is none.
        binding.paymentToSpinner.setSearchArgsWithSelection("id", "name", "Select payment to",
                !TextUtils.isEmpty(ownerId) ? Integer.parseInt(ownerId) : 0L, ownerName);

        // Direct hides the parent picker and its error; indirect shows the picker but not the
        // read-only name.
        binding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.payment_direct_rb) {
                    binding.parentCustomerNameTitle.setVisibility(View.GONE);
                    binding.parentCustomerText.setVisibility(View.GONE);
                    binding.paymentToSpinner.setVisibility(View.GONE);
                    binding.parentNameError.setVisibility(View.GONE);
                } else {
                    binding.parentCustomerNameTitle.setVisibility(View.VISIBLE);
                    binding.parentCustomerText.setVisibility(View.GONE);
                    binding.paymentToSpinner.setVisibility(View.VISIBLE);
                }
            }
        });

        // The fragment collects extra fields for the payment_collection module;
        // addPaymentCollection validates them, and savePayment stores them under the new row's
        // _id.
        attributeFragment = new AttributeFragment()
                .newInstanceWithoutReferences("payment_collection", false);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.pc_attribute_view, attributeFragment);
        fragmentTransaction.commit();
    }

    /**
     * Checks run in order: amount present, amount has a digit and is above zero, parent chosen
     * when the owner-edit right is held and indirect is checked, then attributes. Each failing
     * branch shows its own error and hides the others.
     */
    public void addPaymentCollection(View v) {
        amount = binding.amountEditText.getText().toString().trim();
        description = binding.descriptionEditText.getText().toString().trim();

        if (TextUtils.isEmpty(amount)) {
            binding.amountTextInputLayout.setError(getString(R.string.error_field_required));
            binding.amountEditText.requestFocus();
            binding.paymentTypeEmptyText.setVisibility(View.GONE);
            binding.parentNameError.setVisibility(View.GONE);
        } else if (!amount.matches(".*[0-9].*") || Double.parseDouble(amount) <= 0) {
            binding.amountTextInputLayout.setError(getString(R.string.error_invalid_amount_can_not_zero));
            binding.amountEditText.requestFocus();
            binding.paymentTypeEmptyText.setVisibility(View.GONE);
            binding.parentNameError.setVisibility(View.GONE);
        } else {
            if (SessionPrefs.hasRight(context, "sales_edit_order_owner") && binding.indirectRadioButton.isChecked() &&
                    (TextUtils.isEmpty(ownerId) || Integer.parseInt(ownerId) == 0)) {

                binding.parentNameError.setVisibility(View.VISIBLE);
                binding.paymentTypeEmptyText.setVisibility(View.GONE);
                binding.amountTextInputLayout.setError(null);
                return;
            }
            binding.parentNameError.setVisibility(View.GONE);
            binding.paymentTypeEmptyText.setVisibility(View.GONE);
            binding.amountTextInputLayout.setError(null);
            if (attributeFragment.validate()) {
                // In billwise mode no row is written here; the amount and the account id (0 when
                // not yet synced) go to PendingBillsActivity, and saving happens only when onEvent
                // later receives bill details.
                if (billwisePayment) {
                    Intent intent = new Intent(getApplicationContext(), PendingBillsActivity.class);
                    intent.putExtra("amount", Double.parseDouble(amount));
                    intent.putExtra("id", TextUtils.isEmpty(accountId) ? 0L : Long.parseLong(accountId));
                    startActivity(intent);
                } else {
                    savePayment("");
                }
            }
        }
    }

    /**
     * An empty billsJson stores bill_detail as null.
     */
    public void savePayment(String billsJson) {
        if (!saving) {
            saving = true;
            binding.amountTextInputLayout.setError(null);
            // The payment type check comes after saving is set, so its failing branch must reset
            // the flag to allow another attempt.
            if (paymentTypeId != 0) {
                final ProgressDialog dialog = new ProgressDialog(this);
                dialog.setCancelable(false);
                dialog.setMessage(getString(R.string.string_payment_message_inserting));
                dialog.show();

                // For accounts created locally, this tries to resolve the server id from the local
                // row; if none is found, accountId stays empty.
                if (TextUtils.isEmpty(accountId)) {
                    Uri.Builder uriBuilder = CALBEBEXContentProvider.tablesUri.buildUpon();
                    uriBuilder.appendQueryParameter("tables", "account");
                    Cursor cursor = getContentResolver().query(uriBuilder.build(), new String[]{"id"},
                            "_id" + " = " + sqlLiteral(accountRowId), null, null);

                    if (cursor != null && cursor.moveToNext()) {
                        accountId = cursor.getString(cursor.getColumnIndex("id"));
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                String androidId = AttachmentUtils.getAndroidId(context);
                int createdBy = SessionPrefs.getUserId(context);
                AppLogger.logDebug("Finally Saved Data : " + accountRowId + " : " + accountId + " : "
                        + paymentTypeId + " : " + amount + " : " + 0 + " : " + androidId + " : " + createdBy + " : ");

                ContentValues cv = new ContentValues();
                // The id column is left null; the new row is identified by the _id that insert
                // returns.
                cv.putNull("id");
                cv.put("account_id", accountId);
                cv.put("_account_id", accountRowId);
                cv.put("payment_type_id", paymentTypeId);
                cv.put("amount", amount);
                cv.put("date", TextUtils.isEmpty(date) ? AppDateUtils.getCurrentDateTime() : date);
                // owner is stored only for indirect payments with a chosen parent; a direct
                // payment stores null even when the account has a parent.
                cv.put("owner", TextUtils.isEmpty(ownerId) || binding.directRadioButton.isChecked() ? null : ownerId);
                cv.put("created_by", createdBy);
                cv.put("description", !TextUtils.isEmpty(description) ? description : null);
                cv.put("bill_detail", !TextUtils.isEmpty(billsJson) ? billsJson : null);
                cv.put("status", 0);
                cv.put("mitp", AppDateUtils.getCurrentDateTime());
                cv.putNull("utp");

                // ContentUris.parseId yields -1 when the returned uri's last segment is not a
                // number, which selects the error branch.
                long _id = ContentUris.parseId(getContentResolver().insert(CALBEBEXContentProvider.paymentCollectionUri, cv));
                if (_id > -1) {
                    ActivityFragment.insertLogActivity(context, "payment_collection", 0L, _id,
                            TextUtils.isEmpty(accountId) ? 0L : Long.parseLong(accountId), !TextUtils.isEmpty(accountRowId)
                                    ? Long.parseLong(accountRowId) : 0L, "account", "Payment collection :module_name generated.", null);

                    // A visit log is added only when this account is the one in the current visit;
                    // it links by the local ids _reference_id and _visit_id and leaves the
                    // server-side ids null.
                    if (accountRowId.equals(VisitPrefs.getMobileAccountId(context))) {
                        int visitId = VisitPrefs.getVisitId(context);
                        ContentValues logValues = new ContentValues();
                        logValues.putNull("id");
                        logValues.putNull("reference_id");
                        logValues.putNull("visit_id");
                        logValues.put("_reference_id", _id);
                        logValues.put("_visit_id", visitId);
                        logValues.put("module", "payment_collection");
                        logValues.put("log_time", AppDateUtils.getCurrentDateTime());
                        logValues.put("mitp", AppDateUtils.getCurrentDateTime());

                        getContentResolver().insert(CALBEBEXContentProvider.visitLogUri, logValues);
                    }

                    // Attributes are saved after the insert because they need the new row's _id.
                    attributeFragment.saveAttributes(0L, _id, false);
                    AppLogger.logDebug("Finally Placed IN Local DB...." + _id);
                    dialog.dismiss();
                    Toast.makeText(context, R.string.string_add_payment_success, Toast.LENGTH_LONG).show();
                    SalesPreference.clear(context);
                    // A sync of the payment_collection table is requested only when a network is
                    // available; otherwise the row is only stored locally for now.
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        DataSyncAdapter.requestTableSync(context, null, "payment_collection");
                    }
                    // Subscribers to the default bus are told a payment was added before the
                    // activity closes.
                    EventBus.getDefault().post("payment_collection_added");
                    finish();
                } else {
                    // Clearing the flag on failure lets the user try again.
                    dialog.dismiss();
                    saving = false;
                    Toast.makeText(context, R.string.string_error_something_problem, Toast.LENGTH_LONG).show();
                }

            } else {
                saving = false;
                binding.paymentTypeEmptyText.setVisibility(View.VISIBLE);
                Snackbar
                        .make(binding.getRoot(), R.string.string_payment_collection_payment_type_required, Snackbar.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Quotes and escapes a value for SQL, so O'Neil becomes 'O''Neil'; null becomes the keyword
     * NULL, and a test such as id=NULL matches no rows.
     */
    private static String sqlLiteral(String value) {
        return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
    }

    @Override
    protected void onDestroy() {
        // Closed here rather than after setup because the spinner adapter reads it for the
        // activity's whole life.
        if (paymentTypeCursor != null) {
            paymentTypeCursor.close();
        }
        eventBus.unregister(this);
        super.onDestroy();
    }

    // Expected format: "bill_vice_payment;;<bill details>"
    @Subscribe
    public void onEvent(String string) {
        // Every String on the default bus arrives here, including the "payment_collection_added"
        // this class posts; strings without the marker are ignored.
        if (string.contains("bill_vice_payment;;")) {
            // "bill_vice_payment;;X" splits into two parts and saves X; a bare marker or details
            // that contain ";;" give another count, so saving goes on with no bill details.
            String[] parts = string.split(";;");
            savePayment(parts.length == 2 ? parts[1] : "");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, the Up arrow included, closes the activity without saving.
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * The picker always opens on today's date, not on a date picked earlier.
     */
    public void setDate(View view) {
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                ((TextInputEditText) view).setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);

                // The stored value is the picked day with the current time of day, formatted with
                // dateTimePattern and passed through convertToIndiaZone; savePayment stores it as
                // given.
                SimpleDateFormat dateFormat = new SimpleDateFormat(AppDateUtils.dateTimePattern, Locale.ENGLISH);
                date = AppDateUtils.convertToIndiaZone(dateFormat.format(calendar.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }
}
