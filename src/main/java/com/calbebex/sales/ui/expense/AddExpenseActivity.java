/*
 * Collects one expense claim from a form and sends it, with optional photo and document
 * attachments, to the server as a multipart request. The spinner is filled from the app's content
 * provider with active expense types, ordered by name. The selected type's is_per_km value picks
 * one of three layouts: a fixed amount, rate times a typed total km, or rate times the km between
 * start and stop readings. TextWatchers keep the derived total km and claim amount fields current
 * while the user types. Attachment paths picked in the file picker are kept in two lists, which
 * the grid adapter and the upload step both read. addExpense checks the fields in a fixed order,
 * shows the first error it finds, and on success returns RESULT_OK to the caller.
 */
package com.calbebex.sales.ui.expense;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.google.android.material.textfield.TextInputEditText;
import com.calbebex.sales.databinding.FormActivityBinding;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.constants.AttachmentUtils;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.model.expense.ExpenseResponse;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.permission.PermissionChecker;
import com.calbebex.sales.permission.PermissionsActivity;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.CustomImageView;
import com.calbebex.sales.utils.DecimalInputFilter;
import com.calbebex.sales.utils.FileUtils;
import com.calbebex.sales.utils.NetworkUtils;
import com.calbebex.sales.utils.SpacingItemDecoration;
import com.calbebex.sales.utils.filepicker.FilePickerBuilder;

import in.calbebex.sales.R;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Screen for entering a new expense. Nearly all state lives in the data binding's views, plus the
 * selected date string and the two attachment path lists that the adapter and addExpense share.
 */
public class AddExpenseActivity extends AppCompatActivity {

    /**
     * Date-time string sent as "date". onCreate sets it to the current date-time only when expense
     * types loaded; the date picker overwrites it. addExpense rejects the form while it is empty
     * or null.
     */
    String date;
    private Context appContext;
    /**
     * Formatter for every amount written into the rate and claim fields, so those fields always
     * show exactly two decimals.
     */
    DecimalFormat decimalFormat;
    private FormActivityBinding binding;
    /**
     * Paths picked in the photo picker and the document picker. Each picker result replaces its
     * list wholesale, and the picker limits keep their combined size at five or below.
     */
    private ArrayList<String> photoPaths, docPaths;

    /**
     * Wraps the base context with ViewPump so that view inflation in this activity goes through
     * its interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_expense);
        appContext = getApplicationContext();
        setSupportActionBar(binding.loadingInclude.toolbar);
        binding.loadingInclude.titleText.setText(R.string.string_title_add_new_expense);

        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here. The title is hidden because the toolbar's own titleText view shows it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        //Amounts are shown with two decimal places .
        decimalFormat = new DecimalFormat("0");
        // With pattern "0" and both fraction limits set to two, 12.5 formats as "12.50", 3 as
        // "3.00", and 8.456 is rounded to two decimals.
        decimalFormat.setMinimumFractionDigits(2);
        decimalFormat.setMaximumFractionDigits(2);

        // Set RecyclerView
        final float scale = getResources().getDisplayMetrics().density;
        final float pixels = scale * 100.0f;
        // One column per 100dp of screen width, plus one. At a density of 2.0 on a screen 1080
        // pixels wide, pixels is 200, and 1080 / 200 = 5.4 truncates to 5, giving 6 columns.
        int mNoOfColumns = (int) (getWindowManager().getDefaultDisplay().getWidth() / pixels) + 1;

        photoPaths = new ArrayList<>();
        docPaths = new ArrayList<>();
        // The lists are created before the adapter, because the adapter's constructor copies both
        // of them straight away.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(appContext, mNoOfColumns));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration((int) getResources().getDimension(R.dimen.spacing_micro_mini)));
        // The first grid cell is the add button, so the grid is never empty and the user can
        // always open the attachment dialog.
        RecyclerView.Adapter adapter = new AttachmentAdapter();
        binding.recyclerView.setAdapter(adapter);

        // Tapping the date field opens a date picker instead of taking typed input. The field is
        // passed on so the picker writes the chosen day back into it.
        binding.secondEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDateClick(view);
            }
        });

        // The rate field takes up to two decimals. The km fields below get the same filter with 0
        // as its second argument, and the watcher later reads them with Integer.parseInt.
        binding.fourthEditText.setFilters(new InputFilter[]{new DecimalInputFilter(7, 2)});

        //Same filter for the seventh, fifth and sixth edit texts .
        binding.seventhEditText.setFilters(new InputFilter[]{new DecimalInputFilter(7, 0)});
        binding.fifthEditText.setFilters(new InputFilter[]{new DecimalInputFilter(7, 0)});
        binding.sixthEditText.setFilters(new InputFilter[]{new DecimalInputFilter(7, 0)});

        // One watcher per field. Each one remembers its field so afterTextChanged can tell which
        // input changed. Keeping them in variables lets the spinner listener detach and reattach
        // these same instances on every selection.
        final ExpenseTotalWatcher firstWatcher = new ExpenseTotalWatcher(binding.firstEditText);
        final ExpenseTotalWatcher fourthWatcher = new ExpenseTotalWatcher(binding.fourthEditText);
        final ExpenseTotalWatcher fifthWatcher = new ExpenseTotalWatcher(binding.fifthEditText);
        final ExpenseTotalWatcher sixthWatcher = new ExpenseTotalWatcher(binding.sixthEditText);
        final ExpenseTotalWatcher seventhWatcher = new ExpenseTotalWatcher(binding.seventhEditText);

        //Load Expense Type here .
        Cursor expenseTypeCursor = getContentResolver()
                .query(CALBEBEXContentProvider.expenseTypeUri, null, "status=0", null, "name COLLATE NOCASE");
        // The cursor stays open while the activity lives. The spinner adapter, the selection
        // listener and addExpense all read from it, and onDestroy closes it through changeCursor.
        if (expenseTypeCursor != null && expenseTypeCursor.getColumnCount() > 0) {
            // Maps the name column of each cursor row to a spinner row, so spinner positions match
            // cursor positions one to one.
            androidx.cursoradapter.widget.SimpleCursorAdapter simpleCursorAdapter = new androidx.cursoradapter.widget.SimpleCursorAdapter(this,
                    android.R.layout.simple_spinner_dropdown_item, expenseTypeCursor, new String[]{"name"},
                    new int[]{android.R.id.text1}, 0);
            binding.spinner.setAdapter(simpleCursorAdapter);
            // Each selection rebuilds the form for the chosen type. All fields are cleared and the
            // watchers are reattached, so values from the previous type never carry over.
            binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Moves the shared cursor to the chosen row before reading its columns.
                    // CursorAdapter moves the same cursor when it binds rows, so its position
                    // cannot be assumed here.
                    expenseTypeCursor.moveToPosition(position);
                    int isChangeable = expenseTypeCursor.getInt(expenseTypeCursor.getColumnIndex("is_changeable"));
                    double amount = expenseTypeCursor.getDouble(expenseTypeCursor.getColumnIndex("amount"));

                    //Remove the TextWatcher .
                    binding.fourthEditText.removeTextChangedListener(fourthWatcher);
                    // The watchers are detached before the fields are cleared, so the clearing
                    // does not fire recalculations. Reattaching them later in only one place means
                    // a watcher is never added twice when the user selects more than once.
                    binding.seventhEditText.removeTextChangedListener(seventhWatcher);
                    binding.fifthEditText.removeTextChangedListener(fifthWatcher);
                    binding.sixthEditText.removeTextChangedListener(sixthWatcher);
                    binding.firstEditText.removeTextChangedListener(firstWatcher);

                    //Clear all the fields first .
                    binding.fourthEditText.setText("");
                    binding.fifthEditText.setText("");
                    binding.sixthEditText.setText("");
                    binding.seventhEditText.setText("");
                    binding.firstEditText.setText("");
                    // Drops any decimal filter set by an earlier fixed-amount selection. Only case
                    // 0 with a changeable amount puts a filter back.
                    binding.firstEditText.setFilters(new InputFilter[]{});

                    // 1 means rate times a typed total km, 2 means rate times the km worked out
                    // from start and stop readings, and 0 means a fixed claim amount. The column's
                    // default amount becomes the rate in cases 1 and 2 and the claim in case 0.
                    int isPerKm = expenseTypeCursor.getInt(expenseTypeCursor.getColumnIndex("is_per_km"));
                    switch (isPerKm) {
                        //Rate times total km .
                        case 1:
                            binding.secondInputLayout.setVisibility(View.VISIBLE);
                            // The rate can be edited only when the type's is_changeable is 1. The
                            // claim field is disabled because the watchers compute it.
                            binding.fourthEditText.setEnabled(isChangeable == 1);
                            binding.fifthInputLayout.setVisibility(View.VISIBLE);
                            binding.thirdInputLayout.setVisibility(View.GONE);
                            binding.fourthInputLayout.setVisibility(View.GONE);
                            binding.seventhEditText.setEnabled(true);
                            binding.firstEditText.setEnabled(false);
                            // The rate watcher is attached before the default rate is written, so
                            // writing the rate already runs a recalculation. With total km still
                            // empty it counts as 0, so the claim shows "0.00".
                            binding.fourthEditText.addTextChangedListener(fourthWatcher);
                            binding.fourthEditText.setText(decimalFormat.format(amount));
                            binding.fourthEditText.setSelection(binding.fourthEditText.getText().length());
                            binding.fourthEditText.requestFocus();
                            binding.seventhEditText.addTextChangedListener(seventhWatcher);
                            break;
                        //Rate times km taken from start and stop readings .
                        case 2:
                            binding.secondInputLayout.setVisibility(View.VISIBLE);
                            // The total km field is disabled in this mode because it is derived
                            // from the start and stop readings. The start and stop layouts become
                            // visible for that input.
                            binding.secondInputLayout.setEnabled(isChangeable == 1);
                            binding.fourthEditText.setText(decimalFormat.format(amount));
                            binding.fourthEditText.setSelection(binding.fourthEditText.getText().length());
                            binding.firstEditText.setEnabled(false);
                            binding.thirdInputLayout.setVisibility(View.VISIBLE);
                            binding.fourthInputLayout.setVisibility(View.VISIBLE);
                            binding.fifthInputLayout.setVisibility(View.VISIBLE);
                            binding.seventhEditText.setEnabled(false);
                            //Set fourthEditText as focused on opening
                            binding.fourthEditText.requestFocus();
                            // Here the default rate is written before any watcher is attached, so
                            // no recalculation runs until the user edits a field. All four km and
                            // rate watchers are attached.
                            binding.fourthEditText.addTextChangedListener(fourthWatcher);
                            binding.seventhEditText.addTextChangedListener(seventhWatcher);
                            binding.fifthEditText.addTextChangedListener(fifthWatcher);
                            binding.sixthEditText.addTextChangedListener(sixthWatcher);
                            break;
                        //Fixed amount .
                        case 0:
                            binding.secondInputLayout.setVisibility(View.GONE);
                            binding.fifthInputLayout.setVisibility(View.GONE);
                            binding.thirdInputLayout.setVisibility(View.GONE);
                            binding.fourthInputLayout.setVisibility(View.GONE);
                            // The typed claim amount is the value sent. It is editable, with a
                            // two-decimal filter, only when is_changeable is 1. Otherwise the
                            // type's fixed amount is shown read-only.
                            binding.firstEditText.setEnabled(isChangeable == 1);
                            if (isChangeable == 1) {
                                binding.firstEditText.setFilters(new InputFilter[]{new DecimalInputFilter(7, 2)});
                            }

                            //Set firstEditText as focused on opening .
                            binding.firstEditText.setText(decimalFormat.format(amount));
                            binding.firstEditText.setSelection(binding.firstEditText.getText().length());
                            binding.firstEditText.requestFocus();
                            binding.firstEditText.addTextChangedListener(firstWatcher);
                            break;
                        // An unknown is_per_km value leaves visibility and enabled states as the
                        // previous selection set them, with all fields already cleared above.
                        default:
                            break;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            //Show the current date by default .
            date = AppDateUtils.getCurrentDateTime();
            // Sets the default date only when the expense types loaded, and shows it in
            // day-month-year form while the full value is kept for the request.
            binding.secondEditText.setText(AppDateUtils.convertDateTimeToDmy(date));

        } else {
            if (expenseTypeCursor != null) {
                expenseTypeCursor.close();
            }
            // Fallback when the query failed or returned no columns: a single placeholder row with
            // id 0. addExpense then stops at its first check, because typeId is 0.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "id", "name", "is_per_km"});
            cursor.addRow(new Object[]{0, 0, "Expense type", 0});
            androidx.cursoradapter.widget.SimpleCursorAdapter simpleCursorAdapter = new androidx.cursoradapter.widget.SimpleCursorAdapter(this,
                    android.R.layout.simple_spinner_dropdown_item, cursor, new String[]{"name"},
                    new int[]{android.R.id.text1}, 0);
            binding.spinner.setAdapter(simpleCursorAdapter);
        }


    }

    @Override
    protected void onDestroy() {
        // changeCursor(null) makes the CursorAdapter close the cursor it holds. That is the cursor
        // that stayed open after onCreate.
        if (binding.spinner.getAdapter() instanceof androidx.cursoradapter.widget.CursorAdapter) {
            ((androidx.cursoradapter.widget.CursorAdapter) binding.spinner.getAdapter()).changeCursor(null);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, in practice the up arrow enabled in onCreate, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    public void selectDateClick(View dateField) {
        // The picker opens at today's date. The calendar also keeps the current time of day, which
        // ends up in the formatted date-time below.
        final Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker passes zero-based months, the same as Calendar, so they are stored
                // unchanged here. For display they are shifted by one: choosing March 5 gives
                // monthOfYear 2, shown as month 3.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                ((TextInputEditText) dateField).setText(AppDateUtils.formatDate(dayOfMonth, monthOfYear + 1, year));
                // The chosen day, with the time of day from when the picker opened, is formatted
                // with the app's date-time pattern in an English locale. The result is then passed
                // through convertToIndiaZone before it is stored.
                date = new SimpleDateFormat(AppDateUtils.dateTimePattern, Locale.ENGLISH).format(calendar.getTime());
                date = AppDateUtils.convertToIndiaZone(date);
            }
        }, mYear, mMonth, mDay);
        dialog.show();
    }

    // Lets the user pick photos or files to attach
    public void showAttachmentDialog() {
        // If any permission in group 3 is denied, the permission screen opens for a result instead
        // of the dialog. Its cancel result reaches onActivityResult, which calls this method
        // again.
        if (new PermissionChecker(appContext).hasDeniedPermission(PermissionChecker.getPermissionsForGroup(3))) {
            PermissionsActivity.startForResult(AddExpenseActivity.this, 0, PermissionChecker.getPermissionsForGroup(3));
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(AddExpenseActivity.this);
            View convertView = LayoutInflater.from(this).inflate(R.layout.row_attribute_image_view, null, false);
            final LinearLayout imageAttachmentLayout = convertView.findViewById(R.id.image_attachment_layout);
            final LinearLayout fileAttachmentLayout = convertView.findViewById(R.id.file_attachment_layout);
            builder.setView(convertView);
            final AlertDialog dialog = builder.create();

            imageAttachmentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    FilePickerBuilder pickerBuilder = FilePickerBuilder.getInstance();
                    //At most 5 attachments in total .
                    pickerBuilder.setMaxCount(5 - (docPaths.size()));
                    pickerBuilder.setActivityTheme(R.style.MessageAttachmentTheme);
                    // Seeds the picker with the photos already chosen. Because the result replaces
                    // photoPaths, earlier picks stay only if the user keeps them selected.
                    pickerBuilder.setSelectedFiles(photoPaths);
                    pickerBuilder.pickPhotos(AddExpenseActivity.this);
                }
            });

            fileAttachmentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    FilePickerBuilder pickerBuilder = FilePickerBuilder.getInstance();
                    //At most 5 attachments in total .
                    pickerBuilder.setMaxCount(5 - photoPaths.size());
                    pickerBuilder.setActivityTheme(R.style.MessageAttachmentTheme);
                    // Seeds the picker with the documents already chosen, for the same reason.
                    // With 2 photos attached, up to 3 documents can be picked.
                    pickerBuilder.setSelectedFiles(docPaths);
                    pickerBuilder.pickDocuments(AddExpenseActivity.this);
                }
            });

            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK with data is treated as a picker result, and the grid is rebuilt even when
        // neither request code matches. A canceled result from any request, including the
        // permission screen, reopens the attachment dialog.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 233) {
                // Request code 233 carries SELECTED_PHOTOS and 234 carries SELECTED_DOCS. Each
                // replaces only its own list, so picking photos leaves the documents in place.
                photoPaths = new ArrayList<>();
                //Get user selected photos
                photoPaths.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
            } else if (requestCode == 234) {
                docPaths = new ArrayList<>();
                //Get user selected documents
                docPaths.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
            }
            //Notify adapter about the change of dataset .
            binding.recyclerView.setAdapter(new AttachmentAdapter());
        } else if (resultCode == Activity.RESULT_CANCELED) {
            //Show again attachment view as user canceled .
            showAttachmentDialog();
        } else {
            // Any result code other than OK or canceled, or OK with null data, is only logged.
            AppLogger.logError("Not RESULT....");
        }
    }

    /**
     * Called from the layout's submit button. It validates the form and, if every check passes and
     * a network is available, uploads the expense and its attachments through one API call.
     */
    public void addExpense(View view) {

        //Get the values that user has entered for further validation .
        String description = binding.thirdEditText.getText().toString().trim();
        // For a CursorAdapter the selected item is the shared cursor, already moved to the
        // selected row, so its columns can be read directly.
        Cursor expenseTypeCursor = (Cursor) binding.spinner.getSelectedItem();
        int typeId;
        int isPerKm;
        if (expenseTypeCursor != null) {
            typeId = expenseTypeCursor.getInt(expenseTypeCursor.getColumnIndex("id"));
            isPerKm = expenseTypeCursor.getInt(expenseTypeCursor.getColumnIndex("is_per_km"));
        } else {
            typeId = 0;
            isPerKm = 0;
        }

        // All numbers stay as trimmed strings and are sent that way. Only the rate and total km
        // are parsed, and only for the zero checks.
        String totalKm = binding.seventhEditText.getText().toString().trim();
        String startKm = binding.fifthEditText.getText().toString().trim();
        String stopKm = binding.sixthEditText.getText().toString().trim();
        String claimAmount = binding.firstEditText.getText().toString().trim();
        String rate = binding.fourthEditText.getText().toString().trim();
        // Photos come first, then documents, matching the order the grid shows them.
        ArrayList<String> photosDocs = new ArrayList<>();
        photosDocs.addAll(photoPaths);
        photosDocs.addAll(docPaths);

        // The checks form one chain, and the first one that fails wins. Each branch sets or clears
        // every error and focuses the field at fault. subtitleText is shown only when the type is
        // missing, and titleText only when an attachment is missing.
        if (typeId == 0) {
            binding.firstInputLayout.setError(null);
            binding.spinner.requestFocus();
            binding.secondInputLayout.setError(null);
            binding.fifthInputLayout.setError(null);
            binding.thirdInputLayout.setError(null);
            binding.fourthInputLayout.setError(null);
            binding.subtitleText.setVisibility(View.VISIBLE);
            binding.titleText.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(date)) {
            binding.firstInputLayout.setError(getString(R.string.error_field_required));
            binding.secondEditText.requestFocus();
            binding.subtitleText.setVisibility(View.GONE);
            binding.secondInputLayout.setError(null);
            binding.fifthInputLayout.setError(null);
            binding.thirdInputLayout.setError(null);
            binding.fourthInputLayout.setError(null);
            binding.titleText.setVisibility(View.GONE);

        } else if (((isPerKm == 1 || isPerKm == 2) && (TextUtils.isEmpty(rate) || (Double.parseDouble(rate) == 0)))) {
            // Rate and total km are required only for per-km types. An empty rate shows the
            // required message, and a rate that parses to zero, such as "0.00", shows the
            // cannot-be-zero message.
            binding.secondInputLayout.setError(getString(TextUtils.isEmpty(rate) ? R.string.error_field_required : R.string.error_field_can_not_be_zero));
            binding.firstInputLayout.setError(null);
            binding.fifthInputLayout.setError(null);
            binding.fourthEditText.requestFocus();
            binding.subtitleText.setVisibility(View.GONE);
            binding.thirdInputLayout.setError(null);
            binding.fourthInputLayout.setError(null);
            binding.titleText.setVisibility(View.GONE);
        } else if ((isPerKm == 1 || isPerKm == 2) && (TextUtils.isEmpty(totalKm) || (Double.parseDouble(totalKm) == 0))) {
            binding.firstInputLayout.setError(null);
            // Checked after the rate, so in case 2 a start of 150 with a stop of 120 gives total
            // km 0 and is rejected here.
            binding.fifthInputLayout.setError(getString(TextUtils.isEmpty(totalKm) ? R.string.error_field_required : R.string.error_field_can_not_be_zero));
            binding.seventhEditText.requestFocus();
            binding.secondInputLayout.setError(null);
            binding.subtitleText.setVisibility(View.GONE);
            binding.thirdInputLayout.setError(null);
            binding.fourthInputLayout.setError(null);
            binding.titleText.setVisibility(View.GONE);

        } else if (isPerKm == 2 && TextUtils.isEmpty(startKm)) {
            binding.firstInputLayout.setError(null);
            // Start and stop readings are required only when is_per_km is 2. A start reading is
            // checked before a stop reading.
            binding.thirdInputLayout.setError(getString(R.string.error_field_required));
            binding.fifthEditText.requestFocus();
            binding.secondInputLayout.setError(null);
            binding.subtitleText.setVisibility(View.GONE);
            binding.fifthInputLayout.setError(null);
            binding.fourthInputLayout.setError(null);
            binding.titleText.setVisibility(View.GONE);
        } else if (isPerKm == 2 && TextUtils.isEmpty(stopKm)) {
            binding.firstInputLayout.setError(null);
            binding.secondInputLayout.setError(null);
            binding.fourthInputLayout.setError(getString(R.string.error_field_required));
            binding.sixthEditText.requestFocus();
            binding.subtitleText.setVisibility(View.GONE);
            binding.fifthInputLayout.setError(null);
            binding.thirdInputLayout.setError(null);
            binding.titleText.setVisibility(View.GONE);
        } else if (expenseTypeCursor.getInt(expenseTypeCursor.getColumnIndex("is_image_required")) == 1 && photosDocs.size() == 0) {
            //Make user to attach at least 1 attachment if is_image_required returns 1 .
            binding.titleText.setVisibility(View.VISIBLE);
            // Reached only once every field check has passed. With is_image_required set to 1, the
            // form cannot be sent until at least one photo or document is attached.
            binding.firstInputLayout.setError(null);
            binding.secondInputLayout.setError(null);
            binding.fourthInputLayout.setError(null);
            binding.sixthEditText.requestFocus();
            binding.subtitleText.setVisibility(View.GONE);
            binding.fifthInputLayout.setError(null);
            binding.thirdInputLayout.setError(null);
        } else {
            try {
                // Without a network, only a snackbar is shown and nothing is sent. The progress
                // bar and touch block below are set only when an upload is really started.
                if (NetworkUtils.isNetworkAvailable(appContext)) {
                    binding.progressBar.setVisibility(View.VISIBLE);
                    //Disable touch event .
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    // Multipart file parts keyed by field name, plus a JSON list of the attachment
                    // file names, which goes into the request body.
                    Map<String, RequestBody> requestBodyMap = new HashMap<>();
                    JSONArray expenseAttachmentArray = new JSONArray();
                    for (String filePath : photosDocs) {
                        // The name is the text after the last slash, so "/x/y/receipt.jpg" gives
                        // "receipt.jpg". The name is added to the JSON list even if the file turns
                        // out to be missing below.
                        String extracted = filePath.substring(filePath.lastIndexOf("/") + 1);
                        expenseAttachmentArray.put(extracted);

                        // create file, convert it to requestbody and add in the
                        // multipart/form-data
                        // requestbodymap
                        File localFile = new File(filePath);

                        // Missing files add no file part. Each existing file is written to a new
                        // file in the work attachment folder, named from the current time plus a
                        // random number and keeping the original extension.
                        if (localFile.exists()) {
                            //Copy the attachment under a random name .
                            final File file = new File(AttachmentUtils.getSubFolderPath(appContext, "Work Attachment") +
                                    (new Date().getTime() + Math.abs(new Random().nextInt())) + "." + FileUtils.getFileExtension(extracted));

                            //Compress Image
                            if (AttachmentUtils.isImageExtension(FileUtils.getFileExtension(extracted))) {
                                FileUtils.compressFile(localFile, file);
                            } else {
                                //Copy other files as they are
                                FileUtils.copyFile(localFile, file);
                            }
                            // The key puts a quoted filename clause inside the part name, so the
                            // part's header carries the original file name. The uploaded bytes
                            // come from the compressed or copied file.
                            requestBodyMap.put("attachment_url[" + extracted + "]\"; filename=\"" + extracted, RequestBody.create(MediaType.parse("*/*"), file));
                        }
                    }


                    // Every form field goes into one JSON object, sent as a plain text part next
                    // to the file parts.
                    JSONObject jsonBodyObj = new JSONObject();
                    jsonBodyObj.put("user_id", SessionPrefs.getUserId(appContext));
                    jsonBodyObj.put("expense_type_id", typeId);
                    jsonBodyObj.put("date", date);
                    jsonBodyObj.put("total_km", totalKm);
                    jsonBodyObj.put("claim_amount", claimAmount);
                    jsonBodyObj.put("rate", rate);
                    jsonBodyObj.put("note", description);
                    jsonBodyObj.put("start_km", startKm);
                    jsonBodyObj.put("stop_km", stopKm);
                    jsonBodyObj.put("is_per_km", isPerKm);
                    // org.json's put removes the key when given null, so with no attachments the
                    // expense_attachment key is left out of the body.
                    jsonBodyObj.put("expense_attachment", expenseAttachmentArray.length() > 0 ? expenseAttachmentArray : null);

                    // The JSON text is sent as a text/plain request body rather than as JSON.
                    RequestBody body = RequestBody.create(MediaType.parse("text/plain"), jsonBodyObj.toString());

                    //Call Add Expense API to save expense .
                    Call<ExpenseResponse> call = ApiClientFactory.createDefaultApi(appContext).saveExpense(body, requestBodyMap);
                    // Each callback path hides the progress bar and clears FLAG_NOT_TOUCHABLE, so
                    // the form can be used again whatever the call's outcome.
                    call.enqueue(new ApiCallback<ExpenseResponse>(appContext, call) {
                        @Override
                        public void onUnhandledResponse(Call<ExpenseResponse> call, Response<ExpenseResponse> response) {
                            super.onUnhandledResponse(call, response);
                            try {
                                // The error body is parsed as an ExpenseResponse and its
                                // description is shown. If reading or parsing the body fails, the error is
                                // only printed, and the progress bar and touch flag are still
                                // reset below.
                                ExpenseResponse basicResponse = new com.google.gson.Gson().fromJson(response.errorBody().string(), ExpenseResponse.class);
                                if (basicResponse != null) {
                                    Toast.makeText(appContext, basicResponse.getErrorDescription(), Toast.LENGTH_LONG).show();
                                }
                            } catch (IOException | com.google.gson.JsonParseException e) {
                                e.printStackTrace();
                            }
                            binding.progressBar.setVisibility(View.GONE);
                            //Enable touch event .
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }

                        @Override
                        public void onSuccess(ExpenseResponse response) {
                            // RESULT_OK with an empty intent tells the caller an expense was
                            // saved. No response data is passed back.
                            Toast.makeText(appContext, response.getSuccessDescription(), Toast.LENGTH_LONG).show();
                            binding.progressBar.setVisibility(View.GONE);
                            //Enable touch event .
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                            //Set result before finishing the activity .
                            Intent resultIntent = new Intent();
                            setResult(Activity.RESULT_OK, resultIntent);
                            finish();
                        }

                        @Override
                        public void onFailure(Call<ExpenseResponse> call, Throwable t) {
                            // The base ApiCallback handles the error first. Here the form is only
                            // unlocked, so the user can try again.
                            super.onFailure(call, t);
                            binding.progressBar.setVisibility(View.GONE);
                            //Enable touch event
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    });
                } else {
                    // The snackbar is attached to the root view of this screen.
                    AppHelper.showNoInternetSnackbar(appContext, binding.getRoot());
                }
            } catch (JSONException e) {
                // A JSON error while building the body stops the submission at this point, and the
                // error is only printed.
                e.printStackTrace();
            }
        }
    }

    /**
     * Grid of attachments. Position 0 is always the add button, and the positions after it are the
     * photo paths and then the document paths, as they were when the adapter was built.
     */
    private class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.AttachmentViewHolder> {
        //First item is the add button .
        private ArrayList<String> items;

        /**
         * Copies both path lists at construction, which is why onActivityResult sets a new adapter
         * instead of notifying this one.
         */
        AttachmentAdapter() {
            items = new ArrayList<>();
            // Only the list's size and its shift by one matter for this placeholder. Its text is
            // never shown or loaded.
            items.add(0, "First Add View");
            items.addAll(photoPaths);
            items.addAll(docPaths);
        }

        @Override
        public void onBindViewHolder(AttachmentViewHolder holder, int position) {
            //Check if it is add button
            if (position == 0) {
                // The add cell uses an accent icon on a bordered background with normal padding,
                // and tapping it opens the attachment dialog.
                holder.imageView.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_add_accent));
                holder.imageView.setBackgroundDrawable(ContextCompat.getDrawable(appContext, R.drawable.border_accent));
                int padding = (int) getResources().getDimension(R.dimen.spacing_normal);
                holder.imageView.setPadding(padding, padding, padding, padding);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAttachmentDialog();
                    }
                });
            } else {
                // Recycled views may have been the add cell before, so its padding and border are
                // reset before the attachment preview is drawn.
                holder.imageView.setPadding(0, 0, 0, 0);
                holder.imageView.setBackgroundDrawable(null);
                holder.imageView.setBackgroundColor(ContextCompat.getColor(appContext, R.color.holo_gray_light));
                String extension = FileUtils.getFileExtension(items.get(position));
                RequestCreator builder;
                // The choice comes only from the file extension. Image files are decoded from disk
                // and scaled to fill the cell, and any other file shows an icon chosen by its
                // extension.
                if (AttachmentUtils.isImageExtension(extension)) {
                    //Show the image
                    builder = Picasso.with(appContext)
                            .load(new File(items.get(position)));
                    builder.fit();
                    builder.centerCrop();
                    builder.placeholder(R.drawable.ic_no_image);
                    builder.error(R.drawable.ic_no_image);
                } else {
                    //Show file icon
                    builder = Picasso.with(appContext)
                            .load(AttachmentUtils.getFileIconResource(extension));
                    builder.fit();
                    builder.centerCrop();
                }
                // Picasso loads the image asynchronously into the cell view.
                builder.into(holder.imageView);
            }
        }

        @Override
        public AttachmentAdapter.AttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every cell, the add button included, is a CustomImageView that fills its grid cell
            // and center-crops its image.
            CustomImageView imageView = new CustomImageView(appContext);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new AttachmentAdapter.AttachmentViewHolder(imageView);
        }

        @Override
        public int getItemCount() {
            // Always at least 1, for the add button, and at most 6, because the pickers cap
            // attachments at five.
            return items.size();
        }

        /**
         * Holds the single image view that forms each grid cell.
         */
        class AttachmentViewHolder extends RecyclerView.ViewHolder {
            CustomImageView imageView;

            AttachmentViewHolder(CustomImageView itemView) {
                super(itemView);
                this.imageView = itemView;
            }
        }
    }

    /*Recalculates total km and claim amount as the fields change .*/
    private class ExpenseTotalWatcher implements TextWatcher {

        /**
         * The field this watcher is attached to. Its id chooses which recalculation
         * afterTextChanged runs.
         */
        private TextInputEditText editText;

        ExpenseTotalWatcher(TextInputEditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every watcher first replaces any field starting with "." with "0.00", so ".5"
            // becomes "0.00" rather than "0.5". Each setText here fires the watchers on that field
            // again.
            if (binding.fourthEditText.getText().toString().startsWith(".")) {
                binding.fourthEditText.setText("0.00");
            }
            if (binding.seventhEditText.getText().toString().startsWith(".")) {
                binding.seventhEditText.setText("0.00");
            }

            if (binding.sixthEditText.getText().toString().startsWith(".")) {
                binding.sixthEditText.setText("0.00");
            }
            if (binding.fifthEditText.getText().toString().startsWith(".")) {
                binding.fifthEditText.setText("0.00");
            }
            if (binding.firstEditText.getText().toString().startsWith(".")) {
                binding.firstEditText.setText("0.00");
            }

            // The recalculation depends on which field changed. A field whose id matches no case
            // only gets the leading-dot check above.
            switch (editText.getId()) {
                case R.id.expense_rate_edit_text:
                    // The claim is total km times rate, with an empty field counting as 0. A total
                    // of 30 and a rate of 8.50 give 255.0, written as "255.00".
                    binding.firstEditText.setText(decimalFormat.format((TextUtils.isEmpty(binding.seventhEditText.getText()) ?
                            0.0 : Integer.parseInt(binding.seventhEditText.getText().toString())) * (TextUtils.isEmpty(binding.fourthEditText.getText()) ?
                            0.0 : Double.parseDouble(binding.fourthEditText.getText().toString()))));
                    break;
                case R.id.expense_total_km_edit_text:
                    binding.firstEditText.setText(decimalFormat.format((TextUtils.isEmpty(binding.seventhEditText.getText()) ?
                            0.0 : Integer.parseInt(binding.seventhEditText.getText().toString())) * (TextUtils.isEmpty(binding.fourthEditText.getText()) ?
                            0.0 : Double.parseDouble(binding.fourthEditText.getText().toString()))));
                    break;
                /*
                 * Total km is 0 unless stop km is greater than start km .
                 */
                case R.id.expense_start_km_edit_text:
                    // Total km is stop minus start, with an empty field counting as 0. Writing
                    // total km fires the total km field's watcher when one is attached, which
                    // recalculates the claim from it.
                    int stopKm = TextUtils.isEmpty(binding.sixthEditText.getText()) ? 0 : Integer.parseInt(binding.sixthEditText.getText().toString());
                    int startKm = TextUtils.isEmpty(binding.fifthEditText.getText()) ? 0 : Integer.parseInt(binding.fifthEditText.getText().toString());
                    // A start of 120 and a stop of 150 give 30. A stop of 100 with a start of 120,
                    // or equal readings, give 0.
                    if (stopKm > startKm) {
                        binding.seventhEditText.setText(String.valueOf(stopKm - startKm));
                    } else {
                        binding.seventhEditText.setText(String.valueOf(0));
                    }

                    break;
                case R.id.expense_stop_km_edit_text:
                    // The same subtraction as for the start reading, run when the stop reading
                    // changes. It reuses the variables declared in the previous case, which share
                    // one switch scope.
                    stopKm = TextUtils.isEmpty(binding.sixthEditText.getText()) ? 0 : Integer.parseInt(binding.sixthEditText.getText().toString());
                    startKm = TextUtils.isEmpty(binding.fifthEditText.getText()) ? 0 : Integer.parseInt(binding.fifthEditText.getText().toString());

                    if (stopKm > startKm) {
                        binding.seventhEditText.setText(String.valueOf(stopKm - startKm));
                    } else {
                        binding.seventhEditText.setText(String.valueOf(0));
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
