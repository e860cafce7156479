/*
 * Shows one form row per expense type fetched from the server for the stored work profile. The
 * user fills in kilometre readings, rates or claim amounts and attaches photos, and the rows are
 * then sent with a location-stamped attendance record. fetchExpenseTypes fills the shared
 * SparseArrays expenseTypes and attachmentMap, keyed by expense type id, and gives each inflated
 * row that same id so later code finds it with findViewById(key). The action button runs
 * validateExpenseRows, checks permissions and GPS, and starts SyncActivity with request code 113;
 * an OK result leads to requestLocation, which records a location and hands its id to
 * submitAttendance. submitAttendance builds the multipart upload from the tracked row, attachment
 * files and expense JSON, posts it, and on success stores the server ids, saves the punch state,
 * schedules the next tracking alarm and finishes with RESULT_OK.
 */
package com.calbebex.sales.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.calbebex.sales.constants.AttachmentUtils;
import com.calbebex.sales.databinding.ButtonBarBinding;
import com.calbebex.sales.databinding.RecyclerFormLayoutBinding;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.model.UserAttendance;
import com.calbebex.sales.model.UserAttendanceResponse;
import com.calbebex.sales.model.expense.ExpenseResponse;
import com.calbebex.sales.model.expense.ExpenseType;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.permission.PermissionChecker;
import com.calbebex.sales.permission.PermissionsActivity;
import com.calbebex.sales.prefs.AttendancePrefs;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.tracking.LocationTracker;
import com.calbebex.sales.tracking.TrackingBroadcastReceiver;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.CustomImageView;
import com.calbebex.sales.utils.DecimalInputFilter;
import com.calbebex.sales.utils.FileUtils;
import com.calbebex.sales.utils.LocationHelper;
import com.calbebex.sales.utils.NetworkUtils;
import com.calbebex.sales.utils.SpacingItemDecoration;
import com.calbebex.sales.utils.filepicker.FilePickerBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import in.calbebex.sales.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class WorkExpenseActivity extends AppCompatActivity {

    /**
     * Activity layout binding; the code uses its emptyState toolbar and title, the actionButton
     * and rootLayout, which holds one inflated row per expense type.
     */
    ButtonBarBinding binding;
    /**
     * Reassigned for every row that fetchExpenseTypes inflates, so afterwards it only refers to
     * the last row's adapter; each row's RecyclerView keeps its own adapter.
     */
    private WorkExpenseActivity.AttachmentAdapter attachmentAdapter;
    /**
     * Configured in onCreate to always print exactly two decimals, for example 12.5 becomes
     * "12.50" and 0 becomes "0.00".
     */
    DecimalFormat amountFormat;
    private Context context;
    /**
     * Read once from attendance prefs in onCreate and sent as a string when requesting the expense
     * types.
     */
    private int workProfileId;
    /**
     * Expense types keyed by expense type id, which is also the view id of that type's row in
     * rootLayout. validateExpenseRows writes the entered values back into these objects, and
     * submitAttendance serialises them.
     */
    private SparseArray<ExpenseType> expenseTypes;
    /**
     * Attachment list per expense type id. Entries starting with "http" are server thumbnails from
     * the fetch, and the others are local paths returned by the photo picker.
     */
    private SparseArray<ArrayList<String>> attachmentMap;
    /**
     * One non-cancelable dialog shared by the fetch, the location request and the attendance
     * submission; each callback checks isShowing before dismissing it.
     */
    private ProgressDialog progressDialog;
    /**
     * Tenant value from session prefs, inserted into the thumbnail URL path of server attachments.
     */
    private String companyCode;
    /**
     * Set by a row's add tile just before the picker opens, so onActivityResult knows which row
     * the picked photos belong to.
     */
    private int selectedExpenseTypeId;

    /**
     * Wraps the base context with ViewPump, so its interceptors apply to views inflated by this
     * activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar, title and rootLayout used below all come from this binding, so it has to be
        // set before anything else.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_work_expense);
        context = getApplicationContext();
        binding.emptyState.titleText.setText(getResources().getString(R.string.string_title_work_expense));
        setSupportActionBar(binding.emptyState.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        companyCode = SessionPrefs.getFileTenant(context);
        // The "0" pattern keeps at least one integer digit, so 0.5 is shown as "0.50" and not
        // ".50".
        amountFormat = new DecimalFormat("0");
        amountFormat.setMinimumFractionDigits(2);
        amountFormat.setMaximumFractionDigits(2);
        workProfileId = AttendancePrefs.getWorkProfileId(context);
        attachmentMap = new SparseArray<>();
        expenseTypes = new SparseArray<>();
        // Created here and reused by every network step; setCancelable(false) keeps the user from
        // dismissing it while a request is running.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        // The rows arrive asynchronously. Until the response has been handled, expenseTypes is
        // empty, so a tap on the button passes validation with nothing to check.
        fetchExpenseTypes();
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard first so the error message or the next screen is not
                // covered.
                if (getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                // Nothing below runs unless every row passes. On failure the offending field is
                // already marked and focused.
                if (validateExpenseRows()) {
                    PermissionChecker permissionChecker = new PermissionChecker(context);
                    // If a group 2 permission is denied, PermissionsActivity opens with request
                    // code 0, which onActivityResult does not act on, so the user taps the button
                    // again after granting.
                    if (permissionChecker.hasDeniedPermission(PermissionChecker.getPermissionsForGroup(2))) {
                        PermissionsActivity.startForResult(
                                WorkExpenseActivity.this, 0,
                                PermissionChecker.getPermissionsForGroup(2));
                    } else {
                        // With GPS on, SyncActivity runs with the is_from_punch_out extra and
                        // request code 113. Only an OK result that carries an Intent continues to
                        // requestLocation in onActivityResult.
                        if (LocationHelper.isGpsEnabled(context)) {
                            startActivityForResult(new Intent(context, SyncActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("is_from_punch_out", true), 113);
                        } else {
                            // With GPS off, the location settings check is shown and no sync
                            // starts.
                            LocationHelper.checkLocationSettings(WorkExpenseActivity.this);
                        }
                    }
                }
            }
        });
    }

    /**
     * Walks the rows in ascending expense type id, the SparseArray key order, and stops at the
     * first row with a missing value. That row gets an error and focus and its other errors are
     * cleared. Rows that pass have their values copied into their ExpenseType, so rows before a
     * failing one are already updated; the next tap overwrites them. Returns true only when every
     * row passes, and also when there are no rows.
     */
    private boolean validateExpenseRows() {
        for (int i = 0; i < expenseTypes.size(); i++) {
            int key = expenseTypes.keyAt(i);
            ExpenseType expenseType = expenseTypes.get(key);
            ArrayList<String> attachmentList = new ArrayList<>();
            // Every view is looked up inside the row whose root id equals the expense type id, so
            // identical field ids in different rows don't clash.
            EditText endKM = binding.rootLayout.findViewById(key).findViewById(R.id.row_work_expense_end_km_et);
            TextInputLayout endKMLayout = binding.rootLayout.findViewById(key).findViewById(R.id.row_work_expense_end_km_til);
            EditText rateET = binding.rootLayout.findViewById(key).findViewById(R.id.row_work_expense_rate_et);
            TextInputLayout rateTIL = binding.rootLayout.findViewById(key).findViewById(R.id.row_work_expense_rate_til);
            EditText totalKM = binding.rootLayout.findViewById(key).findViewById(R.id.row_work_expense_total_km_et);
            TextInputLayout totalKMLayout = binding.rootLayout.findViewById(key).findViewById(R.id.row_work_expense_total_km_til);
            EditText claimAmount = binding.rootLayout.findViewById(key).findViewById(R.id.row_work_expense_claim_amt_et);
            TextInputLayout claimAmountLayout = binding.rootLayout.findViewById(key).findViewById(R.id.row_work_expense_claim_amt_til);
            TextView attachmentValidation = binding.rootLayout.findViewById(key).findViewById(R.id.row_work_expense_attachment_validation);

            // A flat-amount type (isPerKM 0) that the user may change needs a claim amount. A
            // fixed one is prefilled and disabled, so it is not checked.
            if (expenseType.getIsPerKM() == 0 && expenseType.getIsChangeable() == 1 && TextUtils.isEmpty(claimAmount.getText().toString().trim())) {
                claimAmountLayout.setError(getString(R.string.error_field_required));
                claimAmount.requestFocus();
                endKMLayout.setError(null);
                attachmentValidation.setVisibility(View.GONE);
                rateTIL.setError(null);
                totalKMLayout.setError(null);
                return false;
            } else if (expenseType.getIsPerKM() == 2 && TextUtils.isEmpty(endKM.getText().toString().trim())) {
                endKMLayout.setError(getString(R.string.error_field_required));
                endKM.requestFocus();
                attachmentValidation.setVisibility(View.GONE);
                rateTIL.setError(null);
                totalKMLayout.setError(null);
                claimAmountLayout.setError(null);
                return false;
            } else if (expenseType.getIsPerKM() != 0 && expenseType.getIsChangeable() == 1 && TextUtils.isEmpty(rateET.getText().toString().trim())) {
                rateTIL.setError(getString(R.string.error_field_required));
                rateET.requestFocus();
                attachmentValidation.setVisibility(View.GONE);
                endKMLayout.setError(null);
                totalKMLayout.setError(null);
                claimAmountLayout.setError(null);
                return false;
            } else if (expenseType.getIsPerKM() == 1 && TextUtils.isEmpty(totalKM.getText().toString().trim())) {
                totalKMLayout.setError(getString(R.string.error_field_required));
                totalKM.requestFocus();
                rateTIL.setError(null);
                attachmentValidation.setVisibility(View.GONE);
                endKMLayout.setError(null);
                claimAmountLayout.setError(null);
                return false;
            } else if (expenseType.getIsImageRequired() == 1 && attachmentMap.get(key).size() == 0) {
                attachmentValidation.setVisibility(View.VISIBLE);
                endKMLayout.setError(null);
                rateTIL.setError(null);
                totalKMLayout.setError(null);
                claimAmountLayout.setError(null);
                return false;
            } else if (expenseType.getIsPerKM() == 2 && expenseType.getIsImageRequired() == 1 && attachmentMap.get(key).size() < 2) {
                attachmentValidation.setText(R.string.string_expense_end_km_validation);
                attachmentValidation.setVisibility(View.VISIBLE);
                endKMLayout.setError(null);
                rateTIL.setError(null);
                totalKMLayout.setError(null);
                claimAmountLayout.setError(null);
                return false;
            } else {
                attachmentValidation.setText(R.string.string_expense_attachment_required);
                attachmentValidation.setVisibility(View.GONE);
                endKMLayout.setError(null);
                rateTIL.setError(null);
                totalKMLayout.setError(null);
                claimAmountLayout.setError(null);
                // Empty fields are stored as 0 or 0.00, so optional and hidden fields still
                // serialise as numbers.
                expenseType.setStopKm(Integer.parseInt(TextUtils.isEmpty(endKM.getText()) ? "0" : endKM.getText().toString()));
                expenseType.setTotalKm(Integer.parseInt(TextUtils.isEmpty(totalKM.getText()) ? "0" : totalKM.getText().toString()));
                expenseType.setAmount(Double.parseDouble(TextUtils.isEmpty(rateET.getText()) ? "0.00" : rateET.getText().toString()));
                expenseType.setClaimAmount(Double.parseDouble(TextUtils.isEmpty(claimAmount.getText()) ? "0.00" : claimAmount.getText().toString()));

                // Only file names are kept, e.g. "/storage/pics/a.jpg" becomes "a.jpg" and a
                // thumbnail URL keeps its last segment. submitAttendance keys uploaded files by
                // the same name.
                for (String path : attachmentMap.get(key)) {
                    attachmentList.add(path.substring(path.lastIndexOf("/") + 1));
                }
                expenseType.setAttachmentList(attachmentList);
                expenseTypes.put(key, expenseType);
            }
        }
        return true;
    }

    /**
     * Loads the expense types and builds one form row per type. Without a network it only shows a
     * snackbar, so no rows exist and validation passes trivially.
     */
    private void fetchExpenseTypes() {
        final Context localContext = context;
        if (NetworkUtils.isNetworkAvailable(context)) {
            progressDialog.setMessage("Getting expense type");
            progressDialog.show();
            final Call<ExpenseResponse> call = ApiClientFactory.createDefaultApi(localContext).getExpenseTypeByWorkProfile(String.valueOf(workProfileId), 0);
            call.enqueue(new ApiCallback<ExpenseResponse>(localContext, call) {
                @Override
                public void onFailure(Call<ExpenseResponse> call, Throwable t) {
                    super.onFailure(call, t);

                    // Failure paths dismiss the dialog and log; no rows are built, and no retry is
                    // offered.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    AppLogger.logError("onFailure " + t.getLocalizedMessage());
                }

                @Override
                public void onSuccess(ExpenseResponse response) {

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    ArrayList<ExpenseType> expenseTypeArrayList = response.getExpenseTypeArrayList();
                    // An empty or missing list means there is nothing to claim, so the attendance
                    // submission starts straight away with no expense rows.
                    if (expenseTypeArrayList != null && expenseTypeArrayList.size() > 0) {
                        for (ExpenseType expenseType : expenseTypeArrayList) {
                            expenseTypes.put(expenseType.getExpenseTypeId(), expenseType);
                            int isChangeable = expenseType.getIsChangeable();
                            double amount = expenseType.getAmount();
                            int startKm = expenseType.getStartKm();
                            ArrayList<String> attachmentList = new ArrayList<>();
                            // Server attachments are turned into thumbnail URLs (upload base,
                            // tenant, "expense/thumbnail/", name). The picker and onActivityResult
                            // tell them apart by their "http" prefix.
                            if (expenseType.getAttachmentList().size() > 0) {
                                for (String path : expenseType.getAttachmentList()) {
                                    attachmentList.add(ApiClientFactory.uploadUrl("https://files.expense.example/upload/") + companyCode + "expense/thumbnail/" + path);
                                }
                            }
                            // Must be stored before the adapter is created below, because the
                            // AttachmentAdapter constructor reads this row's list from
                            // attachmentMap.
                            attachmentMap.put(expenseType.getExpenseTypeId(), attachmentList);
                            // Column count is the screen width divided by 100dp in pixels, plus
                            // one. For example, 1080 px at density 3 gives 1080/300 = 3, so the
                            // grid gets 4 columns.
                            float referenceCellWidth = getResources().getDisplayMetrics().density * 100;
                            int noOfColumn = (int) (getWindowManager().getDefaultDisplay().getWidth() / referenceCellWidth);
                            RecyclerFormLayoutBinding viewBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.row_work_expense_layout, null, false);
                            // This id is the key every later lookup uses to find the row inside
                            // rootLayout.
                            viewBinding.getRoot().setId(expenseType.getExpenseTypeId());
                            viewBinding.recyclerView.setLayoutManager(new GridLayoutManager(context, noOfColumn + 1));
                            viewBinding.recyclerView.setHasFixedSize(true);
                            viewBinding.recyclerView.addItemDecoration(new SpacingItemDecoration((int) getResources().getDimension(R.dimen.spacing_micro_mini)));
                            attachmentAdapter = new WorkExpenseActivity.AttachmentAdapter(expenseType.getExpenseTypeId());
                            viewBinding.recyclerView.setAdapter(attachmentAdapter);
                            viewBinding.fieldTwo.setFilters(new InputFilter[]{new DecimalInputFilter(7, 0)});
                            viewBinding.fieldFive.setFilters(new InputFilter[]{new DecimalInputFilter(7, 0)});
                            viewBinding.fieldThree.setFilters(new InputFilter[]{new DecimalInputFilter(7, 2)});
                            // Clears any filter on the amount field; only the changeable
                            // flat-amount case gives it one again below.
                            viewBinding.fieldOne.setFilters(new InputFilter[]{});
                            viewBinding.captionText.setText(expenseType.getName());
                            // isPerKM picks the form. 0 is a flat amount in fieldOne; 1 is rate
                            // (fieldThree) times entered distance (fieldFive); 2 is rate times end
                            // (fieldTwo) minus start (fieldFour), with fieldFive and fieldOne
                            // computed. The transparent tint makes disabled fields look like plain
                            // text.
                            switch (expenseType.getIsPerKM()) {
                                case 0: {
                                    viewBinding.layoutTwo.setVisibility(View.GONE);
                                    viewBinding.layoutFour.setVisibility(View.GONE);
                                    viewBinding.layoutThree.setVisibility(View.GONE);
                                    viewBinding.layoutOne.setVisibility(View.GONE);
                                    if (isChangeable == 0) {
                                        ViewCompat.setBackgroundTintList(viewBinding.fieldOne, ContextCompat.getColorStateList(context, android.R.color.transparent));
                                    }
                                    if (isChangeable == 1) {
                                        viewBinding.fieldOne.setFilters(new InputFilter[]{new DecimalInputFilter(7, 2)});
                                    }
                                    viewBinding.fieldOne.setEnabled(isChangeable == 1);
                                    viewBinding.fieldOne.setText(amountFormat.format(amount));
                                    // In mode 0 the watcher falls to its default branch after the
                                    // leading-dot check, so no amount is calculated.
                                    viewBinding.fieldOne.addTextChangedListener(new ExpenseRowWatcher(viewBinding, 0));
                                    break;
                                }
                                case 1: {
                                    viewBinding.layoutThree.setVisibility(View.GONE);
                                    viewBinding.layoutOne.setVisibility(View.GONE);
                                    viewBinding.layoutTwo.setVisibility(View.VISIBLE);
                                    viewBinding.fieldThree.setEnabled(isChangeable == 1);
                                    // Set before any watcher is attached, so this does not start a
                                    // calculation.
                                    viewBinding.fieldThree.setText(amountFormat.format(amount));
                                    if (isChangeable == 0) {
                                        ViewCompat.setBackgroundTintList(viewBinding.fieldThree, ContextCompat.getColorStateList(context, android.R.color.transparent));
                                        ViewCompat.setBackgroundTintList(viewBinding.fieldFive, ContextCompat.getColorStateList(context, android.R.color.transparent));
                                    }
                                    viewBinding.fieldOne.setEnabled(false);
                                    ViewCompat.setBackgroundTintList(viewBinding.fieldOne, ContextCompat.getColorStateList(context, android.R.color.transparent));
                                    viewBinding.layoutFour.setVisibility(View.VISIBLE);
                                    viewBinding.fieldFive.setEnabled(isChangeable == 1);
                                    viewBinding.fieldFive.addTextChangedListener(new ExpenseRowWatcher(viewBinding, 1));
                                    viewBinding.fieldThree.addTextChangedListener(new ExpenseRowWatcher(viewBinding, 1));
                                    // Set after both watchers are attached, so the initial amount
                                    // is calculated at once. For example, rate 8.00 and 25 km give
                                    // "200.00" in fieldOne.
                                    viewBinding.fieldFive.setText(String.valueOf(expenseType.getTotalKm()));
                                    break;
                                }
                                case 2: {
                                    viewBinding.layoutTwo.setVisibility(View.VISIBLE);
                                    viewBinding.fieldThree.setEnabled(isChangeable == 1);
                                    viewBinding.fieldThree.setText(amountFormat.format(amount));
                                    if (isChangeable == 0) {
                                        ViewCompat.setBackgroundTintList(viewBinding.fieldThree, ContextCompat.getColorStateList(context, android.R.color.transparent));
                                    }
                                    viewBinding.layoutThree.setVisibility(View.VISIBLE);
                                    viewBinding.layoutOne.setVisibility(View.VISIBLE);
                                    viewBinding.layoutFour.setVisibility(View.VISIBLE);
                                    viewBinding.fieldFive.setEnabled(false);
                                    ViewCompat.setBackgroundTintList(viewBinding.fieldFive, ContextCompat.getColorStateList(context, android.R.color.transparent));
                                    viewBinding.fieldOne.setEnabled(false);
                                    ViewCompat.setBackgroundTintList(viewBinding.fieldOne, ContextCompat.getColorStateList(context, android.R.color.transparent));
                                    viewBinding.fieldFour.addTextChangedListener(new ExpenseRowWatcher(viewBinding, 2));
                                    viewBinding.fieldTwo.addTextChangedListener(new ExpenseRowWatcher(viewBinding, 2));
                                    viewBinding.fieldThree.addTextChangedListener(new ExpenseRowWatcher(viewBinding, 2));
                                    // Set last so the mode 2 watcher runs. With the end reading
                                    // still empty, end 0 is not above start, so the distance shows
                                    // "0" and the amount "0.00".
                                    viewBinding.fieldFour.setText(String.valueOf(startKm));
                                    break;
                                }
                            }
                            binding.rootLayout.addView(viewBinding.getRoot());
                        }
                    } else {
                        requestLocation();
                    }
                }

                @Override
                public void onUnhandledResponse(Call<ExpenseResponse> call, Response<ExpenseResponse> response) {
                    super.onUnhandledResponse(call, response);
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    AppLogger.logError("onFailed");
                }
            });
        }
        else {
            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
        }
    }

    /**
     * Opens the photo picker for one row, or asks for the group 3 permissions first. The list
     * passed in is the adapter's own list, so removing the add-tile placeholder at index 0 changes
     * the adapter's data; onActivityResult therefore gives the row a fresh adapter whether or not
     * photos were picked.
     */
    public void openAttachmentPicker(ArrayList<String> selectedPhotos) {
        final Context localContext = context;
        PermissionChecker permissionChecker = new PermissionChecker(localContext);
        if (permissionChecker.hasDeniedPermission(PermissionChecker.getPermissionsForGroup(3))) {
            PermissionsActivity.startForResult(
                    WorkExpenseActivity.this, 0,
                    PermissionChecker.getPermissionsForGroup(3));
        } else {
            selectedPhotos.remove(0);
            // Starts from all entries and subtracts those starting with "http", leaving the count
            // of local entries.
            int preAddedAttachment = selectedPhotos.size();
            for(String path: selectedPhotos){
                if(path.startsWith("http")){
                    --preAddedAttachment;
                }
            }
            FilePickerBuilder filePickerBuilder = FilePickerBuilder.getInstance();
            // The limit of five counts server thumbnails as used slots. For example, 2 thumbnails
            // and 1 local photo give a local count of 1 and a limit of 5 - (3 - 1) = 3.
            filePickerBuilder.setMaxCount(5 - (selectedPhotos.size() - preAddedAttachment));
            filePickerBuilder.setActivityTheme(R.style.MessageAttachmentTheme);
            filePickerBuilder.setSelectedFiles(selectedPhotos);
            filePickerBuilder.pickPhotos(WorkExpenseActivity.this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK || data == null) {
            // A canceled picker still rebuilds the adapter from attachmentMap, which restores the
            // add tile that openAttachmentPicker removed from the old list.
            if (resultCode != Activity.RESULT_OK && requestCode == FilePickerBuilder.REQUEST_CODE_PHOTO) {
                RecyclerView attachmentRV = binding.rootLayout.findViewById(selectedExpenseTypeId).findViewById(R.id.row_work_expense_attachment_recycler_view);
                attachmentRV.setAdapter(new WorkExpenseActivity.AttachmentAdapter(selectedExpenseTypeId));
                AppLogger.logError("Not RESULT....");
            }
        } else {
            if (requestCode == FilePickerBuilder.REQUEST_CODE_PHOTO) {
                ArrayList<String> selectedPhotos = new ArrayList<>();
                // Local paths picked earlier are dropped here; the picker received them as
                // preselected files, so they come back in its result if they are still chosen.
                ArrayList<String> prePath = attachmentMap.get(selectedExpenseTypeId);
                if (prePath != null) {
                    for (String pre : prePath) {
                        if (pre.startsWith("http")) {
                            selectedPhotos.add(pre);
                        }
                    }
                }
                selectedPhotos.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                // Keep the already uploaded attachments and add the ones picked from the device
                attachmentMap.put(selectedExpenseTypeId, selectedPhotos);
                // A new adapter rereads attachmentMap and puts the add tile first again.
                RecyclerView attachmentRV = binding.rootLayout.findViewById(selectedExpenseTypeId).findViewById(R.id.row_work_expense_attachment_recycler_view);
                attachmentRV.setAdapter(new WorkExpenseActivity.AttachmentAdapter(selectedExpenseTypeId));
                // Hides the missing-attachment hint once the row has any attachment; the check in
                // validateExpenseRows decides again on the next tap.
                if (attachmentMap.get(selectedExpenseTypeId).size() > 0) {
                    binding.rootLayout.findViewById(selectedExpenseTypeId).findViewById(R.id.row_work_expense_attachment_validation).setVisibility(View.GONE);
                }
            } else if (requestCode == 113) {
                // SyncActivity returned OK, so the punch-out continues with a fresh location.
                requestLocation();
            }
        }
    }


    /**
     * Records the current location and then submits attendance with it. Each check can stop it: no
     * network shows a toast, denied group 2 permissions open PermissionsActivity, and disabled GPS
     * opens the settings check. The dialog is reset to the location message and stays open until
     * submitAttendance's callbacks close it.
     */
    private void requestLocation() {
        final Context localContext = context;
        if (NetworkUtils.isNetworkAvailable(context)) {
            PermissionChecker permissionChecker = new PermissionChecker(localContext);
            if (permissionChecker.hasDeniedPermission(PermissionChecker.getPermissionsForGroup(2))) {
                PermissionsActivity.startForResult(
                        WorkExpenseActivity.this, 0,
                        PermissionChecker.getPermissionsForGroup(2));
            } else {
                if (LocationHelper.isGpsEnabled(context)) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    progressDialog.setMessage(getString(R.string.string_account_menu_getting_location));
                    progressDialog.show();
                    LocationTracker locationTracker = new LocationTracker(context);
                    locationTracker.recordLocation(new LocationTracker.InsertCallback() {
                        @Override
                        public void onRecorded(long locationId) {
                            // The location row's local id is the only link between the location
                            // and the attendance upload.
                            submitAttendance(locationId);
                        }
                    });

                } else {
                    LocationHelper.checkLocationSettings(WorkExpenseActivity.this);
                }
            }
        } else {
            Toast.makeText(context, R.string.error_no_internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads the location row stored under locationId, builds the upload and posts it. The local
     * row is deleted when the upload fails, the reply is unhandled or there is no network, and it
     * is updated with the server ids on success. A missing row or a JSONException only closes the
     * dialog and shows an error toast.
     */
    private void submitAttendance(final long locationId) {
        final Context localContext = context;
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(CALBEBEXContentProvider.userTrackUri, null, "_id=" + locationId, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                Map<String, RequestBody> fileMap = new HashMap<>();
                // Only paths that exist as local files are uploaded, so server thumbnail URLs are
                // skipped here; their names still travel in each type's attachment list.
                for (int j = 0; j < attachmentMap.size(); j++) {
                    int expenseTypeId = attachmentMap.keyAt(j);
                    for (String path : attachmentMap.get(expenseTypeId)) {
                        String fileName = path.substring(path.lastIndexOf("/") + 1);
                        File file = new File(path);
                        if (file.exists()) {
                            File fileToUpload;
                            // The timestamp and random number are added as numbers before the
                            // string is joined. For example, 1000 + 25 + "." + "jpg" gives
                            // "1025.jpg".
                            String uploadFileName = new Date().getTime() + Math.abs(new Random().nextInt()) + "." + (FileUtils.getFileExtension(fileName));
                            // The copy goes into the "Work Attachment" subfolder under the new
                            // name, while the part key below keeps the original file name.
                            String targetFilePath = AttachmentUtils.getSubFolderPath(context, "Work Attachment") + uploadFileName;
                            fileToUpload = new File(targetFilePath);
                            // Every file is copied, so the picked original stays in place and a
                            // failed save can be sent again with it.
                            FileUtils.copyFile(file, fileToUpload);
                            // The key contains a closing quote and a fileName parameter, so a
                            // header written as name="key" reads name="attachment_url[a.jpg]";
                            // fileName="a.jpg". Two files with the same name share one key, and
                            // the later one replaces the earlier.
                            fileMap.put("attachment_url[" + fileName + "]\"; fileName=\"" + fileName, RequestBody.create(MediaType.parse("image/*"), fileToUpload));
                        }
                    }
                }
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < expenseTypes.size(); i++) {
                    int key = expenseTypes.keyAt(i);
                    ExpenseType expenseType = expenseTypes.get(key);
                    // Gson serialises each ExpenseType with the values that validateExpenseRows
                    // copied into it, and the result is wrapped as {"expense": [...]}.
                    String data = new Gson().toJson(expenseType);
                    JSONObject jsonObject = new JSONObject(data);
                    jsonArray.put(jsonObject);
                }
                JSONObject expenseObject = new JSONObject();
                expenseObject.put("expense", jsonArray);
                RequestBody expense = RequestBody.create(MediaType.parse("text/plain"), expenseObject.toString());
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("_id", cursor.getString(cursor.getColumnIndex("_id")));
                // The server id column is empty until a save succeeds, so it is sent as an empty
                // string in that case.
                jsonObject.put("id", cursor.isNull(cursor.getColumnIndex("id")) ? "" : cursor.getInt(cursor.getColumnIndex("id")));
                jsonObject.put("user_id", cursor.getString(cursor.getColumnIndex("user_id")));
                jsonObject.put("date", cursor.getString(cursor.getColumnIndex("date")));
                jsonObject.put("track_lat", cursor.getString(cursor.getColumnIndex("track_lat")));
                jsonObject.put("track_long", cursor.getString(cursor.getColumnIndex("track_long")));
                jsonObject.put("distance", cursor.getString(cursor.getColumnIndex("distance")));
                jsonObject.put("duration", cursor.getString(cursor.getColumnIndex("duration")));
                jsonObject.put("address", cursor.getString(cursor.getColumnIndex("address")));
                jsonObject.put("battery_level", cursor.getString(cursor.getColumnIndex("battery_level")));
                jsonObject.put("track_status", cursor.getString(cursor.getColumnIndex("track_status")));
                jsonObject.put("carrier", cursor.getString(cursor.getColumnIndex("carrier")));
                jsonObject.put("os_version", cursor.getString(cursor.getColumnIndex("os_version")));
                jsonObject.put("app_version", cursor.getString(cursor.getColumnIndex("app_version")));
                jsonObject.put("mitp", cursor.getString(cursor.getColumnIndex("mitp")));
                // Sends the opposite of the stored punch state. A user who is punched in sends
                // false, which marks this save as a punch-out.
                jsonObject.put("punch_in", !AttendancePrefs.isPunchedIn(localContext));
                RequestBody attendanceDataModel = RequestBody.create(MediaType.parse("text/plain"), jsonObject.toString());
                // Checked again because the location step may take a while. Without a network the
                // location row is dropped and nothing is sent.
                if (NetworkUtils.isNetworkAvailable(localContext)) {
                    final Call<UserAttendanceResponse> call = ApiClientFactory.createDefaultApi(localContext).saveAttendance(attendanceDataModel, null, null, null, expense, fileMap);
                    call.enqueue(new ApiCallback<UserAttendanceResponse>(localContext, call) {
                        @Override
                        public void onUnhandledResponse(Call<UserAttendanceResponse> call, Response<UserAttendanceResponse> response) {
                            // Unhandled replies carry their details in the error body, which is
                            // parsed as a UserAttendanceResponse for its error description.
                            super.onUnhandledResponse(call, response);

                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            //Delete the locally recorded entry
                            getContentResolver().delete(CALBEBEXContentProvider.userTrackUri, "_id=" + locationId, null);
                            try {
                                UserAttendanceResponse userAttendanceResponse = new Gson().fromJson(response.errorBody().string(), UserAttendanceResponse.class);
                                Toast.makeText(localContext, userAttendanceResponse.getErrorDescription(), Toast.LENGTH_LONG).show();

                                // With status 422 and an attendance object in the body, the stored
                                // punch-in is refreshed and the screen closes with RESULT_OK. The
                                // state counts as punched in while getOutTrackId is null.
                                if (response.code() == 422) {
                                    UserAttendance userAttendance = userAttendanceResponse.getUserAttendance();
                                    if (userAttendance != null) {
                                        AttendancePrefs.savePunchIn(localContext, AppDateUtils.convertToDefaultZone(userAttendance.getPunchInDate()), userAttendance.getOutTrackId() == null, userAttendance.getWorkProfileId());
                                        Intent intent = new Intent();
                                        setResult(Activity.RESULT_OK, intent);
                                        finish();
                                    }
                                }
                            } catch (Exception e) {
                                Toast.makeText(localContext, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onSuccess(UserAttendanceResponse response) {

                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            UserAttendance userAttendance = response.getUserAttendance();
                            ContentValues contentValues = new ContentValues();
                            // Copies the server's track id and utp onto the local row named in the
                            // reply, so the local record maps to the server one.
                            contentValues.put("id", userAttendance.getUserTrackId());
                            contentValues.put("utp", userAttendance.getUserTrackUtp());
                            //noinspection ConstantConditions
                            getContentResolver().update(CALBEBEXContentProvider.userTrackUri, contentValues, "_id = " + userAttendance.getmUserTrackId(), null);
                            //Save punch state to prefs
                            AttendancePrefs.savePunchIn(localContext, AppDateUtils.convertToDefaultZone(userAttendance.getPunchInDate()), userAttendance.isPunchIn(), 0);
                            //Automated tracking
                            TrackingBroadcastReceiver.scheduleNextAlarm(localContext);

                            // RESULT_OK tells the caller the punch was saved.
                            Intent intent = new Intent();
                            setResult(Activity.RESULT_OK, intent);
                            finish();

                        }

                        @Override
                        public void onFailure(Call<UserAttendanceResponse> call, Throwable t) {
                            super.onFailure(call, t);

                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            //Delete the locally recorded entry
                            getContentResolver().delete(CALBEBEXContentProvider.userTrackUri, "_id=" + locationId, null);
                            // The upload did not reach the server, so the user sees a generic
                            // error after the local row is deleted.
                            Toast.makeText(localContext, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();

                        }
                    });
                } else {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    //Delete the locally recorded entry
                    getContentResolver().delete(CALBEBEXContentProvider.userTrackUri, "_id=" + locationId, null);
                    AppHelper.showNoInternetSnackbar(localContext, binding.getRoot());
                }
                // Closed here once every value has been read. The finally block skips it because
                // it checks isClosed first.
                cursor.close();
            } else {
                // No row exists for locationId, so nothing is sent.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(localContext, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Toast.makeText(localContext, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
        } finally {
            // Covers the exception path, where the close inside the try was not reached.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Hides the keyboard before leaving so it does not stay open over the previous screen.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            finish(); // close this activity and return to the previous one (if there is any)
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Recalculates a row's amount whenever one of its input fields changes. mode is the row's
     * isPerKM value: 1 multiplies rate by fieldFive, 2 multiplies rate by end minus start, and any
     * other value only corrects leading dots. Each watcher writes only to fields that have no
     * watcher of the same row's mode, so its setText calls do not loop.
     */
    private class ExpenseRowWatcher implements TextWatcher {
        private RecyclerFormLayoutBinding binding;
        int mode;

        ExpenseRowWatcher(RecyclerFormLayoutBinding binding, int mode) {
            this.binding = binding;
            this.mode = mode;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A value starting with "." would fail Double.parseDouble, so it is replaced with
            // "0.00". That setText runs the watchers again, and the second run uses the corrected
            // text.
            if (binding.fieldThree.getText().toString().startsWith(".")) {
                binding.fieldThree.setText("0.00");
            }
            if (binding.fieldOne.getText().toString().startsWith(".")) {
                binding.fieldOne.setText("0.00");
            }
            // An empty rate counts as 0.00, so the amount is "0.00" until a rate is entered.
            double rate = !TextUtils.isEmpty(binding.fieldThree.getText()) ? Double.parseDouble(binding.fieldThree.getText().toString()) : 0.00;
            int distance = 0;
            switch (mode) {
                case 1: {
                    // Distance entered directly
                    distance = !TextUtils.isEmpty(binding.fieldFive.getText()) ? Integer.parseInt(binding.fieldFive.getText().toString()) : 0;
                    break;
                }
                case 2: {
                    // Distance from start and end km
                    int startKm = !TextUtils.isEmpty(binding.fieldFour.getText()) ? Integer.parseInt(binding.fieldFour.getText().toString()) : 0;
                    int endKm = !TextUtils.isEmpty(binding.fieldTwo.getText()) ? Integer.parseInt(binding.fieldTwo.getText().toString()) : 0;
                    // A reading at or below the start gives zero distance and zero amount instead
                    // of a negative claim. For example, start 1200 and end 1250 give "50", and
                    // with rate 8.50 the amount is "425.00".
                    if (endKm > startKm) {
                        binding.fieldFive.setText(String.valueOf(endKm - startKm));
                        distance = endKm - startKm;
                    } else {
                        binding.fieldFive.setText("0");
                        binding.fieldOne.setText(amountFormat.format(0));
                        return;
                    }
                    break;
                }
                default: {
                    return;
                }
            }
            // The result is formatted with two decimals, e.g. 3.75 × 40 = 150 is shown as
            // "150.00".
            binding.fieldOne.setText(amountFormat.format((rate * distance)));
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * Shows a row's attachments in a grid, with an add tile at position 0 followed by one
     * thumbnail per entry of that row's attachmentMap list. The list is built once in the
     * constructor; the activity replaces the whole adapter instead of notifying changes.
     */
    private class AttachmentAdapter extends RecyclerView.Adapter<WorkExpenseActivity.AttachmentAdapter.ImageViewHolder> {
        private int expenseTypeId;
        ArrayList<String> attachments;

        AttachmentAdapter(int expenseTypeId) {
            this.expenseTypeId = expenseTypeId;
            attachments = new ArrayList<>();
            // The placeholder only reserves position 0 for the add tile and is never loaded as an
            // image; openAttachmentPicker removes it before passing the list on.
            attachments.add(0, "First Add View");
            // When attachmentMap is empty only the add tile is shown.
            if (attachmentMap.size() > 0) {
                attachments.addAll(attachmentMap.get(expenseTypeId));
            }
        }

        class ImageViewHolder extends RecyclerView.ViewHolder {
            CustomImageView imageView;

            ImageViewHolder(CustomImageView v) {
                super(v);
                imageView = v;
            }
        }

        @Override
        public WorkExpenseActivity.AttachmentAdapter.ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            final CustomImageView v = new CustomImageView(context);
            // MATCH_PARENT inside the grid cell lets the GridLayoutManager decide the tile width.
            v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            v.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new WorkExpenseActivity.AttachmentAdapter.ImageViewHolder(v);
        }


        @Override
        public void onBindViewHolder(WorkExpenseActivity.AttachmentAdapter.ImageViewHolder holder, int position) {
            // Position 0 is always the add tile, whatever the list holds there.
            if (position == 0) {
                holder.imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_add_accent));
                //noinspection deprecation
                holder.imageView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.border_accent));
                int border = (int) getResources().getDimension(R.dimen.spacing_normal);
                holder.imageView.setPadding(border, border, border, border);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored before opening the picker because the result only arrives later
                        // in onActivityResult.
                        selectedExpenseTypeId = expenseTypeId;
                        openAttachmentPicker(attachments);
                    }
                });
            } else {
                // Views are recycled, so padding and background left over from the add tile are
                // cleared for thumbnails.
                holder.imageView.setPadding(0, 0, 0, 0);
                //noinspection deprecation
                holder.imageView.setBackgroundDrawable(null);
                RequestCreator requestCreator;
                // Existing local files load from disk, resized to 156 × 156 px. Anything else,
                // such as a server thumbnail URL, is loaded as a URL.
                if (new File(attachments.get(position)).exists()) {
                    requestCreator = Picasso.with(WorkExpenseActivity.this.context).load(new File(attachments.get(position)));
                    requestCreator.resize(156, 156);

                } else {
                    requestCreator = Picasso.with(WorkExpenseActivity.this.context).load(attachments.get(position));
                }
                // A path or URL that can't be loaded shows the same no-image drawable as the
                // loading placeholder.
                requestCreator.placeholder(R.drawable.ic_no_image);
                requestCreator.error(R.drawable.ic_no_image);
                requestCreator.into(holder.imageView);

            }
        }

        @Override
        public int getItemCount() {
            // The count includes the add tile, so a row without attachments still shows one item.
            return attachments.size();
        }

        /**
         * Stable ids are not enabled, so the default RecyclerView.NO_ID is returned.
         */
        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }
    }
}
