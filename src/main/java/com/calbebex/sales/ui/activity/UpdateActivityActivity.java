/*
 * Edits or deletes one existing activity or note. The record arrives as JSON in the launching
 * intent. onCreate reads the extras, finds the current user's parent_id, sets up the toolbar and
 * click handlers, and then calls bindActivity. bindActivity fills the form: a type spinner, due
 * date and time, an assignee search and the linked module and record for a normal activity, or a
 * single text field for a note. saveActivity and the delete dialog read the state that the spinner
 * and picker listeners write. When isFiltered is set they call the server. Otherwise they write
 * the local activity row with is_edited set and ask for a sync. Each successful path returns the
 * position, undone flag and note flag to the caller.
 */
package com.calbebex.sales.ui.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.calbebex.sales.constants.AttachmentUtils;
import com.calbebex.sales.databinding.AreaLevelFormBinding;
import com.calbebex.sales.database.CALBEBEXContentProvider;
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
import com.calbebex.sales.utils.NetworkUtils;
import com.calbebex.sales.utils.NotificationHelper;
import com.calbebex.sales.utils.searchablespinner.SearchableDialogFragment;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import in.calbebex.sales.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class UpdateActivityActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Server id of the record stored on the activity, held until the first linked-to selection
     * tries to preselect that record; set to -1 afterwards so later module changes open a plain
     * search instead.
     */
    int pendingModuleId;
    /**
     * Local _id counterpart of pendingModuleId; it follows the same lifecycle and is used for the
     * preselect lookup only when the server id is 0.
     */
    int pendingModuleLocalId;
    AreaLevelFormBinding binding;
    /**
     * Application context, not the activity. It is used for preferences, toasts, network checks,
     * API clients and sync requests, including from callbacks that run after the form is built.
     */
    Context context;
    private Activity activity;
    /**
     * Server id taken from the "id" extra. Only deleteActivityRemote uses it; the remote update
     * uses activity.getId() instead.
     */
    private int activityId;
    /**
     * Decides between the short note layout and the full activity form, both when binding and when
     * saving.
     */
    private boolean isNote;
    /**
     * Not used here except to echo it back in every result intent.
     */
    private int activityPosition;
    /**
     * Echoed back in the result; it also gates rescheduling of the reminder when the due time
     * changes on save.
     */
    private boolean isActivityUndone;

    /**
     * Created lazily on the first show and reused after that, so its message stays the one chosen
     * by that first call.
     */
    private ProgressDialog progressDialog;
    /**
     * Page size for the searchable spinners; a page request starts at offset nextPage * pageSize.
     */
    private int pageSize;

    /**
     * 0 means no type is chosen, and saveActivity refuses to save in that state.
     */
    private int activityTypeId = 0;
    /**
     * Replaced with the activity's assignee in bindActivity; saveActivity treats 0 as missing.
     */
    private int assignedToId = -1;
    /**
     * Server id of the account or lead that owns the linked record; 0 when unknown or not yet
     * synced.
     */
    private int referenceId;
    /**
     * Local _id of that owning account or lead, used when referenceId is 0.
     */
    private int referenceLocalId;
    /**
     * Server id of the linked record. When both this and moduleLocalId are 0, saveActivity clears
     * the whole link.
     */
    private int moduleId;
    /**
     * Local _id of the linked record, stored in place of the server id while the record has none.
     */
    private int moduleLocalId;
    /**
     * Key of the linked module, as used by the linked-to spinner adapter and the table switch in
     * the fetch callbacks; an empty string when the first spinner entry is chosen.
     */
    private String moduleName;
    private String moduleMitp;
    /**
     * "lead" or "account" when set by the record listener; it also serves as the table name passed
     * to getMitp.
     */
    private String referenceType;
    private String activityTypeName;
    private String assignedToName;
    /**
     * Due date in "yyyy-MM-dd" form. It is joined with dueTimeText and a space before conversion
     * and storage.
     */
    private String dueDateText;
    /**
     * Due time in "HH:mm:ss" form; empty or null makes saveActivity show the time-required error.
     */
    private String dueTimeText;
    /**
     * Label shown for the linked record in the read-only layout used when isFiltered is set.
     */
    private String displayName;
    /**
     * When true, saving and deleting go straight to the server and the link is shown read-only;
     * when false, the local database is written and a table sync is requested.
     */
    private boolean isFiltered;

    /**
     * parent_id of the signed-in user's row. It is passed to the assignable-user query and stays 0
     * if no active row was found.
     */
    private int parentId;
    /**
     * Backs the type spinner's adapter, so it must stay open while the screen is shown; onDestroy
     * closes it.
     */
    Cursor typeCursor;
    Cursor assigneeCursor;
    private boolean isFromMyActivity;
    /**
     * Set before the type spinner gets its adapter so that the first selection callback, caused by
     * the initial selection, does not replace the stored activity text with a type template.
     */
    boolean ignoreSpinnerSelection;
    private int activityServerId;
    /**
     * Local _id of the activity row; every local update and soft delete targets the row with this
     * id.
     */
    private int activityRowId;
    /**
     * Holds the due date and time being edited. The pickers change it in place, and saveActivity
     * compares it with dueTimeMillis.
     */
    private Calendar calendar;

    /**
     * Original due time in milliseconds, the baseline for deciding whether the reminder must be
     * rescheduled; it stays 0 when the activity had no due date.
     */
    private long dueTimeMillis;


    /**
     * Wraps the base context so that views inflated by this activity go through ViewPump's
     * inflation pipeline.
     */
    @Override
    protected void attachBaseContext(android.content.Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View v) {
        // Routes taps on the time field, the date field and the save button by view id; other
        // views fall through the switch unhandled.
        switch (v.getId()) {

            case R.id.update_activity_time_edit_text:
                showTimePicker();
                break;
            case R.id.update_activity_date_edit_text:
                showDatePicker();
                break;
            case R.id.update_activity_fab:
                saveActivity();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters. bindActivity runs last because its callbacks rely on pageSize,
        // parentId, calendar and the toolbar-ready binding being set up first.
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this,
                R.layout.activity_update_activity);
        this.context = getApplicationContext();
        Bundle extras = getIntent().getExtras();
        // Read before bindActivity so that the search callbacks compute their offsets from it.
        pageSize = SettingPreference.getLimit(context);
        // Without extras, activity stays null and bindActivity leaves the form empty.
        if (extras != null) {
            // Gson rebuilds the model from the "activity" string; a missing key yields null, which
            // bindActivity checks for.
            activity = new Gson().fromJson(extras.getString("activity"), Activity.class);
            activityId = extras.getInt("id");
            isNote = extras.getBoolean("note");
            activityPosition = extras.getInt("activity_position");
            isActivityUndone = extras.getBoolean("is_activity_undone");
            isFiltered = extras.getBoolean("isFiltered");
            displayName = extras.getString("name", "");
            isFromMyActivity = extras.getBoolean("is_from_my_activity", false);
            AppLogger.logError("data is:" + activityId + "," + isNote + activityPosition + "," + isActivityUndone + "," + isFiltered + "," + isFromMyActivity);
        }

        // Starts at the current time; bindActivity replaces it with the stored due date when there
        // is one.
        calendar = Calendar.getInstance();
        ignoreSpinnerSelection = true;



        // Queries the generic tables URI with the "tables" parameter naming the user table,
        // restricted to the session user's row with status 0, only to learn its parent_id.
        Uri.Builder builder = CALBEBEXContentProvider.tablesUri.buildUpon();
        builder.appendQueryParameter("tables", "user");
        Cursor cursor = getContentResolver().query(builder.build(), null,
                "id=" + SessionPrefs.getUserId(context) + " AND status=0",
                null, null);
        // On a fresh cursor moveToNext lands on the first row, so only the first match is read.
        if (cursor != null && cursor.moveToNext()) {
            parentId = cursor.getInt(cursor.getColumnIndex("parent_id"));
        }
        // Closed here because parent_id has already been copied into a field.
        if (cursor != null) {
            cursor.close();
        }

        binding.toolbar.titleText.setText(getText(R.string.string_update_activity_title));
        setSupportActionBar(binding.toolbar.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Taps on the date and time fields open pickers instead of the keyboard; taps on the
        // button save.
        binding.updateActivityDateEditText.setOnClickListener(this);
        binding.updateActivityTimeEditText.setOnClickListener(this);
        binding.fab.setOnClickListener(this);
        bindActivity();




    }

    /**
     * Copies the model into form fields and wires the spinner listeners. A null or boxed Integer
     * id becomes 0, meaning absent. Everything after the id copies runs inside one try block, so a
     * parse or lookup failure is logged and the rest of the form is left unbound.
     */
    private void bindActivity() {

        if (activity != null) {

            activityRowId = activity.getmId() == null ? 0 : activity.getmId();
            activityServerId = activity.getId() == null ? 0 : activity.getId();
            moduleName = activity.getModule();
            moduleLocalId = activity.getmModuleId() == null ? 0 : activity.getmModuleId();
            moduleId = activity.getModuleId() == null ? 0 : activity.getModuleId();

            AppLogger.logError("data here2:" + activityRowId + "," + activityServerId + "," + moduleLocalId + "," + moduleId);
            try {





                // Full activity form; the else branch at the end handles notes.
                if (!isNote) {
                    activityTypeId = activity.getActivityTypeId();
                    activityTypeName = activity.getActivityType();
                    // Lists active types, leaving out the log, call_log, sms and mail types but
                    // keeping rows whose type is NULL, sorted by name without regard to case.
                    typeCursor = getContentResolver()
                            .query(CALBEBEXContentProvider.activityTypeUri,
                                    null,
                                    "status = 0 AND ((type != 'log' AND type != 'call_log' AND type != 'sms' AND type != 'mail') OR type IS NULL)",
                                    null,
                                    "name COLLATE NOCASE");
                    if (typeCursor != null) {
                        // Maps the cursor's name column onto each row. The observer flag lets the
                        // adapter refresh if the cursor's data changes while the screen is open.
                        SimpleCursorAdapter typeSpinnerAdapter = new SimpleCursorAdapter(
                                this,
                                R.layout.row_attribute_spinner_textview,
                                typeCursor,
                                new String[]{"name"},
                                new int[]{R.id.sub_attribute_spinner_name},
                                SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
                        binding.updateActivityActivityTypeSpinner.setAdapter(typeSpinnerAdapter);
                        // A local id of -1 leaves only the remote id to match; if nothing matches,
                        // the spinner keeps its default position.
                        selectSpinnerItem(binding.updateActivityActivityTypeSpinner, activityTypeId, -1);
                        binding.updateActivityActivityTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // The first callback comes from the initial selection and is skipped once
                                if (!ignoreSpinnerSelection) {
                                    // The adapter is backed directly by typeCursor, so a spinner
                                    // position is also the cursor row.
                                    typeCursor.moveToPosition(position);
                                    activityTypeId = typeCursor.getInt(typeCursor.getColumnIndex("id"));
                                    // The stored type name comes from the "type" column, not the
                                    // displayed "name", and is empty when that column is NULL.
                                    activityTypeName = typeCursor.isNull(typeCursor.getColumnIndex("type"))
                                            ? "" : typeCursor.getString(typeCursor.getColumnIndex("type"));
                                    // The template column seeds the activity text. With no
                                    // template the field is reset to the default string; with one,
                                    // the caret is moved to the end of the inserted text.
                                    String activityTypeTemplate = typeCursor.isNull(typeCursor.getColumnIndex("activity_template"))
                                            ? "" : typeCursor.getString(
                                            typeCursor.getColumnIndex("activity_template"));
                                    if (TextUtils.isEmpty(activityTypeTemplate)) {
                                        binding.updateActivityActivityEditText.setText(getString(R.string.string_add_activity_activity));
                                    } else {
                                        binding.updateActivityActivityEditText.setText(activityTypeTemplate);
                                        binding.updateActivityActivityEditText.setSelection(activityTypeTemplate.length());
                                    }

                                } else {
                                    // The first callback is consumed here, so the text set at the
                                    // next step survives the initial selection.
                                    ignoreSpinnerSelection = false;
                                }


                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                    }
                    String reason = activity.getActivity();
                    binding.updateActivityActivityEditText.setText(reason);
                    // The stored due date is run through convertToDefaultZone and then parsed with
                    // the pattern below. A parse failure jumps to the catch, which skips the
                    // assignee and link setup as well.
                    String dueDate = AppDateUtils.convertToDefaultZone(activity.getDueDate());
                    if (!TextUtils.isEmpty(dueDate)) {
                        AppLogger.logError("DATE : " + dueDate);

                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                        calendar.setTime(dateFormat.parse(dueDate));
                        // Records the original due time so saveActivity can tell whether the user
                        // moved it.
                        dueTimeMillis = calendar.getTimeInMillis();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        // Storage forms: "yyyy-MM-dd" for the date and "HH:mm:ss" for the time,
                        // which are later joined with a space to match the parse pattern.
                        dueDateText = sdf.format(calendar.getTime());
                        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
                        dueTimeText = sdfTime.format(calendar.getTime());

                        // Display forms differ from the storage forms: day-month-year and 12-hour
                        // time, so "14:30:00" is shown as "02:30 PM".
                        sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                        binding.updateActivityDateEditText.setText(sdf.format(calendar.getTime()));
                        sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                        binding.updateActivityTimeEditText.setText(sdf.format(calendar.getTime()));
                    }

                        assignedToId = activity.getAssignedTo();
                        assignedToName = activity.getAssignedToUserName();
                        // The search dialog calls fetch with the typed text and a page number and
                        // expects a cursor back.
                        binding.updateActivityAssignToSpinner.setOnTextChangedListener(new SearchableDialogFragment.CursorDataSource() {
                            @Override
                            public Cursor fetch(String searchString, int nextPage) {
                                // Each space-separated word becomes a LIKE term, and the terms are
                                // joined with AND, so every word must appear somewhere in the
                                // name. Single quotes are doubled to keep the SQL literal intact;
                                // "ab cd" yields "name LIKE '%ab%' AND name LIKE '%cd%'".
                                StringBuilder builder = new StringBuilder();
                                String[] words = searchString.split(" ");
                                for (String word : words) {
                                    builder.append("name LIKE '%")
                                            .append(word.trim().replace("'", "''"))
                                            .append("%' AND ");

                                }

                                // The loop leaves a trailing " AND " after the last term; this
                                // removes it before the clause is sent.
                                builder.delete(
                                        builder.lastIndexOf(" AND "),
                                        builder.length());

                                // Paging, user, parent and filter all travel as URI query
                                // parameters; no selection is passed to the resolver. With
                                // pageSize 20, page 2 asks for offset 40.
                                Uri.Builder uriBuilder = CALBEBEXContentProvider.assignableUserUri.buildUpon();
                                uriBuilder.appendQueryParameter("offset", String.valueOf(nextPage * pageSize));
                                uriBuilder.appendQueryParameter("user_id", String.valueOf(SessionPrefs.getUserId(context)));
                                uriBuilder.appendQueryParameter("parent_id", String.valueOf(parentId));
                                uriBuilder.appendQueryParameter("search_string", builder.toString());
                                return getContentResolver()
                                        .query(uriBuilder.build(),
                                                null,
                                                null,
                                                null,
                                                null);
                            }
                        });
                        // Stores the picked row id and name; saveActivity reads both, and 0 counts
                        // as no assignee.
                        binding.updateActivityAssignToSpinner
                                .setOnItemSelectedListener(new SearchableDialogFragment.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(long rowId, String name) {
                                        assignedToId = (int) rowId;
                                        assignedToName = name;
                                    }
                                });
                        // Opens with the activity's current assignee already shown, using "id" as
                        // the key column and "name" as the label.
                        binding.updateActivityAssignToSpinner.setSearchArgsWithSelection("id",
                                "name",
                                "Select Assign To",
                                assignedToId,
                                assignedToName);

                    // Local mode: the linked module and record can be changed. In filtered mode a
                    // read-only label is shown instead.
                    if (!isFiltered) {
                        final ArrayList<ActivityModuleKeyValue> moduleList = AttachmentUtils.getModuleList(context);
                        // getItem returns the module key, while getView shows the module value.
                        // getItemAtPosition therefore yields keys, which are compared with
                        // moduleName.
                        BaseAdapter moduleSpinnerAdapter = new BaseAdapter() {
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
                                // Reuses a recycled row when one is given. The row layout's root
                                // is treated as a TextView.
                                if (convertView == null) {
                                    convertView = getLayoutInflater()
                                            .inflate(R.layout.row_attribute_spinner_textview, null, false);
                                }
                                ((TextView) convertView).setText(moduleList.get(position).getValue());
                                return convertView;
                            }
                        };
                        binding.updateActivityLinkedToSpinner.setAdapter(moduleSpinnerAdapter);
                        // Selects the entry whose key equals the stored module; with no match the
                        // spinner stays at position 0.
                        for (int i = 0; i < binding.updateActivityLinkedToSpinner.getCount(); i++) {
                            if (moduleName.equals(binding.updateActivityLinkedToSpinner.getItemAtPosition(i))) {
                                binding.updateActivityLinkedToSpinner.setSelection(i);
                                break;
                            }
                        }
                        // Captured after the adapter is set, so the first selection callback can
                        // preselect the stored record. Because absent ids become 0 here, they are
                        // never -1 on that first call.
                        pendingModuleId = activity.getModuleId() == null ? 0 : activity.getModuleId();
                        pendingModuleLocalId = activity.getmModuleId() == null ? 0 : activity.getmModuleId();

                        // Runs for the initial selection and again for each module the user picks.
                        binding.updateActivityLinkedToSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                String selectedModule = (String) binding.updateActivityLinkedToSpinner.getItemAtPosition(position);
                                // Position 0 is treated as no module, so moduleName becomes an
                                // empty string and neither fetch nor preselect matches a table.
                                moduleName = position == 0 ? "" : selectedModule;
                                // Clears every link and reference field so that a record chosen
                                // under an earlier module cannot be saved with the new one.
                                moduleId = 0;
                                moduleLocalId = 0;
                                moduleMitp = "";
                                referenceId = 0;
                                referenceLocalId = 0;
                                referenceType = "";
                                // A fresh data source is set each time the module changes; it
                                // reads moduleName when fetch runs, so it queries the current
                                // module's table.
                                binding.updateActivityLinkedToIdSpinner.setOnTextChangedListener(new SearchableDialogFragment.CursorDataSource() {
                                    @Override
                                    public Cursor fetch(String searchString, int nextPage) {
                                        StringBuilder builder = new StringBuilder();
                                        String[] words = searchString.split(" ");
                                        // Same word-to-LIKE builder as the assignee search. For
                                        // account and lead the trailing " AND " is completed by
                                        // the appended "status = 0"; the other modules strip it
                                        // instead.
                                        for (String word : words) {
                                            builder.append("name LIKE '%")
                                                    .append(word.trim().replace("'", "''"))
                                                    .append("%' AND ");

                                        }
                                        Cursor cursor = null;
                                        switch (moduleName) {
                                            case "account":
                                                // Accounts show "[code] name" when a code exists.
                                                // The sort order is the constant '' so that a LIMIT
                                                // clause can ride in the sortOrder argument: page 1
                                                // with pageSize 20 becomes "'' LIMIT 20, 20".
                                                cursor = getContentResolver()
                                                        .query(CALBEBEXContentProvider.accountUri,
                                                                new String[]{"_id, id, CASE WHEN code IS NOT NULL THEN '[' || code || '] ' || name ELSE name END AS name, mitp"},
                                                                builder.toString() + "status = 0",
                                                                null,
                                                                "'' LIMIT " + (nextPage * pageSize) + ", " + pageSize);
                                                break;
                                            case "lead":
                                                // Leads are paged the same way and filtered to
                                                // status 0, projecting the plain name.
                                                cursor = getContentResolver()
                                                        .query(CALBEBEXContentProvider.leadUri,
                                                                new String[]{"_id", "id", "name", "mitp"},
                                                                builder.toString() + "status = 0",
                                                                null,
                                                                "'' LIMIT " + (nextPage * pageSize) + ", " + pageSize);
                                                break;
                                            case "complaint":

                                                // These tables get no status term, so the trailing "
                                                // AND " is removed. The isEmpty check skips removal
                                                // when no term was built.
                                                if (!TextUtils.isEmpty(builder)) {
                                                    builder.delete(
                                                            builder.lastIndexOf(" AND "),
                                                            builder.length());
                                                }
                                                // Rows without a server id are labeled with their
                                                // local _id; otherwise the serial number is the
                                                // label. account_id and _account_id are projected
                                                // for the reference lookup in the record listener.
                                                Uri.Builder complaintUriBuilder = CALBEBEXContentProvider.tablesUri.buildUpon();
                                                complaintUriBuilder.appendQueryParameter("tables", "complaint");
                                                cursor = getContentResolver()
                                                        .query(complaintUriBuilder.build(),
                                                                new String[]{"_id, id, CASE WHEN id IS NULL THEN 'Complaint not synced ('||_id||')' ELSE serial_no END AS name, account_id, _account_id,mitp"},
                                                                builder.toString(),
                                                                null,
                                                                "'' LIMIT " + (nextPage * pageSize) + ", " + pageSize);
                                                break;
                                            case "estimate":

                                                if (!TextUtils.isEmpty(builder)) {
                                                    builder.delete(
                                                            builder.lastIndexOf(" AND "),
                                                            builder.length());
                                                }
                                                // Estimates also project lead ids, since an estimate
                                                // may belong to a lead instead of an account.
                                                Uri.Builder estimateUriBuilder = CALBEBEXContentProvider.tablesUri.buildUpon();
                                                estimateUriBuilder.appendQueryParameter("tables", "estimate");
                                                cursor = getContentResolver()
                                                        .query(estimateUriBuilder.build(),
                                                                new String[]{"_id, id, CASE WHEN id IS NULL THEN 'Estimate not synced ('||_id||')' ELSE serial_no END AS name, account_id, _account_id, lead_id, _lead_id,mitp"},
                                                                builder.toString(),
                                                                null,
                                                                "'' LIMIT " + (nextPage * pageSize) + ", " + pageSize);
                                                break;
                                            case "deal":

                                                if (!TextUtils.isEmpty(builder)) {
                                                    builder.delete(
                                                            builder.lastIndexOf(" AND "),
                                                            builder.length());
                                                }
                                                Uri.Builder dealUriBuilder = CALBEBEXContentProvider.tablesUri.buildUpon();
                                                dealUriBuilder.appendQueryParameter("tables", "deal");
                                                // Deals are labeled and sorted by their server id,
                                                // with the local _id label used for unsynced rows.
                                                cursor = getContentResolver()
                                                        .query(dealUriBuilder.build(),
                                                                new String[]{"_id, id, CASE WHEN id IS NULL THEN 'Deal not synced ('||_id||')' ELSE id END AS name, account_id, _account_id, lead_id, _lead_id, mitp",
                                                                        "_account_id", "lead_id", "_lead_id", "mitp"},
                                                                builder.toString(),
                                                                null,
                                                                "id COLLATE NOCASE LIMIT " + (nextPage * pageSize) + ", " + pageSize);
                                                break;
                                            case "order":

                                                if (!TextUtils.isEmpty(builder)) {
                                                    builder.delete(
                                                            builder.lastIndexOf(" AND "),
                                                            builder.length());
                                                }
                                                Uri.Builder orderUriBuilder = CALBEBEXContentProvider.tablesUri.buildUpon();
                                                // The order table is named "ordertab" in the tables
                                                // parameter, unlike the module key "order".
                                                orderUriBuilder.appendQueryParameter("tables", "ordertab");
                                                cursor = getContentResolver()
                                                        .query(orderUriBuilder.build(),
                                                                new String[]{"_id, id, CASE WHEN id IS NULL THEN 'Order not synced ('||_id||')' ELSE serial_no END AS name, account_id, _account_id,mitp"},
                                                                builder.toString(),
                                                                null,
                                                                "'' LIMIT " + (nextPage * pageSize) + ", " + pageSize);
                                                break;
                                            case "invoice":

                                                if (!TextUtils.isEmpty(builder)) {
                                                    builder.delete(
                                                            builder.lastIndexOf(" AND "),
                                                            builder.length());
                                                }
                                                Uri.Builder invoiceUriBuilder = CALBEBEXContentProvider.tablesUri.buildUpon();
                                                invoiceUriBuilder.appendQueryParameter("tables", "invoice");
                                                cursor = getContentResolver()
                                                        .query(invoiceUriBuilder.build(),
                                                                new String[]{"_id, id, CASE WHEN id IS NULL THEN 'Invoice not synced ('||_id||')' ELSE serial_no END AS name, account_id, _account_id,mitp"},
                                                                builder.toString(),
                                                                null,
                                                                "'' LIMIT " + (nextPage * pageSize) + ", " + pageSize);
                                                break;
                                            case "payment_collection":

                                                if (!TextUtils.isEmpty(builder)) {
                                                    builder.delete(
                                                            builder.lastIndexOf(" AND "),
                                                            builder.length());
                                                }
                                                Uri.Builder paymentCollectionUriBuilder = CALBEBEXContentProvider.tablesUri.buildUpon();
                                                paymentCollectionUriBuilder.appendQueryParameter("tables", "payment_collection");
                                                cursor = getContentResolver()
                                                        .query(paymentCollectionUriBuilder.build(),
                                                                new String[]{"_id, id, CASE WHEN id IS NULL THEN 'Payment Collection not synced ('||_id||')' ELSE serial_no END AS name, account_id, _account_id, mitp"},
                                                                builder.toString(),
                                                                null,
                                                                "'' LIMIT " + (nextPage * pageSize) + ", " + pageSize);
                                                break;
                                            case "sales_return":

                                                if (!TextUtils.isEmpty(builder)) {
                                                    builder.delete(
                                                            builder.lastIndexOf(" AND "),
                                                            builder.length());
                                                }
                                                Uri.Builder salesReturnUriBuilder = CALBEBEXContentProvider.tablesUri.buildUpon();
                                                salesReturnUriBuilder.appendQueryParameter("tables", "sales_return");
                                                cursor = getContentResolver()
                                                        .query(salesReturnUriBuilder.build(),
                                                                new String[]{"_id, id, CASE WHEN id IS NULL THEN 'Sales Return not synced ('||_id||')' ELSE serial_no END AS name, account_id, _account_id,mitp"},
                                                                builder.toString(),
                                                                null,
                                                                "'' LIMIT " + (nextPage * pageSize) + ", " + pageSize);
                                                break;
                                            case "sale_quotation":

                                                if (!TextUtils.isEmpty(builder)) {
                                                    builder.delete(
                                                            builder.lastIndexOf(" AND "),
                                                            builder.length());
                                                }
                                                Uri.Builder saleQuotationUriBuilder = CALBEBEXContentProvider.tablesUri.buildUpon();
                                                saleQuotationUriBuilder.appendQueryParameter("tables", "sale_quotation");
                                                cursor = getContentResolver()
                                                        .query(saleQuotationUriBuilder.build(),
                                                                new String[]{"_id, id, CASE WHEN id IS NULL THEN 'Sale Quotation not synced ('||_id||')' ELSE serial_no END AS name, account_id, _account_id, lead_id, _lead_id,mitp"},
                                                                builder.toString(),
                                                                null,
                                                                "'' LIMIT " + (nextPage * pageSize) + ", " + pageSize);
                                                break;
                                            default:
                                                break;
                                        }
                                        return cursor;
                                    }
                                });
                                // Runs when a record is picked. It reads the picked row from the
                                // spinner's own cursor at its current position to fill the module
                                // ids, mitp and owning reference.
                                binding.updateActivityLinkedToIdSpinner
                                        .setOnItemSelectedListener(new SearchableDialogFragment.OnItemSelectedListener() {
                                            @Override
                                            public void onItemSelected(long rowId, String name) {
                                                Cursor cursor = binding.updateActivityLinkedToIdSpinner.getCursor();
                                                int itemPosition = binding.updateActivityLinkedToIdSpinner.getPosition();
                                                // A zero row id or a missing cursor clears the
                                                // module ids, which saveActivity then treats as no
                                                // link.
                                                if (rowId != 0 && cursor != null) {
                                                    cursor.moveToPosition(itemPosition);
                                                    moduleId = cursor.getInt(cursor.getColumnIndex("id"));
                                                    moduleLocalId = cursor.getInt(cursor.getColumnIndex("_id"));
                                                    moduleMitp = cursor.getString(cursor.getColumnIndex("mitp"));
                                                    // These three modules can belong to a lead or an
                                                    // account. A row whose two account ids both read as
                                                    // 0 is tied to its lead, otherwise to its account.
                                                    if (moduleName.equals("deal") || moduleName.equals("sale_quotation") || moduleName.equals("estimate")) {
                                                        // Linked to a lead when the record has no account
                                                        if ((cursor.getInt(cursor.getColumnIndex("account_id")) == 0 && cursor.getInt(cursor.getColumnIndex("_account_id")) == 0)) {
                                                            referenceLocalId = cursor.getInt(cursor.getColumnIndex("_lead_id"));
                                                            referenceId = cursor.getInt(cursor.getColumnIndex("lead_id"));
                                                            referenceType = "lead";
                                                        } else {
                                                            referenceLocalId = cursor.getInt(cursor.getColumnIndex("_account_id"));
                                                            referenceId = cursor.getInt(cursor.getColumnIndex("account_id"));
                                                            referenceType = "account";
                                                        }
                                                    } else if (moduleName.equals("order") || moduleName.equals("payment_collection") || moduleName.equals("invoice") || moduleName.equals("sales_return")||moduleName.equals("complaint")) {
                                                        referenceLocalId = cursor.getInt(cursor.getColumnIndex("_account_id"));
                                                        referenceId = cursor.getInt(cursor.getColumnIndex("account_id"));
                                                        referenceType = "account";
                                                    }
                                                } else {
                                                    moduleId = 0;
                                                    moduleLocalId = 0;
                                                    moduleMitp = "";
                                                }

                                            }
                                        });
                                // Both pending ids are -1 only after the first preselection pass,
                                // so this plain search applies to every module change after the
                                // first.
                                if (pendingModuleId == -1 && pendingModuleLocalId == -1) {
                                    binding.updateActivityLinkedToIdSpinner.setSearchArgs("_id",
                                            "name",
                                            "Select " + selectedModule);
                                } else {
                                    // Preselect the record stored on the activity, only on the first selection
                                    Cursor cursor = null;
                                    // Looks up the stored record by server id when it has one,
                                    // otherwise by local _id; server id 0 and local 7 give "_id =
                                    // 7".
                                    String searchString = pendingModuleId != 0 ? "id = " + pendingModuleId : "_id = " + pendingModuleLocalId;
                                    // Single-row lookups with no paging. An empty or unknown
                                    // module leaves the cursor null, which leads to the plain
                                    // search below.
                                    switch (moduleName) {
                                        case "account":
                                            cursor = getContentResolver()
                                                    .query(CALBEBEXContentProvider.accountUri,
                                                            new String[]{"_id, id, CASE WHEN code IS NOT NULL THEN '[' || code || '] ' || name ELSE name END AS name, mitp"},
                                                            searchString,
                                                            null,
                                                            null);
                                            break;
                                        case "lead":
                                            cursor = getContentResolver()
                                                    .query(CALBEBEXContentProvider.leadUri,
                                                            new String[]{"_id", "id", "name", "mitp"},
                                                            searchString,
                                                            null,
                                                            null);
                                            break;
                                        case "complaint":
                                            Uri.Builder complaintUriBuilder = CALBEBEXContentProvider.tablesUri.buildUpon();
                                            complaintUriBuilder.appendQueryParameter("tables", "complaint");
                                            cursor = getContentResolver()
                                                    .query(complaintUriBuilder.build(),
                                                            new String[]{"_id, id, CASE WHEN id IS NULL THEN 'Complaint not synced ('||_id||')' ELSE serial_no END AS name, account_id, _account_id, mitp"},
                                                            searchString,
                                                            null,
                                                            null);
                                            break;
                                        case "estimate":
                                            Uri.Builder estimateUriBuilder = CALBEBEXContentProvider.tablesUri.buildUpon();
                                            estimateUriBuilder.appendQueryParameter("tables", "estimate");
                                            cursor = getContentResolver()
                                                    .query(estimateUriBuilder.build(),
                                                            new String[]{"_id, id, CASE WHEN id IS NULL THEN 'Estimate not synced ('||_id||')' ELSE serial_no END AS name, account_id, _account_id, lead_id, _lead_id, mitp"},
                                                            searchString,
                                                            null,
                                                            null);
                                            break;
                                        case "deal":
                                            Uri.Builder dealUriBuilder = CALBEBEXContentProvider.tablesUri.buildUpon();
                                            dealUriBuilder.appendQueryParameter("tables", "deal");
                                            cursor = getContentResolver()
                                                    .query(dealUriBuilder.build(),
                                                            new String[]{"_id, id, CASE WHEN id IS NULL THEN 'Deal not synced ('||_id||')' ELSE id END AS name, account_id, _account_id, lead_id, _lead_id, mitp"},
                                                            searchString,
                                                            null,
                                                            null);
                                            break;
                                        case "order":
                                            Uri.Builder orderUriBuilder = CALBEBEXContentProvider.tablesUri.buildUpon();
                                            orderUriBuilder.appendQueryParameter("tables", "ordertab");
                                            cursor = getContentResolver()
                                                    .query(orderUriBuilder.build(),
                                                            new String[]{"_id, id, CASE WHEN id IS NULL THEN 'Order not synced ('||_id||')' ELSE serial_no END AS name, account_id, _account_id, mitp"},
                                                            searchString,
                                                            null,
                                                            null);
                                            break;
                                        case "invoice":
                                            Uri.Builder invoiceUriBuilder = CALBEBEXContentProvider.tablesUri.buildUpon();
                                            invoiceUriBuilder.appendQueryParameter("tables", "invoice");
                                            cursor = getContentResolver()
                                                    .query(invoiceUriBuilder.build(),
                                                            new String[]{"_id, id, CASE WHEN id IS NULL THEN 'Invoice not synced ('||_id||')' ELSE serial_no END AS name, account_id, _account_id, mitp"},
                                                            searchString,
                                                            null,
                                                            null);
                                            break;
                                        case "payment_collection":
                                            Uri.Builder paymentCollectionUriBuilder = CALBEBEXContentProvider.tablesUri.buildUpon();
                                            paymentCollectionUriBuilder.appendQueryParameter("tables", "payment_collection");
                                            cursor = getContentResolver()
                                                    .query(paymentCollectionUriBuilder.build(),
                                                            new String[]{"_id, id, CASE WHEN id IS NULL THEN 'Payment Collection not synced ('||_id||')' ELSE serial_no END AS name, account_id, _account_id, mitp"},
                                                            searchString,
                                                            null,
                                                            null);
                                            break;
                                        case "sales_return":
                                            Uri.Builder salesReturnUriBuilder = CALBEBEXContentProvider.tablesUri.buildUpon();
                                            salesReturnUriBuilder.appendQueryParameter("tables", "sales_return");
                                            cursor = getContentResolver()
                                                    .query(salesReturnUriBuilder.build(),
                                                            new String[]{"_id, id, CASE WHEN id IS NULL THEN 'Sales Return not synced ('||_id||')' ELSE serial_no END AS name, account_id, _account_id, mitp"},
                                                            searchString,
                                                            null,
                                                            null);
                                            break;
                                        case "sale_quotation":
                                            Uri.Builder saleQuotationUriBuilder = CALBEBEXContentProvider.tablesUri.buildUpon();
                                            saleQuotationUriBuilder.appendQueryParameter("tables", "sale_quotation");
                                            cursor = getContentResolver()
                                                    .query(saleQuotationUriBuilder.build(),
                                                            new String[]{"_id, id, CASE WHEN id IS NULL THEN 'Sale Quotation not synced ('||_id||')' ELSE serial_no END AS name, account_id, _account_id, lead_id, _lead_id, mitp"},
                                                            searchString,
                                                            null,
                                                            null);
                                            break;
                                    }
                                    // Found locally: the spinner is given the row and opens with
                                    // its local _id and label preselected.
                                    if (cursor != null && cursor.moveToFirst()) {
                                        binding.updateActivityLinkedToIdSpinner.setCursorPosition(0, cursor);
                                        binding.updateActivityLinkedToIdSpinner.setSearchArgsWithSelection("_id",
                                                "name",
                                                "Select " + selectedModule,
                                                cursor.getInt(cursor.getColumnIndex("_id")),
                                                cursor.getString(cursor.getColumnIndex("name")));
                                    } else if (pendingModuleId != 0) {
                                        referenceType = activity.getReference();
                                        referenceId = activity.getReferenceId();
                                        referenceLocalId = activity.getmReferenceId();
                                        moduleName = activity.getModule();
                                        moduleId = activity.getModuleId();
                                        binding.updateActivityLinkedToIdSpinner.setSearchArgsWithSelection("_id",
                                                "name",
                                                "Select",
                                                activity.getModuleId(),
                                                String.valueOf(activity.getModuleId()));
                                    } else {
                                        binding.updateActivityLinkedToIdSpinner.setSearchArgs("_id",
                                                "name",
                                                "Select " + selectedModule);
                                    }
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                    // Marks preselection as done, so any later module change goes
                                    // to the plain search branch.
                                    pendingModuleId = -1;
                                    pendingModuleLocalId = -1;
                                }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                    } else {
                        // Filtered mode swaps in read-only labels: the module key with underscores
                        // turned into spaces and upper-cased ("sale_quotation" becomes "SALE
                        // QUOTATION"), and displayName for the record. The module fields keep the
                        // values copied at the top.
                        binding.updateOnlineActivityLinkedModuleParentLayout.setVisibility(View.VISIBLE);
                        binding.updateActivityLinkedModuleParentLayout.setVisibility(View.GONE);
                        binding.updateOnlineActivityLinkedToNameTextView.setText(moduleName.replace("_", " ").toUpperCase());
                        binding.updateOnlineActivityLinkedToIdNameTextView.setText(String.valueOf(displayName));
                    }




                } else {
                    // Notes hide every activity field and show only the note text, with the caret
                    // placed at its end.
                    binding.updateActivityFieldContainer.setVisibility(View.GONE);
                    binding.updateActivityNoteTextInputLayout.setVisibility(View.VISIBLE);
                    binding.updateActivityNoteEditText.setText(TextUtils.isEmpty(activity.getActivity()) ? "" : activity.getActivity());
                    binding.updateActivityNoteEditText.setSelection(binding.updateActivityNoteEditText.length());
                }
            } catch (Exception exception) {
                AppLogger.logError("Old Data Binding Error : " + exception.getLocalizedMessage());
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the delete action handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_add_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The type cursor stays open while its adapter is in use, so it is released only here.
        if (typeCursor != null) {
            typeCursor.close();
        }
        if (assigneeCursor != null) {
            assigneeCursor.close();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Delete asks for confirmation first. Up hides the keyboard before finishing so it does
        // not stay open over the previous screen.
        switch (item.getItemId()) {
            case R.id.menu_add_activity_delete:
                showDeleteConfirmation();
                break;
            case android.R.id.home:
                if (getCurrentFocus() != null) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The dialog cannot be dismissed by tapping outside. Confirming either deletes on the server
     * (filtered mode) or marks the local row as deleted; Cancel only closes the dialog.
     */
    private void showDeleteConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.string_update_activity_delete);
        builder.setMessage(R.string.string_update_activity_delete_message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.string_update_activity_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isFiltered) {
                    deleteActivityRemote();
                } else {
                    showProgress(true, false);
                    ContentValues contentValues = new ContentValues();
                    // Soft delete: status 1 together with is_edited 1 keeps the row so the sync
                    // adapter can send the change, instead of removing it.
                    contentValues.put("is_edited", 1);
                    contentValues.put("status", 1);
                    getContentResolver().
                            update(CALBEBEXContentProvider.activityUri,
                                    contentValues,
                                    "_id = " + activityRowId,
                                    null);
                    // A sync is requested only when a network is available; offline, only the
                    // flagged row is written.
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        DataSyncAdapter.requestTableSync(context, null, "activity");
                    }
                    showProgress(false, false);
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("activity_position", activityPosition);
                    returnIntent.putExtra("is_activity_undone", isActivityUndone);
                    returnIntent.putExtra("note", isNote);
                    // Delete results set is_updated to false and carry no activity JSON; update
                    // results omit is_updated and include the JSON.
                    returnIntent.putExtra("is_updated", false);
                    setResult(RESULT_OK, returnIntent);
                    if (getCurrentFocus() != null) {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    finish();
                }
            }
        });
        builder.setNegativeButton(R.string.string_update_activity_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Returns the mitp value of the row with the given local _id in the named table, or an empty
     * string when no row matches. saveActivity calls it with referenceType as the table name.
     */
    private String getMitp(String table, int id) {
        Uri.Builder builder = CALBEBEXContentProvider.tablesUri.buildUpon();
        builder.appendQueryParameter("tables", table);
        Cursor cursor = getContentResolver().query(builder.build(),
                new String[]{"mitp"},
                "_id = " + id,
                null,
                null);
        String mitp = "";
        if (cursor != null && cursor.moveToNext()) {
            mitp = cursor.getString(cursor.getColumnIndex("mitp"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return mitp;
    }


    /**
     * Because the dialog is reused, the updating or deleting message is fixed by the first call
     * that shows it. Hiding requires an earlier show, since it dismisses the existing dialog.
     */
    private void showProgress(boolean show, boolean isUpdate) {
        if (show) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setCancelable(false);
                progressDialog
                        .setMessage(getString(isUpdate ?
                                R.string.string_update_activity_updating :
                                R.string.string_update_activity_deleting));
            }
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * Server-side delete by activityId. Without a network only a snackbar is shown and no progress
     * dialog opens. Every callback path hides the progress dialog first.
     */
    private void deleteActivityRemote() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            showProgress(true, false);
            Call<ActivityResponse> call = ApiClientFactory
                    .createDefaultApi(context)
                    .deleteActivity(activityId);
            call.enqueue(new ApiCallback<ActivityResponse>(context, call) {
                @Override
                public void onUnhandledResponse(Call<ActivityResponse> call,
                                                Response<ActivityResponse> response) {
                    super.onUnhandledResponse(call, response);
                    showProgress(false, false);
                    String errorDescription;
                    try {
                        // The error body is parsed as an ActivityResponse to get the server's
                        // description; any read or parse failure falls back to the generic
                        // message.
                        errorDescription = new Gson()
                                .fromJson(response.errorBody().string(), ActivityResponse.class)
                                .getErrorDescription();
                    } catch (Exception exception) {
                        errorDescription = getString(R.string.error_something_went_wrong);
                        exception.printStackTrace();
                    }
                    (TextUtils.isEmpty(errorDescription) ?
                            Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG) :
                            Toast.makeText(context, errorDescription, Toast.LENGTH_LONG))
                            .show();
                }

                @Override
                public void onSuccess(ActivityResponse response) {
                    showProgress(false, false);
                    String message = response.getSuccessDescription();
                    // The server's success text is shown only when present; the result and finish
                    // happen either way.
                    if (!TextUtils.isEmpty(message)) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                    Intent returnIntent = new Intent();



                    returnIntent.putExtra("activity_position", activityPosition);
                    returnIntent.putExtra("is_activity_undone", isActivityUndone);

                    returnIntent.putExtra("note", isNote);
                    returnIntent.putExtra("is_updated", false);
                    setResult(RESULT_OK, returnIntent);
                    if (getCurrentFocus() != null) {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    finish();
                }

                @Override
                public void onFailure(Call<ActivityResponse> call, Throwable throwable) {
                    super.onFailure(call, throwable);
                    showProgress(false, false);
                    Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
                }
            });
        } else {
            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
        }
    }

    /**
     * Sends the whole model, already updated by saveActivity, as JSON under its server id. On
     * success the same JSON is returned to the caller.
     */
    private void updateActivityRemote() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            showProgress(true, true);
            Call<ActivityResponse> call = ApiClientFactory
                    .createDefaultApi(context)
                    .updateActivity(activity.getId(), new Gson().toJson(activity));
            call.enqueue(new ApiCallback<ActivityResponse>(context, call) {
                @Override
                public void onUnhandledResponse(Call<ActivityResponse> call,
                                                Response<ActivityResponse> response) {
                    super.onUnhandledResponse(call, response);
                    showProgress(false, true);
                    String errorDescription;
                    try {
                        errorDescription = new Gson()
                                .fromJson(response.errorBody().string(), ActivityResponse.class)
                                .getErrorDescription();
                    } catch (Exception exception) {
                        errorDescription = getString(R.string.error_something_went_wrong);
                        exception.printStackTrace();
                    }
                    (TextUtils.isEmpty(errorDescription) ?
                            Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG) :
                            Toast.makeText(context, errorDescription, Toast.LENGTH_LONG))
                            .show();
                }

                @Override
                public void onSuccess(ActivityResponse response) {
                    showProgress(false, true);
                    String message = response.getSuccessDescription();
                    if (!TextUtils.isEmpty(message)) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("activity_position", activityPosition);
                    returnIntent.putExtra("is_activity_undone", isActivityUndone);
                    returnIntent.putExtra("activity", new Gson().toJson(activity));
                    returnIntent.putExtra("note", isNote);
                    setResult(RESULT_OK, returnIntent);
                    if (getCurrentFocus() != null) {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    finish();
                }

                @Override
                public void onFailure(Call<ActivityResponse> call, Throwable throwable) {
                    super.onFailure(call, throwable);
                    showProgress(false, true);
                    Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
                }
            });
        } else {
            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
        }
    }

    private void showDatePicker() {
        // Opens on the date already in calendar. Only year, month and day change, so the chosen
        // time survives; the month is zero-based, as Calendar expects.
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month,
                                  int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                // Stores the date in storage form and shows it in display form; the two formats
                // differ on purpose.
                dueDateText = sdf.format(calendar.getTime());

                sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                binding.updateActivityDateEditText.setText(sdf.format(calendar.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    private void showTimePicker() {
        // Opens in 12-hour mode on the time held in calendar. Seconds are zeroed, so 14:05 is
        // stored as "14:05:00" and shown as "02:05 PM".
        TimePickerDialog dialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
                dueTimeText = sdf.format(calendar.getTime());
                sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                binding.updateActivityTimeEditText.setText(sdf.format(calendar.getTime()));
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
        dialog.show();
    }

    /**
     * Checks fields in a fixed order (type, activity text, date, time, assignee, then the linked
     * record in local mode). Each failing branch shows only its own error and clears the others. A
     * valid form updates the model first, then saves remotely or locally.
     */
    private void saveActivity() {
        if (!isNote) {
            String reason = binding.updateActivityActivityEditText.getText().toString().trim();
            // The type check comes before the text check, so an empty text with no type shows only
            // the type error.
            if (activityTypeId == 0) {
                binding.updateActivityActivityTypeErrorTextView.setVisibility(View.VISIBLE);
                binding.updateActivityActivityTextInputLayout.setError(null);
                binding.updateActivityDateTextInputLayout.setError(null);
                binding.updateActivityTimeTextInputLayout.setError(null);
                binding.updateActivityAssignToErrorTextView.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(reason)) {
                if (TextUtils.isEmpty(dueDateText)) {
                    binding.updateActivityActivityTypeErrorTextView.setVisibility(View.GONE);
                    binding.updateActivityActivityTextInputLayout.setError(null);
                    binding.updateActivityDateTextInputLayout.setError(getString(R.string.string_add_activity_date_required));
                    binding.updateActivityTimeTextInputLayout.setError(null);
                    binding.updateActivityAssignToErrorTextView.setVisibility(View.GONE);
                } else if (TextUtils.isEmpty(dueTimeText)) {
                    binding.updateActivityActivityTypeErrorTextView.setVisibility(View.GONE);
                    binding.updateActivityActivityTextInputLayout.setError(null);
                    binding.updateActivityDateTextInputLayout.setError(null);
                    binding.updateActivityTimeTextInputLayout.setError(getString(R.string.string_add_activity_time_required));
                    binding.updateActivityAssignToErrorTextView.setVisibility(View.GONE);
                } else if (assignedToId == 0) {
                    binding.updateActivityActivityTypeErrorTextView.setVisibility(View.GONE);
                    binding.updateActivityActivityTextInputLayout.setError(null);
                    binding.updateActivityDateTextInputLayout.setError(null);
                    binding.updateActivityTimeTextInputLayout.setError(null);
                    binding.updateActivityAssignToErrorTextView.setVisibility(View.VISIBLE);
                } else if (binding.updateActivityLinkedToIdSpinner.getCount() == 0 && !isFiltered) {
                    binding.updateActivityActivityTypeErrorTextView.setVisibility(View.GONE);
                    binding.updateActivityActivityTextInputLayout.setError(null);
                    binding.updateActivityDateTextInputLayout.setError(null);
                    binding.updateActivityTimeTextInputLayout.setError(null);
                    binding.updateActivityAssignToErrorTextView.setVisibility(View.GONE);
                    binding.updateActivityLinkedToIdErrorTextView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    // The model is updated first so that both the remote call and the result JSON
                    // carry the edits.
                    try {
                        activity.setActivityTypeId(activityTypeId);
                        activity.setActivity(reason);
                        // The storage date and time joined with a space form "yyyy-MM-dd
                        // HH:mm:ss", which is passed through convertToIndiaZone; the same value
                        // goes into the local row below.
                        activity.setDueDate(AppDateUtils.convertToIndiaZone(dueDateText + " " + dueTimeText));
                        activity.setAssignedTo(assignedToId);
                        activity.setAssignedToUserName(assignedToName);

                        // With both module ids 0, the model drops its link: the module becomes
                        // empty and both ids become null.
                        if (moduleId == 0 && moduleLocalId == 0) {
                            activity.setModule("");
                            activity.setModuleId(null);
                            activity.setmModuleId(null);
                        } else {
                            activity.setModule(moduleName);
                            activity.setModuleId(moduleId);
                            activity.setmModuleId(moduleLocalId);
                        }
                        activity.setActivityType(activityTypeName);

                        // Filtered edits go only to the server; the local row is not touched.
                        if (isFiltered) {
                            updateActivityRemote();
                        } else {
                            showProgress(true, true);
                            // Every write sets is_edited so the sync adapter picks up the row.
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("activity_type_id", activityTypeId);
                            contentValues.put("activity", reason);
                            contentValues.put("due_date", AppDateUtils.convertToIndiaZone(dueDateText + " " + dueTimeText));
                            contentValues.put("assigned_to", assignedToId);
                            contentValues.put("is_edited", 1);
                            // No link: every module and reference column is nulled so no stale
                            // link is left on the row.
                            if (moduleId == 0 && moduleLocalId == 0) {
                                contentValues.putNull("module");
                                contentValues.putNull("module_id");
                                contentValues.putNull("_module_id");
                                contentValues.putNull("module_mitp");
                                contentValues.putNull("reference_id");
                                contentValues.putNull("_reference_id");
                                contentValues.putNull("reference_mitp");
                                contentValues.putNull("reference");
                            } else {
                                contentValues.put("module", moduleName);
                                // A record with no server id is stored by its local _id plus mitp;
                                // a synced one by server id alone. Exactly one of module_id and
                                // _module_id is non-null.
                                if (moduleId == 0) {
                                    contentValues.putNull("module_id");
                                    contentValues.put("_module_id", moduleLocalId);
                                    contentValues.put("module_mitp", moduleMitp);
                                } else {
                                    contentValues.put("module_id", moduleId);
                                    contentValues.putNull("_module_id");
                                    contentValues.putNull("module_mitp");
                                }
                                // The reference follows the same rule; for a local-only reference
                                // its mitp is looked up in the table named by referenceType.
                                if (referenceId != 0 || referenceLocalId != 0) {
                                    if (referenceId != 0) {
                                        contentValues.put("reference_id", referenceId);
                                        contentValues.putNull("_reference_id");
                                        contentValues.putNull("reference_mitp");
                                    } else {
                                        contentValues.putNull("reference_id");
                                        contentValues.put("_reference_id", referenceLocalId);
                                        contentValues.put("reference_mitp", getMitp(referenceType, referenceLocalId));
                                    }
                                    contentValues.put("reference", referenceType);
                                } else {
                                    contentValues.putNull("reference_id");
                                    contentValues.putNull("_reference_id");
                                    contentValues.putNull("reference_mitp");
                                    contentValues.putNull("reference");
                                }
                            }
                            // A changed due date on an open activity reschedules its reminder
                            if (isActivityUndone && dueTimeMillis != calendar.getTimeInMillis()) {
                                NotificationHelper.scheduleReminder(context, activity.getmId(), calendar.getTime(), false);
                                contentValues.putNull("snooze_time");
                            }
                            // Writes the row identified by the local _id captured in bindActivity.
                            getContentResolver().update(CALBEBEXContentProvider.activityUri,
                                    contentValues, "_id = " + activityRowId, null);
                            if (NetworkUtils.isNetworkAvailable(context)) {
                                DataSyncAdapter.requestTableSync(context, null, "activity");
                            }
                            showProgress(false, true);
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("activity_position", activityPosition);
                            returnIntent.putExtra("is_activity_undone", isActivityUndone);
                            returnIntent.putExtra("activity", new Gson().toJson(activity));
                            returnIntent.putExtra("note", isNote);
                            setResult(RESULT_OK, returnIntent);
                            if (getCurrentFocus() != null) {
                                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                            }
                            finish();
                        }
                    } catch (Exception exception) {
                        AppLogger.logError("Add Activity : " + exception.getLocalizedMessage());
                    }
                    // Both a saved and a failed save path return here; the failures are only
                    // logged by the catch above.
                    return;
                }
            } else {
                binding.updateActivityActivityTypeErrorTextView.setVisibility(View.GONE);
                binding.updateActivityActivityTextInputLayout.setError(getString(R.string.string_add_activity_activity_required));
                binding.updateActivityDateTextInputLayout.setError(null);
                binding.updateActivityTimeTextInputLayout.setError(null);
                binding.updateActivityAssignToErrorTextView.setVisibility(View.GONE);
            }
            // Reached only through the type, text, date, time and assignee error branches, so a
            // linked-record error from an earlier attempt is hidden.
            binding.updateActivityLinkedToIdErrorTextView.setVisibility(View.GONE);
        } else {
            // Despite its name, quantity holds the trimmed note text.
            String quantity = binding.updateActivityNoteEditText.getText().toString().trim();
            if (TextUtils.isEmpty(quantity)) {
                binding.updateActivityNoteTextInputLayout.setError(getString(R.string.string_add_activity_note_required));
            } else {
                activity.setActivity(quantity);
                if (isFiltered) {
                    updateActivityRemote();
                } else {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("activity", quantity);
                    contentValues.put("is_edited", 1);
                    // updatrd is the number of rows changed, and it is only logged.
                    int updatrd =
                            getContentResolver().update(CALBEBEXContentProvider.activityUri,
                                    contentValues, "_id = " + activityRowId, null);
                    AppLogger.logError("Update : " + updatrd);
                    // The note path shows no progress dialog and touches no reminder; otherwise it
                    // mirrors the activity path, with is_edited set and a sync only when online.
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        DataSyncAdapter.requestTableSync(context, null, "activity");
                    }
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("activity_position", activityPosition);
                    returnIntent.putExtra("is_activity_undone", isActivityUndone);
                    returnIntent.putExtra("activity", new Gson().toJson(activity));
                    returnIntent.putExtra("note", isNote);
                    setResult(RESULT_OK, returnIntent);
                    if (getCurrentFocus() != null) {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    finish();
                }
            }
        }
    }


    /**
     * Selects the first row whose id equals remoteId or whose _id equals localId. Each item must
     * be a cursor row exposing both columns. A remoteId of -1 skips the search, and no match
     * leaves the selection unchanged. With rows of id 3 and 5 and remoteId 5, position 1 is
     * selected.
     */
    public void selectSpinnerItem(Spinner spinner, int remoteId, int localId) {
        if (remoteId != -1) {
            for (int position = 0; position < spinner.getCount(); position++) {
                Cursor cursor = (Cursor) spinner.getItemAtPosition(position);
                long id = cursor.getLong(cursor.getColumnIndex("id"));
                long localRowId = cursor.getLong(cursor.getColumnIndex("_id"));
                if (id == remoteId || localRowId == localId) {
                    spinner.setSelection(position);
                    break;
                }
            }
        }
    }
}
