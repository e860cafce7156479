/*
 * Builds the screen for creating an activity record, which can be a note, a dated task, or an
 * outgoing mail or SMS, optionally linked to an account, lead or another sales record. onCreate
 * reads the launching extras and fills the type, assignee and linked-record pickers from
 * content-provider queries. Their listeners keep shared fields current: activityType, module,
 * moduleId, underscoreModuleId and the reference ids. The floating button sends mail and SMS to
 * submitMessage, which uploads the text and copies of the attachments to the API. Any other type
 * goes to submitActivity, which writes a local row and requests a sync, or, when launched with
 * isFiltered, posts the activity through saveActivity. Each successful path sets a result intent
 * and finishes.
 */
package com.calbebex.sales.ui.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CursorAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.calbebex.sales.constants.AttachmentUtils;
import com.calbebex.sales.databinding.FormScreenBinding;
import com.calbebex.sales.databinding.ThreeLinearLayoutBinding;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.model.General;
import com.calbebex.sales.model.GeneralResponse;
import com.calbebex.sales.model.Template;
import com.calbebex.sales.model.activity.Activity;
import com.calbebex.sales.model.activity.ActivityModuleKeyValue;
import com.calbebex.sales.model.activity.ActivityResponse;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.sync.DataSyncAdapter;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.ContactValidator;
import com.calbebex.sales.utils.CustomImageView;
import com.calbebex.sales.utils.FileUtils;
import com.calbebex.sales.utils.NetworkUtils;
import com.calbebex.sales.utils.NotificationHelper;
import com.calbebex.sales.utils.SpacingItemDecoration;
import com.calbebex.sales.utils.filepicker.FilePickerBuilder;
import com.calbebex.sales.utils.searchablespinner.SearchItem;
import com.calbebex.sales.utils.searchablespinner.SearchableDialogFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import in.calbebex.sales.R;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The single onClick below serves as the listener for three views: the floating button, the date
 * field and the time field, all registered at the end of onCreate.
 */
public class AddActivityActivity extends AppCompatActivity implements View.OnClickListener {

    FormScreenBinding binding;
    Context context;
    /**
     * activityTypeCursor stays open for the whole life of the screen, because the type spinner's
     * adapter and its selection listener read rows from it by position; onDestroy closes it.
     */
    Cursor activityTypeCursor, pendingCursor;

    int pageSize;
    /**
     * Zero means no activity type has been picked yet; submitActivity treats that as the first
     * validation failure.
     */
    private int activityTypeId = 0;
    /**
     * initialLoad stays true until the first selection event of the linked-to spinner, so that
     * event can preselect the record the screen was opened for. isAccount starts from the extras
     * and is recomputed when a deal, quotation or estimate is picked.
     */
    private boolean initialLoad, isFiltered, isAccount, noteEnabled, isNote;
    /**
     * date is kept as yyyy-MM-dd and activityTime as HH:mm:ss; submitActivity joins them with a
     * space to build the due date. moduleMitp holds the mitp of the picked record when it is read
     * from the spinner cursor.
     */
    private String activityType, initialModule, module, name, activityTime, date, moduleMitp, assignedToName;
    /**
     * Each moduleId/underscoreModuleId pair holds a record's "id" and "_id" columns. The query
     * labels show that rows with a NULL id are not yet synced, so such rows can be found only by
     * _id. assignedTo starts at -1 and changes only through the assignee spinner or the note
     * branch.
     */
    private int initialModuleId, initialUnderscoreModuleId, moduleId, underscoreModuleId, parentId, userId, assignedTo = -1, referenceId, underscoreReferenceId;
    /**
     * calendar holds the picked due date and time; both pickers write into it, and submitActivity
     * passes its time to the reminder.
     */
    Calendar calendar;

    /**
     * attachmentPaths backs the grid adapter. Index 0 is always the add tile, and the rest is the
     * union of the three picker selections held in photoPaths, docPaths and filePaths.
     */
    private ArrayList<String> photoPaths, docPaths, filePaths, attachmentPaths;
    private AttachmentAdapter attachmentAdapter;

    private ProgressDialog progressDialog;
    /**
     * Template id picked in the mail/SMS template spinner; loadTemplate sends it to the server.
     */
    private int selectedTemplateId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_activity);
        context = getApplicationContext();
        // Page size used by every searchable spinner query below; a page index n skips n *
        // pageSize rows.
        pageSize = SettingPreference.getLimit(context);
        Bundle bundle = getIntent().getExtras();
        // With no extras the ids stay 0, the strings stay null and the booleans false.
        if (bundle != null) {
            initialModuleId = bundle.getInt("id");
            initialUnderscoreModuleId = bundle.getInt("_id");
            initialModule = bundle.getString("module");
            // isAccount defaults to true when the launching intent leaves it out.
            isAccount = bundle.getBoolean("account", true);
            isFiltered = bundle.getBoolean("isFiltered");
            noteEnabled = bundle.getBoolean("note", false);
            name = bundle.getString("name", "");
            moduleId = initialModuleId;
            underscoreModuleId = initialUnderscoreModuleId;
            // The working module and ids start as copies of the launch values; later selections
            // overwrite them, and the initial* fields keep the originals for the result check
            // after saving.
            module = initialModule;
        }
        binding.toolbarInclude.titleText.setText(getText(R.string.string_add_activity_title));
        setSupportActionBar(binding.toolbarInclude.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        photoPaths = new ArrayList<>();
        docPaths = new ArrayList<>();
        filePaths = new ArrayList<>();
        float scale = getResources().getDisplayMetrics().density;
        float dpWidth = scale * 100;
        // Columns are the screen width divided by a 100 dp cell, plus one. For example, a 1080 px
        // wide screen at density 3 gives 1080 / 300 = 3.6, truncated to 3, plus 1 = 4 columns.
        int mNoOfColumns = (int) (getWindowManager().getDefaultDisplay().getWidth() / dpWidth) + 1;
        attachmentPaths = new ArrayList<>();
        // Position 0 holds the add-attachment tile
        attachmentPaths.add(0, "First Add View");
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, mNoOfColumns));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration((int) getResources().getDimension(R.dimen.spacing_micro_mini)));
        attachmentAdapter = new AttachmentAdapter(attachmentPaths);
        binding.recyclerView.setAdapter(attachmentAdapter);
        userId = SessionPrefs.getUserId(context);
        Uri.Builder builder = CALBEBEXContentProvider.tablesUri.buildUpon();
        builder.appendQueryParameter("tables", "user");
        // Finds the signed-in user's row with status 0 to read parent_id, which the assignee
        // search sends to the provider. If no row matches, parentId stays 0.
        Cursor cursor = getContentResolver().query(builder.build(), null, "id=" + userId + " AND status=0", null, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                parentId = cursor.getInt(cursor.getColumnIndex("parent_id"));
            }
            cursor.close();
        }
        calendar = Calendar.getInstance();
        initialLoad = true;
        // date is formatted here, before the minute adjustment below moves calendar forward.
        date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar.getTime());
        // Default due time: the current minute rounded up to the next multiple of 5, plus 10 minutes
        double minute = calendar.get(Calendar.MINUTE);
        int increet = 5;
        // Adding 0.01 before ceil pushes an exact multiple to the next step. For minute 17: 17.01
        // / 5 = 3.402, ceil 4, times 5 = 20, and the minute is set to 30. For minute 20: 20.01 / 5
        // = 4.002, ceil 5, so 25, and the minute becomes 35.
        int tempMint = (int) (Math.ceil((minute + 0.01) / increet)) * increet;
        // For minutes 55 to 59 the rounding reaches 60, for example 55.01 / 5 = 11.002, ceil 12,
        // giving 60. That case instead sets minute 10 and the next hour, because 60 + 10 cannot be
        // a minute value.
        if (tempMint == 60) {
            calendar.set(Calendar.MINUTE, 10);
            calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + 1);
        } else {
            calendar.set(Calendar.MINUTE, tempMint + 10);
        }
        // The same instant appears in three formats: activityTime keeps 24-hour time with seconds
        // for storage, the time field shows 12-hour time with AM/PM, and the date field shows
        // dd-MM-yyyy while `date` keeps yyyy-MM-dd.
        activityTime = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(calendar.getTime());
        binding.addActivityDateEditText.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(calendar.getTime()));
        binding.addActivityTimeEditText.setText(new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(calendar.getTime()));
        String noteFilter = "";
        if (noteEnabled) {
            // When the "note" extra is true, types named note are left out of the list.
            noteFilter = " AND type != 'note'";
        }
        String isCallLog = "";
        if (TextUtils.isEmpty(initialModule)) {
            // When no module was passed in, sms and mail types are left out, so messages can only
            // be started from a linked record.
            isCallLog = " AND type != 'sms' AND type != 'mail'";
        }
        // Only status-0 types are listed, log and call_log types are always excluded, and rows
        // whose type is NULL always pass the OR. Names are sorted without regard to case.
        activityTypeCursor = getContentResolver().query(CALBEBEXContentProvider.activityTypeUri, null, "status = 0 AND ((type != 'log' AND type != 'call_log'" + isCallLog + noteFilter + ") OR type IS NULL)", null, "name COLLATE NOCASE");
        if (activityTypeCursor != null) {
            // Binds the name column to the row layout; the observer flag lets the adapter react to
            // changes in the cursor's content.
            SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.row_attribute_spinner_textview, activityTypeCursor, new String[]{"name"}, new int[]{R.id.sub_attribute_spinner_name}, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
            binding.spinner.setAdapter(adapter);
            binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Spinner positions match cursor rows one to one, so moving the shared cursor
                    // to the position gives the picked type's row.
                    activityTypeCursor.moveToPosition(position);
                    activityTypeId = activityTypeCursor.getInt(activityTypeCursor.getColumnIndex("id"));
                    // A NULL type becomes "" so the equals checks below do not throw and the type
                    // falls into the generic task branch.
                    activityType = activityTypeCursor.isNull(activityTypeCursor.getColumnIndex("type")) ? "" : activityTypeCursor.getString(activityTypeCursor.getColumnIndex("type"));
                    isNote = false;
                    // Every type change wipes the mail and SMS fields and their errors, so values
                    // typed for one kind are never sent with another.
                    clearFields();
                    if (activityType.equals("note")) {
                        isNote = true;
                        // Notes are always assigned to the signed-in user, and the assignee and
                        // date fields are hidden with the container.
                        assignedTo = userId;
                        assignedToName = SessionPrefs.getName(context);
                        binding.container.setVisibility(View.GONE);
                        binding.addActivityNoteTextInputLayout.setVisibility(View.VISIBLE);
                        binding.sectionLayout.setVisibility(View.GONE);
                    } else if (activityType.equals("mail")) {
                        binding.container.setVisibility(View.GONE);
                        binding.addActivityNoteTextInputLayout.setVisibility(View.GONE);
                        binding.sectionLayout.setVisibility(View.VISIBLE);
                        binding.listContainer.setVisibility(View.VISIBLE);
                        binding.addActivitySmsView.setVisibility(View.GONE);
                        // Mail and SMS share the template section. Mail shows listContainer, SMS
                        // shows the SMS view, and the template spinner is set up again for the new
                        // type.
                        setupTemplateSpinner();
                    } else if (activityType.equals("sms")) {
                        binding.container.setVisibility(View.GONE);
                        binding.addActivityNoteTextInputLayout.setVisibility(View.GONE);
                        binding.sectionLayout.setVisibility(View.VISIBLE);
                        binding.listContainer.setVisibility(View.GONE);
                        binding.addActivitySmsView.setVisibility(View.VISIBLE);
                        setupTemplateSpinner();
                    } else {
                        binding.container.setVisibility(View.VISIBLE);
                        binding.addActivityNoteTextInputLayout.setVisibility(View.GONE);
                        binding.sectionLayout.setVisibility(View.GONE);
                        String edtTxt = "";
                        // The type's activity_template text, when present, becomes the hint.
                        // submitActivity saves that hint as the label if the field is left empty.
                        if (!activityTypeCursor.isNull(activityTypeCursor.getColumnIndex("activity_template"))) {
                            edtTxt = activityTypeCursor.getString(activityTypeCursor.getColumnIndex("activity_template"));
                        }
                        binding.editText.setHint(TextUtils.isEmpty(edtTxt) ? getString(R.string.string_add_activity_activity) : edtTxt);
                        binding.editText.requestFocus();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        binding.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selecting from the end back to 0 covers the whole text, so a tap on the field
                // selects what is already typed.
                binding.editText.setSelection(binding.editText.length(), 0);
            }
        });
        binding.addActivityAssignToSpinner.setOnTextChangedListener(new SearchableDialogFragment.CursorDataSource() {
            @Override
            public Cursor fetch(String query, int offset) {
                // Each word becomes a LIKE term with single quotes doubled for SQL. For example,
                // "ab c" becomes "name LIKE '%ab%' AND name LIKE '%c%' AND ". An empty query
                // splits to one empty word and gives "name LIKE '%%'".
                StringBuilder whereArgs = new StringBuilder();
                String[] words = query.split(" ");
                for (String word : words) {
                    whereArgs.append("name LIKE '%").append(word.trim().replace("'", "''")).append("%' AND ");
                }
                // The loop body runs once because of the break: it cuts the string from its last "
                // AND " to the end, removing the trailing joiner.
                for (int i = whereArgs.lastIndexOf(" AND "); i <= whereArgs.length(); ) {
                    whereArgs.delete(whereArgs.lastIndexOf(" AND "), whereArgs.length());
                    break;
                }
                Uri.Builder builder = CALBEBEXContentProvider.assignableUserUri.buildUpon();
                // The provider gets a row offset, not a page number: page 2 with pageSize 20 sends
                // offset 40.
                builder.appendQueryParameter("offset", String.valueOf(offset * pageSize));
                builder.appendQueryParameter("user_id", String.valueOf(userId));
                builder.appendQueryParameter("parent_id", String.valueOf(parentId));
                builder.appendQueryParameter("search_string", whereArgs.toString());
                // Filtering and paging happen in the provider through the query parameters, so no
                // selection or sort is passed here.
                return getContentResolver().query(builder.build(), null, null, null, null);
            }

        });
        binding.addActivityAssignToSpinner.setOnItemSelectedListener(new SearchableDialogFragment.OnItemSelectedListener() {
            @Override
            public void onItemSelected(long id, String name) {
                // The spinner's id is the user's id column, given as the id column in the search
                // args below.
                assignedTo = (int) id;
                assignedToName = name;
            }
        });
        // The spinner opens showing the signed-in user under the "id" and "name" columns.
        binding.addActivityAssignToSpinner.setSearchArgsWithSelection("id", "name", "Select Assign To", userId, SessionPrefs.getName(context));
        // Launched without isFiltered, the user can choose both the linked module and the linked
        // record; otherwise both are fixed and only shown as text.
        if (!isFiltered) {
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.footerLayout.setVisibility(View.GONE);
            // Each entry pairs a module key with a display value. getItem returns the key, which
            // is compared with initialModule and used as the selected module, while getView shows
            // the value.
            ArrayList<ActivityModuleKeyValue> moduleList = AttachmentUtils.getModuleList(context);
            binding.addActivityLinkedToSpinner.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return moduleList.size();
                }

                @Override
                public Object getItem(int position) {
                    return moduleList.get(position).getKey();
                }

                @Override
                public long getItemId(int position) {
                    return 0;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Recycled views are reused; the row layout's root is cast to TextView, so
                    // that layout must be a bare TextView.
                    if (convertView == null)
                        convertView = getLayoutInflater().inflate(R.layout.row_attribute_spinner_textview, null, false);
                    ((TextView) convertView).setText(moduleList.get(position).getValue());
                    return convertView;
                }
            });
            // Preselects the entry whose key equals the module passed in; if none matches, the
            // spinner keeps its first entry.
            for (int i = 0; i < binding.addActivityLinkedToSpinner.getCount(); i++) {
                Object value = binding.addActivityLinkedToSpinner.getItemAtPosition(i);
                if (initialModule.equals(value)) {
                    binding.addActivityLinkedToSpinner.setSelection(i);
                    break;
                }
            }
            binding.addActivityLinkedToSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // On the first event the module comes from the extras instead of the position,
                    // so the launch record can be preselected below.
                    String selectedModule = initialLoad ? initialModule : (String) binding.addActivityLinkedToSpinner.getItemAtPosition(position);
                    // Changing the linked module drops the previously picked record and its
                    // account or lead reference, so a stale id cannot be saved with a different
                    // module.
                    moduleId = 0;
                    underscoreModuleId = 0;
                    moduleMitp = "";
                    referenceId = 0;
                    underscoreReferenceId = 0;
                    // A new data source is installed on each module change. It assigns `module`
                    // only when a search actually runs.
                    binding.addActivityLinkedToIdSpinner.setOnTextChangedListener(new SearchableDialogFragment.CursorDataSource() {
                        @Override
                        public Cursor fetch(String query, int offset) {
                            module = selectedModule;
                            StringBuilder whereArgs = new StringBuilder();
                            String[] words = query.split(" ");
                            for (String word : words) {
                                whereArgs.append("name LIKE '%").append(word.trim().replace("'", "''")).append("%' AND ");
                            }
                            // account and lead keep the trailing " AND " because "status = 0" is
                            // appended after it. Every other case cuts it off instead. The LIMIT
                            // clause rides on the sort order argument, for example "LIMIT 40, 20"
                            // for page 2 of 20.
                            switch (module) {
                                case "account":
                                    // Accounts with a code show as "[code] name". Sorting on -id
                                    // puts rows with a NULL id first in SQLite, then the higher
                                    // ids, with ties broken by _id descending.
                                    return getContentResolver().query(CALBEBEXContentProvider.accountUri, new String[]{"_id", "id", "CASE WHEN code IS NOT NULL THEN '[' || code || '] ' || name ELSE name END AS name", "mitp"}, whereArgs + "status = 0", null, "-id, _id DESC LIMIT " + (pageSize * offset) + ", " + pageSize);
                                case "lead":
                                    // The constant sort key '' adds no ordering; it only carries
                                    // the LIMIT clause.
                                    return getContentResolver().query(CALBEBEXContentProvider.leadUri, new String[]{"_id", "id", "name", "mitp"}, whereArgs + "status = 0", null, "'' LIMIT " + (pageSize * offset) + ", " + pageSize);
                                case "order": {
                                    if (!TextUtils.isEmpty(whereArgs))
                                        whereArgs.delete(whereArgs.lastIndexOf(" AND "), whereArgs.length());
                                    Uri.Builder builder = CALBEBEXContentProvider.tablesUri.buildUpon();
                                    builder.appendQueryParameter("tables", "ordertab");
                                    // Rows without a server id are labelled with their local _id,
                                    // for example "Order not synced (12)"; others show serial_no.
                                    // account_id and _account_id are selected for the reference
                                    // lookup on selection.
                                    return getContentResolver().query(builder.build(), new String[]{"_id", "id", " CASE WHEN id IS NULL THEN 'Order not synced ('||_id||')' ELSE serial_no END AS name", "mitp", "account_id", "_account_id"}, whereArgs.toString(), null, "'' LIMIT " + (pageSize * offset) + ", " + pageSize);
                                }
                                case "sales_return": {
                                    if (!TextUtils.isEmpty(whereArgs))
                                        whereArgs.delete(whereArgs.lastIndexOf(" AND "), whereArgs.length());
                                    Uri.Builder builder = CALBEBEXContentProvider.tablesUri.buildUpon();
                                    builder.appendQueryParameter("tables", "sales_return");
                                    return getContentResolver().query(builder.build(), new String[]{"_id", "id", " CASE WHEN id IS NULL THEN 'Sales Return not synced ('||_id||')' ELSE serial_no END AS name", "mitp", "account_id", "_account_id"}, whereArgs.toString(), null, "'' LIMIT " + (pageSize * offset) + ", " + pageSize);
                                }
                                case "invoice": {
                                    if (!TextUtils.isEmpty(whereArgs))
                                        whereArgs.delete(whereArgs.lastIndexOf(" AND "), whereArgs.length());
                                    Uri.Builder builder = CALBEBEXContentProvider.tablesUri.buildUpon();
                                    builder.appendQueryParameter("tables", "invoice");
                                    return getContentResolver().query(builder.build(), new String[]{"_id", "id", " CASE WHEN id IS NULL THEN 'Invoice not synced ('||_id||')' ELSE serial_no END AS name", "mitp", "account_id", "_account_id"}, whereArgs.toString(), null, "'' LIMIT " + (pageSize * offset) + ", " + pageSize);
                                }
                                case "payment_collection": {
                                    if (!TextUtils.isEmpty(whereArgs))
                                        whereArgs.delete(whereArgs.lastIndexOf(" AND "), whereArgs.length());
                                    Uri.Builder builder = CALBEBEXContentProvider.tablesUri.buildUpon();
                                    builder.appendQueryParameter("tables", "payment_collection");
                                    return getContentResolver().query(builder.build(), new String[]{"_id", "id", " CASE WHEN id IS NULL THEN 'Payment Collection not synced ('||_id||')' ELSE serial_no END AS name", "mitp", "account_id", "_account_id"}, whereArgs.toString(), null, "'' LIMIT " + (pageSize * offset) + ", " + pageSize);
                                }
                                case "deal": {
                                    if (!TextUtils.isEmpty(whereArgs))
                                        whereArgs.delete(whereArgs.lastIndexOf(" AND "), whereArgs.length());
                                    Uri.Builder builder = CALBEBEXContentProvider.tablesUri.buildUpon();
                                    builder.appendQueryParameter("tables", "deal");
                                    // "*" pulls every deal column, including lead_id and _lead_id,
                                    // which the selection listener reads when no account is set.
                                    // Synced deals show their id as the name.
                                    return getContentResolver().query(builder.build(), new String[]{"_id", "id", "*, CASE WHEN id IS NULL THEN 'Deal not synced ('||_id||')' ELSE id END AS name", "mitp"}, whereArgs.toString(), null, "id COLLATE NOCASE LIMIT " + (pageSize * offset) + ", " + pageSize);
                                }
                                case "sale_quotation": {
                                    if (!TextUtils.isEmpty(whereArgs))
                                        whereArgs.delete(whereArgs.lastIndexOf(" AND "), whereArgs.length());
                                    Uri.Builder builder = CALBEBEXContentProvider.tablesUri.buildUpon();
                                    builder.appendQueryParameter("tables", "sale_quotation");
                                    // Quotations and estimates also select all columns so that the
                                    // lead columns are present for the account-or-lead decision.
                                    return getContentResolver().query(builder.build(), new String[]{"_id", "id", "*, CASE WHEN id IS NULL THEN 'Sale Quotation not synced ('||_id||')' ELSE serial_no END AS name", "mitp"}, whereArgs.toString(), null, "'' LIMIT " + (pageSize * offset) + ", " + pageSize);
                                }
                                case "estimate": {
                                    if (!TextUtils.isEmpty(whereArgs))
                                        whereArgs.delete(whereArgs.lastIndexOf(" AND "), whereArgs.length());
                                    Uri.Builder builder = CALBEBEXContentProvider.tablesUri.buildUpon();
                                    builder.appendQueryParameter("tables", "estimate");
                                    return getContentResolver().query(builder.build(), new String[]{"_id", "id", "*, CASE WHEN id IS NULL THEN 'Estimate not synced ('||_id||')' ELSE serial_no END AS name", "mitp"}, whereArgs.toString(), null, "'' LIMIT " + (pageSize * offset) + ", " + pageSize);
                                }
                                case "complaint": {
                                    if (!TextUtils.isEmpty(whereArgs))
                                        whereArgs.delete(whereArgs.lastIndexOf(" AND "), whereArgs.length());
                                    Uri.Builder builder = CALBEBEXContentProvider.tablesUri.buildUpon();
                                    builder.appendQueryParameter("tables", "complaint");
                                    return getContentResolver().query(builder.build(), new String[]{"_id", "id", " CASE WHEN id IS NULL THEN 'Complaint not synced ('||_id||')' ELSE serial_no END AS name", "mitp", "account_id", "_account_id"}, whereArgs.toString(), null, "'' LIMIT " + (pageSize * offset) + ", " + pageSize);
                                }
                            }
                            // Any module not listed above gives no cursor.
                            return null;
                        }
                    });
                    binding.addActivityLinkedToIdSpinner.setOnItemSelectedListener(new SearchableDialogFragment.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(long id, String name) {
                            // The picked row is read from the spinner's own cursor at its current
                            // position, not queried again.
                            Cursor cursor = binding.addActivityLinkedToIdSpinner.getCursor();
                            int cursorPosition = binding.addActivityLinkedToIdSpinner.getPosition();
                            // An id of 0 is treated as nothing picked, so the ids stay as they
                            // were reset.
                            if (id != 0 && cursor != null) {
                                cursor.moveToPosition(cursorPosition);
                                moduleId = cursor.getInt(cursor.getColumnIndex("id"));
                                underscoreModuleId = cursor.getInt(cursor.getColumnIndex("_id"));
                                // moduleMitp is saved when the picked record has no server id.
                                moduleMitp = cursor.getString(cursor.getColumnIndex("mitp"));
                                // account and lead records set no reference. Orders, sales
                                // returns, invoices, payment collections and complaints always
                                // point to an account. Deals, quotations and estimates point to an
                                // account when either account column is set, else to a lead.
                                switch (module) {
                                    case "order":
                                    case "sales_return":
                                    case "invoice":
                                    case "payment_collection":
                                    case "complaint": {
                                        referenceId = cursor.getInt(cursor.getColumnIndex("account_id"));
                                        underscoreReferenceId = cursor.getInt(cursor.getColumnIndex("_account_id"));
                                        break;
                                    }
                                    case "deal":
                                    case "sale_quotation":
                                    case "estimate": {
                                        // These modules may reference either an account or a lead
                                        if (!cursor.isNull(cursor.getColumnIndex("account_id")) || !cursor.isNull(cursor.getColumnIndex("_account_id"))) {
                                            isAccount = true;
                                        } else {
                                            isAccount = false;
                                            referenceId = cursor.getInt(cursor.getColumnIndex("lead_id"));
                                            underscoreReferenceId = cursor.getInt(cursor.getColumnIndex("_lead_id"));
                                            // Returning here has the same effect as the break
                                            // below, since nothing follows the switch.
                                            return;
                                        }
                                        referenceId = cursor.getInt(cursor.getColumnIndex("account_id"));
                                        underscoreReferenceId = cursor.getInt(cursor.getColumnIndex("_account_id"));
                                        break;
                                    }
                                }
                            }
                        }
                    });
                    if (initialLoad) {
                        // The launch record is looked up by server id when one was passed, else by
                        // local id, for example "id = 42" or "_id = 7".
                        String where = initialModuleId != 0 ? "id = " + initialModuleId : "_id = " + initialUnderscoreModuleId;
                        Cursor cursor = null;
                        switch (module) {
                            case "account": {
                                cursor = getContentResolver().query(CALBEBEXContentProvider.accountUri, new String[]{"_id, id, CASE WHEN code IS NOT NULL THEN '[' || code || '] ' || name ELSE name END AS name, mitp"}, where, null, null);
                                break;
                            }
                            case "lead": {
                                cursor = getContentResolver().query(CALBEBEXContentProvider.leadUri, new String[]{"_id", "id", "name", "mitp"}, where, null, null);
                                break;
                            }
                            case "order": {
                                Uri.Builder builder = CALBEBEXContentProvider.tablesUri.buildUpon();
                                builder.appendQueryParameter("tables", "ordertab");
                                cursor = getContentResolver().query(builder.build(), new String[]{"_id, id, CASE WHEN id IS NULL THEN 'Order not synced ('||_id||')' ELSE serial_no END AS name, account_id, _account_id, mitp"}, where, null, null);
                                break;
                            }
                            case "sale_quotation": {
                                Uri.Builder builder = CALBEBEXContentProvider.tablesUri.buildUpon();
                                builder.appendQueryParameter("tables", "sale_quotation");
                                cursor = getContentResolver().query(builder.build(), new String[]{"_id, id, CASE WHEN id IS NULL THEN 'Quotation not synced ('||_id||')' ELSE serial_no END AS name, account_id, _account_id, lead_id, _lead_id, mitp"}, where, null, null);
                                break;
                            }
                            case "sales_return": {
                                Uri.Builder builder = CALBEBEXContentProvider.tablesUri.buildUpon();
                                builder.appendQueryParameter("tables", "sales_return");
                                cursor = getContentResolver().query(builder.build(), new String[]{"_id, id, CASE WHEN id IS NULL THEN 'Sales Return not synced ('||_id||')' ELSE serial_no END AS name, account_id, _account_id, mitp"}, where, null, null);
                                break;
                            }
                            case "payment_collection": {
                                Uri.Builder builder = CALBEBEXContentProvider.tablesUri.buildUpon();
                                builder.appendQueryParameter("tables", "payment_collection");
                                cursor = getContentResolver().query(builder.build(), new String[]{"_id, id, CASE WHEN id IS NULL THEN 'Payment Collection not synced ('||_id||')' ELSE serial_no END AS name, account_id, _account_id, mitp"}, where, null, null);
                                break;
                            }
                            case "deal": {
                                Uri.Builder builder = CALBEBEXContentProvider.tablesUri.buildUpon();
                                builder.appendQueryParameter("tables", "deal");
                                cursor = getContentResolver().query(builder.build(), new String[]{"_id, id, CASE WHEN id IS NULL THEN 'Deal not synced ('||_id||')' ELSE id END AS name, account_id, _account_id, lead_id, _lead_id, mitp"}, where, null, null);
                                break;
                            }
                            case "invoice": {
                                Uri.Builder builder = CALBEBEXContentProvider.tablesUri.buildUpon();
                                builder.appendQueryParameter("tables", "invoice");
                                cursor = getContentResolver().query(builder.build(), new String[]{"_id, id, CASE WHEN id IS NULL THEN 'Invoice not synced ('||_id||')' ELSE serial_no END AS name, account_id, _account_id, mitp"}, where, null, null);
                                break;
                            }
                            case "estimate": {
                                Uri.Builder builder = CALBEBEXContentProvider.tablesUri.buildUpon();
                                builder.appendQueryParameter("tables", "estimate");
                                cursor = getContentResolver().query(builder.build(), new String[]{"_id, id, CASE WHEN id IS NULL THEN 'Estimate not synced ('||_id||')' ELSE serial_no END AS name, account_id, _account_id, lead_id, _lead_id, mitp"}, where, null, null);
                                break;
                            }
                            case "complaint": {
                                Uri.Builder builder = CALBEBEXContentProvider.tablesUri.buildUpon();
                                builder.appendQueryParameter("tables", "complaint");
                                cursor = getContentResolver().query(builder.build(), new String[]{"_id, id, CASE WHEN id IS NULL THEN 'Complaint not synced ('||_id||')' ELSE serial_no END AS name, account_id, _account_id, mitp"}, where, null, null);
                                break;
                            }
                        }
                        // If the launch record exists, the spinner is handed the cursor and
                        // preselected with its _id and name; otherwise it shows only a prompt such
                        // as "Select order".
                        if (cursor != null && cursor.moveToFirst()) {
                            binding.addActivityLinkedToIdSpinner.setCursorPosition(0, cursor);
                            cursor.moveToFirst();
                            binding.addActivityLinkedToIdSpinner.setSearchArgsWithSelection("_id", "name", "Select " + selectedModule, cursor.getInt(cursor.getColumnIndex("_id")), cursor.getString(cursor.getColumnIndex("name")));
                        } else
                            binding.addActivityLinkedToIdSpinner.setSearchArgs("_id", "name", "Select " + selectedModule);
                        // The one-row lookup cursor is closed whether it was found or not.
                        if (cursor != null) {
                            cursor.close();
                        }
                    } else
                        binding.addActivityLinkedToIdSpinner.setSearchArgs("_id", "name", "Select " + selectedModule);
                    // After this, later selections take the module from the spinner position and
                    // open with no record picked.
                    initialLoad = false;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } else {
            binding.footerLayout.setVisibility(View.VISIBLE);
            binding.contentLayout.setVisibility(View.GONE);
            // Module keys are shown with underscores turned into spaces and upper case, for
            // example "sales_return" becomes "SALES RETURN".
            binding.addOnlineActivityLinkedToNameTextView.setText(initialModule.replace("_", " ").toUpperCase());
            binding.addOnlineActivityLinkedToIdNameTextView.setText(name);
        }
        binding.addActivityDateEditText.setOnClickListener(this);
        binding.addActivityTimeEditText.setOnClickListener(this);
        binding.addActivityFab.setOnClickListener(this);
    }

    /**
     * Shows a three-choice dialog. Each choice dismisses it and opens the file picker for photos,
     * documents or other files, passing the current list of that kind so earlier picks start out
     * selected. Results come back through onActivityResult.
     */
    public void showAttachmentPicker() {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddActivityActivity.this);
        final ThreeLinearLayoutBinding popupBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_attachment_view, null, false);

        builder.setView(popupBinding.getRoot());
        final AlertDialog dialog = builder.create();

        // The footer area of the popup opens the photo picker.
        popupBinding.footerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                FilePickerBuilder filePicker = FilePickerBuilder.getInstance();
                filePicker.setRequestCode(-1);
                filePicker.setSelectedFiles(photoPaths);
                filePicker.setActivityTheme(R.style.MessageAttachmentTheme);
                filePicker.pickPhotos(AddActivityActivity.this);
            }
        });
        // The header area of the popup opens the document picker.
        popupBinding.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                FilePickerBuilder filePicker = FilePickerBuilder.getInstance();
                filePicker.setRequestCode(-1);
                filePicker.setSelectedFiles(docPaths);
                filePicker.setActivityTheme(R.style.MessageAttachmentTheme);
                filePicker.pickDocuments(AddActivityActivity.this);
            }
        });
        // The content area of the popup opens the general file picker.
        popupBinding.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                FilePickerBuilder filePicker = FilePickerBuilder.getInstance();
                filePicker.setRequestCode(-1);
                filePicker.setSelectedFiles(filePaths);
                filePicker.setActivityTheme(R.style.MessageAttachmentTheme);
                filePicker.pickFiles(AddActivityActivity.this);
            }
        });
        dialog.show();
    }

    /**
     * Shows attachmentPaths in the grid: position 0 is the add tile and every other position is a
     * file path shown as an icon or thumbnail.
     */
    private class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.AttachmentViewHolder> {

        ArrayList<String> items;

        AttachmentAdapter(ArrayList<String> items) {
            // The adapter keeps the list it is given, so changes made to attachmentPaths appear
            // after notifyDataSetChanged.
            this.items = items;
        }

        @Override
        public AttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell is a bare image view filling its grid cell and cropped to fill.
            CustomImageView view = new CustomImageView(AddActivityActivity.this.context);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new AttachmentViewHolder(view);
        }

        @Override
        public void onBindViewHolder(AttachmentViewHolder holder, int position) {
            // Position 0 always shows the add tile with padding and a border, and tapping it opens
            // the attachment picker.
            if (position == 0) {
                holder.imageView.setImageDrawable(ContextCompat.getDrawable(AddActivityActivity.this.context, R.drawable.ic_add_accent));
                holder.imageView.setBackgroundDrawable(ContextCompat.getDrawable(AddActivityActivity.this.context, R.drawable.border_accent));
                int padding = (int) getResources().getDimension(R.dimen.spacing_normal);
                holder.imageView.setPadding(padding, padding, padding, padding);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAttachmentPicker();
                    }
                });
            } else {
                // Padding and background are reset because a recycled view may previously have
                // held the add tile.
                holder.imageView.setPadding(0, 0, 0, 0);
                holder.imageView.setBackgroundDrawable(null);
                AppLogger.logError("Adapter List Item :- " + items.get(position));
                // The icon is chosen from the file extension; only the extensions listed here get
                // an image.
                switch (FileUtils.getFileExtension(items.get(position))) {
                    case "doc":
                    case "docx":
                    case "dot":
                    case "dotx":
                        holder.imageView.setImageResource(R.drawable.ic_word);
                        break;
                    case "pdf":
                        holder.imageView.setImageResource(R.drawable.ic_pdf);
                        break;
                    case "jpg":
                    case "jpeg":
                    case "png": {
                        // Image files are loaded from disk by Picasso, fitted to the cell and
                        // center-cropped, with the no-image drawable shown while loading and on
                        // error.
                        RequestCreator requestCreator = Picasso.with(AddActivityActivity.this.context).load(new File(items.get(position)));
                        requestCreator.fit();
                        requestCreator.centerCrop();
                        requestCreator.placeholder(R.drawable.ic_no_image);
                        requestCreator.error(R.drawable.ic_no_image);
                        requestCreator.into(holder.imageView);
                        break;
                    }
                    case "ppt":
                    case "pptx":
                        holder.imageView.setImageResource(R.drawable.ic_ppt);
                        break;
                    case "rar":
                        holder.imageView.setImageResource(R.drawable.ic_rar);
                        break;
                    case "tar":
                        holder.imageView.setImageResource(R.drawable.ic_tar);
                        break;
                    case "txt":
                        holder.imageView.setImageResource(R.drawable.ic_txt);
                        break;
                    case "zip":
                        holder.imageView.setImageResource(R.drawable.ic_zip);
                        break;
                }
            }

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class AttachmentViewHolder extends RecyclerView.ViewHolder {
            CustomImageView imageView;

            AttachmentViewHolder(CustomImageView view) {
                super(view);
                imageView = view;
            }
        }
    }

    @Override
    protected void attachBaseContext(android.content.Context context) {
        // Wraps the base context with ViewPump so its interceptors apply to views inflated by this
        // screen.
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(context));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each picker kind replaces its own previous selection. For example, photos [a, b] picked
        // again as [b, c] first removes a and b, then appends b and c after the add tile and any
        // documents or files.
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes of the file picker: photos, documents, other files
        if (requestCode == 233) {
            if (data != null) {
                if (resultCode == AppCompatActivity.RESULT_OK) {
                    attachmentPaths.removeAll(photoPaths);
                    photoPaths = new ArrayList<>();
                    photoPaths.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                    attachmentPaths.addAll(photoPaths);
                    attachmentAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == 234) {
            // Documents follow the same replace-then-append rule, using the SELECTED_DOCS extra.
            if (resultCode == AppCompatActivity.RESULT_OK && data != null) {
                attachmentPaths.removeAll(docPaths);
                docPaths = new ArrayList<>();
                docPaths.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                attachmentPaths.addAll(docPaths);
                attachmentAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 235) {
            if (data != null) {
                if (resultCode == AppCompatActivity.RESULT_OK) {
                    // Other files follow the same rule with the SELECTED_FILES extra.
                    attachmentPaths.removeAll(filePaths);
                    filePaths = new ArrayList<>();
                    filePaths.addAll(data.getStringArrayListExtra("SELECTED_FILES"));
                    attachmentPaths.addAll(filePaths);
                    attachmentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_activity_fab:
                // Mail and SMS types are sent to the server as messages. Every other type,
                // including no type at all (activityType still null), goes through submitActivity,
                // whose first check reports the missing type.
                if (!TextUtils.isEmpty(activityType) && (activityType.equals("mail") || activityType.equals("sms")))
                    submitMessage();
                else
                    submitActivity();
                break;
            case R.id.add_activity_date_edit_text:
                showDatePicker();
                break;
            case R.id.add_activity_time_edit_text:
                showTimePicker();
                break;
        }
    }

    /**
     * Checks the mail or SMS fields in a fixed order and stops at the first failure. That field
     * gets an error, every other field's error is cleared, and nothing is sent until all checks
     * pass.
     */
    private void submitMessage() {
        try {

            if (activityType.equals("mail") && TextUtils.isEmpty(binding.addActivityEmailIdEt.getText())) {
                binding.addActivityEmailIdTil.setError(getString(R.string.error_field_required));
                binding.addActivitySubjectTil.setError(null);
                binding.addActivityContactNoTil.setError(null);
                binding.addActivitySmsCcTil.setError(null);
                binding.addActivityCcTil.setError(null);
                binding.addActivitySmsMessageTil.setError(null);
                binding.footerText.setVisibility(View.GONE);
            } else if (activityType.equals("mail") && !ContactValidator.allEmailAddresses(binding.addActivityEmailIdEt.getText().toString(), ",")) {
                binding.addActivityEmailIdTil.setError(getString(R.string.error_invalid_email));
                binding.addActivityContactNoTil.setError(null);
                binding.addActivitySmsCcTil.setError(null);
                binding.addActivitySubjectTil.setError(null);
                binding.addActivityCcTil.setError(null);
                binding.addActivitySmsMessageTil.setError(null);
                binding.footerText.setVisibility(View.GONE);
            } else if (activityType.equals("mail") && !TextUtils.isEmpty(binding.addActivityCcEt.getText()) && !ContactValidator.allEmailAddresses(binding.addActivityCcEt.getText().toString(), ",")) {
                binding.addActivityCcTil.setError(getString(R.string.error_invalid_email));
                binding.addActivityEmailIdTil.setError(null);
                binding.addActivityContactNoTil.setError(null);
                binding.addActivitySmsCcTil.setError(null);
                binding.addActivitySubjectTil.setError(null);
                binding.addActivitySmsMessageTil.setError(null);
                binding.footerText.setVisibility(View.GONE);
            } else if (activityType.equals("mail") && TextUtils.isEmpty(binding.addActivitySubjectEt.getText())) {
                binding.addActivitySubjectTil.setError(getString(R.string.error_field_required));
                binding.addActivityEmailIdTil.setError(null);
                binding.addActivityContactNoTil.setError(null);
                binding.addActivitySmsCcTil.setError(null);
                binding.addActivityCcTil.setError(null);
                binding.addActivitySmsMessageTil.setError(null);
                binding.footerText.setVisibility(View.GONE);
            } else if (activityType.equals("mail") && TextUtils.isEmpty(Html.fromHtml(binding.richEditor.getHtml()).toString().trim())) {
                binding.addActivityContactNoTil.setError(null);
                binding.addActivitySmsCcTil.setError(null);
                binding.addActivitySubjectTil.setError(null);
                binding.addActivityEmailIdTil.setError(null);
                binding.addActivityCcTil.setError(null);
                binding.addActivitySmsMessageTil.setError(null);
                binding.footerText.setVisibility(View.VISIBLE);
            } else if (activityType.equals("sms") && TextUtils.isEmpty(binding.addActivityContactNoEt.getText())) {
                binding.addActivityContactNoTil.setError(getString(R.string.error_field_required));
                binding.addActivitySmsCcTil.setError(null);
                binding.addActivitySubjectTil.setError(null);
                binding.addActivityEmailIdTil.setError(null);
                binding.addActivityCcTil.setError(null);
                binding.addActivitySmsMessageTil.setError(null);
                binding.footerText.setVisibility(View.GONE);
            } else if (activityType.equals("sms") && !ContactValidator.allPhoneNumbers(binding.addActivityContactNoEt.getText().toString(), ",")) {
                binding.addActivityContactNoTil.setError(getString(R.string.error_invalid_contact));
                binding.addActivitySmsCcTil.setError(null);
                binding.addActivityEmailIdTil.setError(null);
                binding.addActivitySubjectTil.setError(null);
                binding.addActivityCcTil.setError(null);
                binding.addActivitySmsMessageTil.setError(null);
                binding.footerText.setVisibility(View.GONE);
            } else if (activityType.equals("sms") && !TextUtils.isEmpty(binding.addActivitySmsCcEt.getText()) && !ContactValidator.allPhoneNumbers(binding.addActivitySmsCcEt.getText().toString(), ",")) {
                binding.addActivitySmsCcTil.setError(getString(R.string.error_invalid_contact));
                binding.addActivityContactNoTil.setError(null);
                binding.addActivityEmailIdTil.setError(null);
                binding.addActivitySubjectTil.setError(null);
                binding.addActivityCcTil.setError(null);
                binding.addActivitySmsMessageTil.setError(null);
                binding.footerText.setVisibility(View.GONE);
            } else if (activityType.equals("sms") && TextUtils.isEmpty(binding.addActivitySmsMessageEt.getText())) {
                binding.addActivitySmsMessageTil.setError(getString(R.string.error_field_required));
                binding.addActivityContactNoTil.setError(null);
                binding.addActivitySmsCcTil.setError(null);
                binding.addActivitySubjectTil.setError(null);
                binding.addActivityEmailIdTil.setError(null);
                binding.addActivityCcTil.setError(null);
                binding.footerText.setVisibility(View.GONE);
            } else {
                binding.addActivityContactNoTil.setError(null);
                binding.addActivitySmsCcTil.setError(null);
                binding.addActivitySubjectTil.setError(null);
                binding.addActivityEmailIdTil.setError(null);
                binding.addActivityCcTil.setError(null);
                binding.addActivitySmsMessageTil.setError(null);
                binding.footerText.setVisibility(View.GONE);
                // The payload nests the fields under the kind, for example {"sms": {"module": ...,
                // "module_id": ..., "user_id": ..., "to": ..., "cc": ..., "message": ...}}.
                JSONObject mainObject = new JSONObject();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("module", module);
                jsonObject.put("module_id", moduleId);
                jsonObject.put("user_id", userId);
                if (activityType.equals("mail")) {
                    jsonObject.put("to", binding.addActivityEmailIdEt.getText().toString());
                    jsonObject.put("cc", binding.addActivityCcEt.getText().toString());
                    jsonObject.put("subject", binding.addActivitySubjectEt.getText().toString());
                    // attach_pdf is sent as the string "1" or "0" from the checkbox.
                    jsonObject.put("attach_pdf", binding.checkBox.isChecked() ? "1" : "0");
                    jsonObject.put("message", binding.richEditor.getHtml());
                    mainObject.put("mail", jsonObject);
                } else {
                    jsonObject.put("to", binding.addActivityContactNoEt.getText().toString());
                    jsonObject.put("cc", binding.addActivitySmsCcEt.getText().toString());
                    jsonObject.put("message", binding.addActivitySmsMessageEt.getText().toString());
                    mainObject.put("sms", jsonObject);
                }

                HashMap<String, RequestBody> files = new HashMap<>();

                // Drop the add-attachment placeholder before uploading; it is put back if the message is not sent
                attachmentPaths.remove(0);
                for (String path : attachmentPaths) {

                    // The file name is everything after the last slash, for example "report.pdf".
                    String fileName = path.substring(path.lastIndexOf("/") + 1);

                    File fullFile = new File(path);
                    // Paths whose file no longer exists are skipped without any message.
                    if (fullFile.exists()) {
                        // The copy gets a numeric name from the current time plus a random
                        // non-negative int, and keeps the original extension, so two copies of the
                        // same file never overwrite each other.
                        long randomNumber = new Date().getTime() + Math.abs(new Random().nextInt());
                        String name = randomNumber + "." + FileUtils.getFileExtension(fileName);
                        String mainFilePath = AttachmentUtils.getSubFolderPath(context, "Work Attachment") + name;
                        File attachmentFile = new File(mainFilePath);

                        // Every file is copied and stays at its source path, so a send that
                        // fails can be tried again with the same attachments.
                        FileUtils.copyFile(fullFile, attachmentFile);
                        // With Retrofit part maps, the key is placed inside the part's
                        // Content-Disposition name, so the embedded quote and filename text add a
                        // filename parameter carrying the original file name.
                        files.put("attachment_url[" + fileName + "]\"; filename=\"" + fileName, RequestBody.create(MediaType.parse("*/*"), attachmentFile));
                    }

                }

                String data = mainObject.toString();
                AppLogger.logError("data " + data);

                if (NetworkUtils.isNetworkAvailable(context)) {
                    // A progress bar is shown and the window ignores touches until one of the
                    // callbacks below clears the flag.
                    binding.progressBar.setVisibility(View.VISIBLE);
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    RequestBody activityBody = RequestBody.create(MediaType.parse("text/plain"), data);
                    // The JSON goes as a plain-text part next to the attachment parts.
                    Call<ActivityResponse> call = ApiClientFactory.createDefaultApi(context).saveSmsLog(activityBody, files);
                    call.enqueue(new ApiCallback<ActivityResponse>(context, call) {

                        @Override
                        public void onUnhandledResponse(Call<ActivityResponse> call, Response<ActivityResponse> response) {
                            super.onUnhandledResponse(call, response);
                            binding.progressBar.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // The add tile is put back at index 0 before the error is shown, so
                            // the grid and later sends see the list as it was.
                            attachmentPaths.add(0, "First Add View");
                            try {
                                // The server's error body is parsed for its error description; an
                                // empty description or a parse failure falls back to the generic
                                // message.
                                ActivityResponse output = new Gson().fromJson(response.errorBody().string(),
                                        ActivityResponse.class);
                                String errorMessage = output.getErrorDescription();
                                (!TextUtils.isEmpty(errorMessage) ?
                                        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT) :
                                        Toast.makeText(context, getString(R.string.error_something_went_wrong), Toast.LENGTH_SHORT)).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(context, getString(R.string.error_something_went_wrong), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onSuccess(ActivityResponse response) {
                            binding.progressBar.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // The activity returned by the server is inserted into the local table
                            // with mitp set to now, so lists reading that table show it without
                            // waiting for a sync.
                            Activity activity = response.getActivity();
                            ContentValues values = new ContentValues();
                            values.put("id", activity.getId());
                            values.put("module", activity.getModule());
                            values.put("module_id", activity.getModuleId());
                            values.put("reference", activity.getReference());
                            values.put("reference_id", activity.getReferenceId());
                            values.put("activity_type_id", activity.getActivityTypeId());
                            values.put("activity", activity.getActivity());
                            values.put("due_date", activity.getDueDate());
                            values.put("assigned_to", activity.getAssignedTo());
                            values.put("created_by", activity.getCreatedBy());
                            values.put("done_status", activity.getDoneStatus());
                            values.put("done_date", activity.getDoneDate());
                            values.put("done_by", activity.getDoneBy());
                            values.put("status", activity.getStatus());
                            values.put("mitp", AppDateUtils.getCurrentDateTime());
                            values.put("utp", activity.getUtp());
                            getContentResolver().insert(CALBEBEXContentProvider.activityUri, values);
                            Intent intent = new Intent();
                            // The caller receives the created activity as JSON under "activity".
                            intent.putExtra("activity", new Gson().toJson(activity));
                            setResult(AppCompatActivity.RESULT_OK, intent);
                            // The keyboard is hidden before finishing, using the focused view's
                            // window token.
                            if (getCurrentFocus() != null) {
                                InputMethodManager inputMethodManager = (InputMethodManager) AddActivityActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                            }
                            finish();
                        }

                        @Override
                        public void onFailure(Call<ActivityResponse> call, Throwable throwable) {
                            super.onFailure(call, throwable);
                            binding.progressBar.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // A network failure also restores the add tile and shows the generic
                            // error.
                            attachmentPaths.add(0, "First Add View");
                            Toast.makeText(context, getString(R.string.error_something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // With no network nothing is sent; the add tile is restored and a snackbar is
                    // shown.
                    attachmentPaths.add(0, "First Add View");
                    AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void submitActivity() {
        // The label comes from the note field for notes. Otherwise it is the typed text, or, when
        // that is empty, the hint set from the type's activity_template; it stays empty only when
        // both are empty.
        String trimLabel = "";
        if (isNote) {
            trimLabel = binding.addActivityNoteEditText.getText().toString().trim();
        } else {
            if (TextUtils.isEmpty(binding.editText.getText().toString().trim())) {
                if (!TextUtils.isEmpty(binding.editText.getHint()))
                    trimLabel = binding.editText.getHint().toString().trim();
            } else {
                trimLabel = binding.editText.getText().toString().trim();
            }
        }

        // Checks run in order: type chosen, label present, date and time present for non-notes,
        // assignee not 0 for non-notes, then the linked-record gate. Each failure shows only its
        // own error and clears the others.
        if (activityTypeId == 0) {
            binding.titleText.setVisibility(View.VISIBLE);
            binding.inputLayout.setError(null);
            binding.addActivityDateTextInputLayout.setError(null);
            binding.addActivityTimeTextInputLayout.setError(null);
            binding.addActivityNoteTextInputLayout.setError(null);
            binding.labelText.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(trimLabel)) {
            if (isNote) {
                binding.addActivityNoteTextInputLayout.setError(getString(R.string.string_add_activity_note_required));
                binding.inputLayout.setError(null);
            } else {
                binding.inputLayout.setError(getString(R.string.string_add_activity_activity_required));
                binding.addActivityNoteTextInputLayout.setError(null);
            }
            binding.titleText.setVisibility(View.GONE);
            binding.addActivityDateTextInputLayout.setError(null);
            binding.addActivityTimeTextInputLayout.setError(null);
            binding.labelText.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(date) && !isNote) {
            binding.titleText.setVisibility(View.GONE);
            binding.inputLayout.setError(null);
            binding.addActivityNoteTextInputLayout.setError(null);
            binding.addActivityDateTextInputLayout.setError(getString(R.string.string_add_activity_date_required));
            binding.addActivityTimeTextInputLayout.setError(null);
            binding.labelText.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(activityTime) && !isNote) {
            binding.titleText.setVisibility(View.GONE);
            binding.inputLayout.setError(null);
            binding.addActivityDateTextInputLayout.setError(null);
            binding.addActivityNoteTextInputLayout.setError(null);
            binding.addActivityTimeTextInputLayout.setError(getString(R.string.string_add_activity_time_required));
            binding.labelText.setVisibility(View.GONE);
        } else if (assignedTo == 0 && !isNote) {
            binding.titleText.setVisibility(View.GONE);
            binding.inputLayout.setError(null);
            binding.addActivityDateTextInputLayout.setError(null);
            binding.addActivityTimeTextInputLayout.setError(null);
            binding.addActivityNoteTextInputLayout.setError(null);
            binding.labelText.setVisibility(View.VISIBLE);

        } else if (binding.addActivityLinkedToIdSpinner.getCount() != 0 || isNote || isFiltered) {
            try {
                // The same Activity object serves both the local-insert path and the server path.
                Activity activity = new Activity();
                activity.setActivityTypeId(activityTypeId);
                activity.setActivityType(activityType);
                activity.setActivity(trimLabel);
                activity.setAssignedTo(assignedTo);
                activity.setAssignedToUserName(assignedToName);
                activity.setCreatedBy(userId);
                activity.setCreatedByName(SessionPrefs.getName(context));
                activity.setModule(module);
                // A note is linked to the launch record, marked done by the current user, and its
                // due and done times are now.
                if (isNote) {
                    activity.setModuleId(initialModuleId);
                    activity.setDoneStatus(1);
                    activity.setDueDate(AppDateUtils.getCurrentDateTime());
                    activity.setDoneDate(AppDateUtils.getCurrentDateTime());
                    activity.setDoneBy(userId);
                    activity.setDoneByName(SessionPrefs.getName(context));
                } else {
                    activity.setModuleId(moduleId);
                    // The due date is the stored "yyyy-MM-dd HH:mm:ss" text passed through
                    // AppDateUtils.convertToIndiaZone.
                    activity.setDueDate(AppDateUtils.convertToIndiaZone(date + " " + activityTime));
                    activity.setDoneStatus(0);
                }
                if (!isFiltered) {
                    ContentValues values = new ContentValues();
                    // The server id is left NULL and is_edited is set to 1. Only sync requests
                    // follow this insert; no network call is made here.
                    values.putNull("id");
                    values.put("activity_type_id", activityTypeId);
                    values.put("activity", trimLabel);
                    values.put("assigned_to", assignedTo);
                    values.put("is_edited", 1);
                    values.put("created_by", userId);
                    values.put("mitp", AppDateUtils.getCurrentDateTime());
                    if (isNote) {
                        values.put("module", initialModule);
                        values.put("done_status", 1);
                        values.put("due_date", AppDateUtils.getCurrentDateTime());
                        values.put("done_date", AppDateUtils.getCurrentDateTime());
                        values.put("done_by", userId);
                        // A note is tied to the launch record by server id when there is one.
                        // Otherwise it uses the local _id together with that row's mitp, and with
                        // neither id it is saved unlinked.
                        if (initialModuleId != 0) {
                            values.put("module_id", initialModuleId);
                            values.putNull("module_mitp");
                            values.putNull("_module_id");
                        } else if (initialUnderscoreModuleId != 0) {
                            values.putNull("module_id");
                            values.put("_module_id", initialUnderscoreModuleId);
                            values.put("module_mitp", lookupMitp(initialModule, initialUnderscoreModuleId, "_id"));
                        } else {
                            values.putNull("module");
                            values.putNull("module_id");
                            values.putNull("module_mitp");
                            values.putNull("_module_id");
                        }
                        values.putNull("reference_id");
                        values.putNull("_reference_id");
                        values.putNull("reference_mitp");
                        values.putNull("reference");
                    } else {
                        values.put("module", module);
                        values.put("done_status", 0);
                        values.put("due_date", AppDateUtils.convertToIndiaZone(date + " " + activityTime));
                        values.putNull("done_date");
                        values.putNull("done_by");
                        // With no record picked the module is cleared to "", so the type switch
                        // below falls to default and the result check compares against "". With
                        // only a local id, the saved moduleMitp goes along with _module_id.
                        if (moduleId == 0 && underscoreModuleId == 0) {
                            module = "";
                            values.putNull("module");
                            values.putNull("module_id");
                            values.putNull("module_mitp");
                            values.putNull("_module_id");
                        } else if (moduleId == 0) {
                            values.putNull("module_id");
                            values.put("module_mitp", moduleMitp);
                            values.put("_module_id", underscoreModuleId);
                        } else {
                            values.put("module_id", moduleId);
                            values.put("_module_id", underscoreModuleId);
                            values.putNull("module_mitp");
                        }

                        int type;
                        // Modules are grouped by the kind of reference they carry: 0 to 4 always
                        // reference an account, 5 to 7 an account or a lead, and -1 (any other
                        // module) none.
                        switch (module) {
                            case "invoice":
                                type = 0;
                                break;
                            case "order":
                                type = 1;
                                break;
                            case "sales_return":
                                type = 2;
                                break;
                            case "payment_collection":
                                type = 3;
                                break;
                            case "complaint":
                                type = 4;
                                break;
                            case "sale_quotation":
                                type = 5;
                                break;
                            case "estimate":
                                type = 6;
                                break;
                            case "deal":
                                type = 7;
                                break;
                            default:
                                type = -1;
                        }
                        switch (type) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4: {
                                // A server account id is stored as reference_id. Without one, the
                                // local _account_id is stored together with the mitp looked up
                                // from the account table.
                                if (referenceId != 0) {
                                    values.put("reference_id", referenceId);
                                    values.putNull("_reference_id");
                                    values.putNull("reference_mitp");
                                    values.put("reference", "account");
                                } else {
                                    values.putNull("reference_id");
                                    values.put("_reference_id", underscoreReferenceId);
                                    values.put("reference_mitp", lookupMitp("account", underscoreReferenceId, "_id"));
                                    values.put("reference", "account");
                                }
                                break;
                            }
                            case 5:
                            case 6:
                            case 7: {
                                if (referenceId != 0) {
                                    values.put("reference_id", referenceId);
                                    values.putNull("_reference_id");
                                    values.putNull("reference_mitp");
                                    // For deals, quotations and estimates the reference kind
                                    // follows isAccount, as set by the linked-record listener.
                                    values.put("reference", isAccount ? "account" : "lead");
                                } else {
                                    values.putNull("reference_id");
                                    values.put("_reference_id", underscoreReferenceId);
                                    // The mitp lookup uses the same account-or-lead choice as the
                                    // reference column.
                                    values.put("reference_mitp", lookupMitp(isAccount ? "account" : "lead", underscoreReferenceId, "_id"));
                                    values.put("reference", isAccount ? "account" : "lead");
                                }
                                break;
                            }
                            default: {
                                values.putNull("reference_id");
                                values.putNull("_reference_id");
                                values.putNull("reference_mitp");
                                values.putNull("reference");
                                break;
                            }
                        }
                    }

                    // The insert returns a content URI whose last segment is the new local row id;
                    // it becomes the activity's mId.
                    int newId = (int) ContentUris.parseId(getContentResolver().insert(CALBEBEXContentProvider.activityUri, values));
                    activity.setmId(newId);
                    // A reminder is scheduled only for non-notes assigned to the signed-in user,
                    // at the date and time held in calendar.
                    if (!isNote && userId == assignedTo)
                        NotificationHelper.scheduleReminder(context, activity.getmId(), calendar.getTime(), false);
                    // A sync of the activity table is requested only when a network is available.
                    if (NetworkUtils.isNetworkAvailable(context))
                        DataSyncAdapter.requestTableSync(context, null, "activity");
                    Intent intent = new Intent();
                    // The activity JSON goes back only for notes or when the link still matches
                    // the launch record and module. For example, a screen opened from a lead whose
                    // link is changed to an order returns RESULT_OK with no extra.
                    if (isNote || ((moduleId == initialModuleId || underscoreModuleId == initialUnderscoreModuleId) && module.equals(initialModule)))
                        intent.putExtra("activity", new Gson().toJson(activity));
                    setResult(AppCompatActivity.RESULT_OK, intent);
                    if (getCurrentFocus() != null) {
                        InputMethodManager inputMethodManager = (InputMethodManager) AddActivityActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    finish();
                } else
                    saveActivity(activity);
            } catch (Exception e) {
                AppLogger.logError("Add Activity : " + e.getLocalizedMessage());
            }
        } else {
            // Reached when the linked-to spinner has no rows on a normal launch; nothing is saved
            // and all errors are cleared.
            binding.titleText.setVisibility(View.GONE);
            binding.inputLayout.setError(null);
            binding.addActivityDateTextInputLayout.setError(null);
            binding.addActivityTimeTextInputLayout.setError(null);
            binding.addActivityNoteTextInputLayout.setError(null);
            binding.labelText.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the mitp of the row whose column equals id, in the table for module. Any other
     * module, or a missing row, gives "".
     */
    private String lookupMitp(String module, int id, String column) {
        // Maps the module key to its content URI; keys not listed leave it null and the method
        // returns "".
        Uri contentUri = null;
        switch (module) {
            case "account":
                contentUri = CALBEBEXContentProvider.accountUri;
                break;
            case "lead":
                contentUri = CALBEBEXContentProvider.leadUri;
                break;
            case "order":
                contentUri = CALBEBEXContentProvider.orderTabUri;
                break;
            case "invoice":
                contentUri = CALBEBEXContentProvider.invoiceUri;
                break;
            case "payment_collection":
                contentUri = CALBEBEXContentProvider.paymentCollectionUri;
                break;
            case "deal":
                contentUri = CALBEBEXContentProvider.dealUri;
                break;
            case "sale_quotation":
                contentUri = CALBEBEXContentProvider.saleQuotationUri;
                break;
            case "estimate":
                contentUri = CALBEBEXContentProvider.estimateUri;
                break;
            case "sales_return":
                contentUri = CALBEBEXContentProvider.salesReturnUri;
                break;
            case "complaint":
                contentUri = CALBEBEXContentProvider.complaintUri;
                break;
        }
        if (contentUri != null) {
            // The selection is built from the column name and the int id, for example "_id = 12".
            // Only the first matching row is read.
            Cursor c = getContentResolver().query(contentUri, new String[]{"mitp"}, column + " = " + id, null, null);
            if (c != null && c.moveToNext()) {
                String mitp = c.getString(c.getColumnIndex("mitp"));
                c.close();
                return mitp;
            }
            if (c != null) {
                c.close();
            }
        }
        return "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pendingCursor is closed along with the type cursor when either is set.
        if (activityTypeCursor != null) {
            activityTypeCursor.close();
        }
        if (pendingCursor != null) {
            pendingCursor.close();
        }
    }

    /**
     * The progress dialog is created once, cannot be cancelled, and is reused for every later
     * show.
     */
    private void showProgress(boolean status) {
        if (status) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(getString(R.string.string_activity_adding_activity));
            }
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * Posts the activity as Gson JSON when online; otherwise only a no-internet snackbar is shown
     * and nothing is stored.
     */
    private void saveActivity(final Activity activity) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            showProgress(true);
            AppLogger.logError("Activity For Insert : " + new Gson().toJson(activity));
            Call<ActivityResponse> call = ApiClientFactory.createDefaultApi(context).insertActivity(
                    new Gson().toJson(activity)
            );
            call.enqueue(new ApiCallback<ActivityResponse>(context, call) {

                @Override
                public void onSuccess(ActivityResponse response) {
                    showProgress(false);
                    String message = response.getSuccessDescription();
                    if (!TextUtils.isEmpty(message))
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    // The server's activity id is copied onto the object before it is returned to
                    // the caller.
                    activity.setId(response.getActivityId());
                    Intent intent = new Intent();
                    // Uses the same rule as the local path for whether the activity JSON is put in
                    // the result.
                    if (isNote || ((moduleId == initialModuleId || underscoreModuleId == initialUnderscoreModuleId) && module.equals(initialModule)))
                        intent.putExtra("activity", new Gson().toJson(activity));
                    setResult(AppCompatActivity.RESULT_OK, intent);
                    if (getCurrentFocus() != null) {
                        InputMethodManager inputMethodManager = (InputMethodManager) AddActivityActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    finish();
                }

                @Override
                public void onUnhandledResponse(Call<ActivityResponse> call, Response<ActivityResponse> response) {
                    super.onUnhandledResponse(call, response);
                    showProgress(false);
                    String errorMessage;
                    try {
                        // A null or empty error description, or a body that fails to parse, leads
                        // to the generic message in a long toast.
                        ActivityResponse errorResponse = new Gson().fromJson(response.errorBody().string(),
                                ActivityResponse.class);
                        errorMessage = errorResponse.getErrorDescription();
                    } catch (Exception e) {
                        errorMessage = getString(R.string.error_something_went_wrong);
                        e.printStackTrace();
                    }

                    Toast toast = !TextUtils.isEmpty(errorMessage) ? Toast.makeText(context,
                            errorMessage, Toast.LENGTH_LONG) :
                            Toast.makeText(context,
                                    R.string.error_something_went_wrong, Toast.LENGTH_LONG);
                    toast.show();
                }

                @Override
                public void onFailure(Call<ActivityResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    showProgress(false);
                    Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
                }
            });
        } else
            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the Up arrow, hides the keyboard and closes the screen
        // without saving.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) AddActivityActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        finish();
        return super.onOptionsItemSelected(item);
    }

    private void showDatePicker() {
        // The picker's month is zero-based, the same as Calendar.MONTH, so it is stored as given.
        // The time of day already in calendar is kept.
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar.getTime());
                binding.addActivityDateEditText.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(calendar.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void showTimePicker() {
        // The picker opens on calendar's hour and minute in 12-hour mode, and seconds are zeroed
        // so activityTime always ends in ":00".
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int min) {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, min);
                calendar.set(Calendar.SECOND, 0);
                activityTime = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(calendar.getTime());
                binding.addActivityTimeEditText.setText(new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(calendar.getTime()));
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show();
    }

    private void setupTemplateSpinner() {
        // Template searches go to the server with the current module and type, so the list depends
        // on what is linked.
        binding.addActivityTemplateSpinner.setOnOnlineTextChangesListener(new SearchableDialogFragment.OnlineDataSource() {
            @Override
            public void fetch(String query, int page, final SearchableDialogFragment.OnResultsListener listener) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // The spinner counts pages from 0 while the API is sent page + 1, so the first
                    // page goes out as 1.
                    Call<GeneralResponse> call = ApiClientFactory.createDefaultApi(context).getAllTemplate(module, activityType, page + 1, query);
                    call.enqueue(new ApiCallback<GeneralResponse>(context, call) {
                        @Override
                        public void onSuccess(GeneralResponse response) {
                            ArrayList<SearchItem> items = new ArrayList<>();
                            // Each template becomes a search item of id and name for the spinner.
                            for (General item : response.getTemplateList()) {
                                items.add(new SearchItem(item.getId(), item.getName()));
                            }
                            listener.onResults(items);
                        }

                        @Override
                        public void onUnhandledResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                            super.onUnhandledResponse(call, response);
                            Toast.makeText(context, getString(R.string.error_something_went_wrong), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(Call<GeneralResponse> call, Throwable t) {
                            super.onFailure(call, t);
                            Toast.makeText(context, getString(R.string.error_something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                    // Offline, the spinner receives null results after the snackbar is shown.
                    listener.onResults(null);
                }
            }
        });
        binding.addActivityTemplateSpinner.setOnItemSelectedListener(new SearchableDialogFragment.OnItemSelectedListener() {
            @Override
            public void onItemSelected(long id, String label) {
                // Picking a template clears every message field and then fills them from the
                // server.
                selectedTemplateId = (int) id;
                clearFields();
                loadTemplate();
            }
        });
        // No column names are passed because the items come from the online source; the prompt
        // depends on the type.
        binding.addActivityTemplateSpinner.setSearchArgs(null, null, activityType.equals("mail") ? "Select Mail Template" : "Select SMS Template");
    }

    /**
     * Fetches the chosen template for the current type, module and moduleId, and blocks touches
     * with the progress bar while the request runs.
     */
    private void loadTemplate() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            binding.progressBar.setVisibility(View.VISIBLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            Call<GeneralResponse> call = ApiClientFactory.createDefaultApi(context).getTemplateById(String.valueOf(selectedTemplateId), activityType, module, String.valueOf(moduleId));
            call.enqueue(new ApiCallback<GeneralResponse>(context, call) {
                @Override
                public void onSuccess(GeneralResponse response) {
                    binding.progressBar.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // A response without a template leaves the cleared fields empty. Empty
                    // template values become "" except the mail body, which is set directly.
                    if (response.getTemplate() != null) {
                        Template template = response.getTemplate();
                        if (activityType.equals("mail")) {
                            binding.addActivityEmailIdEt.setText(!TextUtils.isEmpty(template.getEmail()) ? template.getEmail() : "");
                            binding.addActivityCcEt.setText(!TextUtils.isEmpty(template.getCc()) ? template.getCc() : "");
                            binding.addActivitySubjectEt.setText(!TextUtils.isEmpty(template.getSubject()) ? template.getSubject() : "");
                            binding.richEditor.setHtml(template.getMessage());
                        } else if (activityType.equals("sms")) {
                            binding.addActivitySmsCcEt.setText(!TextUtils.isEmpty(template.getCc()) ? template.getCc() : "");
                            binding.addActivityContactNoEt.setText(!TextUtils.isEmpty(template.getTo()) ? template.getTo() : "");
                            binding.addActivitySmsMessageEt.setText(!TextUtils.isEmpty(template.getMessage()) ? template.getMessage() : "");
                            // The cursor is moved to the end of the filled SMS message so typing
                            // continues after the template text.
                            binding.addActivitySmsMessageEt.setSelection(binding.addActivitySmsMessageEt.getText().length());
                        }
                    }
                }

                @Override
                public void onUnhandledResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    super.onUnhandledResponse(call, response);
                    binding.progressBar.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(context, getString(R.string.error_something_went_wrong), Toast.LENGTH_SHORT).show();
                }


                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    binding.progressBar.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(context, getString(R.string.error_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
        }
    }

    /**
     * Empties every mail and SMS input, clears their errors and hides footerText, the mail-body
     * error that submitMessage shows.
     */
    private void clearFields() {
        binding.addActivityEmailIdEt.setText("");
        binding.addActivityCcEt.setText("");
        binding.addActivitySubjectEt.setText("");
        binding.addActivitySmsCcEt.setText("");
        binding.addActivityContactNoEt.setText("");
        binding.addActivitySmsMessageEt.setText("");
        binding.richEditor.setHtml("");

        binding.addActivityContactNoTil.setError(null);
        binding.addActivitySmsCcTil.setError(null);
        binding.addActivitySubjectTil.setError(null);
        binding.addActivityEmailIdTil.setError(null);
        binding.addActivityCcTil.setError(null);
        binding.addActivitySmsMessageTil.setError(null);

        binding.footerText.setVisibility(View.GONE);
    }

}
