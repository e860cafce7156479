/*
 * Runs the screen shown before a user starts the working day, offering three ways forward: punch
 * in, apply for a leave for today, or skip straight to the main navigation. Punching in either
 * hands off to WorkProfileActivity, when the config row or a session right asks for it, or records
 * a location, reads that stored track row back and posts it to the attendance endpoint. On success
 * it saves the punch-in state, fills in server ids on the local row, then starts a full data sync
 * and replaces the task with NavigationActivity. When company settings enable targets, it also
 * draws cached targets from the content provider and refreshes them from the server for the period
 * picked in a spinner. The leave spinner and the leave apply button share selectedLeaveTypeId, and
 * the punch-in steps reuse one progressDialog.
 */
package com.calbebex.sales.ui;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.calbebex.sales.auth.AccountAuthenticator;
import com.calbebex.sales.constants.AttachmentUtils;
import com.calbebex.sales.databinding.FormScrollBinding;
import com.calbebex.sales.databinding.ProgressCircleBinding;
import com.calbebex.sales.databinding.TextInputFormBinding;
import com.calbebex.sales.database.DatabaseQueries;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.model.CommonResponse;
import com.calbebex.sales.model.General;
import com.calbebex.sales.model.GeneralResponse;
import com.calbebex.sales.model.UserAttendance;
import com.calbebex.sales.model.UserAttendanceResponse;
import com.calbebex.sales.model.routeapproval.Leave;
import com.calbebex.sales.model.usertarget.UserTarget;
import com.calbebex.sales.model.usertarget.UserTargetResponse;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.permission.PermissionChecker;
import com.calbebex.sales.permission.PermissionsActivity;
import com.calbebex.sales.prefs.AttendancePrefs;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.prefs.GeneralPrefs;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.sync.DataSyncManager;
import com.calbebex.sales.tracking.LocationTracker;
import com.calbebex.sales.tracking.TrackingBroadcastReceiver;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.CircularProgressBar;
import com.calbebex.sales.utils.LocationHelper;
import com.calbebex.sales.utils.NetworkUtils;

import in.calbebex.sales.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Each network call checks NetworkUtils first and shows a snackbar or toast when offline, so no
 * request is queued without a connection.
 */
public class PunchInActivity extends AppCompatActivity {

    /**
     * Application context taken in onCreate and used for prefs, toasts, queries and API clients;
     * dialogs and intents use PunchInActivity.this instead, because they need the activity.
     */
    private Context context;
    private FormScrollBinding binding;
    /**
     * Created lazily by showProgressDialog and reused for every later show or hide, so at most one
     * progress dialog exists per activity instance.
     */
    private ProgressDialog progressDialog;
    /**
     * Leave type id chosen in the leave spinner, taken from LeaveTypeAdapter.getItemId; the apply
     * button treats 0 as "nothing chosen". It is not reset when the leave dialog is opened again,
     * so it keeps the last selection until the spinner reports a new one.
     */
    private int selectedLeaveTypeId;

    /**
     * attachBaseContext runs before onCreate, so the wrapped context is already in place when the
     * layout is inflated.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped by io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap before the activity uses it.
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Sets up the greeting, the punch-in, leave and skip listeners, then decides from company
     * settings whether the target section is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates activity_punch_in and keeps its binding; every view access in this class goes
        // through this field.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_punch_in);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The application context outlives the activity, so callbacks that finish after the screen
        // closes still have a valid context for prefs and toasts.
        context = getApplicationContext();

        // A missing name is replaced with an empty string, so the greeting never shows the text
        // "null".
        String name = SessionPrefs.getName(context);
        binding.punchInUserName.setText(String.format(getString(R.string.string_hello_appendable),
                name == null ? "" : name));

        binding.activityPunchInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the first config row is read; moveToNext on a fresh cursor moves to that
                // first row.
                Cursor cursor = DatabaseQueries.queryConfig(context);

                // If the cursor is null or has no rows, neither the flag nor the right is checked
                // and control falls through to startPunchIn.
                if (cursor != null && cursor.moveToNext()) {
                    // Only a stored value of exactly 1 counts as enabled; 0, any other number or
                    // an empty column all fall to the direct punch-in path.
                    boolean isWorkProfileEnabled = cursor.getInt(cursor.getColumnIndex("enable_work_profile")) == 1;
                    cursor.close();

                    // Either the config flag or the session right routes the user to
                    // WorkProfileActivity instead of recording the punch-in here. The return also
                    // runs when offline, so startPunchIn is not reached in that case either.
                    if(isWorkProfileEnabled || SessionPrefs.hasRight(context, "sales_enable_selfie_punchin")) {

                        if (NetworkUtils.isNetworkAvailable(context)) {
                            Intent intent = new Intent(PunchInActivity.this, WorkProfileActivity.class);
                            startActivity(intent);
                        } else {
                            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                        }

                        return;
                    }
                }

                // When the flag path ran, the cursor was already closed at the branch above, so
                // isClosed prevents a second close; when moveToNext failed it is still open and is
                // closed here.
                if (cursor != null && !cursor.isClosed()) cursor.close();

                startPunchIn();
            }
        });

        binding.activityPunchInHolidayTextView.setPaintFlags(binding.activityPunchInHolidayTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Builds the leave dialog on each tap: it wires the apply button, starts loading leave
        // types and shows the dialog at once, before the types arrive.
        binding.activityPunchInHolidayTextView.setOnClickListener(v -> {
            if (NetworkUtils.isNetworkAvailable(context)) {
                TextInputFormBinding leaveBinding =
                        DataBindingUtil.inflate(LayoutInflater.from(PunchInActivity.this),
                                R.layout.layout_leave, null, false);

                // Resets the inflated layout to its idle state, with the apply button visible and
                // the progress bar hidden.
                leaveBinding.leaveApplyLeave.setVisibility(View.VISIBLE);
                leaveBinding.progressBar.setVisibility(View.GONE);

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PunchInActivity.this);
                dialogBuilder.setView(leaveBinding.getRoot());

                final AlertDialog dialog = dialogBuilder.create();

                dialog.setTitle("Leave");

                leaveBinding.leaveApplyLeave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            // Validation order: an empty (after trim) reason is flagged on the
                            // input field first, and only then is a missing leave type reported
                            // with a toast.
                            if (TextUtils.isEmpty(leaveBinding.editText.getText().toString().trim())) {
                                leaveBinding.inputLayout.setError(getString(R.string.error_field_required));
                            } else if (selectedLeaveTypeId == 0) {
                                Toast.makeText(context, R.string.string_select_leave_type, Toast.LENGTH_SHORT).show();
                            } else {
                                // Swaps the button for the progress bar while the request runs;
                                // each server callback below dismisses the whole dialog instead of
                                // restoring the button.
                                leaveBinding.inputLayout.setError(null);
                                leaveBinding.leaveApplyLeave.setVisibility(View.GONE);
                                leaveBinding.progressBar.setVisibility(View.VISIBLE);

                                String typeId = String.valueOf(selectedLeaveTypeId);
                                String reason = leaveBinding.editText.getText().toString().trim();
                                // A checked radio button means a full day ("1.0"); otherwise the
                                // leave is sent as a half day ("0.5").
                                String leaveWeight = leaveBinding.radioButton.isChecked() ? "1.0" : "0.5";

                                try {

                                    // Locale.ENGLISH keeps the digits and pattern output the same
                                    // whatever the device locale is.
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

                                    // The server receives a JSON array holding one leave object,
                                    // serialized to a string and passed to saveUserLeave.
                                    JSONArray jsonArray = new JSONArray();

                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("user_id", SessionPrefs.getUserId(context));
                                    jsonObject.put("date", format.format(new Date()));
                                    jsonObject.put("type_id", typeId);
                                    jsonObject.put("reason", reason);
                                    jsonObject.put("leave_weight", leaveWeight);

                                    jsonArray.put(jsonObject);

                                    Call<CommonResponse> call = ApiClientFactory.createDefaultApi(context).saveUserLeave(jsonArray.toString());
                                    call.enqueue(new ApiCallback<CommonResponse>(context, call) {
                                        @Override
                                        public void onSuccess(CommonResponse response) {
                                            // A non-empty success field is the only sign of
                                            // acceptance; an empty one is treated like an error,
                                            // and the dialog is closed with a generic message.
                                            if (!TextUtils.isEmpty(response.getSuccess())) {
                                                // Records today's leave locally in AttendancePrefs
                                                // and then reschedules the next tracking alarm, so
                                                // both happen before the screen closes.
                                                Leave leave = new Leave();
                                                leave.setDate(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()) + "00:00:00");
                                                leave.setStatus("");

                                                AttendancePrefs.setLeave(context, leave);
                                                TrackingBroadcastReceiver.scheduleNextAlarm(context);

                                                Toast.makeText(context, "Leave added successfully", Toast.LENGTH_LONG).show();

                                                dialog.dismiss();

                                                // After a successful leave the punch-in screen is
                                                // closed without going to NavigationActivity.
                                                finish();
                                            } else {
                                                dialog.dismiss();
                                                Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
                                            }
                                        }

                                        @Override
                                        public void onUnhandledResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                                            // On any non-success response the dialog is dismissed
                                            // first, so the error toast appears over the activity.
                                            super.onUnhandledResponse(call, response);
                                            dialog.dismiss();

                                            try {
                                                // A 422 response stores the same local leave record
                                                // as the success path and reschedules the alarm, yet
                                                // the server's error text is still shown.
                                                if (response.code() == 422) {
                                                    Leave leave = new Leave();
                                                    leave.setDate(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()) + "00:00:00");
                                                    leave.setStatus("");

                                                    AttendancePrefs.setLeave(context, leave);
                                                    TrackingBroadcastReceiver.scheduleNextAlarm(context);
                                                }

                                                ResponseBody errorBody = response.errorBody();
                                                // Reads the error body as a CommonResponse to show
                                                // its description; a missing body or unparsable JSON
                                                // throws and falls back to the generic toast.
                                                CommonResponse commonResponse = new Gson().fromJson(errorBody.string(), CommonResponse.class);
                                                Toast.makeText(context, commonResponse.getErrorDescription(), Toast.LENGTH_LONG).show();

                                            } catch (Exception e) {
                                                Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<CommonResponse> call, Throwable t) {
                                            super.onFailure(call, t);
                                            dialog.dismiss();
                                            Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
                                        }
                                    });

                                } catch (JSONException e) {
                                    AppLogger.logError("PunchIn JSON Error : " + e.getLocalizedMessage());
                                }
                            }
                        } else {
                            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                        }
                    }
                });

                if (NetworkUtils.isNetworkAvailable(context)) {
                    // Leave types are fetched again each time the dialog opens; network failures
                    // are left to the ApiCallback base methods, and the spinner stays empty.
                    Call<GeneralResponse> call = ApiClientFactory.createDefaultApi(context).getLeaveType();
                    call.enqueue(new ApiCallback<GeneralResponse>(context, call) {
                        @Override
                        public void onSuccess(GeneralResponse response) {
                            ArrayList<General> leaveTypes = response.getLeaveTypeList();

                            // A null or empty list leaves the spinner without an adapter, so no
                            // selection is ever reported and the apply button keeps rejecting the
                            // leave.
                            if (leaveTypes != null && leaveTypes.size() > 0) {
                                leaveBinding.spinner.setAdapter(new LeaveTypeAdapter(leaveTypes));
                            }
                        }

                        @Override
                        public void onUnhandledResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                            super.onUnhandledResponse(call, response);
                        }

                        @Override
                        public void onFailure(Call<GeneralResponse> call, Throwable t) {
                            super.onFailure(call, t);
                        }
                    });
                }

                leaveBinding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        AppLogger.logError("Leave Spinner pos :- " + position + " id :- " + id);

                        // The id here is LeaveTypeAdapter.getItemId, the General id, cast to int,
                        // not the list position.
                        selectedLeaveTypeId = (int) id;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // The dialog is shown straight away; the spinner fills in when the leave type call
                // returns.
                dialog.show();
            } else {
                AppHelper.showNoInternetSnackbar(context, binding.getRoot());
            }
        });

        binding.activityPunchInSkipTextView.setPaintFlags(binding.activityPunchInSkipTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Skip does not punch in: it only starts the data sync and opens the navigation screen.
        binding.activityPunchInSkipTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                syncAndGoToNavigation();
            }
        });

        boolean enableTarget = false;

        // The tables parameter names company_settings as the table for this query; only the
        // enable_target column of the first row is read.
        Uri.Builder builder = CALBEBEXContentProvider.tablesUri.buildUpon();
        builder.appendQueryParameter("tables", "company_settings");
        Cursor cursor = getContentResolver().query(builder.build(), new String[]{"enable_target"}, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {

            // As with the work profile flag, only a stored 1 enables the target section.
            enableTarget = cursor.getInt(cursor.getColumnIndex("enable_target")) == 1;

            if (enableTarget) {

                // Shows the last saved period range right away, until loadUserTarget replaces it
                // with the server's value.
                binding.punchInTargetTimeIndicator.setText(GeneralPrefs.getTargetPeriodRange(context));

                String unit = GeneralPrefs.getTargetPeriod(context);

                // With no saved period, the first spinner entry is used, and its label becomes the
                // unit by replacing spaces with underscores and lowercasing, e.g. "Two Words"
                // becomes "two_words".
                if (TextUtils.isEmpty(unit)) {
                    binding.punchInTargetTypeSpinner.setSelection(0, false);
                    unit = ((String) binding.punchInTargetTypeSpinner.getItemAtPosition(0)).replace(" ", "_")
                            .toLowerCase();
                } else {
                    SpinnerAdapter adapter = binding.punchInTargetTypeSpinner.getAdapter();

                    // Matches the saved unit against each label using the same transform. There is
                    // no break, so the last match wins, and with no match the spinner keeps its
                    // default selection.
                    for (int i = 0; i < adapter.getCount(); i++) {
                        if (unit.equals(((String) adapter.getItem(i)).replace(" ", "_").toLowerCase())) {
                            binding.punchInTargetTypeSpinner.setSelection(i, false);
                        }
                    }
                }

                // Each selection reloads targets from the server for the chosen period, using the
                // same label-to-unit transform.
                binding.punchInTargetTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String item = (String) binding.punchInTargetTypeSpinner.getItemAtPosition(position);
                        loadUserTarget(item.replace(" ", "_").toLowerCase());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                binding.punchInActiveContainer.setVisibility(View.VISIBLE);
                binding.targetNoTargetView.setVisibility(View.GONE);

                // Cached targets are drawn first so the section is not blank, then loadUserTarget
                // fetches fresh ones for the saved or default unit.
                showTargets();

                loadUserTarget(unit);
            } else {
                binding.punchInActiveContainer.setVisibility(View.GONE);
                binding.targetNoTargetView.setVisibility(View.VISIBLE);
            }

            cursor.close();
        } else {
            // A null cursor or an empty settings table is handled like disabled targets.
            binding.punchInActiveContainer.setVisibility(View.GONE);
            binding.targetNoTargetView.setVisibility(View.VISIBLE);
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Runs the direct punch-in checks in order (network, permissions, GPS) and only then records a
     * location.
     */
    private void startPunchIn() {
        if (NetworkUtils.isNetworkAvailable(context)) {

            PermissionChecker checker = new PermissionChecker(this);
            // If any permission in group 2 is denied, PermissionsActivity is started with request
            // code 0 and no location is recorded on this tap.
            if (checker.hasDeniedPermission(PermissionChecker.getPermissionsForGroup(2))) {

                PermissionsActivity.startForResult(this, 0, PermissionChecker.getPermissionsForGroup(2));
            } else {
                // With GPS off, LocationHelper.checkLocationSettings is called instead of
                // recording.
                if (LocationHelper.isGpsEnabled(context)) {
                    // The non-cancelable dialog stays up until submitTrackingRecord hides it on
                    // one of its paths.
                    showProgressDialog(getString(R.string.string_account_menu_getting_location), true);

                    LocationTracker locationTracker = new LocationTracker(context);
                    // The callback receives the row id of the inserted track record, which
                    // submitTrackingRecord uses to read it back.
                    locationTracker.recordLocation(new LocationTracker.InsertCallback() {
                        @Override
                        public void onRecorded(long id) {
                            submitTrackingRecord(id);
                        }
                    });

                } else {
                    LocationHelper.checkLocationSettings(PunchInActivity.this);
                }
            }
        } else {
            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
        }
    }

    /**
     * Rebuilds the target list from the cached target table; it is called once from onCreate and
     * again after each successful refresh.
     */
    private void showTargets() {
        // Clears previously added rows so repeated calls do not stack duplicates, and scrolls back
        // to the top.
        binding.targetSubContainer.removeAllViews();
        binding.scrollView.scrollTo(0, 0);

        Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.targetUri, null, null, null, null);

        // With no cached targets, targetEmptyTargetView replaces the list and targetNoTargetView
        // is hidden as well.
        if (cursor != null && cursor.getCount() > 0) {
            binding.targetMainContainer.setVisibility(View.VISIBLE);
            binding.targetEmptyTargetView.setVisibility(View.GONE);

            while (cursor.moveToNext()) {
                final ProgressCircleBinding itemBinding = DataBindingUtil.inflate(
                        getLayoutInflater(), R.layout.row_target, null, false);

                String type_name = cursor.getString(cursor.getColumnIndex("type_name"));

                String type = cursor.getString(cursor.getColumnIndex("type"));

                double target = cursor.getDouble(cursor.getColumnIndex("target"));

                final double achievement = cursor.getDouble(cursor.getColumnIndex("achievement"));

                // Achievement as a whole-number percent of the target, truncated by the int cast:
                // achievement 45 of target 60 gives 4500 / 60 = 75, and 2 of 3 gives 66.
                final int percent = (int) ((achievement * 100) / target);

                itemBinding.titleText.setText(type_name);

                // Types whose name contains "amount", in any case, are shown as currency amounts;
                // every other type is shown as a whole count.
                if (type.toLowerCase().contains("amount")) {
                    String currency = CompanySettingsPrefs.getCurrencyDecimalCode(context);
                    // Html.fromHtml lets the stored currency code be an HTML entity, which is
                    // rendered as its symbol.
                    itemBinding.rowTargetTotalTarget.setText(String.format(getString(R.string.string_amount_with_currency), Html.fromHtml(currency), target));
                    itemBinding.rowTargetTotalAchieved.setText(String.format(getString(R.string.string_amount_with_currency), Html.fromHtml(currency), achievement));
                } else {
                    // Counts are truncated to int for display, so 12.7 shows as 12.
                    itemBinding.rowTargetTotalTarget.setText(String.valueOf((int) target));
                    itemBinding.rowTargetTotalAchieved.setText(String.valueOf((int) achievement));
                }

                // The scale is fixed at 100 while percent may go past it; onProgress caps the
                // title at "100%" for any higher value.
                itemBinding.progressCircle.setMax(100);
                binding.targetSubContainer.addView(itemBinding.getRoot());

                itemBinding.progressCircle.animateProgress(0, percent, new CircularProgressBar.CircularProgressListener() {
                    @Override
                    public void onAnimationStart() {

                    }

                    @Override
                    public void onAnimationEnd() {
                        // When the percent is 0, the title is set to "0%" explicitly once the
                        // animation ends.
                        if (percent == 0) {
                            itemBinding.progressCircle.setTitle("0%");
                        }
                    }

                    @Override
                    public void onProgress(int progress) {
                        if (progress > 100) {
                            itemBinding.progressCircle.setTitle("100%");
                        } else {
                            itemBinding.progressCircle.setTitle(progress + "%");
                        }
                    }
                });
            }
            cursor.close();
        } else {
            binding.targetEmptyTargetView.setVisibility(View.VISIBLE);
            binding.targetMainContainer.setVisibility(View.GONE);
            binding.targetNoTargetView.setVisibility(View.GONE);
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Fetches targets for one period unit and replaces the cached table. When offline it returns
     * without any message; with no stored auth token it logs the user out instead.
     */
    private void loadUserTarget(final String unit) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            String token = AccountAuthenticator.readAuthToken(context, false);
            if (!TextUtils.isEmpty(token)) {
                Call<UserTargetResponse> call = ApiClientFactory.createDefaultApi(context)
                        .getUserTarget(unit);

                call.enqueue(new ApiCallback<UserTargetResponse>(context, call) {
                    @Override
                    public void onSuccess(UserTargetResponse response) {
                        // The chosen unit and the server's period range are saved only after a
                        // successful response, so a failed call keeps the earlier period in prefs.
                        GeneralPrefs.setTargetPeriod(context, unit);
                        GeneralPrefs.setTargetPeriodRange(context, response.getPeriod());
                        binding.punchInTargetTimeIndicator.setText(response.getPeriod());

                        // The cached targets are replaced as a whole. An empty response leaves the
                        // table empty, and showTargets then shows targetEmptyTargetView.
                        getContentResolver().delete(CALBEBEXContentProvider.targetUri, null, null);

                        // Each UserTarget becomes one ContentValues row, and they are written in a
                        // single bulkInsert.
                        ArrayList<UserTarget> targets = response.getUserTargets();

                        if (targets.size() > 0) {
                            ContentValues[] values = new ContentValues[targets.size()];
                            for (int i = 0; i < targets.size(); i++) {
                                values[i] = targets.get(i).getContentValues();
                            }

                            getContentResolver().bulkInsert(CALBEBEXContentProvider.targetUri, values);
                        }

                        showTargets();
                    }

                    @Override
                    public void onUnhandledResponse(Call<UserTargetResponse> call, Response<UserTargetResponse> response) {
                        super.onUnhandledResponse(call, response);
                    }

                    @Override
                    public void onFailure(Call<UserTargetResponse> call, Throwable t) {
                        super.onFailure(call, t);
                    }
                });
            } else {
                // An empty token means no usable session, so logout2 is called with true rather
                // than making the request.
                AppHelper.logout2(context, true);
            }
        }
    }

    /**
     * Shared show/hide helper: any dialog already showing is dismissed first, then it is shown
     * again with the new message only when show is true. Hiding passes an empty message, which is
     * ignored.
     */
    private void showProgressDialog(String message, boolean show) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(PunchInActivity.this);
            progressDialog.setCancelable(false);
        }

        if (progressDialog.isShowing()) progressDialog.dismiss();

        if (show) {
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    /**
     * Stamps the last sync time, asks DataSyncManager to fetch every table listed by the content
     * provider with tag "all" and flag true, then replaces the task with NavigationActivity.
     */
    private void syncAndGoToNavigation() {
        SettingPreference.setLastSyncTime(context, System.currentTimeMillis());

        ArrayList<String> tableList = new ArrayList<>();
        // Unlike the settings query in onCreate, no tables parameter is added here, and the name
        // column gives the list of tables; an empty cursor yields an empty array.
        Cursor cursor = context.getContentResolver().query(CALBEBEXContentProvider.tablesUri, new String[]{"name"}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                tableList.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        DataSyncManager.fetchNewDataWithTagAndFlag(context, tableList.toArray(new String[0]), "all", true);

        // finish plus NEW_TASK and CLEAR_TASK remove this screen and the rest of the back stack,
        // so Back from navigation does not return here.
        finish();

        Intent intent = new Intent(PunchInActivity.this, NavigationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(intent);
    }

    /**
     * Reads the track row with the given id, sends it as the punch-in attendance record, and on
     * any failure removes that row so an unsent record is not left behind.
     */
    private void submitTrackingRecord(final long id) {

        try {
            ContentResolver resolver = getContentResolver();
            // The id is a long, so building the selection by concatenation gives a plain numeric
            // comparison such as "_id=42".
            Cursor cursor = resolver.query(CALBEBEXContentProvider.userTrackUri, null, "_id=" + id, null, null);

            if (cursor != null && cursor.moveToFirst()) {

                String status = cursor.getString(cursor.getColumnIndex("track_status"));

                // A row recorded with GPS off is not sent: the dialog is hidden and the location
                // settings prompt is shown. This path leaves the row in place and does not delete
                // it.
                if (status.equals(AttachmentUtils.STATUS_GPS_OFF)) {
                    showProgressDialog("", false);

                    LocationHelper.checkLocationSettings(PunchInActivity.this);

                    cursor.close();
                    return;
                }

                JSONObject trackJson = new JSONObject();
                trackJson.put("_id", cursor.getString(cursor.getColumnIndex("_id")));
                // A null server id is sent as an empty string; otherwise the integer id is sent.
                trackJson.put("id", cursor.isNull(cursor.getColumnIndex("id")) ?
                        "" : cursor.getInt(cursor.getColumnIndex("id")));
                trackJson.put("user_id", cursor.getString(cursor.getColumnIndex("user_id")));
                trackJson.put("date", cursor.getString(cursor.getColumnIndex("date")));
                trackJson.put("track_lat", cursor.getString(cursor.getColumnIndex("track_lat")));
                trackJson.put("track_long", cursor.getString(cursor.getColumnIndex("track_long")));
                trackJson.put("distance", cursor.getString(cursor.getColumnIndex("distance")));
                trackJson.put("duration", cursor.getString(cursor.getColumnIndex("duration")));
                trackJson.put("address", cursor.getString(cursor.getColumnIndex("address")));
                trackJson.put("battery_level", cursor.getString(cursor.getColumnIndex("battery_level")));
                trackJson.put("track_status", cursor.getString(cursor.getColumnIndex("track_status")));
                trackJson.put("carrier", cursor.getString(cursor.getColumnIndex("carrier")));
                trackJson.put("os_version", cursor.getString(cursor.getColumnIndex("os_version")));
                trackJson.put("app_version", cursor.getString(cursor.getColumnIndex("app_version")));
                trackJson.put("mitp", cursor.getString(cursor.getColumnIndex("mitp")));

                //Identifier to check if punch In is requested
                trackJson.put("punch_in", !AttendancePrefs.isPunchedIn(context));

                // The network is checked again here; when offline, the new track row is deleted
                // and a no-connection toast is shown.
                if (NetworkUtils.isNetworkAvailable(context)) {

                    // Both stay empty strings when the config row is missing, and are then sent to
                    // saveAttendance as they are.
                    String startTime = "", endTime = "";

                    Cursor cursorConfig = DatabaseQueries.queryConfig(context);

                    if (cursorConfig != null && cursorConfig.moveToFirst()) {
                        String start = cursorConfig.getString(cursorConfig.getColumnIndex("track_time_start"));
                        String end = cursorConfig.getString(cursorConfig.getColumnIndex("track_time_end"));

                        // Joins today's date, formatted with AppDateUtils.ymdPattern, with the
                        // configured start time, then passes the result through
                        // AppDateUtils.convertToIndiaZone.
                        startTime = AppDateUtils.convertToIndiaZone(
                                (new SimpleDateFormat(AppDateUtils.ymdPattern, Locale.ENGLISH).format(new Date()))
                                        + " " + start);

                        endTime = AppDateUtils.convertToIndiaZone(
                                (new SimpleDateFormat(AppDateUtils.ymdPattern, Locale.ENGLISH).format(new Date()))
                                        + " " + end);
                    }
                    if (cursorConfig != null) cursorConfig.close();

                    Call<UserAttendanceResponse> call = ApiClientFactory.createDefaultApi(context)
                            .saveAttendance(trackJson.toString(), startTime, endTime, AppDateUtils.getTodayYmd());
                    call.enqueue(new ApiCallback<UserAttendanceResponse>(context, call) {
                        @Override
                        public void onSuccess(UserAttendanceResponse response) {
                            UserAttendance attendance = response.getUserAttendance();

                            // The punch-in date goes back through convertToDefaultZone before
                            // saving; the last argument is 0 here, while the 422 path passes
                            // getWorkProfileId.
                            AttendancePrefs.savePunchIn(context, AppDateUtils.convertToDefaultZone(attendance.getPunchInDate()), attendance.isPunchIn(), 0);

                            TrackingBroadcastReceiver.scheduleNextAlarm(context);

                            ContentValues cv = new ContentValues();

                            // Writes the server's id and utp onto the local track row, matched by
                            // getmUserTrackId from the response rather than by the local id.
                            cv.put("id", attendance.getUserTrackId());
                            cv.put("utp", attendance.getUserTrackUtp());

                            getContentResolver().update(CALBEBEXContentProvider.userTrackUri,
                                    cv,
                                    "_id = " + attendance.getmUserTrackId(),
                                    null);

                            showProgressDialog("", false);

                            // The dialog is hidden before leaving the screen, since
                            // syncAndGoToNavigation finishes the activity.
                            syncAndGoToNavigation();
                        }

                        @Override
                        public void onUnhandledResponse(Call<UserAttendanceResponse> call, Response<UserAttendanceResponse> response) {
                            super.onUnhandledResponse(call, response);

                            // Any unhandled response deletes the local track row first, then hides
                            // the dialog and shows the server's error description.
                            resolver.delete(CALBEBEXContentProvider.userTrackUri, "_id=" + id, null);

                            showProgressDialog("", false);

                            String message = "";

                            try {
                                ResponseBody errorBody = response.errorBody();
                                UserAttendanceResponse userAttendanceResponse = new Gson().fromJson(errorBody.string(), UserAttendanceResponse.class);

                                message = userAttendanceResponse.getErrorDescription();

                                // A 422 response whose body carries an attendance record saves it
                                // (punched in when getOutTrackId is null) and goes on to
                                // navigation; the error toast is still shown after that.
                                if (response.code() == 422) {
                                    UserAttendance attendance = userAttendanceResponse.getUserAttendance();

                                    if (attendance != null) {
                                        AttendancePrefs.savePunchIn(context, AppDateUtils.convertToDefaultZone(attendance.getPunchInDate()), attendance.getOutTrackId() == null, attendance.getWorkProfileId());
                                        syncAndGoToNavigation();
                                    }
                                }
                            } catch (Exception e) {
                                message = getString(R.string.error_something_went_wrong);
                                e.printStackTrace();
                            }

                            // An empty or null error description falls back to the generic error
                            // string.
                            Toast toast = !TextUtils.isEmpty(message) ?
                                    Toast.makeText(context, message, Toast.LENGTH_LONG)
                                    : Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG);
                            toast.show();
                        }

                        @Override
                        public void onFailure(Call<UserAttendanceResponse> call, Throwable t) {
                            super.onFailure(call, t);

                            // A transport failure also deletes the local track row, so a later tap
                            // records a new one.
                            resolver.delete(CALBEBEXContentProvider.userTrackUri, "_id=" + id, null);

                            showProgressDialog("", false);

                            Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    showProgressDialog("", false);

                    resolver.delete(CALBEBEXContentProvider.userTrackUri, "_id=" + id, null);

                    Toast.makeText(context, R.string.error_no_internet_connection, Toast.LENGTH_SHORT).show();
                }
                // The cursor is closed right after the call is queued; the callbacks use only the
                // captured id and resolver, not the cursor.
                cursor.close();
            } else {
                // If the row cannot be found, the dialog is hidden and nothing is sent.
                showProgressDialog("", false);
                if (cursor != null) cursor.close();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Spinner adapter over the server's leave types. getItemId returns each type's id, so the
     * spinner's selection listener receives that id instead of the list position.
     */
    private class LeaveTypeAdapter extends BaseAdapter {

        private ArrayList<General> leaveTypes;

        LeaveTypeAdapter(ArrayList<General> leaveTypes) {
            this.leaveTypes = leaveTypes;
        }

        @Override
        public int getCount() {
            return leaveTypes.size();
        }

        @Override
        public Object getItem(int position) {
            return leaveTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return leaveTypes.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Rows are inflated without a parent and reused when convertView is given; the cast
            // below requires row_attribute_spinner_textview to have a TextView as its root.
            if (convertView == null) {
                convertView = LayoutInflater.from(PunchInActivity.this)
                        .inflate(R.layout.row_attribute_spinner_textview, null, false);
            }

            ((TextView) convertView).setText(leaveTypes.get(position).getName());

            return convertView;
        }
    }
}
